package com.zalrador.labour.bean;

/**
 * Data of the WeChat login reply (ApiService.getWechatInfo); nothing reads its fields.
 */
public class WechatLoginSuccessBean {
}
