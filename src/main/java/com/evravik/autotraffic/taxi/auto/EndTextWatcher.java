/*
 * Keeps the end address box, its clear button and the taxiEndPlace preference in step after each
 * edit. Only afterTextChanged does anything.
 */
package com.evravik.autotraffic.taxi.auto;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 目的地输入变化：有内容时显示清空按钮，清空后隐藏；输入的地址同时记入 taxiEndPlace，
 * 查询时由它判断目的地是否为空。
 * 改过的文字不再是先前记下的坐标（如“我的位置”）所指的地点，所以清掉输入框的tag
 */
class EndTextWatcher implements TextWatcher {
	final TaxiAutoCallController owner;

	EndTextWatcher(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Saved on every keystroke, so emptying the box stores an empty string.
		UserApp.getApp().putPref("taxiEndPlace", s.toString());
		// This also runs when code calls setText on the field, so a programmatic change drops the
		// stored tag too.
		owner.activity.endAddressInput.setTag(null);
		owner.activity.endClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
