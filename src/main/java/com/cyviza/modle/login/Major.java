/*
 * Plain holder for a major id and name, both strings that remain null until their setters run.
 */
package com.cyviza.modle.login;

/**
 * 专业列表项
 */
public class Major {

	private String major_id;
	private String major_name;

	public String getMajor_id() {
		return major_id;
	}

	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}

	public String getMajor_name() {
		return major_name;
	}

	public void setMajor_name(String major_name) {
		this.major_name = major_name;
	}
}
