/*
 * Shows the logged-in worker's earlier questions in a pull-to-refresh list. onCreate builds the
 * views, wires the adapter and refresh listeners, shows a wait dialog and requests page 0.
 * getNowAskHistory fetches one page for the worker id kept in shared preferences and, on the main
 * thread, merges the results into an insertion-ordered set that is copied into the adapter's list.
 * Pull-to-refresh empties that set and reloads page 0, and each outcome of the request closes the
 * dialog and stops the refresh indicators. Tapping a row opens the goods details screen, and the
 * header texts close this screen or open the service history screen.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.phase2.GoodsDetailsActivity;
import com.zalrador.labour.adapter.ExpertList.NowAskHistoryAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.NowAskHistoryBean;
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

/*
    现在提问历史记录
*/
public class NowAskHistoryActivity extends BaseActivity implements NowAskHistoryAdapter.OnRecyclerViewItemClickListener, View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private TextView tv_ask_back,tv_askHistory;
    private SmartRefreshLayout springView;
    private RecyclerView Rv_recycler;
    private TextView tvHint;
    private NowAskHistoryAdapter nowAskHistoryAdapter;
    /**
     * Backing list handed to the adapter; after each successful fetch it is cleared and refilled
     * from nowAskSet, so it holds the set's items in first-seen order.
     */
    private List<NowAskHistoryBean.DataBean> nowAskList = new ArrayList<>();
    /**
     * Gathers fetched items across responses in insertion order, keeping an item equal to one
     * already held (by DataBean's equals/hashCode) only once; onRefresh empties it before
     * reloading.
     */
    private Set<NowAskHistoryBean.DataBean> nowAskSet = new LinkedHashSet<>();
    private int pageNum = 0;
    /**
     * The page value sent to the server, taken once from pageNum, so it starts as "0".
     */
    private String pageNo = String.valueOf(pageNum);
    private WaitDialog mWaitDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nowask_history);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        initRecyclerView();
        // The dialog is shown before the first request so that whichever callback ends that
        // request can dismiss it.
        mWaitDialog = new WaitDialog(this);
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        getNowAskHistory(pageNo);
    }

    /**
     * Fetches one page of history; page must parse as an int, since each callback passes it to
     * Integer.valueOf to test for the first page.
     */
    private void getNowAskHistory(final String page) {
        // The stored worker id is sent as a decimal string, e.g. 12 becomes "12".
        int workerId1 = AbSharedUtil.getInt(this, "workerId");
        String workerId = String.valueOf(workerId1);

        // The subscription ends on the DESTROY event, so no callback touches views after the
        // screen is torn down; the call runs on the io scheduler and results arrive on the main
        // thread, where views may be updated.
        AppClient.getApiService().getNowAskHistory(workerId, page)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<NowAskHistoryBean.DataBean>>() {

                    @Override
                    protected void onSuccess(List<NowAskHistoryBean.DataBean> response) {
                        List<NowAskHistoryBean.DataBean> list = response;
                        // Logs each item's expert name and photo; the null check lets a null
                        // response skip the loop.
                        for (int i=0;list != null && i<list.size();i++) {
                            String experts_name = list.get(i).getExperts_name();
                            String workerPhoto = list.get(i).getWorkerPhoto();
                            Log.e("experts_name", "onSuccess: " + experts_name);
                            Log.e("workerPhoto", "onSuccess: " +workerPhoto);

                        }

                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        List<NowAskHistoryBean.DataBean> mlist = response;
                        // A null or empty first page shows the hint text in place of the list; a
                        // later page with no items takes the else branch.
                        if (Integer.valueOf(page) == 0 && (mlist == null || mlist.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            Rv_recycler.setVisibility(View.GONE);
                        } else {
                            // Merging into the set and rebuilding the list collapses repeats and
                            // keeps first-arrival order, e.g. held [A,B] plus response [B,C] gives
                            // [A,B,C].
                            nowAskSet.addAll(mlist);
                            nowAskList.clear();
                            nowAskList.addAll(nowAskSet);
                            tvHint.setVisibility(View.GONE);
                            Rv_recycler.setVisibility(View.VISIBLE);
                            nowAskHistoryAdapter.set(nowAskList);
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
                        // Only a failed first page swaps the list for the hint; after a failed
                        // later page the rows already shown stay visible.
                        if (Integer.valueOf(page) == 0) {
                            tvHint.setVisibility(View.VISIBLE);
                            Rv_recycler.setVisibility(View.GONE);
                        }
                    }

                    // Same cleanup as onFailure, but without the superclass failure handling.
                    @Override
                    public void onError(Throwable e) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        if (Integer.valueOf(page) == 0) {
                            tvHint.setVisibility(View.VISIBLE);
                            Rv_recycler.setVisibility(View.GONE);
                        }
                    }
                });
    }
        //    RecycleriView的控件初始化
    private void initView() {
        tv_ask_back = findViewById(R.id.tv_ask_back);
        springView = findViewById(R.id.springview_goods_list);
        Rv_recycler = findViewById(R.id.Rv_recycler);
        tvHint = findViewById(R.id.tv_hint);
        tv_askHistory = findViewById(R.id.tv_askHistory);

    }

    private void initListener() {
        tv_ask_back.setOnClickListener(this);
        tv_askHistory.setOnClickListener(this);
    }


    private void initRecyclerView() {
        Rv_recycler.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a space of 1 drawn in a light grey.
        NowAskHistoryActivity.this.Rv_recycler.addItemDecoration(new SpaceItemDecoration(NowAskHistoryActivity.this).setSpace(1).setSpaceColor(0xffECECEC));
        nowAskHistoryAdapter = new NowAskHistoryAdapter(this);
        Rv_recycler.setAdapter(nowAskHistoryAdapter);
        nowAskHistoryAdapter.setOnItemClickListener(this);
        Rv_recycler.setItemAnimator(new DefaultItemAnimator());
        // Both pull-to-refresh and load-more gestures are enabled, and this activity receives both
        // callbacks.
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_back:
                finish();
                break;
            case R.id.tv_askHistory:
                Intent intent = new Intent(NowAskHistoryActivity.this,HistoryServiceActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The same goods details screen opens for any row; no extras are put on the intent.
        Intent intent = new Intent(NowAskHistoryActivity.this, GoodsDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets to page 0 and empties the gathered set first, so the reload replaces what was
        // shown instead of adding to it.
        pageNo = String.valueOf(0);
        nowAskSet.clear();
        getNowAskHistory(pageNo);
    }
}
