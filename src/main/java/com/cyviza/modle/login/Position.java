/*
 * Plain holder for a position id and name, both strings that stay null until set.
 */
package com.cyviza.modle.login;

/**
 * 职位列表项
 */
public class Position {

	private String pos_id;
	private String pos_name;

	public String getPos_id() {
		return pos_id;
	}

	public void setPos_id(String pos_id) {
		this.pos_id = pos_id;
	}

	public String getPos_name() {
		return pos_name;
	}

	public void setPos_name(String pos_name) {
		this.pos_name = pos_name;
	}
}
