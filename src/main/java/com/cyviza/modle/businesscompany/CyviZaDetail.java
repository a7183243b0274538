package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CyviZaDetail {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("born_city")
    @Expose
    private String bornCity;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("hx_user")
    @Expose
    private String hxUser;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @Expose
    private String sex;
    /**
     * The nested object is parsed into CyviZaDetailCertData. It stays null when cert_data is
     * missing or JSON null.
     */
    @SerializedName("cert_data")
    @Expose
    private CyviZaDetailCertData certData;
    /**
     * Boxed Integer, so a missing flag reads as null and unboxing it to int throws
     * NullPointerException. Compare two values with equals, not ==.
     */
    @SerializedName("is_cert")
    @Expose
    private Integer isCert;
    /**
     * Same rule as isCert: it may be null, so check it before unboxing.
     */
    @SerializedName("is_friend")
    @Expose
    private Integer isFriend;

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
     * @return The bornCity
     */
    public String getBornCity() {
        return bornCity;
    }

    /**
     * @param bornCity The born_city
     */
    public void setBornCity(String bornCity) {
        this.bornCity = bornCity;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return The hxUser
     */
    public String getHxUser() {
        return hxUser;
    }

    /**
     * @param hxUser The hx_user
     */
    public void setHxUser(String hxUser) {
        this.hxUser = hxUser;
    }

    /**
     * @return The userImage
     */
    public String getUserImage() {
        return userImage;
    }

    /**
     * @param userImage The user_image
     */
    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * @return The sex
     */
    public String getSex() {
        return sex;
    }

    /**
     * @param sex The sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @return The certData
     */
    public CyviZaDetailCertData getCertData() {
        return certData;
    }

    /**
     * @param certData The cert_data
     */
    public void setCertData(CyviZaDetailCertData certData) {
        this.certData = certData;
    }

    /**
     * @return The isCert
     */
    public Integer getIsCert() {
        return isCert;
    }

    /**
     * @param isCert The is_cert
     */
    public void setIsCert(Integer isCert) {
        this.isCert = isCert;
    }

    /**
     * @return The isFriend
     */
    public Integer getIsFriend() {
        return isFriend;
    }

    /**
     * @param isFriend The is_friend
     */
    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

}
