package com.zalrador.labour.activity.SaftyClass.recommandVideo;

/**
 * Reply of reportVideo; msg is the text shown to the user.
 */
public class JuBaoVideoBean {

    /**
     * status says whether the report went through; msg is the text to show.
     */
    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
