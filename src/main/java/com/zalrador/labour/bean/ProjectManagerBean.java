package com.zalrador.labour.bean;

/**
 * One sign-off sheet type of api/findJsjdTypeList. typeName is the text the type list shows.
 */
public class ProjectManagerBean {

    public static class DataBean {

        /**
         * typeId is an int here, while the work type and pay type beans keep it as a String.
         */
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
