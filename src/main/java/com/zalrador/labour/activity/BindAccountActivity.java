/*
 * Links a third-party openId, received with the launching intent, to a phone-verified account,
 * then stores the returned profile locally and signs in to chat, push and analytics. The intent's
 * "type" picks the company or worker bind endpoint in initData. The send button requests an SMS
 * code and starts a 60-second countdown that locks the button, and the bind button posts openId,
 * phone and code. On a successful reply, doBind fills shared preferences field by field, then
 * either opens a profile-completion screen when the name is empty or finishes with result 110.
 * Register forwards the same type to RegisterActivity.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.utils.StrUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack, tvTitle, btnRegister;
    private EditText etTel, etCode;
    private Button btnSend, btnBind;

    /**
     * Countdown shared by the send button: it is started on each valid send and keeps the button
     * disabled until it finishes.
     */
    private TimeCount time;
    /**
     * theUri holds the bind endpoint chosen once in initData from type; openId and type come from
     * the launching intent and are reused when binding and when opening registration.
     */
    private String theUri = "", openId, type;

    private AbHttpUtil mAbHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);

        // initView must run first, because initData and addListeners use the views it finds.
        initView();
        initData();
        addListeners();
    }

    private void initView() {
        tvBack = findViewById(R.id.tv_back_topstyle1);
        tvTitle = findViewById(R.id.tv_title_topstyle1);

        etTel = findViewById(R.id.et_tel);
        etCode = findViewById(R.id.et_invalidate);
        btnSend = findViewById(R.id.btn_send);
        btnBind = findViewById(R.id.btn_bind);
        btnRegister = findViewById(R.id.btn_register);
    }

    private void initData() {
        tvTitle.setText("绑定账号");
        tvBack.setVisibility(View.VISIBLE);
        // 60 s in total, ticking every second, so the button label counts down from about 59 to 0.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

        // The intent must carry a "type" extra, since equals is called on it directly; "1" selects
        // the company endpoint and any other value the worker endpoint.
        type = getIntent().getStringExtra("type");
        openId = getIntent().getStringExtra("openId");
        if (type.equals("1")) {// 企业
            theUri = "https://www.labour-server.example/laowu/gyb/companyBindWechat";
        } else {
            theUri = "https://www.labour-server.example/laowu/gyb/workerBindWechat";
        }
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_send:
                // Both buttons check the trimmed phone first: empty and malformed numbers get
                // separate toasts and stop before any request.
                if (StrUtil.isEmpty(etTel.getText().toString().trim())) {
                    mToast(BindAccountActivity.this, "请输入手机号");
                } else {
                    if (StrUtil.isMobileNo(etTel.getText().toString().trim())) {
                        // The countdown starts before the SMS request, so the button stays locked
                        // for the full minute even if sending fails.
                        time.start();
                        getSMS();
                    } else {
                        mToast(BindAccountActivity.this, "请输入正确的手机号");
                    }
                }
                break;
            case R.id.btn_bind:
                if (StrUtil.isEmpty(etTel.getText().toString().trim())) {
                    mToast(BindAccountActivity.this, "请输入手机号");
                } else {
                    if (StrUtil.isMobileNo(etTel.getText().toString().trim())) {
                        // The code is only checked for being non-empty; whether it is correct is
                        // decided by the server in doBind.
                        if (StrUtil.isEmpty(etCode.getText().toString().trim())) {
                            mToast(BindAccountActivity.this, "请输入验证码");
                        } else {
                            doBind();
                        }
                    } else {
                        mToast(BindAccountActivity.this, "请输入正确的手机号");
                    }
                }
                break;
            case R.id.btn_register:
                // Passes the same type on so registration targets the same kind of account.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("type", type));
                break;
        }
    }

    private void getSMS() {
        AbRequestParams params = new AbRequestParams();
        params.put("userTel", etTel.getText().toString().trim());
        // Only a failure or a false status gives feedback: a failure shows the exception message,
        // a false status shows the server's info text, and a true status does nothing further.
        abHttpUtil.post("https://www.labour-server.example/laowu/gyb/sendSMS", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(BindAccountActivity.this, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getStatus()) {
                } else {
                    AbToastUtil.showToast(BindAccountActivity.this, bean.getInfo());
                }
            }
        });
    }

    private void doBind() {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("openid", openId);
        // The checks in onClick trim the fields, but the raw field text is what is sent here.
        abRequestParams.put("telephone", etTel.getText().toString());
        abRequestParams.put("smsCode", etCode.getText().toString());

        // onFailure is empty, so a network error leaves the screen unchanged with no message.
        abHttpUtil.post(theUri, abRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean bean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                if (bean.getStatus()) {
                    // The branch follows the "type" stored in shared preferences, not the type
                    // extra that chose theUri.
                    if (AbSharedUtil.getInt(BindAccountActivity.this, "type") == 1) {// 企业
                        // Chat login starts before the profile check, so it runs even when the
                        // user is then sent to complete their profile; the "c-" and "w-" prefixes
                        // keep company and worker ids apart.
                        emclientLogin("c-" + bean.getData().getCompanyId());// 登录环信
                        AbSharedUtil.putInt(BindAccountActivity.this, "companyId", bean.getData().getCompanyId());
                        AbSharedUtil.putString(BindAccountActivity.this, "photo", bean.getData().getCompanyPhoto());
                        AbSharedUtil.putString(BindAccountActivity.this, "name", bean.getData().getCompanyName());
                        AbSharedUtil.putString(BindAccountActivity.this, "phone", bean.getData().getUserTel());
                        // phone1, name1 and person start from the account's own data and are
                        // overwritten below with the verified details when isVerify is 2.
                        AbSharedUtil.putString(BindAccountActivity.this, "phone1", bean.getData().getCompanyTel());// 企业绑定
                        AbSharedUtil.putString(BindAccountActivity.this, "name1", bean.getData().getCompanyName());// 企业绑定
                        AbSharedUtil.putString(BindAccountActivity.this, "person", bean.getData().getCompanyLinkPerson());// 企业绑定
                        AbSharedUtil.putInt(BindAccountActivity.this, "isVerify",
                                bean.getData().getIsVerify());// 是否已认证

                        // 判断企业是否已完善信息
                        if (bean.getData().getCompanyName() == null
                                || bean.getData().getCompanyName().equals("")) {// 未完善
                            Intent intent = new Intent();
                            intent.setClass(BindAccountActivity.this,
                                    Perfectdata1Activity.class);
                            startActivity(intent);
                            return;
                        } else {// 已完善
                            if (bean.getData().getIsVerify() == 2) {// 已认证
                                AbSharedUtil.putString(BindAccountActivity.this, "phone1", bean.getData().getCompanyAuth().getCompanyTel());// 企业绑定（若已认证，改为企业认证信息）
                                AbSharedUtil.putString(BindAccountActivity.this, "person", bean.getData().getCompanyAuth().getCompanyLinkPerson());// 企业绑定（若已认证，改为企业认证信息）
                                AbSharedUtil.putString(BindAccountActivity.this, "name1", bean.getData().getCompanyAuth().getCompanyName());// 企业绑定（若企业已认证，改为企业认证信息）
                            }
                            // 设置别名
                            JPushInterface.setAliasAndTags(BindAccountActivity.this.getApplicationContext(),
                                    "c_" + AbSharedUtil.getInt(BindAccountActivity.this, "companyId"), null, mAliasCallback);
                            MobclickAgent.onProfileSignIn(bean.getData().getCompanyId() + "");//友盟
                        }
                    } else {// 劳工
                        emclientLogin("w-" + bean.getData().getWorkerId());// 登录环信
                        AbSharedUtil.putInt(BindAccountActivity.this, "workerId", bean.getData().getWorkerId());
                        AbSharedUtil.putString(BindAccountActivity.this, "photo", bean.getData().getWorkerPhoto());
                        AbSharedUtil.putString(BindAccountActivity.this, "name", bean.getData().getWorkerName());
                        AbSharedUtil.putString(BindAccountActivity.this, "phone", bean.getData().getUserTel());
                        AbSharedUtil.putString(BindAccountActivity.this, "name1", bean.getData().getWorkerName());
                        // phone1 prefers the worker's link phone and falls back to the account
                        // phone when that is null or empty.
                        if (bean.getData().getWorkerLinkTel() != null
                                && !bean.getData().getWorkerLinkTel().equals("")) {

                            AbSharedUtil.putString(BindAccountActivity.this, "phone1", bean.getData().getWorkerLinkTel());// 劳工绑定
                        } else {
                            AbSharedUtil.putString(BindAccountActivity.this, "phone1", bean.getData().getUserTel());// 劳工绑定
                        }
                        AbSharedUtil.putString(BindAccountActivity.this, "age", bean.getData().getWorkerAge() + "");
                        AbSharedUtil.putInt(BindAccountActivity.this, "sex", bean.getData().getWorkerSex());
                        AbSharedUtil.putString(BindAccountActivity.this, "city",
                                bean.getData().getServiceCity());// 劳工
                        AbSharedUtil.putString(BindAccountActivity.this, "area",
                                bean.getData().getServiceZone());// 劳工
                        AbSharedUtil.putString(BindAccountActivity.this, "worktypeId",
                                bean.getData().getWorkTypeId());// 劳工


                        // 判断劳工是否已完善信息
                        if (bean.getData().getWorkerName() == null
                                || bean.getData().getWorkerName().equals("")) {// 未完善
                            Intent intent = new Intent();
                            intent.setClass(BindAccountActivity.this,
                                    Perfectdata2Activity.class);
                            startActivity(intent);
                            return;
                        } else {// 已完善
                            if (bean.getData().getIsVerify() == 2) {// 已认证
                                AbSharedUtil.putString(BindAccountActivity.this, "phone1", bean.getData().getWorkerAuth().getWorkerLinkTel());// 劳工绑定（若已认证，改为劳工认证信息）
                                AbSharedUtil.putString(BindAccountActivity.this, "name1", bean.getData().getWorkerAuth().getWorkerName());// 劳工绑定（若已认证，改为劳工认证信息）
                            }
                            // 设置别名
                            JPushInterface.setAliasAndTags(BindAccountActivity.this.getApplicationContext(),
                                    "w_" + AbSharedUtil.getInt(BindAccountActivity.this, "workerId"), null, mAliasCallback);
                            // Drops the trailing character, so "abc," becomes "abc"; a null or
                            // empty name throws, the exception is swallowed, and worktypeName
                            // keeps its previous value.
                            try {
                                AbSharedUtil.putString(BindAccountActivity.this, "worktypeName",
                                        bean.getData().getWorkTypeName().substring(0, bean.getData().getWorkTypeName().length() - 1));// 去掉最后一个字符
                            } catch (Exception e) {
                            }
                            // For workers, isVerify is stored only when the profile is complete,
                            // unlike the company branch, which stores it before the profile check.
                            AbSharedUtil.putInt(BindAccountActivity.this, "isVerify",
                                    bean.getData().getIsVerify());// 是否已认证
                            MobclickAgent.onProfileSignIn(bean.getData().getWorkerId() + "");//友盟
                        }
                    }
                    // Reached only when the profile is complete; these writes mark the session as
                    // logged in and apply to both account kinds.
                    MyUtil.setIsStopMsg(bean.getData().getIsStopMsg());
                    AbSharedUtil.putString(BindAccountActivity.this, "authCode", bean.getData().getAuthCode());
                    AbSharedUtil.putInt(BindAccountActivity.this, "isLogin", 10086);/// 登录标志
                    AbSharedUtil.putString(BindAccountActivity.this, "openId", openId);
                    // Result code 110 tells the calling screen that the bind and login succeeded.
                    setResult(110);
                    finish();
                } else {
                    AbToastUtil.showToast(BindAccountActivity.this, bean.getInfo());
                }
            }

        });
    }

    /**
     * Drives the send button: each tick disables it and shows the whole seconds left, and onFinish
     * re-enables it with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnSend.setText("重新验证");
            btnSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnSend.setClickable(false);
            // Integer division drops the fraction, so 59870 ms shows 59.
            btnSend.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    private void emclientLogin(String userId) {
        // On success all groups and conversations are loaded into memory; errors are only logged
        // and do not change the bind result.
        EMClient.getInstance().login(userId, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有群组到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }


    /**
     * Only result code 0 is handled, by storing a tagsuccess flag; any other code leaves
     * preferences untouched, and a failed alias set is not retried here.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    AbSharedUtil.putInt(BindAccountActivity.this, "tagsuccess", 10086);
                    break;
            }
        }
    };

}
