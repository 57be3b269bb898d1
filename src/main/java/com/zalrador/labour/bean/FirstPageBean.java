package com.zalrador.labour.bean;

/**
 * Home page data; the home fragments only declare lists of its notice entries.
 */
public class FirstPageBean {

    public static class DataBean {

        /**
         * Has no fields, so Gson parses any notice into an empty object.
         */
        public static class NoticeListBean {
        }
    }
}
