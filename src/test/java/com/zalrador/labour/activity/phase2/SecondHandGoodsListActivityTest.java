/*
 * Drives the second-hand market end to end under Robolectric. A company account opens the list
 * from home and fills the publish form. The form refuses to publish until a gallery picture is
 * attached, and the new post then appears in the list and on its details screen. A second test
 * seeds two market-type-2 posts through the helpers in ZuShouGoodsListActivityTest and checks that
 * search narrows the list and that a query with no match hides the list behind a hint. Every check
 * that depends on a server reply or on image work polls with AppRun.waitFor.
 */
package com.zalrador.labour.activity.phase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The second-hand market: companies post used equipment with a picture; anyone searches it. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandGoodsListActivityTest {

    /**
     * Form inputs in fill order. Each value is derived from its index, so index 7, the spec field,
     * receives "W7", which the details screen later shows as the specification.
     */
    static final int[] FIELDS = {R.id.tv_secondhand_name, R.id.tv_secondhand_price, R.id.tv_secondhand_deliver,
            R.id.tv_secondhand_contactperson, R.id.tv_secondhand_phone, R.id.tv_secondhand_address,
            R.id.tv_secondhand_description, R.id.tv_secondhand_specific};

    @Test
    public void companyPostsUsedEquipmentThatIsListedWithItsDetails() throws Exception {
        // The true flag gives a company account, for which the publish button is shown. The other
        // market test checks that it is hidden for a false account.
        Activity home = AppRun.home("13910000401", true, "Crest");
        Activity list = ZuShouGoodsListActivityTest.open(home, R.id.all_secondmarket);
        list.findViewById(R.id.iv_secondhand_fab).performClick();
        Activity form = AppRun.follow(5000);
        // Index 0 gets "Used welder", index 1 gets "800", and every other field gets "W" plus its
        // index.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(i == 0 ? "Used welder" : i == 1 ? "800" : "W" + i);
        }
        // Every text field is filled but no picture is attached, so publishing must stop at the
        // picture check.
        form.findViewById(R.id.btn_secondhand_fabu).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

        ZuShouGoodsListActivityTest.pickFromGallery(form, form.findViewById(R.id.iv_add_img));
        // the picture is in the grid (beside the add item) once its compression is done
        GridView pictures = form.findViewById(R.id.gv_create_dynamic_img);
        assertTrue(AppRun.waitFor(() -> pictures.getAdapter().getCount() == 2, 5000));
        form.findViewById(R.id.btn_secondhand_fabu).performClick();
        // A successful publish is detected by the form finishing itself. The toast is read only
        // after that.
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ((SmartRefreshLayout) list.findViewById(R.id.springview_goods_list)).autoRefresh();
        // The list was opened before the post existed, so the autoRefresh above reloads it. The
        // row is then polled for.
        RecyclerView rows = list.findViewById(R.id.v_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Used welder") != null, 5000));
        AppRun.row(rows, "Used welder").performClick();
        Activity details = AppRun.follow(5000);
        // The typed price "800" comes back with the 元 suffix appended.
        assertEquals("800元", ((TextView) details.findViewById(R.id.tv_goods_details_price)).getText().toString());
        assertEquals("W7", ((TextView) details.findViewById(R.id.tv_goods_details_guige)).getText().toString());
    }

    @Test
    public void searchShowsOnlyMatchesOpensTheOneTappedAndSaysWhenNoneMatch() throws Exception {
        // Both names share the "410" suffix, so a query can match one and not the other.
        ZuShouGoodsListActivityTest.postGoods(2, "Ladder 410");
        ZuShouGoodsListActivityTest.postGoods(2, "Hammer 410");
        Activity home = AppRun.home("13910000411", false, "Chen");
        Activity list = ZuShouGoodsListActivityTest.open(home, R.id.all_secondmarket);
        RecyclerView rows = list.findViewById(R.id.v_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Hammer 410") != null, 5000));

        EditText search = list.findViewById(R.id.search_et_input);
        // "Ladder 4" is a prefix of only one seeded name, so the Hammer row must go while the
        // Ladder row stays.
        search.setText("Ladder 4");
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Hammer 410") == null && AppRun.row(rows, "Ladder 410") != null, 5000));
        AppRun.row(rows, "Ladder 410").performClick();
        Activity details = AppRun.follow(5000);
        assertEquals("Ladder 410", ((TextView) details.findViewById(R.id.tv_goods_details_name)).getText().toString());

        // No seeded post matches, so the hint becomes visible and the recycler itself is set to
        // GONE rather than left empty.
        search.setText("Anvil 410");
        View hint = list.findViewById(R.id.tv_hint);
        assertTrue(AppRun.waitFor(() -> hint.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, rows.getVisibility());
    }
}
