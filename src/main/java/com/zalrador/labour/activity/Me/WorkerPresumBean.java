/*
 * Holds the parsed reply of the worker-info request: a status flag, a request code, an info text,
 * an untyped msg and one DataBean with the worker's details. WorkerPresumActivity parses the body
 * into it and wraps the single DataBean into its list, and WorkerPresumAdapter then reads the
 * photo, name, years, balance type name, working type name and service zone from that item.
 * Numeric fields are ints and the rest are Strings, so absent numbers read as 0 while absent text
 * reads as null.
 */
package com.zalrador.labour.activity.Me;

public class WorkerPresumBean {

    /**
     * Null when the reply has no data object; the activity then leaves its list empty.
     */
    private DataBean data;
    private String reqCode;
    private String info;
    /**
     * A primitive, so a reply without it reads as false and the activity keeps its old rows.
     */
    private boolean status;
    /**
     * Typed as Object so a value of any shape can be mapped; test its type before casting.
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
     * Plain field holder with a getter and setter per field and no checks or conversions.
     */
    public static class DataBean {

        private String userTel;
        private String workTypeId;
        private String workerName;
        /**
         * The four int fields (workerAge, workerSex, workingYears, workerId) default to 0 when the
         * reply omits them, so a stored 0 cannot be told apart from a missing value.
         */
        private int workerAge;
        private String cardNum;
        private String mineDesc;
        /**
         * workTypeId, workingTypeId and workingType are separate fields with no link between them
         * in this class; the adapter displays only workingTypeName.
         */
        private String workingTypeId;
        private String serviceZone;
        private String serviceCity;
        private int workerSex;
        private int workingYears;
        private String workingTypeName;
        /**
         * May hold several comma-separated image paths; the adapter loads only the first one.
         */
        private String workerPhoto;
        private int workerId;
        private String balanceTypeId;
        private String balanceTypeName;
        private String projectName;
        private String workingType;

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

        public int getWorkingYears() {
            return workingYears;
        }

        public void setWorkingYears(int workingYears) {
            this.workingYears = workingYears;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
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

        public String getMineDesc() {
            return mineDesc;
        }

        public void setMineDesc(String mineDesc) {
            this.mineDesc = mineDesc;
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

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getWorkingType() {
            return workingType;
        }

        public void setWorkingType(String workingType) {
            this.workingType = workingType;
        }
    }
}
