/*
 * Robolectric tests that start the project list and several profile and publish screens directly
 * by Intent. recruit has a company post a recruitment, and openProjects logs a second account in
 * and waits for the project list. The tests check the row texts, the details screen, the call
 * button, and a view counter shown as the row's fifth text. One test deletes the recruitment on
 * the server after the list has loaded, and expects the details screen to report it gone while the
 * counter stays at 0.
 */
package com.zalrador.labour.activity.phase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.CompanyFaBuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The project list and the profile and publish pages beside it (none is opened by the app's code). */
@RunWith(RobolectricTestRunner.class)
public class ManagerTalentActivityTest {

    static final String API = "https://www.api-host.example/laowu/";

    /** A company posts a monthly-paid recruitment; returns the company id. */
    static int recruit(String tel, String project) throws Exception {
        int company = AppRun.signUp(tel, "123456", true, "Li");
        // These values feed the expectations below: averageSalary 9000 shows as "9000/月" and
        // workerNumber 3 as "招聘人数：3人", and balanceType 3 is expected to read "结算方式：月结".
        AppRun.post(API + "addRecruitInfo", "workTypeId", "7", "balanceType", "3", "averageSalary", "9000",
                "workerNumber", "3", "workStartTime", "2030-04-01", "projectName", project, "workZone", "Xian",
                "workDesc", "Weld beams", "workerId", String.valueOf(company));
        return company;
    }

    static Activity openProjects(String tel) throws Exception {
        Activity home = AppRun.home(tel, false, "Wang");
        AppRun.cover(home);
        Activity list = AppRun.start(new Intent(home, ManagerTalentActivity.class));
        // Blocks for up to 10 s until the list has at least one row, so a list that never loads
        // fails here rather than in a later click.
        assertTrue(AppRun.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rc_worker_list)).getChildCount() > 0, 10000));
        return list;
    }

    @Test
    public void projectOpensItsDetailsAndTheViewIsCounted() throws Exception {
        recruit("13907003201", "Hangar 7-6");
        Activity list = openProjects("13907003202");
        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        // The fifth text of the first row is the view count, which is 0 before anyone has opened
        // the project.
        assertEquals(List.of("Hangar 7-6", "工作地点：Xian", "结算方式：月结", "9000/月", "0"), AppRun.rows(rows).get(0));

        rows.getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        assertEquals(ProjectDetailsActivity.class, detail.getClass());
        assertTrue(AppRun.texts(detail).containsAll(List.of("Hangar 7-6", "工资：9000/月", "招聘人数：3人",
                "招工企业：Li", "联系人：Li", "Weld beams")));
        // Opening the details is expected to raise the list's count to 1, and the wait gives that
        // update time to reach the list.
        assertTrue(AppRun.waitFor(() -> AppRun.rows(rows).get(0).get(4).equals("1"), 10000));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.ll_work_call).performClick();
        assertEquals("tel:13907003201", AppRun.nextStarted().getDataString());
    }

    @Test
    public void projectTakenDownAfterListingCountsNoView() throws Exception {
        int company = recruit("13907003301", "Depot 7-7");
        Activity list = openProjects("13907003302");
        // The recruitment id is taken from the server's list reply with a regex. For a reply
        // containing "requireId":57, group 1 is "57".
        Matcher id = Pattern.compile("\"requireId\":(\\d+)").matcher(AppRun.post(API + "qryRecruitList", "workerId", String.valueOf(company)));
        assertTrue(id.find());
        // Deleting after the list has loaded leaves a row on screen for an item that is already
        // gone.
        AppRun.post("https://www.labour-app.example/laowu/gyb/delrequire", "requireId", id.group(1), "companyId", String.valueOf(company));

        RecyclerView rows = list.findViewById(R.id.rc_worker_list);
        rows.getChildAt(0).performClick();
        Activity detail = AppRun.follow(5000);
        assertTrue(AppRun.texts(detail).contains("Depot 7-7"));
        // The details still show the project name from the row, but the server replies that the
        // item no longer exists, and the count is not raised.
        assertTrue(AppRun.waitFor(() -> "该信息已不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("0", AppRun.rows(rows).get(0).get(4));
    }

    @Test
    public void profileAndPublishPagesOpen() throws Exception {
        Activity home = AppRun.home("13907003401", false, "Wang");
        AppRun.cover(home);
        Activity info = AppRun.start(new Intent(home, PersonalInfoActivity.class));
        info.findViewById(R.id.tv_right1).performClick();
        // In this test, the save button on this screen only has to show a toast reading 保存; no
        // server call is checked.
        assertEquals("保存", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(AppRun.start(new Intent(home, CompanyInfoActivity.class))).contains("企业信息"));
        assertTrue(AppRun.texts(AppRun.start(new Intent(home, PersonalPublishActivity.class))).contains("我的发布"));
        assertTrue(AppRun.texts(AppRun.start(new Intent(home, CompanyPublishActivity.class))).contains("企业发布"));
        assertTrue(AppRun.texts(AppRun.start(new Intent(home, CompanyFaBuActivity.class))).contains("企业发布"));
    }
}
