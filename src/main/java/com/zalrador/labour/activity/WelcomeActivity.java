/*
 * Splash screen that starts a two-second delayed runnable and two background GET requests when it
 * is created: one caches the work-type list in shared preferences and one loads banner data into
 * MyUtil. When the delay ends, a saved login marker decides between sending the user to
 * LoginActivity and logging in silently, either by openId through doLogin or by stored phone and
 * password through Login. Both login callbacks parse a UserBean and copy company or worker profile
 * fields into shared preferences according to the stored "type". They then open HomePageActivity,
 * a profile-completion screen, or LoginActivity on a rejected or failed request. theUri must be
 * assigned in initdata before doLogin runs, and the ExitApp receiver is the only code here that
 * calls finish().
 */
package com.zalrador.labour.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Banner;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.chatui.DemoHelper;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends Activity {
    private AbHttpUtil abHttpUtil;
    /**
     * Endpoint for the openId login. It stays empty until initdata assigns it, and doLogin posts
     * to whatever value it holds, so doLogin must only run after that assignment.
     */
    private String theUri = "";
    /**
     * Closes this screen when an "ExitApp" broadcast arrives. It is registered in onResume and
     * unregistered in onDestroy, so it fires only while registered.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // These two flags let the window lay out under the status bar and past the screen edges,
        // so the welcome layout can cover the full display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        abHttpUtil = AbHttpUtil.getInstance(this);
        // The timeout is set on the shared instance before any request below starts, so all three
        // requests in this class use it.
        abHttpUtil.setTimeout(10000);
        // gotomian only schedules work, so getJn and getpic start at once and run during the
        // two-second wait. Navigation does not wait for their results.
        gotomian();
        getJn();
        getpic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics SDK can track each visit to this
        // screen.
        MobclickAgent.onResume(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ExitApp");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Fetches banner data with a GET. Only a parsed response whose status is true updates MyUtil;
     * a failed or rejected request leaves the banner data and the hasbanner flag as they were.
     */
    private void getpic() {
        abHttpUtil.get("https://api.labour.example/laowu/gyb/getShowPic",
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Banner info = (Banner) AbJsonUtil.fromJson(content, Banner.class);
                        // The null check covers a body that fromJson could not turn into a Banner.
                        if (info != null && info.getStatus()) {
                            MyUtil.setBanner(info.getData());
                            MyUtil.setHasbanner(true);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                    }

                    @Override
                    public void onFinish() {
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onResume.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Posts a runnable with a 2000 ms delay on the looper of the thread that builds the Handler,
     * which is the main thread because onCreate calls this. After the delay it marks contacts
     * synced, notifies sync listeners and routes the user through initdata.
     */
    private void gotomian() {
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // The contact-synced flag is set and its listeners are told before any login
                // request is sent.
                DemoHelper.getInstance().getModel().setContactSynced(true);
                DemoHelper.getInstance().notifyContactsSyncListener(true);
                initdata();
            }
        }, 2000);
    }

    /**
     * Chooses the startup route from saved preferences. Without the saved-login marker it goes
     * straight to LoginActivity; otherwise it makes a silent login with stored data.
     */
    private void initdata() {
        // 10086 marks a saved login
        if (AbSharedUtil.getInt(this, "isLogin") != 10086) {
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Credentials are read from the "phone" and "psd" preference entries, and sysType is
            // fixed at 0 for this request.
            UserBean u = new UserBean();
            u.setUserTel(AbSharedUtil.getString(WelcomeActivity.this,
                    "phone"));
            u.setPassWord(AbSharedUtil.getString(WelcomeActivity.this,
                    "psd"));
            u.setSysType(0);
            String json = AbJsonUtil.toJson(u);
            // Assigned before the branch below because doLogin posts to theUri instead of taking
            // the address as an argument.
            theUri = "https://api.labour.example/laowu/gyb/workerWechatLogin";
            // A stored non-empty openId takes priority, and doLogin sends only that id. The
            // phone-and-password JSON is posted only when no openId is saved.
            if (!TextUtils.isEmpty(AbSharedUtil.getString(this, "openId"))) {
                doLogin(AbSharedUtil.getString(this, "openId"));
            } else {
                Login(json, "https://api.labour.example/laowu/gyb/workerlogin");
            }
        }
    }

    /**
     * Posts the credential JSON as the "gsonStr" form field to uri. The response handling mirrors
     * doLogin step for step, so a change to one callback usually needs the same change in the
     * other.
     */
    private void Login(String json, String uri) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        abHttpUtil.post(uri,
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // 获取数据成功会调用这里
                        UserBean bean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                        // A null parse result or a false status counts as a rejected login and
                        // goes to LoginActivity in the else branch.
                        if (bean != null && bean.getStatus()) {
                            // The stored "type" picks the profile: 1 reads the company fields, and
                            // any other value reads the worker fields.
                            if (AbSharedUtil.getInt(WelcomeActivity.this, "type") == 1) {
                                AbSharedUtil.putInt(WelcomeActivity.this, "companyId", bean.getData().getCompanyId());
                                AbSharedUtil.putString(WelcomeActivity.this, "photo", bean.getData().getCompanyPhoto());
                                AbSharedUtil.putString(WelcomeActivity.this, "name", bean.getData().getCompanyName());
                                AbSharedUtil.putString(WelcomeActivity.this, "phone",
                                        bean.getData().getUserTel());
                                AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                        bean.getData().getCompanyTel());
                                AbSharedUtil.putString(WelcomeActivity.this, "name1",
                                        bean.getData().getCompanyName());
                                AbSharedUtil.putString(WelcomeActivity.this, "person",
                                        bean.getData().getCompanyLinkPerson());
                                AbSharedUtil.putInt(WelcomeActivity.this, "isVerify",
                                        bean.getData().getIsVerify());
                                // A null or empty company name means the profile is unfinished, so
                                // the user goes to Perfectdata1Activity. The return then skips the
                                // analytics sign-in, the stopMsg flag, the authCode and
                                // login-marker writes, and HomePageActivity.
                                if (bean.getData().getCompanyName() == null || bean.getData().getCompanyName().equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(WelcomeActivity.this, Perfectdata1Activity.class);
                                    startActivity(intent);
                                    return;
                                } else {
                                    // When isVerify is 2, phone1, person and name1 written above
                                    // are overwritten with values from the company auth record. A
                                    // company with isVerify 1 keeps the values from getCompanyTel,
                                    // getCompanyLinkPerson and getCompanyName.
                                    if (bean.getData().getIsVerify() == 2) {
                                        AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                                bean.getData().getCompanyAuth().getCompanyTel());
                                        AbSharedUtil.putString(WelcomeActivity.this, "person",
                                                bean.getData().getCompanyAuth().getCompanyLinkPerson());
                                        AbSharedUtil.putString(WelcomeActivity.this, "name1",
                                                bean.getData().getCompanyAuth().getCompanyName());
                                    }
                                    // The numeric id is turned into a string for the analytics
                                    // sign-in; for example, companyId 42 becomes "42".
                                    MobclickAgent.onProfileSignIn(bean.getData().getCompanyId() + "");
                                }
                            } else {
                                AbSharedUtil.putInt(WelcomeActivity.this, "workerId", bean.getData().getWorkerId());
                                AbSharedUtil.putString(WelcomeActivity.this, "photo", bean.getData().getWorkerPhoto());
                                AbSharedUtil.putString(WelcomeActivity.this, "name", bean.getData().getWorkerName());
                                AbSharedUtil.putString(WelcomeActivity.this, "phone",
                                        bean.getData().getUserTel());
                                AbSharedUtil.putString(WelcomeActivity.this, "name1", bean.getData().getWorkerName());
                                // phone1 falls back to the account phone: a worker whose link tel
                                // is null or "" gets phone1 equal to getUserTel.
                                if (bean.getData().getWorkerLinkTel() != null && !(bean.getData().getWorkerLinkTel().equals(""))) {
                                    AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                            bean.getData().getWorkerLinkTel());
                                } else {
                                    AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                            bean.getData().getUserTel());
                                }
                                // Age is stored as text by concatenation, so an age of 30 is saved
                                // as "30".
                                AbSharedUtil.putString(WelcomeActivity.this, "age", bean.getData().getWorkerAge() + "");
                                AbSharedUtil.putInt(WelcomeActivity.this, "sex", bean.getData().getWorkerSex());
                                AbSharedUtil.putString(WelcomeActivity.this, "city", bean.getData().getServiceCity());
                                AbSharedUtil.putString(WelcomeActivity.this, "area", bean.getData().getServiceZone());
                                AbSharedUtil.putString(WelcomeActivity.this, "worktypeId", bean.getData().getWorkTypeId());
                                AbSharedUtil
                                        .putInt(WelcomeActivity.this, "isVerify",
                                                bean.getData().getIsVerify());
                                // Same completeness check as the company branch, using the worker
                                // name and Perfectdata2Activity, with the same early return.
                                if (bean.getData().getWorkerName() == null || bean.getData().getWorkerName().equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(WelcomeActivity.this, Perfectdata2Activity.class);
                                    startActivity(intent);
                                    return;
                                } else {
                                    // Workers with isVerify 2 get phone1 and name1 from the worker
                                    // auth record, replacing the link-tel or user-tel fallback
                                    // chosen above.
                                    if (bean.getData().getIsVerify() == 2) {
                                        AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                                bean.getData().getWorkerAuth().getWorkerLinkTel());
                                        AbSharedUtil.putString(WelcomeActivity.this, "name1",
                                                bean.getData().getWorkerAuth().getWorkerName());
                                    }
                                    MobclickAgent.onProfileSignIn(bean.getData().getWorkerId() + "");
                                }
                            }
                            // Reached only for a complete profile of either type. The "isLogin"
                            // marker written below is what initdata checks on the next start.
                            MyUtil.setIsStopMsg(bean.getData().getIsStopMsg());
                            AbSharedUtil.putString(WelcomeActivity.this, "authCode", bean.getData()
                                    .getAuthCode());
                            AbSharedUtil.putInt(WelcomeActivity.this, "isLogin", 10086);
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, HomePageActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onStart() {
                        // 开始执行前
                    }

                    @Override
                    public void onFinish() {
                        // 完成后调用，失败，成功，都要调用
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A network or server failure also goes to the login screen, so a failed
                        // request still moves the user off the splash screen.
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                });

    }

    /**
     * Caches the raw work-type response text under "workTypeJson" without parsing it or checking a
     * status. On failure nothing is written, and any text cached earlier stays in place.
     */
    private void getJn() {
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("https://api.labour.example/laowu/gyb/getworktype",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // 获取数据成功会调用这里
                        AbSharedUtil.putString(WelcomeActivity.this, "workTypeJson", content);
                    }

                    @Override
                    public void onStart() {
                        // 开始执行前
                    }

                    @Override
                    public void onFinish() {
                        // 完成后调用，失败，成功，都要调用
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                    }

                });

    }

    /**
     * Posts the saved openId as the "openid" form field to theUri, which initdata sets just before
     * calling here. The success, failure and navigation handling below mirrors Login.
     */
    private void doLogin(String openId) {
        AbRequestParams params = new AbRequestParams();
        params.put("openid",
                openId);
        abHttpUtil.post(theUri,
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // 获取数据成功会调用这里
                        UserBean bean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                        // Same acceptance rule as Login: a null parse result or a false status
                        // sends the user to LoginActivity.
                        if (bean != null && bean.getStatus()) {
                            if (AbSharedUtil.getInt(WelcomeActivity.this, "type") == 1) {
                                AbSharedUtil.putInt(WelcomeActivity.this, "companyId", bean.getData().getCompanyId());
                                AbSharedUtil.putString(WelcomeActivity.this, "photo", bean.getData().getCompanyPhoto());
                                AbSharedUtil.putString(WelcomeActivity.this, "name", bean.getData().getCompanyName());
                                AbSharedUtil.putString(WelcomeActivity.this, "phone",
                                        bean.getData().getUserTel());
                                AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                        bean.getData().getCompanyTel());
                                AbSharedUtil.putString(WelcomeActivity.this, "name1",
                                        bean.getData().getCompanyName());
                                AbSharedUtil.putString(WelcomeActivity.this, "person",
                                        bean.getData().getCompanyLinkPerson());
                                AbSharedUtil.putInt(WelcomeActivity.this, "isVerify",
                                        bean.getData().getIsVerify());
                                // Incomplete company profile: the user goes to
                                // Perfectdata1Activity, and the return comes before authCode and
                                // the login marker are rewritten.
                                if (bean.getData().getCompanyName() == null || bean.getData().getCompanyName().equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(WelcomeActivity.this, Perfectdata1Activity.class);
                                    startActivity(intent);
                                    return;
                                } else {
                                    // Verified companies (isVerify 2) take phone1, person and
                                    // name1 from the auth record instead of the base company
                                    // fields.
                                    if (bean.getData().getIsVerify() == 2) {
                                        AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                                bean.getData().getCompanyAuth
                                                        ().getCompanyTel());
                                        AbSharedUtil.putString(WelcomeActivity.this, "person",
                                                bean.getData().getCompanyAuth().getCompanyLinkPerson());
                                        AbSharedUtil.putString(WelcomeActivity.this, "name1",
                                                bean.getData().getCompanyAuth().getCompanyName());
                                    }
                                    MobclickAgent.onProfileSignIn(bean.getData().getCompanyId() + "");
                                }
                            } else {
                                AbSharedUtil.putInt(WelcomeActivity.this, "workerId", bean.getData().getWorkerId());
                                AbSharedUtil.putString(WelcomeActivity.this, "photo", bean.getData().getWorkerPhoto());
                                AbSharedUtil.putString(WelcomeActivity.this, "name", bean.getData().getWorkerName());
                                AbSharedUtil.putString(WelcomeActivity.this, "phone",
                                        bean.getData().getUserTel());
                                AbSharedUtil.putString(WelcomeActivity.this, "name1", bean.getData().getWorkerName());
                                // A null or empty link tel falls back to the account phone for
                                // phone1, as in Login.
                                if (bean.getData().getWorkerLinkTel() != null && !(bean.getData().getWorkerLinkTel().equals(""))) {
                                    AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                            bean.getData().getWorkerLinkTel());
                                } else {
                                    AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                            bean.getData().getUserTel());
                                }
                                AbSharedUtil.putString(WelcomeActivity.this, "age", bean.getData().getWorkerAge() + "");
                                AbSharedUtil.putInt(WelcomeActivity.this, "sex", bean.getData().getWorkerSex());
                                AbSharedUtil.putString(WelcomeActivity.this, "city", bean.getData().getServiceCity());
                                AbSharedUtil.putString(WelcomeActivity.this, "area", bean.getData().getServiceZone());
                                AbSharedUtil.putString(WelcomeActivity.this, "worktypeId", bean.getData().getWorkTypeId());
                                AbSharedUtil
                                        .putInt(WelcomeActivity.this, "isVerify",
                                                bean.getData().getIsVerify());
                                // Incomplete worker profile: the user goes to
                                // Perfectdata2Activity, and the later writes and HomePageActivity
                                // are skipped.
                                if (bean.getData().getWorkerName() == null || bean.getData().getWorkerName().equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(WelcomeActivity.this, Perfectdata2Activity.class);
                                    startActivity(intent);
                                    return;
                                } else {
                                    if (bean.getData().getIsVerify() == 2) {
                                        AbSharedUtil.putString(WelcomeActivity.this, "phone1",
                                                bean.getData().getWorkerAuth().getWorkerLinkTel());
                                        AbSharedUtil.putString(WelcomeActivity.this, "name1",
                                                bean.getData().getWorkerAuth().getWorkerName());
                                    }
                                    MobclickAgent.onProfileSignIn(bean.getData().getWorkerId() + "");
                                }
                            }
                            // Written only after the profile is found complete. As in Login, this
                            // is where the saved-login marker for the next start is stored.
                            MyUtil.setIsStopMsg(bean.getData().getIsStopMsg());
                            AbSharedUtil.putString(WelcomeActivity.this, "authCode", bean.getData()
                                    .getAuthCode());
                            AbSharedUtil.putInt(WelcomeActivity.this, "isLogin", 10086);
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, HomePageActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onStart() {
                        // 开始执行前
                    }

                    @Override
                    public void onFinish() {
                        // 完成后调用，失败，成功，都要调用
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A failure goes to LoginActivity, the same as in Login.
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                });

    }

}
