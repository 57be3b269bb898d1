package com.zalrador.labour.utils;

import com.zalrador.labour.base.ApiService;

/**
 * Builds the address of an image stored on the server.
 */
public class ImgUtils {

    /**
     * A full http(s) address is returned as it is; a relative path is put under ApiService.HOST.
     * Null or "" gives "", which makes the image loaders show their error picture.
     */
    public static String setImgUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // The leading slash is dropped, so "/a.jpg" and "a.jpg" give the same address.
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        return ApiService.HOST + url;
    }
}
