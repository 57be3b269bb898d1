/*
 * Shows the wage options from the server in a grid and returns the ones the user picked to the
 * calling screen. onCreate finds the views, wires the clicks and then starts the request; the
 * success callback keeps the response in list1 and gives it to a new adapter. When the confirm
 * view is tapped, goBackZhaoPinZiliao reads each item's isCheck flag from list1. It joins the
 * names and ids of the checked items into two comma-separated strings and finishes with them as
 * the RESULT_OK extras "Name3" and "Id3".
 */
package com.zalrador.labour.activity.Me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.WorkXinZiDaiYuAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.WorkXinZiDaiYuBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkerXinZiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_sure;
    private WorkXinZiDaiYuAdapter daiYuAdapter;
    /**
     * Holds the latest response, and the same list is handed to the grid adapter; the confirm step
     * reads the selection back from these objects.
     */
    private List<WorkXinZiDaiYuBean.DataBean> list1;
    /**
     * Rebuilt from scratch on every confirm tap, so earlier taps leave nothing behind.
     */
    public List<WorkXinZiDaiYuBean.DataBean> commitData2;
    private GridView gv_workXinzi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_xin_zi);
        initView();
        initListener();
        // Runs last because the success callback sets an adapter on gv_workXinzi, which initView
        // must already have found.
        getXinZi();
    }

    private void getXinZi() {
        // The request is dropped at DESTROY, so late callbacks never touch a finished activity;
        // work runs on the io scheduler, and results come back on the main thread so onSuccess can
        // update the grid.
        AppClient.getApiService().getWorkXinZiDaiYu()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<WorkXinZiDaiYuBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<WorkXinZiDaiYuBean.DataBean> response) {
                        list1 = response;
                        for (int i = 0; i < list1.size(); i++) {
                            String typeId = list1.get(i).getTypeId();
                            Log.e("typeName0123456789", "onSuccess: " + typeId);
                            String typeName = list1.get(i).getTypeName();
                            Log.e("typeName0123456789", "onSuccess: " + typeName);
                        }
                        // A fresh adapter is built for each response rather than updating an
                        // existing one.
                        daiYuAdapter = new WorkXinZiDaiYuAdapter(WorkerXinZiActivity.this, list1);
                        gv_workXinzi.setAdapter(daiYuAdapter);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("工人薪资");
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // The confirm listener is set here and the back listener in initListener; both lead to the
        // same onClick.
        tv_sure.setOnClickListener(this);
        gv_workXinzi = (GridView) findViewById(R.id.gv_workXinzi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                goBackZhaoPinZiliao();
                break;
        }
    }

    private void goBackZhaoPinZiliao() {
        String Name3 = "";
        String Id3 = "";
        commitData2 = new ArrayList<>();
        // If no response has arrived yet, list1 is null and this block is skipped, so the screen
        // finishes with RESULT_OK and two empty strings.
        if (list1 != null && list1.size() >= 0) {
            for (int x = 0; x < list1.size(); x++) {
                if (list1.get(x).isCheck()) {
                    commitData2.add(list1.get(x));
                }
            }
            // With nothing checked, a toast is shown and the method returns before setResult, so
            // the screen stays open.
            if (list1 != null && commitData2.size() > 0) {
                for (int y = 0; y < commitData2.size(); y++) {
                    Name3 += commitData2.get(y).getTypeName() + ",";
                    Id3 += commitData2.get(y).getTypeId() + ",";
                }
            } else {
                AbToastUtil.showToast(this, "请选择");
                return;
            }
            // Drops the trailing separator, e.g. names "A" and "B" build "A,B," and become "A,B";
            // ids 3 and 7 give "3,7".
            Name3 = Name3.substring(0, Name3.lastIndexOf(","));
            Id3 = Id3.substring(0, Id3.lastIndexOf(","));
            Log.e("Name3", "goBackZhaoPinZiliao: " + Name3);
        }
        Intent intent = new Intent();
        intent.putExtra("Name3", Name3);
        intent.putExtra("Id3", Id3);
        setResult(RESULT_OK, intent);
        finish();
    }
}
