/*
 * Builds the settings screen: it wires each row to a listener, computes the cache size shown and
 * clears stored data. clearData empties the avatar folder and bitmap cache, then loads and deletes
 * the bus line, transfer and station histories. getCacheSize adds the network cache to the avatar
 * folder size and formats the sum. onCreate links to the main screen so this screen can copy its
 * update badge.
 */
package com.evravik.autotraffic.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.buschange.BusChangeHistory;
import com.evravik.autotraffic.bus.busline.BusLineHistoryManager;
import com.evravik.autotraffic.bus.busstation.BusStationQueryHistory;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.http.HttpCache;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.ImageLoader;
import com.evravik.core.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreActivity extends com.evravik.autotraffic.common.set.MoreActivity {
	protected RelativeLayout attentionLayout; // 关于我们
	/**
	 * Set only in onCreate, when MyApp returns a context. CheckUpdateListener reads its
	 * updateBadge.
	 */
	MainActivity mainActivity;
	/**
	 * Made visible in onCreate if the main screen's badge is showing at that moment.
	 */
	ImageView badgeView; // 小红点

	/**
	 * Runs after super.onCreate, since it uses shareLayout, feedbackLayout and the other inherited
	 * row fields.
	 */
	private void initViews() {
		badgeView = (ImageView) findViewById(R.id.more_badge);
		shareLayout.setOnClickListener(new ShareAppListener(this));
		attentionLayout = (RelativeLayout) findViewById(R.id.about_us);
		attentionLayout.setOnClickListener(new OpenAttentionListener(this));
		feedbackLayout.setOnClickListener(new OpenFeedbackListener(this));
		clearCacheLayout.setOnClickListener(new ClearCacheListener(this));
		updateLayout.setOnClickListener(new CheckUpdateListener(this));
		clearHistoryLayout.setOnClickListener(new ClearHistoryListener(this));
		((RelativeLayout) findViewById(R.id.offline_map)).setOnClickListener(new OpenOfflineMapListener(this)); // 离线地图
		// A GONE view receives no taps, so the listener set below only takes effect if this row is
		// shown again.
		findViewById(R.id.traffic_guide).setVisibility(View.GONE); // 乘车指引隐藏
		findViewById(R.id.traffic_guide).setOnClickListener(new OpenGuideListener(this));
		findViewById(R.id.quality_app).setOnClickListener(new OpenQualityAppListener(this));
	}

	@Override
	public void clearData() {
		// super.clearData runs first, then this app's own data is removed.
		super.clearData();
		// 删除保存的头像
		String headDir = MyApp.getInstance().utils.getDirPath();
		// Cached bitmaps are dropped before the avatar files are deleted, so none of them stay in
		// memory.
		ImageLoader.bitmapCache.clear();
		MyApp.getInstance().utils.deleteRecursive(headDir, headDir);
		// 公交线路
		BusLineHistoryManager busLineCollectManager = BusLineHistoryManager.getInstance();
		// load() is called first so that records holds the stored entries before the loop deletes
		// each one.
		busLineCollectManager.load();
		for (int i = 0; i < busLineCollectManager.records.size(); i++) {
			((HistoryRecord) busLineCollectManager.records.get(i)).delete();
		}
		// 公交换乘
		BusChangeHistory busChangeManager = new BusChangeHistory();
		// Transfer history follows the same pattern: load, then delete each item.
		busChangeManager.loadHistory();
		for (int i = 0; i < busChangeManager.items.size(); i++) {
			((HistoryRecord) busChangeManager.items.get(i)).delete();
		}
		// 公交站点历史记录
		String key = BusStationQueryHistory.buildQueryCmd("bus_station_query_history", UserApp.getApp().getCityCode(), 12);
		// Station history is stored as a list of maps under a key built from the city code. Any
		// other value, null included, leads to nothing being deleted.
		Object historyObject = UserApp.getApp().getBackendObject(key);
		ArrayList<BusStationQueryHistory> stations = new ArrayList<BusStationQueryHistory>();
		if (historyObject instanceof List<?>) {
			List<?> stationMapList = (List<?>) ListUtils.asList(historyObject);
			for (Object tempObj : stationMapList) {
				// Each map is rebuilt into a BusStationQueryHistory so that delete can act on it.
				Map stationMap = (Map) tempObj;
				BusStationQueryHistory station = new BusStationQueryHistory();
				station.fromMap(stationMap);
				stations.add(station);
			}
		}
		for (int i = 0; i < stations.size(); i++) {
			stations.get(i).delete();
		}
	}

	@Override
	public String getCacheSize() {
		// Dividing by 1F makes the sum a float, so the divisions below keep their fractions: 1536
		// / 1024 gives 1.5, not 1.
		float cacheSize = new HttpCache().getCacheSize() / 1F; // 网络缓存
		File headDirFile = new File(MyApp.getInstance().utils.getDirPath());
		cacheSize += MyApp.getInstance().utils.getDirSize(headDirFile); // 头像缓存
		String sizeText = "0 K";
		// Worked example: 1572864 is at least 1048576, and 1572864 / 1024 / 1024 = 1.5, so 1.5
		// goes to roundFloat with an M label. 512 gives 0.5 with a K label. 0 keeps "0 K".
		if (cacheSize > 0) {
			if (cacheSize >= 1024 * 1024) {
				sizeText = DataUtils.roundFloat(cacheSize / 1024 / 1024, 1) + " M";
			} else {
				sizeText = DataUtils.roundFloat(cacheSize / 1024, 1) + " K";
			}
		}
		return sizeText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Without a context, mainActivity stays null and the badge stays hidden.
		if (MyApp.getInstance().getContext() != null) {
			mainActivity = (MainActivity) MyApp.getInstance().getContext();
			// The cast requires the context stored on MyApp to be a MainActivity.
			if (mainActivity.updateBadge.isShown()) {
				badgeView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
