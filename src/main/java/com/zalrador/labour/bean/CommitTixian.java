/*
 * Mutable holder of six values, each with one getter and one setter and no validation, so the int
 * fields read 0 and the String fields read null until set.
 */
package com.zalrador.labour.bean;

public class CommitTixian {
    /*提交提现需要的实体类*/
    private  String takeCashFee;
    /**
     * type, userType and userId are primitives, so an unset value cannot be told apart from a real
     * 0.
     */
    private  int type;
    private  int userType;
    private  int userId;
    private String fankuicontent;
    private  String weChat;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFankuicontent() {
        return fankuicontent;
    }

    public void setFankuicontent(String fankuicontent) {
        this.fankuicontent = fankuicontent;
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

    /**
     * The fee is kept as a String, so this class does no numeric parsing or rounding and keeps
     * whatever format the caller passes in.
     */
    public String getTakeCashFee() {
        return takeCashFee;
    }

    public void setTakeCashFee(String takeCashFee) {
        this.takeCashFee = takeCashFee;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
