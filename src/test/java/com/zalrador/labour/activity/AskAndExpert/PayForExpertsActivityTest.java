/*
 * Walks one worker from the message tab to an expert's paid chat service. The expert is created
 * straight on the server with becomeExperts and addExpertPrice. The worker then finds it through
 * the expert grid, list and detail screens, checking the texts each shows, and reaches the pay
 * screen. Orders are counted in the server log with orders, and a count is taken before each buy
 * so only new requests count.
 */
package com.zalrador.labour.activity.AskAndExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PayForExpertsActivityTest {

    private static final String API = "https://www.labour-app.example/laowu/";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** How many orders the server stand-in was asked for, with these fields, as its log shows. */
    private static int orders(String fields) {
        Matcher m;
        try {
            // Reads the whole log on each call. Pattern.quote makes the brackets of fields
            // literal, so "[workerId, type_id]" never counts "[workerId, type_id, experts_id]",
            // where type_id is followed by a comma, not a bracket.
            m = Pattern.compile("initOrderByExperts " + Pattern.quote(fields))
                    .matcher(new String(Files.readAllBytes(Paths.get("target/server/server.log")), "UTF-8"));
        } catch (java.io.IOException e) {
            // A missing or unreadable log fails the test rather than counting zero.
            throw new AssertionError(e);
        }
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    public void workerFindsATemplateExpertAndOrdersTheChatServiceWhichWeChatCannotPay() throws Exception {
        // an expert as the expert's own screens make one: the template type, then the three prices
        int expert = AppRun.signUp("13911000001", "123456", false, "Gao");
        AppRun.post(API + "api/Experts/becomeExperts", "worker_id", "" + expert, "sex", "0", "expertName", "Gao Expert",
                "degree", "本科", "company", "Gao Build", "professional", "土木", "title", "高级工程师", "duties", "总工",
                "job_year", "8", "ischeck", "1", "type", "experts_001", "good", "模板支护");
        AppRun.post(API + "addExpertPrice", "workerId", "" + expert, "chatPrice", "30", "phonePrice", "50", "doorPrice", "200");

        Activity home = AppRun.home("13911000002", false, "Ma");
        home.findViewById(R.id.rb_home_msg).performClick();
        ((RadioButton) ((RadioGroup) home.findViewById(R.id.rd_group)).getChildAt(1)).performClick();
        home.findViewById(R.id.btn_findExpert).performClick();
        Activity find = AppRun.follow(5000);
        GridView grid = find.findViewById(R.id.GridView01);
        // The grid's second place answers with a maintenance toast; only the first opens the
        // expert list.
        grid.performItemClick(null, 1, 1);
        assertEquals("正在维护升级中", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 0, 0);
        Activity list = AppRun.follow(5000);

        assertTrue(AppRun.waitFor(() -> AppRun.viewWithText(list, "Gao Expert") != null, 5000));
        assertEquals(View.GONE, list.findViewById(R.id.tv_hint).getVisibility());
        RecyclerView rows = list.findViewById(R.id.re_recycler);
        View row = rows.findContainingItemView(AppRun.viewWithText(list, "Gao Expert"));
        // A new expert with no paid orders shows 0人购买 in its row.
        assertEquals("0人购买", ((TextView) row.findViewById(R.id.tv_peopleRead)).getText().toString());
        row.performClick();
        Activity detail = AppRun.follow(5000);

        assertTrue(AppRun.waitFor(() -> text(detail, R.id.tv_company).equals("Gao Build"), 5000));
        assertEquals("Gao Expert", text(detail, R.id.tv_name));
        assertEquals("高级工程师", text(detail, R.id.tv_title));
        assertEquals("从业8年", text(detail, R.id.tv_jobyear));
        assertEquals("30元/次", text(detail, R.id.tv_price1));
        assertEquals("50元/次", text(detail, R.id.tv_price2));
        assertEquals("200元/次", text(detail, R.id.tv_price3));
        // The phone service is refused with a maintenance toast; only the chat service opens the
        // pay screen.
        detail.findViewById(R.id.rl_telephoneservice).performClick();
        assertEquals("系统正在维护中...请耐心等待", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rl_picaskservice).performClick();
        Activity pay = AppRun.follow(5000);

        assertEquals("图文咨询", text(pay, R.id.tv_picask));
        assertEquals("Gao", text(pay, R.id.tv_name));
        assertEquals("30元", text(pay, R.id.tv_OrderPrice));
        // The order price 30 comes from the chatPrice set for the expert above.
        assertEquals("￥30", text(pay, R.id.tv_totalPrice));
        // buying before choosing WeChat sends no expert id: the server takes no order
        int refused = orders("[workerId, type_id]");
        pay.findViewById(R.id.btn_buyOrder).performClick();
        // The wait passes only when a new request with exactly these fields has been logged.
        assertTrue(AppRun.waitFor(() -> orders("[workerId, type_id]") > refused, 5000));
        int sent = orders("[workerId, type_id, experts_id]");
        pay.findViewById(R.id.rb_wechatPay).performClick();
        pay.findViewById(R.id.btn_buyOrder).performClick();
        assertTrue(AppRun.waitFor(() -> orders("[workerId, type_id, experts_id]") > sent, 5000));
        // The condition never holds, so this is a 500 ms pause that lets any screen the reply
        // would open be started before the check below.
        AppRun.waitFor(() -> false, 500);

        // no WeChat prepay order can be made: nothing opens and the expert has no paid order
        assertNull(AppRun.nextScreen());
        assertTrue(AppRun.post(API + "api/Experts/qryExpertsInfoById", "worker_id", "" + expert).contains("\"buy_count\":0"));
    }
}
