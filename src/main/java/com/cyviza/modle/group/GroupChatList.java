/*
 * Only a group name, with no setter, so it is filled reflectively or stays null.
 */
package com.cyviza.modle.group;

/**
 * 群聊列表项
 */
public class GroupChatList {

	private String group_name;

	public String getGroup_name() {
		return group_name;
	}
}
