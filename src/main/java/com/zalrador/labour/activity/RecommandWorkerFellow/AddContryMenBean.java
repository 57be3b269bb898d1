/*
 * Holds a parsed reply: a status flag and a list of titled groups. Each group pairs one title with
 * its own list of workers. Each worker is given by id, name, photo and work type name, all read
 * through getters only.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import java.util.List;

/**
 * Reply of qryRecommendCountrymenList: groups of countrymen, each with a title and its list.
 */
public class AddContryMenBean {

    private boolean status;
    /**
     * A list of groups, not of workers; the workers are one level deeper, in each group's list.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One worker entry. workerPhoto is a String in whatever form the reply gives it.
         */
        public static class ListBean {

            private String workerId;
            private String workerName;
            private String workerPhoto;
            private String workTypeName;

            public String getWorkerId() {
                return workerId;
            }

            public String getWorkerName() {
                return workerName;
            }

            public String getWorkerPhoto() {
                return workerPhoto;
            }

            public String getWorkTypeName() {
                return workTypeName;
            }
        }
    }
}
