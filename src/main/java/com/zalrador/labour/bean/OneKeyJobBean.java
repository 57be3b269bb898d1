/*
 * A plain data holder for the home page reply, with private fields and getters but no setters or
 * constructors, so values arrive only through code that writes the private fields directly, such
 * as reflection. The reply nests as OneKeyJobBean, then data, then five lists of small static item
 * classes. Callers walk down that chain and read each item's getters. Only the recommended job and
 * recommended worker items are Serializable, so only those can travel on their own, for example as
 * Intent extras.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home page path "index": banners, notices, countrymen, recommended work and
 * recommended workers.
 */
public class OneKeyJobBean {

    /**
     * Stays false when the reply carries no status, because Java defaults boolean fields to false.
     */
    private boolean status;
    /**
     * Null unless something fills it, so callers must check it before reaching any list.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of these lists stays null, not empty, when the reply omits it. A caller looping
         * over one needs a null check.
         */
        private List<BannerListBean> bannerList;
        private List<NoticeListBean> noticeList;
        private List<FellowWorkerListBean> fellowWorkerList;
        private List<RecommedWorkListBean> recommedWorkList;
        private List<RecommendWrokerListBean> recommendWrokerList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        public List<FellowWorkerListBean> getFellowWorkerList() {
            return fellowWorkerList;
        }

        public List<RecommedWorkListBean> getRecommedWorkList() {
            return recommedWorkList;
        }

        public List<RecommendWrokerListBean> getRecommendWrokerList() {
            return recommendWrokerList;
        }

        public static class BannerListBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class NoticeListBean {

            /**
             * An absent id reads as 0, which is the Java default for int.
             */
            private int noticeId;
            private String title;

            public int getNoticeId() {
                return noticeId;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class FellowWorkerListBean {

            private String workerName;
            private String workerPhoto;
            private String workTypeName;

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

        /**
         * One recommended job. requireId is a String: WorkDetailsActivity casts the extra to
         * String.
         */
        public static class RecommedWorkListBean implements Serializable {

            private String requireId;
            private String workTypeName;
            /**
             * A double, so a value such as 300 reads back as 300.0 and needs formatting before
             * display.
             */
            private double averageSalary;
            /**
             * Plain int counts like this and readNum read as 0 when absent, which cannot be told
             * apart from a real zero.
             */
            private int workCycle;
            private String workStartTime;
            /**
             * A String, unlike the numeric fields around it, so its value is shown as sent.
             */
            private String balanceType;
            private String workAddress;
            private String companyLinkPerson;
            private String companyTel;
            private String companyPhoto;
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

            public String getCompanyTel() {
                return companyTel;
            }

            public String getCompanyPhoto() {
                return companyPhoto;
            }

            public int getReadNum() {
                return readNum;
            }
        }

        /**
         * One recommended worker. Serializable because WorkersDetailActivity receives it in an
         * Intent.
         */
        public static class RecommendWrokerListBean implements Serializable {

            /**
             * An int here while the job item's requireId is a String, so the two ids are read and
             * passed in different forms.
             */
            private int workerId;
            private String workerName;
            private String userTel;
            private String workerPhoto;
            private String workTypeName;
            private int workingYears;
            /**
             * Named balance here but balanceType in the job item. Code reading both kinds must use
             * the matching getter.
             */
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

            public String getUserTel() {
                return userTel;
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
