/*
 * Filter screen where the user checks job types and salary ranges in two grids and sends the
 * choices back to the activity that opened it. onCreate starts two independent requests, and each
 * one stores its list and sets its grid adapter when it succeeds. The requests are bound to the
 * activity lifecycle until DESTROY, so they are disposed when the screen is destroyed. On confirm,
 * goBackWorkRecomand reads isCheck on the beans in mlist and list1, the same lists handed to the
 * adapters. It joins the checked names and ids into comma-separated strings and returns them with
 * RESULT_OK.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.WorkXinZiDaiYuAdapter;
import com.zalrador.labour.adapter.ZhiWeiShaiXuanAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.OneKeyWorkTypeListBean;
import com.zalrador.labour.bean.WorkXinZiDaiYuBean;
import com.zalrador.labour.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//筛选

public class ShaiXuanActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_sure;
    private GridView gridView;
    private GridView gridView2;
    private ZhiWeiShaiXuanAdapter adapter;

    /**
     * Checked job types, rebuilt on every confirm click.
     */
    public  List<OneKeyWorkTypeListBean.DataBean> commitData;
    /**
     * Checked salary entries, rebuilt on every confirm click.
     */
    public  List<WorkXinZiDaiYuBean.DataBean>  commitData2;
    /**
     * Job-type list from the server; it stays null until getWorkTypeList succeeds.
     */
    private List<OneKeyWorkTypeListBean.DataBean> mlist;

    /**
     * Salary list from the server; it stays null until getXz succeeds.
     */
    private List<WorkXinZiDaiYuBean.DataBean> list1;
    private WorkXinZiDaiYuAdapter daiYuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaixuan);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        getWorkTypeList();
        getXz();
    }

    /**
     * Loads the job types into the first grid; work runs on the io scheduler and results arrive on
     * the main thread.
     */
    private void getWorkTypeList() {
        AppClient.getApiService().getWorkTypeList()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<OneKeyWorkTypeListBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<OneKeyWorkTypeListBean.DataBean> response) {

                        // Keeps the response list itself, so the check flags read later sit on
                        // these objects.
                        mlist = response;

                        for (int i = 0; i < mlist.size(); i++) {
                            String typeId = mlist.get(i).getTypeId();
                            Log.e("typeId", "onSuccess: " + typeId);
                            String typeName = mlist.get(i).getTypeName();
                            Log.e("typeName", "onSuccess: " + typeName);

                        }

                        adapter = new ZhiWeiShaiXuanAdapter(ShaiXuanActivity.this, mlist);
                        gridView.setAdapter(adapter);
                    }


                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                    }

                    // On a stream error only a toast is shown, and the first grid stays without an
                    // adapter.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("请输入薪资待遇");

                    }


                });


    }


    /**
     * Loads the salary options into the second grid, in the same way as getWorkTypeList.
     */
    private void getXz() {
        AppClient.getApiService().getWorkXinZiDaiYu()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                        daiYuAdapter = new WorkXinZiDaiYuAdapter(ShaiXuanActivity.this, list1);
                        gridView2.setAdapter(daiYuAdapter);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);

                    }

                    // Errors are ignored here, so the salary grid simply stays empty.
                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }


    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        // The first grid shows job types and the second shows salary ranges; the adapters are only
        // set once the data arrives.
        gridView = (GridView) findViewById(R.id.gv_worker_jn);
        gridView2 = (GridView) findViewById(R.id.gv_worker_xz);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_sure:
                goBackWorkRecomand();
                break;
        }
    }


    /**
     * Builds the result extras. For example, checked types named "A" and "B" with ids 1 and 2 give
     * name "A,B" and id "1,2". The salary pair is built the same way.
     */
    private void goBackWorkRecomand() {
        String id = "";
        String name = "";
        commitData = new ArrayList<>();
        // Skipped entirely while mlist is still null, which leaves name and id empty.
        if (mlist != null && mlist.size() >= 0) {
            //1.遍历全部数据，找到已经被勾选的数据，加入到新的提交list
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).isCheck()) {
                    commitData.add(mlist.get(i));
                }
            }
            //2.迭代commitData，取出需要提交的数据
            if (mlist != null && commitData.size() > 0) {
                for (int i = 0; i < commitData.size(); i++) {
                    name += commitData.get(i).getTypeName() + ",";
                    id += commitData.get(i).getTypeId() + ",";
                }
                // Cuts the trailing comma left by the loop: "A,B," becomes "A,B".
                name = name.substring(0, name.lastIndexOf(","));
                id = id.substring(0, id.lastIndexOf(","));
            } else {
                // With nothing checked, a toast appears, but the method still goes on and returns
                // empty strings.
                AbToastUtil.showToast(this, "请选择");
            }
        }

        //篇薪资相关



        String Id1 = "";
        String Name1="";

        commitData2 = new ArrayList<>();
        // Skipped while list1 is null, which leaves Name1 and Id1 empty.
        if (list1 != null && list1.size() >= 0) {
            //1.遍历全部数据，找到已经被勾选的数据，加入到新的提交list
            for (int x = 0; x < list1.size(); x++) {
                if (list1.get(x).isCheck()) {
                    commitData2.add(list1.get(x));
                }
            }
            //2.迭代commitData，取出需要提交的数据
            if (list1 != null && commitData2.size() > 0) {
                for (int y = 0; y < commitData2.size(); y++) {
                    Name1 += commitData2.get(y).getTypeName() + ",";
                    Id1 += commitData2.get(y).getTypeId() + ",";
                }
                // Cuts the trailing comma exactly as for name and id.
                Name1= Name1.substring(0, Name1.lastIndexOf(","));
                Id1 = Id1.substring(0, Id1.lastIndexOf(","));
            } else {
                AbToastUtil.showToast(this, "请选择");
            }
        }



        // The caller reads four extras: "name", "id", "Name1" and "Id1". Any of them may be an
        // empty string.
        Intent intent = new Intent();
        // 把返回数据存入Intent
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("Name1",Name1);
        intent.putExtra("Id1", Id1);

        // The result is always RESULT_OK, even when nothing was chosen.
        ShaiXuanActivity.this.setResult(ShaiXuanActivity.this.RESULT_OK, intent);
        // 关闭Activity
        finish();


    }


}
