package com.zalrador.labour.bean;

/**
 * Data of api/Experts/qryExpertsInfoById; PriceListBean is one entry of its price list.
 */
public class ExpertDetailPriceBean {

    public static class DataBean {

        public static class PriceListBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
