/*
 * Shows the signed-in member's header (name, level, mobile and glory count) and binds the account
 * screen's views. Most behaviour is forwarded to the PhoneBindActivity held in instance: back,
 * showUserInfo, refresh, onUserChanged and onResume all pass through to it. onCreate inflates the
 * layout, binds the views and only then attaches the delegate to this activity. Login navigation
 * goes to whatever class TClass holds.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

import java.util.Map;

public class AccountActivity extends BaseActivity {

	/**
	 * Delegate that receives this activity through attach in onCreate. The forwarding methods
	 * below call into it.
	 */
	private PhoneBindActivity instance = new PhoneBindActivity();

	protected ImageButton backButton;
	protected ImageButton closeButton;
	protected RelativeLayout topLayout;
	protected RelativeLayout newMessageRelative;
	protected RelativeLayout FavoriteLayout;
	protected TextView userNameText;
	protected TextView titleText;
	protected TextView MambVip;
	protected String returnUrl = "";

	/**
	 * Holds the login screen class. It is null by default, and while it stays null redirectToLogin
	 * does nothing.
	 */
	protected Class TClass;

	protected String LoginAction = "member_login";

	protected boolean backEnabled = true;

	protected boolean online = false;

	protected void back() {
		instance.onBack();
	}

	protected void showUserInfo(Map resultMap) {
		instance.handleResult(resultMap);
	}

	protected void onLoginRequired() {
		Bundle b = new Bundle();
		b.putString("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");
		UserApp.openActivity(this, TClass, true, b);
	}

	protected void redirectToLogin() {
		// returnUrl starts as "" rather than null, so in practice only the TClass check can stop
		// this. On success, the login screen is started with isFinish "true" and this activity
		// finishes.
		if (this.returnUrl != null && TClass != null) {
			Intent intent = new Intent(AccountActivity.this, TClass);
			intent.putExtra("returnurl", this.returnUrl);
			intent.putExtra("isFinish", "true");
			startActivity(intent);
			this.finish();
		}
	}

	protected void onUserChanged() {
		// Sets a cache flag as well as notifying the delegate. Code that reads
		// lastLoginStatMayChanged can then tell that the login state may differ.
		UserApp.getApp().putCache("lastLoginStatMayChanged", "1");
		instance.setLoginStateChanged(true);
	}

	protected void bindViews() {
		// 返回
		backButton = (ImageButton)findViewById(R.id.btn_back);
		closeButton = (ImageButton)findViewById(R.id.btn_close);
		// 会员头部
		topLayout = (RelativeLayout)findViewById(R.id.layout_top);
		titleText = (TextView)findViewById(R.id.user_name);
		MambVip = (TextView)findViewById(R.id.member_level);
		// 用户名
		userNameText = (TextView)findViewById(R.id.mobile);
		// The mobile is filled in once here. showLoggedOut clears it later.
		userNameText.setText(UserApp.getApp().getMobile());
		// 我的荣耀
		MyGloryText = (TextView)findViewById(R.id.my_glory);

		// 我的消息
		newMessageRelative = (RelativeLayout)findViewById(R.id.layout_message);
		// 我的收藏
		FavoriteLayout = (RelativeLayout)findViewById(R.id.layout_favorite);
	}

	protected TextView MyGloryText;

	/**
	 * Requires bindViews to have run, because it writes to the bound text views. The glory count
	 * resets to "0" rather than to blank.
	 */
	protected void showLoggedOut() {
		titleText.setText(UserApp.getApp().guestRealName);
		userNameText.setText("");
		MambVip.setText("");
		MyGloryText.setText("0");
	}

	protected void refresh() {
		instance.refresh();
	}

	@SuppressWarnings(
		{"rawtypes", "unused"}
	)
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_account);

		isBackAct = false;
		// bindViews must follow setContentView, because findViewById needs the inflated layout.
		// The delegate is attached only after the views are bound.
		bindViews();
		instance.attach(AccountActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		instance.onHostResume();
	}
}
