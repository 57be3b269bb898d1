/*
 * Robolectric tests for the safety-class video screens: a worker opens the list from the home
 * grid, likes and reports a row, opens its details, plays it, votes and comments. Each test first
 * posts one or more videos straight to the server's addVideo endpoint through publish, then drives
 * the real screens from a freshly signed-in home page. The static helpers share one flow:
 * safeClass waits until the list has rows, row and text read a laid-out row, and detail waits for
 * the loading dialog to close before anything on the details screen is touched. toast polls
 * instead of reading once, because each result toast comes after an asynchronous request.
 */
package com.zalrador.labour.activity.SaftyClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.RecommandVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.EmptyFlipper.class)
public class SafeClassActivityTest {

    /**
     * Publishes a video with the server stand-in into the list of a type and chairType, which the
     * publish screen (VideoFaBuActivity) does not choose, and returns its address.
     */
    static String publish(String tel, String title, String type, String chairType) throws Exception {
        // Builds a multipart form the way the endpoint reads it: a newly signed-up worker's id,
        // the title, the two category fields and a four-byte body sent as an mp4 file part.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("workerId", String.valueOf(AppRun.signUp(tel, "123456", false, "Zhao")))
                .addFormDataPart("titleName", title).addFormDataPart("type", type).addFormDataPart("chairType", chairType)
                .addFormDataPart("video", "class.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24}))
                .build();
        // Posts synchronously on the test thread, so the video is stored before any screen asks
        // for the list.
        String reply = new OkHttpClient().newCall(new Request.Builder().url("https://www.labourhub.example/laowu/addVideo")
                .post(body).build()).execute().body().string();
        // Takes the first quoted videoUrl value from the raw JSON reply; the assertion prints the
        // whole reply when none is found.
        Matcher url = Pattern.compile("\"videoUrl\":\"([^\"]+)\"").matcher(reply);
        assertTrue(reply, url.find());
        return url.group(1);
    }

    /** Opens the safety class from the home grid and waits for its list. */
    static Activity safeClass(Activity home) {
        home.findViewById(R.id.all_find_market).performClick();
        // follow returns the activity the click started, waiting up to five seconds.
        Activity list = AppRun.follow(5000);
        assertEquals(SafeClassActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.Rv_recyclerView);
        // Waiting for at least one row lets callers read row 0 right away; an empty list would
        // time out here instead of failing later on a missing row.
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 5000);
        return list;
    }

    static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.Rv_recyclerView);
        // Only a row the RecyclerView has already laid out has a view holder here, so callers use
        // positions that are on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.Rv_recyclerView);
        // Gives 0 before the adapter is set, so a wait on an empty list also works while loading.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean toast(String text) {
        // Polls for up to five seconds until the latest toast is exactly this text; returns false
        // on timeout, so callers wrap it in assertTrue.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Opens a row's video from the list and waits for its details. */
    static Activity detail(Activity list, int position) {
        row(list, position).performClick();
        Activity detail = AppRun.follow(5000);
        assertEquals(RecommandVideoDetailActivity.class, detail.getClass());
        // the vote choices take their ids from the details, once loaded (the loading dialog closes)
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return detail;
    }

    @Test
    public void workerWatchesLikesReportsAndVotesOnASafetyVideo() throws Exception {
        // The second video is published last and is expected in row 0, so the list shows the
        // newest first; the first one comes back later as the related video.
        String older = publish("13909000012", "安全带的系法", "1", "2");
        String url = publish("13909000002", "安全帽的戴法", "1", "2");
        Activity list = safeClass(AppRun.home("13909000001", false, "Li"));
        assertEquals("安全帽的戴法", text(row(list, 0), R.id.tv_videoName));

        // The count is read before the like so the check after it does not depend on earlier
        // likes, for example 3 before and 4 after.
        int likes = Integer.parseInt(text(row(list, 0), R.id.tv_dianZan));
        row(list, 0).findViewById(R.id.ll_dianZan).performClick();
        assertTrue(toast("点赞成功"));
        assertEquals(String.valueOf(likes + 1), text(row(list, 0), R.id.tv_dianZan));

        // Reporting only needs a toast; nothing on the row is checked afterwards.
        row(list, 0).findViewById(R.id.tv_jubao).performClick();
        assertTrue(toast("举报成功"));

        Activity detail = detail(list, 0);
        assertEquals("安全帽的戴法", text(detail.getWindow().getDecorView(), R.id.tv_titleName));
        detail.findViewById(R.id.iv_videoPhoto).performClick();
        // Tapping the cover hands the video to an outside player: a VIEW intent carrying the
        // published address and the mp4 type.
        Intent play = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        assertEquals("video/mp4", play.getType());
        RecyclerView related = detail.findViewById(R.id.rv_recyclerViewVideo);
        // Both videos share the same type and chairType, so the older one is listed as related.
        assertEquals("安全带的系法", text(related.getChildAt(0), R.id.tv_recName));
        related.getChildAt(0).findViewById(R.id.RL_relativeVideo).performClick();
        assertEquals(older, AppRun.nextStarted().getDataString());

        // Submitting a choice ends the details screen, which is why isFinishing is checked after
        // the toast.
        detail.findViewById(R.id.rb_veryGood).performClick();
        detail.findViewById(R.id.btn_vetoSubmit).performClick();
        assertTrue(toast("投票成功"));
        assertTrue(detail.isFinishing());
    }

    /** Opens the comment box of a video's details, types the text and presses publish. */
    static void comment(Activity detail, String text) {
        // The tap opens an AlertDialog whose custom view is the EditText itself, hence the cast of
        // the shadow's view.
        detail.findViewById(R.id.et_inputComment).performClick();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(box).getView()).setText(text);
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted request and its toast run before the caller checks them.
        AppRun.idle();
    }

    @Test
    public void aCommentShowsUnderTheVideoAndItsLikes() throws Exception {
        publish("13909000004", "脚手架安全", "1", "2");
        Activity home = AppRun.home("13909000003", false, "Sun");
        Activity list = safeClass(home);
        // The like is given from the list, and the details opened later are expected to show a
        // like count of 1.
        row(list, 0).findViewById(R.id.ll_dianZan).performClick();
        assertTrue(toast("点赞成功"));
        Activity detail = detail(list, 0);

        comment(detail, "讲得很清楚");
        assertTrue(toast("评论成功"));
        // A posted comment closes the details, so the list and details are opened again to see it.
        assertTrue(detail.isFinishing());

        Activity again = detail(safeClass(home), 0);
        RecyclerView comments = again.findViewById(R.id.rv_hotComment);
        // Comments load after the details, so the wait is on the comment list's own children.
        AppRun.waitFor(() -> comments.getChildCount() > 0, 2000);
        assertEquals("讲得很清楚", text(comments.getChildAt(0), R.id.tv_contextContent));
        assertEquals("Sun", text(comments.getChildAt(0), R.id.tv_workerName));
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.tv_like));
    }

    @Test
    public void aCommentLeftEmptyIsNotPosted() throws Exception {
        publish("13909000006", "临边防护", "1", "2");
        Activity detail = detail(safeClass(AppRun.home("13909000005", false, "Zhou")), 0);

        // An empty text is caught on the screen and the toast appears at once, so it is read
        // directly without polling.
        comment(detail, "");
        assertEquals("请输入你要发表的观点", ShadowToast.getTextOfLatestToast());

        // only spaces pass the screen's check; the server refuses the empty text
        comment(detail, "   ");
        assertTrue(toast("请输入评论内容"));
        // A refused comment leaves the screen open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aWorkerLikesAndVotesOnAVideoOnce() throws Exception {
        publish("13909000008", "用电安全", "1", "2");
        Activity list = safeClass(AppRun.home("13909000007", false, "Wu"));
        row(list, 0).findViewById(R.id.ll_dianZan).performClick();
        assertTrue(toast("点赞成功"));
        String likes = text(row(list, 0), R.id.tv_dianZan);
        // Clearing the toasts makes the null check below show that the second like produced no
        // toast at all.
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.ll_dianZan).performClick();
        // A condition that is never true simply spends one second, letting any request from the
        // second tap finish.
        AppRun.waitFor(() -> false, 1000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(likes, text(row(list, 0), R.id.tv_dianZan));

        Activity detail = detail(list, 0);
        // with no choice, nothing is sent: the worker is asked to choose first
        detail.findViewById(R.id.btn_vetoSubmit).performClick();
        AppRun.waitFor(() -> false, 1000);
        // Exactly one toast since the reset means the empty vote sent nothing that could toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请先选择一个选项", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.rb_good).performClick();
        detail.findViewById(R.id.btn_vetoSubmit).performClick();
        assertTrue(toast("投票成功"));
        // Reopened from the same list, so the server, not the screen, has to remember the earlier
        // vote.
        Activity again = detail(list, 0);
        again.findViewById(R.id.rb_good).performClick();
        again.findViewById(R.id.btn_vetoSubmit).performClick();
        assertTrue(toast("您已经投过票了"));
        // A refused second vote leaves the details open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void expertCategoriesListOnlyTheirVideos() throws Exception {
        publish("13909000010", "高处作业", "1", "2");
        // The second video uses a different type and chairType pair, so the default list must not
        // show it.
        publish("13909000011", "消防演练", "6", "5");
        Activity list = safeClass(AppRun.home("13909000009", false, "Zheng"));
        assertEquals("高处作业", text(row(list, 0), R.id.tv_videoName));
        assertFalse(AppRun.texts(list).contains("消防演练"));

        // The expert button reveals a row of category buttons, which must be visible before one is
        // tapped.
        list.findViewById(R.id.btn_speakVideo).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_videoExpert).getVisibility());
        list.findViewById(R.id.btn_safetyVideo).performClick();
        // The list reloads in place, so the wait is on the new title appearing.
        AppRun.waitFor(() -> AppRun.texts(list).contains("消防演练"), 5000);
        assertEquals("消防演练", text(row(list, 0), R.id.tv_videoName));
        assertFalse(AppRun.texts(list).contains("高处作业"));

        list.findViewById(R.id.btn_cityVideo).performClick();
        // No video was published into the city category, so the adapter count drops to 0.
        AppRun.waitFor(() -> rows(list) == 0, 5000);
        assertEquals(0, rows(list));
    }
}
