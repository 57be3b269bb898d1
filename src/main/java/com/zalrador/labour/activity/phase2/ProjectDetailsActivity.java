/*
 * Shows one work posting that the launching Intent passes as a serialized RequireListBean under
 * the key "workDetails", filling the bound text views with labelled values. onCreate binds the
 * views, sets the header, wires clicks, then hands the extra to showData. showData also asks the
 * server to add a read count and, on success, posts an EventBus event so other screens can update.
 * The back view closes the screen, and the call row dials the posting's company phone only when
 * CALL_PHONE is already granted.
 */
package com.zalrador.labour.activity.phase2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Barrier;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.WorkerCompanyBean;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 项目详情页
 */

public class ProjectDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;
    @BindView(R.id.tv_work_name)
    TextView tvName;
    @BindView(R.id.tv_work_price)
    TextView tvPrice;
    @BindView(R.id.tv_work_person_count)
    TextView tvCount;
    @BindView(R.id.tv_work_age)
    TextView tvWorkAge;
    @BindView(R.id.barrier)
    Barrier barrier;
    @BindView(R.id.tv_work_times)
    TextView tvWorkTimes;
    @BindView(R.id.tv_work_sex)
    TextView tvWorkSex;
    @BindView(R.id.tv_work_publish_time)
    TextView tvTime;
    @BindView(R.id.tv_work_look_count)
    TextView tvLookCount;
    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.tv_work_company)
    TextView tvWorkCompany;
    @BindView(R.id.tv_work_linker)
    TextView tvWorkLinker;
    @BindView(R.id.tv_work_work_company)
    TextView tvWorkWorkCompany;
    @BindView(R.id.tv_work_address)
    TextView tvWorkAddress;
    @BindView(R.id.tv_work_desc)
    TextView tvWorkDesc;
    @BindView(R.id.tv_work_hint)
    TextView tvWorkHint;
    @BindView(R.id.iv_work_collect)
    ImageView ivWorkCollect;
    @BindView(R.id.ll_work_collect)
    LinearLayout llWorkCollect;
    @BindView(R.id.ll_work_call)
    LinearLayout llWorkCall;
    /**
     * Kept as a field because onClick reads the company phone from it after showData has run; it
     * is null when the extra is absent.
     */
    private WorkerCompanyBean.RequireListBean workDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        // Must come before any use of the view fields below, which are null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("工作详情");
        initListener();
        // The cast relies on the caller storing a RequireListBean under "workDetails"; a missing
        // extra gives null, which showData skips.
        workDetails = (WorkerCompanyBean.RequireListBean) getIntent().getSerializableExtra("workDetails");
        showData(workDetails);
    }

    /**
     * Only for a non-null bean does it request the read-count increment and fill the fields; with
     * null the views keep their layout text.
     */
    private void showData(WorkerCompanyBean.RequireListBean workDetails) {
        if (workDetails != null) {
            addRentReadCount(workDetails.getRequireId());
            tvName.setText(workDetails.getRequireName());
            tvPrice.setText("工资：" + workDetails.getAverageSalary() + "/月");
            tvWorkTimes.setText(Html.fromHtml("工作时间：" + workDetails.getWorkStartTime() + "-" + workDetails.getWorkEndTime()));
            tvCount.setText("招聘人数：" + workDetails.getWorkerNumber() + "人");
            // Only 0 maps to 女, so 1 and any other code show as 男.
            tvWorkSex.setText("性别要求：" + (workDetails.getRequireSex() == 0 ? "女" : "男"));
            tvWorkAge.setText("年龄范围：" + workDetails.getLowAge() + "-" + workDetails.getHighAge() + "岁");
            // Keeps the text before the first space, so a value made of a date, a space and a time
            // shows only the date part.
            String[] str = workDetails.getCreateDatetime().split(" ");
            tvTime.setText("发布时间：" + str[0]);
            // Prefixing "" makes the argument text, so setText displays the count instead of
            // treating a number as a string resource id.
            tvLookCount.setText("" + workDetails.getReadNum());
            tvWorkTitle.setText("工作地点：" + workDetails.getWorkZone());
            tvWorkCompany.setText("招工企业：" + workDetails.getCompanyName());
            tvWorkLinker.setText("联系人：" + workDetails.getCompanyLinkPerson());
            // Shows the same company name as tvWorkCompany, under a different label.
            tvWorkWorkCompany.setText("施工单位：" + workDetails.getCompanyName());
            tvWorkAddress.setText("工作地点：" + workDetails.getWorkAddress());
            tvWorkDesc.setText(workDetails.getWorkDesc());
        }
    }


    /**
     * Both views route to onClick, which tells them apart by view id.
     */
    private void initListener() {
        tvBack.setOnClickListener(this);
        llWorkCall.setOnClickListener(this);
    }

    /**
     * The request runs on the io scheduler and reports on the main thread; only on success is an
     * UpdateProjectReadCount event posted with 0 and this id, so subscribers can refresh that
     * posting's count. id is final so the anonymous callback can capture it.
     */
    private void addRentReadCount(final int id) {
        AppClient.getApiService().addWorkReadCount(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        EventBus.getDefault().post(new MsgEvent.UpdateProjectReadCount(0,id));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.ll_work_call:
                // The tel: URI is built before the permission check; without CALL_PHONE granted
                // the click does nothing, since no permission request is made here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + workDetails.getCompanyTel()));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
        }
    }
}
