/*
 * Shows the app name and version, and stores each row's target in its view tag: the hotline string
 * on the phone row, the server URL on the web row. SimCallClickListener and TagClickListener are
 * each given this activity and attached to those rows; the back button finishes.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

/**
 * 关于：应用名与版本，点客服电话拨号，点网址用浏览器打开（号码、网址放在各行的 tag 上）
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		((TextView) findViewById(R.id.version)).setText(getString(R.string.app_name) + " V"
				+ UserApp.getAppVersion());
		View phoneLayout = findViewById(R.id.phoneLayout);
		phoneLayout.setTag(getString(R.string.about_hotline));
		phoneLayout.setOnClickListener(new SimCallClickListener(this));
		View webLayout = findViewById(R.id.wapLayout);
		webLayout.setTag(UserApp.getApp().getServerUrl());
		webLayout.setOnClickListener(new TagClickListener(this));
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
