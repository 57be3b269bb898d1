/*
 * Robolectric tests for the worker talent list that a company sees. openWorkers logs in a company,
 * covers its home page and starts the list directly with workerType 1. The tests check a worker's
 * row, the resume shown on tapping it, a view count that rises once per opening both on screen and
 * on the server, the publish button, and the hint shown when a search matches no one.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.phase2.PersonalDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The talent list of workers (nothing in the app opens it; it is started as registered). */
@RunWith(RobolectricTestRunner.class)
public class WorkerListActivityTest {

    /**
     * Base address of the worker-profile and index endpoints used here.
     */
    static final String API = "https://www.api-host.example/laowu/";

    /** The worker list, started from a company's home page (whose login saved the work types). */
    static Activity openWorkers(String tel) throws Exception {
        Activity home = AppRun.home(tel, true, "Boss");
        AppRun.cover(home);
        // workerType 1 is passed as an int extra; the list starts on top of the covered home page.
        return AppRun.start(new Intent(home, WorkerListActivity.class).putExtra("workerType", 1));
    }

    @Test
    public void workerOpensWithTheResumeAndEachViewCountsOnce() throws Exception {
        int worker = AppRun.signUp("13907003001", "123456", false, "Sun");
        // Fills the worker's resume through the API with work type 10 and the details checked on
        // the detail screen below.
        AppRun.post(API + "addMineData", "workerId", String.valueOf(worker), "workerName", "Sun", "workTypeId", "10",
                "workingYears", "6", "workerSex", "1", "workerAge", "41", "serviceCity", "Xian", "mineDesc", "Careful",
                "projectName", "Airport");
        Activity list = openWorkers("13907003002");
        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        // Rows come from the server, so the first one is waited for before it is read.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 0, 10000));
        // 10 is 普工; 1 (瓦工), whose digits it holds, is not the worker's
        assertTrue(AppRun.rows(rows).get(0).containsAll(List.of("Sun", "求职工种：普工", "0")));

        // Opening the same worker twice must show a view count of 1 and then 2.
        for (int view = 1; view <= 2; view++) {
            rows.getChildAt(0).performClick();
            Activity detail = AppRun.follow(5000);
            assertEquals(PersonalDetailsActivity.class, detail.getClass());
            assertTrue(AppRun.texts(detail).containsAll(List.of("Sun", "普工", "13907003001",
                    "男 | 41岁 | Xian | 工作6年", "Careful", "Airport")));
            String count = String.valueOf(view);
            // The fourth text of the first row is its view count; the list refreshes it after each
            // opening.
            assertTrue(AppRun.waitFor(() -> AppRun.rows(rows).get(0).get(3).equals(count), 10000));
            // Finishing the detail returns to the list so the next tap reaches the row again.
            detail.finish();
        }
        // The server's index reply for the worker must show two reads too.
        assertTrue(AppRun.post(API + "api/appIndex", "workerName", "Sun").contains("\"readNum\":2"));

        list.findViewById(R.id.iv_gongzuo_fab).performClick();
        assertEquals(PersonFaBuActivity.class, AppRun.follow(5000).getClass());
    }

    @Test
    public void searchForANameNoWorkerHasShowsTheHint() throws Exception {
        AppRun.signUp("13907003101", "123456", false, "Qian");
        Activity list = openWorkers("13907003102");
        assertTrue(AppRun.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rc_worker_list)).getChildCount() > 0, 10000));
        ((EditText) list.findViewById(R.id.search_et_input)).setText("Nobody 7-9");
        TextView hint = list.findViewById(R.id.tv_hint);
        assertTrue(AppRun.waitFor(() -> hint.getVisibility() == View.VISIBLE, 10000));
        // When nothing matches, the list itself is hidden as well as showing the hint.
        assertEquals(View.GONE, list.findViewById(R.id.rc_worker_list).getVisibility());
    }
}
