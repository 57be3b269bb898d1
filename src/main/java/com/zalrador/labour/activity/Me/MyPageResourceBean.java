/*
 * Holds a parsed server reply in a mutable envelope: a status flag, a request code, an info text,
 * an untyped msg and one nested DataBean payload. Every payload value, counts and check flags
 * included, is kept as a String, so callers parse or compare text rather than read numbers or
 * booleans.
 */
package com.zalrador.labour.activity.Me;

public class MyPageResourceBean {

    /**
     * Stays null when the reply carries no payload, so callers check it before reading any
     * DataBean field.
     */
    private DataBean data;
    private String reqCode;
    private String info;
    /**
     * A primitive, so a reply without a status value reads as false, the same as an explicit
     * failure.
     */
    private boolean status;
    /**
     * Typed as Object so a value of any shape can land here; a caller must test its runtime type
     * before casting.
     */
    private Object msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Nested payload; each field pairs with a plain getter and setter, and nothing is checked or
     * converted on the way in or out.
     */
    public static class DataBean {

        private String userTel;
        private String isPerfect;
        private String type;
        /**
         * Count fields such as this one are strings, so a numeric use must parse them and handle
         * null or non-numeric text.
         */
        private String doCardCount;
        private String notAddFriend;
        private String sameWorkerCount;
        private String workerName;
        /**
         * The underscore is kept in both the field and its accessors, so renaming either changes
         * the property name that any name-based mapping would use.
         */
        private String company_check;
        private String fellowWorkerCount;
        private String workerPhoto;
        private String experts_check;


        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public void setWorkerPhoto(String workerPhoto) {
            this.workerPhoto = workerPhoto;
        }

        public String getFellowWorkerCount() {
            return fellowWorkerCount;
        }

        public void setFellowWorkerCount(String fellowWorkerCount) {
            this.fellowWorkerCount = fellowWorkerCount;
        }

        public String getCompany_check() {
            return company_check;
        }

        public void setCompany_check(String company_check) {
            this.company_check = company_check;
        }

        public String getIsPerfect() {
            return isPerfect;
        }

        public void setIsPerfect(String isPerfect) {
            this.isPerfect = isPerfect;
        }

        public String getNotAddFriend() {
            return notAddFriend;
        }

        public void setNotAddFriend(String notAddFriend) {
            this.notAddFriend = notAddFriend;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getDoCardCount() {
            return doCardCount;
        }

        public void setDoCardCount(String doCardCount) {
            this.doCardCount = doCardCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSameWorkerCount() {
            return sameWorkerCount;
        }

        public void setSameWorkerCount(String sameWorkerCount) {
            this.sameWorkerCount = sameWorkerCount;
        }

        public String getExperts_check() {
            return experts_check;
        }

        public void setExperts_check(String experts_check) {
            this.experts_check = experts_check;
        }
    }
}
