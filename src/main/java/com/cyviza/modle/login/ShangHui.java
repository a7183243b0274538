/*
 * Plain holder for an organisation id and name, both strings that stay null until set.
 */
package com.cyviza.modle.login;

/**
 * 机构（商会、学校、公司、平台）列表项
 */
public class ShangHui {

	private String org_id;
	private String org_name;

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
}
