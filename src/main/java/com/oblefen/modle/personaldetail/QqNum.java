/*
 * One-field Gson entry; @Expose keeps num when Gson requires that annotation.
 */
package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;

/**
 * QQ 号列表项
 */
public class QqNum {

	@Expose
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
