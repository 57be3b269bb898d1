/*
 * Robolectric tests of the worker circle: publishing a post with a picture, liking it, being
 * refused a second like, sharing, and tapping read and collect. Posts are either made through the
 * publish screen or placed on the server by circleWith. The circle is then opened from the Me tab,
 * and rows are found by the post's text. Each check finds the row again through row instead of
 * reusing an earlier View.
 */
package com.zalrador.labour.activity.WuGongCircleNews.circlepicNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.WuGongCircleNews.MyPublishNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CirclePicNewsTest {

    /** An entry of the home page's Me tab: 查看全部 (ll_myFriend) opens the circle, 发布 (ll_fabu) a new post. */
    private static Activity openFromMe(Activity home, int entry) {
        home.findViewById(R.id.rb_home_me).performClick();
        home.findViewById(entry).performClick();
        return AppRun.follow(5000);
    }

    /** Has the server hold a text post by this worker, then opens the circle from the my-page tab. */
    private static Activity circleWith(Activity home, String text) throws Exception {
        // The post goes straight to the server API with an empty image path and the logged-in
        // worker's id, read from shared preferences under "workerId", so the publish screen is not
        // driven.
        AppRun.post("https://www.labour-app.example/laowu/addPostForum", "workerId",
                String.valueOf(AbSharedUtil.getInt(home, "workerId")), "question_content", text, "image_path", "");
        return openFromMe(home, R.id.ll_myFriend);
    }

    private static View row(Activity circle, String text) {
        RecyclerView list = circle.findViewById(R.id.v_recycler);
        // Waits up to 10 s for a row holding the text and then searches once more. If the wait
        // timed out, that search finds nothing, and the callers' assertNotNull reports it.
        AppRun.waitFor(() -> AppRun.row(list, text) != null, 10000);
        return AppRun.row(list, text);
    }

    @Test
    public void publishedNewsShowsInTheCircleAndIsLikedAndShared() throws Exception {
        Activity home = AppRun.home("13908000031", false, "Wu");
        Activity publish = openFromMe(home, R.id.ll_fabu);
        assertEquals(MyPublishNews.class, publish.getClass());
        GridView pictures = publish.findViewById(R.id.gv_create_dynamic_img);
        // Clicking grid position 0 starts picking a picture; once the picker is answered, the
        // grid's adapter must report two entries.
        pictures.performItemClick(null, 0, 0);
        AppRun.answerPicker(publish);
        assertTrue(AppRun.waitFor(() -> pictures.getAdapter().getCount() == 2, 10000));
        ((EditText) publish.findViewById(R.id.et_faBuContent)).setText("工地开工了31");
        publish.findViewById(R.id.tv_right1).performClick();
        // Sending the post closes the publish screen, and the toast is checked only after that
        // finish, once the reply has come back.
        assertTrue(AppRun.waitFor(publish::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The circle is opened anew, so the post shown is the one the server returned, with the
        // author's name Wu beside it.
        Activity circle = openFromMe(home, R.id.ll_myFriend);
        View post = row(circle, "工地开工了31");
        assertNotNull(AppRun.texts(circle).toString(), post);
        assertTrue(AppRun.texts(circle).contains("Wu"));

        post.findViewById(R.id.ll_yue_dian_zan).performClick();
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After one like, the counter in the freshly found row must read 1.
        assertEquals("1", ((TextView) row(circle, "工地开工了31").findViewById(R.id.tv_yue_qi_zan)).getText().toString());

        row(circle, "工地开工了31").findViewById(R.id.ll_yue_qi_share).performClick();
        // Sharing answers at once with this toast, so no wait is needed.
        assertEquals("share is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondLikeOfTheSamePostIsRefused() throws Exception {
        Activity home = AppRun.home("13908000032", false, "Zheng");
        Activity circle = circleWith(home, "下雨停工32");

        // The test likes the post, pauses past the button's tap window and likes it again. The
        // repeat is refused and the counter stays at 1.
        row(circle, "下雨停工32").findViewById(R.id.ll_yue_dian_zan).performClick();
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppRun.waitFor(() -> false, 800); // the like button takes one tap in 700 ms
        row(circle, "下雨停工32").findViewById(R.id.ll_yue_dian_zan).performClick();

        assertTrue(AppRun.waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", ((TextView) row(circle, "下雨停工32").findViewById(R.id.tv_yue_qi_zan)).getText().toString());
    }

    @Test
    public void tappingReadOrCollectOnAPostKeepsTheCircleOpen() throws Exception {
        Activity home = AppRun.home("13915000301", false, "Hu");
        Activity circle = circleWith(home, "钢筋到场301");

        // Neither tap is followed by AppRun.follow. The test only requires that the circle stays
        // open and the post's row is still found after AppRun.idle.
        row(circle, "钢筋到场301").findViewById(R.id.ll_readNumber).performClick();
        row(circle, "钢筋到场301").findViewById(R.id.ll_collect).performClick();
        AppRun.idle();
        assertFalse(circle.isFinishing());
        assertNotNull(row(circle, "钢筋到场301"));
    }
}
