package com.zalrador.labour.bean;

/**
 * Data of the addLikes reply for a circle post.
 */
public class CircleNewsDianZanBean {

    public static class DataBean {

        /**
         * The only field read here; Gson leaves it false when it is missing.
         */
        private boolean likesStatus;

        public boolean isLikesStatus() {
            return likesStatus;
        }
    }
}
