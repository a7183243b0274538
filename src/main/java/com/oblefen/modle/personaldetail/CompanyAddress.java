/*
 * Gson entry with one string field, num, marked @Expose for serialization.
 */
package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;

/**
 * 公司地址列表项
 */
public class CompanyAddress {

	@Expose
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
