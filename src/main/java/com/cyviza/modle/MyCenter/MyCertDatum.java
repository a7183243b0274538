/*
 * Serializable model for a certification record. Gson fills it from the keys named in each
 * @SerializedName, and code can also build it directly through the thirteen-argument constructor.
 * Because it is Serializable, an instance can be placed in an Intent extra or a Bundle as a whole.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyCertDatum implements Serializable{
    /**
     * The parameters come in a different order from the field declarations. certStatus is second
     * here but is declared after majorName, and certIndustryId and industryName come just before
     * isMinji, so callers must pass values in this parameter order. Because the class has no
     * no-argument constructor, Gson creates instances without running this constructor and fills
     * the fields straight from the JSON.
     */
    public MyCertDatum(String certType, String certStatus, String certOrgId, String orgName, String certPositionId, String posName, String certEduId, String eduName, String certMajorId, String majorName, String certIndustryId, String industryName, String isMinji) {
        this.certType = certType;
        this.certStatus = certStatus;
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
        this.isMinji = isMinji;
    }

    /**
     * cert_type : 1
     * cert_org_id :
     * org_name :
     * cert_position_id :
     * pos_name :
     * cert_edu_id :
     * edu_name :
     * cert_major_id :
     * major_name :
     * is_minji : 0
     */

    @SerializedName("cert_type")
    @Expose
    private String certType;
    /**
     * Ids and display names are held in separate fields, for example cert_org_id and org_name.
     * Both are plain strings, and both are empty in the sample above.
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
     * The sample above lacks cert_status, cert_industry_id and industry_name. Any key absent from
     * the JSON leaves its field null, so callers reading these values should expect null.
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
     * is_minji is a text flag, "0" in the sample above, so comparisons must be against strings,
     * not numbers or booleans.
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
