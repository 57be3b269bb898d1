/*
 * Activity that shows a grid of recommended fellow townsmen for the current worker. onCreate binds
 * the views and wires the back and add buttons. It then reads the stored worker id, prepares the
 * HTTP helper and the dialogs, and requests the list through AppClient's API service with RxJava.
 * On success the response becomes the data of a new RecommendCountrymenListAdapter set on the
 * GridView. The add button opens AddContryMenActivity.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecommendCountrymenListActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_back;
    private GridView gv_workerFellow;
    private TextView tv_searchaddContryMen;
    /**
     * Replaced by each successful response and null until the first one arrives.
     */
    private List<RecommandWorkerFellowListBean.DataBean> mlist;
    private RecommendCountrymenListAdapter recommendCountrymenListAdapter;
    protected HKDialogLoading loading;
    private WaitDialog mWaitDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_countrymen_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        // The worker id is stored as an int in shared preferences and converted to a string
        // because the API call takes a String.
        String workerId1 = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        String workerId =workerId1;
        Log.e("XXXXX", "HHH"+workerId);
        // 获取实例
        abHttpUtil = AbHttpUtil.getInstance(this);
        //设置超时时间
        abHttpUtil.setTimeout(1000);
        // 加载框
        loading = new HKDialogLoading(this, R.style.HKDialog);
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        // The wait dialog is created here and dismissed in onSuccess if it is showing.
        mWaitDialog = new WaitDialog(this);
    // This must run after initView, because onSuccess writes into gv_workerFellow.
    getRecommendCountrymen(workerId);
    }

    private void getRecommendCountrymen(String workerId) {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so no
        // callback touches its views afterwards. The request runs on the IO scheduler and its
        // callbacks run on the main thread, which the adapter and GridView updates need.
        AppClient.getApiService().getRecommendCountrymen(workerId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<RecommandWorkerFellowListBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<RecommandWorkerFellowListBean.DataBean> response) {

                        // The dialog is dismissed before the grid is filled.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }

                        mlist = response;
                        // Writes each worker's name and photo field to the error log, in response
                        // order.
                        for (int i = 0; i < mlist.size(); i++) {
                           String workerName = mlist.get(i).getWorkerName();
                            Log.e("HHHHHHH", "onSuccess: "+workerName );
                            String workerPhoto = mlist.get(i).getWorkerPhoto();
                            Log.e("HHHHHHH", "onSuccess: "+workerPhoto );
                        }
                        // A new adapter is built for every response and holds mlist by reference.
                        recommendCountrymenListAdapter = new RecommendCountrymenListAdapter(RecommendCountrymenListActivity.this, mlist);
                        gv_workerFellow.setAdapter(recommendCountrymenListAdapter);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        // Failure handling is left to the SubscriberCallBack default.
                        super.onFailure(response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows a fixed toast, and the grid keeps whatever
                        // adapter it had before.
                        ToastUtils.showToast("请输入薪资待遇");
                    }
                });
    }


    /**
     * This must run before initListener, which attaches click listeners to these views.
     */
    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        gv_workerFellow = (GridView) findViewById(R.id.gv_workerFellow);
        tv_searchaddContryMen = (TextView) findViewById(R.id.tv_searchaddContryMen);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_searchaddContryMen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_searchaddContryMen:
                startActivity(new Intent(this, AddContryMenActivity.class));
                break;
            default:
                break;
        }
    }


}
