/*
 * Constant string keys for tokens, login state and an OpenID, plus a spName value, shared so every
 * caller uses the same spellings.
 */
package com.zalrador.labour.utils;

public class PrefParams {
    /**
     * Each constant is a fixed key string; changing one means values stored or read under the old
     * spelling are no longer found.
     */
    public static final String IS_AUTH_LOGIN = "is_auth_login";
    public static final String CODE = "code";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String WXOPENID = "wxopenid";
    /**
     * 微信配置参数
     */

    public final static String spName = "WX_SP";
}
