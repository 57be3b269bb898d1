/*
 * Robolectric tests for SMS-code login from the launch screen. With a correct code, the login
 * leads to HomePageActivity with the worker's id and type 2 stored. A missing phone number, a
 * short one, a missing code and a wrong code are each refused. The code seen before the request is
 * passed to AppRun.newSmsCode with a 5000 ms limit to get the code sent for this login.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
public class LoginActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginGoesHome() throws Exception {
        int id = AppRun.signUp("13903000201", "123456", false, "Qian");
        String before = AppRun.smsCode("13903000201");
        AppRun.launch();
        Activity login = AppRun.follow(5000);

        type(login, R.id.et_l_phone, "13903000201");
        login.findViewById(R.id.btn_code).performClick();
        type(login, R.id.et_psdCode, AppRun.newSmsCode("13903000201", before, 5000));
        login.findViewById(R.id.btn_login).performClick();
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        assertEquals(id, AbSharedUtil.getInt(home, "workerId"));
        // An account signed up with false as the flag is stored with type 2.
        assertEquals(2, AbSharedUtil.getInt(home, "type"));
    }

    @Test
    public void smsCodeLoginChecksItsFieldsAndRefusesAWrongCode() throws Exception {
        AppRun.signUp("13903000202", "123456", false, "Zhou");
        AppRun.launch();
        Activity login = AppRun.follow(5000);

        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入你的手机号码", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the phone check when a code is requested.
        type(login, R.id.et_l_phone, "1390300");
        login.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_l_phone, "13903000202");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.btn_code).performClick();
        // With null as the earlier code, a code must still arrive within 5000 ms, but a wrong one
        // is typed instead.
        assertNotNull(AppRun.newSmsCode("13903000202", null, 5000));
        type(login, R.id.et_psdCode, "000000");
        login.findViewById(R.id.btn_login).performClick();
        // After three seconds, with no condition, no activity may have started and workerId must
        // still read 0.
        AppRun.waitFor(() -> false, 3000);
        assertNull(AppRun.nextStarted());
        assertEquals(0, AbSharedUtil.getInt(login, "workerId"));
    }
}
