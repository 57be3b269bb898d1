/*
 * Holds the status and the worker; unlike BaseBean there is no info field, so a failed login
 * carries no message in this class.
 */
package com.zalrador.labour.bean;

/**
 * Reply of the SMS-code login (workerloginByCode): the logged-in worker in data.
 */
public class GetMessageLoginBean {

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
         * workerId is an int here, where ModleExpertesBean keeps worker_id as a String.
         */
        private int workerId;
        private String userTel;
        private String workerName;
        private int workerSex;
        private String workerPhoto;

        public int getWorkerId() {
            return workerId;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getWorkerName() {
            return workerName;
        }

        public int getWorkerSex() {
            return workerSex;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }
    }
}
