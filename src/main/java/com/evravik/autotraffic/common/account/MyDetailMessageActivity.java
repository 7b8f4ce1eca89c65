/*
 * Displays one message: the title and time as text and the body as HTML in a WebView. All three
 * come from the launching intent's title, time and content extras.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 消息详情
 */

public class MyDetailMessageActivity extends BaseActivity {

	private ImageButton backButton;
	private TextView titleText;
	private TextView timeText;
	private WebView mWebView;
	private RelativeLayout noData_Tip;

	private String parm1;
	private String parm2;
	private String parm3;

	Html.ImageGetter imgGetter = new MyDetailMessageImageGetter(this);

	/**
	 * 初始化
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.message_title);
		timeText = (TextView) findViewById(R.id.message_time);
		mWebView = (WebView) findViewById(R.id.message_content);
		noData_Tip = (RelativeLayout) findViewById(R.id.no_data_tip);

		parm1 = getIntent().getStringExtra("title");
		parm2 = getIntent().getStringExtra("time");
		parm3 = getIntent().getStringExtra("content");

		showDetail();
	}

	/**
	 * 显示消息详情
	 */
	private void showDetail() {
		backButton.setOnClickListener(new MyDetailMessageBackClickListener(this));

		titleText.setText(parm1);
		timeText.setText(parm2);

		// Null or empty content skips the WebView and shows the no-data tip instead. Otherwise the
		// string is rendered as UTF-8 HTML with a null base URL.
		if ((parm3 != null) && !parm3.equals("")) {
			mWebView.loadDataWithBaseURL(null, parm3,"text/html", "utf-8", null);
		} else {
			noData_Tip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_my_detail_message);

		initViews();
	}
}
