/*
 * Process-wide store in which every field and method is static, so one set of values is shared by
 * all callers and each setter overwrites the previous value with no validation. It holds two
 * coordinates, address parts, a fee, an int flag, an image string, a banner list with its own
 * boolean flag, and an int named wherego. No method links the banner list to hasbanner, so callers
 * must keep the two in step themselves.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class MyUtil {
    /**
     * Primitive doubles start at 0.0, so an unset position reads as 0, 0 rather than null.
     */
    private static double lng,lat;//定位的经纬度
    private static String address,qu,city,code;//当前地址/区/市/区code 码
    /**
     * fee and isStopMsg are primitives and read 0 until set.
     */
    private static double fee;//费用
    private static int isStopMsg;//是否接收推送
    private static String aboutUsImage ;//关于我们
    /**
     * Banner is used without an import, so it lives in this package; the list reference is stored
     * and returned as given.
     */
    private static List<Banner> banner;
    /**
     * Explicitly false, matching the boolean default; setBanner never changes it.
     */
    private static boolean hasbanner=false;
    /**
     * Starts at 0, and only setWherego changes it.
     */
    private static int wherego=0;
    public static String getAboutUsImage() {
        return aboutUsImage;
    }

    public static void setAboutUsImage(String aboutUsImage) {
        MyUtil.aboutUsImage = aboutUsImage;
    }

    public static int getIsStopMsg() {
        return isStopMsg;
    }

    public static void setIsStopMsg(int isStopMsg) {
        MyUtil.isStopMsg = isStopMsg;
    }

    public static double getFee() {
        return fee;
    }

    public static void setFee(double fee) {
        MyUtil.fee = fee;
    }


    public static String getQu() {
        return qu;
    }

    public static void setQu(String qu) {
        MyUtil.qu = qu;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        MyUtil.address = address;
    }

    public static double getLat() {
        return lat;
    }

    public static void setLat(double lat) {
        MyUtil.lat = lat;
    }

    public static double getLng() {
        return lng;
    }

    public static void setLng(double lng) {
        MyUtil.lng = lng;
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String code) {
        MyUtil.code = code;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        MyUtil.city = city;
    }

    public static List<Banner> getBanner() {
        return banner;
    }

    public static void setBanner(List<Banner> banner) {
        MyUtil.banner = banner;
    }

    public static boolean isHasbanner() {
        return hasbanner;
    }

    public static void setHasbanner(boolean hasbanner) {
        MyUtil.hasbanner = hasbanner;
    }

    public static int getWherego() {
        return wherego;
    }

    public static void setWherego(int wherego) {
        MyUtil.wherego = wherego;
    }
}
