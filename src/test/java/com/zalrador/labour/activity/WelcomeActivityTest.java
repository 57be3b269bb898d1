/*
 * Robolectric tests for the welcome screen's routing at start-up. With no saved login it leads to
 * the login screen; with saved credentials it logs in and goes home, back to login when the
 * password is refused, or to the matching profile screen when the account has no profile yet. A
 * saved WeChat openId logs in with no phone or password and stores the account's id and phone in
 * preferences.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstInstallGoesFromWelcomeToLogin() {
        // launch starts the app as the launcher would, so the first screen is the welcome screen.
        Activity welcome = AppRun.launch();
        assertEquals(WelcomeActivity.class, welcome.getClass());

        // The welcome screen moves on by itself; follow waits up to five seconds for it.
        Activity next = AppRun.follow(5000);

        assertEquals(LoginActivity.class, next.getClass());
        assertNotNull(next.findViewById(R.id.et_l_phone));
        // The login screen is recognised by its phone and password fields.
        assertNotNull(next.findViewById(R.id.et_psdCode));
    }

    @Test
    public void savedLoginLogsInAndGoesHome() throws Exception {
        Activity home = AppRun.home("13800000001", false, "Wang");

        assertEquals(HomePageActivity.class, home.getClass());
    }

    @Test
    public void refusedAutoLoginGoesToLogin() throws Exception {
        AppRun.signUp("13903000101", "123456", false, "Zhao");

        // The saved password differs from the one registered, so the automatic login fails.
        Activity next = AppRun.startLoggedIn("13903000101", "654321", 2, null);

        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void autoLoginWithAnEmptyProfileGoesToCompleteIt() throws Exception {
        // register creates accounts with no profile, unlike signUp, which also gives a name.
        AppRun.register("13903000102", "123456", false);
        int company = AppRun.register("13903000103", "123456", true);

        // A worker account with no profile goes to one profile screen and a company account to the
        // other.
        assertEquals(Perfectdata2Activity.class, AppRun.startLoggedIn("13903000102", "123456", 2, null).getClass());
        assertEquals(Perfectdata1Activity.class, AppRun.startLoggedIn("13903000103", "123456", 1, null).getClass());
        // The login also saves the company's id in the default preferences.
        assertEquals(company, AbSharedUtil.getInt(RuntimeEnvironment.getApplication(), "companyId"));
    }

    @Test
    public void savedWeChatLoginLogsInWithTheOpenId() throws Exception {
        int id = AppRun.signUp("13903000104", "123456", false, "Sun");
        AppRun.bindWeChat("13903000104", "wx-0104", false);

        // Phone and password are empty, so only the saved openId can log in.
        Activity next = AppRun.startLoggedIn("", "", 2, "wx-0104");

        assertEquals(HomePageActivity.class, next.getClass());
        // The worker id and phone saved after the login are the ones of the account bound to that
        // openId.
        assertEquals(id, AbSharedUtil.getInt(next, "workerId"));
        assertEquals("13903000104", AbSharedUtil.getString(next, "phone"));
    }
}
