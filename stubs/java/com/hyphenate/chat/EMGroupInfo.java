// Stand-in for the chat SDK's EMGroupInfo: the id and name of a public group in a list.
package com.hyphenate.chat;

public class EMGroupInfo {

	private final String groupId;
	private final String groupName;

	EMGroupInfo(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
