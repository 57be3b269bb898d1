/*
 * Two public fields, an int id and a String title, and nothing more.
 */
package com.zalrador.labour.bean;

public class NoticeBean {


    /**
     * noticeId : 249
     * title : 电风扇很给力
     */

    public int noticeId;
    public String title;

}
