// Stand-in for the location SDK's LocationClientOption. Only the address type matters here:
// the address and province are filled in when it is "all". GPS, coordinate type and scan span
// change nothing in the stand-in.
package com.baidu.location;

public class LocationClientOption {

	/** Declared as a field type only by the app. */
	public enum LocationMode {
	}

	String addrType;

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
