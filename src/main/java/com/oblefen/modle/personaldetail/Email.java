/*
 * Gson entry of one string, num; @Expose lets Gson include it when filtering.
 */
package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;

/**
 * 邮箱列表项
 */
public class Email {

	@Expose
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
