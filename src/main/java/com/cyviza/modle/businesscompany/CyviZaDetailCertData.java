package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CyviZaDetailCertData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("cert_type")
    @Expose
    private String certType;
    @SerializedName("cert_org_id")
    @Expose
    private String certOrgId;
    @SerializedName("org_name")
    @Expose
    private String orgName;
    /**
     * Ids and their display names, such as cert_position_id and pos_name, are independent fields,
     * and setting one never updates the other.
     */
    @SerializedName("cert_position_id")
    @Expose
    private String certPositionId;
    @SerializedName("pos_name")
    @Expose
    private String posName;
    @SerializedName("cert_edu_id")
    @Expose
    private String certEduId;
    @SerializedName("edu_name")
    @Expose
    private String eduName;
    @SerializedName("cert_major_id")
    @Expose
    private String certMajorId;
    @SerializedName("major_name")
    @Expose
    private String majorName;
    /**
     * Status is stored as text and never parsed. A missing key gives null, so call equals on the
     * literal rather than on this field.
     */
    @SerializedName("cert_status")
    @Expose
    private String certStatus;
    @SerializedName("cert_industry_id")
    @Expose
    private String certIndustryId;
    @SerializedName("industry_name")
    @Expose
    private String industryName;
    /**
     * Same rule as certStatus: the field is a String that is null when absent, so put the literal
     * on the left of equals.
     */
    @SerializedName("is_minji")
    @Expose
    private String isMinji;

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The certType
     */
    public String getCertType() {
        return certType;
    }

    /**
     * @param certType The cert_type
     */
    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * @return The certOrgId
     */
    public String getCertOrgId() {
        return certOrgId;
    }

    /**
     * @param certOrgId The cert_org_id
     */
    public void setCertOrgId(String certOrgId) {
        this.certOrgId = certOrgId;
    }

    /**
     * @return The orgName
     */
    public String getOrgName() {
        return orgName;
    }

    /**
     * @param orgName The org_name
     */
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * @return The certPositionId
     */
    public String getCertPositionId() {
        return certPositionId;
    }

    /**
     * @param certPositionId The cert_position_id
     */
    public void setCertPositionId(String certPositionId) {
        this.certPositionId = certPositionId;
    }

    /**
     * @return The posName
     */
    public String getPosName() {
        return posName;
    }

    /**
     * @param posName The pos_name
     */
    public void setPosName(String posName) {
        this.posName = posName;
    }

    /**
     * @return The certEduId
     */
    public String getCertEduId() {
        return certEduId;
    }

    /**
     * @param certEduId The cert_edu_id
     */
    public void setCertEduId(String certEduId) {
        this.certEduId = certEduId;
    }

    /**
     * @return The eduName
     */
    public String getEduName() {
        return eduName;
    }

    /**
     * @param eduName The edu_name
     */
    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    /**
     * @return The certMajorId
     */
    public String getCertMajorId() {
        return certMajorId;
    }

    /**
     * @param certMajorId The cert_major_id
     */
    public void setCertMajorId(String certMajorId) {
        this.certMajorId = certMajorId;
    }

    /**
     * @return The majorName
     */
    public String getMajorName() {
        return majorName;
    }

    /**
     * @param majorName The major_name
     */
    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    /**
     * @return The certStatus
     */
    public String getCertStatus() {
        return certStatus;
    }

    /**
     * @param certStatus The cert_status
     */
    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    /**
     * @return The certIndustryId
     */
    public String getCertIndustryId() {
        return certIndustryId;
    }

    /**
     * @param certIndustryId The cert_industry_id
     */
    public void setCertIndustryId(String certIndustryId) {
        this.certIndustryId = certIndustryId;
    }

    /**
     * @return The industryName
     */
    public String getIndustryName() {
        return industryName;
    }

    /**
     * @param industryName The industry_name
     */
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * @return The isMinji
     */
    public String getIsMinji() {
        return isMinji;
    }

    /**
     * @param isMinji The is_minji
     */
    public void setIsMinji(String isMinji) {
        this.isMinji = isMinji;
    }

}
