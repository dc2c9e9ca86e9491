/*
 * Hashes text with SHA-256 over its UTF-8 bytes and returns the digest as lower-case hex.
 */
package com.fs.dev.encrypt;

import java.nio.charset.StandardCharsets;

public class MessageDigest {
	private MessageDigest() {
	}

	/** Returns the SHA-256 digest of the text as lower case hex. */
	public static String digestMessage(String text) {
		try {
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder buffer = new StringBuilder();
			// Each byte gives two hex digits, so the result is always 64 characters.
			for (int i = 0; i < bytes.length; i++) buffer.append(String.format("%02x", bytes[i]));
			return buffer.toString();
		} catch (java.security.NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
