/*
 * Extends EaseConstant, so one class exposes both the inherited constants and these string ids,
 * which name list entries, account events, broadcast actions and extra keys. All of them are
 * static final literals; nothing here is computed.
 */
package com.cyviza.utils;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {


    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String CHARITYGRIDVIEW = "charity_grid_view";
    public static final String RECEIVE_BASKET = "receive_basket";

    public static final String RECEIVE_CHARITY = "receive_charity";
    public static final String HEADIMAGE = "head_image";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
