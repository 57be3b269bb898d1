/*
 * Exercises the home page. It checks the job and worker recommendations, the notice ticker and the
 * banner pager with their targets, the mapping of grid entries to screens, the built-in banner
 * fallback, the scan result toast, and the info hall for worker and company accounts. Tests seed
 * data through AppRun (sign-ups, demands, teams, a worker profile), open home, and poll until the
 * asynchronous loads fill the views. Most navigation checks only read the next started intent. The
 * banner and hall checks follow into the started activity.
 */
package com.zalrador.labour.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.client.android.Intents;
import com.zalrador.labour.AppRun;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.HomeListActivity;
import com.zalrador.labour.activity.HomePageActivity;
import com.zalrador.labour.activity.ProjestDetailActivity;
import com.zalrador.labour.activity.PublicActivity;
import com.zalrador.labour.activity.PublicNoWorkerActivity;
import com.zalrador.labour.activity.ScanActivity;
import com.zalrador.labour.activity.WebviewActivity;
import com.zalrador.labour.activity.WorkerDetailActivity;
import com.zalrador.labour.activity.IntentToWorker.IntentWorkerActivity;
import com.zalrador.labour.activity.OneKeyGetJob.OneKeyJobActivity;
import com.zalrador.labour.activity.RecommandWorkerFellow.RecommendCountrymenListActivity;
import com.zalrador.labour.activity.SaftyClass.SafeClassActivity;
import com.zalrador.labour.activity.common.WorkDetailsActivity;
import com.zalrador.labour.activity.common.WorkersListDetailActivity;
import com.zalrador.labour.activity.phase2.AgentManagerActivity;
import com.zalrador.labour.activity.phase2.ProjectManagerActivity;
import com.zalrador.labour.activity.phase2.SafetyEducationActivity;
import com.zalrador.labour.activity.phase2.SecondHandGoodsListActivity;
import com.zalrador.labour.activity.phase2.ZuShouGoodsListActivity;
import com.zalrador.labour.adapter.WorkRecomandAdapter;
import com.zalrador.labour.adapter.WorkerReconmandAdapter;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.view.NoticeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPageNewFragmentTest {

    @Test
    public void homeShowsBannerNoticesAndRecommendationsThatOpenTheirPages() throws Exception {
        // A company posts a demand so the job recommendations have an entry. Its requireId is
        // compared after the first row is tapped.
        int company = AppRun.signUp("13904010001", "123456", true, "Hua Build");
        int requireId = AppRun.postDemand(company, "Office tower");
        int worker = AppRun.signUp("13904010002", "123456", false, "Li");
        // Profile data for the new worker gives the worker recommendation tab a row that points
        // back to this worker's id.
        AppRun.post("https://api.labour.example/laowu/addMineData", "workerId", "" + worker, "workerName", "Li",
                "workTypeId", "1,", "workingYears", "5");
        Activity home = AppRun.home("13904010003", false, "Wang");
        RecyclerView list = home.findViewById(R.id.Rv_recyclerView);
        NoticeView notices = home.findViewById(R.id.tv_notice);
        // Waits until the job adapter is set, has items and has laid out rows, and the ticker has
        // exactly two children.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() instanceof WorkRecomandAdapter
                && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0 && notices.getChildCount() == 2, 10000));

        notices.getChildAt(0).performClick();
        // The first notice starts a screen whose url extra is the page of notice 1.
        assertEquals("https://www.labour.example/laowu/gyb/getNoticeInfo?noticeId=1", AppRun.nextStarted().getStringExtra("url"));
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        // The banner pager holds exactly two pages.
        assertEquals(2, pages.getAdapter().getCount());
        // The first banner page opens WebviewActivity, which loads the same notice page that the
        // first notice passed as its extra.
        pages.getChildAt(0).performClick();
        Activity page = AppRun.follow(1000);
        assertEquals(WebviewActivity.class, page.getClass());
        assertEquals("https://www.labour.example/laowu/gyb/getNoticeInfo?noticeId=1",
                Shadows.shadowOf((WebView) page.findViewById(R.id.wv_webview_page)).getLastLoadedUrl());

        list.getChildAt(0).performClick();
        // Tapping the first job row starts WorkDetailsActivity, carrying requireId as a string
        // extra.
        Intent job = AppRun.nextStarted();
        assertEquals(WorkDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("" + requireId, job.getStringExtra("requireId"));

        // Switching tabs swaps the adapter to worker recommendations. The tap goes to the row's
        // inner clickable layout, not to the row itself.
        home.findViewById(R.id.tv_workerRecomand).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter() instanceof WorkerReconmandAdapter && list.getChildCount() > 0, 10000));
        list.getChildAt(0).findViewById(R.id.rl_onclick_listenter).performClick();
        Intent other = AppRun.nextStarted();
        assertEquals(WorkersListDetailActivity.class.getName(), other.getComponent().getClassName());
        // The otherId extra is an int and must equal the id returned by the worker's sign-up.
        assertEquals(worker, other.getIntExtra("otherId", 0));
    }

    @Test
    public void eachHomeEntryOpensItsScreen() throws Exception {
        Activity home = AppRun.home("13904010004", false, "Wang");
        // ids and screens are parallel arrays of 11 entries each: a click on ids[i] must start
        // screens[i]. For example, all_find_material maps to ZuShouGoodsListActivity.
        int[] ids = {R.id.all_find_worker, R.id.all_find_job, R.id.all_find_market, R.id.al_safetyeducation,
                R.id.all_find_material, R.id.all_stardandwork, R.id.all_tirdservice, R.id.all_secondmarket,
                R.id.tv_morePeople, R.id.btn_fabao, R.id.btn_shangbao};
        Class<?>[] screens = {OneKeyJobActivity.class, IntentWorkerActivity.class, SafeClassActivity.class,
                SafetyEducationActivity.class, ZuShouGoodsListActivity.class, ProjectManagerActivity.class,
                AgentManagerActivity.class, SecondHandGoodsListActivity.class, RecommendCountrymenListActivity.class,
                HomeListActivity.class, PublicActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // Lets queued work run before the next started intent is read.
            AppRun.idle();
            assertEquals(screens[i].getName(), AppRun.nextStarted().getComponent().getClassName());
        }
        home.findViewById(R.id.btn_yaoqing).performClick();
        // The invite button only shows a toast and starts no screen.
        assertEquals("share is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBannerLoadThatFailedAtTheStartLeavesTheBuiltInBanners() throws Exception {
        AppRun.home("13904010009", false, "Wang");
        // Home has loaded once. Clearing the cached banner and its flag then mimics a load that
        // failed at start, so a fresh HomePageActivity must still show two built-in pages.
        MyUtil.setBanner(null);
        MyUtil.setHasbanner(false);

        Activity home = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));

        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void scanOpensTheCaptureScreenAndShowsWhatItRead() throws Exception {
        Activity home = AppRun.home("13904010005", false, "Wang");

        home.findViewById(R.id.tv_saomiao).performClick();

        // The scanner is started for a result. Its intent is captured and answered with RESULT_OK
        // and a Scan.RESULT extra, whose text home shows as a toast.
        Intent scan = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        Shadows.shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "W100042"));
        assertEquals("W100042", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoHallListsTheOtherSidesPostsForAWorker() throws Exception {
        int company = AppRun.signUp("13904010006", "123456", true, "Hua Build");
        // For a worker account the hall lists company demands, so one is posted first. Its row
        // opens the project details.
        AppRun.postDemand(company, "Bridge deck");
        Activity home = AppRun.home("13904010007", false, "Wang");

        home.findViewById(R.id.btn_fabao).performClick();
        Activity hall = AppRun.follow(1000);
        ListView list = hall.findViewById(R.id.lv_home_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getCount() > 0, 10000));
        // Clicks the first child at position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals(ProjestDetailActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void forACompanyReportWorkOpensTheDemandFormAndTheInfoHallListsTeams() throws Exception {
        int worker = AppRun.signUp("13904010010", "123456", false, "Li");
        // For a company account the hall lists workers' teams, so a team is posted first.
        // Report-work opens PublicNoWorkerActivity, where the worker account in the grid test got
        // PublicActivity.
        AppRun.postTeam(worker, "Li team");
        Activity home = AppRun.home("13904010008", true, "Hua Build");

        home.findViewById(R.id.btn_shangbao).performClick();
        assertEquals(PublicNoWorkerActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        home.findViewById(R.id.btn_fabao).performClick();
        Activity hall = AppRun.follow(1000);
        ListView list = hall.findViewById(R.id.lv_home_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getCount() > 0, 10000));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(WorkerDetailActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
