/*
 * Drives the worker's team posting screen, PublicActivity, which is opened from the home page's
 * btn_shangbao. It covers a full post, the certification prompt, and form checks. The helpers
 * openPost, type and choose are also used by PublicNoWorkerActivityTest. A test fix set through
 * LocationClient.setTestLocation supplies the city, and noFix clears it after each test. Success
 * is checked three ways: by toast, by asking the server for the worker's teams, and by the
 * worker's own posts list on the still-open home page.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicActivityTest {

    /** The "上报工作" button of the home page's FirstPageFragment, as a login leaves the app. */
    static Activity openPost(Activity home) {
        home.findViewById(R.id.btn_shangbao).performClick();
        // Returns whatever screen the click started within 5000 ms: PublicActivity for a worker
        // account and PublicNoWorkerActivity for a company, as the two test classes assert.
        return AppRun.follow(5000);
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @After
    public void noFix() {
        // Runs after every test, passed or failed, so a fix set by one test does not carry into
        // the next.
        LocationClient.setTestLocation(null);
    }

    /** Opens a choice screen from the post (work types, areas), taps the entry and confirms it. */
    static void choose(Activity post, int opener, String entry) {
        post.findViewById(opener).performClick();
        Activity list = AppRun.follow(5000);
        // Entries load later, so the wait holds until the entry's text shows; its result is not
        // checked, so a missing entry shows up only at clickText.
        AppRun.waitFor(() -> AppRun.texts(list).contains(entry), 5000);
        AppRun.clickText(list, entry);
        // tv_right1 confirms the selection, and returnResult then passes the list screen's result
        // back to post; Robolectric does not deliver it by itself.
        list.findViewById(R.id.tv_right1).performClick();
        AppRun.returnResult(post, list);
    }

    @Test
    public void workerPostsATeam() throws Exception {
        // the home page's fix gives the city that the team is posted in
        BDLocation here = new BDLocation();
        // Only the city is set on the fix, and the district comes from choose below; the final
        // list check expects both joined, as "现居住地:西安市新城区".
        here.setCity("西安市");
        LocationClient.setTestLocation(here);
        Activity home = AppRun.stillHome("13905000001", false, "Zhang");
        Activity post = openPost(home);
        assertEquals(PublicActivity.class, post.getClass());
        // not certified yet: the prompt offers certification; the worker goes on without it
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_cancel).performClick();

        // Choosing "是" turns the post into a team post; anIncompleteTeamIsNotSent shows that the
        // team count is then required.
        post.findViewById(R.id.rl_p_tz).performClick();
        AppRun.pick("是");
        type(post, R.id.et_p_tdcount, "6");
        type(post, R.id.et_p_tdname, "Zhang team");
        choose(post, R.id.ll_p_qztype, "木工");
        post.findViewById(R.id.rl_p_jstype).performClick();
        AppRun.pick("日结");
        post.findViewById(R.id.rl_p_jsdw).performClick();
        AppRun.pick("天");
        post.findViewById(R.id.ll_p_riqi).performClick();
        // Two picks set start and end; anIncompleteTeamIsNotSent shows that pickDate(-1) gives a
        // start before now, which is refused.
        AppRun.pickDate(1);
        AppRun.pickDate(10);
        type(post, R.id.et_p_tdprice, "300");
        choose(post, R.id.ll_p_city, "新城区"); // WAreaActivity, the districts of the bundled city.db
        type(post, R.id.et_p_tdaddress, "No. 1 Road");
        type(post, R.id.et_p_tdskill, "walls");
        post.findViewById(R.id.btn_p_p).performClick();

        // Sending waits on the server, so finishing is awaited for up to 10000 ms before the toast
        // is read.
        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Cross-checks the stored team by its JSON fields for team name, zone and work type, using
        // the workerId from preferences.
        String mine = AppRun.post("https://www.labour-app.example/laowu/gyb/gethisteam",
                "workerId", "" + android.preference.PreferenceManager.getDefaultSharedPreferences(post).getInt("workerId", 0));
        assertTrue(mine, mine.contains("\"teamName\":\"Zhang team\"") && mine.contains("\"workZone\":\"新城区\"")
                && mine.contains("\"workTypeName\":\"木工\""));
        // stillHome kept the home activity alive, so its posts list can still be read after the
        // post screen has closed.
        android.widget.ListView list = com.zalrador.labour.fragment.JobFragmentMyPostsTest.myPosts(home);
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("现居住地:西安市新城区"), 5000));
    }

    @Test
    public void onlyAnUncertifiedWorkerIsSentToCertification() throws Exception {
        Activity home = AppRun.stillHome("13905000002", false, "Wu");
        openPost(home);
        // btn_sure on the prompt accepts certification and leads to CertificationActivity.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure).performClick();
        assertEquals(CertificationActivity.class, AppRun.follow(5000).getClass());

        // certified (the stand-in approves a complete submission), the next login lets the worker post unasked
        java.io.File photo = java.io.File.createTempFile("idcard", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.ab.http.AbRequestParams params = new com.ab.http.AbRequestParams();
        params.put("workerId", "" + android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("workerId", 0));
        params.put("identityImage1", photo);
        params.put("identityImage2", photo);
        // A one-element array lets the anonymous listener hand back the reply; on failure it
        // stores the error text, so the assertion below prints it.
        final String[] reply = new String[1];
        com.ab.http.AbHttpUtil.getInstance(home).post("https://www.service-host.example/laowu/gyb/workerauth", params,
                new com.ab.http.AbStringHttpResponseListener() {
                    public void onSuccess(int code, String content) { reply[0] = content; }
                    public void onStart() { }
                    public void onFinish() { }
                    public void onFailure(int code, String content, Throwable error) { reply[0] = "" + error; }
                });
        AppRun.waitFor(() -> reply[0] != null, 10000);
        // The reply must contain "status":true, or the assertion fails and shows the reply.
        assertTrue(reply[0], reply[0].contains("\"status\":true"));
        // Calls nextStarted until it returns null, emptying what was started before the relaunch,
        // so the follow below gets the relaunch's screen.
        while (AppRun.nextStarted() != null) {
            // screens the certification page asked for (a photo picker) stay unopened
        }
        AppRun.launch();
        Activity again = AppRun.keepStill(AppRun.follow(10000));
        assertEquals(HomePageActivity.class, again.getClass());
        // The latest dialog is remembered before posting; if the same object is still the latest
        // afterwards, no new prompt was shown.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PublicActivity.class, openPost(again).getClass());
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anIncompleteTeamIsNotSent() throws Exception {
        Activity home = AppRun.stillHome("13905000003", false, "Zhou");
        Activity post = openPost(home);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_cancel).performClick();
        post.findViewById(R.id.rl_p_tz).performClick();
        AppRun.pick("是");
        // With only the team switch set, publishing toasts the first missing field, the team
        // count.
        post.findViewById(R.id.btn_p_p).performClick();
        assertEquals("请输入团队人数", ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_p_tdcount, "3");
        type(post, R.id.et_p_tdname, "Zhou team");
        post.findViewById(R.id.btn_p_p).performClick();
        // With count and name filled, the next refusal is the missing work type.
        assertEquals("请选择求职类型", ShadowToast.getTextOfLatestToast());
        post.findViewById(R.id.ll_p_riqi).performClick();
        // A start before now is refused as soon as it is picked, before any send.
        AppRun.pickDate(-1);
        assertEquals("开始时间需大于现在时间", ShadowToast.getTextOfLatestToast());
        // None of these refusals closes the screen.
        assertTrue(!post.isFinishing());
    }
}
