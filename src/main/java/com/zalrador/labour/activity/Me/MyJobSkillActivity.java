/*
 * Shows a checkable list of job skills loaded from the server and returns the chosen ones to the
 * screen that opened it. Views, listeners and the MyJobSkillAdpater are set up in onCreate before
 * getJobSkill runs, since its success callback feeds the adapter. Ticks are stored by the adapter
 * in the same DataBean objects held in skillList, and submitJobSkill reads those flags to build
 * comma-joined id and name strings that become the activity result.
 */
package com.zalrador.labour.activity.Me;

import android.app.Activity;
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

public class MyJobSkillActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tv_right1;
    private MyJobSkillAdpater myJobSkillAdpater;
    /**
     * The list given to the adapter; it shares its DataBean objects with the adapter, so their
     * checked flags are what submitJobSkill reads.
     */
    private List<MyJobSkillBean.DataBean> skillList = new ArrayList<>();
    /**
     * Grows with each successful response; skillList is rebuilt from it every time.
     */
    private List<MyJobSkillBean.DataBean> skillSet = new ArrayList<>();
    public List<MyJobSkillBean.DataBean> commitData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobskill);
        ButterKnife.bind(this);
        initView();
        initListener();
        initRecyclerView();
        getJobSkill();
    }

    /**
     * Loads the skill types off the main thread and handles them on it; the DESTROY binding ends
     * the stream when the activity is destroyed.
     */
    private void getJobSkill() {
        AppClient.getApiService().getJobSkill()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<MyJobSkillBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<MyJobSkillBean.DataBean> response) {
                        List<MyJobSkillBean.DataBean> mlist = response;
                        for (int i = 0; i < mlist.size(); i++) {
                            String typeName = mlist.get(i).getTypeName();
                            String typeId = mlist.get(i).getTypeId();
                            Log.e("RRRRRRRRRR", "onSuccess: " + typeName);
                            Log.e("RRRRRRRRRR", "onSuccess: " + typeId);
                        }
                        // Rebuilding skillList from skillSet keeps it equal to all items received;
                        // the recycler is shown only after data arrives.
                        skillSet.addAll(mlist);
                        skillList.clear();
                        skillList.addAll(skillSet);
                        vRecycler.setVisibility(View.VISIBLE);
                        myJobSkillAdpater.set(skillList);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                    }

                    // A thrown error is swallowed without feedback, leaving the list unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    private void initView() {
        tvBack = findViewById(R.id.tv_back_topstyle1);
        tvTitle = findViewById(R.id.tv_title_topstyle1);
        tv_right1 = findViewById(R.id.tv_right1);
        tvTitle.setText("我的技能");
        tvBack.setVisibility(View.VISIBLE);
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText("确定");
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
    }

    /**
     * Must run before getJobSkill because onSuccess calls myJobSkillAdpater.set; rows use a
     * spacing of 1 in 0xffececec, and the adapter's position callback is left empty.
     */
    private void initRecyclerView() {
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
        vRecycler.setAdapter(myJobSkillAdpater = new MyJobSkillAdpater(this, new MyJobSkillAdpater.addClidkListener() {
            @Override
            public void addClick(int position) {

            }
        }));
        vRecycler.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Back finishes without a result; the right-hand confirm text submits the chosen skills.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                submitJobSkill();
                break;
        }
    }

    /**
     * Keeps only ticked items and joins their fields with commas, e.g. skills with ids 2, 7 and 9
     * give workTypeId "2,7,9"; if none are ticked a toast appears and the method returns without
     * setting a result or finishing.
     */
    private void submitJobSkill() {
        String workTypeId = "";
        String workTypeName = "";
        commitData = new ArrayList<>();
        if (skillList != null && skillList.size() >= 0) {
            for (int i = 0; i < skillList.size(); i++) {
                if (skillList.get(i).isChcked() != false) {
                    commitData.add(skillList.get(i));
                }
            }
            if (skillList != null && commitData.size() > 0) {
                for (int i = 0; i < commitData.size(); i++) {
                    workTypeId = workTypeId + commitData.get(i).getTypeId() + ",";
                    workTypeName = workTypeName + commitData.get(i).getTypeName() + ",";
                }
            } else {
                Toast.makeText(this, "请你选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // Strips the final comma; at least one item was joined to get here, so a comma is
            // always present.
            workTypeId = workTypeId.substring(0, workTypeId.lastIndexOf(","));
            workTypeName = workTypeName.substring(0, workTypeName.lastIndexOf(","));
        }
        Intent intent = new Intent();
        intent.putExtra("workTypeId", workTypeId);
        intent.putExtra("workTypeName", workTypeName);
        // The caller reads workTypeId and workTypeName from the returned Intent along with
        // RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
