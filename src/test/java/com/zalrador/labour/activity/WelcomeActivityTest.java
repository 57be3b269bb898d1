package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstInstallGoesFromWelcomeToLogin() {
        Activity welcome = AppRun.launch();
        assertEquals(WelcomeActivity.class, welcome.getClass());

        Activity next = AppRun.follow(5000);

        assertEquals(LoginActivity.class, next.getClass());
        assertNotNull(next.findViewById(R.id.et_l_phone));
        assertNotNull(next.findViewById(R.id.et_psdCode));
    }

    @Test
    public void savedLoginLogsInAndGoesHome() throws Exception {
        Activity home = AppRun.home("13800000001", false, "Wang");

        assertEquals(HomePageActivity.class, home.getClass());
    }
}
