/*
 * Shows one recommended job in detail and lets the worker apply for it or phone the employer.
 * onCreate reads the job bean passed in the Intent and fills the title, salary, fee type and
 * publish date from it. It then sends the bean's requireId to the recruit-info endpoint, whose
 * reply fills the headcount, duties, qualifications and work place. bean, requireIds and workerId1
 * are set in onCreate and read later by the click handlers. Both requests go through abHttpUtil
 * from BaseActivity and only change views in their success callbacks.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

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
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneKeyJobDetalsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_title_topstyle1;
    private TextView tv_ProductName;
    private TextView tv_salaray;
    private TextView tv_shoufei;
    private TextView tv_faBuDate;
    private TextView tv_peopleCount;
    private TextView tv_jobResp;
    private TextView tv_jobQuanlify;
    private TextView tv_workPlace;
    private Button btn_submitPresum;
    private Button btn_contact;
    /**
     * Id of the passed job, or null when no bean arrived.
     */
    private String requireId;
    /**
     * Copy of requireId, set only when a bean is present. Both requests send it as the requireIds
     * parameter, so it stays null after the error branch in onCreate.
     */
    private String requireIds;
    /**
     * Worker id read from shared preferences as an int and kept as text for the apply request.
     */
    private String  workerId1;
    /**
     * Job supplied by the caller under the extra "RecommedWorkListBean". It is null when that
     * extra is missing, which is why the call button checks it.
     */
    private OneKeyGetJobBean.DataBean.RecommedWorkListBean bean;
    /**
     * Holds the one DataBean of the latest detail response and is cleared before each fill.
     */
    private List<WorkRecomandBean.DataBean> dynamicList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_jobdetals);
        //设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // initView must run before initListener, because initListener attaches this activity to
        // the views that initView looks up.
        initView();
        initListener();
        workerId1=String.valueOf(AbSharedUtil.getInt(this, "workerId"));

        // The cast requires the caller to have put a Serializable RecommedWorkListBean under this
        // key.
        bean = (OneKeyGetJobBean.DataBean.RecommedWorkListBean) getIntent().getSerializableExtra("RecommedWorkListBean");


        requireId = bean != null ? bean.getRequireId() : null;
        Log.e("requireId23333", "onCreate: " + requireId);
        if (bean != null) {
            setDatas(bean);
        }

        // Without a bean only a toast is shown, and no detail request is made.
        if (bean == null) {
            Toast.makeText(this, "参数传递错误", Toast.LENGTH_SHORT).show();
        } else {
            requireIds=requireId;
            Log.e("requireIds", "onCreate: "+ requireIds);
            getworkrecommand( requireIds);
        }
    }


    /**
     * Fetches the fields the passed bean lacks and writes them into four TextViews; the views keep
     * their layout text if the request fails.
     */
    private void getworkrecommand(String requireIds) {
        AbRequestParams params = new AbRequestParams();
        params.put("requireIds",  requireIds);
        abHttpUtil.get("https://labour-service.example/laowu/qryRecruitInfo", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {


                WorkRecomandBean WorkRecomandBean = (WorkRecomandBean) AbJsonUtil.fromJson(content, WorkRecomandBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + WorkRecomandBean);
                // A reply with status false leaves the views as they are.
                if (WorkRecomandBean.isStatus()) {
                    dynamicList.clear();
                    // The response's data is a single object, so it is wrapped in a one-element
                    // list and the loop below runs exactly once.
                    dynamicList.addAll(Collections.singleton(WorkRecomandBean.getData()));

                    for (int y = 0; y < dynamicList.size(); y++) {
                        String workLong = dynamicList.get(y).getWorkLong();
                        int workerNumber = dynamicList.get(y).getWorkerNumber();
                        String workDesc = dynamicList.get(y).getWorkDesc();
                        String workQualification = dynamicList.get(y).getWorkQualification();
                        String workZone = dynamicList.get(y).getWorkZone();
                        Log.e("workLong", "onSuccess: "+workLong);
                        // The headcount is an int, so 5 is shown as "5人".
                        tv_peopleCount.setText(workerNumber+"人");
                        tv_jobResp.setText(workDesc);
                        tv_jobQuanlify.setText(workQualification);
                        tv_workPlace.setText(workZone);

                    }

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {


            }
        });
    }


    /**
     * Fills the header fields straight from the passed bean with no network call; the salary gets
     * "k/月" appended and the date gets a "发布日期" prefix.
     */
    private void setDatas(OneKeyGetJobBean.DataBean.RecommedWorkListBean bean) {
        tv_ProductName.setText(bean.getWorkTypeName());//招聘职位

        tv_salaray.setText(bean.getAverageSalary() + "k/月");//薪资待遇

        tv_shoufei.setText(bean.getBalanceType());//收费类型

        tv_faBuDate.setText("发布日期" + bean.getWorkStartTime());//发布日期

    }

    /**
     * Also makes the shared top-bar back button visible and sets the screen title.
     */
    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back_topstyle1);
        tv_back.setVisibility(View.VISIBLE);
        tv_title_topstyle1 = (TextView) findViewById(R.id.tv_title_topstyle1);
        tv_title_topstyle1.setText("工作详情");
        tv_ProductName = (TextView) findViewById(R.id.tv_ProductName);
        tv_salaray = (TextView) findViewById(R.id.tv_salaray);
        tv_shoufei = (TextView) findViewById(R.id.tv_shoufei);
        tv_faBuDate = (TextView) findViewById(R.id.tv_faBuDate);
        tv_peopleCount = (TextView) findViewById(R.id.tv_peopleCount);
        tv_jobResp = (TextView) findViewById(R.id.tv_jobResp);
        tv_jobQuanlify = (TextView) findViewById(R.id.tv_jobQuanlify);
        tv_workPlace = (TextView) findViewById(R.id.tv_workPlace);
        btn_submitPresum = (Button) findViewById(R.id.btn_submitPresum);
        btn_contact = (Button) findViewById(R.id.btn_contact);

    }


    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_submitPresum.setOnClickListener(this);
        btn_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the three ids here are the ones registered in initListener.
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_submitPresum:
                submitPresum();
                break;
            case R.id.btn_contact:
                if (bean == null) {
                    break;
                }
                // Builds a direct-dial intent from the company phone number in the passed bean.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getCompanyTel()));
                // Calls only if CALL_PHONE is already granted; otherwise the click does nothing,
                // since no permission request is made here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;

        }

    }


    /**
     * Sends the job's requireIds together with the stored worker id. The success toast appears
     * whenever onSuccess fires, because the response body is only logged.
     */
    private void submitPresum() {
        String workerId = workerId1;
        AbRequestParams params = new AbRequestParams();
        params.put("requireIds", requireIds);
        params.put("workerId", workerId);

        abHttpUtil.get("https://labour-service.example/laowu/qryRecruitInfo", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                Log.e("999123", "onSuccess: " + content);
                Toast.makeText(OneKeyJobDetalsActivity.this, "简历投递成功", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // A failed request shows nothing to the user.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });

    }


}
