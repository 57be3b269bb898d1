/*
 * Holds one posted job as parsed: its requirement ids, work type name and pay type name, all as
 * read-only strings.
 */
package com.zalrador.labour.activity.Me;

/**
 * One job posted by the user (qryRecruitList).
 */
public class FaBuJobListBean {

    public static class DataBean {

        /**
         * A single String despite the plural name; the getter returns it unsplit.
         */
        private String requireIds;
        private String workTypeName;
        private String balanceTypeName;

        public String getRequireIds() {
            return requireIds;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public String getBalanceTypeName() {
            return balanceTypeName;
        }
    }
}
