package com.fs.bean;

/**
 * A rule of a bean refused the action; the code tells which rule (e.g. -8801 Activate Expired).
 */
public class BeanException extends Exception {
	private int errorCode;

	public BeanException(String message, int code) {
		super(message);
		// The code is kept apart from the message, so callers can branch on the rule.
		this.errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
