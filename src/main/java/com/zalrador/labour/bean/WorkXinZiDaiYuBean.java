package com.zalrador.labour.bean;

/**
 * One pay type of balanceTypeList; check is the selection state on screen.
 */
public class WorkXinZiDaiYuBean {

    public static class DataBean {

        /**
         * typeId is a String, so compare ids with equals; check stays false unless the reply or
         * setCheck sets it.
         */
        private String typeId;
        private String typeName;
        private boolean check;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
