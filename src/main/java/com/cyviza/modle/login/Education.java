/*
 * Plain holder for an education id and name, both strings that stay null until set.
 */
package com.cyviza.modle.login;

/**
 * 学历列表项
 */
public class Education {

	private String edu_id;
	private String edu_name;

	public String getEdu_id() {
		return edu_id;
	}

	public void setEdu_id(String edu_id) {
		this.edu_id = edu_id;
	}

	public String getEdu_name() {
		return edu_name;
	}

	public void setEdu_name(String edu_name) {
		this.edu_name = edu_name;
	}
}
