/*
 * Read-only mapping of the video list reply. status tells whether the call succeeded, and data
 * holds one DataBean per video. Each entry has ids, the poster's name, a title, video and cover
 * addresses, and four counters. Nothing here has setters, so values come only from the object that
 * fills the fields.
 */
package com.zalrador.labour.activity.SaftyClass.recommandVideo;

import java.util.List;

/**
 * Reply of the safety class video list; each DataBean is one video.
 */
public class RecommandVideoBean {

    private boolean status;
    /**
     * Stays null when the reply has no list, so callers must check before iterating.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String videoId;
        private String workerId;
        private String workerName;
        private String titleName;
        private String videoUrl;
        private String imgUrl;
        /**
         * The counters are primitive ints, so a count absent from the reply reads as 0, not null.
         */
        private int likesCount;
        private int messageCount;
        private int readCount;
        private int shareCount;

        public String getVideoId() {
            return videoId;
        }

        public String getWorkerId() {
            return workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getShareCount() {
            return shareCount;
        }
    }
}
