/*
 * Drives the sign-in screen for two roles, company ("1") and worker ("2"), picked with a radio
 * group whose choice is kept in the type field and the "type" preference. The SMS path runs getSMS
 * from the code button, with a 60-second TimeCount lockout, and submitLogin then getMesssageLogin
 * from the login button. Login and doLogin share one success shape: branch on the stored "type",
 * save profile fields through AbSharedUtil, sign in to the chat server, set a push alias, then
 * open HomePageActivity, or open a profile-completion screen when the name is empty. doLogin takes
 * the WeChat openid from loginListener and, when the server refuses it, starts BindAccountActivity
 * for result 110, which onActivityResult turns into navigation home. An "ExitApp" broadcast
 * finishes the activity while its receiver is registered.
 */
package com.zalrador.labour.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.GetMessageLoginBean;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.WXLoginActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * Most members are set up in onCreate. initView must run before addListeners, because the register
 * click reads cb_register.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPsd;
    private Button iveye;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRegister;
    private TextView tvFpsd;
    private Button btnLogin;
    private TextView btn_code;
    private AbHttpUtil abHttpUtil;
    /**
     * userTel and smsContext are filled by submitLogin from the trimmed inputs just before
     * getMesssageLogin posts them.
     */
    private String userTel;
    private String smsContext;
    /**
     * Created in onCreate for 60000 ms with 1000 ms ticks; started by the code button before the
     * SMS request is sent.
     */
    private TimeCount time;
    private TextView btnWeiXin;
    private String theUri;
    private HKDialogLoading loading;
    private CheckBox cb_register;
    private TextView tv_text_cb_register;
    private RadioGroup rgType;

    /**
     * Lets another screen close this one by sending the "ExitApp" action. It is registered in
     * onResume and unregistered in onDestroy.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginActivity.this.finish();
        }
    };
    /**
     * Receives the result of the push alias set after a successful Login or doLogin. Only code 0
     * stores the "tagsuccess" flag; any other code is ignored and writes nothing.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    AbSharedUtil.putInt(LoginActivity.this, "tagsuccess", 10086);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Built before any click can reach the code button, so time.start() in onClick never sees
        // null.
        time = new TimeCount(60000, 1000);
        applyKitKatTranslucency();
        initView();

        // mUMShareAPI must exist before the WeChat listener from initView can fire and before
        // onActivityResult forwards results to it.
        mUMShareAPI = UMShareAPI.get(this);
        abHttpUtil = AbHttpUtil.getInstance(this);
        // Every request made through this shared AbHttpUtil instance, SMS and login alike, uses a
        // 10-second timeout.
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(this, R.style.HKDialog);
        initViews();
        initDatas();
        addListeners();
    }
    /**
     * 设置状态栏颜色
     */
    private void applyKitKatTranslucency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // After the version check, the same translucent status flag is also added without any
        // API-level condition.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ExitApp");
        // Registered on every resume; the matching unregister happens only in onDestroy.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 初始化View控件
     */
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle);
        tvBack.setVisibility(View.VISIBLE);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvRegister = (TextView) findViewById(R.id.tv_to_register);
        tvFpsd = (TextView) findViewById(R.id.tv_to_forgetpsd);
        etPhone = (EditText) findViewById(R.id.et_l_phone);
        etPsd = (EditText) findViewById(R.id.et_psdCode);
        btn_code = (TextView) findViewById(R.id.btn_code);
        btnWeiXin = (TextView) findViewById(R.id.btn_weixin);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
    }

    public void initDatas() {
        // Endpoint for doLogin, which posts the WeChat openid here.
        theUri = "https://labour.example/laowu/gyb/workerWechatLogin";

    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvFpsd.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btnWeiXin.setOnClickListener(this);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb_company maps to worker "2". The value is also stored as
                // an int preference, and Login and doLogin later read that preference, not this
                // field, to choose the company or worker branch.
                type = checkedId == R.id.rb_company ? "1" : "2";
                AbSharedUtil.putInt(LoginActivity.this, "type", Integer.parseInt(type));
            }
        });
        // the role passed back (ForgetPsdActivity's "type"), else a worker
        rgType.check("1".equals(getIntent().getStringExtra("type")) ? R.id.rb_company : R.id.rb_worker);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all cases, and only the register and forgot-password cases fill
        // it and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_back_topstyle:
                finish();
                break;
            case R.id.btn_code:
                // Order of checks: empty phone, then StrUtil.isMobileNo, and only a valid number
                // starts the countdown and sends the request. The timer starts whether or not the
                // SMS call later succeeds.
                if (StrUtil.isEmpty(etPhone.getText().toString().trim())) {
                    mToast(this, "请输入手机号");
                } else if (StrUtil.isMobileNo(etPhone.getText().toString().trim())) {
                    time.start();
                    getSMS();
                } else mToast(this, "请输入正确的手机号");
                break;
            case R.id.btn_login:  //验证码登录按钮
                submitLogin();
                break;
            case R.id.tv_to_register:
                // Registering requires the agreement checkbox; unchecked, a toast is shown and
                // nothing is started.
                if (!cb_register.isChecked()) {
                    AbToastUtil.showToast(this, "未同意用户注册协议");
                    break;
                }
                intent.setClass(this, RegisterActivity.class);
                  // Passes the String type ("1", "2", or "" if no role was ever selected) to
                  // RegisterActivity.
                  intent.putExtra("type", type);  //传值个人还是企业
                startActivity(intent);
                break;
            case R.id.tv_to_forgetpsd:
                intent.setClass(this, ForgetPsdActivity.class);
                // Here "type" is put as an int, unlike the String sent to RegisterActivity.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_weixin:
                WXLoginActivity.actionStart(this);
                break;
            case R.id.tv_text_cb_register:
                // The agreement text opens ProtocolActivity with int type 2.
                startActivity(new Intent(LoginActivity.this,ProtocolActivity.class).putExtra("type",2));
                break;
        }

    }

    /**
     * 提交登录数据
     */
    private void submitLogin() {
        // Emptiness is tested on the untrimmed text, so a phone of only spaces passes this check
        // and is then sent as an empty string after trim().
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(LoginActivity.this, "请输入你的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            //请求短信验证码提交的参数
            userTel = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(etPsd.getText().toString())) {

                Toast.makeText(LoginActivity.this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
            } else {
                smsContext = etPsd.getText().toString().trim();
                //把一个int型转化为一个String型数据
                int logintype = 1;
                // The SMS login always sends loginType "1"; there is no other value on this path.
                String loginType = String.valueOf(logintype);
                getMesssageLogin(userTel, smsContext, loginType); //短信验证码登录接口
            }

        }

    }
    /*短信验证码登录接口*/
    private void getMesssageLogin(String userTel, String smsContext, String loginType) {
        AbRequestParams params = new AbRequestParams();
        params.put("userTel", userTel);
        params.put("smsContext", smsContext);
        params.put("loginType", loginType);

        // Posts phone, code and loginType as form parameters to the code-login endpoint.
        abHttpUtil.post("https://labour.example/laowu/workerloginByCode", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("HAHAHA", "onSuccess: " + content);
                //对获取的数据进行判断code检测
                GetMessageLoginBean getMessageLoginBean = (GetMessageLoginBean) AbJsonUtil.fromJson(content, GetMessageLoginBean.class);
                // Only a true status acts: the worker fields are saved and "type" is forced to 2
                // whatever role was selected. A false status shows nothing. This path does not
                // call finish(), so the login screen stays on the back stack under
                // HomePageActivity.
                if (getMessageLoginBean.isStatus()) {
                    AbSharedUtil.putString(LoginActivity.this, "userTel", getMessageLoginBean.getData().getUserTel());
                    AbSharedUtil.putInt(LoginActivity.this, "workerId", getMessageLoginBean.getData().getWorkerId());
                    AbSharedUtil.putInt(LoginActivity.this, "type", 2);
                    AbSharedUtil.putString(LoginActivity.this, "workerSex", String.valueOf(getMessageLoginBean.getData().getWorkerSex()));
                    AbSharedUtil.putString(LoginActivity.this, "workerName", getMessageLoginBean.getData().getWorkerName());
                    AbSharedUtil.putString(LoginActivity.this, "workerPhoto", getMessageLoginBean.getData().getWorkerPhoto());
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, HomePageActivity.class);
                    startActivity(intent);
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
                // Transport failures show the throwable's message as a toast.
                AbToastUtil.showToast(LoginActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getSMS() {

        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("userTel", etPhone.getText().toString().trim());

        abHttpUtil.post("https://labour.example/laowu/gyb/sendSMS", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("HAHAHA", "onSuccess: " + content);

                BaseBean baseBean = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                // A successful send does nothing more here, since the countdown already started in
                // onClick. A refused send shows the server's info text, while the countdown keeps
                // running.
                if (baseBean.getStatus()) {
                } else {
                    AbToastUtil.showToast(LoginActivity.this, baseBean.getInfo());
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
                AbToastUtil.showToast(LoginActivity.this, error.getMessage());
            }
        });
    }


    /**
     * Locks the code button for the timer's span and shows the seconds left, then re-enables it.
     * setClickable(false) happens on each tick, not at start().
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_code.setText("重新验证");
            btn_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_code.setClickable(false);
            // Integer division drops the remainder, so 45300 ms left shows as 45.
            btn_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 登录
     */
    private void Login(String json, String uri) {
        // The whole login payload goes as one "gsonStr" form field to the uri given by the caller.
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        abHttpUtil.post(uri, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean userBean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);

                if (userBean.getStatus()) {
                    // The role comes from the stored "type" preference: 1 takes the company
                    // branch, and any other value, including a never-set one, takes the worker
                    // branch.
                    if (AbSharedUtil.getInt(LoginActivity.this, "type") == 1) {
                        // The chat account name uses a hyphen ("c-" plus companyId), while the
                        // push alias below uses an underscore.
                        emclientLogin("c-" + userBean.getData().getCompanyId());
                        AbSharedUtil.putInt(LoginActivity.this, "companyId", userBean.getData().getCompanyId());
                        Log.e("companyId", "======= " + userBean.getData().getCompanyId());
                        AbSharedUtil.putString(LoginActivity.this, "photo", userBean.getData().getCompanyPhoto());
                        AbSharedUtil.putString(LoginActivity.this, "name", userBean.getData().getCompanyName());
                        AbSharedUtil.putString(LoginActivity.this, "phone", userBean.getData().getUserTel());
                        AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getCompanyTel());
                        AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getCompanyName());
                        AbSharedUtil.putString(LoginActivity.this, "person", userBean.getData().getCompanyLinkPerson());
                        AbSharedUtil.putInt(LoginActivity.this, "isVerify", userBean.getData().getIsVerify());

                        // A company with no name is sent to Perfectdata1Activity. The early return
                        // skips the push alias, the "isLogin" flag and finish(), so this screen
                        // stays open underneath.
                        if (userBean.getData().getCompanyName() == null || userBean.getData().getCompanyName().equals("")) {
                            AbSharedUtil.putString(LoginActivity.this, "psd", etPsd.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, Perfectdata1Activity.class);
                            startActivity(intent);
                            return;
                        }
                        // When isVerify is 2, the contact phone, person and name saved above are
                        // overwritten with the values from getCompanyAuth().
                        if (userBean.getData().getIsVerify() == 2) {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getCompanyAuth().getCompanyTel());
                            AbSharedUtil.putString(LoginActivity.this, "person", userBean.getData().getCompanyAuth().getCompanyLinkPerson());
                            AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getCompanyAuth().getCompanyName());
                        }

                        //企业用户给极光推送注册别名 "c_"+companyId
                        JPushInterface.setAliasAndTags(getApplicationContext(), "c_" + AbSharedUtil.getInt(LoginActivity.this, "companyId")
                                , null, mAliasCallback);
                        // Profile sign-in uses the bare numeric companyId as the account id.
                        MobclickAgent.onProfileSignIn("" + userBean.getData().getCompanyId());
                    } else {
                        //工人用户极光推送注册别名 "w_"+workerId
                        emclientLogin("w-" + userBean.getData().getWorkerId());
                        AbSharedUtil.putInt(LoginActivity.this, "workerId", userBean.getData().getWorkerId());
                        AbSharedUtil.putString(LoginActivity.this, "photo", userBean.getData().getWorkerPhoto());
                        AbSharedUtil.putString(LoginActivity.this, "name", userBean.getData().getWorkerName());
                        AbSharedUtil.putString(LoginActivity.this, "phone", userBean.getData().getUserTel());
                        AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getWorkerName());
                        // Contact phone falls back to the login phone when the worker has no link
                        // phone (null or "").
                        if (userBean.getData().getWorkerLinkTel() != null && !userBean.getData().getWorkerLinkTel().equals("")) {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getWorkerLinkTel());
                        } else {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getUserTel());
                        }
                        //工人信息完善
                        AbSharedUtil.putString(LoginActivity.this, "age", userBean.getData().getWorkerAge() + "");
                        AbSharedUtil.putInt(LoginActivity.this, "sex", userBean.getData().getWorkerSex());
                        AbSharedUtil.putString(LoginActivity.this, "city", userBean.getData().getServiceCity());
                        AbSharedUtil.putString(LoginActivity.this, "area", userBean.getData().getServiceZone());
                        AbSharedUtil.putString(LoginActivity.this, "worktypeId", userBean.getData().getWorkTypeId());
                        // A worker with no name goes to Perfectdata2Activity, with the same early
                        // return that skips the alias, "isLogin" and finish() as the company
                        // branch.
                        if (userBean.getData().getWorkerName() == null || userBean.getData().getWorkerName().equals("")) {
                            AbSharedUtil.putString(LoginActivity.this, "psd", etPsd.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, Perfectdata2Activity.class);
                            startActivity(intent);
                            return;
                        }
                        if (userBean.getData().getIsVerify() == 2) {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getWorkerAuth().getWorkerLinkTel());
                            AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getWorkerAuth().getWorkerName());
                        }

                        // The alias reads workerId back from preferences, so it depends on the
                        // putInt a few lines above having run first.
                        JPushInterface.setAliasAndTags(getApplicationContext(), "w_" + AbSharedUtil.getInt(LoginActivity.this, "workerId"), null,
                                mAliasCallback);
                        // Stores the work type name minus its last character, e.g. "A,B," becomes
                        // "A,B". A null or empty name throws, the exception is swallowed, and
                        // "worktypeName" keeps whatever value it had before.
                        try {
                            AbSharedUtil.putString(LoginActivity.this, "worktypeName", userBean.getData().getWorkTypeName()
                                    .substring(0, userBean.getData().getWorkTypeName().length() - 1));
                        } catch (Exception e) {

                        }

                        AbSharedUtil.putInt(LoginActivity.this, "isVerify", userBean.getData().getIsVerify());
                        MobclickAgent.onProfileSignIn("" + userBean.getData().getWorkerId());
                    }
                    // These steps run for both roles, but only when neither branch returned early
                    // for an empty name.
                    MyUtil.setIsStopMsg(userBean.getData().getIsStopMsg());

                    AbSharedUtil.putString(LoginActivity.this, "authCode", userBean.getData().getAuthCode());
                    AbSharedUtil.putString(LoginActivity.this, "psd", etPsd.getText().toString().trim());
                    // 10086 is the value written as the logged-in marker; the alias callback
                    // writes the same number under "tagsuccess".
                    AbSharedUtil.putInt(LoginActivity.this, "isLogin", 10086);
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, HomePageActivity.class);
                    startActivity(intent);
                    // Finishing here removes the login screen once HomePageActivity has been
                    // started.
                    finish();

                } else {
                    AbToastUtil.showToast(LoginActivity.this, userBean.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The dialog opens when the request starts, cannot be dismissed by an outside
                // touch, and is closed in onFinish.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AbToastUtil.showToast(LoginActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 判断输入内容是否为空
     */
    private boolean isEmpty() {
        // Returns true when any check fails, after a toast naming the first missing item, in this
        // order: phone, password, agreement checkbox. It returns false only when all three pass.
        if (StrUtil.isEmpty(etPhone.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请输入手机号");
        } else if (StrUtil.isEmpty(etPsd.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请输入密码");
        } else if (!cb_register.isChecked()) {
            AbToastUtil.showToast(this, "未同意用户注册协议");
        } else {
            return false;
        }
        return true;
    }

    private void emclientLogin(String name) {
        // Signs in to the chat server with the role-prefixed id and a fixed password string. The
        // app login flow does not wait for this result.
        EMClient.getInstance().login(name, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // After a successful sign-in, groups and conversations are loaded from local
                // storage so chat screens can show them. A failure is only logged.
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it. The event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only for an EditText when the touch is outside its rectangle in window
     * coordinates. The bounds are strict, so a touch exactly on an edge counts as outside.
     * Example: a field at (40,200) sized 600x100 is inside for 40<x<640 and 200<y<300, so a touch
     * at (50,350) returns true. A null or non-EditText view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //第三方授权
    private UMShareAPI mUMShareAPI;

    /**
     * Binds the agreement checkbox and its text, and gives the WeChat button a listener that asks
     * the share API for WeChat user info, with results going to loginListener.
     */
    private void initView() {

        cb_register = (CheckBox) findViewById(R.id.cb_register);

        tv_text_cb_register = (TextView) findViewById(R.id.tv_text_cb_register);
        tv_text_cb_register.setOnClickListener(this);
        btnWeiXin = (TextView) findViewById(R.id.btn_weixin);
        btnWeiXin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mUMShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, loginListener);//weixin
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share API finish a pending authorization and call
        // loginListener.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        // 110 is the result code this screen treats as "logged in elsewhere", and the request code
        // doLogin uses when it opens BindAccountActivity. Any activity returning 110 leads home
        // and closes this screen.
        if (resultCode == 110) {
            Intent intent = new Intent(this, HomePageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Empty until the radio group reports a selection, then "1" for company or "2" for worker;
     * forwarded to RegisterActivity and BindAccountActivity.
     */
    private String type = "";

    /**
     * Same success handling as Login, except that the request posts the WeChat openid to theUri. A
     * false status shows the server's message and opens BindAccountActivity with the role and
     * openid, expecting result 110.
     */
    private void doLogin(String openId) {
        AbRequestParams params = new AbRequestParams();
        params.put("openid", openId);
        abHttpUtil.post(theUri, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean userBean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);

                if (userBean.getStatus()) {
                    if (AbSharedUtil.getInt(LoginActivity.this, "type") == 1) {
                        emclientLogin("c-" + userBean.getData().getCompanyId());
                        AbSharedUtil.putInt(LoginActivity.this, "companyId", userBean.getData().getCompanyId());
                        AbSharedUtil.putString(LoginActivity.this, "photo", userBean.getData().getCompanyPhoto());
                        AbSharedUtil.putString(LoginActivity.this, "name", userBean.getData().getCompanyName());
                        AbSharedUtil.putString(LoginActivity.this, "phone", userBean.getData().getUserTel());
                        AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getCompanyTel());
                        AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getCompanyName());
                        AbSharedUtil.putString(LoginActivity.this, "person", userBean.getData().getCompanyLinkPerson());
                        AbSharedUtil.putInt(LoginActivity.this, "isVerify", userBean.getData().getIsVerify());

                        if (userBean.getData().getCompanyName() == null || userBean.getData().getCompanyName().equals("")) {
                            // The saved "psd" is whatever the code field holds, possibly empty,
                            // since a WeChat login does not read it.
                            AbSharedUtil.putString(LoginActivity.this, "psd", etPsd.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, Perfectdata1Activity.class);
                            startActivity(intent);
                            return;
                        }
                        if (userBean.getData().getIsVerify() == 2) {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getCompanyAuth().getCompanyTel());
                            AbSharedUtil.putString(LoginActivity.this, "person", userBean.getData().getCompanyAuth().getCompanyLinkPerson());
                            AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getCompanyAuth().getCompanyName());
                        }

                        JPushInterface.setAliasAndTags(getApplicationContext(), "c_" + AbSharedUtil.getInt(LoginActivity.this, "companyId")
                                , null, mAliasCallback);
                        MobclickAgent.onProfileSignIn("" + userBean.getData().getCompanyId());
                    } else {
                        emclientLogin("w-" + userBean.getData().getWorkerId());
                        AbSharedUtil.putInt(LoginActivity.this, "workerId", userBean.getData().getWorkerId());
                        AbSharedUtil.putString(LoginActivity.this, "photo", userBean.getData().getWorkerPhoto());
                        AbSharedUtil.putString(LoginActivity.this, "name", userBean.getData().getWorkerName());
                        AbSharedUtil.putString(LoginActivity.this, "phone", userBean.getData().getUserTel());
                        AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getWorkerName());
                        if (userBean.getData().getWorkerLinkTel() != null && !userBean.getData().getWorkerLinkTel().equals("")) {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getWorkerLinkTel());
                        } else {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getUserTel());
                        }

                        AbSharedUtil.putString(LoginActivity.this, "age", userBean.getData().getWorkerAge() + "");
                        AbSharedUtil.putInt(LoginActivity.this, "sex", userBean.getData().getWorkerSex());
                        AbSharedUtil.putString(LoginActivity.this, "city", userBean.getData().getServiceCity());
                        AbSharedUtil.putString(LoginActivity.this, "area", userBean.getData().getServiceZone());
                        AbSharedUtil.putString(LoginActivity.this, "worktypeId", userBean.getData().getWorkTypeId());
                        if (userBean.getData().getWorkerName() == null || userBean.getData().getWorkerName().equals("")) {
                            AbSharedUtil.putString(LoginActivity.this, "psd", etPsd.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, Perfectdata2Activity.class);
                            startActivity(intent);
                            return;
                        }
                        if (userBean.getData().getIsVerify() == 2) {
                            AbSharedUtil.putString(LoginActivity.this, "phone1", userBean.getData().getWorkerAuth().getWorkerLinkTel());
                            AbSharedUtil.putString(LoginActivity.this, "name1", userBean.getData().getWorkerAuth().getWorkerName());
                        }

                        JPushInterface.setAliasAndTags(getApplicationContext(), "w_" + AbSharedUtil.getInt(LoginActivity.this, "workerId"), null,
                                mAliasCallback);
                        try {
                            AbSharedUtil.putString(LoginActivity.this, "worktypeName", userBean.getData().getWorkTypeName()
                                    .substring(0, userBean.getData().getWorkTypeName().length() - 1));
                        } catch (Exception e) {

                        }

                        AbSharedUtil.putInt(LoginActivity.this, "isVerify", userBean.getData().getIsVerify());
                        MobclickAgent.onProfileSignIn("" + userBean.getData().getWorkerId());
                    }
                    MyUtil.setIsStopMsg(userBean.getData().getIsStopMsg());

                    AbSharedUtil.putString(LoginActivity.this, "authCode", userBean.getData().getAuthCode());
                    AbSharedUtil.putString(LoginActivity.this, "psd", etPsd.getText().toString().trim());
                    AbSharedUtil.putInt(LoginActivity.this, "isLogin", 10086);
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, HomePageActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    AbToastUtil.showToast(LoginActivity.this, userBean.getInfo());
                    // The openId is captured by the callback, so the bind screen gets the same id
                    // that was rejected.
                    startActivityForResult(new Intent(LoginActivity.this, BindAccountActivity.class)
                            .putExtra("type", type).putExtra("openId", openId), 110);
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
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AbToastUtil.showToast(LoginActivity.this, error.getMessage());
            }
        });
    }

    private UMAuthListener loginListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only a WeChat completion is handled; the "openid" entry of the returned map goes
            // straight to doLogin.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                String openId = data.get("openid");
                doLogin(openId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Authorization errors and cancellations show fixed English toasts and start no
            // request.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     *  mToast提示框
     */
    public void mToast(Context context, String msg) {
        // Short toast used by the code-button checks in onClick.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
