/*
 * Binds a new phone number during WeChat sign-in or sign-up. The user enters a phone number and
 * asks for an SMS code. The format is checked, a 60-second countdown locks the code button and the
 * code request is posted. The user then enters the code and submits. The number and code are sent
 * as JSON to the worker registration endpoint. On success the returned worker id is saved in
 * shared preferences and the profile completion screen opens.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.utils.StrUtil;

//微信登录或注册 输入新的手机号
public class WeiXinPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown for the code button; it is created once in onCreate and started again on each
     * accepted request.
     */
    private TimeCount time;

    private EditText et_l_phone;
    private EditText et_phoneCode;

    private Button btn_phoneCode;
    private Button btn_logon;
    /**
     * type is "2" because this screen registers through the worker endpoint, so nextTemp takes the worker branch.
     */
    private String type = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_phone_number);
        // 60000 ms in total with 1000 ms ticks, so the button stays locked for about 60 seconds.
        time = new TimeCount(60000, 1000);
        initView();
        initListener();
    }

    private void initView() {
        et_l_phone = (EditText) findViewById(R.id.et_l_phone);
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
        btn_phoneCode = (Button) findViewById(R.id.btn_phoneCode);
        btn_logon = (Button) findViewById(R.id.btn_logon);
    }

    private void initListener() {
        btn_phoneCode.setOnClickListener(this);
        btn_logon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logon://绑定新号码
                // isEmpty checks only that both fields have text; the phone format check is done
                // only on the code request button.
                if (!isEmpty()) {
                    UserBean user = new UserBean();
                    // The phone number and code go into a UserBean, which is serialized to JSON
                    // and sent as the single gsonStr field.
                    user.setUserTel(et_l_phone.getText().toString().trim());
                    user.setSmsContext(et_phoneCode.getText().toString().trim());
                    String gsonstr = AbJsonUtil.toJson(user);
                    nextTemp(gsonstr, "https://www.labour-app.example/laowu/gyb/workerreg");
                }
                break;
            case R.id.btn_phoneCode:
                // An empty number is reported before a badly formed one, so the user sees only one
                // message.
                if (StrUtil.isEmpty(et_l_phone.getText().toString().trim())) {
                    mToast(this, "请输入手机号");
                } else {
                    if (!StrUtil.isMobileNo(et_l_phone.getText().toString().trim())) {
                        mToast(this, "请输入正确的手机号");
                    } else {
                        // The countdown starts before the request and does not depend on its
                        // result, which locks the button while the code is being sent.
                        time.start();
                        getSMS();
                    }
                }
        }
    }

    /**
     * Drives the code button: each tick disables it and shows the remaining whole seconds, so
     * 59000 ms left gives 59 in the label; at the end it is enabled again with the retry text.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_phoneCode.setText("重新验证");
            btn_phoneCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_phoneCode.setClickable(false);
            btn_phoneCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 注册
     */
    private void nextTemp(String gson, String post) {
        // Posts the JSON under gsonStr to the given URL; on success the returned id is stored
        // under workerId, the same key WalletActivity reads, before the next screen opens; finish
        // is not called, so this screen stays in the back stack.
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", gson);
        abHttpUtil.post(post, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean u = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                // A false status shows the server's info text and keeps the user on this screen.
                if (u.getStatus()) {
                    Intent intent = new Intent();
                    if (type.equals("2")) {
                        AbSharedUtil.putInt(WeiXinPhoneNumberActivity.this, "workerId", u.getData().getWorkerId());
                        intent.setClass(WeiXinPhoneNumberActivity.this, Perfectdata2Activity.class);
                    } else {
                        AbSharedUtil.putInt(WeiXinPhoneNumberActivity.this, "companyId", u.getData().getCompanyId());
                        intent.setClass(WeiXinPhoneNumberActivity.this, Perfectdata1Activity.class);
                    }
                    startActivity(intent);
                } else {
                    AbToastUtil.showToast(WeiXinPhoneNumberActivity.this, u.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog covers registration and cannot be closed by touching outside
                // it; onFinish dismisses it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(WeiXinPhoneNumberActivity.this, error.getMessage());
            }
        });
    }

    //判断输入框是否全部输入
    private boolean isEmpty() {
        // Returns true at the first empty field after one toast, checking the phone before the
        // code; false means both fields have text after trimming.
        if (StrUtil.isEmpty(et_l_phone.getText().toString().trim())) {
            mToast(this, "请输入手机号");
            return true;
        }
        if (StrUtil.isEmpty(et_phoneCode.getText().toString().trim())) {
            mToast(this, "请输入验证码");
            return true;
        }

        return false;
    }

    private void getSMS() {
        AbRequestParams params = new AbRequestParams();
        // The trimmed phone number is sent as userTel to the SMS endpoint.
        params.put("userTel", et_l_phone.getText().toString().trim());
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/sendSMS", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The raw response is logged at error level; a true status triggers nothing
                // further, and only a transport failure produces a toast.
                Log.e("HAHAHA", "onSuccess: " + content);
                BaseBean u = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                if (u.getStatus()) {

                }
            }

            // No loading dialog is shown here, so the screen stays usable while the code is sent.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(WeiXinPhoneNumberActivity.this, error.getMessage());
            }
        });
    }
}
