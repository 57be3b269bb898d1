/*
 * Checks the company-only screen of received resumes. A worker's resume sent to a company's
 * recruitment shows up as one row, a worker account has the entry hidden, and a company with no
 * resumes gets an empty list. The data is set up by posting straight to the server, and the open
 * helper then reaches the screen through the me tab.
 */
package com.zalrador.labour.activity.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WorkerPresumActivityTest {

    private static final String API = "https://www.api-host.example/laowu/";

    @Test
    public void companySeesResumeSentToItsRecruitment() throws Exception {
        Activity home = AppRun.home("13906000501", true, "Feng Build");
        String companyId = String.valueOf(AbSharedUtil.getInt(home, "companyId"));
        AppRun.post(API + "addRecruitInfo", "workTypeId", "1", "balanceType", "3", "projectName", "Tower",
                "workerId", companyId);
        // The first requireId in the raw JSON reply is taken by regex; find() must succeed before
        // group(1) is read.
        Matcher require = Pattern.compile("\"requireId\":(\\d+)")
                .matcher(AppRun.post(API + "qryRecruitList", "workerId", companyId));
        assertTrue(require.find());
        String workerId = String.valueOf(AppRun.signUp("13906000502", "123456", false, "Chen"));
        // These profile fields feed the row: workingYears 8 is expected as 8年 and balanceType 3 as
        // 月结.
        AppRun.post(API + "addMineData", "workerId", workerId, "workerName", "Chen", "workingYears", "8",
                "workingType", "1", "balanceType", "3", "workTypeId", "1");
        // Sends the worker's resume to the recruitment found above, which is what makes the row
        // appear on the company's screen.
        AppRun.post("https://labour-service.example/laowu/qryRecruitInfo", "requireIds", require.group(1),
                "workerId", workerId);

        RecyclerView list = open(home).findViewById(R.id.rc_workerPresum_list);

        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1, 5000));
        View row = list.getChildAt(0);
        assertEquals("Chen", text(row, R.id.tv_workerr_name1));
        assertEquals("8年", text(row, R.id.tv_jobYear1));
        assertEquals("月结", text(row, R.id.tv_salaray1));
        assertEquals("正在找工作", text(row, R.id.tv_inJob1));
    }

    @Test
    public void rowIsHiddenForWorkersAndListIsEmptyWithoutResumes() throws Exception {
        Activity worker = AppRun.home("13906000503", false, "Wei");
        AppRun.tap(worker.findViewById(R.id.rb_home_me));
        // On a worker account the received-resumes entry on the me tab is GONE, not just disabled.
        assertEquals(View.GONE, worker.findViewById(R.id.ll_mygetPresum).getVisibility());

        Activity home = AppRun.home("13906000504", true, "Jiang Build");
        RecyclerView list = open(home).findViewById(R.id.rc_workerPresum_list);

        // The result is ignored: the wait only gives the list time to load, and the item count
        // below must still be 0.
        AppRun.waitFor(() -> list.getChildCount() > 0, 2000);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Opens "received resumes" from the my-page tab. */
    private static Activity open(Activity home) {
        AppRun.tap(home.findViewById(R.id.rb_home_me));
        AppRun.tap(home.findViewById(R.id.ll_mygetPresum));
        Activity list = AppRun.follow(5000);
        assertEquals(WorkerPresumActivity.class, list.getClass());
        return list;
    }

    /**
     * Reads a row's TextView text; the id must name a TextView inside that row or the cast or
     * getText call throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
