/*
 * Represents one pushed message with ids, content, user type, a creation time string and a second
 * time string named xstime, plus an int type and two boolean flags. It implements Serializable but
 * declares no serialVersionUID, so any change to its fields changes the derived id.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;

public class SystmMsg implements Serializable {

    private int msgPushId;
    private String msgContent;
    private int userId;
    private int userType;
    private String createDatetime;
    private String xstime;
    /**
     * ismore and ishead are set to false explicitly, which matches the Java default, so a new
     * message carries neither flag until its setter is called.
     */
    private boolean ismore = false;
    private int type;
    private boolean ishead = false;


    /**
     * The flag readers are ishead() and ismore(), not isIshead or getIshead; call them by these
     * exact names.
     */
    public boolean ishead() {
        return ishead;
    }

    public void setIshead(boolean ishead) {
        this.ishead = ishead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean ismore() {
        return ismore;
    }

    public void setIsmore(boolean ismore) {
        this.ismore = ismore;
    }

    public String getXstime() {
        return xstime;
    }

    public void setXstime(String xstime) {
        this.xstime = xstime;
    }


    public int getMsgPushId() {
        return msgPushId;
    }

    public void setMsgPushId(int msgPushId) {
        this.msgPushId = msgPushId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }
}
