/*
 * Checks the company profile screen that a newly registered company lands on at login. A full form
 * saves the profile and opens home, a chosen photo is uploaded, and empty or bad fields are
 * rejected one at a time. Login with role 1 is what reaches Perfectdata1Activity for a fresh
 * account.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Perfectdata1ActivityTest {

    /**
     * Sets an EditText's text; the id must name an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void companyCompletesTheProfileAndGoesHome() throws Exception {
        // register returns the new account's id, later compared with the saved companyId.
        int id = AppRun.register("13903000701", "123456", true);
        Activity profile = AppRun.startLoggedIn("13903000701", "123456", 1, null);
        assertEquals(Perfectdata1Activity.class, profile.getClass());

        type(profile, R.id.et_pd_pname, "Hengda Build");
        type(profile, R.id.et_pd_pname1, "Ma");
        type(profile, R.id.et_pd_pphone, "13903000799");
        profile.findViewById(R.id.btn_ok1).performClick();
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        // The saved keys hold the id from registration and the three typed fields.
        assertEquals(id, AbSharedUtil.getInt(home, "companyId"));
        assertEquals("Hengda Build", AbSharedUtil.getString(home, "name"));
        assertEquals("Ma", AbSharedUtil.getString(home, "person"));
        assertEquals("13903000799", AbSharedUtil.getString(home, "phone1"));
        assertEquals(10086, AbSharedUtil.getInt(home, "isLogin"));
    }

    @Test
    public void companyProfileWithAPhotoUploadsIt() throws Exception {
        AppRun.register("13903000703", "123456", true);
        Activity profile = AppRun.startLoggedIn("13903000703", "123456", 1, null);

        AppRun.choosePhoto(profile, R.id.ll_iv_icon1);
        type(profile, R.id.et_pd_pname, "Jinan Steel");
        type(profile, R.id.et_pd_pname1, "Niu");
        type(profile, R.id.et_pd_pphone, "13903000798");
        profile.findViewById(R.id.btn_ok1).performClick();
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        // Only the prefix of the saved photo path is checked, not the whole value.
        assertTrue(AbSharedUtil.getString(home, "photo").startsWith("files/"));
    }

    @Test
    public void profileAsksForEachFieldAndAPhoneNumber() throws Exception {
        AppRun.register("13903000702", "123456", true);
        Activity profile = AppRun.startLoggedIn("13903000702", "123456", 1, null);

        // Checks run in order and stop at the first failure: company name first, then the contact
        // phone, then its format.
        profile.findViewById(R.id.btn_ok1).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_pd_pname, "Hengda Build");
        type(profile, R.id.et_pd_pname1, "Ma");
        profile.findViewById(R.id.btn_ok1).performClick();
        assertEquals("请输入负责人联系方式", ShadowToast.getTextOfLatestToast());
        // A number too short to pass the phone check gives the format toast.
        type(profile, R.id.et_pd_pphone, "8821");
        profile.findViewById(R.id.btn_ok1).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The wait never succeeds; it only gives any screen change time before checking that none
        // was opened.
        AppRun.waitFor(() -> false, 1000);
        assertNull(AppRun.nextScreen());
    }
}
