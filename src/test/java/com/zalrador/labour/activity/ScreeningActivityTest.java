/*
 * Robolectric tests for the filter screen reached from the info hall's title bar, and for the
 * result list it opens. filter walks from the home page to the filter screen, result picks an
 * optional work type, confirms and waits until the named entry is listed, and open taps that entry
 * to reach its detail screen. Other test classes reuse these static helpers to reach worker and
 * team details, so their flow must stay stable.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreeningActivityTest {

    /** The home page's info hall (信息大厅), then the filter of its title bar. */
    static Activity filter(Activity home) {
        // Each call starts from the home page and opens a new hall, so the helpers can be called
        // again on the same home.
        home.findViewById(R.id.btn_fabao).performClick();
        Activity hall = AppRun.follow(5000);
        hall.findViewById(R.id.tv_right1).performClick();
        Activity screen = AppRun.follow(5000);
        assertEquals(ScreeningActivity.class, screen.getClass());
        return screen;
    }

    /** Filters with the chosen work type (or none) and waits for the result list to show the name. */
    static ListView result(Activity home, String workType, String name) {
        Activity screen = filter(home);
        if (workType != null) {
            // Work types arrive from the server, so the option is waited for before it is tapped.
            AppRun.waitFor(() -> AppRun.texts(screen).contains(workType), 5000);
            AppRun.clickText(screen, workType);
        }
        // With workType null no option is tapped, and the filter is confirmed with its defaults.
        screen.findViewById(R.id.tv_sx_sure).performClick();
        Activity result = AppRun.follow(5000);
        assertEquals(ResultActivity.class, result.getClass());
        ListView list = (ListView) result.findViewById(R.id.lv_result_lv);
        // Returns only after the named entry is listed, so callers can assert on the rows right
        // away.
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).toString().contains(name), 5000));
        return list;
    }

    /** Filters from the info hall, then taps the result that shows the name; returns the detail screen. */
    static Activity open(Activity home, String workType, String name) {
        // clickRow taps the row whose text contains the name; the screen it starts is returned
        // without checking its class.
        AppRun.clickRow(result(home, workType, name), name);
        return AppRun.follow(5000);
    }

    @Test
    public void workerFiltersDemandsByWorkType() throws Exception {
        int company = AppRun.signUp("13905000041", "123456", true, "Pipe Co");
        // Two demands of the same company differ only in work type, so the filter must keep one
        // and drop the other.
        AppRun.postDemand(company, "Pipe job 41", 5);
        AppRun.postDemand(company, "Wall job 41", 1);
        Activity home = AppRun.stillHome("13905000042", false, "Sun");
        ListView list = result(home, "水暖工", "Pipe job 41");
        assertFalse(AppRun.rows(list).toString().contains("Wall job 41"));

        AppRun.clickRow(list, "Pipe job 41");
        Activity detail = AppRun.follow(5000);
        assertEquals(ProjestDetailActivity.class, detail.getClass());
        // The whole text list is the failure message, so a missing name shows what was on screen.
        assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).contains("Pipe job 41")
                && AppRun.texts(detail).contains("Pipe Co") && AppRun.texts(detail).contains("水暖工"));
    }

    @Test
    public void companyFiltersTeamsInADateRangeWithNoMatch() throws Exception {
        int worker = AppRun.signUp("13905000043", "123456", false, "Ma");
        AppRun.postTeam(worker, "Ma team", 2);
        Activity home = AppRun.stillHome("13905000044", true, "Date Co");
        Activity screen = filter(home);
        // The date option requires a start time, so confirming without one shows a toast and stays
        // on this screen.
        screen.findViewById(R.id.tv_sx_zd).performClick();
        screen.findViewById(R.id.tv_sx_sure).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_sx_stime).performClick();
        // Each call answers one date picker, first the start and then the end.
        AppRun.pickDate(500);
        AppRun.pickDate(501);
        screen.findViewById(R.id.tv_sx_sure).performClick();
        Activity result = AppRun.follow(5000);
        ListView list = (ListView) result.findViewById(R.id.lv_result_lv);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 5000));
        // A filter that matches nothing still sets an adapter, with no rows and the empty view
        // shown.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, result.findViewById(R.id.lv_result_lv_empty).getVisibility());

        // the same filter without the dates finds the team
        assertEquals(WorkerDetailActivity.class, open(home, null, "Ma team").getClass());
    }
}
