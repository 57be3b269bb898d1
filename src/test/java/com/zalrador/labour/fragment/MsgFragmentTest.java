/*
 * Exercises the home screen's messages tab. A question sent with the quick-ask button is confirmed
 * by a toast, clears the field and then shows in the ask history. The second page of the radio
 * group swaps the ask controls for the find-expert button. An empty question is refused with a
 * toast, and the history then shows its hint.
 */
package com.zalrador.labour.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.AskAndExpert.FindExpertActivty;
import com.zalrador.labour.activity.AskAndExpert.NowAskHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

    @Test
    public void aQuestionAskedOnTheMessagesTabShowsInTheAskHistory() throws Exception {
        Activity home = AppRun.home("13904030001", false, "Wang");
        home.findViewById(R.id.rb_home_msg).performClick();
        EditText question = home.findViewById(R.id.et_ask_content);

        question.setText("How deep should the footings be?");
        home.findViewById(R.id.btn_quickAsk).performClick();
        assertTrue(AppRun.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", question.getText().toString());

        home.findViewById(R.id.tv_askHistory).performClick();
        Activity history = AppRun.follow(1000);
        assertEquals(NowAskHistoryActivity.class, history.getClass());
        // The history screen loads its questions after it opens, so its texts are polled until the
        // question appears.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(history).contains("How deep should the footings be?"), 10000));
    }

    @Test
    public void theExpertsPageReplacesTheAskPageAndFindsExperts() throws Exception {
        Activity home = AppRun.home("13904030002", false, "Wang");
        home.findViewById(R.id.rb_home_msg).performClick();
        RadioGroup pages = home.findViewById(R.id.rd_group);

        pages.getChildAt(1).performClick();
        // idle runs the pending main-looper work, so the page switch is applied before the
        // visibility checks.
        AppRun.idle();

        assertTrue(home.findViewById(R.id.btn_findExpert).isShown());
        assertFalse(home.findViewById(R.id.btn_quickAsk).isShown());
        home.findViewById(R.id.btn_findExpert).performClick();
        assertEquals(FindExpertActivty.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        Activity home = AppRun.home("13904030003", false, "Wang");
        home.findViewById(R.id.rb_home_msg).performClick();

        home.findViewById(R.id.btn_quickAsk).performClick();
        // The condition never holds, so this is a plain 500 ms wait with its result ignored, which
        // gives an unwanted send time to show.
        AppRun.waitFor(() -> false, 500);

        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_askHistory).performClick();
        Activity history = AppRun.follow(1000);
        // The hint stays visible for an account with no stored questions, which shows the empty
        // question was not sent.
        assertTrue(AppRun.waitFor(() -> history.findViewById(R.id.tv_hint).isShown(), 10000));
    }
}
