/*
 * Carries status and info beside the data, like BaseBean does, but without extending it.
 */
package com.zalrador.labour.bean;

/**
 * Reply with the expert's own prices for chat, phone and door service.
 */
public class MeExpertsPriceBean {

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

        /**
         * All three prices are Strings, so they are kept as text and no numeric checks happen
         * here.
         */
        private String chatPrice;
        private String phonePrice;
        private String doorPrice;

        public String getChatPrice() {
            return chatPrice;
        }

        public String getPhonePrice() {
            return phonePrice;
        }

        public String getDoorPrice() {
            return doorPrice;
        }
    }
}
