/*
 * Holds the two strings passed to the constructor; no getters are provided.
 */
package com.cyviza.modle.contact;

/**
 * 未认证用户填写的商会和职务
 */
public class Commerce {

	private String org;
	private String pos;

	public Commerce(String org, String pos) {
		this.org = org;
		this.pos = pos;
	}
}
