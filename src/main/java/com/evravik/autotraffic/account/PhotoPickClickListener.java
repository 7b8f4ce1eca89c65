/*
 * Opens the photo picker's choice dialog when the head photo area is tapped.
 */
package com.evravik.autotraffic.account;

import android.view.View;

/**
 * 头像选取监听器
 *
 */
class PhotoPickClickListener implements View.OnClickListener {
	final MyInfoController controller;

	PhotoPickClickListener(MyInfoController c) {
		this.controller = c;
	}

	public void onClick(View view) {
		this.controller.photoPicker.showPickDialog();
	}
}
