/*
 * Tests the my-posts tab for workers and companies: opening and deleting posts, deleting two in
 * quick succession, reposting a finished demand or team, and that a running post offers no repost.
 * Each test creates an account with AppRun.stillHome and seeds posts on the server, using the id
 * stored in default shared preferences. It then opens the tab through myPosts and inspects rows
 * built straight from the list adapter. Results are confirmed on screen and also by querying the
 * server's history endpoints afterwards.
 */
package com.zalrador.labour.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.PublicNoWorkerActivity;
import com.zalrador.labour.activity.WorkerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JobFragmentMyPostsTest {

    /** The "my posts" tab (历史发布) of the my-publications page. */
    public static ListView myPosts(Activity home) {
        // The job tab must be selected first so that the choice view exists. Tapping the choice
        // view then shows the list.
        home.findViewById(R.id.rb_home_job).performClick();
        home.findViewById(R.id.tv_job_choice).performClick();
        return (ListView) home.findViewById(R.id.lv_job_list);
    }

    static View row(ListView list, int position) {
        // Asks the adapter for the row at position with no view to reuse. The row is bound even
        // when the ListView has not laid out children, and its click listeners are the adapter's
        // own.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    static int id(Activity a, String key) {
        // Reads the id saved under key, either workerId or companyId. The result is 0 if nothing
        // was saved.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(a).getInt(key, 0);
    }

    @Test
    public void workerOpensAndDeletesAPost() throws Exception {
        Activity home = AppRun.stillHome("13905000021", false, "Qian");
        AppRun.postTeam(id(home, "workerId"), "Qian team", 2);
        ListView list = myPosts(home);
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("Qian team"), 5000));

        AppRun.clickRow(list, "Qian team");
        Activity detail = AppRun.follow(5000);
        assertEquals(WorkerDetailActivity.class, detail.getClass());
        // The screen's texts are the failure message, so a failed check shows what was on screen.
        assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).contains("Qian team"));

        // Deleting takes two taps: the row's delete view, then btn_sure22 in the confirmation
        // dialog.
        row(list, 0).findViewById(R.id.tv_job_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure22).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 0, 5000));
        // The server history is checked as well as the list, so a row that vanished only on screen
        // would fail.
        String mine = AppRun.post("https://www.labour-app.example/laowu/gyb/gethisteam", "workerId", "" + id(home, "workerId"));
        assertTrue(mine, !mine.contains("Qian team"));
    }

    @Test
    public void workerDeletesTwoPostsOneRightAfterTheOther() throws Exception {
        Activity home = AppRun.stillHome("13915000401", false, "Yan");
        AppRun.postTeam(id(home, "workerId"), "Yan team A", 2);
        AppRun.postTeam(id(home, "workerId"), "Yan team B", 2);
        ListView list = myPosts(home);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));

        // the second row is confirmed before the reply to the first delete has come
        View first = row(list, 0);
        // Both rows are built before any delete, so the second view still refers to the second
        // post after the first goes.
        View second = row(list, 1);
        first.findViewById(R.id.tv_job_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure22).performClick();
        second.findViewById(R.id.tv_job_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure22).performClick();
        // A count of zero means both deletes took effect, not only the last one.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 0, 5000));
        String mine = AppRun.post("https://www.labour-app.example/laowu/gyb/gethisteam", "workerId", "" + id(home, "workerId"));
        assertTrue(mine, !mine.contains("Yan team"));
    }

    @Test
    public void companyRepostsAFinishedDemand() throws Exception {
        Activity home = AppRun.stillHome("13905000022", true, "Old Co");
        // Seeds a demand whose work period is already over, so the tab offers it for reposting.
        // Its settlement and sex values reappear as labels on the form.
        AppRun.post("https://www.labour-app.example/laowu/gyb/companysendrequire", "gsonStr", "{\"companyId\":" + id(home, "companyId")
                + ",\"requireName\":\"Last year job\",\"workTypeId\":\"4\",\"workerNumber\":3,\"balanceType\":2,\"balanceUnit\":2,"
                + "\"averageSalary\":250,\"requireSex\":3,\"lowAge\":20,\"highAge\":50,\"workStartTime\":\"2020-03-01\","
                + "\"workEndTime\":\"2020-03-20\",\"workAddress\":\"西安市\",\"workZone\":\"新城区\",\"workDesc\":\"wiring\"}");
        ListView list = myPosts(home);
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("Last year job"), 5000));
        View repost = row(list, 0).findViewById(R.id.tv_job2_public);
        // A finished post shows the repost view. The last test checks that a running one does not.
        assertEquals(View.VISIBLE, repost.getVisibility());
        repost.performClick();
        Activity post = AppRun.follow(5000);
        assertEquals(PublicNoWorkerActivity.class, post.getClass());
        // The form comes prefilled from the old post, starting with its name.
        assertEquals("Last year job", ((EditText) post.findViewById(R.id.et_p1_zwmc)).getText().toString());
        assertTrue(AppRun.texts(post).toString(), AppRun.texts(post).contains("周结") && AppRun.texts(post).contains("女"));

        // sent again with new dates, the demand keeps its place, ages and pay
        post.findViewById(R.id.ll_p1_riqi).performClick();
        // Two days are picked in turn on the date picker opened above before sending.
        AppRun.pickDate(2);
        AppRun.pickDate(20);
        post.findViewById(R.id.btn_p_p1).performClick();
        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        // The history now holds the original and the reposted demand. The fields compared below
        // must match between them.
        com.google.gson.JsonArray mine = com.google.gson.JsonParser.parseString(AppRun.post("https://www.labour-app.example/laowu/"
                + "gyb/gethisrequire", "companyId", "" + id(home, "companyId"))).getAsJsonObject().getAsJsonArray("data");
        for (String f : new String[]{"workAddress", "workZone", "lowAge", "highAge", "balanceType", "balanceUnit"}) {
            // The field name is the failure message, so a mismatch says which field changed.
            assertEquals(f, mine.get(1).getAsJsonObject().get(f), mine.get(0).getAsJsonObject().get(f));
        }
    }

    @Test
    public void workerRepostsAFinishedTeam() throws Exception {
        Activity home = AppRun.stillHome("13905000024", false, "Jin");
        // workTypeId is a comma list of type ids. The form shows it as the matching type names
        // joined with a comma.
        AppRun.post("https://www.labour-app.example/laowu/gyb/sendteam", "gsonStr", "{\"workerId\":" + id(home, "workerId")
                + ",\"teamName\":\"Jin old team\",\"isTeam\":1,\"teamPersonNumber\":7,\"workTypeId\":\"1,2\",\"salary\":\"280\","
                + "\"workStartDate\":\"2020-04-01\",\"workEndDate\":\"2020-04-30\",\"workZone\":\"碑林区\","
                + "\"workDetailAddr\":\"No. 9 Road\",\"workSkill\":\"tiles\",\"balanceType\":3,\"balanceUnit\":2,\"jobType\":3}");
        ListView list = myPosts(home);
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("Jin old team"), 5000));
        row(list, 0).findViewById(R.id.tv_job2_public).performClick();
        Activity post = AppRun.follow(5000);
        assertEquals(com.zalrador.labour.activity.PublicActivity.class, post.getClass());
        java.util.List<String> shown = AppRun.texts(post);
        assertTrue(shown.toString(), shown.contains("Jin old team") && shown.contains("瓦工,木工") && shown.contains("7")
                && shown.contains("月结") && shown.contains("㎡") && shown.contains("临时") && shown.contains("碑林区"));

        // sent again with new dates, the team keeps the settlement and job type it shows
        post.findViewById(R.id.ll_p_riqi).performClick();
        AppRun.pickDate(2);
        AppRun.pickDate(20);
        post.findViewById(R.id.btn_p_p).performClick();
        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        com.google.gson.JsonArray mine = com.google.gson.JsonParser.parseString(AppRun.post("https://www.labour-app.example/laowu/"
                + "gyb/gethisteam", "workerId", "" + id(home, "workerId"))).getAsJsonObject().getAsJsonArray("data");
        // Exactly two records: reposting adds a new team rather than replacing the old one.
        assertEquals(2, mine.size());
        for (String f : new String[]{"balanceType", "balanceUnit", "jobType"}) {
            assertEquals(f, mine.get(1).getAsJsonObject().get(f), mine.get(0).getAsJsonObject().get(f));
        }
    }

    @Test
    public void aRunningPostCannotBeReposted() throws Exception {
        Activity home = AppRun.stillHome("13905000023", true, "New Co");
        // A demand that is still running, per this test's premise.
        AppRun.postDemand(id(home, "companyId"), "Fresh job", 1);
        ListView list = myPosts(home);
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains("Fresh job"), 5000));
        // INVISIBLE, not GONE, so the repost view keeps its space in the row layout.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_job2_public).getVisibility());
    }
}
