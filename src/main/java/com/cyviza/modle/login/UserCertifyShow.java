/*
 * Holds an int image identifier and one content string, set through the constructor or setters,
 * with a toString that prints both values.
 */
package com.cyviza.modle.login;

public class UserCertifyShow { 
	
	private int authTypeImgID;
	private String authContent;
	
	public UserCertifyShow(int authTypeImgID, String authContent) {
		super();
		this.authTypeImgID = authTypeImgID;
		this.authContent = authContent;
	}
	public int getAuthTypeImgID() {
		return authTypeImgID;
	}
	public void setAuthTypeImgID(int authTypeImgID) {
		this.authTypeImgID = authTypeImgID;
	}
	public String getAuthContent() {
		return authContent;
	}
	public void setAuthContent(String authContent) {
		this.authContent = authContent;
	}
	@Override
	public String toString() {
		return "UserCertifyShow [authTypeImgID=" + authTypeImgID
				+ ", authContent=" + authContent + "]";
	}
	

}
