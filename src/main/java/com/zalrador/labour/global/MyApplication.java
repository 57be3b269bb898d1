package com.zalrador.labour.global;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zalrador.labour.chatui.DemoHelper;
import com.zalrador.labour.wxapi.util.WeiXinConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

/**
 * The app's Application. It keeps the application context and the WeChat API for the screens that
 * use them statically, and starts the chat, push and share SDKs once.
 */
public class MyApplication extends Application {

    public static Context applicationContext;
    // 微信支付
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because DemoHelper.init below receives it.
        applicationContext = getApplicationContext();

        api = WXAPIFactory.createWXAPI(this, WeiXinConstants.APP_ID);
        // Created and registered once here, before any screen can use api.
        api.registerApp(WeiXinConstants.APP_ID);

        // 环信
        DemoHelper.getInstance().init(applicationContext);
        // 极光推送
        JPushInterface.init(this);
        // 友盟分享
        UMShareAPI.get(this);
    }
}
