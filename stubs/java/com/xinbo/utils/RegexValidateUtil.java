// Stand-in for the helper library's RegexValidateUtil: the input checks of the account screens.
package com.xinbo.utils;

import java.util.regex.Pattern;

public class RegexValidateUtil {

	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	private static final Pattern CHARACTER = Pattern.compile("[A-Za-z0-9]{6,16}");

	/** A Chinese mobile number: 11 digits starting with 1. */
	public static boolean checkMobileNumber(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	/** 6 to 16 letters and digits. */
	public static boolean checkCharacter(String text) {
		return text != null && CHARACTER.matcher(text).matches();
	}
}
