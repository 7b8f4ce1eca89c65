// Stand-in helper (no SDK class): reads the stand-ins' data, /city-data.json (cities, stations, lines) and /map-data.json (places, offline sizes), for search, location and offline maps.
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MapData {
	/** A point farther than this from every city centre lies in no known city. */
	private static final double CITY_RADIUS = 100000;

	private static JSONObject cityData;
	private static JSONObject mapData;

	private MapData() {
	}

	private static JSONObject read(String resource) {
		try (InputStream in = MapData.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException(resource + " is not on the class path");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}

	static synchronized JSONObject cityData() {
		if (cityData == null) {
			cityData = read("/city-data.json");
		}
		return cityData;
	}

	public static synchronized JSONObject mapData() {
		if (mapData == null) {
			mapData = read("/map-data.json");
		}
		return mapData;
	}

	static List<JSONObject> list(JSONObject root, String key) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray array = root.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			result.add(array.optJSONObject(i));
		}
		return result;
	}

	public static List<JSONObject> cities() {
		return list(cityData(), "cities");
	}

	public static GeoPoint cityCenter(JSONObject city) {
		return new GeoPoint(city.optInt("x"), city.optInt("y"));
	}

	/** The city named by its short name (珠海), full name (珠海市), area code or Baidu code; null if none. */
	public static JSONObject city(String name) {
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		String n = name.trim();
		for (JSONObject c : cities()) {
			String shortName = c.optString("another_name");
			String fullName = c.optString("区域名称");
			if (n.equals(shortName) || n.equals(fullName) || n.equals(c.optString("区号"))
					|| n.equals(c.optString("baidu_code")) || (shortName.length() > 0 && n.startsWith(shortName))) {
				return c;
			}
		}
		return null;
	}

	/** The city whose centre is nearest the point, or null when the point is in none of them. */
	public static JSONObject nearestCity(GeoPoint p) {
		JSONObject best = null;
		double bestDistance = CITY_RADIUS;
		for (JSONObject c : cities()) {
			double d = DistanceUtil.getDistance(p, cityCenter(c));
			if (d <= bestDistance) {
				best = c;
				bestDistance = d;
			}
		}
		return best;
	}

	/**
	 * Postal form of the address at a point: province, city, district and street of the nearest
	 * place in the point's city, e.g. 广东省珠海市香洲区凤凰北路; null outside every city.
	 */
	public static String addressAt(GeoPoint p) {
		JSONObject city = nearestCity(p);
		if (city == null) {
			return null;
		}
		Place nearest = null;
		for (Place place : places(city)) {
			if (place.district != null && (nearest == null
					|| DistanceUtil.getDistance(p, place.poi.pt) < DistanceUtil.getDistance(p, nearest.poi.pt))) {
				nearest = place;
			}
		}
		String prefix = city.optString("p_name") + city.optString("区域名称");
		return nearest == null ? prefix : prefix + nearest.district + nearest.street;
	}

	/** One searchable place: the POI handed to the app plus what keyword search also looks at. */
	static final class Place {
		final MKPoiInfo poi;
		final String tag;
		final String district;
		final String street;

		Place(MKPoiInfo poi, String tag, String district, String street) {
			this.poi = poi;
			this.tag = tag;
			this.district = district;
			this.street = street;
		}

		boolean matches(String keyword) {
			return poi.name.contains(keyword) || tag.contains(keyword)
					|| (poi.address != null && poi.address.contains(keyword));
		}
	}

	static MKPoiInfo poi(String name, String address, String uid, GeoPoint pt, int type) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = name;
		info.address = address;
		info.uid = uid;
		info.pt = pt;
		info.ePoiType = type;
		return info;
	}

	static List<JSONObject> stations(JSONObject city) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject s : list(cityData(), "stations")) {
			if (city.optString("区号").equals(s.optString("city"))) {
				result.add(s);
			}
		}
		return result;
	}

	static JSONObject station(JSONObject city, String id) {
		for (JSONObject s : stations(city)) {
			if (id.equals(s.optString("id"))) {
				return s;
			}
		}
		return null;
	}

	static GeoPoint point(JSONObject station) {
		return new GeoPoint(station.optInt("lat"), station.optInt("lng"));
	}

	static List<JSONObject> lines(JSONObject city) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject l : list(cityData(), "lines")) {
			if (city.optString("区号").equals(l.optString("city"))) {
				result.add(l);
			}
		}
		return result;
	}

	/** Station ids of a line in one direction ("up" or "down"). */
	static List<String> stops(JSONObject line, String direction) {
		List<String> ids = new ArrayList<String>();
		JSONArray array = line.optJSONArray(direction);
		for (int i = 0; array != null && i < array.length(); i++) {
			ids.add(array.optString(i));
		}
		return ids;
	}

	/** A bus line direction's POI name, e.g. 1路(香洲总站-拱北口岸). */
	static String lineTitle(JSONObject city, JSONObject line, List<String> ids) {
		JSONObject first = station(city, ids.get(0));
		JSONObject last = station(city, ids.get(ids.size() - 1));
		return line.optString("name") + "(" + first.optString("name") + "-" + last.optString("name") + ")";
	}

	/**
	 * Every place of a city: the map places (their own type), the bus stations (type 1, address =
	 * the lines that stop there) and each bus line direction (type 2, uid = line id + "-up"/"-down").
	 */
	static List<Place> places(JSONObject city) {
		List<Place> result = new ArrayList<Place>();
		String code = city.optString("区号");
		for (JSONObject p : list(mapData(), "pois")) {
			if (code.equals(p.optString("city"))) {
				String district = p.optString("district");
				String street = p.optString("address");
				MKPoiInfo info = poi(p.optString("name"), district + street, code + "-" + p.optString("name"),
						new GeoPoint(p.optInt("lat"), p.optInt("lng")), p.optInt("type"));
				result.add(new Place(info, p.optString("tag"), district, street));
			}
		}
		List<JSONObject> lines = lines(city);
		for (JSONObject s : stations(city)) {
			Set<String> names = new LinkedHashSet<String>();
			for (JSONObject l : lines) {
				if (stops(l, "up").contains(s.optString("id")) || stops(l, "down").contains(s.optString("id"))) {
					names.add(l.optString("name"));
				}
			}
			result.add(new Place(poi(s.optString("name"), String.join(";", names), s.optString("id"), point(s), 1),
					"公交站", null, null));
		}
		for (JSONObject l : lines) {
			for (String direction : new String[] { "up", "down" }) {
				List<String> ids = stops(l, direction);
				if (ids.isEmpty()) {
					continue;
				}
				List<String> names = new ArrayList<String>();
				for (String id : ids) {
					names.add(station(city, id).optString("name"));
				}
				result.add(new Place(poi(lineTitle(city, l, ids), String.join(";", names), l.optString("id") + "-" + direction,
						point(station(city, ids.get(0))), 2), "公交线路", null, null));
			}
		}
		return result;
	}
}
