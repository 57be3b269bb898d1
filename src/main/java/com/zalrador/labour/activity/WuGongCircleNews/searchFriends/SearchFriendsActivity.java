/*
 * Shows a scrollable list of recommended workers fetched from the labour index endpoint, with a
 * back label that closes the screen. onCreate must bind the views and set up the RecyclerView
 * before it starts the request, because the response callback attaches the adapter to
 * recyclerView. The listener callbacks show and dismiss the HKDialogLoading around the call. They
 * parse the JSON into OneKeyGetJobBean and copy its recommended workers into recommedWorkerList1,
 * which the adapter reads by reference. A failed request shows a toast with the exception message.
 */
package com.zalrador.labour.activity.WuGongCircleNews.searchFriends;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.OneKeyGetJob.OneKeyGetJobBean;
import com.zalrador.labour.activity.IntentToWorker.IntentWorkerAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_back_topstyle1;
    /**
     * Stays null until the first successful response creates it.
     */
    private IntentWorkerAdapter intentWorkerAdapter;
    private RecyclerView recyclerView;
    private WaitDialog mWaitDialog = null;
    protected HKDialogLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        initRecyclerView();
        // getInstance(this) supplies the abHttpUtil field that getWorkerRecommand uses, so it has
        // to be assigned before that call.
        abHttpUtil          = AbHttpUtil.getInstance(this);
        abHttpUtil.setTimeout(1000);
        // Must exist before the request starts, since the listener's onStart shows it.
        loading             = new HKDialogLoading(this, R.style.HKDialog);
        if (mWaitDialog != null && !mWaitDialog.isShowing())
            mWaitDialog.show();
        mWaitDialog = new WaitDialog(this);
        getWorkerRecommand();
    }
    /**
     * Backing list handed to IntentWorkerAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always reads the current data.
     */
    private List<OneKeyGetJobBean.DataBean.RecommendWrokerListBean> recommedWorkerList1 = new ArrayList<>();
    /**
     * Sends a GET with no parameters and fills the worker list from the response.
     */
    private void getWorkerRecommand() {
        AbRequestParams abRequestParams = new AbRequestParams();
        abHttpUtil.get("https://www.labour.example/laowu/index", abRequestParams, new AbStringHttpResponseListener() {
            @Override public void onSuccess(int statusCode, String content) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
                OneKeyGetJobBean oneKeyGetJobBean = (OneKeyGetJobBean) AbJsonUtil.fromJson(content, OneKeyGetJobBean.class);
                Log.e("ddddddddddd","oneKeyJobBean="+oneKeyGetJobBean);
                // A false status leaves both the list and the adapter unchanged.
                if (oneKeyGetJobBean.isStatus()) {
                    recommedWorkerList1.clear();
                    recommedWorkerList1.addAll(oneKeyGetJobBean.getData().getRecommendWrokerList());
                    // Only logs each worker's name and id; the list is not modified.
                    for (int y = 0;y<recommedWorkerList1.size();y++){
                        String person = recommedWorkerList1.get(y).getWorkerName();
                        Log.e("eeeeeeeeeee112233","========= "+person);
                        int workerId111 = recommedWorkerList1.get(y).getWorkerId();
                        Log.e("workerId111", "onSuccess: "+workerId111 );
                    }
                    // On a repeat load the existing adapter already points at the refilled list,
                    // so a change notification is enough.
                    if (intentWorkerAdapter == null) {
                        intentWorkerAdapter = new IntentWorkerAdapter(SearchFriendsActivity.this, recommedWorkerList1);
                        recyclerView.setAdapter(intentWorkerAdapter);
                    } else {
                        intentWorkerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override public void onStart() {
                loading.show();
                // Touches outside the dialog don't close it while the request runs; onFinish
                // dismisses it.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable throwable) {
                AbToastUtil.showToast(SearchFriendsActivity.this,throwable.getMessage());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_searchFriend);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Separates rows with a gap of 2 drawn in the light grey ARGB colour 0xffececec.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(2).setSpaceColor(0xffececec));
    }

    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
    }
    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back label simply closes this screen.
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
