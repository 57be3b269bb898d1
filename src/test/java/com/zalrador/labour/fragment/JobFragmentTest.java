/*
 * Drives the home screen's job page as a worker and as a company, checking which rows its two tabs
 * list and where tapping them leads. Each test signs in through AppRun.home and then seeds the
 * server with posts: requestrequireinfo records a worker applying to a demand, and requestteaminfo
 * records a company inviting a worker's team. Every list check goes through the tab helper, which
 * switches tabs on the one lv_job_list both tabs share and waits for the rows. Taps on rows are
 * checked by the Intent they start, or, for InviteActivity, by following into the started screen
 * and inspecting its own list.
 */
package com.zalrador.labour.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.ChatActivity;
import com.zalrador.labour.activity.InviteActivity;
import com.zalrador.labour.activity.ProjestDetailActivity;
import com.zalrador.labour.activity.WorkerDetailActivity;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JobFragmentTest {

    static final String GYB = "https://www.labour-app.example/laowu/gyb/";

    /** Opens a tab of the home's "my posts" page and waits for its list to hold n rows. */
    static ListView tab(Activity home, int tab, int n) {
        // The job radio button is clicked before the tab, so the tab press lands on the job page
        // even when another home page is showing.
        home.findViewById(R.id.rb_home_job).performClick();
        home.findViewById(tab).performClick();
        ListView list = home.findViewById(R.id.lv_job_list);
        // Both counts must reach n: getCount is what the adapter holds and getChildCount is the
        // rows laid out. Callers use getChildAt(0) right after this, which is null until a row is
        // laid out. With n = 0 an adapter is still required, so an empty answer is told apart from
        // no answer yet.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getCount() == n && list.getChildCount() == n, 10000));
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aWorkerSeesTheDemandsAppliedToAndTheCompaniesThatInvitedAndCallsOrChatsWithThem() throws Exception {
        // The false argument signs in as a worker; its id is read back from the saved values so
        // the server posts below can name it.
        Activity home = AppRun.home("13904040001", false, "Wang");
        int worker = AppRun.savedId("workerId");
        int company = AppRun.signUp("13904040002", "123456", true, "Hua Build");
        int demand = AppRun.postDemand(company, "Office tower");
        // The worker applies to the first company's demand, which is what the applied tab should
        // list.
        AppRun.post(GYB + "requestrequireinfo", "requireId", "" + demand, "workerId", "" + worker);
        int inviter = AppRun.signUp("13904040003", "123456", true, "Qin Works");
        // The second company also posts a demand and then invites a team the worker owns; its row
        // on the invite screen later opens this depot demand, not the office tower.
        int depot = AppRun.postDemand(inviter, "Rail depot");
        AppRun.post(GYB + "requestteaminfo", "teamId", "" + AppRun.postTeam(worker, "Wang team"), "companyId", "" + inviter);

        // On a worker's account tv_job_tuijian lists the demands applied to, so its one row is the
        // office tower.
        ListView applied = tab(home, R.id.tv_job_tuijian, 1);
        applied.performItemClick(applied.getChildAt(0), 0, 0);
        Intent detail = AppRun.nextStarted();
        assertEquals(ProjestDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole ProjectDetails under the "info" extra; comparing
        // requireId ties it to the demand posted above.
        assertEquals(demand, ((ProjectDetails) detail.getSerializableExtra("info")).getRequireId());

        ListView invitations = tab(home, R.id.tv_job_all, 1);
        invitations.performItemClick(invitations.getChildAt(0), 0, 0);
        // The invitations row does not open a detail screen; it opens InviteActivity, which is
        // followed here so its own list can be checked.
        Activity invite = AppRun.follow(1000);
        assertEquals(InviteActivity.class, invite.getClass());
        assertEquals("对方邀请", ((TextView) invite.findViewById(R.id.tv_title_topstyle1)).getText().toString());
        ListView companies = invite.findViewById(R.id.lv_invite_lv);
        // The invite screen loads its companies after it opens, so the test waits for the single
        // row of the inviting company.
        assertTrue(AppRun.waitFor(() -> companies.getChildCount() == 1, 5000));
        View row = companies.getChildAt(0);
        assertEquals("Qin Works", text(row, R.id.tv_invite_name));
        row.findViewById(R.id.tv_invite_call).performClick();
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button dials the company's sign-up phone through ACTION_DIAL, which only fills
        // the dialer and needs no call permission.
        assertEquals("tel:13904040003", call.getDataString());
        row.findViewById(R.id.tv_invite_chat).performClick();
        Intent chat = AppRun.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat user ids carry a role prefix: "c-" plus a company id here, and "w-" plus a worker
        // id in the company test, so a worker and a company with the same number are different
        // chat users.
        assertEquals("c-" + inviter, chat.getStringExtra("userId"));
        companies.performItemClick(row, 0, 0);
        assertEquals(depot, ((ProjectDetails) AppRun.nextStarted().getSerializableExtra("info")).getRequireId());
    }

    @Test
    public void aCompanySeesTheTeamsItInvitedAndTheWorkersWhoAppliedAndCallsOrChatsWithThem() throws Exception {
        Activity home = AppRun.home("13904040004", true, "Hua Build");
        int company = AppRun.savedId("companyId");
        int demand = AppRun.postDemand(company, "Office tower");
        int worker = AppRun.signUp("13904040005", "123456", false, "Li");
        AppRun.post(GYB + "requestrequireinfo", "requireId", "" + demand, "workerId", "" + worker);
        int team = AppRun.postTeam(worker, "Li team");
        AppRun.post(GYB + "requestteaminfo", "teamId", "" + team, "companyId", "" + company);

        // For a company the same tv_job_tuijian tab is labelled 邀请对方 and lists the teams it
        // invited, so what each tab means depends on the role.
        ListView invited = tab(home, R.id.tv_job_tuijian, 1);
        assertEquals("邀请对方", ((TextView) home.findViewById(R.id.tv_job_tuijian)).getText().toString());
        invited.performItemClick(invited.getChildAt(0), 0, 0);
        Intent detail = AppRun.nextStarted();
        assertEquals(WorkerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Team rows open WorkerDetailActivity with a WorkDetails whose teamId must be the invited
        // team.
        assertEquals(team, ((WorkDetails) detail.getSerializableExtra("info")).getTeamId());

        ListView requests = tab(home, R.id.tv_job_all, 1);
        requests.performItemClick(requests.getChildAt(0), 0, 0);
        Activity invite = AppRun.follow(1000);
        // On the company side the invite screen is titled 意向申请 and lists the workers who applied
        // to its demands.
        assertEquals("意向申请", ((TextView) invite.findViewById(R.id.tv_title_topstyle1)).getText().toString());
        ListView workers = invite.findViewById(R.id.lv_invite_lv);
        assertTrue(AppRun.waitFor(() -> workers.getChildCount() == 1, 5000));
        View row = workers.getChildAt(0);
        assertEquals("Li", text(row, R.id.tv_invite_name));
        // Worker rows carry a skill line, tv_fk_jn, in addition to the name.
        assertEquals("技能: 瓦工", text(row, R.id.tv_fk_jn));
        row.findViewById(R.id.tv_invite_call).performClick();
        assertEquals("tel:13904040005", AppRun.nextStarted().getDataString());
        row.findViewById(R.id.tv_invite_chat).performClick();
        assertEquals("w-" + worker, AppRun.nextStarted().getStringExtra("userId"));
    }

    @Test
    public void aLateReplyOfTheAppliedTabDoesNotFillTheInvitationsTab() throws Exception {
        Activity home = AppRun.home("13904040007", false, "Zhao");
        int worker = AppRun.savedId("workerId");
        int company = AppRun.signUp("13904040008", "123456", true, "Hua Build");
        AppRun.post(GYB + "requestrequireinfo", "requireId", "" + AppRun.postDemand(company, "Office tower"), "workerId", "" + worker);
        // The first load finishes before the tabs are toggled, so the list holds the one applied
        // demand.
        ListView list = tab(home, R.id.tv_job_tuijian, 1);

        // the worker taps 意向申请 again and turns to 对方邀请 before its reply is handled
        home.findViewById(R.id.tv_job_tuijian).performClick();
        // The sleep does not run the main looper, so the reply to the repeated request can arrive
        // but stays unhandled until after the switch below.
        Thread.sleep(1000);
        home.findViewById(R.id.tv_job_all).performClick();
        // runs what was queued up to now (that reply), not the reply of 对方邀请 still on its way
        boolean[] handled = {false};
        // A marker posted now is queued behind every task already queued, so the loop runs tasks
        // one at a time until the marker has run and then stops.
        new Handler(Looper.getMainLooper()).post(() -> handled[0] = true);
        while (!handled[0]) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The applied tab's reply, handled after the switch, must not fill the shared list; with
        // no invitations for this worker it stays empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aNewWorkerHasNoRequestsOrInvitations() throws Exception {
        Activity home = AppRun.home("13904040006", false, "Wang");

        // With n = 0 the helper needs only an adapter with no rows, so each tab must still set an
        // empty list rather than leave the adapter unset.
        tab(home, R.id.tv_job_tuijian, 0);
        tab(home, R.id.tv_job_all, 0);
    }
}
