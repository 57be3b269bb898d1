/*
 * Checks identity certification for a worker. The form needs a name, an ID number and both ID
 * photos; it then succeeds and finishes, and after a fresh launch the account reads as verified.
 * Opening PublicActivity shows an alert dialog for an unverified worker and none once verified.
 * Camera and storage permissions are granted before every test so the photo pickers can run.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppRun.EmptyFlipper.class)
public class PersonalAuthActivityTest {

    @Before
    public void device() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void workerCertifiesWithBothIdPhotosAndIsVerifiedAtNextLogin() throws Exception {
        Activity home = AppRun.home("13906000201", false, "Zhao");
        // The certification screen is started directly rather than through a menu.
        Activity auth = AppRun.start(new Intent(home, PersonalAuthActivity.class));
        ((EditText) auth.findViewById(R.id.et_personal_auth_name)).setText("Zhao Yi");
        ((EditText) auth.findViewById(R.id.et_personal_auth_id_card)).setText("610102199001011234");
        View commit = auth.findViewById(R.id.btn_personal_auth_commit);

        // With only the first photo chosen, commit is tapped while the toast for the back photo
        // shows, within 10 s.
        AppRun.pickerPhoto(auth, R.id.iv_1);
        assertTrue(AppRun.tapWhileToast(commit, "请选择身份证背面照片", 10000));
        assertTrue(ShadowToast.showedToast("请选择身份证正面照片"));
        AppRun.pickerPhoto(auth, R.id.iv_2);
        // After the second photo, commit is tapped again under the same 10 s limit until the
        // front-photo toast stops.
        assertTrue(AppRun.tapWhileToast(commit, "请选择身份证正面照片", 10000));

        assertTrue(AppRun.waitFor(auth::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("认证成功"));
        AppRun.launch();
        Activity again = AppRun.follow(10000);
        assertEquals(HomePageActivity.class, again.getClass());
        // After relaunch the saved isVerify must be 2, and the name on the me tab gains a
        // right-hand drawable, index 2 of left, top, right, bottom.
        assertEquals(2, AbSharedUtil.getInt(again, "isVerify"));
        assertNotNull(((TextView) again.findViewById(R.id.tv_me_name)).getCompoundDrawables()[2]);
        // Earlier dialogs are cleared so the null check below sees only what PublicActivity itself
        // might show.
        ShadowAlertDialog.reset();
        AppRun.start(new Intent(again, PublicActivity.class).putExtra("ishuitian", "0"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void certificationNeedsNameIdNumberAndBothPhotosAndPublishingAsksForIt() throws Exception {
        Activity home = AppRun.home("13906000202", false, "Qian");
        Activity auth = AppRun.start(new Intent(home, PersonalAuthActivity.class));
        View commit = auth.findViewById(R.id.btn_personal_auth_commit);

        // Fields are checked in order, name, then ID number, then photos; each tap shows only the
        // first missing one.
        AppRun.tap(commit);
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        ((EditText) auth.findViewById(R.id.et_personal_auth_name)).setText("Qian Er");
        AppRun.tap(commit);
        assertTrue(ShadowToast.showedToast("请输入身份证号码"));
        ((EditText) auth.findViewById(R.id.et_personal_auth_id_card)).setText("610102199001011235");
        AppRun.tap(commit);

        assertTrue(ShadowToast.showedToast("请选择身份证背面照片"));
        // Missing photos keep the certification screen open.
        assertFalse(auth.isFinishing());
        AppRun.start(new Intent(home, PublicActivity.class).putExtra("ishuitian", "0"));
        // The unverified worker gets a dialog on PublicActivity, the opposite of the verified case
        // above.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
