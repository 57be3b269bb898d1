/*
 * Robolectric test that signs one worker up, logs a second worker in, and adds the first as a
 * workmate from the not-yet-added list reached through the Me tab. It then checks the success
 * toast, the hidden add button and that the worker is gone when the list is opened again. The
 * private open helper is called twice, and the second call loads the list afresh.
 */
package com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddWorkerFriendsTest {

    /** The count of workmates not yet added (未加为工友数量) on the home page's Me tab. */
    private static Activity open(Activity home) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_notAddWorkerFellow).performClick();
        Activity screen = AppRun.follow(5000);
        RecyclerView list = screen.findViewById(R.id.rv_workerFriend);
        // The wait ends once the adapter is set and at least one row is laid out, or after 10 s.
        // Its result is ignored, so an empty list only shows up later as a null row.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000);
        return screen;
    }

    @Test
    public void addsAWorkerAsWorkFriendWhoThenLeavesTheList() throws Exception {
        // Zhou0811 must exist before Qian logs in so that he can appear among Qian's not-yet-added
        // workers.
        AppRun.signUp("13908000011", "123456", false, "Zhou0811");
        Activity home = AppRun.home("13908000012", false, "Qian");

        Activity screen = open(home);
        View row = AppRun.row(screen.findViewById(R.id.rv_workerFriend), "Zhou0811");
        assertNotNull(AppRun.texts(screen).toString(), row);
        View add = row.findViewById(R.id.btn_addFriend);
        add.performClick();

        assertTrue(AppRun.waitFor(() -> "添加工友成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.GONE, add.getVisibility());
        assertNull(AppRun.row(open(home).findViewById(R.id.rv_workerFriend), "Zhou0811"));
    }
}
