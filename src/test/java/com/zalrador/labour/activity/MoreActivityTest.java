/*
 * Covers the settings screen reached from the me tab: turning notices off and on, logging out,
 * sending feedback, and opening the disclaimer and about pages. Each test logs in a fresh account
 * with AppRun.home, then settings opens the screen. Notice state is checked both in MyUtil and in
 * JPush, and is re-read after a new login to show the server kept it.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Runs after each test so push is resumed even when a test left it stopped, keeping JPush
     * state from leaking into later tests.
     */
    @After
    public void resumePush() {
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
    }

    /**
     * Selects the me tab before clicking the settings entry, which lives on that tab.
     */
    private static Activity settings(Activity home) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_set).performClick();
        return AppRun.follow(5000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void workerTurnsNoticesOffAndTheServerKeepsIt() throws Exception {
        Activity more = settings(AppRun.home("13911000041", false, "Feng"));
        // A new account starts with notices on, read as 0.
        assertEquals(0, MyUtil.getIsStopMsg());

        more.findViewById(R.id.tv_more_msg).performClick();
        // The toggle goes through the server, so the flag is polled; push must also be stopped
        // locally.
        assertTrue(AppRun.waitFor(() -> MyUtil.getIsStopMsg() == 1, 5000));
        assertTrue(JPushInterface.isPushStopped(more));
        // Logging in again reloads the flag, which must stay 1; role 2 is used for workers here
        // and 1 for companies below.
        AppRun.startLoggedIn("13911000041", "123456", 2, null);
        assertEquals(1, MyUtil.getIsStopMsg());

        Activity again = settings(AppRun.startLoggedIn("13911000041", "123456", 2, null));
        again.findViewById(R.id.tv_more_msg).performClick();
        // A second click flips the flag back to 0 and resumes push.
        assertTrue(AppRun.waitFor(() -> MyUtil.getIsStopMsg() == 0, 5000));
        assertFalse(JPushInterface.isPushStopped(again));
    }

    @Test
    public void companyTurnsNoticesOff() throws Exception {
        Activity more = settings(AppRun.home("13911000042", true, "Chu Co"));

        more.findViewById(R.id.tv_more_msg).performClick();
        assertTrue(AppRun.waitFor(() -> MyUtil.getIsStopMsg() == 1, 5000));
        AppRun.startLoggedIn("13911000042", "123456", 1, null);
        assertEquals(1, MyUtil.getIsStopMsg());
    }

    @Test
    public void logOutClearsTheSavedLogin() throws Exception {
        Activity more = settings(AppRun.home("13911000043", false, "Wei"));

        more.findViewById(R.id.btn_more_loginout).performClick();
        Activity login = AppRun.follow(5000);

        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(more.isFinishing());
        // Both saved keys read 0 after logout, and a fresh launch then lands on the login screen
        // rather than home.
        assertEquals(0, AbSharedUtil.getInt(login, "isLogin"));
        assertEquals(0, AbSharedUtil.getInt(login, "workerId"));
        AppRun.launch();
        assertEquals(LoginActivity.class, AppRun.follow(5000).getClass());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity more = settings(AppRun.home("13911000044", false, "Jiang"));
        more.findViewById(R.id.tv_suggest).performClick();
        Activity suggest = AppRun.follow(5000);

        ((EditText) suggest.findViewById(R.id.et_feedback)).setText("希望增加夜班");
        suggest.findViewById(R.id.more_bt_feedback).performClick();

        // Sending finishes the feedback screen and shows the thanks toast.
        assertTrue(AppRun.waitFor(suggest::isFinishing, 5000));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackLeftEmptyIsNotSent() throws Exception {
        Activity more = settings(AppRun.home("13911000045", false, "Shen"));
        more.findViewById(R.id.tv_suggest).performClick();
        Activity suggest = AppRun.follow(5000);

        // With the field untouched, the screen rejects it before any request, so the toast can be
        // read at once.
        suggest.findViewById(R.id.more_bt_feedback).performClick();
        assertEquals("请填写您的意见建议", ShadowToast.getTextOfLatestToast());
        // spaces pass the screen's check and are sent trimmed: the server refuses them
        ((EditText) suggest.findViewById(R.id.et_feedback)).setText("   ");
        suggest.findViewById(R.id.more_bt_feedback).performClick();
        assertTrue(AppRun.waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server's refusal leaves the feedback screen open.
        assertFalse(suggest.isFinishing());
    }

    @Test
    public void disclaimerAndAboutUs() throws Exception {
        Activity more = settings(AppRun.home("13911000046", false, "Han"));
        more.findViewById(R.id.tv_about1).performClick();
        Activity protocol = AppRun.follow(5000);

        assertEquals("免责声明", text(protocol, R.id.tv_title_topstyle1));
        WebView web = protocol.findViewById(R.id.web_view);
        // Robolectric records the last URL loaded into the WebView.
        assertEquals("file:///android_asset/new_file1.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws IOException if new_file1.html is not packaged, so this proves
        // the page exists, not only that it was requested.
        protocol.getAssets().open("new_file1.html").close();

        more.findViewById(R.id.tv_about).performClick();
        Activity about = AppRun.follow(5000);
        // The phone number on the about screen is polled rather than read once.
        assertTrue(AppRun.waitFor(() -> text(about, R.id.tv_about_us_tel).equals("400-000-0000"), 5000));
    }
}
