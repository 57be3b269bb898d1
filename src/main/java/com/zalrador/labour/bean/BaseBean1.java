package com.zalrador.labour.bean;

/**
 * Reply whose data is a plain true/false answer (may apply, already saved ...), with info.
 */
public class BaseBean1 {

    /**
     * Stays false when the reply has no data.
     */
    private boolean data;
    private String info;

    public boolean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }
}
