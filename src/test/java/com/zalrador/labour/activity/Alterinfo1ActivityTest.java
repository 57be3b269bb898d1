/*
 * Robolectric tests that drive the company recruitment form, Alterinfo1Activity, from the home
 * screen's "me" entry. Each test logs in through AppRun.home, taps views, and picks up each newly
 * opened screen with AppRun.follow. The work type and pay pickers are filled with pickFirst, and
 * their choice is handed back to the form with AppRun.returnResult. The tests then check toasts,
 * whether the form finishes, and what the server sends back for the company.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.Me.WorkTypeActivity;
import com.zalrador.labour.activity.Me.WorkerXinZiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Alterinfo1ActivityTest {

    /**
     * A full successful post. The first work type and the first pay option are picked, every text
     * field is filled, and the posted record is read back.
     */
    @Test
    public void companyPostsRecruitmentFromMyPage() throws Exception {
        Activity home = AppRun.home("13906000001", true, "Hua");
        AppRun.tap(home.findViewById(R.id.rb_home_me));
        AppRun.tap(home.findViewById(R.id.ll_me_info));
        Activity form = AppRun.follow(5000);
        assertEquals(Alterinfo1Activity.class, form.getClass());

        AppRun.tap(form.findViewById(R.id.ll_alter_workType));
        Activity types = AppRun.follow(5000);
        assertEquals(WorkTypeActivity.class, types.getClass());
        pickFirst(types, R.id.gv_workType);
        AppRun.returnResult(form, types);
        // The label of the first cell in the work type grid must show up on the form once the
        // picker's result is returned.
        assertEquals("瓦工", ((TextView) form.findViewById(R.id.tv_alter_workType)).getText().toString());

        AppRun.tap(form.findViewById(R.id.ll_alter_workerMoney));
        Activity pay = AppRun.follow(5000);
        assertEquals(WorkerXinZiActivity.class, pay.getClass());
        pickFirst(pay, R.id.gv_workXinzi);
        AppRun.returnResult(form, pay);

        type(form, R.id.tv_alter_specificMoney, "300");
        type(form, R.id.tv_alter_PresumePeople, "5");
        type(form, R.id.tv_alter_age, "20");
        type(form, R.id.tv_alter_workDate, "30");
        type(form, R.id.et_alter_projectName, "Bridge");
        type(form, R.id.tv_alter_workPlace, "Xi'an");
        type(form, R.id.tv_alter_jobDesc, "Bricks");
        type(form, R.id.tv_alter_jobConditions, "Two years");
        type(form, R.id.tv_alter_projectIntroduce, "A bridge");
        AppRun.tap(form.findViewById(R.id.tv_right1));

        // The form closes itself on success, so its finishing state within 5000 ms is the sign
        // that saving worked.
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("发布成功"));
        // the start date sent is the one the form shows (today, untouched); no gender was picked, so none is sent
        String day = ((TextView) form.findViewById(R.id.tv_selected_date)).getText().toString();
        // Queries the recruitment list with the company id the app saved after login, sent under
        // the key workerId.
        String posted = AppRun.post("https://www.api-host.example/laowu/qryRecruitList", "workerId", "" + AppRun.savedId("companyId"));
        // Passing day as the message shows the expected date when this check fails.
        assertTrue(day, posted.contains("\"workStartTime\":\"" + day + "\""));
        assertFalse(posted, posted.contains("workerSex"));
    }

    /**
     * Checks the form's validation order. An empty form stops at the first message, about specific
     * pay. With every field filled except the project introduction, it stops at that one. Once all
     * text is present, the missing work type and pay are reported later, after a server round
     * trip.
     */
    @Test
    public void recruitmentNeedsEveryFieldAndTheServerWantsATypeAndPay() throws Exception {
        Activity home = AppRun.home("13906000002", true, "Ding");
        AppRun.tap(home.findViewById(R.id.ll_me_info));
        Activity form = AppRun.follow(5000);
        View save = form.findViewById(R.id.tv_right1);

        AppRun.tap(save);
        assertTrue(ShadowToast.showedToast("请输入具体薪资"));
        type(form, R.id.tv_alter_specificMoney, "300");
        type(form, R.id.tv_alter_PresumePeople, "5");
        type(form, R.id.tv_alter_age, "20");
        type(form, R.id.tv_alter_workDate, "30");
        type(form, R.id.et_alter_projectName, "Road");
        type(form, R.id.tv_alter_workPlace, "Xi'an");
        type(form, R.id.tv_alter_jobDesc, "Paving");
        type(form, R.id.tv_alter_jobConditions, "None");
        AppRun.tap(save);
        assertTrue(ShadowToast.showedToast("请输入项目简介"));
        type(form, R.id.tv_alter_projectIntroduce, "A road");
        AppRun.tap(save);

        // Polled rather than asserted at once, because this toast comes only after the reply. The
        // form must stay open afterwards.
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("请选择工种和结算方式"), 5000));
        assertFalse(form.isFinishing());
    }

    /**
     * Confirming with nothing chosen is refused with a toast and the picker stays open. A second
     * pick is refused too, so the first cell remains the one returned.
     */
    @Test
    public void workTypePickerTakesOneChoiceAndInsistsOnIt() throws Exception {
        Activity home = AppRun.home("13906000003", true, "Liang");
        AppRun.tap(home.findViewById(R.id.ll_me_info));
        Activity form = AppRun.follow(5000);
        AppRun.tap(form.findViewById(R.id.ll_alter_workType));
        Activity types = AppRun.follow(5000);
        GridView grid = types.findViewById(R.id.gv_workType);
        // At least two cells must be loaded before the second cell can be tapped.
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 1, 5000));

        AppRun.tap(types.findViewById(R.id.tv_sure));
        assertTrue(ShadowToast.showedToast("请选择"));
        assertFalse(types.isFinishing());
        AppRun.tap(grid.getChildAt(0).findViewById(R.id.btn_gv_jn));
        AppRun.tap(grid.getChildAt(1).findViewById(R.id.btn_gv_jn));
        assertTrue(ShadowToast.showedToast("最多选择1项技能"));
        AppRun.tap(types.findViewById(R.id.tv_sure));

        AppRun.returnResult(form, types);
        assertEquals("瓦工", ((TextView) form.findViewById(R.id.tv_alter_workType)).getText().toString());
    }

    /**
     * Waits for the grid to load its cells, taps the button inside the first cell, and confirms.
     * It then requires that the picker is finishing, which is what lets returnResult hand the
     * choice back.
     */
    private static void pickFirst(Activity picker, int gridId) {
        GridView grid = picker.findViewById(gridId);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 0, 5000));
        AppRun.tap(grid.getChildAt(0).findViewById(R.id.btn_gv_jn));
        AppRun.tap(picker.findViewById(R.id.tv_sure));
        assertTrue(picker.isFinishing());
    }

    /**
     * Casts straight to EditText, so any id given here, including the tv_ ids, must be an EditText
     * or the cast throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
