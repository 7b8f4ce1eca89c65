// Stand-in for the Baidu map SDK 2.x MKOfflineMap: offline city packages from the data (cities of city-data.json, sizes of map-data.json); a started download grows a tenth every half second on the main looper and the listener is told of each change.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.MapData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	static final int DOWNLOADING = 1;
	static final int SUSPENDED = 3;
	static final int FINISHED = 4;
	private static final long STEP_MILLIS = 500;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<Integer, MKOLUpdateElement> downloads = new LinkedHashMap<Integer, MKOLUpdateElement>();
	private final Map<Integer, Runnable> steps = new HashMap<Integer, Runnable>();
	private MKOfflineMapListener listener;

	public void init(MapController controller, MKOfflineMapListener listener) {
		this.listener = listener;
	}

	/** One record per province, its cities with a package size as childCities. */
	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		JSONObject offline = MapData.mapData().optJSONObject("offline");
		Map<String, MKOLSearchRecord> provinces = new LinkedHashMap<String, MKOLSearchRecord>();
		for (JSONObject city : MapData.cities()) {
			int size = offline.optJSONObject("sizes").optInt(city.optString("baidu_code"));
			String provinceName = city.optString("p_name");
			if (size <= 0 || !offline.optJSONObject("provinces").has(provinceName)) {
				continue;
			}
			MKOLSearchRecord province = provinces.get(provinceName);
			if (province == null) {
				province = new MKOLSearchRecord();
				province.cityID = offline.optJSONObject("provinces").optInt(provinceName);
				province.cityName = provinceName;
				province.cityType = 1;
				province.childCities = new ArrayList<MKOLSearchRecord>();
				provinces.put(provinceName, province);
			}
			MKOLSearchRecord record = new MKOLSearchRecord();
			record.cityID = Integer.parseInt(city.optString("baidu_code"));
			record.cityName = city.optString("区域名称");
			record.cityType = 2;
			record.size = size;
			province.childCities.add(record);
			province.size += size;
		}
		return new ArrayList<MKOLSearchRecord>(provinces.values());
	}

	/** The cities started so far, with their state. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return new ArrayList<MKOLUpdateElement>(downloads.values());
	}

	private MKOLSearchRecord record(int cityID) {
		for (MKOLSearchRecord province : getOfflineCityList()) {
			for (MKOLSearchRecord city : province.childCities) {
				if (city.cityID == cityID) {
					return city;
				}
			}
		}
		return null;
	}

	private void tell(final int cityID) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
				}
			}
		});
	}

	/** Starts or resumes a city's download; false for a city without a package or already finished. */
	public boolean start(final int cityID) {
		MKOLSearchRecord record = record(cityID);
		MKOLUpdateElement element = downloads.get(cityID);
		if (record == null || (element != null && element.status == FINISHED)) {
			return false;
		}
		if (element == null) {
			element = new MKOLUpdateElement();
			element.cityID = cityID;
			element.serversize = record.size;
			downloads.put(cityID, element);
		}
		element.status = DOWNLOADING;
		final MKOLUpdateElement download = element;
		// The real SDK downloads package data over the network, but this stub only advances
		// counters. Each half-second step adds a tenth of serversize, rounded up, so a 1000-byte
		// package finishes after ten steps, about 5 s.
		Runnable step = new Runnable() {
			@Override
			public void run() {
				download.size = Math.min(download.serversize, download.size + (download.serversize + 9) / 10);
				download.ratio = (int) (100L * download.size / download.serversize);
				if (download.size == download.serversize) {
					download.status = FINISHED;
					steps.remove(cityID);
				} else {
					mainHandler.postDelayed(this, STEP_MILLIS);
				}
				tell(cityID);
			}
		};
		Runnable running = steps.put(cityID, step);
		if (running != null) {
			mainHandler.removeCallbacks(running);
		}
		mainHandler.postDelayed(step, STEP_MILLIS);
		tell(cityID);
		return true;
	}

	public boolean pause(int cityID) {
		MKOLUpdateElement element = downloads.get(cityID);
		if (element == null || element.status != DOWNLOADING) {
			return false;
		}
		element.status = SUSPENDED;
		mainHandler.removeCallbacks(steps.remove(cityID));
		tell(cityID);
		return true;
	}

	/** Deletes a city's package, whole or partial. */
	public boolean remove(int cityID) {
		MKOLUpdateElement element = downloads.remove(cityID);
		if (element == null) {
			return false;
		}
		Runnable step = steps.remove(cityID);
		if (step != null) {
			mainHandler.removeCallbacks(step);
		}
		tell(cityID);
		return true;
	}
}
