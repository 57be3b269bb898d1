/*
 * DataBean carries one worker's name, photo and work type behind getters only. It has no setters
 * and no constructor arguments, so each field stays null unless it is set from outside the class.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

/**
 * One recommended countryman of qryRecommendCountrymen.
 */
public class RecommandWorkerFellowListBean {

    public static class DataBean {

        private String workerName;
        private String workerPhoto;
        private String workTypeName;

        public String getWorkerName() {
            return workerName;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }
    }
}
