/*
 * Extends EaseConstant from the Hyphenate EaseUI library, so its inherited constants and the keys
 * added here are all reachable through this one class.
 */
package com.zalrador.labour.global;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {

	//好友请求
	public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
	//群里面的提示
	public final static String GROUP_USERNAME = "item_groups";
	//聊天室
	public final static String CHAT_ROOM = "item_chatroom";
	//机器人
	public final static String CHAT_ROBOT = "item_robots";

	/**
	 * Renaming a field is harmless; editing its string value changes the key itself.
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype"; 

	public final static String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public final static String ACTION_GROUP_CHANAGED = "action_group_changed";

}
