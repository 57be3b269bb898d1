/*
 * Shows a list of either workers or job postings, chosen by the "workerType" intent extra, and
 * loads it from the API service with RxJava. onCreate binds the views, builds the adapter, shows a
 * wait dialog and runs the unfiltered fetch. In worker mode, each edit of the search box runs a
 * fetch filtered by name and also filters the adapter locally. Both fetches copy a non-empty reply
 * into workerList or companyList and hand that list to the adapter, so the click handlers and the
 * read-count event handler index and update the same list the adapter shows.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.phase2.PersonalDetailsActivity;
import com.zalrador.labour.activity.phase2.ProjectDetailsActivity;
import com.zalrador.labour.adapter.firstpage.CategoryAbstarctViewHolder;
import com.zalrador.labour.adapter.firstpage.FristPageAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.WorkerCompanyBean;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets row clicks from the adapter through the worker-or-company listener, and clicks on the
 * publish image through View.OnClickListener.
 */
public class WorkerListActivity extends BaseActivity implements
        CategoryAbstarctViewHolder.OnWorkerOrCompanyClickListener, View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sv_worker_list)
    SmartRefreshLayout springView;
    @BindView(R.id.rc_worker_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Created in initLeftRecyclerView and null until then; the search watcher and the fetch
     * callbacks call it without a null check.
     */
    private FristPageAdapter adapter;
    /**
     * 搜索的姓名
     */
    private String workerName;
    private ImageView iv_gongzuo_fab;
    private WaitDialog mWaitDialog = null;
    private EditText search_et_input;

    /**
     * Replaced only when a reply brings a non-empty list; an empty or null reply leaves the old
     * contents here while the hint is shown.
     */
    private List<WorkerCompanyBean.WorkerListBean> workerList = new ArrayList<>();
    private List<WorkerCompanyBean.RequireListBean> companyList = new ArrayList<>();

    /**
     * Display mode from the intent: 1 means the worker list, and any other value, including the
     * default 0, means the job list.
     */
    private int mParam1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_list);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must run before tvTitle is used below, because the @BindView fields stay null until
        // bound.
        ButterKnife.bind(this);
        mWaitDialog = new WaitDialog(this);
        // Registration lets onEventMainThread receive read-count updates; onDestroy removes it.
        EventBus.getDefault().register(this);
        iv_gongzuo_fab = (ImageView) findViewById(R.id.iv_gongzuo_fab);
        search_et_input = (EditText) findViewById(R.id.search_et_input);
        mParam1 = getIntent().getIntExtra("workerType", 0);
        // In job mode the search box is hidden, so the text watcher never fires and only the
        // unfiltered fetch fills the list.
        if (mParam1 == 1) {
            tvTitle.setText("工人列表");
        } else {
            tvTitle.setText("工作列表");
            search_et_input.setVisibility(View.GONE);
        }

        initsearch();
        initLeftRecyclerView();
        initListener();
        // Only the initial fetch shows the dialog; every callback of both fetches dismisses it if
        // it is showing.
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        getWorkerOrCompanyList();
    }

    private void initListener() {
        iv_gongzuo_fab.setOnClickListener(this);
    }

    /**
     * 初始化搜索功能
     */
    private void initsearch() {
        search_et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // Stored in the field so a late reply can be compared with the current text; for
                // example, typing "Li" then "Lin" sends two requests, and a reply for "Li" is
                // dropped once the field holds "Lin".
                workerName = text.toString();
                getWorkerOrCompanyList(workerName);
                // Runs at once on the rows already in the adapter, while the server reply for the
                // same name is still pending.
                adapter.getFilter().filter(workerName);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * 根据姓名获取工人列表或者工作列表
     */
    private void getWorkerOrCompanyList(String workerName) {
        // bindUntilEvent disposes the request when the activity is destroyed, so no callback
        // touches the views afterwards. The network call runs on the io scheduler, and the results
        // are delivered on the main thread, where views may be changed.
        AppClient.getApiService().getWorkerOrCompanyList(workerName)
                .compose(this.<ResultResponse<WorkerCompanyBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<WorkerCompanyBean>() {
                    @Override
                    protected void onSuccess(WorkerCompanyBean response) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // A reply for a name the box no longer holds came back late; it is dropped.
                        if (!workerName.equals(WorkerListActivity.this.workerName)) {
                            return;
                        }
                        if (response == null) {
                            tvHint.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // Picks the list by mode: worker mode uses getWorkerList, and job mode
                            // uses getRequireList; the other list in the reply is ignored.
                            if (mParam1 == 1) {
                                if (response.getWorkerList() != null && !response.getWorkerList().isEmpty()) {

                                    workerList.clear();
                                    workerList.addAll(response.getWorkerList());
                                    tvHint.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.set(workerList);
                                } else {
                                    tvHint.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                if (response.getRequireList() != null && !response.getRequireList().isEmpty()) {

                                    companyList.clear();
                                    companyList.addAll(response.getRequireList());
                                    tvHint.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.set(companyList);
                                } else {
                                    tvHint.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sets up a vertical list with divider lines and attaches the adapter, which reports row taps
     * back to this activity.
     */
    private void initLeftRecyclerView() {

        springView.setEnableRefresh(true);
        // Enables both the pull-down refresh gesture and the load-more gesture on the refresh
        // layout.
        springView.setEnableLoadmore(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Passes in the mode read from the intent, so this must run after mParam1 is set in
        // onCreate.
        adapter = new FristPageAdapter(this, mParam1, 1);
        adapter.setLinister(this);
        recyclerView.setAdapter(adapter);

    }
    /**
     * 获取工人列表或者工作列表
     */
    private void getWorkerOrCompanyList() {
        // Same result handling as the name search, but without the stale-reply check, because this
        // request carries no name.
        AppClient.getApiService().getWorkerOrCompanyList()
                .compose(this.<ResultResponse<WorkerCompanyBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<WorkerCompanyBean>() {
                    @Override
                    protected void onSuccess(WorkerCompanyBean response) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // A null body hides the list and shows the hint text in its place.
                        if (response == null) {
                            tvHint.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            if (mParam1 == 1) {
                                if (response.getWorkerList() != null && !response.getWorkerList().isEmpty()) {

                                    workerList.clear();
                                    workerList.addAll(response.getWorkerList());
                                    tvHint.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.set(workerList);
                                } else {
                                    tvHint.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                if (response.getRequireList() != null && !response.getRequireList().isEmpty()) {

                                    companyList.clear();
                                    companyList.addAll(response.getRequireList());
                                    tvHint.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.set(companyList);
                                } else {
                                    tvHint.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * pos is used as an index into companyList, which matches the adapter only because the adapter
     * was last given this same list.
     */
    @Override
    public void companyClick(View v, int pos) {
        Intent intent = new Intent(this, ProjectDetailsActivity.class);
        // Passes the chosen row to the detail screen as an extra under the key "workDetails".
        intent.putExtra("workDetails", companyList.get(pos));
        startActivity(intent);
    }

    @Override
    public void workerClick(View v, int pos) {
        Intent intent = new Intent(this, PersonalDetailsActivity.class);
        // Passes the chosen worker row to the detail screen under the key "workerDetails".
        intent.putExtra("workerDetails", workerList.get(pos));
        startActivity(intent);
    }


    /**
     * 数据更新的监听
     */
    public void onEventMainThread(MsgEvent.UpdateProjectReadCount event) {
        //如果是工作详情就更新工作的阅读量，如果是工人详情就更新工人的阅读量
        if (event.getType() == 0) {
            // Type 0 marks a job detail view. The first job whose id matches has its read count
            // raised by one; for example, 12 becomes 13. The loop then stops.
            for (WorkerCompanyBean.RequireListBean info : companyList) {
                if (info.getRequireId() == event.getId()) {
                    info.setReadNum(info.getReadNum() + 1);
                    break;
                }
            }
            // Re-sets the same list to redraw the new count, and skips this while the adapter is
            // not yet built.
            if (adapter != null) {
                adapter.set(companyList);
            }
        } else {
            // Any type other than 0 is treated as a worker view, and the first worker whose id
            // matches gets one more read.
            for (WorkerCompanyBean.WorkerListBean info : workerList) {
                if (info.getWorkerId() == event.getId()) {
                    info.setReadNum(info.getReadNum() + 1);
                    break;
                }
            }
            if (adapter != null) {
                adapter.set(workerList);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_gongzuo_fab:
                // Opens the publish screen; the list is not reloaded here when that screen
                // returns.
                startActivity(new Intent(this, PersonFaBuActivity.class));
                break;

            default:
                break;
        }
    }
}
