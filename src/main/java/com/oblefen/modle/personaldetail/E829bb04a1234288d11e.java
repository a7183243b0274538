/*
 * Models a user's detail record as Gson binds it from JSON; Data holds it under the key
 * e829bb04a1234288d11e, and it nests a CertData object and several lists of contact and company
 * entries. Scalar fields are Strings bound through @SerializedName, while email, commerce and sex
 * have no annotation and so use their field names as JSON keys. The list fields start as empty
 * ArrayLists. The getters hand back the live list, and the setters store the caller's list without
 * copying, so a change made through either side shows in this object.
 */
package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class E829bb04a1234288d11e {
   /**
    * Gson fills fields by reflection after the default constructor runs, so a key missing from the
    * JSON leaves its field at its initial value. That value is null for the Strings and for
    * certData, and an empty list for the list fields.
    */
   @Expose
   @SerializedName("user_name")
   private String userName;
   @Expose
   @SerializedName("user_id")
   private String userId;
   @Expose
   @SerializedName("user_image")
   private String userImage;
   @Expose
   @SerializedName("cell_phone")
   private String cellPhone;
   @Expose
   @SerializedName("id_card")
   private String idCard;
   /**
    * Birth place has three levels, province, city and county, each stored as an id field plus a
    * name field. They are set independently, and nothing checks that the county lies in the city
    * or the city in the province.
    */
   @Expose
   @SerializedName("born_province")
   private String bornProvince;
   @Expose
   @SerializedName("born_province_name")
   private String bornProvinceName;
   @Expose
   @SerializedName("born_city")
   private String bornCity;
   @Expose
   @SerializedName("born_city_name")
   private String bornCityName;
   @Expose
   @SerializedName("born_county")
   private String bornCounty;
   @Expose
   @SerializedName("born_county_name")
   private String bornCountyName;
   @Expose
   @SerializedName("personal_signature")
   private String personalSignature;
   @Expose
   @SerializedName("home_address")
   private String homeAddress;
   /**
    * Starting empty lets callers iterate without a null check when the key is absent, but passing
    * null to a setter removes that guarantee.
    */
   @Expose
   @SerializedName("wechat_num")
   private List<WechatNum> wechatNum = new ArrayList<>();
   @Expose
   @SerializedName("qq_num")
   private List<QqNum> qqNum = new ArrayList<>();
   @Expose
   private List<Email> email = new ArrayList<>();
   @Expose
   @SerializedName("company_address")
   private List<CompanyAddress> companyAddress = new ArrayList<>();
   @Expose
   @SerializedName("company_website")
   private List<CompanyWebsite> companyWebsite = new ArrayList<>();
   @Expose
   private List<Commerce> commerce = new ArrayList<>();
   @Expose
   private String sex;
   /**
    * The nested object is bound by CertData's own annotations. It is null when cert_data is
    * absent, so check it before calling its getters.
    */
   @Expose
   @SerializedName("cert_data")
   private CertData certData;
   /**
    * A JSON number or boolean under is_cert arrives as its text, not as a Java boolean.
    */
   @Expose
   @SerializedName("is_cert")
   private String isCert;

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

   public String getUserId() {
      return userId;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public String getUserImage() {
      return userImage;
   }

   public void setUserImage(String userImage) {
      this.userImage = userImage;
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

   public List<WechatNum> getWechatNum() {
      return wechatNum;
   }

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

   /**
    * sex uses its field name as the key and is kept as a String, so whatever encoding the JSON
    * uses passes through untouched.
    */
   public String getSex() {
      return sex;
   }

   public void setSex(String sex) {
      this.sex = sex;
   }

   /**
    * This can return null; see the certData field.
    */
   public CertData getCertData() {
      return certData;
   }

   /**
    * Replaces the whole nested record, and stores null as given.
    */
   public void setCertData(CertData certData) {
      this.certData = certData;
   }

}
