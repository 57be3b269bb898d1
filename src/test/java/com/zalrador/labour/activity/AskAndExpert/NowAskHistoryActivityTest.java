/*
 * Tests the quick-ask box on the home screen's message tab and the ask history it opens: an asked
 * question must be listed there, and with no questions the hint shows instead of the list.
 */
package com.zalrador.labour.activity.AskAndExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NowAskHistoryActivityTest {

    @Test
    public void askedQuestionShowsInTheHistory() throws Exception {
        Activity home = AppRun.home("13911000011", false, "Qian");
        home.findViewById(R.id.rb_home_msg).performClick();
        home.findViewById(R.id.btn_quickAsk).performClick();
        // Asking with an empty box must give the 请输入问题 prompt.
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.et_ask_content)).setText("脚手架怎么验收？");
        home.findViewById(R.id.btn_quickAsk).performClick();
        assertTrue(AppRun.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        home.findViewById(R.id.tv_askHistory).performClick();
        Activity history = AppRun.follow(5000);

        // The history fills after it opens, so the question text is polled for up to 5 s.
        assertTrue(AppRun.waitFor(() -> AppRun.viewWithText(history, "脚手架怎么验收？") != null, 5000));
        history.findViewById(R.id.tv_askHistory).performClick();
        // The history screen's own tv_askHistory leads on to HistoryServiceActivity.
        assertEquals(HistoryServiceActivity.class, AppRun.follow(5000).getClass());
    }

    @Test
    public void noQuestionsShowsTheHint() throws Exception {
        Activity home = AppRun.home("13911000012", false, "Lin");
        home.findViewById(R.id.rb_home_msg).performClick();
        home.findViewById(R.id.tv_askHistory).performClick();
        Activity history = AppRun.follow(5000);

        // A new worker has no questions, so the hint becomes visible and the list Rv_recycler
        // stays gone.
        assertTrue(AppRun.waitFor(() -> history.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, history.findViewById(R.id.Rv_recycler).getVisibility());
    }
}
