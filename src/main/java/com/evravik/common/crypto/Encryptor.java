/*
 * Turns DesCipher's encrypted bytes into lowercase hex, two characters per byte.
 */
package com.evravik.common.crypto;

/**
 * 文本加密：DES 加密（DesCipher）后写成十六进制串，用于带 _new 的接口的密码与发现页的用户参数
 */
public class Encryptor {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String encrypt(String text, String key) {
		byte[] data = DesCipher.encrypt(text.getBytes(), key);
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The mask after the shift handles negative bytes: 0xA5 (-91) gives 'a' then '5'.
			sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
		}
		return sb.toString();
	}
}
