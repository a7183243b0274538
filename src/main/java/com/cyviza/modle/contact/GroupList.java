/*
 * Friend-group record set once through the constructor; name, id and total count have getters,
 * while user_id and cert_count are stored but not exposed here.
 */
package com.cyviza.modle.contact;

/**
 * 好友分组（get_friends 的 group_list）
 */
public class GroupList {

	private String group_name;
	private String group_id;
	private String user_id;
	private int cert_count;
	private int total_count;

	public GroupList(String group_name, String group_id, String user_id, int cert_count, int total_count) {
		this.group_name = group_name;
		this.group_id = group_id;
		this.user_id = user_id;
		this.cert_count = cert_count;
		this.total_count = total_count;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getGroup_id() {
		return group_id;
	}

	public int getTotal_count() {
		return total_count;
	}
}
