/*
 * Shows one job requirement and lets the user collect it. onCreate takes requireIds from the
 * launching intent, requests the details over HTTP with it, and reads the stored company id;
 * onSuccess parses the JSON by hand and fills the text views. Tapping the right-hand title text
 * sends a collection request through the Rx API client, and a true status posts a refresh event
 * and closes the screen. The back text just closes it.
 */
package com.zalrador.labour.activity.Me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JobDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_right1;
    private TextView tv_ProductName;//职位
    private TextView tv_salaray;//薪资
    private TextView tv_shoufei;//收费方式
    private TextView tv_peopleCount;//招聘人数
    private TextView tv_faBuDate;//发布日期
    private TextView tv_jobResp;//岗位职责
    private TextView tv_jobQuanlify;//任职资格
    private TextView tv_workPlace;//工作地址

    private FaBuJobListBean.DataBean bean;
    private WaitDialog mWaitDialog = null;
    /**
     * Id from the launching intent; it is sent both to the detail query and as collectedId when
     * collecting.
     */
    private String requireIds;
    /**
     * Read from the "companyId" preference and sent as the worker id of a collection request.
     */
    private int workerId1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        // A translucent status bar lets the layout draw beneath the system status bar.
        final int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ;
        getWindow().addFlags(flag);
        initView();
        initListener();
        // Must be read before getQryRecruitInfo, which sends this value unchanged.
        requireIds = getIntent().getStringExtra("requireIds");
        Log.e("requireIds", "onCreate: " + requireIds);
        getQryRecruitInfo(requireIds);
        // Read after the request has started but within onCreate, so it is set before any click
        // can reach onClick.
        workerId1 = AbSharedUtil.getInt(this, "companyId");
        Log.e("workerId1", "onCreate: " + workerId1);
    }

    /**
     * 获取详情页面的信息
     */
    private void getQryRecruitInfo(String requireIds) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("requireIds", requireIds);
        // abHttpUtil is not declared in this class, so it comes from BaseActivity; requireIds goes
        // out as a query parameter of a GET request.
        abHttpUtil.get("https://labour-api.example/laowu/qryRecruitInfo", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("SSSSSSSSSSS", "==: " + statusCode);
                Log.e("SSSSSSSSSSS", "==: " + content);

                // The response is parsed by hand rather than into a bean; a body whose data is
                // absent or not a JSON object leaves every view untouched.
                JsonParser jsonParser = new JsonParser();
                JsonElement element = jsonParser.parse(content);
                JsonObject rootObj = element.getAsJsonObject();
                JsonElement data = rootObj.get("data");
                if (data == null || !data.isJsonObject()) {
                    return;
                }
                JsonObject rootobj = data.getAsJsonObject();
                Log.e("dataJson", "onSuccess: " + rootobj);
                // Only some of these elements reach views; projectDesc, projectName and workLong
                // are only logged.
                JsonElement workerNumber = rootobj.get("workerNumber");//招聘人数
                JsonElement workQualification = rootobj.get("workQualification");//任职资格
                JsonElement workTypeName = rootobj.get("workTypeName");//职位
                JsonElement workZone = rootobj.get("workZone");//工作地址
                JsonElement workDesc = rootobj.get("workDesc");//岗位职责
                JsonElement balanceTypeName = rootobj.get("balanceTypeName");//收费方式
                JsonElement averageSalary = rootobj.get("averageSalary");//薪资
                JsonElement projectDesc = rootobj.get("projectDesc");//项目描述
                JsonElement projectName = rootobj.get("projectName");//项目名称
                JsonElement workLong = rootobj.get("workLong");//工期
                JsonElement workStartTime = rootobj.get("workStartTime");//发布时间

                Log.e("workerNumber123", "onSuccess: " + workerNumber);
                Log.e("workerNumber123", "onSuccess: " + workQualification);
                Log.e("workerNumber123", "onSuccess: " + workZone);
                Log.e("workerNumber123", "onSuccess: " + workDesc);
                Log.e("workerNumber123", "onSuccess: " + balanceTypeName);
                Log.e("workerNumber123", "onSuccess: " + averageSalary);
                Log.e("workerNumber123", "onSuccess: " + projectDesc);
                Log.e("workerNumber123", "onSuccess: " + projectName);
                Log.e("workerNumber123", "onSuccess: " + workLong);
                Log.e("workerNumber123", "onSuccess: " + workStartTime);
                //截取职位类型字符串输出
                String workTypeName1 = workTypeName + "";
                // Concatenating a JsonElement uses its toString, which keeps the quotes around a
                // JSON string, and substring(1, length - 1) drops them, so "\"Driver\"" becomes
                // Driver.
                String substring = workTypeName1.substring(1, (workTypeName1.length() - 1));
                tv_ProductName.setText(substring);
                //招聘人数+‘人’
                tv_peopleCount.setText(workerNumber + "人");
                //截取收费方式
                String balanceTypeName1 = balanceTypeName + "";
                String substring1 = balanceTypeName1.substring(1, (balanceTypeName1.length() - 1));
                tv_shoufei.setText(substring1);
                //薪资待遇
                tv_salaray.setText(averageSalary + "元/月");
                //截取发布日期
                String workStartTime1 = workStartTime + "";
                // averageSalary, like workerNumber, is a JSON number with no quotes and is
                // appended untrimmed, so 3500 gives 3500元/月; workStartTime is again a quoted
                // string and needs the trim.
                String substring2 = workStartTime1.substring(1, (workStartTime1.length() - 1));
                tv_faBuDate.setText(substring2);
                //截取岗位职责
                String workDesc1 = workDesc + "";
                String substring3 = workDesc1.substring(1, (workDesc1.length() - 1));
                // toString also escapes line breaks inside the string as backslash-n, so this
                // turns each two-character \n back into a real newline; a value of a, newline, b
                // then shows on two lines.
                String jobDesc = substring3.replace("\\n", "\n");
                tv_jobResp.setText(jobDesc);
                //截取任职资格
                String workQualification1 = workQualification + "";
                String substring4 = workQualification1.substring(1, (workQualification1.length() - 1));
                String jobQuanlify = substring4.replace("\\n", "\n");
                tv_jobQuanlify.setText(jobQuanlify);
                //截取工作地址
                String workZone1 = workZone + "";
                // workZone gets only the quote trimming, so any line break in it stays as the two
                // characters backslash-n.
                String substring5 = workZone1.substring(1, (workZone1.length() - 1));
                tv_workPlace.setText(substring5);
            }

            // A failed request leaves the views as they were, and onStart and onFinish do nothing
            // either.
            @Override
            public void onFailure(int statusCode, String content, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Fills only the position and fee views, straight from a list record, without the quote
     * trimming that the JSON path in onSuccess needs.
     */
    private void setDatas(FaBuJobListBean.DataBean bean) {
        tv_shoufei.setText(bean.getBalanceTypeName());
        tv_ProductName.setText(bean.getWorkTypeName());
    }

    private void initView() {
        tv_back = findViewById(R.id.tv_back_topstyle1);
        tv_back.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title_topstyle1);
        tv_title.setText("职位详情");
        tv_right1 = findViewById(R.id.tv_right1);
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText("收藏");
        tv_ProductName = findViewById(R.id.tv_ProductName);
        tv_salaray = findViewById(R.id.tv_salaray);
        tv_shoufei = findViewById(R.id.tv_shoufei);
        tv_peopleCount = findViewById(R.id.tv_peopleCount);
        tv_faBuDate = findViewById(R.id.tv_faBuDate);
        tv_jobResp = findViewById(R.id.tv_jobResp);
        tv_jobQuanlify = findViewById(R.id.tv_jobQuanlify);
        tv_workPlace = findViewById(R.id.tv_workPlace);

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                // The collection request sends requireIds as the collected id, the constant 2 as
                // the collectType text and the stored company id as workerId.
                String collectedId = requireIds;
                int collType = 2;
                String collectType = String.valueOf(collType);
                String workerId = String.valueOf(workerId1);
                getCollection(workerId, collectType, collectedId);
                break;
        }
    }

    private void getCollection(String workerId, String collectType, String collectedId) {
        // Same scheduling as the list screen: the work runs on io, results arrive on the main
        // thread, and the subscription is disposed on destroy.
        AppClient.getApiService().getCollection(workerId, collectType, collectedId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing())
                            mWaitDialog.dismiss();
                        ToastUtils.showToast(response.info);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());//更新动态
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing())
                            mWaitDialog.dismiss();
                        ToastUtils.showToast("提交失败");
                    }
                });
    }
}
