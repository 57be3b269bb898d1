/*
 * Robolectric tests for a worker opening a company's invitation to the worker's team from the job
 * tab. openInvitation sets the scene up: the worker's home, a company account, an optional demand
 * from it, a team under the saved workerId, and a request from the company to that team. It then
 * opens the only invitation and returns the list of inviting companies once it has one row. One
 * test checks that a company without a demand gives the expired-invitation dialog. The other
 * checks that a workerId the server does not know leads, after the dialog, through MainActivity to
 * LoginActivity with isLogin at 0.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    static final String GYB = "https://www.labour-app.example/laowu/gyb/";

    /** A worker's home after a company (with a demand, or none) invited the worker's team; opens the invitation. */
    static ListView openInvitation(String tel, String companyTel, boolean companyHasDemand) throws Exception {
        Activity home = AppRun.home(tel, false, "Wang");
        int inviter = AppRun.signUp(companyTel, "123456", true, "Qin Works");
        if (companyHasDemand) {
            AppRun.postDemand(inviter, "Rail depot");
        }
        AppRun.post(GYB + "requestteaminfo", "teamId", "" + AppRun.postTeam(AppRun.savedId("workerId"), "Wang team"),
                "companyId", "" + inviter);
        home.findViewById(R.id.rb_home_job).performClick();
        home.findViewById(R.id.tv_job_all).performClick();
        ListView invitations = home.findViewById(R.id.lv_job_list);
        // Exactly one invitation row is expected, so any other invitation for this worker would
        // make the wait fail.
        assertTrue(AppRun.waitFor(() -> invitations.getChildCount() == 1, 10000));
        invitations.performItemClick(invitations.getChildAt(0), 0, 0);
        ListView companies = AppRun.follow(1000).findViewById(R.id.lv_invite_lv);
        assertTrue(AppRun.waitFor(() -> companies.getChildCount() == 1, 5000));
        return companies;
    }

    @Test
    public void anInvitationFromACompanyWithNoDemandHasExpired() throws Exception {
        ListView companies = openInvitation("13904050001", "13904050002", false);

        companies.performItemClick(companies.getChildAt(0), 0, 0);

        // The dialog text is read from the tv_text_content view of its layout, and no activity may
        // start.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("企业邀请已失效", ((TextView) dialog.findViewById(R.id.tv_text_content)).getText().toString());
        assertEquals(null, AppRun.nextStarted());
    }

    @Test
    public void anAccountTheServerNoLongerKnowsIsSignedOutToTheLoginScreen() throws Exception {
        ListView companies = openInvitation("13904050003", "13904050004", true);
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        Activity detail = AppRun.follow(1000);
        assertEquals(ProjestDetailActivity.class, detail.getClass());
        // The condition is never true, so this always waits the full second before the stored
        // workerId is replaced.
        AppRun.waitFor(() -> false, 1000);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("workerId", 999999).commit();

        detail.findViewById(R.id.ll_pd_invite).performClick();
        // Both conditions must hold: a dialog has been shown and it has the btn_know button that
        // the next line presses.
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_know) != null, 10000));
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_know).performClick();

        assertEquals(MainActivity.class, AppRun.follow(1000).getClass());
        assertEquals(LoginActivity.class, AppRun.follow(1000).getClass());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("isLogin", 0));
    }
}
