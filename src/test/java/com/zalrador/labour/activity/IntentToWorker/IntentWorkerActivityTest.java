/*
 * Robolectric tests that reach the recommended-worker list from the grid entry on a company home
 * page, built with true as its flag. They check how worker resumes posted to the server appear
 * there. openList returns only once the RecyclerView has at least one row, so each test starts
 * from a loaded list. A resume is made by signing a worker up and posting addMineData for the
 * returned id. The tests then check the row texts, the detail page and its call intent, the map
 * entry, and a state-and-pay filter followed by the newest reload.
 */
package com.zalrador.labour.activity.IntentToWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Find workers: the home grid's entry, the recommended workers, a worker's details, filters and map. */
@RunWith(RobolectricTestRunner.class)
public class IntentWorkerActivityTest {

    static final String API = "https://www.api-host.example/laowu/";

    /** From a company's home page, the recommended-worker list with its rows loaded. */
    static Activity openList(String tel) throws Exception {
        Activity home = AppRun.home(tel, true, "Boss");
        home.findViewById(R.id.all_find_job).performClick();
        Activity list = AppRun.follow(5000);
        AppRun.cover(home);
        assertEquals(IntentWorkerActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 0, 10000));
        return list;
    }

    @Test
    public void findsAWorkerWithAResumeOpensItAndCalls() throws Exception {
        int worker = AppRun.signUp("13907002001", "123456", false, "Zhao");
        // Work types 1,3 and balance type 3 are expected to show as 瓦工,钢筋工 and 月结, along with the
        // years as 6年.
        AppRun.post(API + "addMineData", "workerId", String.valueOf(worker), "workerName", "Zhao", "workTypeId", "1,3",
                "workingType", "1", "balanceType", "3", "workingYears", "6", "serviceCity", "Xian");
        Activity list = openList("13907002002");
        // Only row 0 is read, so this check relies on this worker's resume being listed first.
        assertTrue(AppRun.rows((android.support.v7.widget.RecyclerView) list.findViewById(R.id.rc_worker_list)).get(0)
                .containsAll(List.of("Zhao", "6年", "月结", "瓦工,钢筋工", "正在找工作")));

        ((RecyclerView) list.findViewById(R.id.rc_worker_list)).getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        assertEquals(WorkersDetailActivity.class, detail.getClass());
        assertTrue(AppRun.texts(detail).containsAll(List.of("Zhao", "求职工种:瓦工,钢筋工", "正在找工作", "6年", "Xian")));
        // CALL_PHONE is granted just before the contact press, and the resulting intent must be
        // ACTION_CALL with a tel: URI holding the worker's sign-up number.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.btn_contact).performClick();
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13907002001", call.getDataString());

        list.findViewById(R.id.tv_map).performClick();
        assertEquals(WorkerMapActivity.class, AppRun.follow(5000).getClass());
    }

    /** A worker whose resume says looking for work (正在找工作), paid as balanceType says. */
    static void resume(String tel, String name, String balanceType) throws Exception {
        // AppRun.signUp returns the new worker's id, which becomes the workerId field as a string.
        AppRun.post(API + "addMineData", "workerId", "" + AppRun.signUp(tel, "123456", false, name), "workerName", name,
                "workingType", "1", "balanceType", balanceType);
    }

    /** Whether the list (all its rows) shows the one name and not the other. */
    static boolean shows(RecyclerView rows, String shown, String hidden) {
        // Joins the texts of every row into one string, so a name also matches when it is only
        // part of a longer text.
        String all = AppRun.rows(rows).toString();
        return all.contains(shown) && !all.contains(hidden);
    }

    @Test
    public void filterOfStateAndPayThenNewestLeaveOnlyTheMatchingWorkers() throws Exception {
        resume("13907002102", "Daily One", "1");
        resume("13907002103", "Monthly Two", "3");
        Activity list = openList("13907002101");
        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        list.findViewById(R.id.tv_shaixuan).performClick();
        Activity filter = AppRun.follow(5000);
        assertEquals(WorkerListShaiXuanActivity.class, filter.getClass());
        GridView pay = filter.findViewById(R.id.gv_worker_xinzidaiyu);
        // Waits until the pay grid has more than two cells, so its first cell exists before it is
        // clicked.
        assertTrue(AppRun.waitFor(() -> pay.getChildCount() > 2, 10000));
        for (GridView g : new GridView[]{filter.findViewById(R.id.gv_worker_qzstate), pay}) {
            g.getChildAt(0).findViewById(R.id.btn_gv_jn).performClick(); // 正在找工作, 日结
        }
        filter.findViewById(R.id.tv_sure).performClick();
        // The filter's result reaches the list through AppRun.returnResult before the rows are
        // checked.
        AppRun.returnResult(list, filter);
        assertTrue(AppRun.waitFor(() -> shows(rows, "Daily One", "Monthly Two"), 10000));

        // A daily-paid worker added after filtering must appear after the newest reload while the
        // monthly worker stays hidden, which shows the reload keeps the filter.
        resume("13907002104", "Daily Three", "1");
        list.findViewById(R.id.tv_new).performClick();
        assertTrue(AppRun.waitFor(() -> shows(rows, "Daily Three", "Monthly Two"), 10000));
    }
}
