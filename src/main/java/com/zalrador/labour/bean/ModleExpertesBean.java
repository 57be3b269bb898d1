/*
 * Holds the reply of an expert list. The entries sit one level down, in data.expertsList, not in
 * data itself. Only the innermost ExpertsListBean is Serializable; the reply and DataBean are not,
 * so a single expert can go into an Intent but the whole reply cannot.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the expert list of one type. ExpertsListBean is Serializable because the list hands
 * it to ModleExpertDetailActivity in the Intent.
 */
public class ModleExpertesBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ExpertsListBean> expertsList;

        public List<ExpertsListBean> getExpertsList() {
            return expertsList;
        }

        /**
         * Being a static nested class, it holds no reference to DataBean or the reply, so
         * serializing it takes only its own fields: Strings and one int.
         */
        public static class ExpertsListBean implements Serializable {

            /**
             * worker_id is a String here, though GetMessageLoginBean holds workerId as an int, so
             * comparing the two needs a conversion.
             */
            private String worker_id;
            private String experts_name;
            private String workerPhoto;
            private String company;
            private String title;
            private String good;
            private String job_year;
            /**
             * buy_count is the only numeric field; it defaults to 0 when the reply leaves it out.
             */
            private int buy_count;

            public String getWorker_id() {
                return worker_id;
            }

            public String getExperts_name() {
                return experts_name;
            }

            public String getWorkerPhoto() {
                return workerPhoto;
            }

            public String getCompany() {
                return company;
            }

            public String getTitle() {
                return title;
            }

            public String getGood() {
                return good;
            }

            public String getJob_year() {
                return job_year;
            }

            public int getBuy_count() {
                return buy_count;
            }
        }
    }
}
