package com.evravik.autotraffic.bus.busline;

import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKStep;
import com.evravik.autotraffic.bus.BusStopItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One direction of a bus line as shown on the result screen: its header (times, end stops, price,
 * interval) and its stops (BusStopItem, direction 1 = first stop, 2 = on the way, 3 = last stop;
 * cityCode/stationTag carry the stop's x/y as BusLineController caches them).
 */
public class BusLineInfo {
	public String busName;
	public String cityName;
	public String direction;
	public String firstTime;
	public String lastTime;
	public String strPlatName;
	public String endPlatName;
	public String ticketPrice;
	public String intervalTime;
	/** 1 when the stops came from the app's own server, 0 when from the map search. */
	public int isRealData;
	public List stations = new ArrayList();

	public BusLineInfo(String busName, String cityName, String direction) {
		this.busName = busName;
		this.cityName = cityName;
		this.direction = direction;
	}

	public String getBusName() {
		return busName;
	}

	/**
	 * Fills stations from the first source given: the server's stationsList (sname, sid, index,
	 * x, y), a map search result (one step per stop), or a cached array as saveLineCache writes
	 * it (stationType, stationName, index, geo_x, geo_y).
	 */
	public void fillStations(JSONArray serverStations, MKBusLineResult result, JSONArray cachedStations) {
		stations.clear();
		try {
			if (serverStations != null) {
				for (int i = 0; i < serverStations.length(); i++) {
					JSONObject json = serverStations.getJSONObject(i);
					BusStopItem item = new BusStopItem();
					item.stationName = json.optString("sname");
					item.stationId = json.optString("sid");
					item.sequence = json.has("index") ? json.optInt("index", i) : i;
					item.cityCode = json.optString("x");
					item.stationTag = json.optString("y");
					item.direction = stopType(i, serverStations.length());
					stations.add(item);
				}
			} else if (result != null && result.getBusRoute() != null) {
				int count = result.getBusRoute().getNumSteps();
				for (int i = 0; i < count; i++) {
					MKStep step = result.getStation(i);
					BusStopItem item = new BusStopItem();
					item.stationName = step.getContent();
					item.sequence = i;
					if (step.getPoint() != null) {
						item.cityCode = degrees(step.getPoint().getLongitudeE6());
						item.stationTag = degrees(step.getPoint().getLatitudeE6());
					}
					item.direction = stopType(i, count);
					stations.add(item);
				}
			} else if (cachedStations != null) {
				for (int i = 0; i < cachedStations.length(); i++) {
					JSONObject json = cachedStations.getJSONObject(i);
					BusStopItem item = new BusStopItem();
					item.direction = json.getInt("stationType");
					item.stationName = json.getString("stationName");
					item.sequence = json.getInt("index");
					item.cityCode = json.optString("geo_x");
					item.stationTag = json.optString("geo_y");
					stations.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static int stopType(int index, int count) {
		if (index == 0) {
			return 1;
		}
		return index == count - 1 ? 3 : 2;
	}

	private static String degrees(int microDegrees) {
		return String.format(Locale.ROOT, "%.6f", microDegrees / 1e6);
	}
}
