/*
 * Backs the bus favorites screen. attach takes the list that BusFavoriteCallback put in the
 * intent, sizes selectedIds to it, and binds BusCollectAdapter and the back and edit buttons.
 * BusCollectHandler later swaps in refreshed lists, and BusCollectBackListener leaves edit mode.
 * The list, adapter, editMode and selectedIds are package fields shared with those helpers, so
 * attach must run before any of them is used.
 */
package com.evravik.autotraffic.account;

import android.os.Handler;
import android.view.View;

import com.evravik.autotraffic.bus.busline.BusLinePresenter;
import com.evravik.autotraffic.bus.buschange.BusChangeQueryController;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心_公交站点收藏 按下公交站点收藏列表时的执行方法
 *
 */
public class MyBusCollectPresenter {
	MyBusCollectActivity activity;
	public BusLinePresenter lineQuery = new BusLinePresenter();
	public BusChangeQueryController transferQuery = new BusChangeQueryController();
	/**
	 * attach replaces this reference with the intent's list, while BusCollectHandler clears and
	 * refills it in place.
	 */
	List busList = new ArrayList();
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/**
	 * While true, the back button leaves edit mode instead of closing the screen.
	 */
	public boolean editMode = false;
	String searchKeyword = "";
	final int stateIdle = 0;
	public final int stateEditing = 1;
	final int stateDeleting = 2;
	BusCollectAdapter adapter;
	Handler handler;
	/**
	 * Holds one slot per row of busList and is resized whenever the list is replaced.
	 */
	protected String[] selectedIds;
	public MyBusCollectPresenter() {
		super();
		this.handler = new BusCollectHandler(this);
	}

	// 初始化当前对象
	public void attach(MyBusCollectActivity busCollectActivity) {
		this.activity = busCollectActivity;
		// A missing "busList" extra yields null and the size call below throws, so the screen must
		// be opened with that extra.
		busList = (List) activity.getIntent().getSerializableExtra("busList");
		selectedIds = new String[busList.size()];
		setupList();
	}

	// 加载适配器，刷新页面
	private void setupList() {
		adapter = new BusCollectAdapter(activity, busList);
		activity.collectList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		activity.backButton.setOnClickListener(new BusCollectBackListener(this));
		activity.editButton.setOnClickListener(new ToggleSelectListener(this));
	}

	/**
	 * Uses the same service and parameters as AccountPresenter.queryBusFavorite, but the reply
	 * goes to QueryResultCallback for this screen.
	 */
	public void queryFavorites(String cityId) {
		QueryResultCallback cb = new QueryResultCallback(this, activity, false);
		ApiRequest request = new ApiRequest(
				UserApp.getApp().getServerUrl(),
				"QueryBusFavoriteService",
				UserApp.getApp().deviceName, UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		request.addParam("area_id", cityId);
		request.addParam("mobile", UserApp.getApp().getMobile());
		ApiClient.execute(request, cb);
	}

	void updateEmptyView(List entryList) {
		// Both the pull-to-refresh container and the list are hidden for an empty list and shown
		// otherwise.
		if (entryList.isEmpty() || entryList.size() <= 0) {
			activity.pullDownView.setVisibility(View.GONE);
			activity.collectList.setVisibility(View.GONE);
		} else {
			activity.pullDownView.setVisibility(View.VISIBLE);
			activity.collectList.setVisibility(View.VISIBLE);
		}
	}

	// 执行删除操作
	public void deleteFavorite(String entryId) {
		// The delete reply is handled by HeadPhotoCallback with an empty third argument.
		HeadPhotoCallback cb = new HeadPhotoCallback(this, activity, "");
		ApiRequest request = new ApiRequest(
				UserApp.getApp().getServerUrl(),
				"DeleteBusFavoriteService",
				UserApp.getApp().deviceName, UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		request.addParam("fav_id", entryId);
		request.addParam("mobile", UserApp.getApp().getMobile());

		ApiClient.execute(request, cb);
	}
}
