/*
 * Runs a transit search with the query the result screen was opened with and lists the plans it
 * returns. init must come first: it sets activity, reads the start, end and city from the intent
 * extras, binds the tab, swap and title listeners, creates search and starts the time-first
 * search. searchRoute records the chosen policy in searchType, shows the loading view and sends
 * the request. The reply reaches RouteSearchResultListener, which files it under searchType and
 * hands it to showRoute. retry uses the same searchType to drop one cached reply before searching
 * again.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.user.UserApp;

/**
 * 公交换乘查询结果的逻辑处理：按三种换乘策略（时间短、少换乘、少步行）查询并列出方案，
 * 每种策略的结果缓存在 firstResult、secondResult、thirdResult 中。
 */
public class BusChangeController {

	/**
	 * Set by init; every other method reads its views, so none may run before init.
	 */
	public BusChangeResultActivity activity = null;
	/**
	 * Created in init, so searchRoute only works after init.
	 */
	MKSearch search = null;

	/** 当前查询的换乘策略：3 时间短，4 少换乘，5 少步行 */
	int searchType = MKSearch.EBUS_TIME_FIRST;
	/**
	 * One cached reply per policy; retry clears only the slot that matches searchType.
	 */
	MKTransitRouteResult firstResult = null;
	MKTransitRouteResult secondResult = null;
	MKTransitRouteResult thirdResult = null;

	/**
	 * init replaces a null or empty city with the user's current city.
	 */
	String city = "";
	String startName = "";
	String endName = "";
	/** 坐标均为 E6 整数，-1 表示没有坐标，按名称查询 */
	int startLat = -1;
	int startLng = -1;
	int endLat = -1;
	int endLng = -1;
	/** 起点和终点交换过 */
	boolean swapped = false;

	private void bindListeners() {
		activity.firstTab.setOnClickListener(new FirstTabClickListener(this));
		activity.secondTab.setOnClickListener(new SecondTabClickListener(this));
		activity.thirdTab.setOnClickListener(new ThirdTabClickListener(this));
		activity.swapButton.setOnClickListener(new SwapRouteClickListener(this));
		activity.titleText.setOnClickListener(new ShowCityPickerClickListener(this));
	}

	/**
	 * Reads the query that BusChangeQueryController.startResultActivity put in the bundle, then
	 * searches with the first tab's policy.
	 */
	public void init(BusChangeResultActivity act) {
		activity = act;
		Bundle extras = activity.getIntent().getExtras();
		// Without extras the names stay "" and every coordinate stays -1, so both ends are
		// searched by empty names.
		if (extras != null) {
			startName = extras.getString("QueryStart");
			endName = extras.getString("QueryEnd");
			// getInt answers -1 for a missing key, which is the same "no coordinate" mark
			// buildNode checks.
			startLat = extras.getInt("QueryStartLat", -1);
			startLng = extras.getInt("QueryStartLng", -1);
			endLat = extras.getInt("QueryEndLat", -1);
			endLng = extras.getInt("QueryEndLng", -1);
			city = extras.getString("QueryCityName");
		}
		// getString answers null for a missing key, so null is checked before length.
		if (city == null || city.length() == 0) {
			city = UserApp.getApp().getCityName();
		}
		activity.titleText.setText(MyApp.getInstance().appName + " · " + city);
		activity.startText.setText(startName);
		activity.endText.setText(endName);
		bindListeners();

		// Made after the views and listeners are set up and before the first searchRoute call,
		// which needs it.
		search = new MKSearch();
		search.init(MyApp.getInstance().mapManager, new RouteSearchResultListener(this));

		// The first tab is marked selected here because the search below uses the time-first
		// policy.
		activity.firstTab.setSelected(true);
		((TextView) activity.firstTab.getChildAt(0)).setTextColor(Color.parseColor("#5e9fe3"));
		activity.firstTab.setBackgroundResource(R.drawable.route_nav_box2);
		searchRoute(MKSearch.EBUS_TIME_FIRST);
	}

	private MKPlanNode buildNode(String name, int lat, int lng) {
		MKPlanNode node = new MKPlanNode();
		node.name = name;
		// A point without coordinates is searched by its name.
		if (lat != -1 && lng != -1) {
			node.pt = new GeoPoint(lat, lng);
		}
		return node;
	}

	/**
	 * The reply arrives in RouteSearchResultListener, which caches it by searchType and shows it.
	 */
	void searchRoute(int type) {
		// Stored before the request so the reply and any retry use the same policy.
		searchType = type;
		// Only the loading view stays visible until showRoute hides it and shows either the list
		// or the empty view.
		activity.resultList.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		ProgressDialogHelper.showWithTitle(activity, "正在查询换乘方案...");
		// The policy is set on the shared search object just before each request.
		search.setTransitPolicy(type);
		search.transitSearch(city, buildNode(startName, startLat, startLng),
				buildNode(endName, endLat, endLng));
	}

	/**
	 * Lists the plans of one reply. A reply without plans shows the empty view.
	 */
	void showRoute(MKTransitRouteResult res) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.GONE);
		// A reply with 0 plans shows the empty view; otherwise each reply gets a new adapter.
		if (res.getNumPlan() == 0) {
			activity.resultList.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
			activity.resultList.setAdapter(new BusPlanList(activity, res));
		}
	}

	/**
	 * Drops the cached reply of the current policy and searches again.
	 */
	void retry() {
		// A searchType matching none of the three policies clears no cache but still searches
		// again.
		if (searchType == MKSearch.EBUS_TIME_FIRST) {
			firstResult = null;
		} else if (searchType == MKSearch.EBUS_TRANSFER_FIRST) {
			secondResult = null;
		} else if (searchType == MKSearch.EBUS_WALK_FIRST) {
			thirdResult = null;
		}
		searchRoute(searchType);
	}

	/**
	 * 打开城市选择界面
	 */
	void showCityPicker(Activity act) {
		// The key and the value are both the text "mainCity".
		Bundle bundle = new Bundle();
		bundle.putString("mainCity", "mainCity");
		UserApp.openActivity(act, SwitchCityActivity.class, false, bundle);
	}
}
