/*
 * Shows bus transfer results. onCreate inflates the layout, runs the shared activity setup, binds
 * the header, result list, state layouts and three strategy tabs, and then hands the activity to a
 * BusChangeController. On destroy, the static current and saved addresses in BusChangeSettings are
 * cleared.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.helpers.ActivityHelper;

/**
 * 公交换乘查询结果界面、换乘查询详细过程
 * 
 */
public class BusChangeResultActivity extends BaseActivity {
	/** 换乘查询的逻辑处理类 */
	BusChangeController presenter = new BusChangeController();

	/**
	 * Needs the layout inflated first; the empty, loading and error layouts are separate views
	 * next to the result list.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		backButton = (ImageButton) findViewById(R.id.header_back_button);
		shareButton = (ImageButton) findViewById(R.id.header_option_button);
		titleText = (TextView) findViewById(R.id.header_title_text);
		startText = (TextView) findViewById(R.id.result_start_text);
		endText = (TextView) findViewById(R.id.result_end_text);
		headerLayout = (RelativeLayout) findViewById(R.id.header_action_layout);
		resultList = (ListView) findViewById(R.id.bus_change_result_actual_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.result_empty);
		loadingLayout = (RelativeLayout) findViewById(R.id.result_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.result_error);
		firstTab = (LinearLayout) findViewById(R.id.result_tab_first);
		secondTab = (LinearLayout) findViewById(R.id.result_tab_second);
		thirdTab = (LinearLayout) findViewById(R.id.result_tab_third);
		swapButton = (ImageButton) findViewById(R.id.result_swap_button);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_change_result);
		ActivityHelper.initActivity(this);
		initViews();
		// The controller is initialised last, after every view field is bound.
		presenter.init(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These fields are static, so without clearing they would outlive this screen and be seen
		// by the next one.
		BusChangeSettings.currentAddress = null;
		BusChangeSettings.savedAddress = null;
	}

	RelativeLayout rootLayout;
	protected ImageButton backButton;
	ImageButton shareButton;
	TextView titleText;
	TextView startText;
	TextView endText;
	RelativeLayout headerLayout;
	ListView resultList;
	RelativeLayout emptyLayout;
	RelativeLayout loadingLayout;
	RelativeLayout errorLayout;
	/** 时间短、少换乘、少步行三个策略标签 */
	LinearLayout firstTab;
	LinearLayout secondTab;
	LinearLayout thirdTab;
	ImageButton swapButton;
}
