/*
 * Shows one worker's profile and lets the user phone that worker. onCreate takes the viewed
 * worker's otherId from the intent and the workerId saved in shared preferences, binds the views,
 * and then requests qryMineInfo with both ids. The success callback fills the name, job type,
 * working type, age and city views. It also stores the phone number in userTel, which the contact
 * button later dials with ACTION_CALL. The call is placed only when CALL_PHONE permission has
 * already been granted.
 */
package com.zalrador.labour.activity.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.WorkerDetailsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkersListDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_back;
    private TextView tv_name;
    private TextView tv_jobtype;
    private ImageView iv_icon;
    private TextView tv_lizhi;
    private TextView tv_jobyear;
    private TextView tv_professional;
    private TextView tv_age;
    private TextView tv_descSelf;
    private TextView tv_city;
    private TextView tv_projectName;
    private Button btn_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workerslist_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Serializable otherId  = getIntent().getSerializableExtra("otherId");
        // String.valueOf accepts any Serializable, so a missing extra becomes the text null rather
        // than throwing.
        String otherIds = String.valueOf(otherId);
        Log.e("SSSSSSSSSSS", "onCreate: "+otherIds);
        // The stored workerId is read as an int and converted to a String for the request
        // parameters.
        String workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        // Views are looked up before the request starts, because the success callback writes into
        // them.
        initView();
        initListener();
        getQryMineInfo(workerId,otherIds);
    }
    /**
     * Holds at most one entry, the data object from the latest successful response.
     */
    private List<WorkerDetailsBean.DataBean> workerDetailsList = new ArrayList<>();

    private void getQryMineInfo(String workerId,String otherId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("otherId", otherId);
        abHttpUtil.get("https://www.labour.example/laowu/qryMineInfo", abRequestParams, new AbStringHttpResponseListener() {
            @Override public void onSuccess(int statusCode, String content) {
                WorkerDetailsBean workerDetailsBean = (WorkerDetailsBean) AbJsonUtil.fromJson(content, WorkerDetailsBean.class);
                Log.e("ddddddddddd","oneKeyJobBean="+workerDetailsBean);
                // A false status leaves the views and userTel unchanged.
                if (workerDetailsBean.isStatus()) {
                    workerDetailsList.clear();
                    // Wraps the single data object in a one-element list, so the loop below runs
                    // exactly once.
                    workerDetailsList.addAll(Collections.singleton(workerDetailsBean.getData()));
                    for (int y = 0;y<workerDetailsList.size();y++){
                        String workerName = workerDetailsList.get(y).getWorkerName();
                        Log.e("workerName123", "onSuccess: "+workerName );
                        tv_name.setText(workerName);
                        String workTypeName = workerDetailsList.get(y).getWorkTypeName();
                        // The job type is shown behind a fixed label prefix, exactly as received.
                        tv_jobtype.setText("求职工种："+workTypeName);
                        String workingTypeName = workerDetailsList.get(y).getWorkingTypeName();
                        tv_lizhi.setText(workingTypeName);
                        int workerAge = workerDetailsList.get(y).getWorkerAge();
                        // For example, an age of 35 is shown as 35岁.
                        tv_age.setText(workerAge+"岁");
                        String serviceCity = workerDetailsList.get(y).getServiceCity();
                        tv_city.setText(serviceCity);
                       // Saved for btn_contact. Until a successful response arrives it stays null,
                       // and the dial URI becomes tel:null.
                       userTel = workerDetailsList.get(y).getUserTel();
                        Log.e("userTel", "onSuccess: "+userTel );
                    }
                }
            }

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

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jobtype = (TextView) findViewById(R.id.tv_jobtype);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_lizhi = (TextView) findViewById(R.id.tv_lizhi);
        tv_jobyear = (TextView) findViewById(R.id.tv_jobyear);
        tv_professional = (TextView) findViewById(R.id.tv_professional);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_descSelf = (TextView) findViewById(R.id.tv_descSelf);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_projectName = (TextView) findViewById(R.id.tv_projectName);
        btn_contact = (Button) findViewById(R.id.btn_contact);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_contact:
                // Builds a tel: URI from userTel. ACTION_CALL places the call directly rather than
                // opening the dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (userTel)));
                //拨号前判断是否已获得权限。
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Without CALL_PHONE granted, the click does nothing: no permission request is
                    // made here and no call is started.
                    return;
                }
                startActivity(intent);
                break;
        }
    }
    /**
     * Phone number of the displayed worker. The qryMineInfo success callback writes it and the
     * contact button reads it.
     */
    private String userTel;
}
