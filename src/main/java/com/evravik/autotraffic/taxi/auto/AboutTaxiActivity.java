/*
 * Shows the taxi "about" screen. onCreate sets the about_taxi layout, clears the inherited
 * isBackAct flag and then binds the views. The back button finishes the activity, and the phone
 * and feedback rows each get a listener built with this activity.
 */
package com.evravik.autotraffic.taxi.auto;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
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
	 * Must run after setContentView, because findViewById searches that layout; before it, every
	 * lookup here would return null.
	 */
	public void initViews() {
		telRow = (RelativeLayout) findViewById(R.id.default_about1_title);
		feedbackRow = (RelativeLayout) findViewById(R.id.default_about2_title);  
		
		telText = (TextView) findViewById(R.id.default_about1_body);
		feedbackText = (TextView) findViewById(R.id.default_about2_body);
		
		telArrow = (ImageView) findViewById(R.id.default_about1_img);
		feedbackArrow = (ImageView) findViewById(R.id.default_about2_img);
		
		backButton = (ImageButton) findViewById(R.id.btn_left);
		
		// Only the back button and the two title rows get listeners; the body texts and arrows are
		// looked up but get no handlers here.
		backButton.setOnClickListener(new BackClickListener(this));
		telRow.setOnClickListener(new ToggleAboutListener(this));
		feedbackRow.setOnClickListener(new ToggleDetailListener(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_taxi);
		isBackAct = false;
		initViews();

	}
}
