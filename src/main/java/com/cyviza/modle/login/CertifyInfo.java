package com.cyviza.modle.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user's certification record. Each id field pairs with a display-name field (org,
 * position, education, major, industry), and every value, including status and the flag, is kept
 * as a String exactly as the JSON holds it.
 */
public class CertifyInfo {

	/**
	 * Has no SerializedName, so the JSON key is the field name "id" itself; renaming this field
	 * changes the key that is read.
	 */
	@Expose
	private String id;
	@Expose
	@SerializedName("user_id")
	private String userId;
	@Expose
	@SerializedName("cert_type")
	private String certType;
	/**
	 * Bound to "cert_org_id", while GetCertify maps its same-named field to "org_id", so the two
	 * classes do not read the same payload the same way.
	 */
	@Expose
	@SerializedName("cert_org_id")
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
	/**
	 * Kept as a String, so checks against status values must use string equality, not numeric
	 * comparison.
	 */
	@Expose
	@SerializedName("cert_status")
	private String certStatus;
	@Expose
	@SerializedName("cert_industry_id")
	private String certIndustryId;
	@Expose
	@SerializedName("industry_name")
	private String industryName;
	/**
	 * A String, not a boolean; Gson does not convert it, so callers compare the raw text.
	 */
	@Expose
	@SerializedName("is_minji")
	private String isMinji;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return The userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 
	 * @param userId
	 *            The user_id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 
	 * @return The certType
	 */
	public String getCertType() {
		return certType;
	}

	/**
	 * 
	 * @param certType
	 *            The cert_type
	 */
	public void setCertType(String certType) {
		this.certType = certType;
	}

	/**
	 * 
	 * @return The certOrgId
	 */
	public String getCertOrgId() {
		return certOrgId;
	}

	/**
	 * 
	 * @param certOrgId
	 *            The cert_org_id
	 */
	public void setCertOrgId(String certOrgId) {
		this.certOrgId = certOrgId;
	}

	/**
	 * 
	 * @return The orgName
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * 
	 * @param orgName
	 *            The org_name
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * 
	 * @return The certPositionId
	 */
	public String getCertPositionId() {
		return certPositionId;
	}

	/**
	 * 
	 * @param certPositionId
	 *            The cert_position_id
	 */
	public void setCertPositionId(String certPositionId) {
		this.certPositionId = certPositionId;
	}

	/**
	 * 
	 * @return The posName
	 */
	public String getPosName() {
		return posName;
	}

	/**
	 * 
	 * @param posName
	 *            The pos_name
	 */
	public void setPosName(String posName) {
		this.posName = posName;
	}

	/**
	 * 
	 * @return The certEduId
	 */
	public String getCertEduId() {
		return certEduId;
	}

	/**
	 * 
	 * @param certEduId
	 *            The cert_edu_id
	 */
	public void setCertEduId(String certEduId) {
		this.certEduId = certEduId;
	}

	/**
	 * 
	 * @return The eduName
	 */
	public String getEduName() {
		return eduName;
	}

	/**
	 * 
	 * @param eduName
	 *            The edu_name
	 */
	public void setEduName(String eduName) {
		this.eduName = eduName;
	}

	/**
	 * 
	 * @return The certMajorId
	 */
	public String getCertMajorId() {
		return certMajorId;
	}

	/**
	 * 
	 * @param certMajorId
	 *            The cert_major_id
	 */
	public void setCertMajorId(String certMajorId) {
		this.certMajorId = certMajorId;
	}

	/**
	 * 
	 * @return The majorName
	 */
	public String getMajorName() {
		return majorName;
	}

	/**
	 * 
	 * @param majorName
	 *            The major_name
	 */
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	/**
	 * 
	 * @return The certStatus
	 */
	public String getCertStatus() {
		return certStatus;
	}

	/**
	 * 
	 * @param certStatus
	 *            The cert_status
	 */
	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}

	/**
	 * 
	 * @return The certIndustryId
	 */
	public String getCertIndustryId() {
		return certIndustryId;
	}

	/**
	 * 
	 * @param certIndustryId
	 *            The cert_industry_id
	 */
	public void setCertIndustryId(String certIndustryId) {
		this.certIndustryId = certIndustryId;
	}

	/**
	 * 
	 * @return The industryName
	 */
	public String getIndustryName() {
		return industryName;
	}

	/**
	 * 
	 * @param industryName
	 *            The industry_name
	 */
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	/**
	 * 
	 * @return The isMinji
	 */
	public String getIsMinji() {
		return isMinji;
	}

	/**
	 * 
	 * @param isMinji
	 *            The is_minji
	 */
	public void setIsMinji(String isMinji) {
		this.isMinji = isMinji;
	}

}
