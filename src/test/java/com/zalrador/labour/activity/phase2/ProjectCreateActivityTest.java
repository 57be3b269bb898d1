/*
 * Robolectric tests of technical sign-off sheets. joinProject has a company post a demand and
 * enrolls the worker in it on the server. typeList walks from the home grid's standard-work entry
 * to the list of one sheet type, and createScreen opens the create form from that list. fill and
 * pickProject then complete the form. The tests submit a signed sheet and read it back from the
 * worker's list and, through the API, from the receiver's side. They also check field-by-field
 * validation, an unsigned submission, and the pickers of a worker who has no projects.
 */
package com.zalrador.labour.activity.phase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Technical sign-off sheets: a worker fills one in for a project, names its receiver and signs it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectCreateActivityTest {

    static final String API = "https://www.labour-app.example/laowu/";

    /**
     * Order matters: fill fills the first n ids. The tests expect et_buildCompany to be checked
     * first, and et_JiaodiDetail, the last entry, to bring its own prompt when it is the only
     * empty field.
     */
    static final int[] FIELDS = {R.id.et_buildCompany, R.id.et_Jianli, R.id.et_Shigong, R.id.et_FenBao,
            R.id.et_JiaoDiName, R.id.JiaoDiAddress, R.id.et_JiaoDiTime, R.id.et_JiaodiDetail};

    /** A company posts a demand named project and the worker applies to it, as their screens do. */
    static String joinProject(String companyTel, String project, int workerId) throws Exception {
        int company = AppRun.signUp(companyTel, "123456", true, "Acme");
        String reply = AppRun.post(API + "gyb/companysendrequire", "gsonStr",
                "{\"companyId\":" + company + ",\"requireName\":\"" + project + "\"}");
        // Keeps only the digits after "requireId":, so a reply {"code":0,"requireId":42} becomes
        // "42". With no match, replaceAll returns the whole reply unchanged.
        String requireId = reply.replaceAll("(?s).*\"requireId\":(\\d+).*", "$1");
        // Enrolls the worker in the demand; the project picker on the form later lists it.
        AppRun.post(API + "gyb/requestrequireinfo", "requireId", requireId, "workerId", "" + workerId);
        return requireId;
    }

    /** From the home grid's standard work entry to the list of the named sheet type. */
    static Activity typeList(Activity home, String type) {
        home.findViewById(R.id.all_stardandwork).performClick();
        AppRun.cover(home);
        Activity types = AppRun.follow(5000);
        RecyclerView rv = types.findViewById(R.id.v_recycler);
        // The type row may appear after the screen starts, so the wait comes before the click, and
        // a timeout fails the assertion here.
        assertTrue(AppRun.waitFor(() -> AppRun.row(rv, type) != null, 5000));
        AppRun.row(rv, type).performClick();
        return AppRun.follow(5000);
    }

    static Activity createScreen(Activity home, String type) {
        Activity list = typeList(home, type);
        list.findViewById(R.id.tv_project_manager_create).performClick();
        return AppRun.follow(5000);
    }

    /**
     * Writes "F0", "F1", … into the first upTo fields; an upTo above FIELDS.length throws
     * ArrayIndexOutOfBoundsException.
     */
    static void fill(Activity form, int upTo) {
        for (int i = 0; i < upTo; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText("F" + i);
        }
    }

    /** Picks the project on the form through its project picker. */
    static void pickProject(Activity form, String project) {
        form.findViewById(R.id.tv_projectName).performClick();
        Activity projects = AppRun.follow(5000);
        RecyclerView prv = projects.findViewById(R.id.v_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.row(prv, project) != null, 5000));
        // The checkbox in the project's row selects it, tv_sure confirms the choice, and
        // returnResult hands the picker's result to the form.
        AppRun.row(prv, project).findViewById(R.id.cb_XZ).performClick();
        projects.findViewById(R.id.tv_sure).performClick();
        AppRun.returnResult(form, projects);
    }

    @Test
    public void workerCreatesSignedSheetForTheProjectPickedAndReceiver() throws Exception {
        int zhao = AppRun.signUp("13910000102", "123456", false, "Zhao");
        Activity home = AppRun.home("13910000101", false, "Li");
        // Two projects are joined so the picker offers a choice. Tower is joined first, and Bridge
        // is the one picked later.
        joinProject("13910000104", "Tower", AbSharedUtil.getInt(home, "workerId"));
        String bridge = joinProject("13910000103", "Bridge", AbSharedUtil.getInt(home, "workerId"));

        Activity list = typeList(home, "施工技术交底");
        // The 施工技术交底 list is started with typeId 2, the same value later used to query the
        // receiver's sheets.
        assertEquals(2, list.getIntent().getIntExtra("typeId", 0));
        list.findViewById(R.id.tv_project_manager_create).performClick();
        Activity form = AppRun.follow(5000);
        fill(form, FIELDS.length);

        pickProject(form, "Bridge");
        assertEquals("Bridge", ((TextView) form.findViewById(R.id.tv_projectName)).getText().toString());

        form.findViewById(R.id.btn_contact).performClick();
        Activity people = AppRun.follow(5000);
        RecyclerView crv = people.findViewById(R.id.rv_choose_contact);
        assertTrue(AppRun.waitFor(() -> AppRun.row(crv, "Zhao") != null, 5000));
        AppRun.row(crv, "Zhao").findViewById(R.id.cb_XZ).performClick();
        people.findViewById(R.id.tv_choose_contact_sure).performClick();
        AppRun.returnResult(form, people);
        assertEquals("Zhao", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());

        form.findViewById(R.id.tv_sign).performClick();
        AppRun.signPad();
        // After a drawn signature the sign button is hidden. The second test shows that it stays
        // visible when nothing was drawn.
        assertEquals(View.GONE, form.findViewById(R.id.tv_sign).getVisibility());

        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The sheet is in the worker's list of that type, under its project and the worker's name.
        Activity again = AppRun.start(list.getIntent());
        RecyclerView rows = again.findViewById(R.id.manager_recycler);
        // Restarting the list with its own Intent reloads it. The new sheet's row must show both
        // Bridge and the author's name, Li.
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Bridge") != null, 5000));
        assertNotNull(AppRun.row(rows, "Li"));
        // The receiver has it too, with the signature the worker drew kept as a file.
        String receiverSheets = AppRun.post(API + "api/getUserJsjdList", "typeId", "2", "userId", "" + zhao);
        assertTrue(receiverSheets, receiverSheets.contains("\"jsSign\":\"files/"));
        // projectId is stored as a string in the reply, so the quotes around Bridge's id are part
        // of the match.
        assertTrue(receiverSheets, receiverSheets.contains("\"projectId\":\"" + bridge + "\""));
    }

    @Test
    public void formIsCheckedFieldByFieldAndMaySendNoSignature() throws Exception {
        Activity home = AppRun.home("13910000111", false, "Qian");
        joinProject("13910000112", "Tunnel", AbSharedUtil.getInt(home, "workerId"));
        Activity form = createScreen(home, "安全技术交底");

        form.findViewById(R.id.tv_submit).performClick();
        // With every field empty, the first prompt is for the construction unit. With all fields
        // but the last filled, the prompt names the details field, and the form stays open.
        assertEquals("请输入建设单位", ShadowToast.getTextOfLatestToast());
        fill(form, FIELDS.length - 1);
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入技术交底详情", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // A pad closed with OK but never drawn on hands back no signature.
        form.findViewById(R.id.tv_sign).performClick();
        AppRun.idle();
        // Presses OK on the pad without drawing anything; the sign button staying visible shows
        // that no signature was taken.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_write_pad_ok).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_sign).getVisibility());

        fill(form, FIELDS.length);
        pickProject(form, "Tunnel");
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        String sheets = AppRun.post(API + "api/getUserJsjdList", "typeId", "1",
                "userId", "" + AbSharedUtil.getInt(home, "workerId"));
        // typeId 1 is the 安全技术交底 type this form was created under. The saved sheet must carry its
        // project name and no jsSign key at all.
        assertTrue(sheets, sheets.contains("\"itemName\":\"Tunnel\"") && !sheets.contains("\"jsSign\""));
    }

    @Test
    public void pickersOfAWorkerWithoutProjectsHandBackNothing() throws Exception {
        Activity home = AppRun.home("13910000121", false, "Sun");
        Activity form = createScreen(home, "质量技术交底");

        form.findViewById(R.id.tv_projectName).performClick();
        Activity projects = AppRun.follow(5000);
        View hint = projects.findViewById(R.id.tv_hint);
        // With no projects the picker shows tv_hint. Confirming with nothing selected raises a
        // toast and hands back no name, so tv_projectName stays empty.
        assertTrue(AppRun.waitFor(() -> hint.getVisibility() == View.VISIBLE, 5000));
        projects.findViewById(R.id.tv_sure).performClick();
        assertEquals("请你选择工程名称", ShadowToast.getTextOfLatestToast());
        AppRun.returnResult(form, projects);
        assertEquals("", ((TextView) form.findViewById(R.id.tv_projectName)).getText().toString());

        form.findViewById(R.id.btn_contact).performClick();
        Activity people = AppRun.follow(5000);
        RecyclerView crv = people.findViewById(R.id.rv_choose_contact);
        // The contact list has rows, but none is checked, so confirming raises a toast and keeps
        // the picker open.
        assertTrue(AppRun.waitFor(() -> crv.getChildCount() > 0, 5000));
        people.findViewById(R.id.tv_choose_contact_sure).performClick();
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());
        assertFalse(people.isFinishing());
    }
}
