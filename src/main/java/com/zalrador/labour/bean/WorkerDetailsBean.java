/*
 * Holds a worker-details reply: an outer envelope of request code, info text, success flag and
 * message, plus a nested DataBean with the worker's profile. Values go in only through the setters
 * and come out through the getters, and no method checks or converts them. Only the nested
 * DataBean implements Serializable, so a worker profile can be serialized apart from the envelope.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;

public class WorkerDetailsBean {

    /**
     * Null until setData is called, so readers must check it before reading any worker field.
     */
    private DataBean data;
    private String reqCode;
    private String info;
    /**
     * Primitive, so an instance that was never filled in reports false from isStatus.
     */
    private boolean status;
    /**
     * Typed as Object, so it can hold a value of any type; callers must check or cast it before
     * use.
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

    /**
     * Named isStatus rather than getStatus, following the bean convention for boolean fields.
     */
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
     * Static nested, so it is built and passed around without an outer instance; Serializable lets
     * it be written through Java object serialization.
     */
    public static class DataBean implements Serializable{

        /**
         * The work type is held twice: workTypeId and workTypeName here, and workingType,
         * workingTypeId and workingTypeName below. Each has its own setter, so writing one group
         * leaves the other unchanged.
         */
        private String workTypeId;
        private String workTypeName;
        private String balanceTypeId;
        private String balanceTypeName;
        /**
         * The int fields workerId, workerSex, collected and workerAge read 0 when never set, so 0
         * cannot be told apart from a missing value; the String fields read null instead.
         */
        private int workerId;
        /**
         * Coded as an int; this class holds no mapping from number to meaning and accepts any int.
         */
        private int workerSex;
        private String workerName;
        private String serviceZone;
        private String workingType;
        private String serviceCity;
        private String userTel;
        /**
         * Stored as an int rather than a boolean, with no range check, so any int passes through
         * setCollected.
         */
        private int collected;
        private String workerPhoto;
        private String workingTypeName;
        private String workingTypeId;
        private int workerAge;
        private String cardNum;



        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public void setWorkerPhoto(String workerPhoto) {
            this.workerPhoto = workerPhoto;
        }

        public int getWorkerId() {
            return workerId;
        }

        public void setWorkerId(int workerId) {
            this.workerId = workerId;
        }

        public String getWorkTypeId() {
            return workTypeId;
        }

        public void setWorkTypeId(String workTypeId) {
            this.workTypeId = workTypeId;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }


        public String getWorkingTypeId() {
            return workingTypeId;
        }

        public void setWorkingTypeId(String workingTypeId) {
            this.workingTypeId = workingTypeId;
        }

        public String getServiceCity() {
            return serviceCity;
        }

        public void setServiceCity(String serviceCity) {
            this.serviceCity = serviceCity;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        public String getBalanceTypeName() {
            return balanceTypeName;
        }

        public void setBalanceTypeName(String balanceTypeName) {
            this.balanceTypeName = balanceTypeName;
        }
        public String getServiceZone() {
            return serviceZone;
        }

        public void setServiceZone(String serviceZone) {
            this.serviceZone = serviceZone;
        }

        public int getWorkerAge() {
            return workerAge;
        }

        public void setWorkerAge(int workerAge) {
            this.workerAge = workerAge;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getWorkingTypeName() {
            return workingTypeName;
        }

        public void setWorkingTypeName(String workingTypeName) {
            this.workingTypeName = workingTypeName;
        }

        public int getWorkerSex() {
            return workerSex;
        }

        public void setWorkerSex(int workerSex) {
            this.workerSex = workerSex;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getBalanceTypeId() {
            return balanceTypeId;
        }

        public void setBalanceTypeId(String balanceTypeId) {
            this.balanceTypeId = balanceTypeId;
        }

        public String getWorkingType() {
            return workingType;
        }

        public void setWorkingType(String workingType) {
            this.workingType = workingType;
        }
    }
}
