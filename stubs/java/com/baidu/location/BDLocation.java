// Stand-in for the location SDK's BDLocation: one location report. Without a fix, or when the
// address was not asked for, the address and the province are null.
package com.baidu.location;

public class BDLocation {

	private final String province;
	private final String addrStr;

	BDLocation(String province, String addrStr) {
		this.province = province;
		this.addrStr = addrStr;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}
}
