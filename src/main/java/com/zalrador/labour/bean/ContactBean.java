package com.zalrador.labour.bean;

/**
 * One person of api/getPeopleList, picked as the approver of a sign-off sheet. The picker hands
 * back the name, the id (jsjdPersonId) and the phone (userTel) that ProjectCreateActivity reads.
 */
public class ContactBean {

    public static class DataBean {

        private int workerId;
        private String workerName;
        private String workerPhoto;
        private String userTel;
        /**
         * chcked has a setter so the picker can mark the chosen row. Keep the spelling, because
         * Gson maps the field by its exact name.
         */
        private boolean chcked;

        public int getWorkerId() {
            return workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public String getUserTel() {
            return userTel;
        }

        public boolean isChcked() {
            return chcked;
        }

        public void setChcked(boolean chcked) {
            this.chcked = chcked;
        }
    }
}
