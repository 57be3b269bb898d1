/*
 * Extends BaseBean with a public list of NoticeBean entries as data.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class NoticeBeanRes extends BaseBean {

    public List<NoticeBean> data;

}
