/*
 * Checks the home screen's me page for a worker account and a company account: the profile fields
 * it fills from the server, which screen each entry starts, and the toast the share entries give.
 * Entries are checked by the Intent each click starts, so the target screens are never opened.
 */
package com.zalrador.labour.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.AlterinfoActivity;
import com.zalrador.labour.activity.AskAndExpert.ExpertRenZhengActivty;
import com.zalrador.labour.activity.CollectActivity;
import com.zalrador.labour.activity.Dakas.DaKaActivity;
import com.zalrador.labour.activity.ExpertsPriceActivity;
import com.zalrador.labour.activity.ForgetPsdActivity;
import com.zalrador.labour.activity.Me.CompanyRenZhengActivity;
import com.zalrador.labour.activity.Me.FaBuJobListActivity;
import com.zalrador.labour.activity.Me.MyFriendListActivity;
import com.zalrador.labour.activity.Me.WorkerPresumActivity;
import com.zalrador.labour.activity.MoreActivity;
import com.zalrador.labour.activity.SuggestActivity;
import com.zalrador.labour.activity.WalletActivity;
import com.zalrador.labour.activity.phase2.AgentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsTheWorkerFromTheServerAndOpensEachEntry() throws Exception {
        Activity home = AppRun.home("13904020001", false, "Wang");
        home.findViewById(R.id.rb_home_me).performClick();

        // The laoXiang line is filled from the server's reply; waiting until it ends with 旬阳老乡
        // means the reply has been shown before the fields below are read.
        assertTrue(AppRun.waitFor(() -> text(home, R.id.tv_me_laoXiang).endsWith("旬阳老乡"), 10000));
        assertEquals("Wang", text(home, R.id.tv_me_name));
        assertEquals("13904020001", text(home, R.id.tv_me_phone));
        // The invite code is 邀请码 followed by W and one or more digits, so any numeric code passes.
        assertTrue(text(home, R.id.tv_authCode).matches("邀请码 W\\d+"));
        // The received-resumes entry stays hidden for a worker; the company test expects it to be
        // visible.
        assertEquals(View.GONE, home.findViewById(R.id.ll_mygetPresum).getVisibility());

        // ids and screens are parallel arrays of 16 entries each: the entry at index i must start
        // screens[i], so both arrays must keep the same order and length. The last four entries
        // all open MyFriendListActivity.
        int[] ids = {R.id.ll_me_info, R.id.tv_set, R.id.tv_me_wallet, R.id.tv_me_collect, R.id.tv_me_alter_psd,
                R.id.tv_me_more, R.id.tv_me_publish, R.id.tv_me_agent, R.id.tv_me_DaKa, R.id.tv_me_expert,
                R.id.ll_mycompanyRZ, R.id.ll_ExpertPrice, R.id.tv_me_myfriend, R.id.tv_me_myworkerfellow,
                R.id.tv_me_myfellow, R.id.tv_me_mycomment};
        Class<?>[] screens = {AlterinfoActivity.class, MoreActivity.class, WalletActivity.class, CollectActivity.class,
                ForgetPsdActivity.class, SuggestActivity.class, FaBuJobListActivity.class, AgentManagerActivity.class,
                DaKaActivity.class, ExpertRenZhengActivty.class, CompanyRenZhengActivity.class, ExpertsPriceActivity.class,
                MyFriendListActivity.class, MyFriendListActivity.class, MyFriendListActivity.class, MyFriendListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // The started Intent is read after each click, so an entry that starts nothing or the
            // wrong screen fails at its own index.
            Intent next = AppRun.nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        for (int id : new int[]{R.id.ll_share, R.id.tv_inviteFriend}) {
            // The toast record is reset first, so the check sees this entry's toast and not one
            // left by the entry before it.
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals("share is not available", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCompanysPageKeepsItsSavedNameShowsTheRefusalAndOffersReceivedResumes() throws Exception {
        Activity home = AppRun.home("13904020002", true, "Hua Build");
        home.findViewById(R.id.rb_home_me).performClick();

        // The server answers 用户不存在 for this company, and the name shown is still the one given at
        // sign-in.
        assertTrue(AppRun.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("Hua Build", text(home, R.id.tv_me_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_mygetPresum).getVisibility());
        home.findViewById(R.id.ll_mygetPresum).performClick();
        assertEquals(WorkerPresumActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
