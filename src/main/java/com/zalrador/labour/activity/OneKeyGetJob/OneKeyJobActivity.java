/*
 * Shows a vertical, refreshable list of recommended jobs and lets the user reload it in two
 * orders, narrow it through a filter screen, open a map, or open one job's details. onCreate binds
 * the views, creates the adapter over the shared dynamicList, and starts two requests: one for the
 * jobs the worker has published and one for the default recommendation list. Every list load
 * clears and refills dynamicList on success and then notifies the adapter, so the adapter never
 * needs a new list. The filter screen's result stores two ids, which the two ordered requests send
 * as query parameters.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.Me.FaBuJobListBean;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.OneKeyJobBean1;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一键找工作的界面
 */

public class OneKeyJobActivity extends BaseActivity implements View.OnClickListener, OneKeyGetJobAdapter.OnRecyclerViewItemClickListener {
    /**
     * 点击头部返回键
     */
    private TextView tvBack;
    /**
     * Bound by ButterKnife, so it stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 推荐接口请求
     * 最新接口请求
     * 筛选
     * 地图
     */
    private TextView tv_reconmand, tv_new, shaixuan, tv_map;

    /**
     * 定义数组字符串
     */
    private String[] typyName;

    @BindView(R.id.rc_worker_list)
    RecyclerView recyclerView;
    @BindView(R.id.sv_worker_list)
    SmartRefreshLayout springView;

    private OneKeyGetJobAdapter oneKeyGetJobAdapter;
    /**
     * The single list shared with the adapter. Every load clears and refills it instead of
     * replacing the reference, which keeps the adapter pointing at the current rows.
     */
    private List<OneKeyGetJobBean.DataBean.RecommedWorkListBean> dynamicList = new ArrayList<>();
    private String typeName;
    private String typeId;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Set from the filter result under key "id" and sent as workTypeId; it is null until the
     * filter screen has returned.
     */
    private String id;
    /**
     * Set from the filter result under key "Id1" and sent as balanceTypeId; it is null until the
     * filter screen has returned.
     */
    private String id1;
    /**
     * After a default load, holds the requireId of that load's last row.
     */
    private String requireId;
    /**
     * Holds the requireIds of the last entry in the published-jobs response.
     */
    private String requireIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_job);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must come before the setText below and before initLeftRecyclerView, which use the bound
        // title, list and refresh views.
        ButterKnife.bind(this);
        initView();
        // Runs after ButterKnife.bind, so the listener it sets on the back view replaces the one
        // bound for the @OnClick method. A View keeps only one click listener, so the back tap is
        // handled by the tv_back case in onClick.
        initListener();
        tvTitle.setText("工作推荐");
        // The stored worker id is read as an int and sent as its decimal string.
        String workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        Log.e("EEEEEEEEE", "onCreate: " + workerId);

        getFaBuJobList(workerId);
        // The adapter is created here, synchronously and before the request below can answer, so
        // the load callbacks always find a non-null adapter and take the notify branch.
        initLeftRecyclerView();
        GetOneKeyJob();
    }

    private void getFaBuJobList(String id) {
        // Results are delivered on the main thread. The subscription is dropped when the activity
        // is destroyed, so the callback never runs afterwards.
        AppClient.getApiService().getFaBuJobList(id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//Activity生命周期结束绑定Onnext执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<FaBuJobListBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<FaBuJobListBean.DataBean> response) {
                        List<FaBuJobListBean.DataBean> mlist = response;
                        // Each pass overwrites requireIds, so after a list of three entries it
                        // holds the third entry's value; an empty list leaves it unchanged.
                        for (int i = 0; i < mlist.size(); i++) {
                            requireIds = mlist.get(i).getRequireIds();
                            Log.e("requireIds", "onSuccess: " + requireIds);


                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                });
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tv_reconmand = (TextView) findViewById(R.id.tv_reconmand);
        tv_new = (TextView) findViewById(R.id.tv_new);
        shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_map = (TextView) findViewById(R.id.tv_map);
    }

    /**
     * 给控件添加一个事件的监听
     */
    private void initListener() {
        tvBack.setOnClickListener(this);
        tv_reconmand.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        tv_map.setOnClickListener(this);
    }

    /**
     * 一键找工作的页面数据加载
     */

    private void GetOneKeyJob() {
        AbRequestParams params = new AbRequestParams();
        final String url = "https://www.jobs.example/laowu/index";
        // Requests the default recommendation list with no parameters.
        abHttpUtil.get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                final OneKeyGetJobBean oneKeyGetJobBean = AbJsonUtil.fromJson(content, OneKeyGetJobBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyGetJobBean);
                // On a true status the rows come from data.recommedWorkList. On a false status the
                // list keeps its old rows and the adapter is only redrawn.
                if (oneKeyGetJobBean.isStatus()) {
                    dynamicList.clear();
                    dynamicList.addAll(oneKeyGetJobBean.getData().getRecommedWorkList());
                    // Logs each contact and leaves requireId at the last row's value.
                    for (int y = 0; y < dynamicList.size(); y++) {
                        String y1 = dynamicList.get(y).getCompanyLinkPerson();
                        requireId = dynamicList.get(y).getRequireId();
                        Log.e("eeeeeeeeeee", "========= " + y1);
                        Log.e("requireId", "onSuccess: "+requireId );
                    }
                    if (oneKeyGetJobAdapter == null) {
                        oneKeyGetJobAdapter = new OneKeyGetJobAdapter(OneKeyJobActivity.this, dynamicList);
                        recyclerView.setAdapter(oneKeyGetJobAdapter);
                    } else {
                        oneKeyGetJobAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (oneKeyGetJobAdapter != null) {
                        oneKeyGetJobAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to the back view by ButterKnife, but the listener set in initListener replaces that
     * binding.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 初始化布局访问效果
     */
    private void initLeftRecyclerView() {
        // Enables both pull-to-refresh and load-more on the refresh layout.
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        //给RecyeclerView初始化效果
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);//绑定布局
        // Separates rows by setSpace(5), filled with colour 0xFFECECEC, whose leading FF byte
        // makes it opaque.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(5).setSpaceColor(0xFFECECEC));
        // Wraps dynamicList itself, so a later clear/addAll plus notifyDataSetChanged updates what
        // is shown.
        oneKeyGetJobAdapter = new OneKeyGetJobAdapter(this, dynamicList);
        //设置动画时长
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        // Row taps come back to onItemClick with the row position.
        oneKeyGetJobAdapter.setOnItemClickListener(OneKeyJobActivity.this);
        recyclerView.setAdapter(oneKeyGetJobAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 接受传递过来的值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 matches the filter screen started from the filter button; other request
        // codes and cancelled returns are ignored.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            Bundle bundle = (Bundle) data.getExtras();
            String name = bundle.getString("name");
            id = bundle.getString("id");
            String Name1 = bundle.getString("Name1");
            id1 = bundle.getString("Id1");
            Log.e("123name", "=== " + name);
            Log.e("123name", "=== " + id);
            Log.e("123name", "=== " + Name1);
            Log.e("123name", "=== " + id1);

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                // Started for a result so that onActivityResult can pick up the chosen filter ids.
                Intent intent = new Intent(this, ShaiXuanActivity.class);
                startActivityForResult(intent, 9);
                /**
                 * 筛选
                 */

                break;
            case R.id.tv_reconmand:
                /**
                 * 推荐最新
                 */
                GetOneKeyJob1();
                break;
            case R.id.tv_new:
                /**
                 * 最新最后
                 */
                GetOneKeyJob2();
                break;
            case R.id.tv_map:
                Intent intent1 = new Intent(this, WorkPlaceMapActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 按orderType为1获取工作列表
     */
    private void GetOneKeyJob1() {
        // Asks for the first page ordered with orderType 1; GetOneKeyJob2 sends the same request
        // with orderType 2.
        final int orderType = 1;
        final String workTypeId = id;
        final String balanceTypeId = id1;
        AbRequestParams params = new AbRequestParams();
        final String url = "https://www.jobs.example/laowu/workList";
        params.put("pageStart", String.valueOf(1));
        params.put("orderType", String.valueOf(orderType));
        // Both filter ids come from onActivityResult and are null before the filter has been used.
        params.put("workTypeId", workTypeId);
        params.put("balanceTypeId", balanceTypeId);
        abHttpUtil.get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The status is read through OneKeyJobBean1, while the rows are parsed a second
                // time, straight from the response's data element, as an array of the same row
                // bean the adapter shows.
                final OneKeyJobBean1 oneKeyJobBean1 = AbJsonUtil.fromJson(content, OneKeyJobBean1.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean1);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean1.isStatus());
                if (oneKeyJobBean1.isStatus()) {
                    dynamicList.clear();
                    // Arrays.asList wraps the parsed array and addAll copies its rows into
                    // dynamicList, so a data array of 10 objects yields 10 rows.
                    dynamicList.addAll(Arrays.asList(new Gson().fromJson(JsonParser.parseString(content).getAsJsonObject().get("data"), OneKeyGetJobBean.DataBean.RecommedWorkListBean[].class)));
                    for (int y = 0; y < dynamicList.size(); y++) {
                        String y1 = dynamicList.get(y).getCompanyLinkPerson();
                        Log.e("eeeeeeeeeee", "========= " + y1);
                        double averageSalary = dynamicList.get(y).getAverageSalary();
                        Log.d("eeeeeeeeeee", "onSuccess: " + averageSalary);

                    }
                    if (oneKeyGetJobAdapter == null) {
                        oneKeyGetJobAdapter = new OneKeyGetJobAdapter(OneKeyJobActivity.this, dynamicList);
                        recyclerView.setAdapter(oneKeyGetJobAdapter);
                    } else {
                        oneKeyGetJobAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (oneKeyGetJobAdapter != null) {
                        oneKeyGetJobAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

        });
    }

    /**
     * 按orderType为2获取工作列表
     */
    private void GetOneKeyJob2() {
        final int orderType = 2;
        final String workTypeId = id;
        final String balanceTypeId = id1;
        AbRequestParams params = new AbRequestParams();
        final String url = "https://www.jobs.example/laowu/workList";
        params.put("pageStart", String.valueOf(1));
        params.put("orderType", String.valueOf(orderType));
        params.put("workTypeId", workTypeId);
        params.put("balanceTypeId", balanceTypeId);
        abHttpUtil.get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                final OneKeyJobBean1 oneKeyJobBean1 = AbJsonUtil.fromJson(content, OneKeyJobBean1.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean1);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean1.isStatus());
                // Same handling as GetOneKeyJob1 but without the logging loop: a true status
                // refills dynamicList, while a false status keeps the old rows.
                if (oneKeyJobBean1.isStatus()) {
                    dynamicList.clear();
                    dynamicList.addAll(Arrays.asList(new Gson().fromJson(JsonParser.parseString(content).getAsJsonObject().get("data"), OneKeyGetJobBean.DataBean.RecommedWorkListBean[].class)));
                    if (oneKeyGetJobAdapter == null) {
                        oneKeyGetJobAdapter = new OneKeyGetJobAdapter(OneKeyJobActivity.this, dynamicList);
                        recyclerView.setAdapter(oneKeyGetJobAdapter);
                    } else {
                        oneKeyGetJobAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (oneKeyGetJobAdapter != null) {
                        oneKeyGetJobAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * 点击后进行跳转
     * 传递数据对象过去
     *
     * @param view
     * @param pos
     */
    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(this, OneKeyJobDetalsActivity.class);
        // pos is the tag set at bind time and indexes the same dynamicList the adapter shows. The
        // row bean is passed whole as an extra under the key RecommedWorkListBean.
        intent.putExtra("RecommedWorkListBean", dynamicList.get(pos));
        startActivity(intent);
    }
}
