/*
 * Checks the phone binding screen reached after a WeChat sign-in: its two empty-field prompts, a
 * wrong SMS code and an unregistered phone, with the screen staying open throughout.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    @Test
    public void bindingChecksThePhoneAndTheCode() throws Exception {
        // Registers the phone used first, so the wrong code, not the phone, is what gets refused.
        AppRun.signUp("13903000501", "123456", false, "Feng");
        // As the WeChat sign-in opens it for an openid that no account has yet, on a first install.
        Activity bind = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class)
                .putExtra("type", "2").putExtra("openId", "wx-0501"));
        EditText tel = bind.findViewById(R.id.et_tel);
        EditText code = bind.findViewById(R.id.et_invalidate);

        bind.findViewById(R.id.btn_bind).performClick();
        // The phone is checked before the code, so each empty field gets its own prompt in turn.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("13903000501");
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The code seen before sending lets newSmsCode wait until a different code exists for the
        // number.
        String before = AppRun.smsCode("13903000501");
        bind.findViewById(R.id.btn_send).performClick();
        AppRun.newSmsCode("13903000501", before, 5000);
        code.setText("000000");
        bind.findViewById(R.id.btn_bind).performClick();
        // The wait's result is ignored; the assertEquals after it fails with the toast actually
        // shown.
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The same wrong code with an unregistered number gets 该手机号尚未注册 instead.
        tel.setText("13903000502");
        bind.findViewById(R.id.btn_bind).performClick();
        AppRun.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }
}
