/*
 * Lets the user pick worker filter options in three grids and returns the picks to the calling
 * screen as an activity result. onCreate binds views and listeners first, then fetches the filter
 * groups. The response's first three groups feed the good-rating, job-status and salary grids, and
 * each adapter gets the same SiftListBean list the activity keeps. Adapters toggle isCheck on
 * those shared items. When the confirm button is pressed, goBackWorkerList reads the selection
 * straight from the lists, joins names and ids per group into comma-separated strings and finishes
 * with RESULT_OK.
 */
package com.zalrador.labour.activity.IntentToWorker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkerListShaiXuanActivity extends BaseActivity implements View.OnClickListener {
    private List<WorkerListShaiXuanBean.DataBean> mList = new ArrayList<>();
    private TextView tv_back;
    private TextView tv_sure;
    private WorkGoodSayAdapter workGoodSayAdapter;
    private QiuZhiStateAdapter qiuZhiStateAdapter;
    private XinZiDaiYuAdapter xinZiDaiYuAdapter;
    private GridView gridView;
    private GridView gridView2;
    private GridView gridView3;
    /**
     * These are the same list objects handed to the adapters, and their isCheck flags are the
     * selection state read on confirm.
     */
    private List<WorkerListShaiXuanBean.DataBean.SiftListBean> siftList;
    private List<WorkerListShaiXuanBean.DataBean.SiftListBean> siftList2;
    private List<WorkerListShaiXuanBean.DataBean.SiftListBean> siftList3;
    /**
     * Rebuilt on each confirm with the checked items of each group, kept in list order.
     */
    public List<WorkerListShaiXuanBean.DataBean.SiftListBean> commitData;
    public List<WorkerListShaiXuanBean.DataBean.SiftListBean> commitData2;
    public List<WorkerListShaiXuanBean.DataBean.SiftListBean> commitData3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_list_shaixuan);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        // Runs after initView because the success callback sets adapters on the grids found there.
        getWorkerGoodSayJobStateXinZiDaiYu();
    }

    //请求人才筛选条件:好评率 求职状态 心仪待遇
    private void getWorkerGoodSayJobStateXinZiDaiYu() {
        AppClient.getApiService().getWorkerGoodSayJobStateXinZiDaiYu()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<WorkerListShaiXuanBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<WorkerListShaiXuanBean.DataBean> response) {
                        // Expects at least three groups in a fixed order: index 0 is good rating,
                        // 1 is job status and 2 is salary. With fewer groups, get(1) or get(2)
                        // throws IndexOutOfBoundsException.
                        mList = response;
                        siftList = mList.get(0).getSiftList();
                        workGoodSayAdapter = new WorkGoodSayAdapter(WorkerListShaiXuanActivity.this, siftList);
                        gridView.setAdapter(workGoodSayAdapter);

                        siftList2 = mList.get(1).getSiftList();
                        qiuZhiStateAdapter = new QiuZhiStateAdapter(WorkerListShaiXuanActivity.this, siftList2);
                        gridView2.setAdapter(qiuZhiStateAdapter);

                        siftList3 = mList.get(2).getSiftList();
                        xinZiDaiYuAdapter = new XinZiDaiYuAdapter(WorkerListShaiXuanActivity.this, siftList3);
                        gridView3.setAdapter(xinZiDaiYuAdapter);

                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("请选择工人好评");

                    }
                });
    }


    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        gridView = (GridView) findViewById(R.id.gv_worker_goodSay);
        gridView2 = (GridView) findViewById(R.id.gv_worker_qzstate);
        gridView3 = (GridView) findViewById(R.id.gv_worker_xinzidaiyu);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                goBackWorkerList();
                break;
        }
    }

    /**
     * Until the request succeeds the three lists are null, so each group's block is skipped and
     * its name and id strings stay empty.
     */
    private void goBackWorkerList() {
        //传递好评 Name Id集合
        String Name = "";//名字，逗号隔开
        String Id = "";//id 逗号隔开
        commitData = new ArrayList<>();

        // Collects the checked items first, so the joining loop only sees selections.
        if (siftList != null && siftList.size() >= 0) {
            for (int i = 0; i < siftList.size(); i++) {
                if (siftList.get(i).isCheck() == true) {
                    commitData.add(siftList.get(i));
                }
            }

            if (siftList != null && commitData.size() > 0) {
                for (int j = 0; j < commitData.size(); j++) {
                    Name += commitData.get(j).getTypeName() + ",";
                    Id += commitData.get(j).getTypeId() + ",";
                }

                // Drops the trailing comma left by the loop. For example, names A and B with ids 3
                // and 5 build "A,B," and "3,5," and end as "A,B" and "3,5".
                Name = Name.substring(0, Name.lastIndexOf(","));
                Id = Id.substring(0, Id.lastIndexOf(","));
            } else {
                // An empty group only shows a toast and the method carries on, returning that
                // group's name and id as empty strings. Each empty group shows its own toast.
                AbToastUtil.showToast(WorkerListShaiXuanActivity.this, "请选择");
            }

        }

        //传递求职状态 Name1 Id_1集合
        String Name1 = "";
        String Id_1 = "";
        commitData2 = new ArrayList<>();

        // Same collect, join and trim steps as the first group, applied to the job-status items.
        if (siftList2 != null && siftList2.size() >= 0) {
            for (int x = 0; x < siftList2.size(); x++) {
                if (siftList2.get(x).isCheck() == true) {
                    commitData2.add(siftList2.get(x));
                }
            }

            if (siftList2 != null && commitData2.size() > 0) {
                for (int y = 0; y < commitData2.size(); y++) {
                    Name1 += commitData2.get(y).getTypeName() + ",";
                    Id_1 += commitData2.get(y).getTypeId() + ",";
                }

                Name1 = Name1.substring(0, Name1.lastIndexOf(","));
                Id_1 = Id_1.substring(0, Id_1.lastIndexOf(","));
            } else {
                AbToastUtil.showToast(WorkerListShaiXuanActivity.this, "请选择");
            }

        }


        //传递心仪待遇 Name2 Id_2集合
        String Name2 = "";
        String Id_2 = "";
        commitData3 = new ArrayList<>();

        if (siftList3 != null && siftList3.size() >= 0) {
            for (int z = 0; z < siftList3.size(); z++) {
                if (siftList3.get(z).isCheck() == true) {
                    commitData3.add(siftList3.get(z));
                }
            }

            if (siftList3 != null && commitData3.size() > 0) {
                for (int h = 0; h < commitData3.size(); h++) {
                    Name2 += commitData3.get(h).getTypeName() + ",";
                    Id_2 += commitData3.get(h).getTypeId() + ",";
                }

                Name2 = Name2.substring(0, Name2.lastIndexOf(","));
                Id_2 = Id_2.substring(0, Id_2.lastIndexOf(","));
            } else {
                AbToastUtil.showToast(WorkerListShaiXuanActivity.this, "请选择");
            }
        }

        //传递三个值  跳转到原来的页面
        Intent intent = new Intent();
        // Extra keys pair up per group: "name"/"id" for rating, "Name1"/"Id1" for job status and
        // "Name2"/"Id2" for salary. The caller must read these exact keys.
        intent.putExtra("name", Name);
        intent.putExtra("id", Id);


        intent.putExtra("Name1", Name1);
        intent.putExtra("Id1", Id_1);

        intent.putExtra("Name2", Name2);
        intent.putExtra("Id2", Id_2);

        // The result only reaches a caller that started this screen with startActivityForResult.
        setResult(RESULT_OK, intent);
        finish();
    }

}
