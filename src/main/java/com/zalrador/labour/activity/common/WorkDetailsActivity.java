/*
 * Displays the details of one recruitment posting, identified by the requireId string passed
 * through launch. onCreate binds the views first, then reads the extra and starts a GET to
 * qryRecruitInfo. The success callback parses WorkDetailsBean and writes its single data object
 * into the text views. Nothing is shown while the request runs. After a failed request the views
 * keep the values set in the layout. The back label finishes the activity.
 */
package com.zalrador.labour.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.WorkDetailsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkDetailsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_back_topstyle1;
    private TextView tv_title_topstyle1;

    private TextView tv_ProductName;
    private TextView tv_salaray;
    private TextView tv_shoufei;
    private TextView tv_peopleCount;
    private TextView tv_faBuDate;
    private TextView tv_jobResp;
    private TextView tv_jobQuanlify;


    /**
     * Entry point for other screens. It stores requireId as a String extra, which onCreate reads
     * back with a String cast.
     */
    public static void launch(Context context , String requireId) {
        Intent intent = new Intent(context , WorkDetailsActivity.class);
        intent.putExtra("requireId", requireId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        Serializable requireId  = getIntent().getSerializableExtra("requireId");
        // The cast holds because launch stores a String; if the extra is absent, requireIds is
        // null here.
        String requireIds = (String) requireId;
        Log.e("SSSSSSSSSSS", "onCreate: "+requireIds);
        getQryRecruitInfo(requireIds);
    }

    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
        tv_back_topstyle1.setVisibility(View.VISIBLE);
        tv_title_topstyle1 = (TextView) findViewById(R.id.tv_title_topstyle1);
        tv_title_topstyle1.setText("工作详情");

        tv_ProductName = (TextView) findViewById(R.id.tv_ProductName);
        tv_salaray = (TextView) findViewById(R.id.tv_salaray);
        tv_shoufei = (TextView) findViewById(R.id.tv_shoufei);
        tv_peopleCount = (TextView) findViewById(R.id.tv_peopleCount);
        tv_faBuDate = (TextView) findViewById(R.id.tv_faBuDate);
        tv_jobResp = (TextView) findViewById(R.id.tv_jobResp);
        tv_jobQuanlify = (TextView) findViewById(R.id.tv_jobQuanlify);
    }

    /**
     * Holds at most one entry, the data object from the last successful response.
     */
    private List<WorkDetailsBean.DataBean> workDetailsList = new ArrayList<>();

    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
    }

    private void getQryRecruitInfo(String requireIds) {
        AbRequestParams abRequestParams = new AbRequestParams();
        // The server parameter is named requireIds, although a single id is sent.
        abRequestParams.put("requireIds",requireIds);
        abHttpUtil.get("https://www.labour.example/laowu/qryRecruitInfo", abRequestParams, new AbStringHttpResponseListener() {
            @Override public void onSuccess(int statusCode, String content) {
                WorkDetailsBean workDetailsBean = (WorkDetailsBean) AbJsonUtil.fromJson(content, WorkDetailsBean.class);
                Log.e("ddddddddddd","oneKeyJobBean="+workDetailsBean);
                // A false status leaves every text view unchanged.
                if (workDetailsBean.isStatus()) {
                    workDetailsList.clear();
                    // Wraps the single data object in a one-element list, so the loop below runs
                    // exactly once.
                    workDetailsList.addAll(Collections.singleton(workDetailsBean.getData()));
                    for (int y = 0;y<workDetailsList.size();y++){
                        String projectName = workDetailsList.get(y).getProjectName();
                        Log.e("projectName", "onSuccess: "+projectName );
                        String workTypeName = workDetailsList.get(y).getWorkTypeName();
                        tv_ProductName.setText(workTypeName);
                        double averageSalary = workDetailsList.get(y).getAverageSalary();
                        // The int cast drops the fraction, so an average salary of 4500.9 is shown
                        // as 4500元/月.
                        tv_salaray.setText((int)averageSalary +"元/月");

                        String balanceTypeName = workDetailsList.get(y).getBalanceTypeName();
                        tv_shoufei.setText(balanceTypeName);
                        int workerNumber = workDetailsList.get(y).getWorkerNumber();
                        // For example, a worker number of 12 is shown as 12人.
                        tv_peopleCount.setText(workerNumber+"人");

                        String workStartTime = workDetailsList.get(y).getWorkStartTime();
                        // The start-time string is shown as received, behind a fixed label; no
                        // date parsing happens here.
                        tv_faBuDate.setText("发布日期："+workStartTime);
                        String getWorkDesc = workDetailsList.get(y).getWorkDesc();
                        // Concatenating with an empty string turns a null description into the
                        // text null instead of passing null to setText.
                        tv_jobResp.setText(""+getWorkDesc);
                        String workQualification = workDetailsList.get(y).getWorkQualification();
                        tv_jobQuanlify.setText(""+workQualification);
                    }
                }
            }

            // Start, finish and failure are left empty, so there is no loading indicator or error
            // message.
            @Override public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable throwable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
