package com.zalrador.labour.activity.WuGongCircleNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

        publish.findViewById(R.id.tv_right1).performClick();
        assertEquals("请快来发表你的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_faBuContent)).setText("没有图片");
        publish.findViewById(R.id.tv_right1).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
