/*
 * Tests the rent-or-sale building-materials market and holds helpers that the second-hand market
 * test reuses. postGoods seeds a post directly through the rent add endpoint. open taps a home
 * grid entry and returns the screen it started. pickFromGallery attaches a photo through the
 * add-image popup. The tests cover a company publishing goods and reading them in the list and
 * details, the read counter, the permission-gated call button, the order of the form's validation,
 * and that each market lists only its own type and hides the publish button from a worker account.
 */
package com.zalrador.labour.activity.phase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Building materials for rent or sale: companies post them with a picture, anyone finds and calls. */
@RunWith(RobolectricTestRunner.class)
public class ZuShouGoodsListActivityTest {

    /**
     * Shares the base URL with the project-creation test, so both talk to the same server.
     */
    static final String API = ProjectCreateActivityTest.API;

    static final int[] FIELDS = {R.id.et_zuShou_name, R.id.et_zuShou_price, R.id.et_zuShou_deliver, R.id.et_zuShou_contacts,
            R.id.et_zuShou_phone, R.id.et_zuShou_address, R.id.et_zuShou_description, R.id.et_zuShou_spec};

    /** Posts goods of a market type (0 rent, 1 sale, 2 second-hand) as a publish screen does. */
    static void postGoods(int renttype, String name) throws Exception {
        // The goods travel as a JSON string in the gsonStr form field, with company 1 and price
        // "100" fixed. The market type decides which list shows the post: types 0 and 1 go to the
        // materials list and type 2 to the second-hand list, as the last test checks.
        AppRun.post(API + "api/rent/add", "gsonStr", "{\"companyId\":1,\"renttype\":" + renttype
                + ",\"prodName\":\"" + name + "\",\"price\":\"100\",\"contacts\":\"Ma\",\"address\":\"Yard 2\"}");
    }

    /** Opens a home grid entry, leaving home covered. */
    static Activity open(Activity home, int entry) {
        // entry is a view id in the home grid, such as R.id.all_find_material or
        // R.id.all_secondmarket.
        home.findViewById(entry).performClick();
        AppRun.cover(home);
        return AppRun.follow(5000);
    }

    static void pickFromGallery(Activity form, View addButton) throws Exception {
        // Storage permission is granted on the application shadow before the add button is tapped,
        // so the picture flow runs with it already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addButton.performClick();
        // The add button opens a popup window. Its gallery item is tapped, and pickPhoto then
        // answers the picker with goods.jpg.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_pic_gallery).performClick();
        AppRun.pickPhoto(form, "goods.jpg");
    }

    @Test
    public void companyPostsGoodsForSaleThatAreFoundReadAndCalledAbout() throws Exception {
        Activity home = AppRun.home("13910000301", true, "Acme");
        Activity list = open(home, R.id.all_find_material);
        list.findViewById(R.id.iv_secondhand_fab).performClick();
        Activity form = AppRun.follow(5000);

        // Chooses the sale option before filling the shared fields.
        form.findViewById(R.id.rb_goods_publish_shou).performClick();
        // Index 0 gets "Tower crane", index 1 gets "3500", and the rest get "C" plus the index. So
        // contacts (index 3) is "C3" and phone (index 4) is "C4", which the call checks below rely
        // on.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(i == 0 ? "Tower crane" : i == 1 ? "3500" : "C" + i);
        }
        pickFromGallery(form, form.findViewById(R.id.iv_add_img));
        GridView pictures = form.findViewById(R.id.gv_create_dynamic_img);
        assertTrue(AppRun.waitFor(() -> pictures.getAdapter().getCount() == 2, 5000));
        form.findViewById(R.id.btn_zushou_fabu).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ((SmartRefreshLayout) list.findViewById(R.id.springview_goods_list)).autoRefresh();
        RecyclerView rows = list.findViewById(R.id.v_recycler);
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Tower crane") != null, 5000));
        // The list row shows the price with a ￥ prefix, while the details screen appends 元.
        assertNotNull(AppRun.row(rows, "￥3500"));
        AppRun.row(rows, "Tower crane").performClick();
        Activity details = AppRun.follow(5000);
        assertEquals("3500元", ((TextView) details.findViewById(R.id.tv_goods_details_price)).getText().toString());
        assertEquals("联系人：C3", ((TextView) details.findViewById(R.id.tv_goods_details_linker)).getText().toString());
        // Opening the details counts a read, which the list shows.
        assertTrue(AppRun.waitFor(() -> "1".equals(((TextView) AppRun.row(rows, "Tower crane")
                .findViewById(R.id.tv_goods_adapter_read_num)).getText().toString()), 5000));

        // Calling needs the phone permission; without it the tap does nothing.
        details.findViewById(R.id.ll_goods_details_call).performClick();
        // While CALL_PHONE is not granted, tapping call starts nothing, so no intent is queued.
        assertNull(AppRun.nextStarted());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.ll_goods_details_call).performClick();
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial target is the phone field's value, "C4", as a tel: URI.
        assertEquals("tel:C4", call.getDataString());
    }

    @Test
    public void postNeedsEveryFieldAndAPicture() throws Exception {
        Activity home = AppRun.home("13910000311", true, "Bolt");
        Activity list = open(home, R.id.all_find_material);
        list.findViewById(R.id.iv_secondhand_fab).performClick();
        Activity form = AppRun.follow(5000);
        // Kept in a variable because the same button is pressed twice, at two validation stages.
        View publish = form.findViewById(R.id.btn_zushou_fabu);

        ((EditText) form.findViewById(R.id.et_zuShou_name)).setText("Mixer");
        // Only the name is filled, so validation stops at the price, the next field.
        publish.performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText("M" + i);
        }
        publish.performClick();
        // With every text field filled, the picture check is the last gate. The form must stay
        // open.
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void eachMarketListsItsOwnGoodsAndWorkersCannotPost() throws Exception {
        // One post per market type (0, 1, 2), all sharing the "310" suffix, so each list's
        // inclusions and exclusions can be checked.
        postGoods(0, "Scaffold 310");
        postGoods(1, "Pump 310");
        postGoods(2, "Drill 310");
        // The false flag gives a worker account, so both lists must hide the publish button.
        Activity home = AppRun.home("13910000321", false, "Feng");

        Activity materials = open(home, R.id.all_find_material);
        RecyclerView rows = materials.findViewById(R.id.v_recycler);
        // The materials list holds types 0 and 1 but not type 2.
        assertTrue(AppRun.waitFor(() -> AppRun.row(rows, "Pump 310") != null, 5000));
        assertNotNull(AppRun.row(rows, "Scaffold 310"));
        assertNull(AppRun.row(rows, "Drill 310"));
        assertEquals(View.GONE, materials.findViewById(R.id.iv_secondhand_fab).getVisibility());

        Activity secondHand = open(home, R.id.all_secondmarket);
        RecyclerView used = secondHand.findViewById(R.id.v_recycler);
        // The second-hand list holds type 2 only, so the sale post is absent.
        assertTrue(AppRun.waitFor(() -> AppRun.row(used, "Drill 310") != null, 5000));
        assertNull(AppRun.row(used, "Pump 310"));
        assertEquals(View.GONE, secondHand.findViewById(R.id.iv_secondhand_fab).getVisibility());
    }
}
