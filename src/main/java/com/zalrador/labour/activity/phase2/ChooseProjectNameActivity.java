/*
 * Shows a paged, pull-to-refresh list of project names fetched for the worker id kept in shared
 * preferences, and returns the chosen name to the calling activity. onCreate wires the views and
 * the list, then requests the first page. onRefresh restarts from page 0 and onLoadmore asks for
 * the next page, both through getProjectName. Each reply is merged into projectNameSet, and
 * projectNameList is rebuilt from that set, so the list shown is the set's contents in first-seen
 * order. Confirming collects the checked items and finishes with RESULT_OK and a "projectName"
 * extra.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ChooseProjectName.ChooseProjectNameAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.GetProjectNameBean;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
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
 * 选择项目名称
 */
public class ChooseProjectNameActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private TextView tv_back;
    private TextView tv_sure;
    /**
     * Rebuilt on each confirm tap, holding the items whose check flag is set at that moment.
     */
    public List<GetProjectNameBean.DataBean> commitData;
    private GetProjectNameBean.DataBean dataBean;
    private WaitDialog mWaitDialog = null;
    /**
     * Page counter sent as the request's start argument. It is 0 on create and on refresh, and
     * goes up by one for each load-more. pageEnd is sent as 50 on every request.
     */
    int pageStart = 0;
    int pageEnd = 50;
    private int workerId;
    /*界面显示的List*/
    private List<GetProjectNameBean.DataBean> projectNameList = new ArrayList<>();
    /*预想的去除相同数据的List*/
    private Set<GetProjectNameBean.DataBean> projectNameSet = new LinkedHashSet<>();
    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.springview_goods_list)
    SmartRefreshLayout springView;
    private ChooseProjectNameAdapter chooseProjectNameAdapter;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private String projectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseproject_name);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        initRecyclerView();
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        mWaitDialog = new WaitDialog(ChooseProjectNameActivity.this);
        // Read from shared preferences under "workerId". The same value is reused by every refresh
        // and load-more request.
        workerId = AbSharedUtil.getInt(this, "workerId");
        Log.e("workerId", "workerId== " + workerId);
        getProjectName(workerId, pageStart, pageEnd);
    }

    /**
     * 获取项目名称
     */
    private void getProjectName(int workerId, final int pageStart, int pageEnd) {
        // Runs the call on an IO thread and delivers results on the main thread.
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed. The callbacks
        // read the final parameter pageStart, not the field, so each reply is judged by the page
        // it was requested for.
        AppClient.getApiService().getProjectName(workerId, pageStart, pageEnd)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GetProjectNameBean.DataBean>>() {

                    @Override
                    protected void onSuccess(List<GetProjectNameBean.DataBean> response) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // Both indicators are finished, whichever gesture started the request, so
                        // neither refresh nor load-more keeps spinning.
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        // A null response skips this loop and reaches the empty-page test below.
                        List<GetProjectNameBean.DataBean> mlist = response;
                        for (int i = 0; mlist != null && i < mlist.size(); i++) {
                            String workName = mlist.get(i).getProjectName();
                            Log.e("2222222222222", "workName=== " + workName);
                        }
                        // An empty or null reply to the first page shows the hint instead of the
                        // list. An empty later page takes the else branch, which rebuilds the same
                        // list and leaves it visible.
                        if (pageStart == 0 && (mlist == null || mlist.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        } else {
                            if (mlist != null) {
                                // The LinkedHashSet keeps first-seen order and drops a bean only
                                // when equals/hashCode match one already held. For example, 3
                                // items on page 0, then 2 on page 1 with one equal to an earlier
                                // item, leave 4 in the set.
                                projectNameSet.addAll(mlist);
                            }
                            // The list is cleared and refilled from the whole set rather than
                            // appended to, so after a successful reply it mirrors the set before
                            // it is handed to the adapter.
                            projectNameList.clear();
                            projectNameList.addAll(projectNameSet);
                            tvHint.setVisibility(View.GONE);
                            vRecycler.setVisibility(View.VISIBLE);
                            chooseProjectNameAdapter.set(projectNameList);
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
                        // Only a failure on the first page hides the list. A failed load-more
                        // leaves the items already shown in place.
                        if (pageStart == 0) {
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
                        // Same view handling as onFailure, but without calling the superclass.
                        if (pageStart == 0) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initRecyclerView() {
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        vRecycler.addItemDecoration(new SpaceItemDecoration(this)
                .setSpace(1)
                .setSpaceColor(0xffececec));

        // The adapter is stored as it is set, so that onSuccess can later pass it each rebuilt
        // list.
        vRecycler.setAdapter(
                chooseProjectNameAdapter = new ChooseProjectNameAdapter(ChooseProjectNameActivity.this, new ChooseProjectNameAdapter.addClidkListener() {
                    @Override
                    public void addClick(int index) {
                        // index is a position in projectNameList, the list last passed to the
                        // adapter.
                        dataBean = projectNameList.get(index);
                    }
                })
        );
        vRecycler.setItemAnimator(new DefaultItemAnimator());

        // The activity itself listens for both gestures, and each one leads back to
        // getProjectName.
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                submitProjectName();
                break;
        }
    }

    /**
     * Collects every checked item into commitData. projectName ends as the name of the last
     * checked item in list order. It stays empty when none is checked, and then a toast asks the
     * user to choose. The name is returned under "projectName" with RESULT_OK.
     */
    private void submitProjectName() {
        String projectName = "";
        commitData = new ArrayList<>();
        if (projectNameList == null || projectNameList.size() < 0) {

        } else {
            for (int i = 0; i < projectNameList.size(); i++) {
                if (projectNameList.get(i).isChcked()) {
                    commitData.add(projectNameList.get(i));
                }
            }
            if (projectNameList != null && commitData.size() > 0) {
                for (int i = 0; i < commitData.size(); i++) {
                    projectName = commitData.get(i).getProjectName();
                }
            } else {
                Toast.makeText(this, "请你选择工程名称", Toast.LENGTH_SHORT).show();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("projectName", projectName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Resetting the page and clearing the set makes the next reply replace the list instead of
        // extending it. projectNameList itself is rebuilt only when that reply succeeds.
        pageStart = 0;
        projectNameSet.clear();
        getProjectName(workerId, pageStart, pageEnd);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves on to the next page. Its results are merged into the existing set in onSuccess.
        pageStart++;
        getProjectName(workerId, pageStart, pageEnd);

    }
}
