/*
 * Robolectric test in which a sheet naming the logged-in worker as its receiver is posted to the
 * server. The worker opens it from the list of its type, signs it, passes it to a second worker
 * through the contact picker and submits it. The test ends by logging the second worker in and
 * finding the sheet in his list of the same type. It reuses API and typeList from
 * ProjectCreateActivityTest.
 */
package com.zalrador.labour.activity.phase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A receiver opens a sign-off sheet from the list, signs it and passes it on to the next person. */
@RunWith(RobolectricTestRunner.class)
public class ReProjectSubmitActivityTest {

    /**
     * Shares the host with ProjectCreateActivityTest, so both tests reach the same server.
     */
    static final String API = ProjectCreateActivityTest.API;

    @Test
    public void receiverSignsSheetAndSubmitsItToNextPerson() throws Exception {
        // Zhou is the author and Wu the next receiver. Both must exist before Zheng's contact list
        // is loaded.
        int author = AppRun.signUp("13910000201", "123456", false, "Zhou");
        AppRun.signUp("13910000202", "123456", false, "Wu");
        Activity home = AppRun.home("13910000203", false, "Zheng");
        int me = AbSharedUtil.getInt(home, "workerId");
        // The sheet as the author's create screen posts it, naming this worker as its receiver.
        AppRun.post(API + "api/addJsjd", "jsjd", "{\"typeId\":1,\"itemName\":\"Dam\",\"build_company\":\"Acme\","
                + "\"monitor_company\":\"Mon\",\"consUnit\":\"Con\",\"subItem\":\"Sub\",\"project_context\":\"Pour\","
                + "\"build_place\":\"Site 3\",\"build_date\":\"2024-05-01\",\"content\":\"Steps\",\"jdPersonId\":" + author
                + ",\"jdName\":\"Zhou\",\"aqyPersonId\":0,\"jsjdPersonId\":\"" + me + "\",\"jsjdName\":\"Zheng\"}");

        // typeId 1 in the posted sheet puts it under 安全技术交底.
        Activity list = ProjectCreateActivityTest.typeList(home, "安全技术交底");
        RecyclerView rows = list.findViewById(R.id.manager_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Dam") != null, 5000));
        AppRun.row(rows, "Dam").performClick();
        Activity sheet = AppRun.follow(5000);
        // build_place from the posted JSON shows in the JiaoDiAddress field, which confirms the
        // sheet has loaded.
        assertEquals("Site 3", ((TextView) sheet.findViewById(R.id.JiaoDiAddress)).getText().toString());

        // The receiver signs with tv_sign1 on this screen, not with tv_sign as on the create form.
        sheet.findViewById(R.id.tv_sign1).performClick();
        AppRun.signPad();
        sheet.findViewById(R.id.tvSubmitContact).performClick();
        Activity people = AppRun.follow(5000);
        RecyclerView crv = people.findViewById(R.id.rv_choose_contact);
        assertTrue(AppRun.waitFor(() -> AppRun.row(crv, "Wu") != null, 5000));
        AppRun.row(crv, "Wu").findViewById(R.id.cb_XZ).performClick();
        people.findViewById(R.id.tv_choose_contact_sure).performClick();
        AppRun.returnResult(sheet, people);

        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppRun.waitFor(sheet::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The next receiver finds the sheet in his list of its type.
        Activity next = ProjectCreateActivityTest.typeList(AppRun.startLoggedIn("13910000202", "123456", 2, null), "安全技术交底");
        RecyclerView theirs = next.findViewById(R.id.manager_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.row(theirs, "Dam") != null, 5000));
    }
}
