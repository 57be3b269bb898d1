/*
 * Holds one question as read from the reply. Every field is a String with a getter and no setter,
 * the date included, so nothing here parses or changes the values.
 */
package com.zalrador.labour.bean;

/**
 * One question of api/Experts/qryCurrentQuestion with the expert asked.
 */
public class NowAskHistoryBean {

    /**
     * The outer class has no fields of its own; only these entries carry data.
     */
    public static class DataBean {

        private String experts_name;
        private String workerPhoto;
        private String type_name;
        private String question_content;
        private String created_datetime;

        public String getExperts_name() {
            return experts_name;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public String getType_name() {
            return type_name;
        }

        public String getQuestion_content() {
            return question_content;
        }

        public String getCreated_datetime() {
            return created_datetime;
        }
    }
}
