package com.evravik.core.utils;

import android.content.Context;

/**
 * 屏幕密度换算
 */
public class DensityUtils {

	/**
	 * dp 换算为像素：乘以屏幕密度并四舍五入，例如密度 1.5 时 5dp 为 8 像素
	 */
	public static int dipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
