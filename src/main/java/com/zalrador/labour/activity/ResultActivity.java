/*
 * Shows the results of a search or filter as a paged list that supports pull-to-refresh. The
 * intent extra "type" picks the kind of request: "screen" sends the "json" extra as a filter
 * string, and any other value sends it as a work type name. The shared-preference int "type" picks
 * the kind of record: 2 means projects, held in list, and any other value means workers, held in
 * list1. Each response fills the list, and the pull view's header and footer reset or advance
 * currentPage before the same request is sent again.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ProjectAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own header-refresh and footer-load listener, so one currentPage counter serves both
 * gestures.
 */
public class ResultActivity extends BaseActivity  implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

    private ListView listview;
    /**
     * Holds project rows; it is filled and shown only when the shared-preference "type" is 2.
     */
    private List<ProjectDetails> list = new ArrayList<>();
    /**
     * Holds worker rows for every other shared-preference "type" value.
     */
    private List<WorkDetails> list1 = new ArrayList<>();
    private ProjectAdapter adapter;
    private TextView tvBack, tvTitle;
    /**
     * Page to request next, starting at 1; a response for page 1 replaces the list and any later
     * page is appended.
     */
    private int currentPage = 1;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initViews();
        initDatas();
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);

        tvBack.setVisibility(View.VISIBLE);

        listview = (ListView) findViewById(R.id.lv_result_lv);
        // The empty view appears while the adapter has no rows, including before the first
        // response or after a response whose status is false.
        listview.setEmptyView(findViewById(R.id.lv_result_lv_empty));

        //下拉刷新
        mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.lv_mPullRefreshView_result);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        //返回
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //跳转详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preference is read again on each click, and the position indexes whichever
                // list it selects, so it must still match the value used when the rows were
                // loaded.
                if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
                    Intent intent = new Intent(ResultActivity.this, ProjestDetailActivity.class);
                    ProjectDetails pro = new ProjectDetails();
                    pro = list.get(position);
                    intent.putExtra("info", pro);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ResultActivity.this, WorkerDetailActivity.class);
                    WorkDetails pro = new WorkDetails();
                    pro = list1.get(position);
                    intent.putExtra("info", pro);
                    startActivity(intent);
                }

            }
        });
    }

    public void initDatas() {
        tvTitle.setText("结果");

        // The "type" extra must be present, because equals is called on it and a missing extra
        // throws here.
        String type = getIntent().getStringExtra("type");
        String json = getIntent().getStringExtra("json");
        if(type.equals("screen")){
        // Four cases come from two switches: screen with 2 calls getcollect2, screen otherwise
        // calls getcollect1, search with 2 calls search2, and search otherwise calls search1.
        if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
            getcollect2(json);
        }else{
            getcollect1(json);
        }
        }else{
            if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
                search2(json);
            }else{
                search1(json);
            }
        }

    }

    /*
    * 查询
    * */
    private void search2(String json) {
        // Sends the city from MyUtil as workAddress, while search1 sends it as workerCity.
        AbRequestParams params = new AbRequestParams();
        params.put("workAddress", MyUtil.getCity());
        params.put("workTypeName", json);
        params.put("currentPage", currentPage + "");

        abHttpUtil.post("https://service.example/laowu/gyb/searchrequire", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                ProjectDetails bean = (ProjectDetails) AbJsonUtil.fromJson(s, ProjectDetails.class);
                // When status is false, the list stays as it was and no message is shown; only a
                // transport failure reaches onFailure.
                if (bean.getStatus()) {
                    // Example: page 1 returns 10 rows and replaces the list; a footer load sets
                    // currentPage to 2, and its 10 rows are appended for 20 in all.
                    if (currentPage == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // A new adapter is built over the same list object on every success instead of
                    // notifying the existing one.
                    adapter = new ProjectAdapter(ResultActivity.this, list);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onStart() {
                loading.show();
                // The dialog cannot be dismissed by touching outside it, so it stays up until
                // onFinish runs.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // The toast shows the throwable's message text.
                AbToastUtil.showToast(ResultActivity.this, throwable.getMessage());
            }
        });
    }

    /*
    * 查询
    * */
    private void search1(String json) {
        AbRequestParams params = new AbRequestParams();
        params.put("workTypeName", json);
        params.put("workerCity", MyUtil.getCity());
        params.put("currentPage", currentPage + "");

        abHttpUtil.post("https://service.example/laowu/gyb/searchteam", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                WorkDetails bean = (WorkDetails) AbJsonUtil.fromJson(s, WorkDetails.class);
                if (bean.getStatus()) {
                    if (currentPage == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    // The extra argument 1 selects the adapter's worker-row mode for WorkDetails
                    // items.
                    adapter = new ProjectAdapter(ResultActivity.this, list1,1);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(ResultActivity.this, throwable.getMessage());
            }
        });
    }

    /*
    * 筛选
    * */
    private void getcollect2(String json){
        AbRequestParams params = new AbRequestParams();
        // For filters, the raw "json" extra is passed through unchanged as gsonStr, along with the
        // page number.
        params.put("gsonStr", json);
        params.put("currentPage", currentPage + "");

        abHttpUtil.post("https://service.example/laowu/gyb/searchrequireinfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                ProjectDetails bean = (ProjectDetails) AbJsonUtil.fromJson(s, ProjectDetails.class);
                // Same merge rule as search2: page 1 clears the project list and later pages add
                // to it.
                if (bean.getStatus()) {
                    if (currentPage == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    adapter = new ProjectAdapter(ResultActivity.this, list);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(ResultActivity.this, throwable.getMessage());
            }
        });

    }

    /*
    * 筛选1
    * */
    private void getcollect1(String json){
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        params.put("currentPage", currentPage + "");

        abHttpUtil.post("https://service.example/laowu/gyb/searchteaminfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                WorkDetails bean = (WorkDetails) AbJsonUtil.fromJson(s, WorkDetails.class);
                // Same merge rule as search1, applied to the worker list.
                if (bean.getStatus()) {
                    if (currentPage == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    adapter = new ProjectAdapter(ResultActivity.this, list1,1);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(ResultActivity.this, throwable.getMessage());
            }
        });
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The page is reset before the request is sent, so the response's onSuccess sees 1 and
        // replaces the list.
        currentPage = 1;
        // The extras are read again from the original intent, so a refresh repeats the same query.
        String json = getIntent().getStringExtra("json");
        String type = getIntent().getStringExtra("type");
        if(type.equals("screen")){
            if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
                getcollect2(json);
            }else{
                getcollect1(json);
            }
        }else{
            if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
                search2(json);
            }else{
                search1(json);
            }
        }
        // This is called as soon as the asynchronous request has been sent, not when its response
        // arrives.
        mAbPullToRefreshView.onHeaderRefreshFinish();    //下拉刷新完成
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The counter goes up before the request and stays at the new value whatever the outcome.
        currentPage++;
        String json = getIntent().getStringExtra("json");
        String type = getIntent().getStringExtra("type");
        if(type.equals("screen")){
            if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
                getcollect2(json);
            }else{
                getcollect1(json);
            }
        }else{
            if(AbSharedUtil.getInt(ResultActivity.this,"type")==2){
                search2(json);
            }else{
                search1(json);
            }
        }
        // As with the header, the footer is marked finished right after the request is sent.
        mAbPullToRefreshView.onFooterLoadFinish();     //加载完成
    }
}
