package com.zalrador.labour.bean;

import java.io.Serializable;

/**
 * Common reply of the gyb/laowu paths: status and info. Subclasses add their own data field.
 * Serializable because subclasses such as WorkDetails and ProjectDetails travel in Intents.
 */
public class BaseBean implements Serializable {

    /**
     * Gson fills these by reflection; they stay false and null when the reply omits them.
     */
    private boolean status;
    private String info;

    public boolean getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
