/*
 * Plain holder for an area id and name, both strings that stay null until set.
 */
package com.cyviza.modle.login;

/**
 * 地区（省、市、县）列表项
 */
public class Datum {

	private String area_id;
	private String area_name;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
}
