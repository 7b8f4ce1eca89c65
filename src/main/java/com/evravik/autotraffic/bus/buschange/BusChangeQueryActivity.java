/*
 * Drives the bus transfer query screen. It binds the layout's views, delegates search logic to a
 * BusChangeQueryController and fills the start and end fields from results returned by other
 * screens, starting a query once both fields have text. A horizontal fling replaces the host tab
 * with the station query or the line query screen. GPS and the controller's timers are switched
 * off on pause, and on resume GPS is switched back on and the city is refreshed.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusTabBar;
import com.evravik.autotraffic.bus.busline.BusLineQueryActivity;
import com.evravik.autotraffic.bus.busstation.BusStationQueryActivity;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

/**
 * 公交换乘查询主界面
 * 
 */
public class BusChangeQueryActivity extends BaseActivity {

	/**
	 * Static, so the value is shared by every instance of the screen rather than held per
	 * activity.
	 */
	public static int queryMode = 1;
	/** 核心业务逻辑助手 */
	public BusChangeQueryController queryHelper = new BusChangeQueryController();
	/** 查询内容载体 */
	public RelativeLayout panel;
	/** 使用GPS标识 */
	public boolean locationEnabled = true;
	/** 第一次提醒 */
	public boolean tipShown = true;
	/** 选点菜单打开后置为false */
	public boolean resultShown = true;
	/** 查询按钮 */
	public Button searchButton;
	/** 起始地点摘要栏 */
	public RelativeLayout mainRow;
	/** 终点地点摘要栏 */
	public RelativeLayout endRow;
	/** 起始地点选择图标 */
	public ImageButton startPickButton;
	/** 终点地点选择图标 */
	public ImageButton endPickButton;
	/** 位置交换图标 */
	public ImageButton swapButton;
	/** 清除起点图标 */
	public ImageButton clearStartButton;
	/** 清除终点图标 */
	public ImageButton clearEndButton;
	/** 出发地点显示框 */
	public TextView startText;
	/** 位置交换图片点击事件返回信号 */
	public boolean visible = true;
	/** 目的地点显示框 */
	public TextView endText;
	/** 更新出发的指示器 */
	public ProgressBar startProgress;
	/** 更新目的的指示器 */
	public ProgressBar endProgress;
	/** 起点检索结果列表 */
	public ListView startList;
	/** 目标检索结果列表 */
	public ListView endList;
	/** 查询结果摘要栏 */
	protected RelativeLayout resultPanel;
	/** 确认选择按钮 */
	protected Button confirmButton;
	/** 查看地图按钮 */
	protected Button cancelButton;

	/**
	 * Must run after setContentView, because every lookup reads the inflated layout; the query
	 * panel starts hidden.
	 */
	protected void initViews() {
		panel = (RelativeLayout) findViewById(R.id.root_layout);
		searchButton = (Button) findViewById(R.id.bus_change_query_search_button);
		startPickButton = (ImageButton) findViewById(R.id.starter);
		endPickButton = (ImageButton) findViewById(R.id.terminal);
		clearStartButton = (ImageButton) findViewById(R.id.ic_clean_start);
		clearEndButton = (ImageButton) findViewById(R.id.ic_clean_end);
		mainRow = (RelativeLayout) findViewById(R.id.main_term_left);
		endRow = (RelativeLayout) findViewById(R.id.term_end_left);
		swapButton = (ImageButton) findViewById(R.id.ic_route_all);
		startText = (TextView) findViewById(R.id.main_term);
		endText = (TextView) findViewById(R.id.term_end);
		startProgress = (ProgressBar) findViewById(R.id.start);
		endProgress = (ProgressBar) findViewById(R.id.end);
		startList = (ListView) findViewById(R.id.start_list);
		endList = (ListView) findViewById(R.id.end_list);
		resultPanel = (RelativeLayout) findViewById(R.id.bus_change_query_result);
		confirmButton = (Button) findViewById(R.id.ic_search);
		cancelButton = (Button) findViewById(R.id.ic_map);
		panel.setVisibility(View.GONE);
	}

	/**
	 * The title is the app name and the city joined by " · ". The start field falls back to "我的位置"
	 * only when it is empty, while the end field is always cleared.
	 */
	public void showCity(String cityName) {
		TextView city = (TextView) findViewById(R.id.header_title_text);
		city.setText(MyApp.getInstance().appName + " · " + cityName);
		// 初始化默认起点与终点 当前定位中心，无终点
		if (startText.getText().toString().length() == 0) {
			startText.setText("我的位置");
		}
		endText.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent leaves both fields untouched.
		if (data != null) {
			Bundle extras = data.getExtras();
			String name;
			String tag;
			int x, y, side;
			switch (requestCode) {
			// Request 101 fills the start field and 102 fills the end field; unlike 3001 and 3002,
			// these cases ignore resultCode.
			case 101:
				// When noChoose is present, only the name is shown and the tag is cleared, so the
				// field carries no coordinates.
				if (extras.getString("noChoose") != null) {
					startText.setText(extras.getString("name"));
					startText.setTag(null);

					if (startText.getText().toString().length() > 0
							&& endText.getText().toString().length() > 0) {
						queryHelper.onSearch(this.getCurrentFocus());
					}
				} else {
					name = extras.getString("name");
					String lat = extras.getString("lat");
					String lon = extras.getString("lon");
					startText.setText(name);
					// The tag is "lat,lon" rebuilt through parseInt, so both extras must be
					// integer strings or a NumberFormatException is thrown. For example,
					// "31230000" and "121470000" give "31230000,121470000".
					tag = String.valueOf(Integer.parseInt(lat)) + ","
							+ String.valueOf(Integer.parseInt(lon));
					startText.setTag(tag);
					// A query starts only once both fields hold text; otherwise the field is
					// simply updated.
					if (startText.getText().toString().length() > 0
							&& endText.getText().toString().length() > 0) {
						queryHelper.onSearch(this.getCurrentFocus());
					}
				}
				break;
			case 102:
				if (extras.getString("noChoose") != null) {
					endText.setText(extras.getString("name"));
					endText.setTag(null);
					if (startText.getText().toString().length() > 0
							&& endText.getText().toString().length() > 0) {
						queryHelper.onSearch(this.getCurrentFocus());
					}
				} else {
					name = extras.getString("name");
					String lat = extras.getString("lat");
					String lon = extras.getString("lon");
					endText.setText(name);
					tag = String.valueOf(Integer.parseInt(lat)) + ","
							+ String.valueOf(Integer.parseInt(lon));
					endText.setTag(tag);
					if (startText.getText().toString().length() > 0
							&& endText.getText().toString().length() > 0) {
						queryHelper.onSearch(this.getCurrentFocus());
					}
				}
				break;
			case 3001: // 地图选点返回
				// Map picks are applied only on RESULT_OK, with the param extra passed to the
				// controller alongside the point and address.
				if (resultCode == Activity.RESULT_OK) {
					double mapx = extras.getDouble("x");
					double mapy = extras.getDouble("y");
					String address = extras.getString("address");
					String param = extras.getString("param");
					queryHelper.setMapPoint(param, mapx, mapy, address);
				}
				break;
			case 3002: // 起点或终点选择返回
				if (resultCode == Activity.RESULT_OK) {
					name = extras.getString("key");
					// The sORe value is passed to setPointText as the side, together with the name
					// and integer coordinates.
					side = extras.getInt("sORe");
					x = extras.getInt("x");
					y = extras.getInt("y");
					queryHelper.setPointText(name, side, x, y);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first hides an open start list, then an open end list, and leaves the screen only
		// when neither list is shown.
		if (startList.isShown()) {
			startList.setVisibility(View.GONE);
		} else if (endList.isShown()) {
			endList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_change_query);
		BusTabBar.show(this, 3);
		// initViews runs before queryHelper.init, so the controller receives an activity whose
		// view fields are already bound.
		initViews();
		queryHelper.init(this);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A rightward swipe needs more than 50 pixels of horizontal travel, less than 150 of
		// vertical drift and any nonzero horizontal velocity. For example, a swipe from x 100 to
		// 180 with 20 of vertical drift opens the station query.
		if (e2.getX() - e1.getX() > 50
				&& Math.abs(e1.getY() - e2.getY()) < 150
				&& Math.abs(velocityX) > 0) {// 表示向右滑动
			// The app context is cast to MainActivity, whose tabs are rebuilt around the new bus
			// intent and reselected by the A_TAB tag.
			MainActivity ma = (MainActivity) UserApp.getApp().getContext();
			ma.busIntent = new Intent(ma, BusStationQueryActivity.class);
			ma.tabHost.clearAllTabs();
			ma.addTabs(ma.tabHost);
			ma.tabHost.setCurrentTabByTag("A_TAB");
			return true;
		}
		// The mirror test for a leftward swipe opens the line query instead; returning true marks
		// the fling as handled.
		if (e1.getX() - e2.getX() > 50
				&& Math.abs(e1.getY() - e2.getY()) < 150
				&& Math.abs(velocityX) > 0) {// 表示向左滑动
			MainActivity ma = (MainActivity) UserApp.getApp().getContext();
			ma.busIntent = new Intent(ma, BusLineQueryActivity.class);
			ma.tabHost.clearAllTabs();
			ma.addTabs(ma.tabHost);
			ma.tabHost.setCurrentTabByTag("A_TAB");
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApp.getInstance().setGpsEnabled(false);
		// Both controller timers are stopped together with GPS, so neither keeps running while the
		// screen is paused.
		queryHelper.stopLocationTimer();
		queryHelper.stopPollTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApp.getInstance().setGpsEnabled(true);
		// The controller refreshes the city on every resume, not just when the screen is created.
		queryHelper.updateCity();
	}
}
