/*
 * Tests expert certification and expert pricing, both reached through the me tab of the home
 * screen. fromMe opens a screen from that tab, fill enters every text field of the certification
 * form, and prices types the three fees and submits. Each test checks toasts and whether the
 * screen finishes, and three of them also query the server for what was stored. Certification must
 * come first: without it the price screen refuses to save.
 */
package com.zalrador.labour.activity.AskAndExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExpertRenZhengActivtyTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens a screen from the "me" tab of home. */
    private static Activity fromMe(Activity home, int entry) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(entry).performClick();
        return AppRun.follow(5000);
    }

    /** Fills the certification form for the expert NAME (Expert, of NAME Build). */
    private static void fill(Activity form, String name) {
        type(form, R.id.et_name, name + " Expert");
        type(form, R.id.et_lever, "本科");
        type(form, R.id.et_jobAddress, name + " Build");
        type(form, R.id.et_professional, "土木");
        type(form, R.id.et_duties, "工程师");
        type(form, R.id.et_jobPosition, "项目经理");
        type(form, R.id.et_jobtime, "6");
        type(form, R.id.et_hobby, "模板");
    }

    /**
     * Types the chat, phone and door-service fees in that order and presses btn_submit2 straight
     * away, so an empty fee reaches the screen's own check.
     */
    private static void prices(Activity screen, String chat, String phone, String door) {
        type(screen, R.id.et_picZiXunFee, chat);
        type(screen, R.id.et_telephoneZiXunFee, phone);
        type(screen, R.id.et_doorService, door);
        screen.findViewById(R.id.btn_submit2).performClick();
    }

    @Test
    public void workerBecomesATemplateExpertAndSetsPrices() throws Exception {
        Activity home = AppRun.home("13911000021", false, "Sun");
        // The worker id is read before the form opens, for the server query at the end.
        int id = AbSharedUtil.getInt(home, "workerId");
        Activity form = fromMe(home, R.id.tv_me_expert);
        // the type picker maps its places to the server's types once they are loaded
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(form, "list") != null, 5000));
        // The first entry of the spinner's dialog must announce itself as 模版专家 and is expected to
        // be stored as type experts_001, checked below.
        form.findViewById(R.id.nice_spinner).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("模版专家", ShadowToast.getTextOfLatestToast());
        fill(form, "Sun");
        form.findViewById(R.id.ll_alter_gender).performClick();
        // Choosing 男 must be stored as sex "1".
        AppRun.pick("男");
        form.findViewById(R.id.btn_zhuanjia_submit).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Prices can only be saved once certification has succeeded, so this step depends on the
        // submission above.
        Activity price = fromMe(home, R.id.ll_ExpertPrice);
        prices(price, "40", "60", "300");
        assertTrue(AppRun.waitFor(price::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        String expert = AppRun.post("https://www.labour-app.example/laowu/api/Experts/qryExpertsInfoById", "worker_id", "" + id);
        assertTrue(expert, expert.contains("\"expertName\":\"Sun Expert\"") && expert.contains("\"type\":\"experts_001\""));
        assertTrue(expert, expert.contains("\"sex\":\"1\""));
        // All three fees must be stored as price entries of the expert, as strings.
        assertTrue(expert, expert.contains("\"price\":\"40\"") && expert.contains("\"price\":\"60\"") && expert.contains("\"price\":\"300\""));
    }

    @Test
    public void anUntouchedTypePickerSendsTheTypeItShows() throws Exception {
        Activity home = AppRun.home("13911000024", false, "Lu");
        int id = AbSharedUtil.getInt(home, "workerId");
        Activity form = fromMe(home, R.id.tv_me_expert);
        // Waiting for list matters even with no click: the type sent is looked up from it, and the
        // first place shown must send experts_001.
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(form, "list") != null, 5000));
        fill(form, "Lu");
        form.findViewById(R.id.btn_zhuanjia_submit).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));

        String expert = AppRun.post("https://www.labour-app.example/laowu/api/Experts/qryExpertsInfoById", "worker_id", "" + id);
        assertTrue(expert, expert.contains("\"type\":\"experts_001\""));
    }

    @Test
    public void formsAskForTheirFieldsAndPricesNeedAnExpert() throws Exception {
        Activity home = AppRun.home("13911000022", false, "Wu");
        Activity form = fromMe(home, R.id.tv_me_expert);
        form.findViewById(R.id.btn_zhuanjia_submit).performClick();
        // Checks run in form order and stop at the first empty field: the name first, then the
        // education level (文化程度).
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "Wu");
        form.findViewById(R.id.btn_zhuanjia_submit).performClick();
        assertEquals("请输入文化程度", ShadowToast.getTextOfLatestToast());
        // Finishing the form here leaves the worker uncertified before the price screen is opened.
        form.finish();

        Activity price = fromMe(home, R.id.ll_ExpertPrice);
        prices(price, "40", "", "300");
        // An empty phone fee alone is enough for the 请输入费用 prompt.
        assertEquals("请输入费用", ShadowToast.getTextOfLatestToast());
        prices(price, "40", "60", "300");
        // With all fees filled the request goes out, and a worker who is not an expert gets 请先认证专家
        // while the screen stays open.
        assertTrue(AppRun.waitFor(() -> "请先认证专家".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(price.isFinishing());
    }

    @Test
    public void anExpertSeesThePricesSetAndSavingEditsThem() throws Exception {
        Activity home = AppRun.home("13911000023", false, "Qin");
        String api = "https://www.labour-app.example/laowu/", id = "" + AbSharedUtil.getInt(home, "workerId");
        // Certification and prices are set up directly on the server, skipping the two forms.
        AppRun.post(api + "api/Experts/becomeExperts", "worker_id", id, "expertName", "Qin");
        AppRun.post(api + "addExpertPrice", "workerId", id, "chatPrice", "30", "phonePrice", "50", "doorPrice", "200");
        Activity price = fromMe(home, R.id.ll_ExpertPrice);
        EditText phone = price.findViewById(R.id.et_telephoneZiXunFee);
        // The screen must load the stored prices; the phone fee 50 is polled for because it
        // arrives after the screen opens.
        assertTrue(AppRun.waitFor(() -> "50".equals(phone.getText().toString()), 5000));
        prices(price, "30", "80", "200");
        assertTrue(AppRun.waitFor(price::isFinishing, 5000));
        // Saving with 80 must overwrite the stored phone price rather than keep 50.
        assertTrue(AppRun.post(api + "qryExpertPrice", "workerId", id).contains("\"phonePrice\":\"80\""));
    }
}
