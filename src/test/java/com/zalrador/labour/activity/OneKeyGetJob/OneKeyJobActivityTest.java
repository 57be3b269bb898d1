/*
 * Exercises the one-key job search from a worker's home grid: the job list, a job's detail with
 * resume sending and calling, the work-type filter under both sort orders, the map of posting
 * places, and a job removed after the list loaded. recruit posts jobs directly to the server under
 * a new company, openList signs in a worker and waits for rows, and shownTypes reads the first
 * text of each row. Every test posts its jobs before opening the list.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Find a job in one step: the home grid's entry, its list, filters, map and job details. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyJobActivityTest {

    /**
     * Base URL for server calls the tests make directly; endpoint names are appended.
     */
    static final String API = "https://www.api-host.example/laowu/";

    /** A company posts a recruitment as Alterinfo1Activity does; returns the company id. */
    static int recruit(String tel, String project, String workTypeId, String balanceType, String... more) throws Exception {
        // The company name takes the tel from index 7 on; an 11-digit number gives its last four
        // digits.
        int company = AppRun.signUp(tel, "123456", true, "Li " + tel.substring(7));
        // The form is a flat list of alternating keys and values; averageSalary 8 and workerNumber
        // 5 are what the list and detail checks expect.
        List<String> form = new ArrayList<>(List.of("workTypeId", workTypeId, "balanceType", balanceType,
                "averageSalary", "8", "workerNumber", "5", "workStartTime", "2030-01-01", "projectName", project,
                "workZone", "Xian", "workDesc", "Lay bricks", "workQualification", "Two years", "workerId", String.valueOf(company)));
        // Extra pairs, such as lat and dimension for the map test, go after the fixed fields; an
        // odd count would break the key and value pairing.
        form.addAll(List.of(more));
        AppRun.post(API + "addRecruitInfo", form.toArray(new String[0]));
        return company;
    }

    /** From a worker's home page, the one-key job list with its rows loaded. */
    static Activity openList(String tel) throws Exception {
        Activity home = AppRun.home(tel, false, "Wang");
        home.findViewById(R.id.all_find_worker).performClick();
        Activity list = AppRun.follow(5000);
        AppRun.cover(home);
        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        // Waits up to 10 s for at least one row, so callers can read rows at once.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 0, 10000));
        return list;
    }

    /** The work type of each row of the list (the first text of a row). */
    static List<String> shownTypes(Activity list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : AppRun.rows((android.support.v7.widget.RecyclerView) list.findViewById(R.id.rc_worker_list))) {
            // Takes the first text of each row; a row with no text would make get(0) throw.
            out.add(row.get(0));
        }
        return out;
    }

    @Test
    public void findsAJobFromTheHomeGridSendsAResumeAndCalls() throws Exception {
        recruit("13907001001", "Bridge 7-1", "2", "3");
        Activity list = openList("13907001002");
        assertEquals(OneKeyJobActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        // workTypeId 2 is expected as 木工, balanceType 3 as 月结 and averageSalary 8 as 8.0K/月.
        assertTrue(AppRun.texts(list).containsAll(List.of("木工", "8.0K/月", "月结", "Xian")));

        rows.getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        TextView people = detail.findViewById(R.id.tv_peopleCount);
        assertTrue(AppRun.waitFor(() -> people.getText().toString().equals("5人"), 10000));
        // The detail screen writes the salary with a lower-case k, unlike the list.
        assertTrue(AppRun.texts(detail).containsAll(List.of("木工", "8.0k/月", "月结", "Lay bricks", "Two years", "Xian")));

        detail.findViewById(R.id.btn_submitPresum).performClick();
        assertTrue(AppRun.waitFor(() -> "简历投递成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String worker = String.valueOf(android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("workerId", 0));
        // The server's project list for this worker must now name the job's project.
        assertTrue(AppRun.post(API + "api/findWorkerProjectList", "workerId", worker).contains("Bridge 7-1"));

        // The call permission is granted first so the contact button starts a call intent
        // directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.btn_contact).performClick();
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the posting company's login number.
        assertEquals("tel:13907001001", call.getDataString());
    }

    @Test
    public void filterOfAWorkTypeShowsOnlyThatTypeUnderBothOrders() throws Exception {
        recruit("13907001101", "Wiring 7-2", "4", "1");
        recruit("13907001102", "Roof 7-2", "2", "3");
        Activity list = openList("13907001103");
        // workTypeId 4 is expected as 电工 and 2 as 木工, so both must show before filtering.
        assertTrue(AppRun.waitFor(() -> shownTypes(list).containsAll(List.of("电工", "木工")), 5000));

        list.findViewById(R.id.tv_shaixuan).performClick();
        Activity filter = AppRun.follow(5000);
        GridView types = filter.findViewById(R.id.gv_worker_jn);
        // Both grids load their cells, so the wait needs more than three type cells, since index 3
        // is used next, and at least one cell in the other grid.
        assertTrue(AppRun.waitFor(() -> types.getChildCount() > 3 && ((GridView) filter.findViewById(R.id.gv_worker_xz)).getChildCount() > 0, 10000));
        View electrician = types.getChildAt(3).findViewById(R.id.btn_gv_jn);
        assertEquals("电工", ((TextView) electrician).getText().toString());
        electrician.performClick();
        filter.findViewById(R.id.tv_sure).performClick();
        assertTrue(filter.isFinishing());
        // The filter's result is passed back to the list by hand before the order buttons are
        // pressed.
        AppRun.returnResult(list, filter);

        for (int order : new int[]{R.id.tv_new, R.id.tv_reconmand}) {
            list.findViewById(order).performClick();
            // Waits for the filter to take effect under this order; then every row must be 电工.
            assertTrue(AppRun.waitFor(() -> !shownTypes(list).contains("木工") && shownTypes(list).contains("电工"), 10000));
            for (String type : shownTypes(list)) {
                assertEquals("电工", type);
            }
        }
    }

    @Test
    public void mapMarksThePlaceAWorkWasPostedAt() throws Exception {
        // dimension carries the longitude: the marker below is matched with latitude 34.25 and
        // longitude 108.95.
        recruit("13907001201", "Dam 7-3", "5", "2", "lat", "34.25", "dimension", "108.95");
        Activity list = openList("13907001202");

        list.findViewById(R.id.tv_map).performClick();
        Activity map = AppRun.follow(5000);
        assertEquals(WorkPlaceMapActivity.class, map.getClass());
        MapView view = map.findViewById(R.id.mv_work_place_map);
        assertTrue(AppRun.waitFor(() -> {
            for (Overlay o : view.getMap().getOverlays()) {
                // Every overlay's options are cast to MarkerOptions, so any other overlay type
                // would throw here.
                MarkerOptions m = (MarkerOptions) o.getOptions();
                // Exact double comparison, so the marker must hold the posted values unchanged.
                if (m.getPosition().latitude == 34.25 && m.getPosition().longitude == 108.95) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    @Test
    public void aJobTakenDownAfterListingShowsOnlyWhatTheListCarried() throws Exception {
        int company = recruit("13907001301", "Pier 7-4", "6", "3");
        Activity list = openList("13907001302");
        Matcher id = Pattern.compile("\"requireId\":(\\d+)").matcher(AppRun.post(API + "qryRecruitList", "workerId", String.valueOf(company)));
        assertTrue(id.find());
        // The job is deleted after the list has loaded, so the row still carries it.
        AppRun.post("https://www.labour-app.example/laowu/gyb/delrequire", "requireId", id.group(1), "companyId", String.valueOf(company));

        ((RecyclerView) list.findViewById(R.id.rc_worker_list)).getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        // The condition never holds, so this waits out the 1500 ms before checking what the detail
        // shows.
        AppRun.waitFor(() -> false, 1500);
        // The work type comes from the row (workTypeId 6 as 油漆工), while the head count and
        // description, which only the server supplies, stay empty.
        assertEquals("油漆工", ((TextView) detail.findViewById(R.id.tv_ProductName)).getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_peopleCount)).getText().toString());
        assertFalse(AppRun.texts(detail).contains("Lay bricks"));
    }
}
