// Stand-in for the chat SDK's HyphenateException: a refused chat call (checked).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

	public HyphenateException(String message) {
		super(message);
	}
}
