// Stand-in for the Baidu location SDK LocationClient: on start() its listeners get a fix on the main looper (then one every scan span of 1 s or more), at System property "stub.location" ("lat,lng" in degrees), default the first data city's centre.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.MapData;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (started) {
				BDLocation location = locate();
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
				if (started && option.scanSpan >= 1000) {
					mainHandler.postDelayed(this, option.scanSpan);
				}
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** Starts locating; the fix follows on the main looper. A started client ignores it. */
	public void start() {
		if (!started) {
			started = true;
			mainHandler.post(deliver);
		}
	}

	/** Stops locating; a fix not yet delivered is dropped. */
	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	private BDLocation locate() {
		double latitude;
		double longitude;
		String setting = System.getProperty("stub.location");
		if (setting != null && setting.contains(",")) {
			String[] parts = setting.split(",");
			latitude = Double.parseDouble(parts[0].trim());
			longitude = Double.parseDouble(parts[1].trim());
		} else {
			GeoPoint center = MapData.cityCenter(MapData.cities().get(0));
			latitude = center.getLatitudeE6() / 1E6;
			longitude = center.getLongitudeE6() / 1E6;
		}
		GeoPoint point = new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
		String city = null;
		String address = null;
		if (option.isNeedAddress) {
			JSONObject nearest = MapData.nearestCity(point);
			city = nearest == null ? null : nearest.optString("区域名称");
			address = MapData.addressAt(point);
		}
		return new BDLocation(latitude, longitude,
				option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation, city, address);
	}
}
