/*
 * Holds one certification entry: an int image identifier, a type label, and three text values,
 * each paired with the id in the same position. Everything is set through the constructor or the
 * setters. toString prints all eight fields.
 */
package com.cyviza.modle.login;

/**
 * 用户认证信息
 */
public class UserCertifiInfo {

	private int authTypeImgID;
	private String typeCertify;
	private String dataOne;
	private String dataTwo;
	private String dataThree;
	/**
	 * The ids pair by position with dataOne, dataTwo and dataThree. Nothing here checks that a
	 * value and its id are both set or both null.
	 */
	private String dataOneId;
	private String dataTwoId;
	private String dataThreeId;

	/**
	 * The constructor takes the three values first and then the three ids. For example, new
	 * UserCertifiInfo(img, type, "A", "B", "C", "1", "2", "3") pairs "A" with "1". Since all six
	 * are Strings, a mix-up still compiles.
	 */
	public UserCertifiInfo(int authTypeImgID, String typeCertify,
			String dataOne, String dataTwo, String dataThree,
			String dataOneId, String dataTwoId, String dataThreeId) {
		super();
		this.authTypeImgID = authTypeImgID;
		this.typeCertify = typeCertify;
		this.dataOne = dataOne;
		this.dataTwo = dataTwo;
		this.dataThree = dataThree;
		this.dataOneId = dataOneId;
		this.dataTwoId = dataTwoId;
		this.dataThreeId = dataThreeId;
	}

	public int getAuthTypeImgID() {
		return authTypeImgID;
	}

	public void setAuthTypeImgID(int authTypeImgID) {
		this.authTypeImgID = authTypeImgID;
	}

	public String getDataOne() {
		return dataOne;
	}

	public void setDataOne(String dataOne) {
		this.dataOne = dataOne;
	}

	public String getDataTwo() {
		return dataTwo;
	}

	public void setDataTwo(String dataTwo) {
		this.dataTwo = dataTwo;
	}

	public String getDataThree() {
		return dataThree;
	}

	public void setDataThree(String dataThree) {
		this.dataThree = dataThree;
	}

	public String getTypeCertify() {
		return typeCertify;
	}

	public void setTypeCertify(String typeCertify) {
		this.typeCertify = typeCertify;
	}

	public String getDataOneId() {
		return dataOneId;
	}

	public void setDataOneId(String dataOneId) {
		this.dataOneId = dataOneId;
	}

	public String getDataTwoId() {
		return dataTwoId;
	}

	public void setDataTwoId(String dataTwoId) {
		this.dataTwoId = dataTwoId;
	}

	public String getDataThreeId() {
		return dataThreeId;
	}

	public void setDataThreeId(String dataThreeId) {
		this.dataThreeId = dataThreeId;
	}

	@Override
	public String toString() {
		// String concatenation renders a null field as the text null, so a partly filled entry
		// prints without throwing.
		return "UserCertifiInfo [authTypeImgID=" + authTypeImgID
				+ ", typeCertify=" + typeCertify + ", dataOne=" + dataOne
				+ ", dataTwo=" + dataTwo + ", dataThree=" + dataThree
				+ ", dataOneId=" + dataOneId + ", dataTwoId=" + dataTwoId
				+ ", dataThreeId=" + dataThreeId + "]";
	}

}
