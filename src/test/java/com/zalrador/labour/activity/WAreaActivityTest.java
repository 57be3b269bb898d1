/*
 * Robolectric test for the area picker that a team offer opens to choose its city area. The offer
 * screen is started directly with the extra the home page's report-work button uses, the picker is
 * followed, and its chosen area is handed back as an activity result that the offer screen shows.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WAreaActivityTest {

    @Test
    public void teamOfferTakesOneAreaOfTheCity() throws Exception {
        Activity home = AppRun.home("13903001001", false, "Xu");
        // PublicActivity as the home page's "report work" button opens it for a worker.
        Activity offer = AppRun.start(new Intent(home, PublicActivity.class).putExtra("ishuitian", "0"));
        offer.findViewById(R.id.ll_p_city).performClick();
        Activity areas = AppRun.follow(5000);
        assertEquals(WAreaActivity.class, areas.getClass());

        // Confirming with nothing chosen shows a toast and the picker stays open.
        areas.findViewById(R.id.tv_right1).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // Areas load from the server, so the test waits for one of the districts.
        AppRun.waitFor(() -> AppRun.viewWithText(areas, "碑林区") != null, 5000);
        // The list of areas must not contain this entry.
        assertNull(AppRun.viewWithText(areas, "市辖区"));
        // One district is tapped and then another; only the last tapped one comes back, so the
        // offer takes a single area.
        AppRun.viewWithText(areas, "新城区").performClick();
        AppRun.viewWithText(areas, "碑林区").performClick();
        areas.findViewById(R.id.tv_right1).performClick();
        // Delivers the picker's result to the offer screen, as finishing it would.
        AppRun.giveResult(offer, areas);

        assertEquals("碑林区", ((TextView) offer.findViewById(R.id.tv_p_city)).getText().toString());
    }
}
