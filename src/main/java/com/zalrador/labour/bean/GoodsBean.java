/*
 * Holds one goods entry for the list and the detail screen. Every field is a String or an int, so
 * the whole object serializes with Java's default mechanism. readNum is the only field with a
 * setter; all other values stay as parsed.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;

/**
 * One goods entry of the rent / second-hand market (api/rent/list, getRentDetail). Serializable
 * because the list hands it to GoodsDetailsActivity in the Intent.
 */
public class GoodsBean implements Serializable {

    private int id;
    private String prodName;
    /**
     * price is kept as a String, so it is shown as given and is never parsed as a number here.
     */
    private String price;
    private String distribution;
    private String contacts;
    private String telphone;
    private String address;
    private String prodexplain;
    private String spec;
    /**
     * All of the entry's pictures are held in one String.
     */
    private String photoUrls;
    private int readNum;
    private String updatetime;

    public int getId() {
        return id;
    }

    public String getProdName() {
        return prodName;
    }

    public String getPrice() {
        return price;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getContacts() {
        return contacts;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getAddress() {
        return address;
    }

    public String getProdexplain() {
        return prodexplain;
    }

    public String getSpec() {
        return spec;
    }

    public String getPhotoUrls() {
        return photoUrls;
    }

    public int getReadNum() {
        return readNum;
    }

    /**
     * The only writable field, so the view count on the copy held in memory can be changed without
     * fetching the entry again.
     */
    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
