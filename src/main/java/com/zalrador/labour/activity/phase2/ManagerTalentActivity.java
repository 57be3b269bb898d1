/*
 * Shows one of two lists that come from a single server call, picked by the integer extra
 * workerType: 1 shows the worker list, and any other value shows the require (company) list.
 * onCreate reads the extra, builds the RecyclerView and adapter, shows the wait dialog and then
 * sends the request. The response fills workerList or companyList and hands that list to the
 * adapter, and item clicks index into the same list to open a detail screen. Read-count events
 * from EventBus raise the matching item's readNum locally and reset the list on the adapter, so
 * the counts update without a refetch.
 */
package com.zalrador.labour.activity.phase2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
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

public class ManagerTalentActivity extends BaseActivity implements CategoryAbstarctViewHolder.OnWorkerOrCompanyClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rc_worker_list)
    RecyclerView recyclerView;
    @BindView(R.id.sv_worker_list)
    SmartRefreshLayout springView;
    private WaitDialog mWaitDialog = null;
    private FristPageAdapter adapter;
    /**
     * Mode flag taken from the workerType extra: 1 means worker list, and anything else means
     * company list. It must be set before the adapter is built, because the adapter takes it.
     */
    private int mParam1 = 0;
    /**
     * Backing lists for the two modes. Click positions are looked up here, and read-count events
     * edit these items and then hand the list back to the adapter.
     */
    private List<WorkerCompanyBean.WorkerListBean> workerList = new ArrayList<>();
    private List<WorkerCompanyBean.RequireListBean> companyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_talent);
        // Translucent status flag lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        mWaitDialog = new WaitDialog(this);
        // Registered here and unregistered in onDestroy, so read-count events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        // A missing extra defaults to 0, which selects the company list.
        mParam1 = getIntent().getIntExtra("workerType", 0);
        if (mParam1 == 1) {
            tvTitle.setText("工人列表");
        } else {
            tvTitle.setText("管理人才定制");
        }
        // Must run after mParam1 is read, since the adapter is built with it. It must also run
        // before getManagerTalent, because onSuccess calls adapter.set.
        initLeftRecyclerView();// 初始化左边列表
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        getManagerTalent();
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
     * 获取招工信息列表
     */
    private void getManagerTalent() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
        // callbacks do not touch views of a destroyed screen. The request runs on the io scheduler
        // and results arrive on the main thread.
        AppClient.getApiService().getWorkerOrCompanyList()
                .compose(this.<ResultResponse<WorkerCompanyBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<WorkerCompanyBean>() {
                    @Override
                    protected void onSuccess(WorkerCompanyBean response) {
                        // Each callback path dismisses the dialog that onCreate showed.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // A null body, or a null or empty list for the current mode, shows the
                        // hint text in place of the list.
                        if (response == null) {
                            tvHint.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            if (mParam1 == 1) {
                                if(response.getWorkerList()==null || response.getWorkerList().isEmpty()){
                                    tvHint.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    // Clearing before addAll replaces the old rows, so a repeated
                                    // load does not duplicate entries.
                                    workerList.clear();
                                    workerList.addAll(response.getWorkerList());
                                    tvHint.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.set(workerList);
                                }
                            } else {
                                if (response.getRequireList() == null || response.getRequireList().isEmpty()) {
                                    tvHint.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    companyList.clear();
                                    companyList.addAll(response.getRequireList());
                                    tvHint.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.set(companyList);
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

    private void initLeftRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The adapter is built with the mode flag and a constant 1. setLinister makes this
        // activity receive workerClick and companyClick.
        adapter = new FristPageAdapter(this, mParam1, 1);
        adapter.setLinister(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void workerClick(View v, int pos) {
        // pos is used directly as an index into workerList, the list last given to the adapter in
        // worker mode. The extra key matches the one PersonalDetailsActivity reads.
        Intent intent = new Intent(this,PersonalDetailsActivity.class);
        intent.putExtra("workerDetails",workerList.get(pos));
        startActivity(intent);
    }

    @Override
    public void companyClick(View v, int pos) {
        // pos indexes companyList, the list shown in company mode, and the bean is passed under
        // the key workDetails.
        Intent intent = new Intent(this,ProjectDetailsActivity.class);
        intent.putExtra("workDetails",companyList.get(pos));
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Type 0
     * carries a require id; any other type carries a worker id, such as the type 1 event
     * PersonalDetailsActivity posts after a read. Only the first item with a matching id is
     * raised, for example readNum 4 becomes 5, and then the whole list is set on the adapter
     * again.
     */
    public void onEventMainThread(MsgEvent.UpdateProjectReadCount event) {
        if (event.getType() == 0) {
            for (WorkerCompanyBean.RequireListBean info : companyList) {
                if (info.getRequireId() == event.getId()) {
                    info.setReadNum(info.getReadNum() + 1);
                    break;
                }
            }
            // Guards against an event arriving before initLeftRecyclerView has created the
            // adapter.
            if (adapter != null)
                adapter.set(companyList);
        } else {
            for (WorkerCompanyBean.WorkerListBean info : workerList) {
                if (info.getWorkerId() == event.getId()) {
                    info.setReadNum(info.getReadNum() + 1);
                    break;
                }
            }
            if (adapter != null)
                adapter.set(workerList);
        }
    }
}
