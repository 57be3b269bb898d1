/*
 * Loads one worker record from the server and shows it as a single row in a vertical list.
 * onCreate finds the views, wires the back button, configures the RecyclerView and creates its
 * adapter, then sends the request; the order matters because initRecyclerView uses the views found
 * in initView. The activity and the adapter share the workerList object: the response handler
 * clears and refills it, then calls notifyDataSetChanged so the rows redraw. Request failures and
 * replies with a false status leave the current rows in place and show nothing to the user.
 */
package com.zalrador.labour.activity.Me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkerPresumActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_title;
    private SmartRefreshLayout springView;
    private RecyclerView recyclerView;
    /**
     * Created once and passed by reference to the adapter, so it must be changed in place with
     * clear and addAll rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<WorkerPresumBean.DataBean> workerList = new ArrayList<>();
    private WorkerPresumAdapter workerPresumAdapter;
    /**
     * Filled from the stored companyId just before each request and sent as the workerId query
     * parameter.
     */
    private int workerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_presum);
        initView();
        initListener();
        initRecyclerView();
        //获取工友简历列表
        getWorkerPresumList();
    }

    /**
     * 获取工友简历列表
     */

    private void getWorkerPresumList() {
        // Read from shared preferences under the key companyId; whatever value comes back is sent
        // as is.
        int companyId = AbSharedUtil.getInt(this, "companyId");
        workerId = companyId;
        Log.e("WorkerPresum", "onCreate: " + companyId);

        //请求数据
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", String.valueOf(workerId));
        // A GET request with params appended as query parameters; the listener below receives the
        // raw body as a string.
        abHttpUtil.get("https://www.labour-app.example/laowu/qryMineInfo", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // A body that does not parse leaves workerPresumBean null, and the list is
                        // then left as it was.
                        WorkerPresumBean workerPresumBean = (WorkerPresumBean) AbJsonUtil.fromJson(content, WorkerPresumBean.class);
                        if (workerPresumBean == null) {
                            return;
                        }
                        Log.e("ddddddddddd", "oneKeyJobBean=" + workerPresumBean);
                        Log.e("ddddddddddd", "oneKeyJobBean=" + workerPresumBean.isStatus());
                        if (workerPresumBean.isStatus()) {
                            workerList.clear();
                            // The response holds one data object, so it is wrapped into a
                            // single-item list; a null data leaves the list empty.
                            if (workerPresumBean.getData() != null) {
                                workerList.addAll(Collections.singleton(workerPresumBean.getData()));
                            }
                            // initRecyclerView has already set an adapter by the time this runs,
                            // so in the onCreate flow only the notify branch is taken; the create
                            // branch covers a null adapter.
                            if (workerPresumAdapter == null) {
                                workerPresumAdapter = new WorkerPresumAdapter(WorkerPresumActivity.this, workerList);
                                recyclerView.setAdapter(workerPresumAdapter);

                            } else {
                                workerPresumAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A false status keeps the old rows; this call only redraws them.
                            if (workerPresumAdapter != null) {
                                workerPresumAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Network and HTTP failures are ignored, so the list stays as it was and no
                    // message is shown.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                    }
                });
    }

    private void initRecyclerView() {
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //分割线
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(this)
                .setSpace(5)
                .setSpaceColor(0xFFECECEC);
        // Adds a gap of 5 between rows, filled with an opaque light gray.
        recyclerView.addItemDecoration(itemDecoration);

        // Set before the request starts, so the response handler normally only needs
        // notifyDataSetChanged.
        workerPresumAdapter = new WorkerPresumAdapter(WorkerPresumActivity.this, workerList);
        recyclerView.setAdapter(workerPresumAdapter);

    }

    //初始化布局
    private void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("收到的简历");
        springView = findViewById(R.id.sv_worker_list);
        recyclerView = findViewById(R.id.rc_workerPresum_list);
    }

    //初始化控件监听
    private void initListener() {
        tv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
