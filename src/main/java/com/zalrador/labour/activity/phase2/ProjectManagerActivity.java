/*
 * Shows a paged, pull-to-refresh list of project types fetched through getAllDynamic, and opens
 * ProjectManagerListActivity for the tapped row's typeId. onCreate starts the page-1 request, then
 * builds the RecyclerView and its refresh and load-more listeners. Each response is merged into an
 * insertion-ordered set that grows across pages, copied into dynamicList and handed to the
 * adapter. Refresh resets the page counter and the set, and load-more moves to the next page.
 * Success, failure and error all stop the refresh and load-more animations and dismiss the wait
 * dialog if it is showing; on page 1 an empty or failed result swaps the list for the hint view.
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

import com.zalrador.labour.R;
import com.zalrador.labour.adapter.phase2.ProjectManagerAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ProjectManagerBean;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 项目主页
 */

public class ProjectManagerActivity extends BaseActivity implements OnRefreshListener,
        OnLoadmoreListener, ProjectManagerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.tv_project_manager_back)
    TextView tvBack;
    @BindView(R.id.springview_project_manager)
    SmartRefreshLayout springView;
    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * 1-based page of the latest request; onRefresh resets it to 1 and onLoadmore increments it
     * before requesting.
     */
    private int pageNo = 1;
    /**
     * The exact list given to the adapter; rebuilt from dynamicSet on each response that reaches
     * the else branch in onSuccess.
     */
    private List<ProjectManagerBean.DataBean> dynamicList = new ArrayList<>();
    /**
     * LinkedHashSet keeps first-arrival order and drops an item equal to one already held (per the
     * bean's equals and hashCode), so rows repeated across pages appear once.
     */
    private Set<ProjectManagerBean.DataBean> dynamicSet = new LinkedHashSet<ProjectManagerBean.DataBean>();
    private ProjectManagerAdapter pmAdapter;
    private WaitDialog mWaitDialog = null;
    private String workerId;
    /**
     * Overwritten for each item as a response is scanned, so after a response it holds the last
     * item's typeId.
     */
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        mWaitDialog = new WaitDialog(this);
        // Requesting before initRecyclerView is allowed because results are delivered on the main
        // thread, which is still inside onCreate, so pmAdapter exists before onSuccess can run.
        getAllDynamic(pageNo);
        initRecyclerView();
    }

    @OnClick(R.id.tv_project_manager_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_project_manager_back:
                finish();
                break;
        }
    }

    private void initRecyclerView() {
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1-unit separator in the given ARGB colour between rows.
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
        pmAdapter = new ProjectManagerAdapter(ProjectManagerActivity.this);
        vRecycler.setAdapter(pmAdapter);
        pmAdapter.setOnItemClickListener(this);
        vRecycler.setItemAnimator(new DefaultItemAnimator());
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        // These route pull-down to onRefresh and pull-up to onLoadmore.
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);
    }

    /**
     * Each row opens the list of its own type.
     */
    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(ProjectManagerActivity.this, ProjectManagerListActivity.class);
        // pos indexes dynamicList, the same list last passed to pmAdapter.set, so rows and data
        // positions line up.
        intent.putExtra("typeId", dynamicList.get(pos).getTypeId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNo = 1;
        // Clearing the set makes the next page-1 response replace the rows; dynamicList is
        // untouched until that response arrives, so old rows stay visible meanwhile.
        dynamicSet.clear();
        getAllDynamic(pageNo);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Not decremented on failure, so the next load-more asks for the page after the one that
        // failed.
        pageNo++;
        getAllDynamic(pageNo);
    }

    /**
     * 动态列表接口
     */
    private void getAllDynamic(final int page) {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // none of these callbacks run after that.
        AppClient.getApiService().getAllDynamic(page)
                .compose(this.<ResultResponse<List<ProjectManagerBean.DataBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ProjectManagerBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ProjectManagerBean.DataBean> response) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            // Both finish calls are made because the callback does not know
                            // whether a refresh or a load-more started this request.
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        // 获得typeId
                        List<ProjectManagerBean.DataBean> typeIdList = response;
                        if (typeIdList != null) {
                            for (int i = 0; i < typeIdList.size(); i++) {
                                typeId = typeIdList.get(i).getTypeId();
                                Log.e("typeId", "typeId====" + typeId);
                            }
                        }
                        // Only an empty first page shows the hint; for example, an empty page 3
                        // takes the else branch, leaves the set as it was and redisplays the same
                        // rows.
                        if (page == 1 && (response == null || response.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        } else {
                            if (response != null) {
                                dynamicSet.addAll(response);
                            }
                            // Rebuilding from the set merges pages without duplicates: page 1 with
                            // A,B and page 2 with B,C give A,B,C.
                            dynamicList.clear();
                            dynamicList.addAll(dynamicSet);
                            tvHint.setVisibility(View.GONE);
                            vRecycler.setVisibility(View.VISIBLE);
                            pmAdapter.set(dynamicList);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        // After the base handling, it does the same cleanup as onSuccess.
                        super.onFailure(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        // A failed later page leaves the rows already shown; only a failed first
                        // page hides the list.
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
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
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
