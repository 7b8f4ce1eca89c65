/*
 * Shows or hides the soft keyboard through InputMethodManager, doing nothing for a null view or a
 * missing service.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils {

	/**
	 * 收起 view 所在窗口的软键盘；view 为 null 时不做处理
	 */
	public static void hideKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Any view attached to the window works here, since only its window token is used.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 让 view 取得焦点并弹出软键盘
	 */
	public static void showKeyboard(View view) {
		if (view == null) {
			return;
		}
		// Focus comes first because showSoftInput targets the view receiving input.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
