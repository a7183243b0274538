/*
 * Carries one certification record as ten String fields, with a getter and setter for each and no
 * other logic. The field names are themselves snake_case keys such as cert_org_id and carry no
 * mapping annotations. Any mapping that reads field names by reflection therefore sees these raw
 * names.
 */
package com.cyviza.modle.login;

public class GetCertification {
	/**
	 * There is no explicit constructor, so every field starts as null and stays null until its
	 * setter runs.
	 */
	private String cert_type;
	private String cert_org_id;
	private String cert_position_id;
	private String cert_edu_id;
	private String cert_major_id;
	private String cert_status;
	private String cert_industry_id;
	/**
	 * Only the organisation and position have name fields here. Education, major and industry are
	 * held by id alone.
	 */
	private String org_name;
	private String pos_name;
	/**
	 * Declared last although its accessors come first; declaration order has no effect on
	 * behaviour.
	 */
	private String user_id;
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCert_type() {
		return cert_type;
	}

	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}

	public String getCert_org_id() {
		return cert_org_id;
	}

	public void setCert_org_id(String cert_org_id) {
		this.cert_org_id = cert_org_id;
	}

	public String getCert_position_id() {
		return cert_position_id;
	}

	public void setCert_position_id(String cert_position_id) {
		this.cert_position_id = cert_position_id;
	}

	public String getCert_edu_id() {
		return cert_edu_id;
	}

	public void setCert_edu_id(String cert_edu_id) {
		this.cert_edu_id = cert_edu_id;
	}

	public String getCert_major_id() {
		return cert_major_id;
	}

	public void setCert_major_id(String cert_major_id) {
		this.cert_major_id = cert_major_id;
	}

	public String getCert_status() {
		return cert_status;
	}

	public void setCert_status(String cert_status) {
		this.cert_status = cert_status;
	}

	public String getCert_industry_id() {
		return cert_industry_id;
	}

	public void setCert_industry_id(String cert_industry_id) {
		this.cert_industry_id = cert_industry_id;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getPos_name() {
		return pos_name;
	}

	public void setPos_name(String pos_name) {
		this.pos_name = pos_name;
	}

}
