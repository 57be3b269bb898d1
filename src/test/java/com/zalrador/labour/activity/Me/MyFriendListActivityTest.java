/*
 * Checks that a worker account reaches the friend list from the me tab, and that the top bar's
 * back control finishes that screen.
 */
package com.zalrador.labour.activity.Me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFriendListActivityTest {

    @Test
    public void meTabOpensTheFriendList() throws Exception {
        Activity home = AppRun.home("13908000013", false, "Sun");

        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(R.id.tv_me_myfriend).performClick();
        Activity friends = AppRun.follow(5000);

        assertEquals(MyFriendListActivity.class, friends.getClass());
        friends.findViewById(R.id.tv_back_topstyle1).performClick();
        // Finishing is read straight after the click with no wait, so the back handler must finish
        // synchronously.
        assertEquals(true, friends.isFinishing());
    }
}
