/*
 * Holds one certification record as fourteen String values, filled either all at once by the
 * positional constructor or one at a time by setters, and printed as a single bracketed line by
 * toString. Each getter and setter reads or writes only the field whose name follows get or set,
 * and no value is checked or converted.
 */
package com.cyviza.modle.contact;

/**
 * Plain holder with the same fields as CyviZaDetailCertData, each named exactly as its
 * snake_case JSON key. A mapper that binds on field names needs no annotations here, and renaming
 * a field changes the key it binds to.
 */
public class CertData {
	/**
	 * No field has a default, so any value that neither the constructor nor a setter has set stays
	 * null.
	 */
	private String user_id;
	private String cert_type;
	private String cert_org_id;
	private String org_name;
	private String cert_position_id;
	private String pos_name;
	private String cert_edu_id;
	private String edu_name;
	private String cert_major_id;
	private String major_name;
	private String cert_status;
	private String cert_industry_id;
	private String industry_name;
	private String is_minji;
	
	/**
	 * Arguments are positional and all Strings, so swapping two of them still compiles and
	 * silently stores each value in the wrong field; callers must keep this exact order. Declaring
	 * this constructor removes Java's implicit no-argument one, so plain new CertData() does not
	 * compile.
	 */
	public CertData(String user_id, String cert_type, String cert_org_id,
			String org_name, String cert_position_id, String pos_name,
			String cert_edu_id, String edu_name, String cert_major_id,
			String major_name, String cert_status, String cert_industry_id,
			String industry_name, String is_minji) {
		// Calls Object's constructor, which Java would run here anyway; it has no effect on the
		// fields.
		super();
		this.user_id = user_id;
		this.cert_type = cert_type;
		this.cert_org_id = cert_org_id;
		this.org_name = org_name;
		this.cert_position_id = cert_position_id;
		this.pos_name = pos_name;
		this.cert_edu_id = cert_edu_id;
		this.edu_name = edu_name;
		this.cert_major_id = cert_major_id;
		this.major_name = major_name;
		this.cert_status = cert_status;
		this.cert_industry_id = cert_industry_id;
		this.industry_name = industry_name;
		this.is_minji = is_minji;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order; a null field prints as the text null, so
		// a record holding only nulls reads "CertData [user_id=null, ..., is_minji=null]".
		return "CertData [user_id=" + user_id + ", cert_type=" + cert_type
				+ ", cert_org_id=" + cert_org_id + ", org_name=" + org_name
				+ ", cert_position_id=" + cert_position_id + ", pos_name="
				+ pos_name + ", cert_edu_id=" + cert_edu_id + ", edu_name="
				+ edu_name + ", cert_major_id=" + cert_major_id
				+ ", major_name=" + major_name + ", cert_status=" + cert_status
				+ ", cert_industry_id=" + cert_industry_id + ", industry_name="
				+ industry_name + ", is_minji=" + is_minji + "]";
	}

	/**
	 * Setters store the given reference as is, so passing null clears a field and later getters
	 * return null.
	 */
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

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getCert_position_id() {
		return cert_position_id;
	}

	public void setCert_position_id(String cert_position_id) {
		this.cert_position_id = cert_position_id;
	}

	public String getPos_name() {
		return pos_name;
	}

	public void setPos_name(String pos_name) {
		this.pos_name = pos_name;
	}

	public String getCert_edu_id() {
		return cert_edu_id;
	}

	public void setCert_edu_id(String cert_edu_id) {
		this.cert_edu_id = cert_edu_id;
	}

	public String getEdu_name() {
		return edu_name;
	}

	public void setEdu_name(String edu_name) {
		this.edu_name = edu_name;
	}

	public String getCert_major_id() {
		return cert_major_id;
	}

	public void setCert_major_id(String cert_major_id) {
		this.cert_major_id = cert_major_id;
	}

	public String getMajor_name() {
		return major_name;
	}

	public void setMajor_name(String major_name) {
		this.major_name = major_name;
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

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getIs_minji() {
		return is_minji;
	}

	public void setIs_minji(String is_minji) {
		this.is_minji = is_minji;
	}
	
}
