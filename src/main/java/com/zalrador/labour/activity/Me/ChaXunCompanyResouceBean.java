/*
 * Holds a parsed reply: a status flag, an info message and one certification record. The record
 * has the company name, contact name and card number, the certificate and the review state. Only
 * getters are exposed, so every value is read exactly as parsed.
 */
package com.zalrador.labour.activity.Me;

/**
 * Reply of qryCompanyCertify: the company certification of the worker. isV is the review state
 * ("1" passed, "2" refused, "3" under review).
 */
public class ChaXunCompanyResouceBean {

    private boolean status;
    private String info;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String companyCertifyId;
        private String companyName;
        private String companyLinkName;
        private String companyLinkCardNum;
        private String companyCertificate;
        /**
         * Kept as a String, so callers compare text values, not numbers.
         */
        private String isV;

        public String getCompanyCertifyId() {
            return companyCertifyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLinkName() {
            return companyLinkName;
        }

        public String getCompanyLinkCardNum() {
            return companyLinkCardNum;
        }

        public String getCompanyCertificate() {
            return companyCertificate;
        }

        public String getIsV() {
            return isV;
        }
    }
}
