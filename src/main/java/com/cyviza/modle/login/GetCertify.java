/*
 * Certification record mapped to JSON through Gson annotations. Every field is marked @Expose, and
 * every field except id is renamed with @SerializedName, so its JSON key can differ from its Java
 * name. Values are stored all at once through the fourteen-argument constructor or one at a time
 * through setters. No method does more than store or return a field.
 */
package com.cyviza.modle.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCertify {
	
	@Expose
	private String id;
	@Expose
	@SerializedName("user_id")
	private String userId;
	@Expose
	@SerializedName("cert_type")
	private String certType;
	/**
	 * Maps to the key org_id, not cert_org_id as in CertifyInfo. Changing this name changes which
	 * JSON value fills the field.
	 */
	@Expose
	@SerializedName("org_id")
	private String certOrgId;
	@Expose
	@SerializedName("org_name")
	private String orgName;
	@Expose
	@SerializedName("cert_position_id")
	private String certPositionId;
	@Expose
	@SerializedName("pos_name")
	private String posName;
	@Expose
	@SerializedName("cert_edu_id")
	private String certEduId;
	@Expose
	@SerializedName("edu_name")
	private String eduName;
	@Expose
	@SerializedName("cert_major_id")
	private String certMajorId;
	@Expose
	@SerializedName("major_name")
	private String majorName;
	@Expose
	@SerializedName("cert_industry_id")
	private String certIndustryId;
	/**
	 * There is no cert_status or is_minji field here, so Gson skips those keys when it reads JSON
	 * into this class.
	 */
	@Expose
	@SerializedName("industry_name")
	private String industryName;
	/**
	 * Declared last, but the constructor takes it as its fourth argument.
	 */
	@Expose
	@SerializedName("cell_phone")
	private String cellPhone;

	/**
	 * All fourteen parameters are Strings, so the compiler cannot catch swapped arguments. Callers
	 * must follow this order, in which cellPhone comes between certType and certOrgId rather than
	 * at the end as in the field list.
	 */
	public GetCertify(String id, String userId, String certType,
			String cellPhone, String certOrgId, String orgName,
			String certPositionId, String posName, String certEduId,
			String eduName, String certMajorId, String majorName,
			String certIndustryId, String industryName) {
		super();
		this.id = id;
		this.userId = userId;
		this.certType = certType;
		this.cellPhone = cellPhone;
		this.certOrgId = certOrgId;
		this.orgName = orgName;
		this.certPositionId = certPositionId;
		this.posName = posName;
		this.certEduId = certEduId;
		this.eduName = eduName;
		this.certMajorId = certMajorId;
		this.majorName = majorName;
		this.certIndustryId = certIndustryId;
		this.industryName = industryName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertOrgId() {
		return certOrgId;
	}

	public void setCertOrgId(String certOrgId) {
		this.certOrgId = certOrgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getCertPositionId() {
		return certPositionId;
	}

	public void setCertPositionId(String certPositionId) {
		this.certPositionId = certPositionId;
	}

	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getCertEduId() {
		return certEduId;
	}

	public void setCertEduId(String certEduId) {
		this.certEduId = certEduId;
	}

	public String getEduName() {
		return eduName;
	}

	public void setEduName(String eduName) {
		this.eduName = eduName;
	}

	public String getCertMajorId() {
		return certMajorId;
	}

	public void setCertMajorId(String certMajorId) {
		this.certMajorId = certMajorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getCertIndustryId() {
		return certIndustryId;
	}

	public void setCertIndustryId(String certIndustryId) {
		this.certIndustryId = certIndustryId;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	

}
