/*
 * Routes click handling to KeyboardUtils, which closes the soft keyboard of the clicked view's
 * window.
 */
package com.evravik.core.utils;

import android.view.View;

/**
 * 界面控件的公共处理
 */
public class ViewUtils {

	/**
	 * 点击列表项、按钮后的公共处理：收起正在输入的软键盘
	 */
	public static void onViewClicked(View view) {
		KeyboardUtils.hideKeyboard(view);
	}
}
