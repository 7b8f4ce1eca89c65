// Part of the backend stand-in (see BackendServer): the city list, the app service list, adverts,
// taxis (companies, fares, empty cars near a point) and the current app version.
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class InfoApi {
    /** Empty taxis circle their stand at this radius (metres) once in this many minutes. */
    static final double TAXI_RADIUS = 300, TAXI_LAP = 20;

    static void register(BackendServer s, Map<String, Api> t) {
        Data d = s.data;
        t.put("itravel-queryApply", r -> Data.o("cityList", new JSONArray(d.list("cities"))));
        t.put("itravel-appServiceList", r -> services(d, r));
        t.put("QueryAdvertising", r -> adverts(d, r));
        t.put("queryAdvert", r -> banner(d, r));
        t.put("TAXI-queryTaxiCompany", r -> companies(d, r));
        t.put("TaxiCalculateService", r -> fares(d, r));
        t.put("TAXI-queryRoundTaxi", r -> taxis(d, r));
        t.put("itravel-appVersion", r -> version(d, r));
        t.put("queryPageTip", r -> pageTips(d, r));
    }

    static Object services(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "area_id");
        JSONArray out = new JSONArray();
        for (JSONObject svc : d.where("services", "area_id", city.optString("area_id"))) {
            JSONObject o = Data.copy(svc);
            Data.put(o, "data_interface", svc.optString("data_interface").replace("{server}", r.base()));
            out.put(o);
        }
        return Data.o("serviceList", out, "url", r.base() + "/system/attachment/service/zoom.dc");
    }

    /** Adverts of the city at the position (1 discover page, 2 splash screen). */
    static Object adverts(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "area_id");
        String position = r.p("position");
        JSONArray out = new JSONArray();
        for (JSONObject a : d.where("adverts", "area_id", city.optString("area_id"))) {
            if (!position.isEmpty() && !position.equals(a.optString("position"))) continue;
            JSONObject o = Data.o("fid", a.optString("fid"), "title", a.optString("title"),
                    "event_type", a.optString("event_type"), "event_method", a.optString("event_method"));
            if (a.has("play_time")) Data.put(o, "play_time", a.optString("play_time"));
            out.put(o);
        }
        return out;
    }

    /** The banner of the travel page (position 3), with the image address the ids complete. */
    static Object banner(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "cityId");
        JSONArray out = new JSONArray();
        for (JSONObject a : d.where("adverts", "area_id", city.optString("area_id"))) {
            if (!"3".equals(a.optString("position"))) continue;
            out.put(Data.o("img_id", a.optString("fid"), "title", a.optString("title"),
                    "event_type", a.optString("event_type"), "event_method", a.optString("event_method")));
        }
        return Data.o("imgUrl", r.base() + "/system/attachment/advertising/zoom.dc?id=", "advertList", out);
    }

    static Object companies(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "area_id");
        JSONArray out = new JSONArray();
        for (JSONObject c : d.where("taxiCompanies", "area_id", city.optString("area_id"))) {
            out.put(Data.o("company_name", c.optString("company_name"), "phone", c.optString("phone")));
        }
        return out;
    }

    /** Each tariff of the city with the fare for the distance (km) worked out in "price". */
    static Object fares(Data d, Req r) throws ApiError {
        JSONObject city = d.city(r, "area_id");
        double km = Data.num(r.need("distance"), -1);
        if (km < 0) throw new ApiError("9999", "距离参数错误");
        JSONArray out = new JSONArray();
        for (JSONObject f : d.where("taxiFares", "area_id", city.optString("area_id"))) {
            double start = f.optDouble("start_mileage"), far = f.optDouble("long_start_mileage");
            double price = f.optDouble("start_price") + f.optDouble("km_price") * Math.max(0, Math.min(km, far) - start)
                    + f.optDouble("long_km_price") * Math.max(0, km - far) + f.optDouble("surcharge");
            JSONObject o = Data.copy(f);
            o.remove("area_id");
            Data.put(o, "price", Data.money(Math.round(price * 10) / 10.0));
            out.put(o);
        }
        return out;
    }

    /** Empty taxis of the city within scope metres of long/lat, nearest first, at most count. */
    static Object taxis(Data d, Req r) throws ApiError {
        double lat = coord(r.need("lat")), lng = coord(r.need("long"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new ApiError("9999", "位置参数错误");
        if (lng < lat) { // China: longitude is always the larger number
            double t = lat;
            lat = lng;
            lng = t;
        }
        double scope = Data.num(r.p("scope"), 3000);
        int count = (int) Data.num(r.p("count"), 20);
        JSONObject city = d.city(r.p("city"));
        double lap = Duration.between(LocalDateTime.of(2000, 1, 1, 0, 0), Data.now()).getSeconds() / 60.0 / TAXI_LAP;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : d.list("taxis")) {
            if (city != null && !city.optString("区号").equals(t.optString("city"))) continue;
            double a = 2 * Math.PI * (lap + (t.optString("target_id").hashCode() & 0xff) / 256.0);
            double tLat = t.optDouble("lat") + TAXI_RADIUS * Math.sin(a) / 111320;
            double tLng = t.optDouble("lng") + TAXI_RADIUS * Math.cos(a) / (111320 * Math.cos(Math.toRadians(tLat)));
            double m = Data.meters(lat, lng, tLat, tLng);
            if (m > (scope > 0 ? scope : 3000)) continue;
            found.add(Data.o("target_id", t.optString("target_id"), "phone", t.optString("phone"),
                    "plate", t.optString("plate"), "latitude", String.format(Locale.ROOT, "%.6f", tLat),
                    "longitude", String.format(Locale.ROOT, "%.6f", tLng), "distance", String.valueOf(Math.round(m))));
        }
        found.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        List<JSONObject> page = found.subList(0, Math.min(found.size(), Math.max(1, count)));
        return Data.o("count", page.size(), "error", "", "deviation", "+0.0000,+0.0000", "item", new JSONArray(page));
    }

    /** The tips kept for a screen (by its class name) in the city, e.g. the top-up outlet hint. */
    static Object pageTips(Data d, Req r) throws ApiError {
        String page = r.need("page"), city = r.p("cityCode");
        JSONArray out = new JSONArray();
        for (JSONObject tip : d.where("pageTips", "page", page)) {
            if (city.isEmpty() || city.equals(tip.optString("city"))) out.put(Data.o("content", tip.optString("content")));
        }
        return out;
    }

    /** Degrees, also from microdegrees. */
    private static double coord(String s) {
        double v = Data.num(s, Double.NaN);
        return Math.abs(v) > 1000 ? v / 1e6 : v;
    }

    /** The current version; has_update tells whether it is newer than the "version" sent. */
    static Object version(Data d, Req r) {
        JSONObject v = d.root.optJSONObject("appVersion");
        String mine = r.p("version");
        return Data.o("version_code", v.optString("version_code"), "version_name", v.optString("version_name"),
                "update_info", v.optString("update_info"), "download_url", r.base() + "/download/" + v.optString("file"),
                "has_update", mine.isEmpty() || newer(v.optString("version_name"), mine) ? "1" : "0");
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? (int) Data.num(x[i], 0) : 0, q = i < y.length ? (int) Data.num(y[i], 0) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** The quality apps page the settings screen shows: the app itself, as a plain page. */
    static String qualityAppPage() {
        return "<html><head><meta charset=\"utf-8\"><title>精品应用</title></head><body><h3>精品应用</h3>"
                + "<ul><li>出行：公交、换乘、长途汽车与出租车查询</li></ul></body></html>";
    }

    /** The on-board box's advert for a player position: its file, as playAdvert.php answers; else null. */
    static String boxAdvert(BackendServer s, String position) {
        for (JSONObject a : Data.objects(s.data.root.optJSONObject("yunmei").optJSONArray("adverts"))) {
            if (a.optString("position").equals(position)) return a.optString("file");
        }
        return null;
    }

    /** A clip of the box at /resource/advert/<file> or /resource/video/<id>.mp4, else null. */
    static byte[] boxClip(BackendServer s, String path) {
        JSONObject box = s.data.root.optJSONObject("yunmei");
        for (JSONObject a : Data.objects(box.optJSONArray("adverts"))) {
            if (path.equals("/resource/advert/" + a.optString("file"))) return mp4(a.optString("title"));
        }
        for (JSONObject v : Data.objects(box.optJSONArray("videos"))) {
            if (path.equals("/resource/video/" + v.optString("id") + ".mp4")) return mp4(v.optString("title"));
        }
        return null;
    }

    /** An MP4 file of the title: its ftyp box, then the title in a free box (no picture track). */
    static byte[] mp4(String title) {
        byte[] t = title.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(32 + t.length).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        return b.putInt(8 + t.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(t).array();
    }

    /**
     * The 部落 page (the app's sns_url): a board per city of the data file; a QQ member the app
     * signed in (its qopenid and qaccesstoken cookies) is greeted, anyone else is a guest. The
     * goback link is the one the app removes from the page.
     */
    static String snsPage(BackendServer s, String cookie) {
        Map<String, String> c = BackendServer.parse(cookie == null ? null : cookie.replace(" ", "").replace(';', '&'));
        String openid = c.getOrDefault("qopenid", "");
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>部落</title></head><body>");
        b.append("<a id=\"goback\" href=\"javascript:history.back()\">返回</a><h3>部落</h3><p>");
        b.append(openid.isEmpty() || c.getOrDefault("qaccesstoken", "").isEmpty() ? "游客，登录后可发帖"
                : "欢迎，QQ用户" + openid.substring(Math.max(0, openid.length() - 4))).append("</p><ul>");
        for (JSONObject city : s.data.list("cities")) {
            b.append("<li>").append(city.optString("another_name")).append("出行圈</li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    /** The discover page a service entry opens: the city's services as a plain list. */
    static String discoverPage(BackendServer s, Map<String, String> p) {
        JSONObject city = s.data.city(p.getOrDefault("area_id", ""));
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>发现</title></head><body>");
        b.append("<h3>").append(city == null ? "发现" : city.optString("区域名称") + "出行").append("</h3><ul>");
        for (JSONObject svc : s.data.list("services")) {
            if (city != null && city.optString("area_id").equals(svc.optString("area_id"))) {
                b.append("<li>").append(svc.optString("service_name")).append("：").append(svc.optString("service_inf")).append("</li>");
            }
        }
        return b.append("</ul></body></html>").toString();
    }
}
