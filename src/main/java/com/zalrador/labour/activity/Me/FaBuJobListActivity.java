/*
 * Shows the job postings of the company whose id is stored under "companyId" in shared
 * preferences. onCreate looks up the views, wires the clicks and builds the RecyclerView before it
 * starts the request, because the request's onSuccess writes into the adapter and the hint view.
 * Fetched records pass through FaBuJobSet into FaBuJobList and then into FaBuJobListAdapter, and
 * the hint view appears when nothing came back. Tapping a row opens JobDetailsActivity with that
 * row's requireIds, and the publish button opens Alterinfo1Activity.
 */
package com.zalrador.labour.activity.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.Alterinfo1Activity;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaBuJobListActivity extends BaseActivity implements FaBuJobListAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    private TextView tvBack, tvTitle;
    private RecyclerView recyclerView;
    /**
     * Holds exactly what the adapter was last given; onItemClick indexes into it by row position,
     * so it must stay in step with the adapter's data.
     */
    private List<FaBuJobListBean.DataBean> FaBuJobList = new ArrayList<>();
    /**
     * Only ever appended to, so it keeps every record received since this activity was created;
     * FaBuJobList is rebuilt from it on each success.
     */
    private List<FaBuJobListBean.DataBean> FaBuJobSet = new ArrayList<>();
    private FaBuJobListAdapter faBuJobListAdapter;
    private Button btn_fabu;
    private int type = 1;

    private String requireIds;
    private TextView tv_hint;
    private int workerId1, workerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_job_list);
        // initView must run first because initListener and initRecyclerView use the views it looks
        // up, and the request callback needs the adapter that initRecyclerView creates.
        initView();
        initListener();
        initRecyclerView();
        // Read from shared preferences as an int and sent to the API as its decimal string.
        workerId = AbSharedUtil.getInt(this, "companyId");
        Log.e("EEEEEEEEE111", "onCreate: " + workerId1);
        getFaBuJobList(String.valueOf(workerId));
    }

    /**
     * 获取我发布的每一条数据
     */
    private void getFaBuJobList(String companyId) {
        // The call runs on the io scheduler and delivers on the main thread, so onSuccess may
        // touch views; bindUntilEvent(DESTROY) disposes the subscription when the activity is
        // destroyed, so no callback runs after that.
        AppClient.getApiService().getFaBuJobList(companyId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<FaBuJobListBean.DataBean>>() {
                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                    }

                    @Override
                    protected void onSuccess(List<FaBuJobListBean.DataBean> response) {
                        List<FaBuJobListBean.DataBean> mlist = response;
                        // After this loop the requireIds field holds only the last record's id,
                        // and it stays unchanged for an empty response; row clicks read their ids
                        // from FaBuJobList instead.
                        for (int i = 0; i < mlist.size(); i++) {
                            requireIds = mlist.get(i).getRequireIds();
                            Log.e("requireIds", "onSuccess: " + requireIds);
                        }
                        FaBuJobSet.addAll(mlist);
                        FaBuJobList.clear();
                        FaBuJobList.addAll(FaBuJobSet);
                        // The list is shown and the hint hidden first, and the hint comes back
                        // only for an empty result, so the RecyclerView stays visible with zero
                        // rows in that case.
                        recyclerView.setVisibility(View.VISIBLE);
                        tv_hint.setVisibility(View.GONE);
                        faBuJobListAdapter.set(FaBuJobList);
                        if (FaBuJobList.isEmpty()) {
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors are ignored here, so the list and hint keep whatever visibility they
                    // had.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 0xffececec is a fully opaque ARGB colour for the separators drawn between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
        recyclerView.setAdapter(faBuJobListAdapter = new FaBuJobListAdapter(this));
        // The activity itself receives row taps through onItemClick.
        faBuJobListAdapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的发布职位列表");
        recyclerView = (RecyclerView) findViewById(R.id.v_recycler);
        btn_fabu = (Button) findViewById(R.id.btn_fabu);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        btn_fabu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back text closes this screen; the publish button opens Alterinfo1Activity on top of
        // it.
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_fabu:
                startActivity(new Intent(this, Alterinfo1Activity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos is the row tag set in the adapter's onBindViewHolder, and it indexes FaBuJobList
        // because the adapter holds a copy of that same list.
        Intent intent = new Intent(this, JobDetailsActivity.class);
        intent.putExtra("requireIds", FaBuJobList.get(pos).getRequireIds());
        startActivity(intent);
    }

}
