/*
 * Prints a message on standard error, prefixed by the owner's class name and " : " when an owner
 * is given.
 */
package com.fs.bean.misc;

/**
 * Writes trace lines on standard error.
 */
public class Trace {
	private Trace() {
	}

	public static void info(Object owner, Object message) {
		System.err.println((owner == null ? "" : owner.getClass().getName() + " : ") + message);
	}

	public static void info(Object message) {
		info(null, message);
	}
}
