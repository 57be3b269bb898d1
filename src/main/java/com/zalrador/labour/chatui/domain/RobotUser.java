/*
 * Chat user whose username is lowercased before reaching EaseUser's constructor.
 */
package com.zalrador.labour.chatui.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{

    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
