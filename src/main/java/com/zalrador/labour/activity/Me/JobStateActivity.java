/*
 * Shows a checkable list of job states fetched from the server and returns the ticked ones to the
 * screen that opened it. onCreate binds the views, wires the back and confirm buttons and attaches
 * a JobStateAdpater before it starts the request, so the adapter exists when onSuccess hands it
 * data. The adapter writes each tick into the DataBean objects it was given, and submitJobState
 * later reads those same objects from dynamicList to build two comma-joined strings for the result
 * Intent.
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

public class JobStateActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tv_right1;
    private JobStateAdpater jobStateAdpater;
    /**
     * Items handed to the adapter; the adapter holds these same DataBean objects, so their checked
     * flags show the user's ticks when submitJobState scans this list.
     */
    private List<JobStateBean.DataBean> dynamicList = new ArrayList<>();//分类列表的条目
    /**
     * Collects every item received; each successful response is appended here before dynamicList
     * is rebuilt from it.
     */
    private List<JobStateBean.DataBean> dynamicSet = new ArrayList<>();
    public List<JobStateBean.DataBean> commitData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_state);
        ButterKnife.bind(this);
        initView();
        initListener();
        initRecyclerView();
        getJobState();
    }

    /**
     * Requests the job-state types on an IO thread and delivers them on the main thread; binding
     * to DESTROY ends the stream when the activity is destroyed, so a late response is not
     * delivered to it.
     */
    private void getJobState() {
        AppClient.getApiService().getJobState()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<JobStateBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<JobStateBean.DataBean> response) {
                        List<JobStateBean.DataBean> mlist = response;
                        for (int i = 0; i < mlist.size(); i++) {
                            String typeName = mlist.get(i).getTypeName();
                            String typeId = mlist.get(i).getTypeId();
                            Log.e("RRRRRRRRRR", "onSuccess: " + typeName);
                            Log.e("RRRRRRRRRR", "onSuccess: " + typeId);
                        }
                        // Appending and then copying keeps dynamicList equal to everything
                        // received so far; the recycler is made visible only once data has
                        // arrived.
                        dynamicSet.addAll(mlist);
                        dynamicList.clear();
                        dynamicList.addAll(dynamicSet);
                        vRecycler.setVisibility(View.VISIBLE);
                        jobStateAdpater.set(dynamicList);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                    }

                    // Errors are consumed here with no message, so the list stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Must run before getJobState because onSuccess calls jobStateAdpater.set; rows get a spacing
     * of 1 in light grey 0xffececec, and the position callback passed to the adapter does nothing.
     */
    private void initRecyclerView() {
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
        vRecycler.setAdapter(jobStateAdpater = new JobStateAdpater(this, new JobStateAdpater.addClidkListener() {
            @Override
            public void addClick(int position) {

            }
        }));
        vRecycler.setItemAnimator(new DefaultItemAnimator());

    }

    private void initView() {
        tvBack = findViewById(R.id.tv_back_topstyle1);
        tvTitle = findViewById(R.id.tv_title_topstyle1);
        tv_right1 = findViewById(R.id.tv_right1);
        tvTitle.setText("在职状态");
        tvBack.setVisibility(View.VISIBLE);
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText("确定");
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
    }

    /**
     * Back closes without a result; the confirm text on the right submits the selection.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                submitJobState();
                break;
        }
    }

    /**
     * Joins the ids and names of ticked items with commas, e.g. ticked items with ids 3 and 5
     * named A and B give typeId "3,5" and workingType "A,B"; with nothing ticked a toast asks for
     * a choice and the screen stays open with no result set.
     */
    private void submitJobState() {
        String typeId = "";
        String workingType = "";
        commitData = new ArrayList<>();
        if (dynamicList != null && dynamicList.size() >= 0) {
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicList.get(i).isChcked() != false) {
                    commitData.add(dynamicList.get(i));
                }
            }
            if (dynamicList != null && commitData.size() > 0) {
                for (int i = 0; i < commitData.size(); i++) {
                    typeId = typeId + commitData.get(i).getTypeId() + ",";
                    workingType = workingType + commitData.get(i).getTypeName() + ",";
                }
            } else {
                Toast.makeText(this, "请你选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cuts the trailing comma added by the loop; this point is reached only after at least
            // one item was joined, so lastIndexOf finds a comma.
            typeId = typeId.substring(0, typeId.lastIndexOf(","));
            workingType = workingType.substring(0, workingType.lastIndexOf(","));
        }
        Intent intent = new Intent();
        intent.putExtra("typeId",typeId);
        intent.putExtra("workingType",workingType);
        // The caller receives the two strings under the keys typeId and workingType together with
        // RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
