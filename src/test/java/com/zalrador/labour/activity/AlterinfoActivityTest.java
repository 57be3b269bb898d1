/*
 * Drives the résumé form of AlterinfoActivity, opened from the home screen's me tab or started
 * directly. Each test fills fields with type and pick and saves through tv_right1, then reads the
 * stored résumé back from the server with savedResume or a direct post. This way the checks cover
 * what was sent, not only what the screen shows. The third test makes the photo upload fail and
 * checks that nothing is saved.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlterinfoActivityTest {

    /**
     * Runs before each test: it grants camera and external-storage permissions and reports storage
     * as mounted, so the photo steps can take or pick a picture and write it to a file.
     */
    @Before
    public void device() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void workerSavesResumeFromMyPageAndShowsInFindWorkers() throws Exception {
        Activity home = AppRun.stillHome("13906000101", false, "Li0101");
        AppRun.tap(home.findViewById(R.id.rb_home_me));
        AppRun.tap(home.findViewById(R.id.ll_me_info));
        Activity form = AppRun.follow(5000);

        AppRun.tap(form.findViewById(R.id.ll_alter_photo));
        AppRun.tap(AppRun.popup().findViewById(R.id.tv_select_pic_camera));
        AppRun.picture(form);
        AppRun.picture(form);

        // Each pick takes the first entry of its list; the find-workers check below expects these
        // to show as 瓦工, 正在找工作 and 日结.
        pick(form, R.id.ll_alter_jn);
        pick(form, R.id.ll_jobState);
        pick(form, R.id.ll_xinZi);
        type(form, R.id.tv_alter_IDNumber, "610102199001011234");
        type(form, R.id.tv_alter_jobyear, "6");
        type(form, R.id.tv_alter_presume, "Bricklayer");
        type(form, R.id.tv_alter_projectIntroduce, "Bridge");
        AppRun.tap(form.findViewById(R.id.tv_right1));

        String resume = savedResume(form);
        // A newly taken photo must be stored as a server path beginning with files/.
        assertTrue(resume, resume.contains("\"workerPhoto\":\"files/"));

        AppRun.tap(home.findViewById(R.id.rb_home_first));
        AppRun.tap(home.findViewById(R.id.all_find_job));
        Activity workers = AppRun.follow(5000);
        RecyclerView list = workers.findViewById(R.id.rc_worker_list);
        // The saved worker must appear with the name and all three picked values in one row; the
        // list is polled for up to 10 s rather than read once.
        assertTrue(AppRun.waitFor(() -> AppRun.rows(list).stream().anyMatch(row -> row.containsAll(
                java.util.List.of("Li0101", "瓦工", "正在找工作", "日结"))), 10000));
    }

    @Test
    public void resumeWithoutANewPhotoIsSavedWithTheSexShown() throws Exception {
        Activity home = AppRun.home("13906000103", false, "Qin");
        Activity form = AppRun.start(new Intent(home, AlterinfoActivity.class));
        type(form, R.id.tv_alter_IDNumber, "610102199001011230");
        type(form, R.id.tv_alter_jobyear, "4");
        type(form, R.id.tv_alter_presume, "Plasterer");
        type(form, R.id.tv_alter_projectIntroduce, "Hospital");
        AppRun.tap(form.findViewById(R.id.tv_right1));

        String resume = savedResume(form);
        assertTrue(resume, resume.contains("Plasterer"));
        // No sex is chosen on the form, yet the saved résumé must carry workerSex 1, the value the
        // form shows by default.
        assertTrue(resume, resume.contains("\"workerSex\":1"));
    }

    @Test
    public void resumeWithANewPhotoIsSentOnlyWhenFilledAndThePhotoUploads() throws Exception {
        Activity home = AppRun.home("13906000102", false, "Gao");
        Activity form = AppRun.start(new Intent(home, AlterinfoActivity.class));
        View save = form.findViewById(R.id.tv_right1);
        AppRun.tap(save);
        // Saving the empty form must be refused with the ID number prompt.
        assertTrue(ShadowToast.showedToast("请输入身份证号码"));
        type(form, R.id.tv_alter_IDNumber, "610102199001011238");
        type(form, R.id.tv_alter_jobyear, "3");
        type(form, R.id.tv_alter_presume, "Carpenter");
        type(form, R.id.tv_alter_projectIntroduce, "School");

        AppRun.tap(form.findViewById(R.id.ll_alter_photo));
        AppRun.tap(AppRun.popup().findViewById(R.id.tv_select_pic_gallery));
        AppRun.picture(form);
        AppRun.picture(form);
        // the saved photo is gone before it is sent (storage cleared), so its upload fails
        java.lang.reflect.Field photo = AlterinfoActivity.class.getDeclaredField("image1");
        photo.setAccessible(true);
        // image1 holds the local path of the chosen photo; the delete must succeed, which also
        // proves the picture was written to that path.
        assertTrue(new java.io.File((String) photo.get(form)).delete());
        AppRun.tap(save);

        // The failure toast must appear and the form must stay open, and below, the server's
        // résumé must not contain Carpenter, so a failed photo upload blocks the whole résumé.
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("您提交的图片失败，请你重新上传"), 5000));
        assertFalse(form.isFinishing());
        String id = String.valueOf(AbSharedUtil.getInt(form, "workerId"));
        String resume = AppRun.post("https://www.labour.example/laowu/qryMineInfo", "workerId", id, "otherId", id);
        assertFalse(resume, resume.contains("Carpenter"));
    }

    /** Opens a list picker from the form, ticks its first entry, confirms and hands the choice back. */
    /** Waits for the form to close as saved, and returns the résumé the server then holds. */
    private static String savedResume(Activity form) throws Exception {
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("保存成功"));
        // The id is the signed-in worker's, read from shared preferences, and is sent as both
        // workerId and otherId to fetch that worker's own résumé.
        String id = String.valueOf(AbSharedUtil.getInt(form, "workerId"));
        return AppRun.post("https://www.labour.example/laowu/qryMineInfo", "workerId", id, "otherId", id);
    }

    /**
     * Waits up to 5 s for the picker's list to fill, then ticks the first row's cb_XZ box. The
     * picker must finish on confirm before returnResult passes its result back to the form.
     */
    private static void pick(Activity form, int rowId) {
        AppRun.tap(form.findViewById(rowId));
        Activity picker = AppRun.follow(5000);
        RecyclerView list = picker.findViewById(R.id.v_recycler);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0, 5000));
        AppRun.tap(list.getChildAt(0).findViewById(R.id.cb_XZ));
        AppRun.tap(picker.findViewById(R.id.tv_right1));
        assertTrue(picker.isFinishing());
        AppRun.returnResult(form, picker);
    }

    /**
     * Sets the text directly, with no key events; the view must be an EditText or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
