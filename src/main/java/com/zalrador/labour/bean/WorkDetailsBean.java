/*
 * Models a response envelope that pairs one DataBean payload with a request code, an info text, a
 * boolean status and a msg of any type. DataBean holds the detail values of one work posting as
 * plain properties and implements Serializable, while the outer class does not, so only the
 * payload can go through standard Java serialization on its own. Both classes only store and
 * return values; no field is checked or derived from another, and status, reqCode and data are
 * never compared with each other.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;

public class WorkDetailsBean {

    private DataBean data;
    private String reqCode;
    private String info;
    private boolean status;
    /**
     * msg is typed Object, so callers must check its runtime type before casting it; it reads null
     * until set.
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
     * The boolean getter uses the is prefix instead of get; status reads false until setStatus is
     * called.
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
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping a field changes that id, and instances serialized before the change
     * then fail to read back.
     */
    public static class DataBean implements Serializable{

        private String workerPhoto; //工种图片
        private int workerNumber;//招收人数



        private String workTypeId;
        private String workQualification;
        private String workTypeName;
        private String requireIds;
        private String userTel;
        private int collected;
        private String workZone;
        private String workDesc;
        private String balanceTypeName;
        /**
         * balanceType is a String here, unlike the int field of the same name in the other beans,
         * and balanceTypeName sits beside it with nothing keeping the two in agreement.
         */
        private String balanceType;
        /**
         * HighAge starts with a capital letter while its accessors are getHighAge and setHighAge;
         * both ages read 0 until set and nothing checks that lowAge is not above HighAge.
         */
        private int HighAge;
        private int lowAge;
        /**
         * averageSalary is a double here, so it can hold fractions, whereas RequireListBean keeps
         * a field of the same name as an int.
         */
        private double averageSalary;
        private String projectDesc;
        /**
         * workerSex is a String here, while WorkDetails and WorkerListBean keep a field of the
         * same name as an int.
         */
        private String workerSex;
        private String projectName;
        private String workLong;
        private  String workStartTime; //项目开启时间

        public int getWorkerNumber() {
            return workerNumber;
        }

        public void setWorkerNumber(int workerNumber) {
            this.workerNumber = workerNumber;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public void setWorkerPhoto(String workerPhoto) {
            this.workerPhoto = workerPhoto;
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

        public int getHighAge() {
            return HighAge;
        }

        public void setHighAge(int HighAge) {
            this.HighAge = HighAge;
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
    }
}
