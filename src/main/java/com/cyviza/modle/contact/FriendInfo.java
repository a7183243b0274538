/*
 * Represents one contact entry made of identity strings, a group name, a list of commerce entries
 * and a CertData, supplied together through the constructor and changed later through setters.
 * toString nests the output of the list's and CertData's own toString, so the printed form depends
 * on those classes.
 */
package com.cyviza.modle.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no annotations, so JSON binding matches keys to these snake_case field names. Here is_cert
 * is a String, unlike the Integer isCert in CyviZaDetail.
 */
public class FriendInfo {
	private String group_name;
	private String user_id;
	private String user_name;
	private String hx_user; // 环信id
	private String user_image;
	private String is_complete;
	private String sex;
	/**
	 * The empty list only stands until the constructor runs, which always replaces it with its
	 * argument, so passing null leaves commerce null rather than empty.
	 */
	private List<Commerce> commerce = new ArrayList<Commerce>();
	private String is_cert;
	private CertData cert_data;

	/**
	 * group_name comes first here but its getter comes last; eight of the ten arguments are
	 * Strings, so swapping two of them compiles unnoticed.
	 */
	public FriendInfo(String group_name, String user_id, String user_name,
			String hx_user, String user_image, String is_complete, String sex,
			List<Commerce> commerce, String is_cert, CertData cert_data) {
		this.group_name = group_name;
		this.user_id = user_id;
		this.user_name = user_name;
		this.hx_user = hx_user;
		this.user_image = user_image;
		this.is_complete = is_complete;
		this.sex = sex;
		// Keeps the caller's list reference, so later changes the caller makes to that list also
		// show up here.
		this.commerce = commerce;
		this.is_cert = is_cert;
		this.cert_data = cert_data;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHx_user() {
		return hx_user;
	}

	public void setHx_user(String hx_user) {
		this.hx_user = hx_user;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getIs_complete() {
		return is_complete;
	}

	public void setIs_complete(String is_complete) {
		this.is_complete = is_complete;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public List<Commerce> getCommerce() {
		return commerce;
	}

	public void setCommerce(List<Commerce> commerce) {
		this.commerce = commerce;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	public CertData getCert_data() {
		return cert_data;
	}

	public void setCert_data(CertData cert_data) {
		this.cert_data = cert_data;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	@Override
	public String toString() {
		// Prints commerce through List.toString and cert_data through CertData.toString; a null
		// cert_data prints as null.
		return "FriendInfo [group_name=" + group_name + ", user_id=" + user_id
				+ ", user_name=" + user_name + ", hx_user=" + hx_user
				+ ", user_image=" + user_image + ", is_complete=" + is_complete
				+ ", sex=" + sex + ", commerce=" + commerce + ", is_cert="
				+ is_cert + ", cert_data=" + cert_data + "]";
	}

}
