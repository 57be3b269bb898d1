/*
 * Lets an expert view and set three prices: picture consultation, phone consultation and door
 * service. onCreate fetches the current prices for the stored workerId and fills the three fields.
 * expertsPriceList records whether a price record came back, and that decides whether submit calls
 * the add API or the edit API. Submit requires all three fields, sends the trimmed values, and on
 * success broadcasts a refresh event and closes the screen.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.MeExpertsPriceBean;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpertsPriceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back_topstyle1;
    private TextView tv_title_topstyle1;
    private EditText et_picZiXunFee;
    private EditText et_telephoneZiXunFee;
    private EditText et_doorService;
    private Button btn_submit2;
    /**
     * Trimmed values from the last submit that passed validation.
     */
    private String chatPrice;
    private String phonePrice;
    private String doorPrice;
    private WaitDialog mWaitDialog = null;
    /**
     * Filled only by a successful query. While it is empty, submit takes the add path.
     */
    private List<MeExpertsPriceBean.DataBean> expertsPriceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts_price);
        initView();
        initListener();
        getQueryExpertPrice();
    }

    /**
     * Fetches the expert's current prices and fills them into the three fields.
     */
    private void getQueryExpertPrice() {
        AbRequestParams params = new AbRequestParams();
        // The id is read from shared preferences and sent as a string.
        params.put("workerId", "" + AbSharedUtil.getInt(ExpertsPriceActivity.this, "workerId"));
        // abHttpUtil and loading come from BaseActivity. The loading dialog is shown in onStart
        // and dismissed in onFinish, whatever the outcome.
        abHttpUtil.post("https://www.server.example/laowu/qryExpertPrice", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                MeExpertsPriceBean MeExpertsPriceBean = AbJsonUtil.fromJson(content, com.zalrador.labour.bean.MeExpertsPriceBean.class);
                // When the status is false, the server's info is shown and the list stays empty,
                // so a later submit adds prices instead of editing them.
                if (MeExpertsPriceBean.isStatus()) {

                    Log.e("bean111", "onSuccess: " + MeExpertsPriceBean.isStatus());

                    // Collections.singleton wraps the one DataBean, so each successful response
                    // adds exactly one entry. The loop therefore fills the fields from that single
                    // record.
                    expertsPriceList.addAll(Collections.singleton(MeExpertsPriceBean.getData()));
                    for (int x = 0; x < expertsPriceList.size(); x++) {
                        String chatPrice = expertsPriceList.get(x).getChatPrice();
                        String doorPrice = expertsPriceList.get(x).getDoorPrice();
                        String phonePrice = expertsPriceList.get(x).getPhonePrice();
                        Log.e("chatPrice", "onSuccess: " + chatPrice);
                        Log.e("chatPrice", "onSuccess: " + doorPrice);
                        Log.e("chatPrice", "onSuccess: " + phonePrice);
                        // Mapping: chatPrice goes to the picture consultation field, phonePrice to
                        // the telephone field and doorPrice to the door service field.
                        et_picZiXunFee.setText(chatPrice);
                        et_telephoneZiXunFee.setText(phonePrice);
                        et_doorService.setText(doorPrice);
                    }

                } else {
                    AbToastUtil.showToast(ExpertsPriceActivity.this, MeExpertsPriceBean.getInfo());
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the throwable's message from the HTTP layer.
                AbToastUtil.showToast(ExpertsPriceActivity.this, error.getMessage());
            }
        });
    }


    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
        tv_title_topstyle1 = (TextView) findViewById(R.id.tv_title_topstyle1);
        tv_back_topstyle1.setVisibility(View.VISIBLE);
        tv_title_topstyle1.setText("收费定价");

        et_picZiXunFee = (EditText) findViewById(R.id.et_picZiXunFee);
        et_telephoneZiXunFee = (EditText) findViewById(R.id.et_telephoneZiXunFee);
        et_doorService = (EditText) findViewById(R.id.et_doorService);

        btn_submit2 = (Button) findViewById(R.id.btn_submit2);
    }

    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_submit2:
                // Fields are checked in order (picture, phone, door), and the first empty one
                // stops the submit with a toast. Emptiness is tested before trimming, so
                // whitespace-only input passes and is then sent as an empty string.
                if (TextUtils.isEmpty(et_picZiXunFee.getText().toString())) {
                    Toast.makeText(this, "请输入费用", Toast.LENGTH_SHORT).show();
                    return;
                }
                chatPrice = et_picZiXunFee.getText().toString().trim();
                if (TextUtils.isEmpty(et_telephoneZiXunFee.getText().toString())) {
                    Toast.makeText(this, "请输入费用", Toast.LENGTH_SHORT).show();
                    return;
                }
                phonePrice = et_telephoneZiXunFee.getText().toString().trim();
                if (TextUtils.isEmpty(et_doorService.getText().toString())) {
                    Toast.makeText(this, "请输入费用", Toast.LENGTH_SHORT).show();
                    return;
                }
                doorPrice = et_doorService.getText().toString().trim();
                // Sent to both submit APIs as a decimal string.
                int workerId = AbSharedUtil.getInt(this, "workerId");

                Log.e("AAAAAHHHHH", "onClick: " + workerId);

                String workerId1 = String.valueOf(workerId);
                // Prices already set (fetched at the start) are edited; otherwise they are added.
                if (expertsPriceList.isEmpty()) {
                    getExpertsPriceSubmit(chatPrice, phonePrice, doorPrice, workerId1);
                } else {
                    getEditExpertsPriceSubmit(chatPrice, phonePrice, doorPrice, workerId1);
                }
                break;
        }

    }

    /**
     * Sends updated prices for an existing record. The response is handled as in
     * getExpertsPriceSubmit, except that the returned data is also logged.
     */
    private void getEditExpertsPriceSubmit(String chatPrice, String phonePrice, String doorPrice, String workerId) {
        AppClient.getApiService().getEditExpertsPriceSubmit(chatPrice, phonePrice, doorPrice, workerId)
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
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(response.info);
                        if (response.status) {
                            Object data = response.data;
                            Log.e("data", "onNext: " + data);
                            // Subscribers on the default EventBus receive the refresh event before
                            // this screen finishes.
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("提交失败");
                    }
                });
    }


    /**
     * Creates the expert's price record for the first time.
     */
    private void getExpertsPriceSubmit(String chatPrice, String phonePrice, String doorPrice, String workerId) {
        AppClient.getApiService().getExpertsPriceSubmit(chatPrice, phonePrice, doorPrice, workerId)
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
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(response.info);
                        // When the status is false, the screen stays open with the server's info
                        // shown, so the user can correct the input and resubmit.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        // Failures show a generic toast and leave the entered values in place for
                        // another attempt.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("提交失败");
                    }
                });
    }
}
