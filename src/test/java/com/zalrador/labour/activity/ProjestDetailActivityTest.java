/*
 * Exercises the demand detail screen through AppRun helpers. In each test a company account posts
 * a demand, and a worker account finds it by its title through ScreeningActivityTest.open. The
 * tests then drive the apply, save, report, map and share controls and check toasts, label text
 * and server replies. Each test signs up its own phone numbers and uses its own demand title, and
 * every lookup matches on that title. The last test posts as the viewing company itself, reaches
 * the detail from its own posts list, and expects the action areas to be hidden.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjestDetailActivityTest {

    /**
     * Polls the latest toast for up to 5000 ms instead of reading it once, because the toasts
     * these tests wait on follow replies that arrive later; callers assert the boolean that
     * AppRun.waitFor gives back.
     */
    static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void workerAppliesToAndSavesADemand() throws Exception {
        AppRun.postDemand(AppRun.signUp("13905000051", "123456", true, "Apply Co"), "Apply job 51", 2);
        Activity home = AppRun.stillHome("13905000052", false, "He");
        Activity detail = ScreeningActivityTest.open(home, null, "Apply job 51");
        // The view is looked up once and read inside the wait lambda below, so the check sees
        // later text changes on the same TextView.
        TextView save = (TextView) detail.findViewById(R.id.tv_pd_collect);

        // ll_pd_invite is the apply control; the first press must toast "发送成功".
        detail.findViewById(R.id.ll_pd_invite).performClick();
        assertTrue(toast("发送成功"));
        detail.findViewById(R.id.tv_pd_collect).performClick();
        // The label turns to "取消收藏" only once saving completes, so it is polled, and the toast is
        // read only after that, when it must already say "收藏成功".
        assertTrue(AppRun.waitFor(() -> save.getText().toString().equals("取消收藏"), 5000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // seen again, the demand is known as applied for and saved; unsaving turns it back
        Activity again = ScreeningActivityTest.open(home, null, "Apply job 51");
        TextView save2 = (TextView) again.findViewById(R.id.tv_pd_collect);
        // A freshly opened detail screen has to load the saved state itself, so the label is
        // polled again.
        assertTrue(AppRun.waitFor(() -> save2.getText().toString().equals("取消收藏"), 5000));
        again.findViewById(R.id.ll_pd_invite).performClick();
        // The refusal toast is read right after the click with no wait, so the screen must give
        // "您已经邀请过了" at once.
        assertEquals("您已经邀请过了", ShadowToast.getTextOfLatestToast());
        save2.performClick();
        assertTrue(AppRun.waitFor(() -> save2.getText().toString().equals("收藏"), 5000));
        // Asks the server directly for the worker's saved demands, using the workerId the login
        // stored in default shared preferences; 0 is used if none was stored.
        String saved = AppRun.post("https://www.labour-app.example/laowu/gyb/getstorerequireinfo", "workerId",
                "" + android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("workerId", 0));
        // The reply is the assertion message, so a failure shows what the server still lists.
        assertTrue(saved, !saved.contains("Apply job 51"));
    }

    @Test
    public void workerReportsADemandWithAReason() throws Exception {
        AppRun.postDemand(AppRun.signUp("13905000053", "123456", true, "Bad Co"), "Report job 53", 3);
        Activity home = AppRun.stillHome("13905000054", false, "Lu");
        Activity detail = ScreeningActivityTest.open(home, null, "Report job 53");
        // tv_jubao starts the report screen, which AppRun.follow collects within 5000 ms.
        detail.findViewById(R.id.tv_jubao).performClick();
        Activity report = AppRun.follow(5000);
        assertEquals(ReportActivity.class, report.getClass());
        ListView reasons = (ListView) report.findViewById(R.id.lv_report_lv);
        // Reasons arrive later, so the rows are polled until "拖欠工资" is listed before it is
        // clicked.
        assertTrue(AppRun.waitFor(() -> AppRun.rows(reasons).toString().contains("拖欠工资"), 5000));
        AppRun.clickRow(reasons, "拖欠工资");
        report.findViewById(R.id.btn_commit).performClick();
        // A picked reason alone is refused: with et_report empty, commit toasts "请输入举报原因".
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_report)).setText("no pay for two months");
        report.findViewById(R.id.btn_commit).performClick();
        assertTrue(toast("举报成功"));
        // After a successful report the report screen finishes itself.
        assertTrue(report.isFinishing());
    }

    @Test
    public void demandShowsItsPlaceOnTheMapAndSharesNowhere() throws Exception {
        AppRun.postDemand(AppRun.signUp("13905000055", "123456", true, "Map Co"), "Map job 55", 4);
        Activity home = AppRun.stillHome("13905000056", false, "Xu");
        Activity detail = ScreeningActivityTest.open(home, null, "Map job 55");
        // Fine location is granted before the map control is pressed, so the map screen opens with
        // the permission already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        detail.findViewById(R.id.ll_p_map).performClick();
        Activity map = AppRun.follow(5000);
        assertEquals(PmapActivity.class, map.getClass());
        // A missing extra would read as the default 0 and fail; the value is compared within 1e-9.
        assertEquals(34.25, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        detail.findViewById(R.id.tv_pd_share).performClick();
        // Share is pressed on the detail screen, which is still open under the map, and only
        // toasts this text.
        assertEquals("share is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompanyViewingItsOwnDemandHasNoActions() throws Exception {
        Activity home = AppRun.stillHome("13905000057", true, "Self Co");
        // Posts under the companyId that the company's login stored, so the viewer owns the
        // demand.
        AppRun.postDemand(android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("companyId", 0), "Own job 57", 1);
        ListView mine = com.zalrador.labour.fragment.JobFragmentMyPostsTest.myPosts(home);
        // The wait's result is not checked here; clickRow below relies on the row having appeared.
        AppRun.waitFor(() -> AppRun.rows(mine).toString().contains("Own job 57"), 5000);
        AppRun.clickRow(mine, "Own job 57");
        Activity detail = AppRun.follow(5000);
        assertEquals(ProjestDetailActivity.class, detail.getClass());
        // For its own demand the company sees neither ll_bottom_layout nor tv_right3.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right3).getVisibility());
    }
}
