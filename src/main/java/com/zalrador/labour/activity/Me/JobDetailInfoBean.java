/*
 * Plain data holder for a response envelope: a request code, info text, a status flag, an untyped
 * msg and a list of DataBean job requirement records. Nothing here validates or converts values;
 * each field is read and written only through its getter and setter.
 */
package com.zalrador.labour.activity.Me;

import java.util.List;

public class JobDetailInfoBean {

    private String reqCode;
    private String info;
    private boolean status;
    /**
     * Typed as Object so that any JSON value type can be held without conversion.
     */
    private Object msg;
    /**
     * Each element is one job requirement record; a null list and an empty list are both possible
     * here, since nothing initialises it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
     * One job requirement record with a getter and a setter for each of its eighteen fields, none
     * of which checks or transforms the value it stores.
     */
    public static class DataBean {

        /**
         * Held as an int rather than a boolean; no meaning is attached to its values in this
         * class.
         */
        private int collected;
        private String workQualification;
        private String workZone;
        /**
         * balanceType and balanceTypeName are stored separately, and the detail screen shows the
         * Name variant taken from its JSON.
         */
        private String balanceType;//收费方式
        private String balanceTypeName;
        private String projectDesc;
        private String workDesc;//岗位职责
        private String workerSex;
        private String projectName;
        private String workLong;
        /**
         * workerNumber is an int, while the name and id of the work type below are both kept as
         * Strings.
         */
        private int workerNumber;
        private String workTypeName;
        private String workTypeId;
        private String userTel;
        /**
         * Kept as one String even though it is used as the requireIds request parameter elsewhere.
         */
        private String requireIds;//招聘ID
        /**
         * Stored as a double, so a whole amount such as 3500 is held as 3500.0.
         */
        private double averageSalary;//薪酬
        private int lowAge;//年龄要求

        public int getWorkerNumber() {
            return workerNumber;
        }

        public void setWorkerNumber(int workerNumber) {
            this.workerNumber = workerNumber;
        }

        public String getWorkTypeId() {
            return workTypeId;
        }

        public void setWorkTypeId(String workTypeId) {
            this.workTypeId = workTypeId;
        }

        public String getWorkQualification() {
            return workQualification;
        }

        public void setWorkQualification(String workQualification) {
            this.workQualification = workQualification;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        public String getRequireIds() {
            return requireIds;
        }

        public void setRequireIds(String requireIds) {
            this.requireIds = requireIds;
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

        public String getWorkZone() {
            return workZone;
        }

        public void setWorkZone(String workZone) {
            this.workZone = workZone;
        }

        public String getWorkDesc() {
            return workDesc;
        }

        public void setWorkDesc(String workDesc) {
            this.workDesc = workDesc;
        }

        public String getBalanceTypeName() {
            return balanceTypeName;
        }

        public void setBalanceTypeName(String balanceTypeName) {
            this.balanceTypeName = balanceTypeName;
        }

        public String getBalanceType() {
            return balanceType;
        }

        public void setBalanceType(String balanceType) {
            this.balanceType = balanceType;
        }

        public int getLowAge() {
            return lowAge;
        }

        public void setLowAge(int lowAge) {
            this.lowAge = lowAge;
        }

        public double getAverageSalary() {
            return averageSalary;
        }

        public void setAverageSalary(double averageSalary) {
            this.averageSalary = averageSalary;
        }

        public String getProjectDesc() {
            return projectDesc;
        }

        public void setProjectDesc(String projectDesc) {
            this.projectDesc = projectDesc;
        }

        public String getWorkerSex() {
            return workerSex;
        }

        public void setWorkerSex(String workerSex) {
            this.workerSex = workerSex;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getWorkLong() {
            return workLong;
        }

        public void setWorkLong(String workLong) {
            this.workLong = workLong;
        }

        public String getWorkStartTime() {
            return workStartTime;
        }

        public void setWorkStartTime(String workStartTime) {
            this.workStartTime = workStartTime;
        }

        /**
         * Declared after the accessors, which Java allows; getWorkStartTime and setWorkStartTime
         * above read and write this field.
         */
        private String workStartTime;//工作开始时间
    }
}
