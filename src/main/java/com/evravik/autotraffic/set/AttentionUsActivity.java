/*
 * Shows contact details. The ids come from string resources and two of them are shown as text.
 * Each row gets a listener that copies an id, dials a number, opens a page or closes the screen.
 */
package com.evravik.autotraffic.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class AttentionUsActivity extends BaseActivity {
	/**
	 * Read at click time by CopyWechatListener and CopyExtraAccountListener.
	 */
	public String wechatId;
	public String weiboId;
	public String qqId;
	public TextView weiboText;
	public TextView wechatText;
	public ImageView backButton;

	/**
	 * Must run after setContentView, because every findViewById here looks inside that layout.
	 */
	public void initViews() {
		weiboId = getResources().getString(R.string.mail_sina_card);
		wechatId = getResources().getString(R.string.mail_wx_card);
		qqId = getResources().getString(R.string.mail_qq_card);
		weiboText = (TextView) findViewById(R.id.weibo);
		wechatText = (TextView) findViewById(R.id.wechat);
		backButton = (ImageView) findViewById(R.id.attentionAsk);
		backButton.setOnClickListener(new BackClickListener(this));
		// This row opens a fixed web page through WeiboClickListener.
		findViewById(R.id.wechatLayout).setOnClickListener(new WeiboClickListener(this));
		findViewById(R.id.qqLayout).setOnClickListener(new CopyExtraAccountListener(this));
		weiboText.setText("新浪微博:" + weiboId);
		wechatText.setText("微信号:" + wechatId);
		// One listener instance serves both the id text and the wechatWriteClick view.
		CopyWechatListener copyWechatListener = new CopyWechatListener(this);
		wechatText.setOnClickListener(copyWechatListener);
		findViewById(R.id.wechatWriteClick).setOnClickListener(copyWechatListener);
		// The phone and email rows take their number or URL from the clicked view's tag.
		findViewById(R.id.phoneLayout).setOnClickListener(new DialTagNumberListener(this));
		findViewById(R.id.emailLayout).setOnClickListener(new OpenUrlTagListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_us_activity);
		initViews();
	}
}
