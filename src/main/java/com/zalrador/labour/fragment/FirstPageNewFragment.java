/*
 * Runs the app's home screen: it inflates one layout, binds its views, fills a recommendation
 * list, a horizontal list of fellow workers and a flipping notice bar from the network, shows a
 * banner built from banners already stored in MyUtil, and opens other screens from its tiles and
 * buttons. onCreateView finds the views and attaches the first adapters, and onViewCreated then
 * creates the shared AbHttpUtil, starts a one-shot location lookup and fires each load. Three
 * loads use the Retrofit service from AppClient and one uses AbHttpUtil. Each response either
 * replaces an adapter or refills a list in place and notifies it. ButterKnife bindings live from
 * onCreateView until onDestroyView.
 */
package com.zalrador.labour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.IntentToWorker.IntentWorkerActivity;
import com.zalrador.labour.activity.OneKeyGetJob.OneKeyJobActivity;
import com.zalrador.labour.activity.RecommandWorkerFellow.RecommandWorkerFellowAdapter;
import com.zalrador.labour.activity.RecommandWorkerFellow.RecommendCountrymenListActivity;
import com.zalrador.labour.activity.SaftyClass.SafeClassActivity;
import com.zalrador.labour.activity.ScanActivity;
import com.zalrador.labour.activity.WebviewActivity;
import com.zalrador.labour.activity.phase2.AgentManagerActivity;
import com.zalrador.labour.activity.phase2.ProjectManagerActivity;
import com.zalrador.labour.activity.phase2.SafetyEducationActivity;
import com.zalrador.labour.activity.phase2.SecondHandGoodsListActivity;
import com.zalrador.labour.activity.phase2.ZuShouGoodsListActivity;
import com.zalrador.labour.adapter.WorkRecomandAdapter;
import com.zalrador.labour.adapter.WorkerReconmandAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.bean.Banner;
import com.zalrador.labour.bean.FirstPageBean;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.BaiduMapUtils;
import com.zalrador.labour.utils.DialogUtil;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.banner.NetworkImageHolderView2;
import com.zalrador.labour.view.NoticeView;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.google.zxing.integration.android.IntentIntegrator;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页fragment
 */

public class FirstPageNewFragment extends Fragment implements OnItemClickListener, View.OnClickListener, WorkRecomandAdapter.OnRecyclerViewItemClickListener {


    Unbinder unbinder;
    @BindView(R.id.all_find_worker)
    AutoLinearLayout allFindWorker;
    @BindView(R.id.all_find_job)
    AutoLinearLayout allFindJob;
    @BindView(R.id.all_find_market)
    AutoLinearLayout allFindMarket;
    @BindView(R.id.al_safetyeducation)
    AutoLinearLayout al_safetyeducation;
    @BindView(R.id.all_find_material)
    AutoLinearLayout allFindMaterial;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.home_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_notice)
    NoticeView mNoticeView;
    @BindView(R.id.Rv_recyclerRecomandFellow)
    RecyclerView recyclerRecomandFellow;//一键找工作同乡item
    @BindView(R.id.all_stardandwork)
    AutoLinearLayout all_stardandwork;
    @BindView(R.id.all_tirdservice)
    AutoLinearLayout all_tirdservice;
    @BindView(R.id.all_secondmarket)
    AutoLinearLayout all_secondmarket;
    private TextView tv_saomiao;//扫一扫
    private TextView morePeople;//更多同乡
    /**
     * Refilled in place by GetOneKeyJob and then redrawn with notifyDataSetChanged, so the fellow
     * adapter keeps the same list object rather than receiving a new one.
     */
    private List<OneKeyJobBean.DataBean.FellowWorkerListBean> fellowList = new ArrayList<>();
    private RecommandWorkerFellowAdapter recommandWorkerFellowAdapter;
    private LinearLayoutManager mRecyclerViewLayoutManager;
    private RecyclerView recyclerView1;//袋鼠推荐item
    private RecyclerView recyclerView2;//精选找人
    private WorkRecomandAdapter workRecomandAdapter;
    /**
     * Both lists start empty and are only handed to the first adapters built in onCreateView.
     * Loaded data arrives later in recommedWorkList and recommedWorkerList, each wrapped in a new
     * adapter.
     */
    private List<OneKeyJobBean.DataBean.RecommedWorkListBean> dynamicList = new ArrayList<>();
    private List<OneKeyJobBean.DataBean.RecommendWrokerListBean> dynamicWorkerList = new ArrayList<>();

    private Button tv_workRecomand;//大众头条
    private Button tv_workerRecomand;//精选找人
    private WorkerReconmandAdapter workerReconmandAdapter;
    /**
     * Replaced as a whole by each successful response from getWorkRecommand and
     * getWorkerRecommand.
     */
    private List<OneKeyJobBean.DataBean.RecommedWorkListBean> recommedWorkList;
    private List<OneKeyJobBean.DataBean.RecommendWrokerListBean> recommedWorkerList;
    private String requireId;

    /**
     * Image list and link list are filled from the same MyUtil.getBanner() entries in the same
     * order, so index i in one matches index i in the other. onItemClick depends on that match.
     */
    private List<String> bannerList = new ArrayList<>();
    private List<String> bannerLinkList = new ArrayList<>();
    private List<FirstPageBean.DataBean.NoticeListBean> dataList = new ArrayList<>();

    private RelativeLayout ll_above;

    /**
     * Created in onViewCreated, so GetOneKeyJob must not run before that call.
     */
    protected AbHttpUtil abHttpUtil;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_page_new, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view. The remaining views
        // are looked up by hand with findViewById.
        unbinder = ButterKnife.bind(this, view);
        tv_saomiao = (TextView) view.findViewById(R.id.tv_saomiao);
        recyclerView1 = (RecyclerView) view.findViewById(R.id.Rv_recyclerView);
        // Uses the same id as recyclerView1, so both fields refer to one RecyclerView. Which list
        // it shows depends on the adapter set last, and the two Buttons switch between them
        // through getWorkRecommand and getWorkerRecommand.
        recyclerView2 = (RecyclerView) view.findViewById(R.id.Rv_recyclerView);
        tv_workRecomand = (Button) view.findViewById(R.id.tv_workRecomand);
        tv_workerRecomand = (Button) view.findViewById(R.id.tv_workerRecomand);
        morePeople = (TextView) view.findViewById(R.id.tv_morePeople);

        // Order matters because both calls configure the same view: the worker adapter from
        // initRecyclerView2 is attached last and stays until the first work-recommendation
        // response replaces it.
        initRecyclerView1();//袋鼠推荐
        initRecyclerView2();//精选找人
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 10000 timeout is set on the shared instance, so it applies to every request made
        // through abHttpUtil, including GetOneKeyJob.
        abHttpUtil = AbHttpUtil.getInstance(getActivity());
        abHttpUtil.setTimeout(10000);

        initLocation();
        getBannerData();
        initEvent();
        // Has to run before GetOneKeyJob so the fellow adapter already exists. The response then
        // takes the notify branch and does not create a new adapter.
        initRecyclerView();
        getNoticeList();
        GetOneKeyJob();

        // onViewCreated already runs on the main thread, so runOnUiThread runs the Runnable
        // straight away. The first work-recommendation request is therefore enqueued right after
        // the other loads.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWorkRecommand();
            }
        });
    }


    //精选找人
    private void initRecyclerView2() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(manager);
        // Adds a 1-unit divider in the colour 0xffececec between rows.
        recyclerView2.addItemDecoration(new SpaceItemDecoration(getActivity()).setSpace(1).setSpaceColor(0xffececec));
        workerReconmandAdapter = new WorkerReconmandAdapter(getActivity(), dynamicWorkerList);
        recyclerView2.setAdapter(workerReconmandAdapter);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        // The listener is attached only to this first worker adapter. A click logs the position
        // and shows it in a short toast.
        workerReconmandAdapter.setOnRecyclerViewItemListener(new WorkerReconmandAdapter.OnRecyclerViewItemListener() {

            @Override
            public void onItem(View textView, int pos) {
                Log.e("pos", "onItemClick2: " + pos);
                Toast.makeText(getActivity(), "你点我呢" + pos, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //袋鼠推荐
    private void initRecyclerView1() {
        recyclerView1.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        // Adds a 5-unit divider, so the shared view carries both this decoration and the one from
        // initRecyclerView2.
        recyclerView1.addItemDecoration(new SpaceItemDecoration(getActivity()).setSpace(5).setSpaceColor(0xffececec));
        workRecomandAdapter = new WorkRecomandAdapter(getActivity(), dynamicList);
        recyclerView1.getItemAnimator().setChangeDuration(300);
        recyclerView1.getItemAnimator().setMoveDuration(300);

        // Sends row clicks from this first work adapter to onItemClick1.
        workRecomandAdapter.setOnItemClickListener(this);
        recyclerView1.setAdapter(workRecomandAdapter);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
    }

    //同乡
    private void initRecyclerView() {
        mRecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerRecomandFellow.setLayoutManager(mRecyclerViewLayoutManager);
        // The horizontal orientation lets the fellow workers scroll sideways in a single row.
        mRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecomandFellow.addItemDecoration(new SpaceItemDecoration(getActivity()).setSpace(2).setSpaceColor(0xffececec));
        recommandWorkerFellowAdapter = new RecommandWorkerFellowAdapter(getActivity(), fellowList);
        recyclerRecomandFellow.setAdapter(recommandWorkerFellowAdapter);
    }


    private void initEvent() {
        tv_workRecomand.setOnClickListener(this);
        tv_workerRecomand.setOnClickListener(this);
        tv_saomiao.setOnClickListener(this);
        morePeople.setOnClickListener(this);
    }

    //袋鼠推荐加载
    private void getWorkRecommand() {
        Call<OneKeyJobBean> call = AppClient.getApiService().getWorkRecomand();
        call.enqueue(new Callback<OneKeyJobBean>() {
            @Override
            public void onResponse(Call<OneKeyJobBean> call, Response<OneKeyJobBean> response) {
                // A non-2xx response has a null body, and the callback returns early in that case.
                if (response.body() == null) return;
                boolean status1 = response.body().isStatus();
                Log.e("status11111", "onResponse: " + status1);
                // On a false status the callback does nothing, and whatever adapter is attached
                // stays visible.
                if (response.body().isStatus()) {
                    recommedWorkList = response.body().getData().getRecommedWorkList();
                    // This loop only reads and logs each entry's contact, address and requireId,
                    // and changes nothing.
                    for (int i = 0; i < recommedWorkList.size(); i++) {
                        String person = recommedWorkList.get(i).getCompanyLinkPerson();
                        String workAddress = recommedWorkList.get(i).getWorkAddress();
                        String requireIds = recommedWorkList.get(i).getRequireId();
                        Log.e("person123456", "onResponse: " + requireIds);
                    }
                    // A new adapter is built around the fresh list each time, so nothing here
                    // calls notifyDataSetChanged. Retrofit on Android delivers this callback on
                    // the main thread, which is why setAdapter can be called directly.
                    workRecomandAdapter = new WorkRecomandAdapter(getActivity(), recommedWorkList);
                    recyclerView1.setAdapter(workRecomandAdapter);
                }
            }

            @Override
            public void onFailure(Call<OneKeyJobBean> call, Throwable t) {

            }
        });

    }

    private void GetOneKeyJob() {
        AbRequestParams abRequestParams = new AbRequestParams();
        // Uses AbHttpUtil instead of Retrofit. The string reply is turned into OneKeyJobBean by
        // AbJsonUtil inside onSuccess.
        abHttpUtil.get("https://www.labour.example/laowu/index", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String s) {
                OneKeyJobBean oneKeyJobBean = (OneKeyJobBean) AbJsonUtil.fromJson(s, OneKeyJobBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean);
                if (oneKeyJobBean.isStatus()) {
                    // Clear-then-addAll keeps the list object the adapter was built with. For
                    // example, a reply with 3 fellow workers leaves exactly those 3 in fellowList,
                    // whatever was there before.
                    fellowList.clear();
                    fellowList.addAll(oneKeyJobBean.getData().getFellowWorkerList());
                    for (int y = 0; y < fellowList.size(); y++) {
                        String person = fellowList.get(y).getWorkerName();
                        Log.e("eeeeeeeeeee", "========= " + person);
                    }
                    // The adapter normally exists already because initRecyclerView ran first. The
                    // create branch covers a call made before that setup.
                    if (recommandWorkerFellowAdapter == null) {
                        recommandWorkerFellowAdapter = new RecommandWorkerFellowAdapter(getActivity(),
                                fellowList);
                        recyclerRecomandFellow.setAdapter(recommandWorkerFellowAdapter);
                    } else {
                        recommandWorkerFellowAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a false status the old entries stay in fellowList, and the adapter is
                    // only asked to redraw them.
                    if (recommandWorkerFellowAdapter != null) {
                        recommandWorkerFellowAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void initLocation() {
        // Declared as a local variable so the listener can call release on the same instance after
        // the first fix.
        BaiduMapUtils mapUtils = new BaiduMapUtils(getActivity());
        mapUtils.setOnBaiduMapInfoListener(new BaiduMapUtils.OnBaiduMapInfoListener() {
            @Override
            public void setBDlocation(BDLocation location) {
                // The fix's city is the one MyUtil gives the screens that post and search. After
                // the first callback, the location client is released, so updates stop.
                if (location != null && !StrUtil.isEmpty(location.getCity())) {
                    MyUtil.setCity(location.getCity());
                }
                mapUtils.release();
            }
        });
        // Starts the lookup. The city arrives later through setBDlocation, so code that reads
        // MyUtil's city right after this call can still get the earlier value.
        mapUtils.startLoca();
    }

    //Bannar数据加载
    private void getBannerData() {
        // Calls the same endpoint as getNoticeList, and here the reply's banner list is only
        // logged. The pages shown come from MyUtil.getBanner() below, and because enqueue is
        // asynchronous that code runs without waiting for this reply.
        Call<OneKeyJobBean> call = AppClient.getApiService().getNoticeList();
        call.enqueue(new Callback<OneKeyJobBean>() {
            @Override
            public void onResponse(Call<OneKeyJobBean> call, Response<OneKeyJobBean> response) {
                if (response.body() == null) return;
                boolean status1 = response.body().isStatus();
                Log.e("status11111", "onResponse: " + status1);
                if (response.body().isStatus()) {
                    List<OneKeyJobBean.DataBean.BannerListBean> bannerList = response.body().getData().getBannerList();
                    for (int h = 0; h < bannerList.size(); h++) {
                        String image = bannerList.get(h).getImage();
                        Log.e("BannerImage", "onResponse: " + image);
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyJobBean> call, Throwable t) {

            }
        });


        bannerList.clear();
        bannerLinkList.clear();
        // Each entry is cast to Banner. The two loops walk the same list, so bannerList and
        // bannerLinkList always end with equal length and matching order. An empty
        // MyUtil.getBanner() gives a banner with no pages.
        for (int i = 0; i < MyUtil.getBanner().size(); i++) {
            bannerList.add(((Banner) MyUtil.getBanner().get(i)).getImage());
        }
        for (int i = 0; i < MyUtil.getBanner().size(); i++) {
            bannerLinkList.add(((Banner) MyUtil.getBanner().get(i)).getUrl());
        }

        setBanner(bannerList);
    }

    private void setBanner(List<String> arrayList) {
        // NetworkImageHolderView2 is given one image string per page. The two mipmaps are the
        // indicator dots for an unselected page and the current page.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView2>() {
            @Override
            public NetworkImageHolderView2 createHolder() {
                return new NetworkImageHolderView2();
            }
        }, arrayList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        // Page clicks reach onItemClick(int), which looks up the link at the same index.
        convenientBanner.setOnItemClickListener(this);
        // 启动自动翻页
        convenientBanner.startTurning(3000);
    }


    //消息通知加载
    private void getNoticeList() {
        Call<OneKeyJobBean> call = AppClient.getApiService().getNoticeList();
        call.enqueue(new Callback<OneKeyJobBean>() {
            @Override
            public void onResponse(Call<OneKeyJobBean> call, Response<OneKeyJobBean> response) {
                if (response.body() == null) return;
                boolean status1 = response.body().isStatus();
                Log.e("status11111", "onResponse: " + status1);
                if (response.body().isStatus()) {
                    List<OneKeyJobBean.DataBean.NoticeListBean> noticeList = response.body().getData().getNoticeList();
                    for (int y = 0; y < noticeList.size(); y++) {
                        String title = noticeList.get(y).getTitle();
                        Log.e("title123", "onResponse: " + title);
                    }
                    // ButterKnife's unbind sets bound fields to null, so this check skips the
                    // update when the reply arrives after onDestroyView.
                    if (mNoticeView != null) {
                        // Adds the loaded notices and starts the flip animation. The click
                        // listener is attached again on every successful load.
                        mNoticeView.addNotices(noticeList);
                        mNoticeView.startFlipping();
                        mNoticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                            @Override
                            public void onNotieClick(int position, String id, String name) {
                                // Opens the notice in WebviewActivity, passing the clicked
                                // notice's id as the noticeId query value of the "url" extra.
                                startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("url", "https://www.labour.example/laowu/gyb/getNoticeInfo?noticeId=" + id));
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyJobBean> call, Throwable t) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. Bound fields are null after this
        // call, while the fields set with findViewById keep their views.
        unbinder.unbind();
    }


    /**
     * ButterKnife sends clicks on these eight tiles here. Each case starts one activity, and only
     * the safety-education tile adds an extra, with workerType set to 0.
     */
    @OnClick({R.id.all_tirdservice, R.id.all_stardandwork, R.id.all_secondmarket, R.id.all_find_worker, R.id.all_find_job, R.id.all_find_market, R.id.al_safetyeducation, R.id.all_find_material})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.all_find_worker:
                //一键找工作
                intent = new Intent(getActivity(), OneKeyJobActivity.class);
                startActivity(intent);
                break;
            case R.id.all_find_job:
                //找活计
                intent = new Intent(getActivity(), IntentWorkerActivity.class);
                startActivity(intent);
                break;
            case R.id.all_find_market:
                //劳务市场
                intent = new Intent(getActivity(), SafeClassActivity.class);
                startActivity(intent);
                break;
            case R.id.al_safetyeducation:
                //安全教育
                intent = new Intent(getActivity(), SafetyEducationActivity.class);
                intent.putExtra("workerType", 0);
                startActivity(intent);
                break;
            case R.id.all_find_material:
                //材料机具
                intent = new Intent(getActivity(), ZuShouGoodsListActivity.class);
                startActivity(intent);
                break;
            case R.id.all_stardandwork:
                //标准化工作
                intent = new Intent(getActivity(), ProjectManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.all_tirdservice:
                //代办服务
                intent = new Intent(getActivity(), AgentManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.all_secondmarket:
                //二手器材市场
                intent = new Intent(getActivity(), SecondHandGoodsListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void initDialogFragment() {
        View view = View.inflate(getActivity(), R.layout.dialog_building_info, null);
        DialogUtil.showDialog1(view);
        ImageView close = (ImageView) view.findViewById(R.id.iv_dialog_check_info_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.removeDialog(getActivity());
            }
        });
    }

    /**
     * Handles only the four views registered in initEvent, and any other id falls through the
     * switch.
     */
    @Override
    public void onClick(View view) {
        IntentIntegrator intentIntegrator;
        switch (view.getId()) {
            case R.id.tv_saomiao:
                // The integrator is built with the host activity, so zxing starts the scan from
                // that activity and the result goes back to the activity rather than to this
                // fragment.
                intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator.setBeepEnabled(true);
                // Beeping is switched on and ScanActivity is used as the capture screen instead of
                // the library's default.
                intentIntegrator.setCaptureActivity(ScanActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.tv_morePeople:
                startActivity(new Intent(getActivity(), RecommendCountrymenListActivity.class));
                break;
            case R.id.tv_workRecomand:
                // As in onViewCreated, this runs on the main thread, so the Runnable runs at once
                // and simply enqueues the request.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getWorkRecommand();
                    }
                });
                break;

            case R.id.tv_workerRecomand:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getWorkerRecommand();
                    }
                });

                break;
        }
    }

    //民工推荐加载
    private void getWorkerRecommand() {
        // Calls the same endpoint as getWorkRecommand but reads the worker list from the reply.
        // Each button press therefore refetches the whole response and keeps one of its lists.
        Call<OneKeyJobBean> call = AppClient.getApiService().getWorkRecomand();
        call.enqueue(new Callback<OneKeyJobBean>() {
            @Override
            public void onResponse(Call<OneKeyJobBean> call, Response<OneKeyJobBean> response) {
                if (response.body() == null) return;
                boolean status1 = response.body().isStatus();
                Log.e("status11111", "onResponse: " + status1);
                if (response.body().isStatus()) {
                    recommedWorkerList = response.body().getData().getRecommendWrokerList();
                    for (int i = 0; i < recommedWorkerList.size(); i++) {
                        String person = recommedWorkerList.get(i).getWorkerName();
                        String workAddress = recommedWorkerList.get(i).getWorkingType();
                        Log.e("person123456", "onResponse: " + person);
                        Log.e("person123456", "onResponse: " + workAddress);
                    }
                    // Replaces the shared view's adapter with the worker list. This undoes the
                    // work list set by getWorkRecommand until the other button is pressed again.
                    workerReconmandAdapter = new WorkerReconmandAdapter(getActivity(), recommedWorkerList);
                    recyclerView2.setAdapter(workerReconmandAdapter);
                }
            }

            @Override
            public void onFailure(Call<OneKeyJobBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        // position is the banner page index, and it maps to bannerLinkList at the same index. For
        // example, tapping the second page opens the url of the second MyUtil banner.
        intent.putExtra("url", bannerLinkList.get(position));
        startActivity(intent);
    }

    @Override
    public void onItemClick1(View view, int pos) {
        // Reached from row clicks on the work adapter created in initRecyclerView1. It only shows
        // the position in a short toast.
        Toast.makeText(view.getContext(), "你可以点击我啦,我是工作推荐" + pos, Toast.LENGTH_SHORT).show();

    }


}
