package com.zalrador.labour.activity.OneKeyGetJob;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the path "index" as the find-work and find-workers screens read it. Both item types
 * are Serializable because the lists hand them to the detail screens in the Intent.
 */
public class OneKeyGetJobBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecommedWorkListBean> recommedWorkList;
        private List<RecommendWrokerListBean> recommendWrokerList;

        public List<RecommedWorkListBean> getRecommedWorkList() {
            return recommedWorkList;
        }

        public List<RecommendWrokerListBean> getRecommendWrokerList() {
            return recommendWrokerList;
        }

        public static class RecommedWorkListBean implements Serializable {

            private String requireId;
            private String workTypeName;
            private double averageSalary;
            private int workCycle;
            private String workStartTime;
            private String balanceType;
            private String workAddress;
            private String companyLinkPerson;
            private int readNum;

            public String getRequireId() {
                return requireId;
            }

            public String getWorkTypeName() {
                return workTypeName;
            }

            public double getAverageSalary() {
                return averageSalary;
            }

            public int getWorkCycle() {
                return workCycle;
            }

            public String getWorkStartTime() {
                return workStartTime;
            }

            public String getBalanceType() {
                return balanceType;
            }

            public String getWorkAddress() {
                return workAddress;
            }

            public String getCompanyLinkPerson() {
                return companyLinkPerson;
            }

            public int getReadNum() {
                return readNum;
            }
        }

        public static class RecommendWrokerListBean implements Serializable {

            private int workerId;
            private String workerName;
            private String workerPhoto;
            private String workTypeName;
            private int workingYears;
            private String balance;
            private String workingType;
            private String serviceCity;
            private String serviceZone;

            public int getWorkerId() {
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

            public int getWorkingYears() {
                return workingYears;
            }

            public String getBalance() {
                return balance;
            }

            public String getWorkingType() {
                return workingType;
            }

            public String getServiceCity() {
                return serviceCity;
            }

            public String getServiceZone() {
                return serviceZone;
            }
        }
    }
}
