/*
 * Covers the fellow-villager screen opened from the home page's tv_morePeople. moveTo rewrites a
 * worker's serviceCity on the server. Each test gives its workers a city code no other test uses,
 * so the grid counts only those workers. The first test expects the grid to show others in the
 * shared city, then the AddContryMenActivity list, and then adding one of them as a workmate. The
 * second test expects an empty grid for a worker who is alone in its city.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendCountrymenListActivityTest {

    /** Moves a worker to a service city of its own, so only this test's workers are fellow villagers. */
    static void moveTo(int workerId, String city) throws Exception {
        // The city is pasted into the JSON text without escaping, so it must not contain quotes or
        // backslashes.
        AppRun.post("https://www.labour-app.example/laowu/gyb/workerupdateuserInfo", "gsonStr",
                "{\"workerId\":" + workerId + ",\"serviceCity\":\"" + city + "\"}");
    }

    @Test
    public void homeShowsFellowVillagersThenAllTheirLetterGroupsAndAddsOne() throws Exception {
        int fellow = AppRun.signUp("13908000001", "123456", false, "Liu");
        // Wei only signs up and is moved at once; Liu is moved after Ma's home page is open.
        moveTo(AppRun.signUp("13908000004", "123456", false, "Wei"), "9801");
        Activity home = AppRun.home("13908000002", false, "Ma");
        moveTo(fellow, "9801");
        // All three moves finish before tv_morePeople is pressed, so the grid's request sees all
        // three workers in "9801".
        moveTo(AbSharedUtil.getInt(home, "workerId"), "9801");

        home.findViewById(R.id.tv_morePeople).performClick();
        Activity fellows = AppRun.follow(5000);

        assertEquals(RecommendCountrymenListActivity.class, fellows.getClass());
        GridView grid = fellows.findViewById(R.id.gv_workerFellow);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 10000));
        // Three workers share "9801", and the grid must hold exactly 2 entries, Liu among them.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(AppRun.texts(fellows).toString(), AppRun.texts(fellows).contains("Liu"));

        fellows.findViewById(R.id.tv_searchaddContryMen).performClick();
        Activity groups = AppRun.follow(5000);

        assertEquals(AddContryMenActivity.class, groups.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(groups).contains("Liu"), 10000));
        assertTrue(AppRun.texts(groups).contains("Wei"));
        // Finds the row by its text "Liu" and takes that row's own add button.
        View add = AppRun.row(groups.findViewById(R.id.rv_recyclerView), "Liu").findViewById(R.id.btn_addFriend);
        add.performClick();
        assertTrue(AppRun.waitFor(() -> "添加工友成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the add succeeds, that row's button is hidden.
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void aWorkerWithNoFellowVillagersSeesAnEmptyGrid() throws Exception {
        Activity home = AppRun.home("13908000003", false, "Niu");
        // No other worker in these tests uses "9802", so the fellow list should come back empty.
        moveTo(AbSharedUtil.getInt(home, "workerId"), "9802");

        home.findViewById(R.id.tv_morePeople).performClick();
        Activity fellows = AppRun.follow(5000);

        GridView grid = fellows.findViewById(R.id.gv_workerFellow);
        // The wait is only for an adapter to be set, because an empty result never makes the count
        // positive.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null, 10000));
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(fellows.isFinishing());
    }
}
