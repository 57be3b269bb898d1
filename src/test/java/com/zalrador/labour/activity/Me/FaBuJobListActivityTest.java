/*
 * Drives a company account from the home screen's me tab to its own posted jobs, opens one, and
 * checks the detail screen and its collect action. The job is posted straight to the server before
 * the list is opened, so a fresh account's list holds exactly that one row.
 */
package com.zalrador.labour.activity.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaBuJobListActivityTest {

    /**
     * The me tab must be selected before the publish entry is clicked; the screen returned is the
     * one follow reports as opened within 5000 ms.
     */
    static Activity openMyJobs(Activity home) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_me_publish).performClick();
        return AppRun.follow(5000);
    }

    @Test
    public void companyOpensAPostedJob() throws Exception {
        Activity home = AppRun.stillHome("13905000031", true, "Build Co");
        // The company id saved at login is sent as workerId below, so the posting belongs to this
        // account.
        int companyId = android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("companyId", 0);
        AppRun.post("https://www.api-host.example/laowu/addRecruitInfo", "workTypeId", "3", "balanceType", "2",
                "averageSalary", "6000", "workerNumber", "4", "workerSex", "1", "lowAge", "20", "workLong", "90",
                "workStartTime", "2030-05-01", "projectName", "Tower A", "workZone", "雁塔区", "workDesc", "tie rebar",
                "workQualification", "2 years", "projectDesc", "housing", "workerId", "" + companyId, "lat", "0.0", "dimension", "0.0");
        Activity jobs = openMyJobs(home);
        assertEquals(FaBuJobListActivity.class, jobs.getClass());
        RecyclerView rv = (RecyclerView) jobs.findViewById(R.id.v_recycler);
        // Rows load after the screen opens, so the count is polled; exactly one row is expected
        // because this account has posted only this job.
        assertTrue(AppRun.waitFor(() -> rv.getChildCount() == 1, 5000));

        rv.getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        assertEquals(JobDetailsActivity.class, detail.getClass());
        TextView place = (TextView) detail.findViewById(R.id.tv_workPlace);
        // The place is waited for because detail fields fill in after a load; the rest are read
        // once it appears. workTypeId 3 is expected to show as 钢筋工 and workerNumber 4 as 4人.
        assertTrue(AppRun.waitFor(() -> place.getText().toString().equals("雁塔区"), 5000));
        assertEquals("钢筋工", ((TextView) detail.findViewById(R.id.tv_ProductName)).getText().toString());
        assertEquals("2 years", ((TextView) detail.findViewById(R.id.tv_jobQuanlify)).getText().toString());
        assertEquals("4人", ((TextView) detail.findViewById(R.id.tv_peopleCount)).getText().toString());

        // Tapping the right title action both finishes the detail screen and shows the 收藏成功 toast.
        detail.findViewById(R.id.tv_right1).performClick();
        assertTrue(AppRun.waitFor(detail::isFinishing, 5000));
        assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
