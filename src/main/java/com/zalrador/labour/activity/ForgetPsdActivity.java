/*
 * Drives a password reset screen: the user enters a phone number, an SMS verification code and a
 * new password twice, and the code is checked on the device before anything is sent. Tapping the
 * SMS button checks the phone number, starts a one-minute countdown that locks the button, and
 * asks the server to send a code. Tapping confirm packs phone, code and password into a UserBean
 * and posts it as JSON. The saved preference "type" picks the endpoint and the extra passed to
 * LoginActivity, while the intent's "type" extra only sets the title. On success the screen opens
 * LoginActivity and closes itself.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.utils.StrUtil;

/**
 * 忘记密码
 */
public class ForgetPsdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields in form order: phone number, SMS code, new password, and the repeated new
     * password.
     */
    private EditText etFgPhone;
    private EditText etFgSms;
    private EditText etFgPsd;
    private EditText etFgPsd1;
    private Button btnLogin;
    private Button btnForGetsms;
    private String smsContext;
    private String userTel;
    private String passWord;
    /**
     * Countdown that locks the SMS button; it is built in onCreate and started on each valid SMS
     * request.
     */
    private TimeCount time;
    private TextView tvBack;
    private TextView tvTitle;
    private String passWord1;
    /**
     * Taken from the launching intent and used only to pick the title: 1 shows the forgot-password
     * title, any other value the change-password title.
     */
    private int type;
    private TextView tvFpsd;
    private TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        // Bundle.getInt returns 0 when the key is absent, so a launch without "type" gets the
        // change-password title.
        type = getIntent().getExtras().getInt("type");
        initView();
        initDatas();
        addListeners();
        // 60000 ms total with 1000 ms ticks, so the button label counts down about once per second
        // for one minute.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);

        tvBack.setVisibility(View.VISIBLE);
        btnLogin = (Button) findViewById(R.id.btn_fg_ok);
        etFgPhone = (EditText) findViewById(R.id.et_fg_phone);
        btnForGetsms = (Button) findViewById(R.id.btn_for_getsms);
        // The SMS button gets its listener here and not in addListeners; all three buttons end up
        // in the same onClick.
        btnForGetsms.setOnClickListener(this);
        etFgSms = (EditText) findViewById(R.id.et_fg_sms);
        etFgPsd = (EditText) findViewById(R.id.et_fg_psd);
        etFgPsd1 = (EditText) findViewById(R.id.et_fg_psd1);
    }

    public void initDatas() {
        if (type == 1) {
            tvTitle.setText("忘记密码");

        } else {
            tvTitle.setText("修改密码");
        }

    }

    public void addListeners() {

        tvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_fg_ok:

                // isempty returns true when a check fails, and it has already shown the matching
                // toast, so nothing more happens here.
                if (!isempty()) {
                    if (StrUtil.isMobileNo(etFgPhone.getText().toString().trim())) {
                        // Only phone, code and first password go into the bean; the repeated
                        // password is used only for the match check in isempty.
                        UserBean u = new UserBean();
                        u.setUserTel(etFgPhone.getText().toString().trim());
                        u.setSmsContext(etFgSms.getText().toString().trim());
                        u.setPassWord(etFgPsd.getText().toString().trim());
                        // The endpoint follows the stored preference "type", not the intent's type
                        // field: 2 selects the worker reset path, and any other value, including a
                        // missing one, selects the general reset path.
                        if (AbSharedUtil.getInt(ForgetPsdActivity.this, "type") == 2) {
                            resetPsd("https://labour.example/laowu/gyb/workerResetPassword", AbJsonUtil.toJson(u));
                        } else {
                            resetPsd("https://labour.example/laowu/gyb/resetPassword", AbJsonUtil.toJson(u));

                        }

                    } else {
                        mToast(this, "请输入正确的手机号");
                    }
                }
                break;

            // Only the phone number is checked before an SMS code is requested; the other fields
            // may still be empty.
            case R.id.btn_for_getsms:
                if (StrUtil.isEmpty(etFgPhone.getText().toString().trim())) {
                    mToast(this, "请输入手机号");
                    return;
                }
                if (StrUtil.isMobileNo(etFgPhone.getText().toString().trim())) {

                    // The timer starts before the request goes out, so the button stays locked for
                    // the full minute even if sending the code fails.
                    time.start();
                    getSMSCode("https://labour.example/laowu/sendSMSCode");
                } else {
                    mToast(this, "请输入正确的手机号");
                }
                break;

        }
    }

    /**
     * Posts phone, code and password as three separate form fields taken from the class fields. It
     * handles the response the same way as the JSON overload below.
     */
    private void resetPsd(String uri) {

        AbRequestParams params = new AbRequestParams();
        params.put("userTel", userTel);
        params.put("smsContext", smsContext);
        params.put("passWord", passWord);

        abHttpUtil.post(uri,
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The reply is parsed into BaseBean; a true status means the reset
                        // succeeded, otherwise the server's info text is shown.
                        BaseBean baseBean = (BaseBean) AbJsonUtil.fromJson(
                                content, BaseBean.class);
                        if (baseBean.getStatus()) {
                            mToast(ForgetPsdActivity.this,"修改完成,请重新登录");

                            Intent intent = new Intent(ForgetPsdActivity.this, LoginActivity.class);
                            // The login screen receives the type as the string "1" or "2", not as
                            // an int, and it is based on the stored preference.
                            if (AbSharedUtil.getInt(ForgetPsdActivity.this, "type") == 1) {
                                intent.putExtra("type", "1");
                            } else {
                                intent.putExtra("type", "2");
                            }
                            startActivity(intent);
                            // Finishing after starting LoginActivity keeps this screen out of the
                            // back stack once the password has changed.
                            finish();

                        } else {
                            AbToastUtil.showToast(ForgetPsdActivity.this, baseBean.getInfo());

                        }
                    }

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onFinish() {
                    }


                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Transport failures show only the throwable's message; the status code
                        // and body are ignored.
                        AbToastUtil.showToast(ForgetPsdActivity.this, error.getMessage());

                    }

                });


    }

    // 验证码
    private void getSMSCode(String uri) {
        // The request carries only the trimmed phone number.
        AbRequestParams params = new AbRequestParams();
        params.put("userTel", etFgPhone.getText().toString().trim());

        abHttpUtil.post(uri,
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        BaseBean baseBean = (BaseBean) AbJsonUtil.fromJson(
                                content, BaseBean.class);
                        // On success nothing further is done, because the countdown was already
                        // started in onClick.
                        if (baseBean.getStatus()) {
                        } else {
                            AbToastUtil.showToast(ForgetPsdActivity.this, baseBean.getInfo());
                        }


                    }

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onFinish() {
                    }


                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        AbToastUtil.showToast(ForgetPsdActivity.this, error.getMessage());

                    }

                });

    }

    /**
     * Sends the serialized UserBean as one form field named "gsonStr", which is the form the
     * confirm button uses. Success and failure handling match the other overload.
     */
    private void resetPsd(String uri, String json) {


        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);

        abHttpUtil.post(uri,
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        BaseBean baseBean = (BaseBean) AbJsonUtil.fromJson(
                                content, BaseBean.class);
                        if (baseBean.getStatus()) {
                            mToast(ForgetPsdActivity.this,"修改完成,请重新登录");

                            Intent intent = new Intent(ForgetPsdActivity.this, LoginActivity.class);
                            if (AbSharedUtil.getInt(ForgetPsdActivity.this, "type") == 1) {
                                intent.putExtra("type", "1");
                            } else {
                                intent.putExtra("type", "2");
                            }
                            startActivity(intent);
                            finish();

                        } else {
                            AbToastUtil.showToast(ForgetPsdActivity.this, baseBean.getInfo());

                        }
                    }

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onFinish() {
                    }


                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        AbToastUtil.showToast(ForgetPsdActivity.this, error.getMessage());

                    }

                });


    }

    /**
     * Posts the phone number like getSMSCode, but shows the server's info text on success as well
     * as on failure.
     */
    private void getSMS(String uri) {
        AbRequestParams params = new AbRequestParams();
        params.put("userTel", etFgPhone.getText().toString().trim());
        abHttpUtil.post(uri,
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        BaseBean baseBean = (BaseBean) AbJsonUtil.fromJson(
                                content, BaseBean.class);
                        if (baseBean.getStatus()) {

                        }
                        AbToastUtil.showToast(ForgetPsdActivity.this, baseBean.getInfo());
                    }

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onFinish() {
                    }


                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        AbToastUtil.showToast(ForgetPsdActivity.this, error.getMessage());

                    }

                });


    }

    /**
     * Returns true when the form is invalid. Checks run in order: phone, code, password, repeat,
     * then equality, and only the first failure shows a toast. Example: phone and code filled,
     * passwords "abc" and "abd" give the mismatch toast and true.
     */
    private boolean isempty() {
        // 手机号
        String tel = etFgPhone.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(ForgetPsdActivity.this, "请输入手机号",
                    Toast.LENGTH_SHORT).show();
            return true;
        } else {
            //       验证码
            String sms = etFgSms.getText().toString().trim();
            if (TextUtils.isEmpty(sms)) {
                Toast.makeText(ForgetPsdActivity.this, "请输入验证码",
                        Toast.LENGTH_SHORT).show();
                return true;
            } else {
//        新密码
                String psd = etFgPsd.getText().toString().trim();
                if (TextUtils.isEmpty(psd)) {
                    Toast.makeText(ForgetPsdActivity.this, "请输入密码",
                            Toast.LENGTH_SHORT).show();
                    return true;

                } else {
//        新密码再次验证
                    String psd1 = etFgPsd1.getText().toString().trim();
                    if (TextUtils.isEmpty(psd1)) {
                        Toast.makeText(ForgetPsdActivity.this, "请再次输入密码",
                                Toast.LENGTH_SHORT).show();
                        return true;

                    } else if (!psd.equals(psd1)) {
                        mToast(ForgetPsdActivity.this, "两次输入密码不一致");
                        return true;
                    }

                }
            }
        }

        return false;
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Total duration and tick interval are in milliseconds and are passed straight to
         * CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs once the minute is over; it relabels the button and makes it clickable again so
            // a new code can be requested.
            btnForGetsms.setText("重新验证");
            btnForGetsms.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is cleared on every tick, and the label shows whole seconds left: 45300
            // ms becomes 45.
            btnForGetsms.setClickable(false);
            btnForGetsms.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }
    }

}
