/*
 * Exercises registration as reached from the login screen. fromLogin launches the app, picks a
 * role radio button, ticks cb_register and opens RegisterActivity. register fills in the phone, a
 * fresh SMS code, and the password twice. A successful registration leads to Perfectdata1Activity
 * for a company or Perfectdata2Activity for a worker, with type, psd and the matching id stored
 * through AbSharedUtil. The last test walks the refusals in order: unticked agreement, mismatched
 * passwords, a wrong code, and an already registered phone.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The register screen as the login screen opens it, once a role (radio button) is chosen and its agreement box ticked. */
    private static Activity fromLogin(int role) {
        AppRun.launch();
        Activity login = AppRun.follow(5000);
        // The role must be clicked before register is opened, so the registration carries that
        // role.
        login.findViewById(role).performClick();
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        login.findViewById(R.id.tv_to_register).performClick();
        return AppRun.follow(5000);
    }

    /** Fills the form with a code sent to the phone and presses register. */
    private static void register(Activity reg, String tel, String psd) throws Exception {
        // The code seen before the request lets newSmsCode wait up to 5000 ms for a different one;
        // otherwise an older code for the same phone could be typed.
        String before = AppRun.smsCode(tel);
        type(reg, R.id.et_rg_phone, tel);
        reg.findViewById(R.id.btn_yzm).performClick();
        type(reg, R.id.et_rg_yzm, AppRun.newSmsCode(tel, before, 5000));
        type(reg, R.id.et_rg_psd, psd);
        type(reg, R.id.et_rg_psds, psd);
        reg.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void companyRegistersFromLoginAndCompletesItsProfileNext() throws Exception {
        Activity reg = fromLogin(R.id.rb_company);
        assertEquals(RegisterActivity.class, reg.getClass());

        register(reg, "13903000401", "abc123");
        Activity next = AppRun.follow(5000);

        assertEquals(Perfectdata1Activity.class, next.getClass());
        // type is 1 after a company registers and 2 after a worker does, as the two tests assert.
        assertEquals(1, AbSharedUtil.getInt(next, "type"));
        // psd holds the password exactly as typed.
        assertEquals("abc123", AbSharedUtil.getString(next, "psd"));
        assertTrue(AbSharedUtil.getInt(next, "companyId") > 0);
    }

    @Test
    public void workerRegistersFromLoginAndCompletesItsProfileNext() throws Exception {
        Activity reg = fromLogin(R.id.rb_worker);

        register(reg, "13903000402", "abc123");
        Activity next = AppRun.follow(5000);

        assertEquals(Perfectdata2Activity.class, next.getClass());
        assertEquals(2, AbSharedUtil.getInt(next, "type"));
        assertTrue(AbSharedUtil.getInt(next, "workerId") > 0);
    }

    @Test
    public void registerChecksTheFormAndTheServerRefusals() throws Exception {
        // Pre-registers the phone used at the end of this test, so the server refuses it there.
        AppRun.register("13903000403", "123456", false);
        AppRun.launch();
        Activity login = AppRun.follow(5000);
        login.findViewById(R.id.tv_to_register).performClick();
        assertEquals("未同意用户注册协议", ShadowToast.getTextOfLatestToast());
        // Without the tick, no screen is started.
        assertNull(AppRun.nextStarted());
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        login.findViewById(R.id.tv_to_register).performClick();
        Activity reg = AppRun.follow(5000);

        type(reg, R.id.et_rg_phone, "13903000404");
        type(reg, R.id.et_rg_yzm, "123456");
        type(reg, R.id.et_rg_psd, "abc123");
        type(reg, R.id.et_rg_psds, "abc124");
        reg.findViewById(R.id.btn_register).performClick();
        // Mismatched passwords are refused before anything is sent, so the toast is read at once.
        assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_rg_psds, "abc123");
        reg.findViewById(R.id.btn_register).performClick();
        // A made-up code is refused by the server, so the toast is awaited; the wait's result is
        // unchecked and the assert below decides.
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // This time the code is genuine, so the refusal can only come from the phone already being
        // registered.
        register(reg, "13903000403", "abc123");
        AppRun.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }
}
