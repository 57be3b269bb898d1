/*
 * Shows a grid of work types fetched from the server and returns the ones the user ticked to the
 * activity that started it. onCreate finds the views and wires the click handlers before it starts
 * the request, because the success callback writes into gv_workType. The fetched list is kept in
 * mlist and also handed to the grid adapter, so the confirm handler reads the check state of the
 * same item objects the grid shows. Confirm joins the ticked names and ids into two
 * comma-separated strings and sets them as the result, while back just finishes.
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
import com.zalrador.labour.adapter.ZhiWeiShaiXuanAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.OneKeyWorkTypeListBean;
import com.zalrador.labour.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_sure;
    private GridView gv_workType;
    /**
     * Null until the request succeeds; the confirm handler treats null as no data and skips the
     * selection step.
     */
    private List<OneKeyWorkTypeListBean.DataBean> mlist;
    private ZhiWeiShaiXuanAdapter adapter;
    /**
     * Rebuilt from scratch on every confirm tap, so it holds only the items checked at that
     * moment.
     */
    public List<OneKeyWorkTypeListBean.DataBean> commitData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_type);
        initView();
        initListener();
        getWorkTypeList();
    }


    //获取工种列表
    private void getWorkTypeList() {

        // bindUntilEvent disposes the subscription when the activity is destroyed, so no callback
        // touches views afterwards; the request runs on the io scheduler and results arrive on the
        // main thread, where the grid can be updated.
        AppClient.getApiService().getWorkTypeList().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new SubscriberCallBack<List<OneKeyWorkTypeListBean.DataBean>>() {
                            @Override
                            protected void onSuccess(List<OneKeyWorkTypeListBean.DataBean> response) {
                                mlist = response;
                                // This loop only logs each id and name; it does not change the
                                // list.
                                for (int i = 0; i < mlist.size(); i++) {

                                    String typeId = mlist.get(i).getTypeId();
                                    Log.e("typeId", "onSuccess: " + typeId);
                                    String typeName = mlist.get(i).getTypeName();
                                    Log.e("typeName", "onSuccess: " + typeName);

                                }
                                // A new adapter is built on every success, wrapping the same list
                                // object stored in mlist.
                                adapter = new ZhiWeiShaiXuanAdapter(WorkTypeActivity.this, mlist);
                                gv_workType.setAdapter(adapter);
                            }

                            @Override
                            protected void onFailure(ResultResponse response) {
                                super.onFailure(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A stream error only shows a toast; mlist and the grid keep their
                                // previous state.
                                ToastUtils.showToast("请输入工种");
                            }
                        });
    }

    //初始化布局
    private void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("工种");
        tv_sure = findViewById(R.id.tv_sure);
        gv_workType = findViewById(R.id.gv_workType);

    }

    //初始化控件监听
    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // receives no names or ids.
                finish();
                break;
            case R.id.tv_sure:
                goBackZhaoPinZiLiao();
                break;
        }
    }

    private void goBackZhaoPinZiLiao() {
        String s = "";
        String s2 = "";
        commitData = new ArrayList<>();

        // When mlist is null, for example if confirm is tapped before the list arrives, this block
        // is skipped and the result is sent with both strings empty.
        if (mlist != null && mlist.size() >= 0) {
            for (int i = 0; i < mlist.size(); i++) {
                boolean check = mlist.get(i).isCheck();
                if (check) {
                    commitData.add(mlist.get(i));
                }
            }
            if (mlist != null && commitData.size() > 0) {
                for (int i = 0; i < commitData.size(); i++) {
                    String varietyTypeName = commitData.get(i).getTypeName();
                    String typeId = commitData.get(i).getTypeId();
                    s = s + varietyTypeName + ",";
                    s2 = s2 + typeId + ",";
                }
            } else {
                // With nothing checked, the activity stays open and no result is set.
                AbToastUtil.showToast(WorkTypeActivity.this, "请选择");
                return;
            }
            // Drops the trailing comma left by the loop: ticking names A and B with ids 3 and 7
            // builds "A,B," and "3,7,", which become "A,B" and "3,7".
            s = s.substring(0, s.lastIndexOf(","));
            s2 = s2.substring(0, s2.lastIndexOf(","));
        }
        //返回上一个页面并回传数据
        Intent intent = new Intent();
        intent.putExtra("name", s);
        intent.putExtra("id", s2);
        setResult(RESULT_OK, intent);
        finish();
    }
}
