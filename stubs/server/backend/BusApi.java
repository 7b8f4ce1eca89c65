// Part of the backend stand-in (see BackendServer): bus lines, stations, real-time bus positions
// (computed from each line's timetable and the clock, nothing stored) and bus-card top-up outlets.
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BusApi {
    /** Bus speed between stops in metres a minute (about 21 km/h) and the stop at each station. */
    static final double METRES_A_MINUTE = 350, DWELL = 1;

    static void register(BackendServer s, Map<String, Api> t) {
        Data d = s.data;
        t.put("busLineNameQueryService", r -> lineNames(d, r));
        t.put("busLineInfoByNameService", r -> lineInfo(d, r));
        t.put("queryZHBusRealTime", r -> realTime(d, r));
        t.put("queryBusStationListService", r -> stations(d, r));
        t.put("busLineByStationQueryService", r -> linesAtStation(d, r));
        t.put("poiQueryService", r -> outlets(d, r));
    }

    /** "k3路(上行)" -> "K3": what line names are compared by. */
    static String norm(String name) {
        String n = name.replace('（', '(');
        if (n.indexOf('(') >= 0) n = n.substring(0, n.indexOf('('));
        return n.replace("路", "").trim().toUpperCase(Locale.ROOT);
    }

    static List<JSONObject> lines(Data d, JSONObject city) {
        return d.where("lines", "city", city.optString("区号"));
    }

    static JSONObject line(Data d, JSONObject city, String name) {
        for (JSONObject l : lines(d, city)) if (norm(l.optString("name")).equals(norm(name))) return l;
        return null;
    }

    static Object lineNames(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "city");
        String q = norm(r.need("busName"));
        JSONArray names = new JSONArray();
        for (JSONObject l : lines(d, city)) if (norm(l.optString("name")).contains(q)) names.put(l.optString("name"));
        return Data.o("name", names);
    }

    /** One direction of a line with its arrival and departure offsets (minutes from the start). */
    static final class Trip {
        final JSONObject line;
        final List<JSONObject> stops = new ArrayList<>();
        final double[] arr, dep;

        Trip(Data d, JSONObject line, boolean down) {
            this.line = line;
            for (String id : Data.strings(line.optJSONArray(down ? "down" : "up"))) stops.add(d.station(id));
            arr = new double[stops.size()];
            dep = new double[stops.size()];
            for (int i = 0; i < stops.size(); i++) {
                if (i > 0) {
                    JSONObject a = stops.get(i - 1), b = stops.get(i);
                    double m = Data.meters(a.optInt("lat") / 1e6, a.optInt("lng") / 1e6, b.optInt("lat") / 1e6, b.optInt("lng") / 1e6);
                    arr[i] = dep[i - 1] + Math.max(1, Math.round(m / METRES_A_MINUTE));
                }
                dep[i] = arr[i] + DWELL;
            }
        }

        int indexOf(String station) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).optString("id").equals(station) || stops.get(i).optString("name").equals(station)) return i;
            }
            return -1;
        }

        /** Buses on the road now: {stop index, 1 = at the stop / 2 = left it, departure minute}. */
        List<double[]> buses() {
            LocalDateTime now = Data.now();
            double m = now.getHour() * 60 + now.getMinute() + now.getSecond() / 60.0;
            List<double[]> out = new ArrayList<>();
            int last = Data.minutes(line.optString("last"));
            for (int t0 = Data.minutes(line.optString("first")); t0 <= last; t0 += line.optInt("interval")) {
                double rel = m - t0;
                if (rel < 0 || rel > arr[arr.length - 1]) continue;
                for (int i = stops.size() - 1; i >= 0; i--) {
                    if (rel >= arr[i]) {
                        out.add(new double[]{i, rel < dep[i] || i == stops.size() - 1 ? 1 : 2, t0});
                        break;
                    }
                }
            }
            return out;
        }
    }

    static String deg(int micro) {
        return String.format(Locale.ROOT, "%.6f", micro / 1e6);
    }

    static Object lineInfo(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "city");
        String name = r.need("busName");
        JSONObject l = line(d, city, name);
        if (l == null) return null;
        String dir = r.p("dir");
        boolean down = "1".equals(dir) || (!"0".equals(dir) && name.contains("下行"));
        Trip trip = new Trip(d, l, down);
        JSONArray stations = new JSONArray();
        for (int i = 0; i < trip.stops.size(); i++) {
            JSONObject s = trip.stops.get(i);
            stations.put(Data.o("sname", s.optString("name"), "sid", s.optString("id"), "index", String.valueOf(i),
                    "x", deg(s.optInt("lng")), "y", deg(s.optInt("lat"))));
        }
        JSONArray real = new JSONArray();
        if (realtimeBus(d, city)) {
            for (double[] b : trip.buses()) {
                int i = (int) b[0];
                real.put(Data.o("stnum", String.valueOf(i + 1), "status", b[1] == 1 ? "01" : "02",
                        "realtime", Data.hm(b[2] + (b[1] == 1 ? trip.arr[i] : trip.dep[i]))));
            }
        }
        String front = trip.stops.get(0).optString("name"), terminal = trip.stops.get(trip.stops.size() - 1).optString("name");
        return Data.o("lineName", l.optString("name"), "infoName", l.optString("name") + "(" + front + "-" + terminal + ")",
                "dir", down ? "1" : "0", "firstTime", l.optString("first"), "lastTime", l.optString("last"),
                "frontName", front, "terminalName", terminal, "ticketPrice", l.optString("fare"),
                "interval_time", l.optInt("interval") + "分钟", "stationsList", stations, "busRealTime", real);
    }

    /** Whether the data file lists real-time buses ("实时公交") among the city's services. */
    static boolean realtimeBus(Data d, JSONObject city) {
        for (JSONObject svc : d.where("services", "area_id", city.optString("area_id"))) {
            if ("bus".equals(svc.optString("service_code")) && "实时公交".equals(svc.optString("service_name"))) return true;
        }
        return false;
    }

    /**
     * For each direction through the station: the nearest bus still coming and its distance in stops.
     * The request names the line and the station, not the city: the city is the one with
     * real-time buses whose line of that name stops there.
     */
    static Object realTime(Data d, Req r) throws ApiError {
        String name = r.need("lineName"), station = r.need("stationName");
        JSONObject l = null;
        for (JSONObject city : d.list("cities")) {
            JSONObject found = realtimeBus(d, city) ? line(d, city, name) : null;
            if (found != null && (new Trip(d, found, false).indexOf(station) >= 0 || new Trip(d, found, true).indexOf(station) >= 0)) {
                l = found;
                break;
            }
        }
        if (l == null) throw new ApiError("B1", "暂无该线路的实时数据");
        JSONArray detail = new JSONArray();
        int running = 0;
        for (boolean down : new boolean[]{false, true}) {
            Trip trip = new Trip(d, l, down);
            List<double[]> buses = trip.buses();
            running += buses.size();
            int at = trip.indexOf(station);
            double[] best = null;
            for (double[] b : buses) {
                double pos = b[0] + (b[1] == 2 ? 0.5 : 0);
                if (pos <= at && (best == null || pos > best[0] + (best[1] == 2 ? 0.5 : 0))) best = b;
            }
            if (at < 0 || best == null) continue;
            detail.put(Data.o("startStationName", new JSONArray().put(trip.stops.get(at).optString("name")),
                    "distanceStationNumber", new JSONArray().put(String.valueOf(at - (int) best[0])),
                    "vehicleStationIndex", new JSONArray().put(String.valueOf((int) best[0] + 1)),
                    "arriveTime", new JSONArray().put(Data.hm(best[2] + trip.arr[at]))));
        }
        JSONObject body = Data.o("lineName", l.optString("name"), "interval_time", l.optInt("interval") + "分钟",
                "foretellDetail", detail);
        if (running > 0) Data.put(body, "sumOfLineNumber", String.valueOf(running));
        return body;
    }

    /** "途经1路、3路" for a station, "" when no line stops there. */
    static String linesThrough(Data d, String city, String stationId) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject l : d.where("lines", "city", city)) {
            if (Data.strings(l.optJSONArray("up")).contains(stationId) || Data.strings(l.optJSONArray("down")).contains(stationId)) {
                sb.append(sb.length() == 0 ? "途经" : "、").append(l.optString("name"));
            }
        }
        return sb.toString();
    }

    static Object stations(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "area_id");
        String q = r.need("stName");
        JSONArray out = new JSONArray();
        for (JSONObject s : d.where("stations", "city", city.optString("区号"))) {
            if (!s.optString("name").contains(q)) continue;
            out.put(Data.o("station_id", s.optString("id"), "station_name", s.optString("name"),
                    "desc", linesThrough(d, city.optString("区号"), s.optString("id")),
                    "lat", deg(s.optInt("lat")), "lng", deg(s.optInt("lng"))));
        }
        return Data.o("stationList", out);
    }

    static Object linesAtStation(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "area_id");
        String id = r.p("station_id"), name = r.p("station_name");
        if (id.isEmpty() && name.isEmpty()) throw new ApiError("9999", "缺少参数：station_name");
        JSONArray out = new JSONArray();
        for (JSONObject l : lines(d, city)) {
            for (boolean down : new boolean[]{false, true}) {
                Trip trip = new Trip(d, l, down);
                int at = trip.indexOf(id);
                if (at < 0) at = trip.indexOf(name);
                if (at < 0) continue;
                out.put(Data.o("line_name", l.optString("name"), "line_id", l.optString("id"), "dir", down ? "1" : "0",
                        "dir_info", trip.stops.get(0).optString("name") + "→" + trip.stops.get(trip.stops.size() - 1).optString("name"),
                        "station_name", trip.stops.get(at).optString("name"), "station_index", String.valueOf(at + 1)));
            }
        }
        return Data.o("lineList", out);
    }

    /** Top-up outlets of the city within the given distance (metres) of lat/lon, nearest first. */
    static Object outlets(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "city_id");
        double lat = Data.num(r.need("lat"), Double.NaN), lon = Data.num(r.need("lon"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) throw new ApiError("9999", "位置参数错误");
        double max = Data.num(r.p("distance"), 10000);
        List<String> types = List.of((r.p("type_codes").isEmpty() ? "9001" : r.p("type_codes")).split(","));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : d.where("icOutlets", "city_id", city.optString("area_id"))) {
            double m = Data.meters(lat, lon, p.optDouble("lat"), p.optDouble("lon"));
            if (m > max || !types.contains(p.optString("type_code"))) continue;
            JSONObject o = Data.copy(p);
            Data.put(o, "distance", String.valueOf(Math.round(m)));
            found.add(o);
        }
        found.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return new JSONArray(found);
    }
}
