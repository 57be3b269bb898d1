/*
 * Tests the saved list of the me tab for both account kinds. Each test first makes the item on the
 * server, a demand for a worker and a team for a company. It saves that item through a direct
 * post, using the id read from the posting reply. It then checks that the row shows up in
 * CollectActivity and opens the right detail screen; the worker test also unsaves through the
 * row's long-press menu.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    static Activity openSaved(Activity home) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_me_collect).performClick();
        return AppRun.follow(5000);
    }

    /**
     * Returns the digits of the first "field":number in a reply, e.g. "requireId":57 gives 57; a
     * quoted or missing value fails the test with the reply as its message.
     */
    static String idIn(String reply, String field) {
        Matcher m = Pattern.compile("\"" + field + "\":(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    @Test
    public void workerOpensAndUnsavesASavedDemand() throws Exception {
        String demand = AppRun.postDemand(AppRun.signUp("13905000071", "123456", true, "Keep Co"), "Saved job 71", 1);
        Activity home = AppRun.stillHome("13905000072", false, "Yu");
        // The worker id comes from the default shared preferences, 0 if it is missing.
        int workerId = android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("workerId", 0);
        AppRun.post("https://www.labour-app.example/laowu/gyb/storerequireinfo", "workerId", "" + workerId,
                "requireId", idIn(demand, "requireId"));
        Activity saved = openSaved(home);
        assertEquals(CollectActivity.class, saved.getClass());
        ListView list = (ListView) saved.findViewById(R.id.lv_collect_lv);
        // The rows load after the screen opens, so they are polled for the demand's title.
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("Saved job 71"), 5000));

        AppRun.clickRow(list, "Saved job 71");
        Activity detail = AppRun.follow(5000);
        assertEquals(ProjestDetailActivity.class, detail.getClass());
        android.widget.TextView save = (android.widget.TextView) detail.findViewById(R.id.tv_pd_collect);
        // Because the demand is saved, the detail's save button must read 取消收藏.
        assertTrue(AppRun.waitFor(() -> save.getText().toString().equals("取消收藏"), 5000));

        // a long press on the row opens its menu, whose one entry is 取消收藏
        list.getChildAt(0).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Unsaving empties the list, and the server's saved list below must no longer hold the
        // demand.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 0, 5000));
        String left = AppRun.post("https://www.labour-app.example/laowu/gyb/getstorerequireinfo", "workerId", "" + workerId);
        assertTrue(left, !left.contains("Saved job 71"));
    }

    @Test
    public void companyOpensASavedTeam() throws Exception {
        String team = AppRun.postTeam(AppRun.signUp("13905000073", "123456", false, "Gu"), "Gu team", 4);
        Activity home = AppRun.stillHome("13905000074", true, "Team Keep Co");
        AppRun.post("https://www.labour-app.example/laowu/gyb/storeteaminfo", "companyId",
                "" + android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("companyId", 0),
                "teamId", idIn(team, "teamId"));
        Activity saved = openSaved(home);
        ListView list = (ListView) saved.findViewById(R.id.lv_collect_lv);
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("Gu team"), 5000));
        AppRun.clickRow(list, "Gu team");
        // A saved team row opens WorkerDetailActivity, where a saved demand opened
        // ProjestDetailActivity.
        assertEquals(WorkerDetailActivity.class, AppRun.follow(5000).getClass());
    }
}
