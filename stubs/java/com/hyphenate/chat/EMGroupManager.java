// Stand-in for the chat SDK's EMGroupManager: group chats kept in memory for the whole JVM.
// The creator owns the group and the members he picks join at once. Anyone may joinGroup an
// open public group; a group that needs approval takes applyJoinToGroup, whose request goes to
// an owner who has no screen for it in this app, so it only checks the group.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	public enum EMGroupStyle {
		EMGroupStylePrivateOnlyOwnerInvite,
		EMGroupStylePrivateMemberCanInvite,
		EMGroupStylePublicJoinNeedApproval,
		EMGroupStylePublicOpenJoin
	}

	public static class EMGroupOptions {
		public int maxUsers = 200;
		public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
	}

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private long nextId = 10000001L;

	EMGroupManager() {
	}

	/** Groups live in memory, so there is nothing to load. */
	public void loadAllGroups() {
	}

	public synchronized EMGroup createGroup(String name, String description, String[] members, String reason,
			EMGroupOptions options) throws HyphenateException {
		String owner = EMClient.getInstance().requireUser();
		if (name == null || name.isEmpty()) {
			throw new HyphenateException("group name is empty");
		}
		EMGroupOptions o = options == null ? new EMGroupOptions() : options;
		EMGroup group = new EMGroup(String.valueOf(nextId++), name, description, owner, o.style, o.maxUsers);
		group.addMember(owner);
		if (members != null) {
			for (String member : members) {
				if (member != null && !member.isEmpty()) {
					group.addMember(member);
				}
			}
		}
		groups.put(group.getGroupId(), group);
		return group;
	}

	/** The group with this id, or null when there is none. */
	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
		EMClient.getInstance().requireUser();
		return find(groupId);
	}

	public synchronized void joinGroup(String groupId) throws HyphenateException {
		String me = EMClient.getInstance().requireUser();
		EMGroup group = find(groupId);
		if (group.isMembersOnly() && !group.getMembers().contains(me)) {
			throw new HyphenateException("group " + groupId + " cannot be joined freely");
		}
		if (!group.addMember(me)) {
			throw new HyphenateException("group " + groupId + " is full");
		}
	}

	public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
		EMClient.getInstance().requireUser();
		if (!find(groupId).isPublic()) {
			throw new HyphenateException("group " + groupId + " is private");
		}
	}

	public synchronized List<EMGroupInfo> getPublicGroupsFromServer() throws HyphenateException {
		EMClient.getInstance().requireUser();
		List<EMGroupInfo> list = new ArrayList<EMGroupInfo>();
		for (EMGroup group : groups.values()) {
			if (group.isPublic()) {
				list.add(new EMGroupInfo(group.getGroupId(), group.getGroupName()));
			}
		}
		return list;
	}

	synchronized boolean isGroup(String id) {
		return groups.containsKey(id);
	}

	private EMGroup find(String groupId) throws HyphenateException {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new HyphenateException("group " + groupId + " does not exist");
		}
		return group;
	}
}
