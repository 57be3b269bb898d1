/*
 * Lists template experts from a paged HTTP request and opens a detail screen for the tapped one.
 * onCreate binds the views, sets up the RecyclerView with an adapter over dynamicList, then
 * requests the page held in pageStart. The response is parsed into ModleExpertesBean and appended
 * to dynamicList, and the adapter is notified. Pull-to-refresh and load-more only change
 * pageStart, which the next getExpertList call sends. A tap passes the item and its worker id to
 * ModleExpertDetailActivity.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ExpertList.ExpertListAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.ExpertDetailPriceBean;
import com.zalrador.labour.bean.ModleExpertesBean;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

//专家模版列表
public class ModleExpertListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, ExpertListAdapter.OnRecyclerViewItemClickListener {

    private TextView tv_goods_list_back, tv_goods_list_title, tvHint;
    private EditText search_et_input;
    private RecyclerView re_recycler;
    private SmartRefreshLayout springView;
    private WaitDialog mWaitDialog = null;
    /**
     * Page number sent to the server: it starts at 0, refresh sets it to 1, and load-more adds
     * one. A response that arrives while it is 1 replaces the list instead of appending.
     */
    private int pageStart = 0;
    private ExpertListAdapter expertListAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place, so notifyDataSetChanged is
     * enough to redraw.
     */
    private List<ModleExpertesBean.DataBean.ExpertsListBean> dynamicList = new ArrayList<>();
    private Set<ModleExpertesBean.DataBean.ExpertsListBean> dynamicSet = new LinkedHashSet<>();
    private String type,worker_id;
    private List<ExpertDetailPriceBean.DataBean> expertsDetailList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list_activty);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initView must come first because initRecyclerView and initListener use the views it
        // binds.
        initView();
        initListener();
        initRecyclerView();
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        mWaitDialog = new WaitDialog(this);
        getExpertList();


    }

    private void initsearch() {
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * type is set to experts_001 on every call, so the log above shows the previous value, which
     * is null on the first call.
     */
    private void getExpertList() {
        Log.e("typeHHHH", "=======" + type);
        //获取专家模板列表数据
        type = "experts_001";
        AbRequestParams abRequestParams1 = new AbRequestParams();
        // Parameters are sent as strings, e.g. "0" on the first load.
        abRequestParams1.put("pageStart", String.valueOf(pageStart));
        abRequestParams1.put("type", String.valueOf(type));
        abHttpUtil.get("https://labour.example/laowu/api/Experts/qryExpertsList", abRequestParams1, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ModleExpertesBean modleExpertsBean = (ModleExpertesBean) AbJsonUtil.fromJson(content, ModleExpertesBean.class);
                Log.e("ddddddddddd", "modleExpertsBean=" + modleExpertsBean);
                if (modleExpertsBean.isStatus()) {
                    // Only a response at pageStart 1 clears the list. The first load at 0 appends
                    // to an empty list; after one load-more from 0, pageStart becomes 1, so that
                    // page replaces the list.
                    if (pageStart == 1) {
                        dynamicList.clear();
                    }
                    dynamicList.addAll(modleExpertsBean.getData().getExpertsList());
                    // Walks every item and leaves worker_id holding the last item's id. Clicks
                    // take the id from the tapped item, not from this field.
                    for (int y=0;y<dynamicList.size();y++){
                        String company = dynamicList.get(y).getCompany();
                        Log.e("eeeeeeeeeee","========= "+ company);
                        worker_id = dynamicList.get(y).getWorker_id();
                        Log.e("worker_id","======"+ worker_id);
                    }

                    // initRecyclerView already created the adapter, so normally only
                    // notifyDataSetChanged runs here.
                    if (expertListAdapter == null) {
                        expertListAdapter = new ExpertListAdapter(ModleExpertListActivity.this, dynamicList);
                        re_recycler.setAdapter(expertListAdapter);
                    } else {
                        expertListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (expertListAdapter != null)
                        expertListAdapter.notifyDataSetChanged();
                }
                // The empty hint depends only on the list, so a false status with earlier items
                // still keeps the hint hidden.
                tvHint.setVisibility(dynamicList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * Rows are separated by a 1-unit decoration in the opaque ARGB color 0xffECECEC. Both pull
     * gestures are enabled and routed to this activity.
     */
    private void initRecyclerView() {
        re_recycler.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this);
        spaceItemDecoration.setSpace(1);
        spaceItemDecoration.setSpaceColor(0xffECECEC);
        re_recycler.addItemDecoration(spaceItemDecoration);
        expertListAdapter = new ExpertListAdapter(this, dynamicList);
        re_recycler.setAdapter(expertListAdapter);
        expertListAdapter.setOnItemClickListener(ModleExpertListActivity.this);
        re_recycler.setItemAnimator(new DefaultItemAnimator());
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);
    }

    private void initView() {
        tv_goods_list_title = findViewById(R.id.tv_goods_list_title);
        tv_goods_list_title.setText("模版专家列表");
        tv_goods_list_back = findViewById(R.id.tv_goods_list_back);
        re_recycler = findViewById(R.id.re_recycler);
        search_et_input = findViewById(R.id.search_et_input);
        springView = findViewById(R.id.springview_goods_list);
        tvHint = findViewById(R.id.tv_hint);
    }


    private void initListener() {
        tv_goods_list_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_list_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Sets paging back to 1 and clears dynamicSet. dynamicList itself is cleared only when a
        // response arrives with pageStart 1.
        pageStart = 1;
        dynamicSet.clear();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageStart++;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The extra keys match what ModleExpertDetailActivity reads: the whole item under
        // expertsInfo, read back with getSerializableExtra, and its id under worker_id.
        Intent intent=new Intent(ModleExpertListActivity.this,ModleExpertDetailActivity.class);
        intent.putExtra("expertsInfo",dynamicList.get(pos));
        intent.putExtra("worker_id",dynamicList.get(pos).getWorker_id());
        startActivity(intent);
    }
}
