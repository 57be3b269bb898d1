package com.zalrador.labour.bean;

import java.util.List;

/**
 * Data of api/Experts/qryExpertsInfoById: entry 0 the expert, entry 1 its priceList.
 * ModleExpertDetailActivity turns the parsed list back into JSON, so the fields it reads are kept.
 */
public class ExpertDetailPriceBean {

    public static class DataBean {

        private String company;
        private String workerName;
        private String title;
        private String job_year;
        private String good;
        private String worker_id;
        /**
         * Private fields without getters still matter, because Gson writes them back out when the
         * list is turned into JSON.
         */
        private List<PriceListBean> priceList;

        public static class PriceListBean {

            private String type_id;
            private String type_name;
            private String content;
            private String price;

            public String getContent() {
                return content;
            }
        }
    }
}
