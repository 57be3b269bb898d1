/*
 * Holds one filter group's choices as parsed data. Each choice has an id, a display name and a
 * check flag, and the flag is the only value with a setter, so it alone can change after parsing.
 */
package com.zalrador.labour.activity.IntentToWorker;

import java.util.List;

/**
 * One filter group of workerSift (good at, job state, pay); its siftList holds the choices.
 */
public class WorkerListShaiXuanBean {

    public static class DataBean {

        private List<SiftListBean> siftList;

        public List<SiftListBean> getSiftList() {
            return siftList;
        }

        public static class SiftListBean {

            private String typeId;
            private String typeName;
            /**
             * Stays false until setCheck is called.
             */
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
}
