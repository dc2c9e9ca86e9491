/*
 * Builds random strings by drawing characters from an alphabet with one lazily created
 * SecureRandom shared by all calls. Both shorter overloads delegate to random(int, char[]); main
 * prints two samples, then prints from a background thread for about a second.
 */
package com.fs.bean.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtility {
	private static Random random = null;
	private static final char[] ALPHABETS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
			.toCharArray();

	private RandomUtility() {
	}

	static Random getRandom() {
		if (random == null) {
			random = new SecureRandom();// 由系统自行播种，不使用可预测的种子
		}
		return random;// 所有调用共用同一个实例
	}

	public static void main(String[] args) {
		int len = 4;
		if (args.length > 0)
			len = Integer.parseInt(args[0]);

		System.out.println("random = " + RandomUtility.random());
		System.out.println("random(" + len + ")  = " + RandomUtility.random(len));

		try {
			Thread t = new Thread() {
				public void run() {
					while (true) {
						System.out.println(RandomUtility.random());
					}
				}
			};
			t.start();
			Thread.sleep(1000);
			// The printing thread never ends and is not a daemon, so the JVM is stopped
			// explicitly.
			System.exit(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 生成长度为6的随机字符串 */
	public static String random() {
		return random(6);
	}

	/** 使用默认字母表生成指定长度的随机字符串 */
	public static String random(int len) {
		return random(len, ALPHABETS);
	}

	/** 使用指定字母表生成随机字符串，长度不大于0时返回null，字母表为null时使用默认字母表 */
	public static String random(int len, char[] alphabet) {
		if (len <= 0)
			return null;
		Random random = getRandom();
		if (alphabet == null)
			alphabet = ALPHABETS;
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < len; i++)
			buffer.append(alphabet[random.nextInt(alphabet.length)]);
		return buffer.toString();
	}
}
