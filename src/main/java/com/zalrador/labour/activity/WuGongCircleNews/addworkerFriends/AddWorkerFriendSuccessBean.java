package com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends;

/**
 * Reply of addFriend as the friend list reads it; msg is the text shown to the user.
 */
public class AddWorkerFriendSuccessBean {

    /**
     * The only field kept from the reply.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
