/*
 * Holds one certification record as parsed from JSON, with thirteen String fields, each bound to a
 * snake_case key by @SerializedName and marked with @Expose, so a Gson instance that handles only
 * exposed fields still reads and writes it. The class has no logic. Every getter returns its field
 * as stored and every setter overwrites it without checks, so ids, names, status and flags all
 * stay raw text. Data keeps a list of these under the cert_data key.
 */
package com.cyviza.modle.personaldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertDatum {

    /**
     * Stays null when the cert_type key is absent, because no field here has a default value; the
     * same holds for every field below.
     */
    @SerializedName("cert_type")
    @Expose
    private String certType;
    /**
     * Ids are declared as String, so Gson stores a JSON number under this key as its text: 12
     * becomes "12", and callers must parse it themselves.
     */
    @SerializedName("cert_org_id")
    @Expose
    private String certOrgId;
    @SerializedName("org_name")
    @Expose
    private String orgName;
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
     * A status value kept as plain text; this class applies no check on which values are allowed.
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
     * Held as raw text like the other flags; this class never interprets it.
     */
    @SerializedName("is_minji")
    @Expose
    private String isMinji;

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

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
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

    public String getIsMinji() {
        return isMinji;
    }

    public void setIsMinji(String isMinji) {
        this.isMinji = isMinji;
    }

}
