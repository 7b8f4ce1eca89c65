/*
 * Handles the reply to the advert query for the find page and turns it into the rotating image
 * gallery. The reply's advert list, or the cached list when the reply's hash equals the request
 * key, becomes the controller's wifiItems. Each item becomes a zoom image URL in wifiItemsBackup,
 * which feeds a new GalleryAdapter. It then wires the select, click and touch listeners, starts
 * rotation with playTime and builds one indicator dot per image in serviceItems, with the first
 * dot marked selected.
 */
package com.evravik.autotraffic.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertLoader extends ApiCallback {

	/**
	 * Hash sent with the request; an equal hash in the reply means the cached data is still
	 * current.
	 */
	private final String requestKey;
	/**
	 * Key used to look up the cached QueryAdvertising row.
	 */
	private final String queryName;
	final FindController outer;

	AdvertLoader(FindController findController, Context context, boolean z, String str, String str2) {
		super(context, z);
		this.outer = findController;
		this.requestKey = str;
		this.queryName = str2;
	}

	@Override
	public void onSuccess(Object obj) {
		handleAdvertResult((ApiResponse) obj);
	}

	@Override
	public void onError(String str, String str2) {
		UserApp.showToast(this.outer.activity, str2);
	}

	public void handleAdvertResult(ApiResponse oVar) {
		List list = (List) oVar.getData();
		if (this.requestKey.equals(oVar.getHash())) {
			MyApp.logDebug2("没有数据变更");
			// unchanged on the server: fall back to the cached advert list
			List query = this.outer.dataCache.query("QueryAdvertising", this.queryName);
			// If the cache has no row, wifiItems keeps whatever value it had before.
			if (query != null && query.size() > 0) {
				Map map = (Map) query.get(0);
				HashMap hashMap = new HashMap();
				JsonObjectParser jsonObjectParser = new JsonObjectParser();
				try {
					// The cached json_data is a bare array, so it is wrapped in an object under
					// advertList before parsing; a parse error is only printed.
					jsonObjectParser.fillMap(
							new JSONObject("{\"advertList\":" + map.get("json_data").toString() + "}"),
							hashMap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.outer.wifiItems = (List) hashMap.get("advertList");
			}
		} else {
			MyApp.logDebug2("有数据变更");
			this.outer.wifiItems = list;
		}
		this.outer.wifiItemsBackup.clear();
		for (int i = 0; i < this.outer.wifiItems.size(); i++) {
			Map map2 = (Map) this.outer.wifiItems.get(i);
			// Only items carrying play_time change playTime (seconds times 1000, e.g. "5" gives
			// 5000 ms), so the last such item wins; both branches build the same URL, so every
			// item yields exactly one entry.
			if (map2.get("play_time") != null) {
				String str = "http://" + UserApp.getServerAddr()
						+ "/system/attachment/advertising/zoom.dc?id=" + ((String) map2.get("fid")) + "&width="
						+ this.outer.screenWidthBucket;
				this.outer.playTime = Integer.parseInt((String) map2.get("play_time")) * 1000;
				this.outer.wifiItemsBackup.add(str);
			} else {
				String str2 = "http://" + UserApp.getServerAddr()
						+ "/system/attachment/advertising/zoom.dc?id=" + ((String) map2.get("fid")) + "&width="
						+ this.outer.screenWidthBucket;
				this.outer.wifiItemsBackup.add(str2);
			}
		}
		this.outer.activity.emptyLayout.setVisibility(View.VISIBLE);
		// The rotation task and the selection listener use advertCount to wrap gallery positions
		// into advert indices.
		this.outer.advertCount = this.outer.wifiItemsBackup.size();
		// With no images, the gallery gets a default background and no dots; the adapter and the
		// rotation of a city shown before stop (its adapter holds the list just emptied).
		if (this.outer.advertCount == 0) {
			this.outer.activity.galleryView.setBackgroundResource(R.drawable.default_super);
			if (this.outer.helper != null) {
				this.outer.helper.notifyDataSetChanged();
			}
			this.outer.stopWifiPolling();
			this.outer.activity.bottomLayout.removeAllViews();
			return;
		}
		// 150 is the gallery height given to the adapter, which scales it by screen width over
		// 800.
		this.outer.helper = new GalleryAdapter(this.outer.wifiItemsBackup, this.outer.activity, 150);
		this.outer.activity.galleryView.setAdapter(this.outer.helper);
		this.outer.activity.galleryView.setOnItemSelectedListener(this.outer.itemSelectedListener);
		this.outer.activity.galleryView.setOnItemClickListener(this.outer.itemClickListener);
		this.outer.activity.galleryView.setOnTouchListener(new AdTouchListener(this));
		this.outer.startPolling(this.outer.playTime);
		this.outer.activity.bottomLayout.removeAllViews();
		// Cleared first so serviceItems holds exactly advertCount dots, matching the indices
		// GallerySelectListener reads.
		this.outer.serviceItems.clear();
		for (int i2 = 0; i2 < this.outer.advertCount; i2++) {
			ImageView imageView = new ImageView(this.outer.activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
			layoutParams.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			// Dot ids start at 100, e.g. the third dot gets 102.
			imageView.setId(i2 + 100);
			if (i2 == 0) {
				imageView.setImageDrawable(
						this.outer.activity.getResources().getDrawable(R.drawable.indicator_selection_normal));
			} else {
				imageView
						.setImageDrawable(this.outer.activity.getResources().getDrawable(R.drawable.indicator_normal));
			}
			this.outer.activity.bottomLayout.addView(imageView);
			this.outer.serviceItems.add(imageView);
		}
	}
}
