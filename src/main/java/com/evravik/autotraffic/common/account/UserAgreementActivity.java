/*
 * Agreement screen. The title is built from the app's userTag, the back button gets a decline
 * listener and the agree button an accept listener.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

/**
 * 用户协议：同意时记下已同意（缓存 is_agree_user_agreement）后关闭，返回则不记录
 */
public class UserAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_user_agreement);

		((TextView) findViewById(R.id.title)).setText("《" + UserApp.getApp().userTag + "用户协议》");
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new UserAgreementDeclineClickListener(this));
		((Button) findViewById(R.id.agree_bt)).setOnClickListener(new UserAgreementAcceptClickListener(this));
	}
}
