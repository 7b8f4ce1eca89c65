// Stand-in for the Baidu map SDK 2.x MKSearch: place, nearby, reverse-geocode, bus line, driving and bus transfer searches answered from the stand-in data (MapData); answers reach the listener on the main looper.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKSearch {
	/** Transfer policies: least time, fewest rides, least walking. */
	public static final int EBUS_TIME_FIRST = 3;
	public static final int EBUS_TRANSFER_FIRST = 4;
	public static final int EBUS_WALK_FIRST = 5;
	/** The error code that comes with a null result when nothing matches. */
	public static final int ERROR_RESULT_NOT_FOUND = 100;
	/** MKAddrInfo.type of a reverse-geocoding answer. */
	private static final int TYPE_REVERSE_GEOCODE = 1;
	/** The type passed to onGetPoiResult with a page of places. */
	private static final int TYPE_POI_LIST = 0;

	private static final double AROUND_RADIUS = 1000;
	private static final int AROUND_MAX = 10;
	private static final double MAX_WALK = 2000;
	private static final double WALK_SPEED = 4.5 / 3.6;
	private static final double BUS_SPEED = 20 / 3.6;
	private static final int MAX_PLANS = 10;
	private static final List<String> DIRECTIONS = Arrays.asList("up", "down");

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int pageCapacity = 10;
	private int transitPolicy = EBUS_TIME_FIRST;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/** Ends the searcher: answers not yet delivered are dropped. */
	public void destory() {
		listener = null;
	}

	public void setPoiPageCapacity(int capacity) {
		pageCapacity = capacity;
	}

	public void setTransitPolicy(int policy) {
		transitPolicy = policy;
	}

	private interface Answer {
		void give(MKSearchListener listener);
	}

	/** Hands the answer to the listener set when the search was made, unless destory() came first. */
	private void answer(final Answer answer) {
		final MKSearchListener target = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null && listener != null) {
					answer.give(target);
				}
			}
		});
	}

	private static int distance(GeoPoint a, GeoPoint b) {
		return (int) Math.round(DistanceUtil.getDistance(a, b));
	}

	/** 0 exact name, 1 name starts with the key, 2 name holds it, 3 only type or address holds it. */
	private static int rank(String name, String key) {
		return name.equals(key) ? 0 : name.startsWith(key) ? 1 : name.contains(key) ? 2 : 3;
	}

	private static List<MapData.Place> matches(JSONObject city, final String key) {
		List<MapData.Place> found = new ArrayList<MapData.Place>();
		for (MapData.Place place : MapData.places(city)) {
			if (place.matches(key)) {
				found.add(place);
			}
		}
		Collections.sort(found, new Comparator<MapData.Place>() {
			@Override
			public int compare(MapData.Place a, MapData.Place b) {
				return rank(a.poi.name, key) - rank(b.poi.name, key);
			}
		});
		return found;
	}

	private void answerPlaces(List<MapData.Place> found) {
		if (found.isEmpty()) {
			answer(l -> l.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND));
			return;
		}
		List<MKPoiInfo> page = new ArrayList<MKPoiInfo>();
		for (int i = 0; i < found.size() && i < pageCapacity; i++) {
			page.add(found.get(i).poi);
		}
		final MKPoiResult result = new MKPoiResult(page);
		answer(l -> l.onGetPoiResult(result, TYPE_POI_LIST, 0));
	}

	/** Places, bus stations and bus lines of the city whose name, type or address holds the key, best names first. */
	public void poiSearchInCity(String city, String key) {
		JSONObject c = MapData.city(city);
		String k = key == null ? "" : key.trim();
		answerPlaces(c == null || k.length() == 0 ? new ArrayList<MapData.Place>() : matches(c, k));
	}

	/** Places whose name, type or address holds the key within radius metres of the point, nearest first. */
	public void poiSearchNearBy(String key, final GeoPoint point, int radius) {
		List<MapData.Place> found = new ArrayList<MapData.Place>();
		String k = key == null ? "" : key.trim();
		for (JSONObject city : MapData.cities()) {
			for (MapData.Place place : MapData.places(city)) {
				if (k.length() > 0 && place.matches(k) && distance(point, place.poi.pt) <= radius) {
					found.add(place);
				}
			}
		}
		Collections.sort(found, Comparator.comparingInt(p -> distance(point, p.poi.pt)));
		answerPlaces(found);
	}

	/** The address at the point and the places and stations within 1000 m, nearest first. */
	public void reverseGeocode(final GeoPoint point) {
		JSONObject city = MapData.nearestCity(point);
		if (city == null) {
			answer(l -> l.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND));
			return;
		}
		List<MapData.Place> around = new ArrayList<MapData.Place>();
		for (MapData.Place place : MapData.places(city)) {
			if (place.poi.ePoiType != 2 && distance(point, place.poi.pt) <= AROUND_RADIUS) {
				around.add(place);
			}
		}
		Collections.sort(around, Comparator.comparingInt(p -> distance(point, p.poi.pt)));
		final MKAddrInfo info = new MKAddrInfo();
		info.type = TYPE_REVERSE_GEOCODE;
		info.strAddr = MapData.addressAt(point);
		info.poiList = new ArrayList<MKPoiInfo>();
		for (int i = 0; i < around.size() && i < AROUND_MAX; i++) {
			info.poiList.add(around.get(i).poi);
		}
		answer(l -> l.onGetAddrResult(info, 0));
	}

	/** The stations of the bus line direction whose uid (line id + "-up"/"-down") a bus line POI carries. */
	public void busLineSearch(String city, String uid) {
		JSONObject c = MapData.city(city);
		for (JSONObject line : c == null ? new ArrayList<JSONObject>() : MapData.lines(c)) {
			for (String direction : DIRECTIONS) {
				List<String> ids = MapData.stops(line, direction);
				if (!ids.isEmpty() && (line.optString("id") + "-" + direction).equals(uid)) {
					List<MKStep> steps = new ArrayList<MKStep>();
					int length = 0;
					for (String id : ids) {
						JSONObject station = MapData.station(c, id);
						GeoPoint point = MapData.point(station);
						if (!steps.isEmpty()) {
							length += distance(steps.get(steps.size() - 1).getPoint(), point);
						}
						steps.add(new MKStep(point, station.optString("name")));
					}
					String title = MapData.lineTitle(c, line, ids);
					final MKBusLineResult result = new MKBusLineResult(title, line.optString("first"),
							line.optString("last"), new MKRoute(length, title, steps));
					answer(l -> l.onGetBusDetailResult(result, 0));
					return;
				}
			}
		}
		answer(l -> l.onGetBusDetailResult(null, ERROR_RESULT_NOT_FOUND));
	}

	/** The node itself when it has a point, else a copy at the best place of its name in the city; null if none. */
	private static MKPlanNode locate(String city, MKPlanNode node) {
		if (node == null || node.pt != null) {
			return node;
		}
		JSONObject c = MapData.city(city);
		if (c == null || node.name == null || node.name.trim().length() == 0) {
			return null;
		}
		List<MapData.Place> found = matches(c, node.name.trim());
		if (found.isEmpty()) {
			return null;
		}
		MKPlanNode located = new MKPlanNode();
		located.name = node.name;
		located.pt = found.get(0).poi.pt;
		return located;
	}

	private static String nameOf(MKPlanNode node) {
		return node.name == null || node.name.length() == 0 ? "终点" : node.name;
	}

	/** A street-grid route: along the start's latitude to the end's longitude, then along that longitude to the end. */
	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKPlanNode from = locate(startCity, start);
		MKPlanNode to = locate(endCity, end);
		if (from == null || to == null) {
			answer(l -> l.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND));
			return;
		}
		GeoPoint corner = new GeoPoint(from.pt.getLatitudeE6(), to.pt.getLongitudeE6());
		int first = distance(from.pt, corner);
		int second = distance(corner, to.pt);
		List<MKStep> steps = Arrays.asList(new MKStep(corner, "行驶" + first + "米"),
				new MKStep(to.pt, "行驶" + second + "米,到达" + nameOf(to)));
		MKRoute route = new MKRoute(first + second, "驾车" + (first + second) + "米,到达" + nameOf(to), steps);
		final MKDrivingRouteResult result = new MKDrivingRouteResult(from, new MKRoutePlan(Collections.singletonList(route)));
		answer(l -> l.onGetDrivingRouteResult(result, 0));
	}

	/** One bus ride: stations from..to (indices into the direction's station ids) of a line. */
	private static final class Ride {
		final JSONObject line;
		final List<String> ids;
		final int from;
		final int to;

		Ride(JSONObject line, List<String> ids, int from, int to) {
			this.line = line;
			this.ids = ids;
			this.from = from;
			this.to = to;
		}
	}

	private Comparator<MKTransitRoutePlan> planOrder() {
		Comparator<MKTransitRoutePlan> byTime = Comparator.comparingInt(MKTransitRoutePlan::getTime);
		if (transitPolicy == EBUS_TRANSFER_FIRST) {
			return Comparator.comparingInt(MKTransitRoutePlan::getNumLines).thenComparing(byTime);
		}
		if (transitPolicy == EBUS_WALK_FIRST) {
			return Comparator.comparingInt(MKTransitRoutePlan::getWalkDistance).thenComparing(byTime);
		}
		return byTime;
	}

	private static MKRoute walk(int length, GeoPoint to, String name) {
		return new MKRoute(length, "步行" + length + "米,到达" + name, Collections.singletonList(new MKStep(to, name)));
	}

	private static MKPoiInfo stop(JSONObject station) {
		return MapData.poi(station.optString("name"), null, station.optString("id"), MapData.point(station), 1);
	}

	private static MKTransitRoutePlan plan(Map<String, JSONObject> stations, MKPlanNode start, MKPlanNode end, List<Ride> rides) {
		List<MKLine> lines = new ArrayList<MKLine>();
		int length = 0;
		int time = 0;
		for (Ride ride : rides) {
			int along = 0;
			for (int i = ride.from; i < ride.to; i++) {
				along += distance(MapData.point(stations.get(ride.ids.get(i))), MapData.point(stations.get(ride.ids.get(i + 1))));
			}
			int rideTime = ride.line.optInt("interval") * 60 / 2 + (int) Math.round(along / BUS_SPEED);
			lines.add(new MKLine(ride.line.optString("name"), stop(stations.get(ride.ids.get(ride.from))),
					stop(stations.get(ride.ids.get(ride.to))), ride.to - ride.from, along, rideTime));
			length += along;
			time += rideTime;
		}
		MKPoiInfo on = lines.get(0).getGetOnStop();
		MKPoiInfo off = lines.get(lines.size() - 1).getGetOffStop();
		int walkIn = distance(start.pt, on.pt);
		int walkOut = distance(off.pt, end.pt);
		List<MKRoute> walks = Arrays.asList(walk(walkIn, on.pt, on.name), walk(walkOut, end.pt, nameOf(end)));
		time += (int) Math.round((walkIn + walkOut) / WALK_SPEED);
		return new MKTransitRoutePlan(walks, lines, length + walkIn + walkOut, time);
	}

	/**
	 * Bus plans from start to end in the city: walk at most 2000 m to a station, ride one line or
	 * two lines that share a station, walk at most 2000 m on. The best plan of each line choice is
	 * kept; plans come in the order of the transit policy.
	 */
	public void transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		JSONObject c = MapData.city(city);
		MKPlanNode from = locate(city, start);
		MKPlanNode to = locate(city, end);
		if (c == null || from == null || to == null) {
			answer(l -> l.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND));
			return;
		}
		Map<String, JSONObject> stations = new HashMap<String, JSONObject>();
		for (JSONObject s : MapData.stations(c)) {
			stations.put(s.optString("id"), s);
		}
		Comparator<MKTransitRoutePlan> order = planOrder();
		Map<String, MKTransitRoutePlan> best = new LinkedHashMap<String, MKTransitRoutePlan>();
		List<JSONObject> lines = MapData.lines(c);
		for (JSONObject l1 : lines) {
			for (String d1 : DIRECTIONS) {
				List<String> s1 = MapData.stops(l1, d1);
				for (int i = 0; i < s1.size(); i++) {
					if (distance(from.pt, MapData.point(stations.get(s1.get(i)))) > MAX_WALK) {
						continue;
					}
					for (int j = i + 1; j < s1.size(); j++) {
						Ride first = new Ride(l1, s1, i, j);
						String key = l1.optString("id") + d1;
						if (distance(MapData.point(stations.get(s1.get(j))), to.pt) <= MAX_WALK) {
							keep(best, key, plan(stations, from, to, Collections.singletonList(first)), order);
						}
						for (JSONObject l2 : lines) {
							if (l2.optString("id").equals(l1.optString("id"))) {
								continue;
							}
							for (String d2 : DIRECTIONS) {
								List<String> s2 = MapData.stops(l2, d2);
								int m = s2.indexOf(s1.get(j));
								for (int k = m + 1; m >= 0 && k < s2.size(); k++) {
									if (distance(MapData.point(stations.get(s2.get(k))), to.pt) <= MAX_WALK) {
										keep(best, key + ">" + l2.optString("id") + d2,
												plan(stations, from, to, Arrays.asList(first, new Ride(l2, s2, m, k))), order);
									}
								}
							}
						}
					}
				}
			}
		}
		List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>(best.values());
		Collections.sort(plans, order);
		if (plans.isEmpty()) {
			answer(l -> l.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND));
			return;
		}
		final MKTransitRouteResult result = new MKTransitRouteResult(plans.subList(0, Math.min(MAX_PLANS, plans.size())));
		answer(l -> l.onGetTransitRouteResult(result, 0));
	}

	private static void keep(Map<String, MKTransitRoutePlan> best, String key, MKTransitRoutePlan plan,
			Comparator<MKTransitRoutePlan> order) {
		MKTransitRoutePlan held = best.get(key);
		if (held == null || order.compare(plan, held) < 0) {
			best.put(key, plan);
		}
	}
}
