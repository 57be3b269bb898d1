/*
 * Robolectric tests for the system-message list in the home page's Messages tab. invite posts
 * teams for a worker through the API and has a company request each team, producing one invitation
 * message per team. open then taps through to the message list and waits for its adapter. The
 * tests check how messages are grouped by day, the five-row cap with a more link, the empty case
 * for a company, and that tapping an invitation returns to the home page's job tab.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SysMsgActivityTest {

    /**
     * Base address of the endpoints used here to create teams and send invitations.
     */
    private static final String GYB = "https://www.labour-app.example/laowu/gyb/";

    /** A company invites teams that the worker posts, one message each. */
    private static void invite(int workerId, String companyTel, int teams) throws Exception {
        int company = AppRun.signUp(companyTel, "123456", true, "Jianan");
        for (int i = 0; i < teams; i++) {
            // The team is posted as a JSON string in the gsonStr field; its new id is read from
            // the reply with a regex.
            Matcher team = Pattern.compile("\"teamId\":(\\d+)").matcher(AppRun.post(GYB + "sendteam", "gsonStr",
                    "{\"workerId\":" + workerId + ",\"teamName\":\"Team" + i + "\"}"));
            assertTrue(team.find());
            // Requesting the team's info as the company is what creates the message for the
            // worker.
            AppRun.post(GYB + "requestteaminfo", "teamId", team.group(1), "companyId", String.valueOf(company));
        }
    }

    /** The system messages entry of the home page's Messages tab. */
    private static ListView open(Activity home) {
        home.findViewById(R.id.rb_home_msg).performClick();
        home.findViewById(R.id.tv_sysMsg).performClick();
        Activity messages = AppRun.follow(5000);
        ListView list = messages.findViewById(R.id.lv_sys_notice);
        // Waits only for the adapter; the count can then be read at once because it is set once
        // loading ends.
        AppRun.waitFor(() -> list.getAdapter() != null, 10000);
        return list;
    }

    @Test
    public void anInvitationShowsAsTodaysMessageAndLeadsToMyPosts() throws Exception {
        Activity home = AppRun.stillHome("13908000051", false, "Lu");
        // The worker id comes from the preferences the home page's login saved, so the messages go
        // to this logged-in worker.
        invite(AbSharedUtil.getInt(home, "workerId"), "13908000052", 1);

        ListView list = open(home);

        assertEquals(1, list.getAdapter().getCount());
        Activity messages = (Activity) list.getContext();
        assertTrue(AppRun.texts(messages).toString(), AppRun.texts(messages).contains("邀请信息"));
        assertTrue(AppRun.texts(messages).contains("今天"));
        assertTrue(AppRun.texts(messages).contains("Jianan邀请了您的Team0"));
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // The message screen lies over the home page, so home is paused by hand and resumed after
        // the tap, the way the system would do it.
        android.callActivityOnPause(home); // under the messages
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(messages.isFinishing());
        android.callActivityOnResume(home);
        AppRun.idle();
        // Tapping the invitation closes the messages and switches the home page to the job tab,
        // where the worker's posts are listed.
        assertEquals(R.id.rb_home_job, ((RadioGroup) home.findViewById(R.id.rg_home_tab)).getCheckedRadioButtonId());
        ListView posts = home.findViewById(R.id.lv_job_list);
        assertTrue(AppRun.waitFor(() -> posts.isShown() && AppRun.rows(posts).toString().contains("Team0"), 10000));
    }

    @Test
    public void moreThanFiveOfADayShowFiveUntilMoreIsTapped() throws Exception {
        Activity home = AppRun.home("13908000053", false, "Shi");
        invite(AbSharedUtil.getInt(home, "workerId"), "13908000054", 6);

        ListView list = open(home);

        // Six invitations on one day show as five rows until more is tapped.
        assertEquals(5, list.getAdapter().getCount());
        // The fifth row is built straight from the adapter, because the more link is only in the
        // last visible row.
        View more = list.getAdapter().getView(4, null, list).findViewById(R.id.tv_msg_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        AppRun.idle();
        // After the tap the adapter holds all six.
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void aCompanyWithNoMessagesSeesAnEmptyList() throws Exception {
        ListView list = open(AppRun.home("13908000055", true, "Dongfang"));

        assertEquals(0, list.getAdapter().getCount());
    }
}
