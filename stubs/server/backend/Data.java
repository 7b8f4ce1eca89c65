// Part of the backend stand-in (see BackendServer): the data file /city-data.json read from the
// class path, lookups into it, distances and the server's clock.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Data {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject root;

    Data() {
        try (InputStream in = Data.class.getResourceAsStream("/city-data.json")) {
            if (in == null) throw new IllegalStateException("/city-data.json is not on the class path");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            root = new JSONObject(b.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    List<JSONObject> list(String key) {
        return objects(root.optJSONArray(key));
    }

    /** Entries of the list whose field equals the value. */
    List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list(key)) if (o.optString(field).equals(value)) out.add(o);
        return out;
    }

    JSONObject first(String key, String field, String value) {
        List<JSONObject> l = where(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The city named by area id, 区号, short or full name (with or without 市), or null. */
    JSONObject city(String any) {
        for (JSONObject c : list("cities")) {
            if (any.equals(c.optString("area_id")) || any.equals(c.optString("区号"))
                    || any.equals(c.optString("another_name")) || any.equals(c.optString("区域名称"))
                    || any.equals(c.optString("another_name") + "市")) {
                return c;
            }
        }
        return null;
    }

    /** The city of a request: required, and unknown cities answer 9999. */
    JSONObject city(Req r, String param) throws BackendServer.ApiError {
        JSONObject c = city(r.need(param));
        if (c == null) throw new BackendServer.ApiError("9999", "不支持的城市：" + r.p(param));
        return c;
    }

    JSONObject station(String id) {
        return first("stations", "id", id);
    }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    /** A JSON object from key/value pairs; a null value is kept as JSON null. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        return j;
    }

    static JSONObject put(JSONObject j, String key, Object value) {
        try {
            return j.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject j) {
        try {
            return new JSONObject(j.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static double num(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Money as the app shows it: 75, 37.5, 12.35. */
    static String money(double v) {
        BigDecimal d = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** Great-circle distance in metres between two points in degrees. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(lat2 - lat1), g = Math.toRadians(lng2 - lng1);
        double a = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(g / 2) * Math.sin(g / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static LocalDateTime now() {
        return LocalDateTime.now(BackendServer.clock).withNano(0);
    }

    /** "06:30" as minutes after midnight. */
    static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String hm(double minutes) {
        int m = (int) Math.floor(minutes);
        return String.format("%02d:%02d", (m / 60) % 24, m % 60);
    }
}
