/*
 * Shows a list of recommended workers and lets the user reorder it, filter it and open a worker.
 * onCreate binds the views, sets up the list with an adapter over recommedWorkerList1 and fills it
 * from the index request. Later, the recommend and newest taps and the filter screen's result
 * refill the same list through getWorkerList. The adapter is built over that very list object, so
 * each request clears and refills it in place and then notifies the adapter instead of handing
 * over a new list. Tapping a row opens a detail screen with that row's bean, and the map view
 * opens a map screen.
 */
package com.zalrador.labour.activity.IntentToWorker;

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

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.OneKeyGetJob.OneKeyGetJobBean;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.global.AppUri;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 意向界面
 */
public class IntentWorkerActivity extends BaseActivity implements View.OnClickListener, IntentWorkerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Recommended-worker list screen; it loads the list on open, and again from workersList with
     * the filter screen's result and on the recommend / newest taps.
     */
    @BindView(R.id.rc_worker_list)
    RecyclerView recyclerView;

    /**
     * Plain views looked up in initView, unlike the ButterKnife-bound ones; initView must run
     * before initListener, which sets listeners on them.
     */
    private TextView tv_reconmand;
    private TextView tv_new;
    private TextView shaixuan;
    private TextView tv_map;
    private TextView tvBack;

    @BindView(R.id.sv_worker_list)
    SmartRefreshLayout springView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private IntentWorkerAdapter intentWorkerAdapter;
    /**
     * getWorkerList sends pageStart, orderType and the filter's ids; sift is not read by any request.
     */
    final int pageStart = 1;
    /**
     * Set to 1 by the recommend tap and to 2 by the newest tap; both then call getWorkerList.
     */
    int orderType = 1;//排序

    int sift = 1;//筛选
    /**
     * Filter ids from the filter screen's result, sent as praiseId, workingTypeId and
     * balanceTypeId; they stay null until a result arrives and keep their last values afterwards.
     */
    private String id, id1, id2;


    /**
     * Shared with intentWorkerAdapter, which reads this same list object, so it must be changed in
     * place with clear and addAll, never reassigned.
     */
    private List<OneKeyGetJobBean.DataBean.RecommendWrokerListBean> recommedWorkerList1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_worker);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // ButterKnife must bind before initLeftRecyclerView, which uses recyclerView and
        // springView.
        ButterKnife.bind(this);
        initView();
        initListener();
        tvTitle.setText("工人推荐");
        initLeftRecyclerView();
        getWorkerRecommand();


    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tv_reconmand = (TextView) findViewById(R.id.tv_reconmand);
        tv_new = (TextView) findViewById(R.id.tv_new);
        shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_map = (TextView) findViewById(R.id.tv_map);
    }


    private void initListener() {
        tvBack.setOnClickListener(this);
        tv_reconmand.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        tv_map.setOnClickListener(this);
    }

    /**
     * Fills the list on open from the index endpoint, taking the recommendWrokerList out of the
     * reply's data; a failed request or a false status leaves the list as it was.
     */
    private void getWorkerRecommand() {
        AbRequestParams abRequestParams = new AbRequestParams();
        abHttpUtil.get("https://www.labour-app.example/laowu/index", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                OneKeyGetJobBean oneKeyGetJobBean = (OneKeyGetJobBean) AbJsonUtil.fromJson(content, OneKeyGetJobBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyGetJobBean);
                //把工匠名字全部取出来,取出来的是一个集合

                if (oneKeyGetJobBean.isStatus()) {

                    recommedWorkerList1.clear();
                    recommedWorkerList1.addAll(oneKeyGetJobBean.getData().getRecommendWrokerList());
                    for (int y = 0; y < recommedWorkerList1.size(); y++) {
                        String person = recommedWorkerList1.get(y).getWorkerName();
                        Log.e("eeeeeeeeeee112233", "========= " + person);
                    }

                    // Because onCreate runs initLeftRecyclerView before this request, the adapter
                    // already exists by now, so the else branch just notifies it.
                    if (intentWorkerAdapter == null) {
                        intentWorkerAdapter = new IntentWorkerAdapter(IntentWorkerActivity.this, recommedWorkerList1);
                        recyclerView.setAdapter(intentWorkerAdapter);

                    } else {
                        intentWorkerAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (intentWorkerAdapter != null) {
                        intentWorkerAdapter.notifyDataSetChanged();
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
     * Sets up the pull layout, a vertical layout manager, the row spacing and the adapter, with
     * this activity as the adapter's item-click listener.
     */
    private void initLeftRecyclerView() {
        //如果传入fals,则不能刷新,默认为true
        springView.setEnableRefresh(true);

        springView.setEnableLoadmore(true);


        LinearLayoutManager manager = new LinearLayoutManager(IntentWorkerActivity.this);
        recyclerView.setLayoutManager(manager);

        //列表项之间的间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(5).setSpaceColor(-1250068));
        //实例化适配器(上下文对象和工人列表)
        intentWorkerAdapter = new IntentWorkerAdapter(this, recommedWorkerList1);

        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);

        intentWorkerAdapter.setOnItemClickListener(this);

        //设置适配器
        recyclerView.setAdapter(intentWorkerAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 matches the request code used when the filter screen is opened in onClick; a
        // cancelled filter screen changes nothing here.
        if ((requestCode == 110) && (resultCode == RESULT_OK)) {
            // The result intent must carry extras under the keys read below; the names are only
            // logged, while the ids are kept for getWorkerList.
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            id = bundle.getString("id");

            String Name1 = bundle.getString("Name1");
            id1 = bundle.getString("Id1");

            String Name2 = bundle.getString("Name2");
            id2 = bundle.getString("Id2");

            Log.e("123name", "=== " + name);
            Log.e("123name", "=== " + id);

            Log.e("123name", "=== " + Name1);
            Log.e("123name", "=== " + id1);

            Log.e("123name", "=== " + Name2);
            Log.e("123name", "=== " + id2);
            getWorkerList();
        }
    }

    /**
     * 按orderType和筛选的id获取工人列表
     */
    private void getWorkerList() {
        // Always asks for the first page; for example, after the newest tap with no filter chosen
        // it sends pageStart 1, orderType 2 and the three ids still unset.
        AbRequestParams params = new AbRequestParams();
        params.put("pageStart", String.valueOf(pageStart));
        params.put("orderType", String.valueOf(orderType));
        params.put("praiseId", id);
        params.put("workingTypeId", id1);
        params.put("balanceTypeId", id2);
        abHttpUtil.get(AppUri.GETINTENTWORKLIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Expects a JSON object with a boolean status and a data array of worker beans;
                // with status false the list is left unchanged.
                JsonObject reply = JsonParser.parseString(content).getAsJsonObject();
                if (reply.get("status").getAsBoolean()) {
                    recommedWorkerList1.clear();
                    // Gson parses the array, and its contents replace those of the shared list, so
                    // the adapter shows the new rows after the notify.
                    recommedWorkerList1.addAll(Arrays.asList(new Gson().fromJson(reply.get("data"), OneKeyGetJobBean.DataBean.RecommendWrokerListBean[].class)));
                    intentWorkerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();

                break;
            case R.id.tv_map:
                Intent mapIntent = new Intent(IntentWorkerActivity.this, WorkerMapActivity.class);
                startActivity(mapIntent);
                break;

            case R.id.tv_shaixuan:
                Intent intent = new Intent(IntentWorkerActivity.this, WorkerListShaiXuanActivity.class);
                // The filter screen answers through onActivityResult with this code.
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_reconmand:
                orderType = 1;
                getWorkerList();
                break;
            case R.id.tv_new:
                orderType = 2;
                getWorkerList();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(IntentWorkerActivity.this, WorkersDetailActivity.class);
        intent.putExtra("RecommedWorkerListBean", recommedWorkerList1.get(pos));
        startActivity(intent);
    }
}
