/*
 * Runs WeChat sign-in as a short-lived activity with no layout of its own. onCreate asks the share
 * SDK for the WeChat account, authListener hands the openid to doLogin, and doLogin posts it to
 * the server. A recognised account goes through saveUser, which stores the profile in shared
 * preferences, signs in to chat and push, and finishes with result 110. An unrecognised one opens
 * BindAccountActivity and relays its result. A failed or cancelled authorisation, or a failed
 * request, closes the activity without setting a result.
 */
package com.zalrador.labour.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.activity.BindAccountActivity;
import com.zalrador.labour.activity.Perfectdata1Activity;
import com.zalrador.labour.activity.Perfectdata2Activity;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * WeChat sign-in, started from the login screen's WeChat button. It asks the share SDK for the
 * WeChat account, then signs in with its openid. A known account is saved as the login screen
 * saves one and the result 110 sends the login screen on to the home page; an unknown one goes to
 * BindAccountActivity, whose 110 is passed back the same way.
 */
public class WXLoginActivity extends BaseActivity {

    /**
     * Used both to start this activity and to start BindAccountActivity; onActivityResult relies
     * on the latter to recognise a bind result.
     */
    private static final int REQUEST_CODE = 110;

    /**
     * Filled when authorisation completes and read again in saveUser, so the stored openId matches
     * the one just sent.
     */
    private String openId;

    public static void actionStart(Activity activity) {
        activity.startActivityForResult(new Intent(activity, WXLoginActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 10000 ms, so the sign-in request gives up after ten seconds.
        abHttpUtil.setTimeout(10000);
        // The authorisation result arrives asynchronously in authListener; nothing else happens on
        // this screen until then.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            openId = data.get("openid");
            doLogin(openId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    private void doLogin(final String openId) {
        AbRequestParams params = new AbRequestParams();
        params.put("openid", openId);
        abHttpUtil.post("https://labour.example/laowu/gyb/workerWechatLogin", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // A response that does not parse leaves userBean null, which falls into the bind
                // branch without a toast.
                UserBean userBean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                // A true status means the openid is already linked to an account.
                if (userBean != null && userBean.getStatus()) {
                    saveUser(userBean.getData());
                } else {
                    if (userBean != null) {
                        AbToastUtil.showToast(WXLoginActivity.this, userBean.getInfo());
                    }
                    // 未绑定账号
                    startActivityForResult(new Intent(WXLoginActivity.this, BindAccountActivity.class)
                            .putExtra("type", "" + AbSharedUtil.getInt(WXLoginActivity.this, "type"))
                            .putExtra("openId", openId), REQUEST_CODE);
                }
            }

            @Override
            public void onStart() {
                // Shown for the whole request and dismissed in onFinish; outside taps cannot close
                // it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A network failure closes the activity without offering to bind.
                AbToastUtil.showToast(WXLoginActivity.this, error.getMessage());
                finish();
            }
        });
    }

    /**
     * Saves the signed-in account under the same keys as the login screen.
     */
    private void saveUser(UserBean data) {
        // type was stored before this screen; 1 takes the company branch, any other value the
        // worker branch, and each side writes its own id key.
        if (AbSharedUtil.getInt(this, "type") == 1) {
            // Chat accounts use a hyphen prefix, e.g. company 42 signs in as c-42, while the push
            // alias below uses an underscore, c_42.
            emclientLogin("c-" + data.getCompanyId());
            AbSharedUtil.putInt(this, "companyId", data.getCompanyId());
            AbSharedUtil.putString(this, "photo", data.getCompanyPhoto());
            AbSharedUtil.putString(this, "name", data.getCompanyName());
            AbSharedUtil.putString(this, "phone", data.getUserTel());
            AbSharedUtil.putString(this, "phone1", data.getCompanyTel());
            AbSharedUtil.putString(this, "name1", data.getCompanyName());
            AbSharedUtil.putString(this, "person", data.getCompanyLinkPerson());
            AbSharedUtil.putInt(this, "isVerify", data.getIsVerify());
            // An empty company name means the profile is unfinished: the completion page opens and
            // this screen finishes with no result, so authCode, openId and isLogin are not saved.
            if (data.getCompanyName() == null || data.getCompanyName().equals("")) {
                startActivity(new Intent(this, Perfectdata1Activity.class));
                finish();
                return;
            }
            // Verified accounts (2) take phone1, person and name1 from the verification record,
            // replacing the values written above.
            if (data.getIsVerify() == 2) {
                AbSharedUtil.putString(this, "phone1", data.getCompanyAuth().getCompanyTel());
                AbSharedUtil.putString(this, "person", data.getCompanyAuth().getCompanyLinkPerson());
                AbSharedUtil.putString(this, "name1", data.getCompanyAuth().getCompanyName());
            }
            JPushInterface.setAliasAndTags(getApplicationContext(), "c_" + data.getCompanyId(), null, mAliasCallback);
            MobclickAgent.onProfileSignIn("" + data.getCompanyId());
        } else {
            emclientLogin("w-" + data.getWorkerId());
            AbSharedUtil.putInt(this, "workerId", data.getWorkerId());
            AbSharedUtil.putString(this, "photo", data.getWorkerPhoto());
            AbSharedUtil.putString(this, "name", data.getWorkerName());
            AbSharedUtil.putString(this, "phone", data.getUserTel());
            AbSharedUtil.putString(this, "name1", data.getWorkerName());
            // phone1 falls back to the sign-in phone when no contact phone is set.
            if (data.getWorkerLinkTel() != null && !data.getWorkerLinkTel().equals("")) {
                AbSharedUtil.putString(this, "phone1", data.getWorkerLinkTel());
            } else {
                AbSharedUtil.putString(this, "phone1", data.getUserTel());
            }
            // Age is stored as text, e.g. 35 becomes "35".
            AbSharedUtil.putString(this, "age", data.getWorkerAge() + "");
            AbSharedUtil.putInt(this, "sex", data.getWorkerSex());
            AbSharedUtil.putString(this, "city", data.getServiceCity());
            AbSharedUtil.putString(this, "area", data.getServiceZone());
            AbSharedUtil.putString(this, "worktypeId", data.getWorkTypeId());
            AbSharedUtil.putInt(this, "isVerify", data.getIsVerify());
            if (data.getWorkerName() == null || data.getWorkerName().equals("")) {
                startActivity(new Intent(this, Perfectdata2Activity.class));
                finish();
                return;
            }
            if (data.getIsVerify() == 2) {
                AbSharedUtil.putString(this, "phone1", data.getWorkerAuth().getWorkerLinkTel());
                AbSharedUtil.putString(this, "name1", data.getWorkerAuth().getWorkerName());
            }
            JPushInterface.setAliasAndTags(getApplicationContext(), "w_" + data.getWorkerId(), null, mAliasCallback);
            MobclickAgent.onProfileSignIn("" + data.getWorkerId());
        }
        // Reached only when the profile is complete; these keys are written for both account
        // kinds.
        MyUtil.setIsStopMsg(data.getIsStopMsg());
        AbSharedUtil.putString(this, "authCode", data.getAuthCode());
        AbSharedUtil.putString(this, "openId", openId);
        AbSharedUtil.putInt(this, "isLogin", 10086);
        // 110 is what the login screen waits for to move on to the home page.
        setResult(110);
        finish();
    }

    private void emclientLogin(String name) {
        // Runs asynchronously and saveUser goes on without waiting, so result 110 is set even if
        // chat sign-in fails, which is only logged.
        EMClient.getInstance().login(name, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads saved groups and conversations into memory once the chat session exists.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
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

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success; only then is tagsuccess recorded.
            if (code == 0) {
                AbSharedUtil.putInt(WXLoginActivity.this, "tagsuccess", 10086);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the share SDK can receive its own authorisation result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any result from BindAccountActivity, success 110 or a cancel, is relayed unchanged and
        // this screen closes.
        if (requestCode == REQUEST_CODE) {
            // 绑定成功 (110) 时交给登录页跳转首页
            setResult(resultCode);
            finish();
        }
    }
}
