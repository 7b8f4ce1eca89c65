/*
 * Helper driven by an AccountActivity. attach wires the back, close and order buttons.
 * onHostResume checks the cached login-changed flag, and refresh then shows member info or the
 * logged-out view. handleResult fills the title, phone and points text from a result map. attach
 * must run first, since most other methods read the activity field it sets.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心页的帮助类（由 AccountActivity 创建）：返回、关闭按钮，按登录状态显示会员信息或未登录状态，
 * 登录状态变化（登录页写入缓存 lastLoginStatMayChanged）时通知页面
 */
public class PhoneBindActivity implements View.OnClickListener {

	static final String LOGIN_CHANGED_KEY = "lastLoginStatMayChanged";

	AccountActivity activity;

	private boolean loginStateChanged = false;

	/**
	 * 只绑定按钮；页面内容在 onHostResume 时按登录状态显示，此时子类的视图已全部就绪
	 */
	void attach(AccountActivity host) {
		activity = host;
		if (activity.backButton != null) {
			activity.backButton.setOnClickListener(this);
			// The back and close buttons both follow backEnabled, so they are shown or hidden
			// together; a null button is skipped.
			activity.backButton.setVisibility(activity.backEnabled ? View.VISIBLE : View.GONE);
		}
		if (activity.closeButton != null) {
			activity.closeButton.setOnClickListener(this);
			activity.closeButton.setVisibility(activity.backEnabled ? View.VISIBLE : View.GONE);
		}
		activity.findViewById(com.evravik.autotraffic.R.id.account_edit_payCount).setOnClickListener(new MyInfoOrdersClickListener(this));
	}

	@Override
	public void onClick(View view) {
		// The click is handed to the host's back(); onBack below is the plain finish step.
		activity.back();
	}

	void onBack() {
		activity.finish();
	}

	void setLoginStateChanged(boolean changed) {
		loginStateChanged = changed;
	}

	/**
	 * 登录页标记了登录状态可能变化时先通知页面（onUserChanged 会再次置位标记），之后清除标记并刷新
	 */
	void onHostResume() {
		// Example: the cache holds "1" and the local flag is false, so onUserChanged runs. If that
		// sets the flag, the next block removes the cache entry, and a later resume does not fire
		// again.
		if (!loginStateChanged && "1".equals(UserApp.getApp().getCacheString(LOGIN_CHANGED_KEY))) {
			activity.onUserChanged();
		}
		if (loginStateChanged) {
			loginStateChanged = false;
			UserApp.getApp().removeCache(LOGIN_CHANGED_KEY);
		}
		// Runs on every resume, whether or not anything changed, so the page matches the current
		// login state.
		refresh();
	}

	/**
	 * 已登录：以保存的会员信息显示；未登录：显示未登录状态
	 */
	void refresh() {
		UserApp app = UserApp.getApp();
		activity.online = app.isOnline();
		if (activity.online) {
			Map info = new HashMap();
			info.put("realname", app.getRealName());
			info.put("mobile", app.getMobile());
			info.put("integral", app.getIntegral());
			// photoUrl is read straight from the stored user info map, so it is null when that key
			// was never saved.
			info.put("photoUrl", app.getUserInfoMap().get("photoUrl"));
			activity.showUserInfo(info);
		} else {
			activity.showLoggedOut();
		}
	}

	/**
	 * 显示会员信息；QQ、微信资料只带昵称与头像，其余项沿用已保存的会员信息。昵称同时存入会员信息
	 */
	void handleResult(Map resultMap) {
		UserApp app = UserApp.getApp();
		String realName = (String) resultMap.get("realname");
		// An empty or missing realname keeps the stored one. The title below always reads the
		// stored name, so a new name appears only through setRealName.
		if (realName != null && realName.length() > 0) {
			app.setRealName(realName);
		}
		String mobile = (String) resultMap.get("mobile");
		String integral = (String) resultMap.get("integral");

		activity.titleText.setText(app.getRealName());
		activity.userNameText.setText(mobile != null ? mobile : app.getMobile());
		// Points fall back from the result, to the stored value, to "0". For example, result
		// integral "" and stored "" shows "0".
		activity.MyGloryText.setText(integral != null && integral.length() > 0 ? integral
				: (app.getIntegral().length() > 0 ? app.getIntegral() : "0"));
	}
}
