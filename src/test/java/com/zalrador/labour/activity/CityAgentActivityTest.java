/*
 * Tests the city-agent entry btn_daili on the home screen. A company applies once, is told it
 * already is an agent after that, and the agent service screen shows it; a worker is refused with
 * a toast.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.phase2.AgentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityAgentActivityTest {

    @Test
    public void aCompanyBecomesTheCityAgentAndTheAgentServiceShowsIt() throws Exception {
        Activity home = AppRun.home("13904060001", true, "Agent Build");

        home.findViewById(R.id.btn_daili).performClick();
        Activity apply = AppRun.follow(5000);
        assertEquals(CityAgentActivity.class, apply.getClass());
        apply.findViewById(R.id.btn_city_agent_apply).performClick();
        // Success needs both the 申请成功 toast and the apply screen closing, waited for together for
        // up to 10 s.
        assertTrue(AppRun.waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()) && apply.isFinishing(), 10000));

        home.findViewById(R.id.btn_daili).performClick();
        assertTrue(AppRun.waitFor(() -> "您已是城市代理".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A second press must only give the 您已是城市代理 toast and start no screen.
        assertNull(AppRun.nextStarted());

        home.findViewById(R.id.all_tirdservice).performClick();
        Activity agents = AppRun.follow(1000);
        assertEquals(AgentManagerActivity.class, agents.getClass());
        TextView content = agents.findViewById(R.id.tv_agent_manager_content);
        // The agent shows as the company name, then a line with the name and the phone; both names
        // are Agent Build here.
        assertTrue(AppRun.waitFor(() -> content.getText().toString().equals("Agent Build\nAgent Build 13904060001"), 10000));
    }

    @Test
    public void aWorkerCannotApply() throws Exception {
        Activity home = AppRun.home("13904060002", false, "Wang");

        home.findViewById(R.id.btn_daili).performClick();
        // The condition never holds, so this is a 500 ms pause before the toast is read.
        AppRun.waitFor(() -> false, 500);

        assertEquals("个人不能申请代理", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }
}
