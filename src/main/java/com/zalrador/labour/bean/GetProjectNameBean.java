/*
 * Holds one project with two people tied to it: the safety officer (id, name, phone) and a contact
 * (name, phone). Everything is read through getters, and the selection flag chcked is the only
 * field with a setter.
 */
package com.zalrador.labour.bean;

/**
 * One project of api/findWorkerProjectList with its safety officer and contact.
 */
public class GetProjectNameBean {

    public static class DataBean {

        private int projectId;
        private String projectName;
        /**
         * Only the safety officer has an id; the contact is held by name and phone alone.
         */
        private int aqyPersionId;
        private String aqyName;
        private String aqyTel;
        private String userName;
        private String userTel;
        /**
         * A new object starts with false, as every Java boolean field does, so nothing is marked
         * until setChcked(true) is called.
         */
        private boolean chcked;

        public int getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getAqyPersionId() {
            return aqyPersionId;
        }

        public String getAqyName() {
            return aqyName;
        }

        public String getAqyTel() {
            return aqyTel;
        }

        public String getUserName() {
            return userName;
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
