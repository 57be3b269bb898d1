/*
 * Robolectric tests of the safety-education record form reached from the home grid. form logs a
 * new account in, opens the form and fills every field except the SMS code. code requests a code
 * and types in the one the server issued for that number. sign opens the signature pad, draws a
 * stroke if asked and confirms. The tests cover a full signed submission, the order of checks
 * (fields, then code, then signature, then whether the code is right) and the mobile-number checks
 * when a code is requested.
 */
package com.zalrador.labour.activity.phase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric uses AppRun.EmptyFlipper in place of the class it shadows, for every test in this
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.EmptyFlipper.class)
public class SafetyEducationActivityTest {

    static final int[] FIELDS = {R.id.et_ProjectName, R.id.et_company, R.id.et_traningstyle, R.id.et_subject,
            R.id.et_time, R.id.et_speak, R.id.et_studyTime, R.id.et_people, R.id.et_traningContent,
            R.id.et_peopleName, R.id.et_peopleID};

    /** From the home grid to the safety-education form, filled in up to the SMS code. */
    static Activity form(String tel) throws Exception {
        AppRun.home(tel, false, "Feng").findViewById(R.id.al_safetyeducation).performClick();
        Activity form = AppRun.follow(5000);
        assertEquals(SafetyEducationActivity.class, form.getClass());
        // values line up with FIELDS by index, and both hold eleven entries. The loop runs over
        // FIELDS, so values must be at least as long.
        String[] values = {"地铁三号线", "城建一公司", "现场", "高处作业安全", "2024-05-06", "王工", "2", "30",
                "安全带的使用", "冯师傅", "610102199001011234"};
        for (int i = 0; i < FIELDS.length; i++) {
            set(form, FIELDS[i], values[i]);
        }
        set(form, R.id.et_phoneNumber, tel);
        return form;
    }

    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code and enters the one the server stand-in sent. */
    static void code(Activity form, String tel) throws Exception {
        // Clearing toasts first means only a toast raised by this click can satisfy the wait
        // below.
        ShadowToast.reset();
        form.findViewById(R.id.tv_clickCode).performClick();
        assertTrue(toast("验证码已发送"));
        set(form, R.id.et_SMSCode, AppRun.smsCode(tel));
    }

    /** Opens the signature pad, draws a stroke if asked, and presses OK. */
    static void sign(Activity form, boolean draw) {
        form.findViewById(R.id.tv_signName).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        AppRun.idle();
        // The drawing view is the first child of fl_write_pad, and the touch events are sent
        // straight to it.
        View paint = ((ViewGroup) pad.findViewById(R.id.fl_write_pad)).getChildAt(0);
        if (draw) {
            long t = SystemClock.uptimeMillis();
            // One stroke from (20,20) through (80,60) to (120,90), with events 10 ms apart and
            // meta state 0.
            paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
            paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
        }
        pad.findViewById(R.id.btn_write_pad_ok).performClick();
        // OK closes the pad whether or not anything was drawn.
        assertFalse(pad.isShowing());
    }

    static boolean toast(String text) {
        // True once the latest toast equals text; false after 5 s.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void workerSignsASafetyEducationRecord() throws Exception {
        Activity form = form("13909000031");
        code(form, "13909000031");
        sign(form, true);
        assertNotNull(((ImageView) form.findViewById(R.id.iv_signName)).getDrawable());

        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("提交成功"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aRecordNeedsEveryFieldASignatureAndTheRightCode() throws Exception {
        Activity form = form("13909000032");
        set(form, R.id.et_company, "");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入单位", ShadowToast.getTextOfLatestToast());
        set(form, R.id.et_company, "城建一公司");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        code(form, "13909000032");
        // Resetting here lets the check below prove that the unsigned submission raises no toast
        // at all.
        ShadowToast.reset();
        // a pad left blank gives no signature, and the form is not sent
        sign(form, false);
        assertNull(((ImageView) form.findViewById(R.id.iv_signName)).getDrawable());
        form.findViewById(R.id.tv_submit).performClick();
        // A fixed one-second pause that gives the submission time to show any toast.
        AppRun.waitFor(() -> false, 1000);
        assertNull(ShadowToast.getTextOfLatestToast());

        sign(form, true);
        set(form, R.id.et_SMSCode, "000000".equals(AppRun.smsCode("13909000032")) ? "111111" : "000000");
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("验证码错误"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void theCodeNeedsAMobileNumber() throws Exception {
        Activity form = form("13909000033");
        set(form, R.id.et_phoneNumber, "");
        form.findViewById(R.id.tv_clickCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        set(form, R.id.et_phoneNumber, "12345");
        form.findViewById(R.id.tv_clickCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No code is issued for a malformed number.
        assertNull(AppRun.smsCode("12345"));
    }
}
