/*
 * The type id is a String here, where ProjectManagerBean keeps typeId as an int; only the name can
 * be reset after parsing.
 */
package com.zalrador.labour.bean;

/**
 * One expert type of api/Experts/getExpertsType.
 */
public class ExpertsTypeBean {

    public static class DataBean {

        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
