/*
 * Holds a response code and the data text; success means exactly code 200, so a never-set code of
 * 0 counts as failure.
 */
package com.cyviza.modle.login;

/**
 * 服务器返回的统一格式：{"code":200,"data":...}，data 保留为 json 文本
 */
public class BaseResponse {

	private int code;
	private String data;

	public boolean isSuccerss() {
		return code == 200;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
