/*
 * Robolectric test for the phone-binding screen used with WeChat login: a new number gets a texted
 * code and is registered, after which the worker profile screen opens. The screen's checks are
 * walked in order, with no phone first, then no code, before the real code is requested and
 * entered.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;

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
public class WeiXinPhoneNumberActivityTest {

    @Test
    public void newPhoneNumberIsRegisteredAndTheProfileComesNext() throws Exception {
        // Nothing in the app opens this screen; it is reachable through its registration.
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WeiXinPhoneNumberActivity.class));
        EditText phone = screen.findViewById(R.id.et_l_phone);

        // Submitting with nothing entered is refused before any request is made.
        screen.findViewById(R.id.btn_logon).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13903000901");
        screen.findViewById(R.id.btn_logon).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The code button sends the text; newSmsCode then returns the code sent to that number,
        // waiting up to five seconds.
        screen.findViewById(R.id.btn_phoneCode).performClick();
        ((EditText) screen.findViewById(R.id.et_phoneCode)).setText(AppRun.newSmsCode("13903000901", null, 5000));
        screen.findViewById(R.id.btn_logon).performClick();
        // A successful registration starts the next screen, which follow returns.
        Activity next = AppRun.follow(5000);

        // registered through the worker endpoint, the worker's profile comes next
        assertEquals(Perfectdata2Activity.class, next.getClass());
    }
}
