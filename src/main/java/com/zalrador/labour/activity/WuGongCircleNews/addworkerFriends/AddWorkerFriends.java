/*
 * Screen that loads the logged-in worker's friend list and shows it through
 * AddWorkerFriendAdapter. onCreate builds the views, the RecyclerView, the HTTP helper and the
 * dialogs, then asks for page 1 with friendServerType "2". On success the response's groups are
 * flattened into friendList, which the adapter shares. The first success creates and attaches the
 * adapter, and later ones only notify it. A loading dialog covers each request from start to
 * finish, and a failure shows the error message. InquryAddFriend is a separate RxJava request tied
 * to the activity lifecycle.
 */
package com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddWorkerFriends extends BaseActivity implements View.OnClickListener {

    private TextView tv_back_topstyle1;
    private String frWorkerId;
    private RecyclerView recyclerView;
    private WaitDialog mWaitDialog = null;
    /**
     * Groups exactly as received, cleared and refilled on each successful load.
     */
    private List<AddWorkerFriendsBean.DataBean.FriendListBean> addWorkerFriendList = new ArrayList<>();
    private AddWorkerFriendAdapter addWorkerFriendAdapter;
    private int frWorkerId1;
    /**
     * The adapter keeps this same object, so it must be changed with clear/addAll and never
     * reassigned, or the adapter would keep showing the old rows.
     */
    private List<AddWorkerFriendsBean.DataBean.FriendListBean.ListBean> friendList = new ArrayList<>();
    /**
     * Shown in onStart and dismissed in onFinish of the list request.
     */
    protected HKDialogLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_worker_friends);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        // 设置适配器
        initRecyclerView();
        abHttpUtil = AbHttpUtil.getInstance(this);
        //设置请求失败的时间
        abHttpUtil.setTimeout(1000);
        loading = new HKDialogLoading(this, R.style.HKDialog);
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        mWaitDialog = new WaitDialog(this);
        // The same worker id and type "2" that AddWorkerFriendAdapter.addFriend sends; only the
        // first page is requested.
        String workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        String friendServerType = String.valueOf(2);
        String pageStart = String.valueOf(1);

        getAddWorkerFriend(workerId, friendServerType,pageStart);


    }

    private void getAddWorkerFriend(String workerId,String friendServerType,String pageStart) {
        // The three values are sent as parameters of a GET request.
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("friendServerType", friendServerType);
        abRequestParams.put("pageStart", pageStart);


        abHttpUtil.get("https://api.example/laowu/qryFriendList", abRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                // When status is false nothing is changed, so the earlier rows stay on screen.
                AddWorkerFriendsBean addWorkerFriendsBean = AbJsonUtil.fromJson(content, AddWorkerFriendsBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + addWorkerFriendsBean);
                if (addWorkerFriendsBean.isStatus()) {
                    addWorkerFriendList.clear();
                    addWorkerFriendList.addAll(addWorkerFriendsBean.getData().getFriendList());
                    // Cleared before the loop so that a reload replaces the rows. Groups of 3 and
                    // 2 friends give 5 rows.
                    friendList.clear();
                    for (int y = 0; y < addWorkerFriendList.size(); y++) {
                        // Each group's friends are appended to the single list that the adapter
                        // holds, so every group is displayed.
                        List<AddWorkerFriendsBean.DataBean.FriendListBean.ListBean> groupList = addWorkerFriendList.get(y).getList();
                        friendList.addAll(groupList);
                        // This inner loop only logs each friend's id and name.
                        for (int x = 0; x < groupList.size(); x++) {
                            String friendId = groupList.get(x).getFriendId();
                            Log.e("friendId", "onSuccess: " + friendId);
                            String workerName = groupList.get(x).getWorkerName();
                            Log.e("workerName", "onSuccess: " + workerName);
                        }
                    }
                    // 设置适配器
                    if (addWorkerFriendAdapter == null) {
                        addWorkerFriendAdapter =  new AddWorkerFriendAdapter(AddWorkerFriends.this, friendList);
                        recyclerView.setAdapter(addWorkerFriendAdapter);
                    } else {
                        //数据发生改变时通知适配器
                        addWorkerFriendAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                loading.show();
                // Tapping outside the loading dialog does not close it while a request is running.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The list is left as it was. Only a toast reports the failure.
                AbToastUtil.showToast(AddWorkerFriends.this, error.getMessage());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_workerFriend);
        //创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Vertical list with a 2-unit gap in a light grey colour between rows.
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this)
                .setSpace(2)
                .setSpaceColor(0xffECECEC));
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread. bindUntilEvent ends the
     * subscription when the activity is destroyed, so callbacks do not arrive after that. Success
     * shows a fixed toast.
     */
    private void InquryAddFriend(String workerId, String frWorkerId, String friendServerType) {
        AppClient.getApiService().InquryAddFriend(workerId, frWorkerId, friendServerType)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<AddWorkerFriendsBean>() {
                    @Override
                    protected void onSuccess(AddWorkerFriendsBean response) {
                        Log.e("HHLL", "onSuccess: " + response.getInfo());
                        Toast.makeText(AddWorkerFriends.this, "添加工友成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        // Passes server-reported failures to SubscriberCallBack's own handling.
                        super.onFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
    }

    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            default:
                break;
        }
    }
}
