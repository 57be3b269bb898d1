/*
 * Lists the wage-treatment options from the server in a RecyclerView with checkboxes and returns
 * the ones the user checked. onCreate binds the views, builds the list and its adapter, and only
 * then starts the request. The success callback adds the response to dynamicSet, copies that into
 * dynamicList and hands it to the adapter. The adapter sets the check flag on those same item
 * objects. When the right-hand confirm view is tapped, submitXinZiThreat reads the flags back from
 * dynamicList and finishes with comma-joined ids and names as the "typeId2" and "balanceType"
 * extras.
 */
package com.zalrador.labour.activity.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class XinZiThreatActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tv_right1;

    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    private XinZiThreatAdapter xinZiThreatAdapter;

    /**
     * Rebuilt on each confirm and filled with the checked items only.
     */
    public List<XinZiThreatBean.DataBean> commitData;
    /**
     * Holds the items the adapter shows; it is cleared and refilled from dynamicSet on every
     * response.
     */
    private List<XinZiThreatBean.DataBean> dynamicList = new ArrayList<>();
    /**
     * Never cleared, so every response is appended to it; with two successful loads, dynamicList
     * would hold both batches.
     */
    private List<XinZiThreatBean.DataBean> dynamicSet = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinzi_threat);
        // Has to run before initRecyclerView, because vRecycler is filled in by this bind and not
        // by findViewById.
        ButterKnife.bind(this);
        initView();
        iniListener();
        initRecyclerView();
        // Comes after initRecyclerView because onSuccess calls set on xinZiThreatAdapter, which is
        // only created there.
        getXinZiThreat();

    }

    private void getXinZiThreat() {
        AppClient.getApiService().getXinZiThreat()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<XinZiThreatBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<XinZiThreatBean.DataBean> response) {
                        List<XinZiThreatBean.DataBean> mlist = response;
                        for (int i = 0; i < mlist.size(); i++) {
                            String typeName = mlist.get(i).getTypeName();
                            String typeId = mlist.get(i).getTypeId();
                            Log.e("RRRRRRRRRR", "onSuccess: " + typeName);
                            Log.e("RRRRRRRRRR", "onSuccess: " + typeId);
                        }
                        // The order matters: the response goes into the running collection first,
                        // then dynamicList is cleared and refilled so it mirrors that collection
                        // exactly.
                        dynamicSet.addAll(mlist);
                        dynamicList.clear();
                        dynamicList.addAll(dynamicSet);
                        vRecycler.setVisibility(View.VISIBLE);
                        // set copies the item references into the adapter's own list, so a
                        // checkbox flag set through the adapter lands on the same DataBean objects
                        // that submitXinZiThreat later reads from dynamicList.
                        xinZiThreatAdapter.set(dynamicList);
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

    private void initRecyclerView() {
        // 创建一个线性布局管理器  
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws a one-unit divider in a fixed light grey between rows.
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffECECEC));
        // The adapter is stored in the field within the same expression, which is how the network
        // callback reaches it later.
        vRecycler.setAdapter(xinZiThreatAdapter = new XinZiThreatAdapter(this, new XinZiThreatAdapter.addClidkListener() {
            @Override
            public void addClick(int pos) {

            }
        }));
        // 设置item动画  
        vRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void iniListener() {
        tvBack.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tvTitle.setText("薪资待遇");
        tvBack.setVisibility(View.VISIBLE);
        tv_right1.setVisibility(View.VISIBLE);
        // The right-hand view acts as the confirm button, and its tap goes to submitXinZiThreat.
        tv_right1.setText("确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                submitXinZiThreat();
                break;
        }
    }

    private void submitXinZiThreat() {
        String typeId2 = "";
        String balanceType ="";
        commitData = new ArrayList<>();
        // Collects every item whose isChcked flag is set, keeping list order, then joins the ids
        // and names of those items.
        if (dynamicList != null && dynamicList.size() >= 0) {
            for (int x = 0; x < dynamicList.size(); x++) {
                if (dynamicList.get(x).isChcked()) {
                    commitData.add(dynamicList.get(x));
                }
            }
            if (dynamicList != null && commitData.size() > 0) {
                for (int y = 0; y < commitData.size(); y++) {
                    typeId2 += commitData.get(y).getTypeId() + ",";
                    balanceType += commitData.get(y).getTypeName() + ",";
                }
            } else {
                // An empty selection shows a toast and returns without a result, so the screen
                // stays open for another try.
                Toast.makeText(XinZiThreatActivity.this, "请你选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cuts off the last comma, e.g. ids 2 and 5 build "2,5," and become "2,5"; the names
            // are trimmed the same way.
            typeId2 = typeId2.substring(0, typeId2.lastIndexOf(","));
            balanceType = balanceType.substring(0, balanceType.lastIndexOf(","));
        }
        Intent intent = new Intent();
        intent.putExtra("typeId2", typeId2);
        intent.putExtra("balanceType", balanceType);
        setResult(RESULT_OK, intent);
        finish();
    }

}
