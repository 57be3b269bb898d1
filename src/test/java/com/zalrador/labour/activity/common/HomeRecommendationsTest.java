/*
 * Robolectric tests, run in a 360x760 dp screen configuration, that put a recruitment or a worker
 * profile on the server, log in as the other side and open the first recommended entry on the home
 * page. The job test checks the text of the details screen. The worker test checks the resume and
 * that the contact button starts a phone call to the worker's signup number. Both tests wait on
 * one specific field before comparing all texts.
 */
package com.zalrador.labour.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home page's two recommendation tabs lead to a job's and a worker's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeRecommendationsTest {

    static final String API = "https://www.api-host.example/laowu/";

    @Test
    public void recommendedJobOpensItsDetails() throws Exception {
        int company = AppRun.signUp("13907004001", "123456", true, "Li");
        // The detail assertions below expect these values as text: workerNumber 4 as "4人",
        // averageSalary 7500 as "7500元/月", workTypeId 3 as "钢筋工", balanceType 2 as "周结", and
        // workStartTime after the 发布日期 label.
        AppRun.post(API + "addRecruitInfo", "workTypeId", "3", "balanceType", "2", "averageSalary", "7500",
                "workerNumber", "4", "workStartTime", "2030-03-01", "projectName", "Station 7-5", "workZone", "Xian",
                "workDesc", "Tie rebar", "workQualification", "Own tools", "workerId", String.valueOf(company));
        Activity home = AppRun.home("13907004002", false, "Wang");
        RecyclerView jobs = home.findViewById(R.id.Rv_recyclerView);
        assertTrue(AppRun.waitFor(() -> jobs.getChildCount() > 0, 10000));

        // Clicking the first job row relies on the new recruitment being listed first or alone.
        jobs.getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        AppRun.cover(home);
        assertEquals(WorkDetailsActivity.class, detail.getClass());
        TextView people = detail.findViewById(R.id.tv_peopleCount);
        // Waiting for the people count to read "4人" makes sure the details have loaded before the
        // full text list is compared.
        assertTrue(AppRun.waitFor(() -> people.getText().toString().equals("4人"), 10000));
        assertTrue(AppRun.texts(detail).containsAll(List.of("钢筋工", "7500元/月", "周结", "发布日期：2030-03-01",
                "Tie rebar", "Own tools")));
    }

    @Test
    public void recommendedWorkerOpensTheResumeAndCallsTheWorker() throws Exception {
        int worker = AppRun.signUp("13907004101", "123456", false, "Zhao");
        AppRun.post(API + "addMineData", "workerId", String.valueOf(worker), "workerName", "Zhao", "workTypeId", "1",
                "workingType", "1", "balanceType", "3", "workingYears", "6", "serviceCity", "Xian", "workerAge", "41");
        Activity home = AppRun.home("13907004102", true, "Boss");
        // This tab switches the same Rv_recyclerView from jobs to workers.
        home.findViewById(R.id.tv_workerRecomand).performClick();
        RecyclerView workers = home.findViewById(R.id.Rv_recyclerView);
        // The wait needs the click target inside the first row as well as the row itself, so the
        // click below has something to hit.
        assertTrue(AppRun.waitFor(() -> workers.getChildCount() > 0
                && workers.getChildAt(0).findViewById(R.id.rl_onclick_listenter) != null, 10000));

        workers.getChildAt(0).findViewById(R.id.rl_onclick_listenter).performClick();
        Activity detail = AppRun.follow(5000);
        AppRun.cover(home);
        assertEquals(WorkersListDetailActivity.class, detail.getClass());
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(AppRun.waitFor(() -> name.getText().toString().equals("Zhao"), 10000));
        assertTrue(AppRun.texts(detail).containsAll(List.of("41岁", "求职工种：瓦工", "正在找工作", "Xian")));

        // CALL_PHONE is granted before the click so the contact button can start ACTION_CALL. The
        // expected number is the worker's own signup number.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.btn_contact).performClick();
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13907004101", call.getDataString());
    }
}
