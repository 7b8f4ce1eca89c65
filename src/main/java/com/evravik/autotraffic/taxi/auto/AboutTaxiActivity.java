package com.evravik.autotraffic.taxi.auto;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;

public class AboutTaxiActivity extends BaseActivity{
	
	RelativeLayout telRow;//电话行
	RelativeLayout feedbackRow;//反馈行
	
	TextView telText;//电话文本
	TextView feedbackText;//客户反馈文本
	
	ImageView feedbackArrow;//客户反馈箭头
	ImageView telArrow;//电话箭头
	
	
	ImageButton backButton;//返回按钮


	/**
	 * Needs the layout set first: before setContentView the lookups return null and the
	 * setOnClickListener calls would throw.
	 */
	public void initViews() {
		telRow = (RelativeLayout) findViewById(2131361808);
		feedbackRow = (RelativeLayout) findViewById(2131361811);  
		
		telText = (TextView) findViewById(2131361810);
		feedbackText = (TextView) findViewById(2131361813);
		
		telArrow = (ImageView) findViewById(2131361809);
		feedbackArrow = (ImageView) findViewById(2131361812);
		
		backButton = (ImageButton) findViewById(2131361793);
		
		backButton.setOnClickListener(new BackClickListener(this));
		telRow.setOnClickListener(new ToggleAboutListener(this));
		feedbackRow.setOnClickListener(new ToggleDetailListener(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Layout before initViews, which reads views from it.
		setContentView(2130903041);
		isBackAct = false;
		initViews();

	}
}
