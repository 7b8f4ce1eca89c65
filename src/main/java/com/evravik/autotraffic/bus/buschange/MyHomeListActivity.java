/*
 * Screen for the four saved addresses. Each slot has a row, an address text, a select button and a
 * type switch image, plus tip and settings views. initViews looks the views up, then
 * presenter.attach is given the activity. Because onResume reloads the saved addresses, the list
 * shows any change made on the address setting screen.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 常用地址列表界面：家、公司、学校、其他四个地址及“返OK”目的地类型
 * 
 */
public class MyHomeListActivity extends BaseActivity {
	/** 常用地址的逻辑处理类 */
	private DestinationTypePresenter presenter = new DestinationTypePresenter();

	protected ImageButton backButton;
	protected View addressRow1;
	protected View addressRow2;
	protected View addressRow3;
	protected View addressRow4;
	protected TextView addressText1;
	protected TextView addressText2;
	protected TextView addressText3;
	protected TextView addressText4;
	protected Button selectButton1;
	protected Button selectButton2;
	protected Button selectButton3;
	protected Button selectButton4;
	protected ImageView typeSwitch1;
	protected ImageView typeSwitch2;
	protected ImageView typeSwitch3;
	protected ImageView typeSwitch4;
	protected View settingsLayout;
	protected View tipView;
	protected View tipLayout;
	protected View overlayView;

	/**
	 * Only fills the protected fields; the presenter gets the activity in onCreate after this.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.header_back_button);
		addressRow1 = findViewById(R.id.home_addr_row1);
		addressRow2 = findViewById(R.id.home_addr_row2);
		addressRow3 = findViewById(R.id.home_addr_row3);
		addressRow4 = findViewById(R.id.home_addr_row4);
		addressText1 = (TextView) findViewById(R.id.home_addr_text1);
		addressText2 = (TextView) findViewById(R.id.home_addr_text2);
		addressText3 = (TextView) findViewById(R.id.home_addr_text3);
		addressText4 = (TextView) findViewById(R.id.home_addr_text4);
		selectButton1 = (Button) findViewById(R.id.btn_select_home1);
		selectButton2 = (Button) findViewById(R.id.btn_select_home2);
		selectButton3 = (Button) findViewById(R.id.btn_select_home3);
		selectButton4 = (Button) findViewById(R.id.btn_select_home4);
		typeSwitch1 = (ImageView) findViewById(R.id.typeOne);
		typeSwitch2 = (ImageView) findViewById(R.id.typeTwo);
		typeSwitch3 = (ImageView) findViewById(R.id.typeThree);
		typeSwitch4 = (ImageView) findViewById(R.id.typeFour);
		settingsLayout = findViewById(R.id.home_settings_layout);
		tipView = findViewById(R.id.home_tip_close);
		tipLayout = findViewById(R.id.home_tip_layout);
		overlayView = findViewById(R.id.home_tip_overlay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_home_list);
		// Must run before attach so the views exist when the presenter is given the activity.
		initViews();
		presenter.attach(this);
	}

	/**
	 * 从地址设置界面返回后重新读取已保存的地址
	 */
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the first load of the addresses happens here
		// as well.
		super.onResume();
		presenter.loadSavedAddresses();
	}
}
