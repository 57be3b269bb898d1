/*
 * Robolectric tests for a team's detail screen as a company sees it: inviting, saving, reporting
 * and chatting with the team's worker. Each test posts a team for a new worker, signs in a company
 * and reaches the detail through ScreeningActivityTest.open with no work type chosen. The chat
 * test switches the chat library's reachability flag, so the After method logs out, lets pending
 * work run and marks the server unreachable again, leaving the next test the same starting state.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.chatui.DemoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkerDetailActivityTest {

    @After
    public void chatServerGone() {
        // Logs out first and idles, so the logout finishes before the flag blocks the server
        // again.
        EMClient.getInstance().logout(true, null);
        AppRun.idle();
        EMClient.setTestServerReachable(false);
    }

    @Test
    public void companyInvitesAndSavesATeam() throws Exception {
        AppRun.postTeam(AppRun.signUp("13905000061", "123456", false, "Tang"), "Tang team", 3);
        Activity home = AppRun.stillHome("13905000062", true, "Invite Co");
        Activity detail = ScreeningActivityTest.open(home, null, "Tang team");
        assertEquals(WorkerDetailActivity.class, detail.getClass());
        assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).contains("Tang team")
                && AppRun.texts(detail).contains("  Tang"));
        TextView save = (TextView) detail.findViewById(R.id.tv_pd_collect1);

        detail.findViewById(R.id.ll_wd_invite).performClick();
        // Reuses the toast wait from ProjestDetailActivityTest, which polls for the given text.
        assertTrue(ProjestDetailActivityTest.toast("发送成功"));
        // The second invite of the same team is refused and the toast shows at once, so it is read
        // without polling.
        detail.findViewById(R.id.ll_wd_invite).performClick();
        assertEquals("您已经邀请过了", ShadowToast.getTextOfLatestToast());
        save.performClick();
        // The label changes only when the save succeeds, so it is polled.
        assertTrue(AppRun.waitFor(() -> save.getText().toString().equals("取消收藏"), 5000));
        // Reads the company's saved teams from the server, using the companyId the login saved in
        // the default preferences, or 0 if none was saved.
        String saved = AppRun.post("https://www.labour-app.example/laowu/gyb/getstoreteaminfo", "companyId",
                "" + android.preference.PreferenceManager.getDefaultSharedPreferences(home).getInt("companyId", 0));
        assertTrue(saved, saved.contains("Tang team"));
    }

    @Test
    public void companyReportsATeam() throws Exception {
        AppRun.postTeam(AppRun.signUp("13905000063", "123456", false, "Fan"), "Fan team", 1);
        Activity home = AppRun.stillHome("13905000064", true, "Report Co");
        Activity detail = ScreeningActivityTest.open(home, null, "Fan team");
        detail.findViewById(R.id.tv_jubao1).performClick();
        Activity report = AppRun.follow(5000);
        ListView reasons = (ListView) report.findViewById(R.id.lv_report_lv);
        // The report screen loads its reasons from the server before one can be submitted.
        assertTrue(AppRun.waitFor(() -> AppRun.rows(reasons).toString().contains("虚假信息"), 5000));
        ((EditText) report.findViewById(R.id.et_report)).setText("not a team");
        report.findViewById(R.id.btn_commit).performClick();
        // The reason list is only waited for; submitting with the typed text is enough for the
        // success toast.
        assertTrue(ProjestDetailActivityTest.toast("举报成功"));
    }

    @Test
    public void companyChatsWithTheTeamsWorker() throws Exception {
        int worker = AppRun.signUp("13905000065", "123456", false, "Cao");
        AppRun.postTeam(worker, "Cao team", 2);
        Activity home = AppRun.stillHome("13905000066", true, "Chat Co");
        Activity detail = ScreeningActivityTest.open(home, null, "Cao team");
        // The chat opens with the team's worker, and the worker's nickname is stored under a
        // contact key built from the prefix w- and the worker id.
        detail.findViewById(R.id.tv_wd_chat).performClick();
        Activity chat = AppRun.follow(5000);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("Cao", ((TextView) chat.findViewById(R.id.tv_title_topstyle1)).getText().toString());
        assertEquals("Cao", DemoHelper.getInstance().getContactList().get("w-" + worker).getNickname());
        EditText input = (EditText) chat.findViewById(R.id.et_chat_input);
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);

        // this device never reached the chat server: nothing is sent
        input.setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("未连接聊天服务器，消息未发送", ShadowToast.getTextOfLatestToast());
        // Nothing is added to the message list when the send is refused.
        assertEquals(0, messages.getAdapter().getCount());

        EMClient.setTestServerReachable(true);
        // Once the server can be reached and the company is logged in, the same text, still in the
        // input, is sent.
        EMClient.getInstance().login("c-1", "pw", null);
        AppRun.idle();
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The list then holds exactly the one message.
        assertEquals("[hello]", AppRun.rows(messages).toString());
    }
}
