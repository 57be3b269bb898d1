/*
 * Checks the worker profile screen reached at a fresh worker's first login. The form is filled
 * through a sex dialog and three pickers, saved, and home opens with the profile stored.
 * fillAndSubmit drives each picker in turn and hands its result back before opening the next, and
 * the last test checks the toasts for missing fields, area before city, and the three-skill limit.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Perfectdata2ActivityTest {

    /** Waits for an item with this text on the screen and taps it. */
    private static void tap(Activity a, String text) {
        // The wait's result is not checked; if the text never shows, viewWithText returns null
        // here and the click throws a NullPointerException.
        AppRun.waitFor(() -> AppRun.viewWithText(a, text) != null, 5000);
        AppRun.viewWithText(a, text).performClick();
    }

    /** Opens a picker from the profile screen, runs the pick and hands its result back. */
    private static Activity pick(Activity profile, int opener) {
        // Only opens the picker; callers choose, then hand its result back with AppRun.giveResult.
        profile.findViewById(opener).performClick();
        return AppRun.follow(5000);
    }

    /** Fills the profile form through its pickers (skills, city, area) and presses OK. */
    private static void fillAndSubmit(Activity profile) {
        ((EditText) profile.findViewById(R.id.et_pf_name)).setText("Chen");
        ((EditText) profile.findViewById(R.id.et_pf_age)).setText("35");
        profile.findViewById(R.id.ll_per_sex).performClick();
        // Clicks the first item of the sex dialog, expected below to set 男.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

        Activity skills = pick(profile, R.id.ll_pd_jn);
        tap(skills, "木工");
        tap(skills, "电工");
        skills.findViewById(R.id.tv_right1).performClick();
        // The result must be given back before the city picker opens, so the profile already shows
        // the skills.
        AppRun.giveResult(profile, skills);

        Activity cities = pick(profile, R.id.ll_pd_city);
        assertEquals(ChoiceCityActivity.class, cities.getClass());
        ListView list = cities.findViewById(R.id.lv_choice_city);
        TextView xian = AppRun.viewWithText(cities, "西安市");
        // The click goes through the ListView with the item's position, so its item-click listener
        // receives the choice.
        list.performItemClick(xian, list.getPositionForView(xian), 0);
        AppRun.giveResult(profile, cities);

        Activity areas = pick(profile, R.id.ll_area_choice);
        // The area list for 西安市 leaves out the 市辖区 entry.
        assertNull(AppRun.viewWithText(areas, "市辖区"));
        tap(areas, "雁塔区");
        areas.findViewById(R.id.tv_right1).performClick();
        // Areas can only be picked once a city has been given back.
        AppRun.giveResult(profile, areas);

        assertEquals("男", ((TextView) profile.findViewById(R.id.et_pf_sex)).getText().toString());
        // Picked skills are joined with commas in tap order.
        assertEquals("木工,电工", ((TextView) profile.findViewById(R.id.et_pj_jn)).getText().toString());
        assertEquals("雁塔区", ((TextView) profile.findViewById(R.id.tv_area_choice)).getText().toString());
        profile.findViewById(R.id.btn_ok2).performClick();
    }

    @Test
    public void workerCompletesTheProfileAndGoesHome() throws Exception {
        int id = AppRun.register("13903000601", "123456", false);
        Activity profile = AppRun.startLoggedIn("13903000601", "123456", 2, null);
        assertEquals(Perfectdata2Activity.class, profile.getClass());

        fillAndSubmit(profile);
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        assertEquals(id, AbSharedUtil.getInt(home, "workerId"));
        assertEquals("Chen", AbSharedUtil.getString(home, "name"));
        assertEquals("西安市", AbSharedUtil.getString(home, "city"));
        assertEquals("雁塔区", AbSharedUtil.getString(home, "area"));
        // 木工 and 电工 are stored as ids 2 and 4, the same ids the one-key tests post for those
        // types.
        assertEquals("2,4", AbSharedUtil.getString(home, "worktypeId"));
        assertEquals(10086, AbSharedUtil.getInt(home, "isLogin"));
    }

    @Test
    public void workerProfileWithAPhotoUploadsIt() throws Exception {
        AppRun.register("13903000603", "123456", false);
        Activity profile = AppRun.startLoggedIn("13903000603", "123456", 2, null);

        AppRun.choosePhoto(profile, R.id.ll_iv_icon2);
        fillAndSubmit(profile);
        Activity home = AppRun.follow(5000);

        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue(AbSharedUtil.getString(home, "photo").startsWith("files/"));
    }

    @Test
    public void profileAsksForEachFieldAndTheCityBeforeTheArea() throws Exception {
        AppRun.register("13903000602", "123456", false);
        Activity profile = AppRun.startLoggedIn("13903000602", "123456", 2, null);

        profile.findViewById(R.id.ll_area_choice).performClick();
        // Opening the area picker before any city is chosen is blocked with a toast.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.btn_ok2).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.et_pf_name)).setText("Chu");
        profile.findViewById(R.id.btn_ok2).performClick();
        assertEquals("请输入性别", ShadowToast.getTextOfLatestToast());
        // None of the rejected submits opened a screen.
        assertNull(AppRun.nextScreen());

        Activity skills = pick(profile, R.id.ll_pd_jn);
        AppRun.waitFor(() -> AppRun.viewWithText(skills, "瓦工") != null, 5000);
        skills.findViewById(R.id.tv_right1).performClick();
        // Confirming with no skill chosen is refused.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        for (String skill : new String[]{"瓦工", "木工", "钢筋工", "电工"}) {
            tap(skills, skill);
        }
        // The fourth tap is refused with the limit toast, and the picker stays open.
        assertEquals("最多选择3项技能", ShadowToast.getTextOfLatestToast());
        assertFalse(skills.isFinishing());
    }
}
