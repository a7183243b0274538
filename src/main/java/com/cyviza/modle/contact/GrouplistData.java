/*
 * Adds nothing to GroupList; it only supplies a separate type with the same constructor.
 */
package com.cyviza.modle.contact;

/**
 * 本地 Grouping 表中的一个分组
 */
public class GrouplistData extends GroupList {

	public GrouplistData(String group_name, String group_id, String user_id, int cert_count, int total_count) {
		super(group_name, group_id, user_id, cert_count, total_count);
	}
}
