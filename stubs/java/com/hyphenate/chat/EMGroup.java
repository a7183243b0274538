// Stand-in for the chat SDK's EMGroup: one group chat of the in-memory chat service.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	private final String name;
	private final String description;
	private final String owner;
	private final EMGroupManager.EMGroupStyle style;
	private final int maxUsers;
	private final List<String> members = new ArrayList<String>();

	EMGroup(String groupId, String name, String description, String owner, EMGroupManager.EMGroupStyle style,
			int maxUsers) {
		this.groupId = groupId;
		this.name = name;
		this.description = description;
		this.owner = owner;
		this.style = style;
		this.maxUsers = maxUsers;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	/** The members, owner first. */
	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public boolean isPublic() {
		return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
				|| style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
	}

	/** True unless anyone may join freely (an open public group). */
	public boolean isMembersOnly() {
		return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
	}

	/** Adds user unless the group is full; false when full. */
	synchronized boolean addMember(String user) {
		if (members.contains(user)) {
			return true;
		}
		if (members.size() >= maxUsers) {
			return false;
		}
		members.add(user);
		return true;
	}
}
