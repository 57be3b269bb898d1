/*
 * Robolectric tests for company certification filed from the me tab of a home page built with
 * false as its flag. They cover a camera picture, a gallery picture, an edit without a new
 * picture, an edit with one, and the review label shown afterwards. Before each test, camera and
 * storage permissions are granted and external storage is reported as mounted. Each picture is
 * chosen by tapping the photo area, picking camera or gallery in the popup, and calling
 * AppRun.picture twice. Edits are checked by reopening the form, or by asking the server for the
 * stored certificate path.
 */
package com.zalrador.labour.activity.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
public class CompanyRenZhengActivityTest {

    @Before
    public void device() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void workerFilesCompanyCertificationFromMyPageAndSeesItUnderReview() throws Exception {
        Activity home = AppRun.home("13906000401", false, "Wu");
        Activity form = open(home);
        // A new account first gets the toast saying it has no certification yet.
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("暂无企业认证信息"), 5000));
        type(form, R.id.et_companyName, "Wu Build");
        type(form, R.id.et_companyLinkPeople, "Wu San");
        type(form, R.id.et_IDCardNumber, "610102199001011236");
        AppRun.tap(form.findViewById(R.id.ll_select_photo));
        AppRun.tap(AppRun.popup().findViewById(R.id.tv_select_pic_camera));
        AppRun.picture(form);
        AppRun.picture(form);
        AppRun.tap(form.findViewById(R.id.btn_submit1));

        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("认证成功"));
        // Reopening the form must show the stored company name, with the review label visible and
        // reading 审核中.
        Activity again = open(home);
        TextView state = again.findViewById(R.id.tv_shenhe);
        assertTrue(AppRun.waitFor(() -> state.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Wu Build", ((EditText) again.findViewById(R.id.et_companyName)).getText().toString());
        assertEquals("审核中", state.getText().toString());
    }

    @Test
    public void certificationFromGalleryIsEditedWithoutNewPicture() throws Exception {
        Activity home = AppRun.home("13906000402", false, "Zheng");
        Activity form = open(home);
        type(form, R.id.et_companyName, "Zheng Build");
        type(form, R.id.et_companyLinkPeople, "Zheng Si");
        // Submitting without an ID number stops at that prompt and leaves the form open for the
        // rest of the test.
        AppRun.tap(form.findViewById(R.id.btn_submit1));
        assertTrue(ShadowToast.showedToast("请输入身份证号码"));
        type(form, R.id.et_IDCardNumber, "610102199001011237");
        galleryPicture(form);
        AppRun.tap(form.findViewById(R.id.btn_submit1));
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));

        // The second submit carries no new picture, and reopening must show the changed name, so
        // an edit without a picture is accepted.
        Activity edit = open(home);
        assertTrue(AppRun.waitFor(() -> name(edit).equals("Zheng Build"), 5000));
        type(edit, R.id.et_companyName, "Zheng Group");
        AppRun.tap(edit.findViewById(R.id.btn_submit1));

        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        Activity after = open(home);
        assertTrue(AppRun.waitFor(() -> name(after).equals("Zheng Group"), 5000));
    }

    @Test
    public void certificationIsEditedWithANewPicture() throws Exception {
        Activity home = AppRun.home("13906000403", false, "Feng");
        String id = "" + AppRun.savedId("workerId");
        // The certification is stored directly on the server with an old picture path, so the form
        // opens on existing data.
        AppRun.post("https://www.service.example/laowu/addCompanyCertify", "workerId", id, "companyName", "Feng Build",
                "companyLinkName", "Feng Wu", "companyLinkCardNum", "610102199001011239", "companyCertificate", "files/old.jpg");
        Activity edit = open(home);
        assertTrue(AppRun.waitFor(() -> name(edit).equals("Feng Build"), 5000));
        galleryPicture(edit);
        AppRun.tap(edit.findViewById(R.id.btn_submit1));

        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        String certify = AppRun.post("https://www.service.example/laowu/qryCompanyCertify", "workerId", id);
        // The stored path must still start with files/ but no longer be old.jpg, and the response
        // text serves as the failure message.
        assertTrue(certify, certify.contains("\"companyCertificate\":\"files/") && !certify.contains("old.jpg"));
    }

    /** Opens company certification from the my-page tab. */
    private static Activity open(Activity home) {
        AppRun.tap(home.findViewById(R.id.rb_home_me));
        AppRun.tap(home.findViewById(R.id.ll_mycompanyRZ));
        Activity form = AppRun.follow(5000);
        // Fails at once if the me-page entry starts any activity other than the certification
        // form.
        assertEquals(CompanyRenZhengActivity.class, form.getClass());
        return form;
    }

    /** Chooses the certificate picture from the gallery, as the picker and the crop hand it back. */
    private static void galleryPicture(Activity form) throws Exception {
        AppRun.tap(form.findViewById(R.id.ll_select_photo));
        AppRun.tap(AppRun.popup().findViewById(R.id.tv_select_pic_gallery));
        AppRun.picture(form);
        AppRun.picture(form);
    }

    private static String name(Activity form) {
        return ((EditText) form.findViewById(R.id.et_companyName)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
