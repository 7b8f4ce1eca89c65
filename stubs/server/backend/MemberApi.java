// Part of the backend stand-in (see BackendServer): members (SMS-code registration, login, QQ and
// WeChat sign-in, password reset, profile), sessions, messages, bus favourites and feedback, all
// held in memory for the life of one server.
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberApi {
    /** A session idle this long is stale; an SMS code lives this long. */
    static final Duration SESSION_IDLE = Duration.ofMinutes(30), CODE_LIFE = Duration.ofMinutes(10);

    static final class Member {
        String id, mobile, password, realname = "", email = "", sex = "1";
        int integral;
        byte[] photo;
        String photoUrl;
        final List<JSONObject> messages = new ArrayList<>();
        final List<JSONObject> favourites = new ArrayList<>();
        LocalDateTime created;
    }

    private final BackendServer srv;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Member> byMobile = new LinkedHashMap<>();
    private final Map<String, Member> byOpenId = new HashMap<>();
    private final Map<String, Object[]> sessions = new HashMap<>(); // key -> {member, last use}
    private final Map<String, String[]> codes = new HashMap<>();    // mobile -> {code, purpose, issued}
    final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> feedbackPhotos = new HashMap<>(); // feedback id -> photo
    private int seq;

    MemberApi(BackendServer srv) {
        this.srv = srv;
        for (JSONObject m : srv.data.list("members")) {
            Member x = add(m.optString("mobile"), m.optString("password"));
            x.realname = m.optString("realname");
            x.email = m.optString("email");
            x.sex = m.optString("sex", "1");
        }
    }

    void register(Map<String, Api> t) {
        t.put("member_sendRegisterCode", r -> sendCode(r, "register"));
        t.put("member_register", this::registerMember);
        t.put("member_login", this::login);
        t.put("member_forgotPassword", r -> sendCode(r, "reset"));
        t.put("member_resetPassword", this::resetPassword);
        t.put("member_changePassword", this::changePassword);
        t.put("member_update", this::update);
        t.put("member_messageList", this::messages);
        t.put("member_messageDetail", this::messageDetail);
        t.put("member_infomationCount", this::counts);
        t.put("LoginRegisterMember", this::openLogin);
        t.put("CreateBusFavoriteService", this::addFavourite);
        t.put("QueryBusFavoriteService", this::favourites);
        t.put("DeleteBusFavoriteService", this::deleteFavourites);
        t.put("creatFeedBack", this::createFeedback);
    }

    String smsCode(String mobile) {
        synchronized (srv) {
            String[] c = codes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    void expireSessions() {
        synchronized (srv) {
            sessions.clear();
        }
    }

    private Member add(String mobile, String password) {
        Member m = new Member();
        m.id = String.valueOf(100000 + byMobile.size() + 1);
        m.mobile = mobile;
        m.password = password;
        m.created = Data.now();
        byMobile.put(mobile, m);
        message(m, "欢迎注册", "欢迎使用出行服务，您的账号" + mobile + "已开通。");
        return m;
    }

    /** Adds a message to the member's inbox (orders and registration post here). */
    void message(Member m, String title, String content) {
        m.messages.add(0, Data.o("id", "M" + (++seq), "title", title, "content", content,
                "create_time", Data.now().format(Data.FULL), "read_status", "0"));
    }

    /** The member of the request's session cookie; a missing or stale session answers L1. */
    Member member(Req r) throws ApiError {
        LocalDateTime now = Data.now();
        for (String part : r.cookie == null ? new String[0] : r.cookie.split("[;,]")) {
            String key = part.trim();
            if (key.contains("=")) key = key.substring(key.indexOf('=') + 1).trim();
            Object[] s = sessions.get(key);
            if (s == null) continue;
            if (Duration.between((LocalDateTime) s[1], now).compareTo(SESSION_IDLE) > 0) {
                sessions.remove(key);
                continue;
            }
            s[1] = now;
            return (Member) s[0];
        }
        throw new ApiError("L1", "登录已超时，请重新登录");
    }

    /** Opens a session for the member and answers the profile the app keeps as user info. */
    private JSONObject signIn(Req r, Member m) {
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(key, new Object[]{m, Data.now()});
        r.newSession = key;
        return Data.put(profile(m), "sessionId", key);
    }

    static JSONObject profile(Member m) {
        return Data.o("userid", m.id, "mobile", m.mobile, "PHONENUM", m.mobile, "realname", m.realname,
                "email", m.email, "sex", m.sex, "integral", String.valueOf(m.integral), "status", "1",
                "create_time", m.created.format(Data.FULL), "photoUrl", m.photoUrl);
    }

    /** The photo of the member with this id (served at its photoUrl), or null. */
    byte[] photo(String id) {
        synchronized (srv) {
            for (Member m : byMobile.values()) if (m.id.equals(id)) return m.photo;
            return null;
        }
    }

    JSONObject feedback(String content) {
        synchronized (srv) {
            for (int i = feedback.size() - 1; i >= 0; i--) {
                if (feedback.get(i).optString("content").equals(content)) return feedback.get(i);
            }
            return null;
        }
    }

    byte[] feedbackPhoto(String content) {
        JSONObject f = feedback(content);
        synchronized (srv) {
            return f == null ? null : feedbackPhotos.get(f.optString("feedback_id"));
        }
    }

    private static String mobile(Req r) throws ApiError {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("R3", "手机号码格式不正确");
        return mobile;
    }

    private Object sendCode(Req r, String purpose) throws ApiError {
        String mobile = mobile(r);
        boolean known = byMobile.containsKey(mobile);
        if ("register".equals(purpose) && known) throw new ApiError("R1", "该手机号已注册");
        if ("reset".equals(purpose) && !known) throw new ApiError("L2", "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, purpose, Data.now().format(Data.FULL)});
        return Data.o("mobile", mobile, "expire", String.valueOf(CODE_LIFE.getSeconds()));
    }

    private void checkCode(Req r, String mobile, String purpose) throws ApiError {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(r.need("code")) || !c[1].equals(purpose)
                || Duration.between(LocalDateTime.parse(c[2], Data.FULL), Data.now()).compareTo(CODE_LIFE) > 0) {
            throw new ApiError("R2", "验证码错误或已过期");
        }
        codes.remove(mobile);
    }

    private Object registerMember(Req r) throws ApiError {
        String mobile = mobile(r), password = r.need("password");
        if (byMobile.containsKey(mobile)) throw new ApiError("R1", "该手机号已注册");
        checkCode(r, mobile, "register");
        Member m = add(mobile, password);
        m.realname = r.p("realname");
        return signIn(r, m);
    }

    private Object login(Req r) throws ApiError {
        Member m = byMobile.get(r.need("mobile"));
        String password = r.need("password");
        if (m == null) throw new ApiError("L2", "该手机号尚未注册");
        if (!m.password.equals(password)) throw new ApiError("L3", "手机号或密码错误");
        return signIn(r, m);
    }

    private Object resetPassword(Req r) throws ApiError {
        String mobile = mobile(r), password = r.need("new_password");
        Member m = byMobile.get(mobile);
        if (m == null) throw new ApiError("L2", "该手机号尚未注册");
        checkCode(r, mobile, "reset");
        m.password = password;
        sessions.values().removeIf(s -> s[0] == m);
        return Data.o("mobile", mobile);
    }

    private Object changePassword(Req r) throws ApiError {
        Member m = member(r);
        String old = r.need("old_password"), password = r.need("new_password");
        if (!m.password.equals(old)) throw new ApiError("U2", "原密码错误");
        m.password = password;
        return Data.o("mobile", m.mobile);
    }

    private Object update(Req r) throws ApiError {
        Member m = member(r);
        if (!r.p("realname").isEmpty()) m.realname = r.p("realname");
        if (!r.p("email").isEmpty()) {
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("U1", "邮箱格式不正确");
            m.email = r.p("email");
        }
        if (r.p("sex").matches("[01]")) m.sex = r.p("sex");
        if (r.photo != null) {
            m.photo = r.photo;
            m.photoUrl = r.base() + "/system/attachment/photo/zoom.dc?id=" + m.id;
        }
        return profile(m);
    }

    private Object messages(Req r) throws ApiError {
        return new JSONArray(member(r).messages);
    }

    private Object messageDetail(Req r) throws ApiError {
        Member m = member(r);
        String id = r.need("id");
        for (JSONObject msg : m.messages) {
            if (msg.optString("id").equals(id)) return Data.put(msg, "read_status", "1");
        }
        throw new ApiError("M1", "消息不存在");
    }

    private Object counts(Req r) throws ApiError {
        Member m = member(r);
        String area = r.p("area_id");
        int favs = 0, unread = 0;
        for (JSONObject f : m.favourites) if (area.isEmpty() || area.equals(f.optString("area_id"))) favs++;
        for (JSONObject msg : m.messages) if ("0".equals(msg.optString("read_status"))) unread++;
        return Data.o("busFavoriteCount", String.valueOf(favs), "msgCount", String.valueOf(unread));
    }

    /** QQ / WeChat sign-in: the open id's member, else a member bound to the given mobile (the
     *  app sends its open id there, which then names the new member); with neither the app is
     *  told to bind a phone (RG1). The app sends a blank appname. */
    private Object openLogin(Req r) throws ApiError {
        String key = r.p("appname") + ":" + r.need("openid");
        r.need("token");
        Member m = byOpenId.get(key);
        if (m == null) {
            String mobile = r.p("mobile");
            if (mobile.isEmpty()) throw new ApiError("RG1", "未绑定手机号");
            m = byMobile.get(mobile);
            if (m == null) m = add(mobile, "");
            byOpenId.put(key, m);
        }
        return signIn(r, m);
    }

    private Object addFavourite(Req r) throws ApiError {
        Member m = member(r);
        String area = r.need("area_id"), name = r.need("name"), info = r.need("line_info");
        for (JSONObject f : m.favourites) {
            if (f.optString("area_id").equals(area) && f.optString("name").equals(name) && f.optString("line_info").equals(info)) {
                throw new ApiError("F1", "您已收藏过：" + name);
            }
        }
        JSONObject f = Data.o("fav_id", "F" + (++seq), "area_id", area, "name", name, "line_info", info,
                "create_time", Data.now().format(Data.FULL));
        m.favourites.add(f);
        return f;
    }

    private Object favourites(Req r) throws ApiError {
        Member m = member(r);
        String area = r.need("area_id");
        JSONArray out = new JSONArray();
        for (JSONObject f : m.favourites) if (f.optString("area_id").equals(area)) out.put(f);
        return out;
    }

    /** Deletes the comma-separated favourite ids (sent under a blank name, or fav_id). */
    private Object deleteFavourites(Req r) throws ApiError {
        Member m = member(r);
        String ids = r.need("fav_id");
        List<String> wanted = Arrays.asList(ids.split(","));
        int before = m.favourites.size();
        m.favourites.removeIf(f -> wanted.contains(f.optString("fav_id")));
        if (m.favourites.size() == before) throw new ApiError("F2", "收藏不存在");
        return Data.o("deleted", String.valueOf(before - m.favourites.size()));
    }

    private Object createFeedback(Req r) throws ApiError {
        JSONObject f = Data.o("feedback_id", "FB" + (++seq), "content", r.need("content"), "contact", r.p("contact"),
                "mobile", r.p("mobile"), "feedback_type", r.p("feedback_type"), "feedback_way", r.p("feedback_way"),
                "create_time", Data.now().format(Data.FULL));
        feedback.add(f);
        if (r.photo != null) feedbackPhotos.put(f.optString("feedback_id"), r.photo);
        return Data.o("feedback_id", f.optString("feedback_id"), "create_time", f.optString("create_time"));
    }
}
