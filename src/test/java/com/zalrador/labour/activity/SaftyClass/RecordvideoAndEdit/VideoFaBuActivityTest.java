package com.zalrador.labour.activity.SaftyClass.RecordvideoAndEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.SaftyClass.LocationActivity;
import com.zalrador.labour.activity.SaftyClass.PrivateReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.EmptyFlipper.class)
public class VideoFaBuActivityTest {

    @After
    public void noPlace() {
        LocationClient.setTestLocation(null);
    }

    /** From the home grid to the safety class and its "record a video" screen. */
    static Activity videoFaBu(String tel) throws Exception {
        AppRun.home(tel, false, "Qian").findViewById(R.id.all_find_market).performClick();
        AppRun.follow(5000).findViewById(R.id.iv_VideoFaBu).performClick();
        Activity screen = AppRun.follow(5000);
        assertEquals(VideoFaBuActivity.class, screen.getClass());
        return screen;
    }

    /** Clicks a view that opens a screen for a result, and starts that screen. */
    static Activity open(Activity caller, int id) {
        caller.findViewById(id).performClick();
        return AppRun.follow(5000);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void workerRecordsAVideoAndChoosesWhoSeesItAndWhere() throws Exception {
        Activity screen = videoFaBu("13909000021");

        Activity privacy = open(screen, R.id.rl_read);
        assertEquals(PrivateReadActivity.class, privacy.getClass());
        privacy.findViewById(R.id.rb_partFriendSee).performClick();
        privacy.findViewById(R.id.btn_private).performClick();
        assertTrue(privacy.isFinishing());
        AppRun.returnResult(screen, privacy);
        assertEquals("部分好友", text(screen, R.id.tv_power));

        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setCity("西安市");
        LocationClient.setTestLocation(here);
        Activity place = open(screen, R.id.rl_location);
        assertEquals(LocationActivity.class, place.getClass());
        AppRun.waitFor(() -> text(place, R.id.et_location_address).length() > 0, 2000);
        place.findViewById(R.id.tv_location_sure).performClick();
        AppRun.returnResult(screen, place);
        assertEquals("西安市", text(screen, R.id.tv_WeiZhi));

        screen.findViewById(R.id.btn_fabuVideo).performClick();
        Intent camera = AppRun.nextStarted();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        assertEquals(15, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri clip = Uri.parse("content://media/external/video/media/7");
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(clip));
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoView));
        assertEquals(clip.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // the code goes no further than its text check: nothing uploads the clip
        ((TextView) screen.findViewById(R.id.et_videoContent)).setText("今天的安全交底");
        screen.findViewById(R.id.btn_fabu).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nothingChosenOrEnteredChangesNothing() throws Exception {
        Activity screen = videoFaBu("13909000022");
        screen.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请输入你要发表的内容", ShadowToast.getTextOfLatestToast());

        Activity privacy = open(screen, R.id.rl_read);
        privacy.findViewById(R.id.btn_private).performClick();
        assertFalse(privacy.isFinishing());

        // no fix: the place stays empty and cannot be confirmed
        Activity place = open(screen, R.id.rl_location);
        AppRun.waitFor(() -> false, 500);
        assertEquals("", text(place, R.id.et_location_address));
        place.findViewById(R.id.tv_location_sure).performClick();
        assertEquals("请输入位置", ShadowToast.getTextOfLatestToast());
        assertFalse(place.isFinishing());

        screen.findViewById(R.id.btn_fabuVideo).performClick();
        shadowOf(screen).receiveResult(AppRun.nextStarted(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf((VideoView) screen.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("", text(screen, R.id.tv_WeiZhi));
        assertEquals("", text(screen, R.id.tv_power));
    }
}
