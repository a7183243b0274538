/*
 * Gson entry holding a single string, num, which @Expose marks for Gson.
 */
package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;

/**
 * 微信号列表项
 */
public class WechatNum {

	@Expose
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
