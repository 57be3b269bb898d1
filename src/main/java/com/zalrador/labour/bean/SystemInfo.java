/*
 * Holds app settings on top of BaseBean as strings. These are a share URI, two install-path and
 * version pairs (one pair prefixed seller), an info id, a telephone number and an about-us image.
 * Setters store each value as given and getters return it unchanged.
 */
package com.zalrador.labour.bean;

public class SystemInfo extends BaseBean {

    private String androidShareUri;

    private String sellerInstallPathForAndroid;

    private String sellerVersionForAndroid;


    private String systemInfoId;

    private String telephone;

    private String aboutUsImage;

    /**
     * These accessors sit above their fields. Java resolves fields anywhere in the class body, so
     * declaration order here has no effect.
     */
    public String getInstallPathForAndroid() {
        return installPathForAndroid;
    }

    public void setInstallPathForAndroid(String installPathForAndroid) {
        this.installPathForAndroid = installPathForAndroid;
    }

    private String installPathForAndroid;

    /**
     * Its counterpart is sellerVersionForAndroid; the two version strings are separate fields and
     * are never compared or combined here.
     */
    public String getSystemVersionForAndroid() {
        return systemVersionForAndroid;
    }

    public void setSystemVersionForAndroid(String systemVersionForAndroid) {
        this.systemVersionForAndroid = systemVersionForAndroid;
    }

    private String systemVersionForAndroid;


    public String getSystemInfoId() {
        return systemInfoId;
    }

    public void setSystemInfoId(String systemInfoId) {
        this.systemInfoId = systemInfoId;
    }


    public String getAboutUsImage() {
        return aboutUsImage;
    }

    public void setAboutUsImage(String aboutUsImage) {
        this.aboutUsImage = aboutUsImage;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSellerInstallPathForAndroid() {
        return sellerInstallPathForAndroid;
    }

    public void setSellerInstallPathForAndroid(String sellerInstallPathForAndroid) {
        this.sellerInstallPathForAndroid = sellerInstallPathForAndroid;
    }

    public String getSellerVersionForAndroid() {
        return sellerVersionForAndroid;
    }

    public void setSellerVersionForAndroid(String sellerVersionForAndroid) {
        this.sellerVersionForAndroid = sellerVersionForAndroid;
    }

    public String getAndroidShareUri() {
        return androidShareUri;
    }

    public void setAndroidShareUri(String androidShareUri) {
        this.androidShareUri = androidShareUri;
    }


    /**
     * Same type as its holder, so values may sit on this object or on the one returned by getData.
     * getData on that nested object returns null unless set.
     */
    private SystemInfo data;

    public SystemInfo getData() {
        return data;
    }

    public void setData(SystemInfo data) {
        this.data = data;
    }

}
