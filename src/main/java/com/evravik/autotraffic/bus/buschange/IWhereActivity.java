/*
 * Screen for choosing a location. It binds a header and a primary and a secondary list, each with
 * its own progress bar, then attaches itself to a WhereSearchPresenter. When the screen is
 * destroyed, the presenter's searcher is released if one exists.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 从地图上选择地点界面、查询位置Activity、选择你所在的位置Activity
 * 
 */
public class IWhereActivity extends BaseActivity {
	/** 查询位置的逻辑处理类 */
	private WhereSearchPresenter presenter = new WhereSearchPresenter();

	protected ImageButton closeButton;

	private void initViews() {
		closeButton = (ImageButton) findViewById(R.id.header_close_button);
		backButton = (ImageButton) findViewById(R.id.header_back_button);
		headerText = (TextView) findViewById(R.id.where_header_title);
		subtitleText = (TextView) findViewById(R.id.where_main_region_title);
		firstList = (ListView) findViewById(R.id.where_first_list);
		secondList = (ListView) findViewById(R.id.where_second_list);
		firstProgress = (ProgressBar) findViewById(R.id.where_main_list_progress);
		secondProgress = (ProgressBar) findViewById(R.id.where_second_list_progress);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.where_page);
		initViews();
		// attach runs after initViews, so the presenter receives an activity whose view fields are
		// already bound.
		presenter.attach(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The searcher is released only when the presenter holds one; a null searcher is skipped.
		if (presenter.searcher != null) {
			presenter.searcher.destory();
		}
	}

	/** 返回地图界面 */
	protected ImageButton backButton;
	/** 查询位置 */
	protected TextView headerText;
	/** 区域头部 */
	protected TextView subtitleText;
	/** 主列表 */
	protected ListView firstList;
	/** 从列表 */
	protected ListView secondList;
	/** 主列表进度条 */
	protected ProgressBar firstProgress;
	/** 从列表进度条 */
	protected ProgressBar secondProgress;
}
