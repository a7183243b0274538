/*
 * Models one user's personal detail as parsed from JSON: scalar profile fields, a three-level
 * birthplace given as codes and names, and lists of nested records, including company info and
 * certifications (CertDatum). Each field maps to a snake_case key through @SerializedName and
 * carries @Expose for a Gson that handles only exposed fields. List fields start as empty
 * ArrayLists, so an object built through the no-argument constructor returns non-null lists until
 * something replaces them. The accessors neither copy nor check: getters hand out the stored
 * reference and setters overwrite it.
 */
package com.cyviza.modle.personaldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyviza.modle.contact.Commerce;
import com.oblefen.modle.personaldetail.CompanyAddress;
import com.oblefen.modle.personaldetail.CompanyWebsite;
import com.oblefen.modle.personaldetail.Email;
import com.oblefen.modle.personaldetail.QqNum;
import com.oblefen.modle.personaldetail.WechatNum;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * All scalar fields except isFriend are Strings, so a numeric JSON value such as an id of 42
     * is kept as the text "42".
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("hx_user")
    @Expose
    private String hxUser;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("personal_signature")
    @Expose
    private String personalSignature;
    /**
     * A flag kept as text, not a boolean, so callers compare the string themselves; it is null
     * when the key is absent or null in the JSON.
     */
    @SerializedName("is_cert")
    @Expose
    private String isCert;
    @SerializedName("cell_phone")
    @Expose
    private String cellPhone;
    @SerializedName("id_card")
    @Expose
    private String idCard;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    /**
     * Birthplace is stored as province, city and county pairs, each made of a code and a display
     * name; this class does nothing to keep a code in step with its name.
     */
    @SerializedName("born_province")
    @Expose
    private String bornProvince;
    @SerializedName("born_province_name")
    @Expose
    private String bornProvinceName;
    @SerializedName("born_city")
    @Expose
    private String bornCity;
    @SerializedName("born_city_name")
    @Expose
    private String bornCityName;
    @SerializedName("born_county")
    @Expose
    private String bornCounty;
    @SerializedName("born_county_name")
    @Expose
    private String bornCountyName;
    @SerializedName("home_address")
    @Expose
    private String homeAddress;
    /**
     * The initializer gives an empty list when the wechat_num key is absent, because Gson builds
     * Data through its no-argument constructor; an explicit JSON null still sets the field to
     * null. The other list fields below behave the same way.
     */
    @SerializedName("wechat_num")
    @Expose
    private List<WechatNum> wechatNum = new ArrayList<WechatNum>();
    @SerializedName("qq_num")
    @Expose
    private List<QqNum> qqNum = new ArrayList<QqNum>();
    @SerializedName("email")
    @Expose
    private List<Email> email = new ArrayList<Email>();
    @SerializedName("company_address")
    @Expose
    private List<CompanyAddress> companyAddress = new ArrayList<CompanyAddress>();
    @SerializedName("company_website")
    @Expose
    private List<CompanyWebsite> companyWebsite = new ArrayList<CompanyWebsite>();
    @SerializedName("commerce")
    @Expose
    private List<Commerce> commerce = new ArrayList<Commerce>();
    @SerializedName("sex")
    @Expose
    private String sex;
    /**
     * Declared as Integer rather than int, so it is null when the key is missing, and unboxing it
     * into an int then throws NullPointerException.
     */
    @SerializedName("is_friend")
    @Expose
    private Integer isFriend;
    /**
     * The JSON key must stay exactly conpany_info; the Java field name can change freely as long
     * as this annotation keeps the key.
     */
    @SerializedName("conpany_info")
    @Expose
    private List<ConpanyInfo> conpanyInfo = new ArrayList<ConpanyInfo>();
    /**
     * Holds CertDatum records and is empty by default, like the other lists.
     */
    @SerializedName("cert_data")
    @Expose
    private List<CertDatum> certData = new ArrayList<CertDatum>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHxUser() {
        return hxUser;
    }

    public void setHxUser(String hxUser) {
        this.hxUser = hxUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getIsCert() {
        return isCert;
    }

    public void setIsCert(String isCert) {
        this.isCert = isCert;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getBornProvince() {
        return bornProvince;
    }

    public void setBornProvince(String bornProvince) {
        this.bornProvince = bornProvince;
    }

    public String getBornProvinceName() {
        return bornProvinceName;
    }

    public void setBornProvinceName(String bornProvinceName) {
        this.bornProvinceName = bornProvinceName;
    }

    public String getBornCity() {
        return bornCity;
    }

    public void setBornCity(String bornCity) {
        this.bornCity = bornCity;
    }

    public String getBornCityName() {
        return bornCityName;
    }

    public void setBornCityName(String bornCityName) {
        this.bornCityName = bornCityName;
    }

    public String getBornCounty() {
        return bornCounty;
    }

    public void setBornCounty(String bornCounty) {
        this.bornCounty = bornCounty;
    }

    public String getBornCountyName() {
        return bornCountyName;
    }

    public void setBornCountyName(String bornCountyName) {
        this.bornCountyName = bornCountyName;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this Data;
     * every list getter here works the same way.
     */
    public List<WechatNum> getWechatNum() {
        return wechatNum;
    }

    /**
     * Stores the given reference as is, null included, which replaces the empty default list.
     */
    public void setWechatNum(List<WechatNum> wechatNum) {
        this.wechatNum = wechatNum;
    }

    public List<QqNum> getQqNum() {
        return qqNum;
    }

    public void setQqNum(List<QqNum> qqNum) {
        this.qqNum = qqNum;
    }

    public List<Email> getEmail() {
        return email;
    }

    public void setEmail(List<Email> email) {
        this.email = email;
    }

    public List<CompanyAddress> getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(List<CompanyAddress> companyAddress) {
        this.companyAddress = companyAddress;
    }

    public List<CompanyWebsite> getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(List<CompanyWebsite> companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public List<Commerce> getCommerce() {
        return commerce;
    }

    public void setCommerce(List<Commerce> commerce) {
        this.commerce = commerce;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public List<ConpanyInfo> getConpanyInfo() {
        return conpanyInfo;
    }

    public void setConpanyInfo(List<ConpanyInfo> conpanyInfo) {
        this.conpanyInfo = conpanyInfo;
    }

    public List<CertDatum> getCertData() {
        return certData;
    }

    public void setCertData(List<CertDatum> certData) {
        this.certData = certData;
    }
}
