package com.evravik.core.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（系统 ICU 的 Han-Latin 转写，去掉声调与空格），用于城市名按首字母排序和检索
 */
public class PinyinUtils {
	private static Transliterator transliterator;

	/**
	 * 如 "北京" 得到 "beijing"；非汉字原样保留，null 得到 ""
	 */
	public static synchronized String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(text).replace(" ", "");
	}
}
