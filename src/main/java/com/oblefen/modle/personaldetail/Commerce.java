/*
 * Gson entry holding one string; @Expose marks num for Gson's annotation filter.
 */
package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;

/**
 * 加入的商会列表项
 */
public class Commerce {

	@Expose
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
