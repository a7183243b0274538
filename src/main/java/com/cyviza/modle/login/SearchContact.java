/*
 * Plain holder for a contact's name and position text, both null until their setters are called.
 */
package com.cyviza.modle.login;

/**
 * 搜索联系人列表项
 */
public class SearchContact {

	private String name;
	private String position;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
