/*
 * Holds the JSON reply of the recruit-info request, which OneKeyJobDetalsActivity parses with
 * AbJsonUtil.fromJson. The activity checks status first and only then reads data. It shows the
 * headcount, duties, qualifications and work zone from the single DataBean, and logs workLong.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

public class WorkRecomandBean {
    /**
     * One job's details, a single object rather than a list, so the activity wraps it in a
     * one-element list.
     */
    private DataBean data;
    private String reqCode;
    private String info;
    /**
     * The activity fills the detail views only when this is true.
     */
    private boolean status;
    /**
     * Typed Object, so any JSON shape for this key can be held.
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
     * The success flag that gates the detail fill in OneKeyJobDetalsActivity.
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
     * Detail fields of one recruitment; plain getters and setters with no checks or derived
     * values.
     */
    public static class DataBean {

        /**
         * Has the same name as the request parameter that OneKeyJobDetalsActivity sends.
         */
        private String requireIds;
        private String workZone;
        private String workDesc;
        private String balanceTypeName;
        private String balanceType;
        private String workQualification;
        /**
         * An int count; the activity shows it with a "人" suffix.
         */
        private int workerNumber;
        private String workTypeId;
        private String workTypeName;
        private int collected;
        /**
         * Held as a double, so fractional salary values are kept.
         */
        private double averageSalary;
        private int lowAge;
        private String projectDesc;
        private String workerSex;
        private String projectName;
        /**
         * Held as text and only logged by the activity.
         */
        private String workLong;
        private String workStartTime;

        /**
         * Read for the headcount view; it is 0 when the reply lacks the value.
         */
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

        /**
         * Shown as is in the qualification view.
         */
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

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        /**
         * Shown as is in the work place view.
         */
        public String getWorkZone() {
            return workZone;
        }

        public void setWorkZone(String workZone) {
            this.workZone = workZone;
        }

        /**
         * Shown as is in the job duty view.
         */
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
    }
}
