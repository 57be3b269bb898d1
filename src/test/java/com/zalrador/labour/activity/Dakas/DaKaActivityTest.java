/*
 * Robolectric tests for the check-in screen, reached through the me tab of a home page built with
 * false as its flag. To tell the work check-in view from the event view, they read the fragment
 * held in the fll_main container. They also give the Baidu LocationClient a test location, or
 * none, to check that a check-in records a time and city only when a location is present. The test
 * location is reset to null after each test so that one test's location cannot reach the next.
 */
package com.zalrador.labour.activity.Dakas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.fragment.EventFragment;
import com.zalrador.labour.fragment.WorkDakaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.EmptyFlipper.class)
public class DaKaActivityTest {

    @After
    public void noPlace() {
        LocationClient.setTestLocation(null);
    }

    /** From my page (the "me" tab) to the check-in screen. */
    static Activity daka(String tel) throws Exception {
        Activity home = AppRun.home(tel, false, "Chen");
        home.findViewById(R.id.rb_home_me).performClick();
        AppRun.idle();
        home.findViewById(R.id.tv_me_DaKa).performClick();
        // The click on the check-in entry must start DaKaActivity, and the class check fails at
        // once if it started anything else.
        Activity daka = AppRun.follow(5000);
        assertEquals(DaKaActivity.class, daka.getClass());
        return daka;
    }

    /**
     * Returns the fragment currently in fll_main, or null if none is attached there.
     */
    static Fragment shown(Activity daka) {
        return ((AppCompatActivity) daka).getSupportFragmentManager().findFragmentById(R.id.fll_main);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void workerChecksInAtWorkWhereTheLocationFindsHim() throws Exception {
        Activity daka = daka("13909000041");
        assertTrue(shown(daka) instanceof WorkDakaFragment);
        // The clock label must read as two digits for each of hours, minutes and seconds, such as
        // 08:05:09.
        assertTrue(text(daka, R.id.tv_work_daka_time).matches("\\d\\d:\\d\\d:\\d\\d"));

        // A GPS-type location with only the city set is enough, and the done label is expected to
        // end with that city.
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setCity("西安市");
        LocationClient.setTestLocation(here);
        daka.findViewById(R.id.btn_work_daka).performClick();
        // The wait's result is not asserted, because the pattern check on the next line fails
        // anyway if the label stays empty.
        AppRun.waitFor(() -> text(daka, R.id.tv_work_daka_done).length() > 0, 2000);
        assertTrue(text(daka, R.id.tv_work_daka_done).matches("已打卡 \\d\\d:\\d\\d:\\d\\d 西安市"));

        // Switching to the event view and back swaps the fragment each way, and the event view's
        // arrival time uses the same two-digit clock format.
        daka.findViewById(R.id.btn_daka_event).performClick();
        AppRun.waitFor(() -> shown(daka) instanceof EventFragment, 2000);
        assertTrue(text(daka, R.id.arriver_timetv).matches("\\d\\d:\\d\\d:\\d\\d"));
        daka.findViewById(R.id.btn_daka_work).performClick();
        assertTrue(AppRun.waitFor(() -> shown(daka) instanceof WorkDakaFragment, 2000));
    }

    @Test
    public void noLocationNoCheckIn() throws Exception {
        Activity daka = daka("13909000042");
        daka.findViewById(R.id.btn_work_daka).performClick();
        // With no test location, the press shows the location-failure toast, the done label stays
        // empty, and the button stays enabled so the check-in can be tried again.
        assertTrue(AppRun.waitFor(() -> "定位失败，无法打卡".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertEquals("", text(daka, R.id.tv_work_daka_done));
        assertTrue(daka.findViewById(R.id.btn_work_daka).isEnabled());
    }
}
