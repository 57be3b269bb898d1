/*
 * Robolectric tests for the company certification form, opened from a home page made by
 * AppRun.home with true as its flag. One test fills the form, picks the album and licence
 * pictures, submits, and checks that the next launch lands on HomePageActivity with isVerify
 * stored as 2. The other presses commit with parts missing and checks the prompt for each step.
 * Before each test, camera and storage permissions are granted to the application, and each test
 * runs with the AppRun.EmptyFlipper shadow.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppRun.EmptyFlipper.class)
public class CorporateCertificationActivityTest {

    @Before
    public void device() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void companyCertifiesWithAlbumAndLicenceAndIsVerifiedAtNextLogin() throws Exception {
        Activity home = AppRun.home("13906000301", true, "Sun Build");
        Activity form = AppRun.start(new Intent(home, CorporateCertificationActivity.class));
        // The company name field is already filled with the name given to AppRun.home, so only the
        // address and description are typed.
        assertEquals("Sun Build", ((EditText) form.findViewById(R.id.tv_company_name)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_company_address)).setText("Xi'an Road 1");
        ((EditText) form.findViewById(R.id.tv_company_desc)).setText("Builders");
        View commit = form.findViewById(R.id.btn_corporate_certification_commit);

        // Only the album picture is chosen at first, so after commit the album prompt must give
        // way to the licence prompt; that change shows the album requirement was met.
        AppRun.pickerPhoto(form, R.id.iv_company_img);
        assertTrue(AppRun.tapWhileToast(commit, "请选择企业相册", 10000));
        assertTrue(ShadowToast.showedToast("请选择营业执照"));
        AppRun.pickerPhoto(form, R.id.iv_company_img1);
        assertTrue(AppRun.tapWhileToast(commit, "请选择营业执照", 10000));

        // The form finishing is the sign of a successful submit, and the success toast is checked
        // only after it.
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("认证成功"));
        // A fresh launch must go straight to the home page, which shows the certification result
        // was stored for this account.
        AppRun.launch();
        Activity again = AppRun.follow(10000);
        assertEquals(HomePageActivity.class, again.getClass());
        assertEquals(2, AbSharedUtil.getInt(again, "isVerify"));
    }

    @Test
    public void certificationNeedsEveryFieldAndBothPictures() throws Exception {
        Activity home = AppRun.home("13906000302", true, "Zhou Build");
        Activity form = AppRun.start(new Intent(home, CorporateCertificationActivity.class));
        View commit = form.findViewById(R.id.btn_corporate_certification_commit);

        // Each commit stops at the first missing item, in the order address, description, album,
        // so filling one field moves the prompt on to the next.
        AppRun.tap(commit);
        assertTrue(ShadowToast.showedToast("请输入企业地址"));
        ((EditText) form.findViewById(R.id.tv_company_address)).setText("Xi'an Road 2");
        AppRun.tap(commit);
        assertTrue(ShadowToast.showedToast("请输入企业简介"));
        ((EditText) form.findViewById(R.id.tv_company_desc)).setText("Builders");
        AppRun.tap(commit);

        assertTrue(ShadowToast.showedToast("请选择企业相册"));
        // With no pictures chosen, the form must stay open.
        assertFalse(form.isFinishing());
    }
}
