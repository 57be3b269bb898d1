/*
 * Shows a paged list of project entries fetched from the API for the typeId passed in the
 * launching intent, using the workerId and companyId kept in shared preferences. onCreate binds
 * the views, sets up the RecyclerView and the SmartRefreshLayout, then requests page pageNo. Each
 * successful response is merged into a LinkedHashSet, which drops entries equal to ones already
 * held and keeps insertion order. The set is then copied into dynamicList, which backs the adapter
 * and is indexed by item clicks. The refresh and load-more callbacks only adjust pageStart and the
 * set. Every request callback dismisses the wait dialog, ends the pull animations and switches
 * between the hint text and the list.
 */
package com.zalrador.labour.activity.phase2;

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

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ProjectManagerListAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ProjectManagerListBean;
import com.zalrador.labour.bean.ProjectSignBean;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The activity is itself the refresh, load-more and item-click listener; initRecyclerView
 * registers it for all three.
 */
public class ProjectManagerListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, ProjectManagerListAdapter.OnRecyclerViewItemClickListener {


    private SmartRefreshLayout springView;
    private RecyclerView manager_recycler;
    /**
     * Starts at 0; onLoadmore adds one and onRefresh resets it to 0. The callbacks compare it with
     * 1 or 0 to decide whether the empty hint replaces the list.
     */
    int pageStart = 0;
    /**
     * The page number sent by the request in onCreate; nothing shown here changes it from 1.
     */
    int pageNo = 1;
    private String workerId, userId, jdName, createTime;
    private int companyId, type, typeId;
    private WaitDialog mWaitDialog = null;
    /**
     * The list handed to the adapter and read by onItemClick, so a click position indexes this
     * list, not the set.
     */
    private List<ProjectManagerListBean.DataBean> dynamicList = new ArrayList<>();
    /**
     * Accumulates every fetched entry across responses; dynamicList is rebuilt from it after each
     * success.
     */
    private Set<ProjectManagerListBean.DataBean> dynamicSet = new LinkedHashSet<>();
    private ProjectManagerListAdapter projectManagerListAdapter;
    private TextView tvHint;
    @BindView(R.id.tv_project_manager_create)
    TextView tv_create;
    @BindView(R.id.tv_project_manager_back)
    TextView tvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_managertype);
        // Must follow setContentView so the @BindView fields can be found in the inflated layout.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //初始化view

        initView();

        //初始化recyclerview

        initRecyclerView();
        //判断是否显示mWaitDialog
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        // The request callbacks dismiss this dialog only when it is showing.
        mWaitDialog = new WaitDialog(this);

        //通过AbSharedUtil拿到workerId值，赋值给userId
        workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));

        // The stored int is turned into a string here and parsed back with Integer.valueOf at the
        // request below.
        Log.e("workerId===", "====================" + workerId);
        userId = workerId;
        //拿到companyId

        companyId = AbSharedUtil.getInt(this, "companyId");

        Log.e("companyId", "====" + companyId);
        //拿到typeId
        typeId = getIntent().getExtras().getInt("typeId");
        Log.e("typeId", "onCreate: " + typeId);
        //type=1
        type = 1;
        Log.e("type===", "====================" + type);


        // Only the first page is requested here; type is always 1 at this point.
        getProjectManagerList(typeId, Integer.valueOf(userId), type, companyId, pageNo);


    }

    //获取签收项目列表
    private void getProjectSignList(int typeId, int userId, int type) {

        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed. Work runs
        // on the io scheduler, and the callbacks run on the main thread so they can touch views.
        AppClient.getApiService().getProjectSignList(typeId, userId, type).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ProjectSignBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ProjectSignBean.DataBean> response) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {

                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }

                        String projectName;
                        String jdName;

                        List<ProjectSignBean.DataBean> dataBeans = response;

                        // Only logs names; jdName here is a local that hides the field of the same
                        // name.
                        for (int i = 1; i < dataBeans.size(); i++) {

                            projectName = dataBeans.get(i).getProjectName();
                            jdName = dataBeans.get(i).getJdName();
                            Log.e("projectName==", "======" + projectName);
                            Log.e("jdName==", "======" + jdName);
                        }


                        // The hint shows only when pageStart is 1 and the response is empty. With
                        // pageStart 0 and an empty list, the else branch runs instead and shows
                        // whatever the set already holds.
                        if (pageStart == 1 && (response == null || response.size() == 0)) {

                            tvHint.setVisibility(View.VISIBLE);
                            manager_recycler.setVisibility(View.GONE);
                        } else {


                            // Nothing from this response goes into the set, so the adapter
                            // receives the entries accumulated by getProjectManagerList.
                            dynamicList.clear();
                            dynamicList.addAll(dynamicSet);
                            tvHint.setVisibility(View.GONE);
                            manager_recycler.setVisibility(View.VISIBLE);
                            projectManagerListAdapter.set(dynamicList);
                        }

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // When status is true, the payload is re-serialized with Gson purely for
                        // logging.
                        if (response.status) {
                            Gson gson = new Gson();

                            String response1 = gson.toJson(response.data);
                            Log.e("ZZZZZZZZZZZZZZZZZZZZ", "======" + response1);
                        }

                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {

                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();

                        }
                        // Failure hides the list only when pageStart is 1; on other pages the
                        // current rows stay visible.
                        if (pageStart == 1) {

                            tvHint.setVisibility(View.VISIBLE);

                            manager_recycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mWaitDialog != null && mWaitDialog.isShowing()) {

                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();

                        }
                        // Unlike onFailure, this branch checks for pageStart 0, the value it holds
                        // after onCreate or a refresh.
                        if (pageStart == 0) {

                            tvHint.setVisibility(View.VISIBLE);

                            manager_recycler.setVisibility(View.GONE);
                        }

                    }
                });




    }

    /**
     * Must run after initView, because it dereferences manager_recycler and springView, which
     * initView assigns.
     */
    private void initRecyclerView() {

        //初始化manager_recycler

        manager_recycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1-unit divider in a light grey (0xffececec) between rows.
        manager_recycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
        // The adapter field is assigned inside the call, so the next line can register the click
        // listener on it.
        manager_recycler.setAdapter(projectManagerListAdapter = new ProjectManagerListAdapter(this));


        projectManagerListAdapter.setOnItemClickListener(this);
        //设置子item动画
        manager_recycler.setItemAnimator(new DefaultItemAnimator());

        // Both gestures are enabled, and the callbacks registered below decide what each one does.
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);

        // listener
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);


    }

    private void initView() {
        springView = (SmartRefreshLayout) findViewById(R.id.springview_project_manager);
        manager_recycler = (RecyclerView) findViewById(R.id.manager_recycler);
        tvHint = (TextView) findViewById(R.id.tv_hint);

    }


    /**
     * Requests one page for the given type, user, company and page number, then merges the result
     * into dynamicSet and redraws the list. The callbacks follow the same dialog, animation and
     * hint handling as getProjectSignList.
     */
    private void getProjectManagerList(int typeId, int userId, int type, int companyId, int page) {


        AppClient.getApiService().getProjectManagerList(typeId, userId, type, companyId, page).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ProjectManagerListBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ProjectManagerListBean.DataBean> response) {

                        //mWaitDialog不为null且正在显示时关闭

                        if (mWaitDialog != null && mWaitDialog.isShowing()) {

                            mWaitDialog.dismiss();
                        }

                        if (springView != null) {

                            springView.finishRefresh();
                            springView.finishLoadmore();

                        }

                        String projectName;

                        List<ProjectManagerListBean.DataBean> dataBeans = response;

                        // Logs each element and stores its values into the jdName and createTime
                        // fields. After the loop, those fields hold the values of the last element
                        // visited, and the other getter results are discarded.
                        for (int i = 1; i < dataBeans.size(); i++) {
                            //获得到projectName，jdName数据，并打印日志

                            projectName = dataBeans.get(i).getProjectName();
                            jdName = dataBeans.get(i).getJdName();
                            Log.e("projectName==", "======" + projectName);
                            Log.e("jdName==", "======" + jdName);
                            dataBeans.get(i).getAqyPersonId();

                            dataBeans.get(i).getAqyName();
                            createTime = dataBeans.get(i).getCreateTime();
                            Log.e(" createTime", "onSuccess: " + createTime);
                            dataBeans.get(i).getTypeId();

                        }


                        // Example: with pageStart 1 and an empty response, the hint replaces the
                        // list. Otherwise the response is merged, even when pageStart is 0.
                        if (pageStart == 1 && (response == null || response.size() == 0)) {

                            tvHint.setVisibility(View.VISIBLE);
                            manager_recycler.setVisibility(View.GONE);
                        } else {

                            // Example: if the set holds A, B and the response is B, C, with B
                            // equal to the earlier B, the set becomes A, B, C and the list is
                            // rebuilt as [A, B, C].
                            dynamicSet.addAll(dataBeans);

                            dynamicList.clear();
                            dynamicList.addAll(dynamicSet);

                            tvHint.setVisibility(View.GONE);
                            manager_recycler.setVisibility(View.VISIBLE);
                            // The adapter is handed the same list instance on every success.
                            projectManagerListAdapter.set(dynamicList);
                        }


                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (response.status) {
                            Gson gson = new Gson();
                            // Logging only; the list itself is filled in onSuccess.
                            String json = gson.toJson(response.data);
                            Log.e("222222222", "onNext: " + json);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);

                        if (mWaitDialog != null && mWaitDialog.isShowing()) {

                            mWaitDialog.dismiss();
                        }


                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();

                        }


                        // Same rule as in getProjectSignList: the list is hidden on failure only
                        // when pageStart is 1.
                        if (pageStart == 1) {

                            tvHint.setVisibility(View.VISIBLE);
                            manager_recycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {


                        if (mWaitDialog != null && mWaitDialog.isShowing()) {

                            mWaitDialog.dismiss();
                        }


                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();

                        }


                        // Hides the list when pageStart is 0, so an error on the first load shows
                        // the hint.
                        if (pageStart == 0) {

                            tvHint.setVisibility(View.VISIBLE);

                            manager_recycler.setVisibility(View.GONE);
                        }

                    }
                });


    }


    /**
     * ButterKnife routes clicks on both bound text views to this method, switching on the view id.
     */
    @OnClick({R.id.tv_project_manager_back, R.id.tv_project_manager_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_project_manager_back:
                finish();
                break;
            case R.id.tv_project_manager_create:
                // Re-reads typeId from the launching intent and forwards it under the same key to
                // ProjectCreateActivity.
                int typeId = getIntent().getExtras().getInt("typeId");
                Log.e("typeId33333", "==" + typeId);

                Intent intent = new Intent(this, ProjectCreateActivity.class);
                intent.putExtra("typeId", typeId);
                startActivity(intent);
                break;
        }
    }


    /**
     * Only advances the counter; no request is made here. The load-more animation ends when a
     * request callback calls finishLoadmore.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageStart++;
    }

    /**
     * Resets the counter and empties the set, but dynamicList keeps its old rows until the next
     * successful response copies the set into it. Clicks keep resolving against those old rows
     * until then.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageStart = 0;
        dynamicSet.clear();
    }

    /**
     * pos indexes dynamicList, so it must match the rows the adapter was last given.
     */
    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(this, ReProjectSubmitActivity.class);

        // putExtra with a bean requires it to be Serializable or Parcelable, and
        // ReProjectSubmitActivity reads it back under this key.
        intent.putExtra("JiaoDishenPiInfo", dynamicList.get(pos));
        startActivity(intent);
    }
}
