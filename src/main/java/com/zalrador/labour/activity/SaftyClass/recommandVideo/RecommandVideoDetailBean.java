/*
 * Read-only mapping of a video's detail reply. status gives the outcome, and data groups three
 * lists. The first holds menu entries as id/title pairs, the second holds related videos with id,
 * title, video and cover addresses, and the third holds comments with the author's name and photo,
 * the text, the creation time and a like count. Every list getter returns the field as is, which
 * is null when the reply lacked it.
 */
package com.zalrador.labour.activity.SaftyClass.recommandVideo;

import java.util.List;

/**
 * Reply of qryVideoInfo: the vote menu, related videos and hot comments of a video.
 */
public class RecommandVideoDetailBean {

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
         * Each entry pairs a menuId with the menuTitle to display; the id is what identifies the
         * choice.
         */
        private List<MenuListBean> menuList;
        /**
         * Entries carry only what a related-video row needs, with no counters unlike the list
         * reply's DataBean.
         */
        private List<RecommendVideoListBean> recommendVideoList;
        /**
         * Each entry is one comment; its author is given by name and photo address, not by an id.
         */
        private List<DiscussListBean> discussList;

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public List<RecommendVideoListBean> getRecommendVideoList() {
            return recommendVideoList;
        }

        public List<DiscussListBean> getDiscussList() {
            return discussList;
        }

        public static class MenuListBean {

            private String menuId;
            private String menuTitle;

            public String getMenuId() {
                return menuId;
            }

            public String getMenuTitle() {
                return menuTitle;
            }
        }

        public static class RecommendVideoListBean {

            private String videoId;
            private String titleName;
            private String videoUrl;
            private String imgUrl;

            public String getVideoId() {
                return videoId;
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
        }

        public static class DiscussListBean {

            private String workerName;
            private String workerPhoto;
            private String discussContext;
            /**
             * Kept as the reply's raw string and never parsed here, so any formatting for display
             * is up to the reader.
             */
            private String createdDate;
            /**
             * A primitive int, so a missing count reads as 0.
             */
            private int likeCount;

            public String getWorkerName() {
                return workerName;
            }

            public String getWorkerPhoto() {
                return workerPhoto;
            }

            public String getDiscussContext() {
                return discussContext;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public int getLikeCount() {
                return likeCount;
            }
        }
    }
}
