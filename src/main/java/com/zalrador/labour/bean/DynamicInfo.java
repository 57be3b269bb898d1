/*
 * Holds a dynamic as parsed, with nested types for its comments and praises. The counts
 * praiseCount and commenetCount are fields of their own, apart from the two lists, and both have
 * setters, so a count can change without its list changing. The list getters return the fields
 * themselves, not copies, so anything added to a returned list is added to this object. The
 * comment type has setters for every field, so a comment can also be built in code rather than
 * only parsed.
 */
package com.zalrador.labour.bean;

import java.util.List;

/**
 * One workmate dynamic (api/workmateDynamic/list and detail) with its pictures, comments and
 * praises.
 */
public class DynamicInfo {

    private int noticeId;
    private int userId;
    private String workerName;
    private String userPhoto;
    private String content;
    private String createDatetime;
    private List<String> imageList;
    private int isLike;
    private int praiseCount;
    /**
     * This count is stored apart from noticeCommentVOList, so it need not equal that list's size.
     * For example, a dynamic could report 12 comments while carrying only 3 in the list.
     */
    private int commenetCount;
    private List<NoticeCommentVOListBean> noticeCommentVOList;
    private List<NoticePraiseVOsBean> noticePraiseVOs;

    public int getNoticeId() {
        return noticeId;
    }

    public int getUserId() {
        return userId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Sets only the number, so noticePraiseVOs stays as it was and its size can differ from this
     * count afterwards.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommenetCount() {
        return commenetCount;
    }

    public void setCommenetCount(int commenetCount) {
        this.commenetCount = commenetCount;
    }

    /**
     * The list returned is the stored list itself, so adding a comment to it changes this dynamic;
     * commenetCount still has to be raised on its own.
     */
    public List<NoticeCommentVOListBean> getNoticeCommentVOList() {
        return noticeCommentVOList;
    }

    public List<NoticePraiseVOsBean> getNoticePraiseVOs() {
        return noticePraiseVOs;
    }

    /**
     * One comment: userId/workerName wrote it, toUserId/toWorkerName is the one answered (0 for
     * a comment on the dynamic itself).
     */
    public static class NoticeCommentVOListBean {

        private int noticeId;
        private int userId;
        private String workerName;
        private int toUserId;
        private String toWorkerName;
        private String commentContent;
        /**
         * commentTime has a setter but no getter, so this class never hands the value back out.
         */
        private long commentTime;

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public String getToWorkerName() {
            return toWorkerName;
        }

        public void setToWorkerName(String toWorkerName) {
            this.toWorkerName = toWorkerName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }
    }

    /**
     * One praise: the user who gave it.
     */
    public static class NoticePraiseVOsBean {

        /**
         * A praise keeps only the giver's id, with no name.
         */
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
