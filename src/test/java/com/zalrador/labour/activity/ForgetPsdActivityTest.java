/*
 * Robolectric tests for the password form, reached from the login screen as forgot-password and
 * from the me tab as change-password, plus the form's own checks. The reset helper types the phone
 * number and requests a code. It then types the code returned by AppRun.newSmsCode, passing it the
 * code seen before the request and a 5000 ms limit, and enters the new password twice before
 * pressing OK. Success is confirmed on the server by a login request with the new password.
 * Failure is confirmed by the old password still logging in.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPsdActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the form with a code sent to the phone and the new password twice, and presses OK. */
    private static void reset(Activity form, String tel, String psd) throws Exception {
        // The code read before the request lets AppRun.newSmsCode tell the code sent for this
        // request apart from any earlier one.
        String before = AppRun.smsCode(tel);
        type(form, R.id.et_fg_phone, tel);
        form.findViewById(R.id.btn_for_getsms).performClick();
        type(form, R.id.et_fg_sms, AppRun.newSmsCode(tel, before, 5000));
        type(form, R.id.et_fg_psd, psd);
        type(form, R.id.et_fg_psd1, psd);
        form.findViewById(R.id.btn_fg_ok).performClick();
    }

    /**
     * The JSON body is built by string concatenation, so the phone number and password must
     * contain no quotes or backslashes; the method returns true only if the response text contains
     * "status":true.
     */
    private static boolean logsIn(String tel, String psd) throws Exception {
        return AppRun.post("https://api.labour.example/laowu/gyb/workerlogin", "gsonStr",
                "{\"userTel\":\"" + tel + "\",\"passWord\":\"" + psd + "\"}").contains("\"status\":true");
    }

    @Test
    public void forgottenPasswordIsResetFromLogin() throws Exception {
        AppRun.signUp("13903000801", "123456", true, "Yang");
        AppRun.launch();
        Activity login = AppRun.follow(5000);
        // The company radio button is checked before leaving the login screen, and after the reset
        // the login screen must come back with it still checked.
        login.findViewById(R.id.rb_company).performClick();
        login.findViewById(R.id.tv_to_forgetpsd).performClick();
        Activity form = AppRun.follow(5000);
        // The same form shows the forgot-password title when reached from login and the
        // change-password title when reached from the me tab.
        assertEquals("忘记密码", ((TextView) form.findViewById(R.id.tv_title_topstyle1)).getText().toString());

        reset(form, "13903000801", "new-801");
        Activity next = AppRun.follow(5000);

        assertEquals(LoginActivity.class, next.getClass());
        assertEquals("修改完成,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(((android.widget.RadioButton) next.findViewById(R.id.rb_company)).isChecked());
        assertTrue(logsIn("13903000801", "new-801"));
    }

    @Test
    public void workerChangesThePasswordFromMe() throws Exception {
        Activity home = AppRun.home("13903000802", false, "He");
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_me_alter_psd).performClick();
        Activity form = AppRun.follow(5000);
        assertEquals("修改密码", ((TextView) form.findViewById(R.id.tv_title_topstyle1)).getText().toString());

        reset(form, "13903000802", "new-802");
        Activity next = AppRun.follow(5000);

        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(logsIn("13903000802", "new-802"));
    }

    @Test
    public void resetChecksTheFormAndTheCode() throws Exception {
        AppRun.signUp("13903000803", "123456", false, "Lu");
        AppRun.launch();
        Activity login = AppRun.follow(5000);
        login.findViewById(R.id.tv_to_forgetpsd).performClick();
        Activity form = AppRun.follow(5000);

        // Asking for a code with no phone number typed gives the phone-number prompt.
        form.findViewById(R.id.btn_for_getsms).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_fg_phone, "13903000803");
        type(form, R.id.et_fg_sms, "000000");
        type(form, R.id.et_fg_psd, "new-803");
        // The two passwords differ in their last digits, and the form refuses the mismatch before
        // the code is checked.
        type(form, R.id.et_fg_psd1, "new-830");
        form.findViewById(R.id.btn_fg_ok).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_fg_psd1, "new-803");
        form.findViewById(R.id.btn_fg_ok).performClick();
        // The wait's result is ignored here, so a timeout shows up in the next assert together
        // with the toast that was actually seen.
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No activity is started and the old password still logs in, so a wrong code changes
        // nothing on the server.
        assertNull(AppRun.nextStarted());
        assertTrue(logsIn("13903000803", "123456"));
    }
}
