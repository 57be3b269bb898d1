/*
 * Holds the reply as parsed, with the posts as nested objects. Every field is read through a
 * getter, and likesNum is the only one with a setter, so the like count is the only value that can
 * be changed after parsing.
 */
package com.zalrador.labour.bean;

import java.util.List;

/**
 * Reply of the workers' circle post list; each DataBean is one post.
 */
public class CirclePicNewsBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String postId;
        private String workerName;
        private String workerPhoto;
        private String context_text;
        private String imageUrls;
        private String createdDate;
        /**
         * isLike is an int flag, not a boolean.
         */
        private int isLike;
        private int likesNum;

        public String getPostId() {
            return postId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public String getContext_text() {
            return context_text;
        }

        /**
         * All the post's pictures are held in one String, unlike DynamicInfo, which keeps a List
         * of image strings.
         */
        public String getImageUrls() {
            return imageUrls;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikesNum() {
            return likesNum;
        }

        /**
         * Changes only the stored count; nothing here touches isLike, so the two are kept in step
         * by the caller.
         */
        public void setLikesNum(int likesNum) {
            this.likesNum = likesNum;
        }
    }
}
