package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.IdRes;
import com.evravik.autotraffic.common.LayoutIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

import java.util.Map;

public class AccountActivity extends BaseActivity {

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

	protected Class TClass;

	protected String LoginAction = "member_login";

	protected boolean backEnabled = true;

	protected void back() {
		instance.onBack();
	}

	protected void setActivityResult(Map resultMap) {
		instance.handleResult(resultMap);
	}

	protected void gotoLogin() {
		Bundle b = new Bundle();
		b.putString("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");
		UserApp.openActivity(this, TClass, true, b);
	}

	protected void updateLogin() {
		if (this.returnUrl != null && TClass != null) {
			Intent intent = new Intent(AccountActivity.this, TClass);
			intent.putExtra("returnurl", this.returnUrl);
			intent.putExtra("isFinish", "true");
			startActivity(intent);
			this.finish();
		}
	}

	protected void setLastLoginStatMayChanged() {
		UserApp.getInstance().setAttribute("lastLoginStatMayChanged", "1");
		instance.setLoginStateChanged(true);
	}

	protected void bindViews() {
		// 返回
		backButton = (ImageButton)findViewById(IdRes.btn_back);
		closeButton = (ImageButton)findViewById(IdRes.btn_close);
		// 会员头部
		topLayout = (RelativeLayout)findViewById(IdRes.layout_top);
		titleText = (TextView)findViewById(IdRes.user_name);
		MambVip = (TextView)findViewById(IdRes.member_level);
		// 用户名
		userNameText = (TextView)findViewById(IdRes.mobile);
		userNameText.setText(UserApp.getInstance().getUserName());
		// 我的荣耀
		MyGloryText = (TextView)findViewById(IdRes.my_glory);

		// 我的消息
		newMessageRelative = (RelativeLayout)findViewById(IdRes.layout_message);
		// 我的收藏
		FavoriteLayout = (RelativeLayout)findViewById(IdRes.layout_favorite);
	}

	protected TextView MyGloryText;

	protected void refresh() {
		instance.refresh();
	}

	@SuppressWarnings(
		{"rawtypes", "unused"}
	)
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(LayoutIds.activity_account);

		isBackAct = false;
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
