/*
 * Robolectric tests of MyPublishNews, the screen for posting to the forum circle. One test checks
 * that saving with no text, then with text but no picture, is refused with toasts and the screen
 * stays open. The other picks two pictures through AppRun.answerPicker, posts, and reads the forum
 * list back from the server to see the text and both image paths.
 */
package com.zalrador.labour.activity.WuGongCircleNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPublishNewsTest {

    @Test
    public void aPostNeedsTextAndThenAPicture() throws Exception {
        AppRun.home("13908000033", false, "Feng");
        Activity publish = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MyPublishNews.class));

        // Tapping save on an empty form must show the content prompt first. The picture check only
        // follows once text is present.
        publish.findViewById(R.id.tv_right1).performClick();
        assertEquals("请快来发表你的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_faBuContent)).setText("没有图片");
        publish.findViewById(R.id.tv_right1).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPostIsSentAsTypedWithEveryPicture() throws Exception {
        AppRun.home("13908000034", false, "Shen");
        Activity publish = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MyPublishNews.class));
        GridView pictures = publish.findViewById(R.id.gv_create_dynamic_img);
        // The grid starts with a single add cell at position 0. Each answered pick grows the count
        // by one, from 1 to 2 to 3, and the add cell moves to the last position, which is why the
        // next tap uses position 1.
        pictures.performItemClick(null, 0, 0);
        AppRun.answerPicker(publish);
        assertTrue(AppRun.waitFor(() -> pictures.getAdapter().getCount() == 2, 10000));
        pictures.performItemClick(null, 1, 1);
        AppRun.answerPicker(publish);
        assertTrue(AppRun.waitFor(() -> pictures.getAdapter().getCount() == 3, 10000));
        ((EditText) publish.findViewById(R.id.et_faBuContent)).setText("加班费+50%");
        publish.findViewById(R.id.tv_right1).performClick();

        // The screen finishes only after the upload and post succeed, so this waits up to 10000
        // ms.
        assertTrue(AppRun.waitFor(publish::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String circle = AppRun.post("https://www.labour-app.example/laowu/qryPostForumList", "pageStart", "1");
        // The text must arrive exactly as typed, with the plus and percent signs intact.
        assertTrue(circle, circle.contains("\"context_text\":\"加班费+50%\""));
        // both pictures are uploaded and posted
        assertTrue(circle, circle.matches("(?s).*\"imageUrls\":\"file:[^\",]*,file:[^\",]*\".*"));
    }
}
