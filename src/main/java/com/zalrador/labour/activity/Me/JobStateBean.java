package com.zalrador.labour.activity.Me;

/**
 * One working state of workingTypeList; chcked is the selection state on screen.
 */
public class JobStateBean {

    public static class DataBean {

        private String typeId;
        private String typeName;
        private boolean chcked;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isChcked() {
            return chcked;
        }

        /**
         * Only chcked has a setter; typeId and typeName keep the values the reply gave.
         */
        public void setChcked(boolean chcked) {
            this.chcked = chcked;
        }
    }
}
