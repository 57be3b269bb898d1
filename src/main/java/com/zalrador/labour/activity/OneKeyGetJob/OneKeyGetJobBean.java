package com.zalrador.labour.activity.OneKeyGetJob;

import com.zalrador.labour.bean.OneKeyJobBean;

import java.util.List;

/**
 * Reply of the path "index" as the find-work and find-workers screens read it. Its items are the
 * home page's (OneKeyJobBean), Serializable because the lists hand them to the detail screens.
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

        /**
         * The item classes are subclasses that add nothing, so each item can be passed wherever
         * the home page's OneKeyJobBean item type is expected.
         */
        private List<RecommedWorkListBean> recommedWorkList;
        private List<RecommendWrokerListBean> recommendWrokerList;

        public List<RecommedWorkListBean> getRecommedWorkList() {
            return recommedWorkList;
        }

        public List<RecommendWrokerListBean> getRecommendWrokerList() {
            return recommendWrokerList;
        }

        /** The same recommended job as the home page's. */
        public static class RecommedWorkListBean extends OneKeyJobBean.DataBean.RecommedWorkListBean {
        }

        /** The same recommended worker as the home page's. */
        public static class RecommendWrokerListBean extends OneKeyJobBean.DataBean.RecommendWrokerListBean {
        }
    }
}
