package com.cyviza.ContactFragment;

/**
 * Holds one image record: a name plus small and large image paths, each defaulting to "" and
 * exposed as public fields and through getters and setters.
 */
public class StationImage {

	public String img_name = "";//名称
	public String img_url_s = "";//小图路径
	public String img_url_l = "";//大图路径
	public String getImg_name() {
		return img_name;
	}
	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}
	public String getImg_url_s() {
		return img_url_s;
	}
	public void setImg_url_s(String img_url_s) {
		this.img_url_s = img_url_s;
	}
	public String getImg_url_l() {
		return img_url_l;
	}
	public void setImg_url_l(String img_url_l) {
		this.img_url_l = img_url_l;
	}
	
}
