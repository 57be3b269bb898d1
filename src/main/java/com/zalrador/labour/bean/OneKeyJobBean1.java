/*
 * Response holder with four top-level fields and a list of DataBean entries, each field with a
 * getter and a setter. It does not extend BaseBean and declares reqCode, info, status and msg
 * itself. Each DataBean keeps one entry's values, and nothing checks them or links them to the
 * outer fields.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class OneKeyJobBean1 {


    /**
     * reqCode :
     * info : success
     * status : true
     * msg : null
     */

    private String reqCode;
    private String info;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean status;
    /**
     * Typed Object, so any value can be stored and callers must check its runtime type before
     * casting.
     */
    private Object msg;
    /**
     * Null until setData is called; no empty list is created here.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer OneKeyJobBean1 instance.
     */
    public static class DataBean {

        /**
         * Numeric fields are primitives and read 0 when unset, while the String fields read null.
         */
        private int readNum;
        private String requireName;
        /**
         * Kept as a double here, whereas ProjectDetails keeps averageSalary as an int.
         */
        private double averageSalary;
        private String workStartTime;
        private String workEndTime;
        private String workAddress;
        private String companyLinkPerson;
        /**
         * A String here, while ProjectDetails declares balanceType as an int, so values need
         * converting to move between the two.
         */
        private String balanceType;
        private int requireId;
        /**
         * An int with no unit attached in this class; it reads 0 until set.
         */
        private int workCycle;

        public int getWorkCycle() {
            return workCycle;
        }

        public void setWorkCycle(int workCycle) {
            this.workCycle = workCycle;
        }

        public String getBalanceType() {
            return balanceType;
        }

        public void setBalanceType(String balanceType) {
            this.balanceType = balanceType;
        }

        public int getRequireId() {
            return requireId;
        }

        public void setRequireId(int requireId) {
            this.requireId = requireId;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        /**
         * Declared after its accessors; field order in the source has no effect on how they work.
         */
        private String workTypeName;

        public String getCompanyLinkPerson() {
            return companyLinkPerson;
        }

        public void setCompanyLinkPerson(String companyLinkPerson) {
            this.companyLinkPerson = companyLinkPerson;
        }

        public double getAverageSalary() {
            return averageSalary;
        }

        public void setAverageSalary(double averageSalary) {
            this.averageSalary = averageSalary;
        }

        public String getRequireName() {
            return requireName;
        }

        public void setRequireName(String requireName) {
            this.requireName = requireName;
        }

        public String getWorkEndTime() {
            return workEndTime;
        }

        public void setWorkEndTime(String workEndTime) {
            this.workEndTime = workEndTime;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public String getWorkStartTime() {
            return workStartTime;
        }

        public void setWorkStartTime(String workStartTime) {
            this.workStartTime = workStartTime;
        }


    }
}
