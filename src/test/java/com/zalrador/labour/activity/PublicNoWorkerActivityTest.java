/*
 * Drives a company's demand posting screen, PublicNoWorkerActivity, opened from the same home
 * button through PublicActivityTest's helpers. The main test fills every field, picks a place
 * through MapActivity using a test location fix, publishes, and checks the stored demand on the
 * server. The other two tests cover the certification prompt's route to CertificationActivity1 and
 * the map screen's refusal of an empty address. noFix clears the test location after each test.
 */
package com.zalrador.labour.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicNoWorkerActivityTest {

    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
    }

    @Test
    public void companyPostsADemandAtAPlaceOnTheMap() throws Exception {
        Activity home = AppRun.stillHome("13905000011", true, "Acme");
        Activity post = PublicActivityTest.openPost(home);
        assertEquals(PublicNoWorkerActivity.class, post.getClass());
        // Cancelling the certification prompt lets the uncertified company go on filling the form.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_cancel).performClick();

        PublicActivityTest.type(post, R.id.et_p1_zwmc, "Rebar job");
        // The same steps as PublicActivityTest.choose, written out against this screen's
        // ll_p1_qztype.
        post.findViewById(R.id.ll_p1_qztype).performClick();
        Activity types = AppRun.follow(5000);
        AppRun.waitFor(() -> AppRun.texts(types).contains("钢筋工"), 5000);
        AppRun.clickText(types, "钢筋工");
        types.findViewById(R.id.tv_right1).performClick();
        AppRun.returnResult(post, types);
        PublicActivityTest.type(post, R.id.et_p1_tdcount, "8");
        post.findViewById(R.id.rl_p1_jstype).performClick();
        AppRun.pick("月结");
        post.findViewById(R.id.rl_p1_jsdw).performClick();
        AppRun.pick("天");
        PublicActivityTest.type(post, R.id.et_p1_price, "400");
        post.findViewById(R.id.ll_p1_sex).performClick();
        AppRun.pick("男");
        post.findViewById(R.id.ll_p1_age).performClick();
        // btn_ok2 accepts the age dialog unchanged; the stored demand later carries "lowAge":18.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok2).performClick();
        post.findViewById(R.id.ll_p1_riqi).performClick();
        AppRun.pickDate(2);
        AppRun.pickDate(20);

        // Permission and fix are both set before ll_p1_city is clicked, so the map screen has a
        // position when it opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation here = new BDLocation();
        here.setLatitude(34.26);
        here.setLongitude(108.94);
        here.setCity("西安市");
        here.setDistrict("新城区");
        LocationClient.setTestLocation(here);
        post.findViewById(R.id.ll_p1_city).performClick();
        Activity map = AppRun.follow(5000);
        assertEquals(MapActivity.class, map.getClass());
        EditText address = (EditText) map.findViewById(R.id.et_map_address);
        // The field first fills with the fix's city, "西安市"; the wait's result is not checked, and
        // the text is then overwritten with a full street address.
        AppRun.waitFor(() -> address.getText().toString().equals("西安市"), 5000);
        address.setText("西安市新城区东大街1号");
        map.findViewById(R.id.tv_map_sure).performClick();
        // Hands the map screen's result back to post, after which tv_p1_city shows the typed
        // address.
        AppRun.returnResult(post, map);
        assertEquals("西安市新城区东大街1号", ((TextView) post.findViewById(R.id.tv_p1_city)).getText().toString());
        PublicActivityTest.type(post, R.id.et_p1_desc, "tie rebar");
        post.findViewById(R.id.btn_p_p1).performClick();

        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String mine = AppRun.post("https://www.labour-app.example/laowu/gyb/gethisrequire", "companyId",
                "" + android.preference.PreferenceManager.getDefaultSharedPreferences(post).getInt("companyId", 0));
        // Besides the typed name and address, the stored demand must carry the fix's latitude
        // 34.26 and district "新城区" as lat and workZone, plus the company name from the login.
        assertTrue(mine, mine.contains("\"requireName\":\"Rebar job\"") && mine.contains("\"workAddress\":\"西安市新城区东大街1号\"")
                && mine.contains("\"lat\":34.26") && mine.contains("\"companyName\":\"Acme\"") && mine.contains("\"lowAge\":18")
                && mine.contains("\"workZone\":\"新城区\""));
    }

    @Test
    public void anUncertifiedCompanyIsSentToCompanyCertification() throws Exception {
        Activity home = AppRun.stillHome("13905000012", true, "Beta");
        PublicActivityTest.openPost(home);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure).performClick();
        assertEquals(CertificationActivity1.class, AppRun.follow(5000).getClass());
    }

    @Test
    public void theMapNeedsAPlace() throws Exception {
        Activity home = AppRun.stillHome("13905000013", true, "Gamma");
        Activity post = PublicActivityTest.openPost(home);
        // This test sets no fix, and noFix has cleared any earlier one, so the map screen gets no
        // position.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        post.findViewById(R.id.ll_p1_city).performClick();
        Activity map = AppRun.follow(5000);
        // no position fix here: the address stays for the user to type
        ((EditText) map.findViewById(R.id.et_map_address)).setText("");
        map.findViewById(R.id.tv_map_sure).performClick();
        assertEquals("请输入工作地点", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the map screen open.
        assertTrue(!map.isFinishing());
    }
}
