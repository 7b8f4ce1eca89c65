/*
 * Encrypts bytes with DES/CBC/PKCS5Padding, using a key built from a string and one fixed IV for
 * every call.
 */
package com.evravik.common.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	
	private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
	/**
	 * Method to Encrypt an String
	 */
	public static byte[] encrypt(byte[] clear, String secKey) {
		try {
			// Key bytes come from the default charset; DESKeySpec uses the first 8, and a shorter
			// key makes the call throw SecurityException.
			DESKeySpec keySpec = new DESKeySpec(secKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec ivspec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivspec);
			// Padding rounds the output up to a multiple of 8 bytes: 5 bytes give 8, and 8 bytes
			// give 16.
			return cipher.doFinal(clear);
		} catch (Exception e) {
			throw new SecurityException(e.getMessage());
		}
	}
}
