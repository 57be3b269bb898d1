/*
 * Covers WeChat sign-in from the login screen. UMShareAPI is given a test account with an openid,
 * the login screen's WeChat button opens WXLoginActivity, and the outcome depends on whether that
 * openid is bound to a phone. A bound openid finishes sign-in at once, an unbound one goes through
 * BindAccountActivity with an SMS code, and with no account the sign-in fails. Each finished
 * screen's result is handed to the screen that started it with giveResult, innermost first, before
 * the test follows to the home screen.
 */
package com.zalrador.labour.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.BindAccountActivity;
import com.zalrador.labour.activity.HomePageActivity;
import com.zalrador.labour.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WXLoginActivityTest {

    @After
    public void resetWeChat() {
        // Clearing the test account after every test keeps a bound openid from carrying into the
        // next one; withoutWeChatTheSignInFails relies on no account being set.
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /** The login screen from the start, with a role chosen and its WeChat button pressed: the WeChat sign-in screen. */
    private static Activity[] loginAndWeChat(int role) {
        AppRun.launch();
        Activity login = AppRun.follow(5000);
        assertEquals(LoginActivity.class, login.getClass());
        // The role radio is chosen before the WeChat button is pressed, so the sign-in is made for
        // that role.
        login.findViewById(role).performClick();
        login.findViewById(R.id.btn_weixin).performClick();
        Activity wx = AppRun.follow(5000);
        assertEquals(WXLoginActivity.class, wx.getClass());
        // Both screens are returned because the login screen must later be handed the WeChat
        // screen's result.
        return new Activity[]{login, wx};
    }

    @Test
    public void boundCompanyLogsInWithWeChatAndGoesHomeAsACompany() throws Exception {
        int id = AppRun.signUp("13903000301", "123456", true, "Wu");
        // The openid is bound to the company's phone on the server before the test account reports
        // that same openid.
        AppRun.bindWeChat("13903000301", "wx-0301", true);
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-0301"));

        Activity[] screens = loginAndWeChat(R.id.rb_company);
        // With a bound openid the WeChat screen finishes without a bind step.
        assertTrue(AppRun.waitFor(screens[1]::isFinishing, 5000));
        AppRun.giveResult(screens[0], screens[1]);
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        assertEquals(id, AbSharedUtil.getInt(home, "companyId"));
        // The saved type is 1 for a company and 2 for a worker, alongside the role's own id key,
        // companyId or workerId.
        assertEquals(1, AbSharedUtil.getInt(home, "type"));
        assertEquals("wx-0301", AbSharedUtil.getString(home, "openId"));
    }

    @Test
    public void newWeChatAccountBindsAPhoneAndGoesHome() throws Exception {
        int id = AppRun.signUp("13903000302", "123456", false, "Zheng");
        // The SMS code from before the send is recorded and passed to newSmsCode with the phone,
        // so the bind uses the code that the send produces.
        String before = AppRun.smsCode("13903000302");
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-0302"));

        Activity[] screens = loginAndWeChat(R.id.rb_worker);
        Activity bind = AppRun.follow(5000);
        assertEquals(BindAccountActivity.class, bind.getClass());
        ((EditText) bind.findViewById(R.id.et_tel)).setText("13903000302");
        bind.findViewById(R.id.btn_send).performClick();
        ((EditText) bind.findViewById(R.id.et_invalidate)).setText(AppRun.newSmsCode("13903000302", before, 5000));
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(AppRun.waitFor(bind::isFinishing, 5000));
        // Results go back in reverse of the order the screens were started: bind to the WeChat
        // screen first, then the WeChat screen to login.
        AppRun.giveResult(screens[1], bind);
        AppRun.giveResult(screens[0], screens[1]);
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        assertEquals(id, AbSharedUtil.getInt(home, "workerId"));
        assertEquals(2, AbSharedUtil.getInt(home, "type"));
        assertEquals("wx-0302", AbSharedUtil.getString(home, "openId"));
    }

    @Test
    public void withoutWeChatTheSignInFails() {
        Activity[] screens = loginAndWeChat(R.id.rb_worker);

        // With no test account, authorization fails at once: the toast is shown and the WeChat
        // screen finishes.
        assertEquals("Authorize fail", ShadowToast.getTextOfLatestToast());
        assertTrue(screens[1].isFinishing());
    }
}
