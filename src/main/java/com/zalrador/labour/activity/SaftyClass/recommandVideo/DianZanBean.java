package com.zalrador.labour.activity.SaftyClass.recommandVideo;

/**
 * Reply of addLikes for a video: whether it is now liked and its like count.
 */
public class DianZanBean {

    /**
     * status reports the call itself; whether the video is now liked is data.likesStatus.
     */
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean likesStatus;
        private int likesNum;

        public boolean isLikesStatus() {
            return likesStatus;
        }

        public int getLikesNum() {
            return likesNum;
        }
    }
}
