package com.evravik.autotraffic.common.helpers;

import android.view.View;
import android.widget.PopupWindow;

import com.evravik.core.user.UserApp;

class FavoriteClickListener implements android.view.View.OnClickListener {
	final PopupMenuHelper owner;
	private final PopupWindow popup;
	private final Class targetClass;

	FavoriteClickListener(final PopupMenuHelper helper,
			final PopupWindow popupwindow, final Class class1) {
		owner = helper;
		popup = popupwindow;
		targetClass = class1;
	}

	public void onClick(final View view) {
		if (popup != null) {
			popup.dismiss();
		}
		// A null target class skips the login check; otherwise only a logged-in user reaches
		// saveFavorite, and others are sent to the target activity.
		if (targetClass == null || UserApp.getApp().isOnline()) {
			owner.saveFavorite();
		} else {
			UserApp.showShortToast("请登录后再收藏");
			UserApp.openActivity(owner.activity, targetClass, false, null);
		}
	}
}
