/*
 * WeChat pay settings: the app id, the merchant number and the fixed package value used in pay
 * requests.
 */
package com.zalrador.labour.wxapi.util;

public class WeiXinConstants {

    //微信Appid
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //支付请求的package值
    public static final String PACKAGE_VALUE = "Sign=WXPay";
    //商户号
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";


}
