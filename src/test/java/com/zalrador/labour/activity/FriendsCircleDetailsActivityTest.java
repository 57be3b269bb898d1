/*
 * Robolectric tests for work-mates dynamics: publishing one with a picture and text, then opening
 * its details to comment, like and unlike. They also cover the refusals for an empty post, a
 * dynamic the server no longer has, and a company account. noticeId finds a dynamic's id in the
 * server's list by exact content, so each test uses a text of its own. The details screen is
 * started directly with dynamicPos 0 and the dynamicId extra, and most checks poll a label or the
 * latest toast through AppRun.waitFor with up to 10000 ms.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsCircleDetailsActivityTest {

    private static final String BASE = "https://www.labour-app.example/laowu/";

    /** The id of the work-mates dynamic with this text, from the server's list. */
    private static int noticeId(String content) throws Exception {
        // Walks the data array of the list response and returns the noticeId of the first entry
        // whose content matches exactly; if none matches, an AssertionError naming the text ends
        // the test.
        for (JsonElement e : JsonParser.parseString(AppRun.post(BASE + "api/workmateDynamic/list"))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) {
                return e.getAsJsonObject().get("noticeId").getAsInt();
            }
        }
        throw new AssertionError("no dynamic " + content);
    }

    /**
     * dynamicPos is always 0 here, so only dynamicId chooses which dynamic is loaded.
     */
    private static Activity details(int noticeId) {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), FriendsCircleDetailsActivity.class)
                .putExtra("dynamicPos", 0).putExtra("dynamicId", noticeId));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void publishedDynamicOpensForCommentLikeAndUnlike() throws Exception {
        AppRun.home("13908000041", false, "Han");
        Activity create = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CreateFriendsCircleActivity.class));
        // After one tap on the add-image button and one picker answer, the picture grid's adapter
        // must report 2 entries.
        AppRun.click(create.findViewById(R.id.iv_add_img));
        AppRun.answerPicker(create);
        GridView pictures = create.findViewById(R.id.gv_create_dynamic_img);
        assertTrue(AppRun.waitFor(() -> pictures.getAdapter().getCount() == 2, 10000));
        ((EditText) create.findViewById(R.id.et_dynamic_content)).setText("钢筋到场41");
        AppRun.click(create.findViewById(R.id.tv_right1));
        assertTrue(AppRun.waitFor(create::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Activity post = details(noticeId("钢筋到场41"));
        assertTrue(AppRun.waitFor(() -> text(post, R.id.t_content).equals("钢筋到场41"), 10000));
        assertEquals("Han", text(post, R.id.t_nickname));
        assertEquals(View.VISIBLE, post.findViewById(R.id.l_pictures).getVisibility());

        AppRun.click(post.findViewById(R.id.ll_comment));
        // The comment box is a PopupWindow, so it is found as the application's latest popup and
        // not among the activity's views.
        PopupWindow box = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.et_popup_comment)).setText("收到");
        box.getContentView().findViewById(R.id.tv_popup_comment_send).performClick();
        assertTrue(AppRun.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The count label has two spaces between the word and the number, so a first comment reads
        // with the count 1.
        assertEquals("评论  1", text(post, R.id.tv_comment_count));
        // The screen texts are passed as the failure message, so a missing comment shows what was
        // actually on screen.
        assertTrue(AppRun.texts(post).toString(), AppRun.texts(post).stream().anyMatch(s -> s.contains("收到")));

        AppRun.click(post.findViewById(R.id.ll_zan));
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After a like, the label shows the count 1; after unliking, it goes back to the word 赞
        // and not to 0.
        assertEquals("1", text(post, R.id.tv_bottom_zan));
        AppRun.waitFor(() -> false, 800); // the like button takes one tap in 700 ms
        AppRun.click(post.findViewById(R.id.ll_zan));
        assertTrue(AppRun.waitFor(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("赞", text(post, R.id.tv_bottom_zan));
    }

    @Test
    public void aDynamicNeedsTextOrAPicture() throws Exception {
        AppRun.home("13908000042", false, "Yang");
        Activity create = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CreateFriendsCircleActivity.class));

        // Publishing with neither text nor picture shows the prompt and leaves the screen open.
        AppRun.click(create.findViewById(R.id.tv_right1));

        assertEquals("请填写内容或者选择图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aDynamicThatIsGoneShowsTheServersWord() throws Exception {
        AppRun.home("13908000043", false, "Cao");

        // An id with no dynamic behind it makes the server's own not-found message appear as a
        // toast, while the nickname stays empty.
        Activity post = details(987654);

        assertTrue(AppRun.waitFor(() -> "该动态已不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", text(post, R.id.t_nickname));
    }

    @Test
    public void aCompanyMayNeitherCommentNorLike() throws Exception {
        // The dynamic is added straight on the server under a worker's id, so the company account
        // only opens it.
        int worker = AppRun.signUp("13908000044", "123456", false, "Xu");
        AppRun.post(BASE + "api/workmateDynamic/add", "gsonStr", "{\"userId\":" + worker + ",\"content\":\"材料清单44\"}");
        AppRun.home("13908000045", true, "Hengda");
        Activity post = details(noticeId("材料清单44"));
        assertTrue(AppRun.waitFor(() -> text(post, R.id.t_content).equals("材料清单44"), 10000));

        // The toast count is taken first so the next check can prove each tap added exactly one
        // toast: the workers-only message, with no comment popup opened and no workerId stored.
        int toasts = ShadowToast.shownToastCount();
        AppRun.click(post.findViewById(R.id.ll_comment));
        AppRun.click(post.findViewById(R.id.ll_zan));

        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("只有工友可以操作！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(0, AbSharedUtil.getInt(post, "workerId"));
    }
}
