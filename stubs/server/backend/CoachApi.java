// Part of the backend stand-in (see BackendServer): intercity coaches. Shifts for the coming days
// are computed from the data file's routes and timetables relative to today; orders hold seats
// until paid or until the pay window closes, and paid orders carry the tickets.
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.ApiError;
import backend.MemberApi.Member;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CoachApi {
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final class Order {
        String no, mobile, status = "2", payWay = "";
        Member member;
        JSONObject route, type;
        LocalDateTime departs, created;
        int count;
        double unitPrice, money;
    }

    private final BackendServer srv;
    private final Data d;
    private final JSONObject rules;
    final Map<String, Order> orders = new LinkedHashMap<>();
    private int seq;

    CoachApi(BackendServer srv) {
        this.srv = srv;
        this.d = srv.data;
        this.rules = d.root.optJSONObject("coachRules");
    }

    void register(Map<String, Api> t) {
        t.put("queryStartCity", r -> areas(true));
        t.put("queryArriveCity", r -> areas(false));
        t.put("queryAreaList", r -> Data.o("areaList", new JSONArray(d.list("coachAreas"))));
        t.put("queryStation", this::stations);
        t.put("queryShiftSTS", r -> shifts(r, "startStation", "arriveStation"));
        t.put("queryShiftSTA", r -> shifts(r, "startStation", "arriveArea"));
        t.put("queryShiftATS", r -> shifts(r, "startArea", "arriveStation"));
        t.put("queryShiftATA", r -> shifts(r, "startArea", "arriveArea"));
        t.put("queryShiftInf", this::shiftInfo);
        t.put("CoachCreateOrderService", this::createOrder);
        t.put("CoachOrderPaymentService", this::pay);
        t.put("CoachGoOnOrderPaymentService", this::pay);
        t.put("CoachOrderPaymentVerifyService", this::verify);
        t.put("CoachBlankOutOrderService", this::blankOut);
        t.put("queryOrder", this::orderList);
        t.put("queryOrderInf", this::orderInfo);
        t.put("queryTicket", this::tickets);
    }

    private JSONObject station(String no) {
        return d.first("coachStations", "stationno", no);
    }

    private String areaName(String stationNo) {
        return d.first("coachAreas", "id", station(stationNo).optString("area")).optString("areaname");
    }

    /** Areas that have a station where some route starts (or ends). */
    private Object areas(boolean start) {
        JSONArray out = new JSONArray();
        for (JSONObject a : d.list("coachAreas")) {
            for (JSONObject route : d.list("coachRoutes")) {
                if (station(route.optString(start ? "from" : "to")).optString("area").equals(a.optString("id"))) {
                    out.put(a);
                    break;
                }
            }
        }
        return Data.o("areaList", out);
    }

    /** Stations of an area: with check=1 those coaches leave from, otherwise those they reach. */
    private Object stations(Req r) throws ApiError {
        String area = r.need("areaId");
        JSONObject a = d.first("coachAreas", "id", area);
        if (a == null) throw new ApiError("9999", "区域不存在：" + area);
        boolean start = "1".equals(r.p("check"));
        JSONArray out = new JSONArray();
        for (JSONObject s : d.where("coachStations", "area", area)) {
            boolean used = false;
            for (JSONObject route : d.list("coachRoutes")) used |= route.optString(start ? "from" : "to").equals(s.optString("stationno"));
            if (used) {
                out.put(Data.o("stationno", s.optString("stationno"), "stationname", s.optString("stationname"),
                        "station_tel", s.optString("station_tel"), "longitude", s.optString("longitude"),
                        "latitude", s.optString("latitude"), "areaname", a.optString("areaname")));
            }
        }
        return Data.o("stationList", out);
    }

    private void expire() {
        LocalDateTime now = Data.now();
        for (Order o : orders.values()) {
            if ("2".equals(o.status) && now.isAfter(o.created.plusMinutes(rules.optInt("payMinutes")))) {
                o.status = "3";
                srv.members.message(o.member, "订单已超时", "订单" + o.no + "未在规定时间内支付，已自动取消。");
            }
        }
    }

    private int left(JSONObject route, LocalDateTime departs) {
        expire();
        int sold = 0;
        for (Order o : orders.values()) {
            if (o.route == route && o.departs.equals(departs) && !"3".equals(o.status)) sold += o.count;
        }
        return route.optInt("seats") - sold;
    }

    private boolean onSale(JSONObject route, LocalDateTime departs) {
        return Data.now().isBefore(departs.minusMinutes(rules.optInt("stopSaleMinutes"))) && left(route, departs) > 0;
    }

    private static double fare(JSONObject route) {
        return route.optDouble("price") - route.optDouble("discount");
    }

    private JSONObject shift(JSONObject route, LocalDateTime departs) {
        int left = left(route, departs);
        boolean sale = onSale(route, departs);
        return Data.o("sectionid", route.optString("id") + "-" + departs.format(COMPACT) + "-" + departs.format(Data.HM).replace(":", ""),
                "shift_date", departs.format(Data.DAY), "start_time", departs.format(Data.HM),
                "arrive_time", departs.plusMinutes(route.optInt("minutes")).format(Data.HM),
                "start_station", station(route.optString("from")).optString("stationname"),
                "end_station", station(route.optString("to")).optString("stationname"),
                "start_city", areaName(route.optString("from")), "end_city", areaName(route.optString("to")),
                "by_way_of", route.optString("by_way_of"), "price", route.optString("price"),
                "favourable_price", Data.money(fare(route)), "service_price", route.optString("service_price"),
                "sale_status", sale ? "1" : "0", "surplus_ticket", String.valueOf(Math.max(0, left)),
                "surplus_ticket_str", left <= 0 ? "售完" : left <= 10 ? "紧张" : "充足");
    }

    /** Shifts of one day that match the two request parameters (station numbers or area ids). */
    private Object shifts(Req r, String fromParam, String toParam) throws ApiError {
        String from = r.need(fromParam), to = r.need(toParam);
        LocalDate day;
        try {
            day = LocalDate.parse(r.need("date").substring(0, Math.min(10, r.p("date").length())), Data.DAY);
        } catch (RuntimeException e) {
            throw new ApiError("9999", "日期格式不正确");
        }
        Predicate<String> fromOk = s -> fromParam.endsWith("Station") ? s.equals(from) : station(s).optString("area").equals(from);
        Predicate<String> toOk = s -> toParam.endsWith("Station") ? s.equals(to) : station(s).optString("area").equals(to);
        List<JSONObject> out = new ArrayList<>();
        LocalDate today = Data.now().toLocalDate();
        if (!day.isBefore(today) && day.isBefore(today.plusDays(rules.optInt("days")))) {
            for (JSONObject route : d.list("coachRoutes")) {
                if (!fromOk.test(route.optString("from")) || !toOk.test(route.optString("to"))) continue;
                for (String t : Data.strings(route.optJSONArray("times"))) {
                    out.add(shift(route, day.atTime(LocalTime.parse(t))));
                }
            }
        }
        out.sort((a, b) -> a.optString("start_time").compareTo(b.optString("start_time")));
        return Data.o("shiftList", new JSONArray(out));
    }

    /** {route, departure} of a section id such as "R1-20250101-0700"; unknown ids answer C1. */
    private Object[] section(String id) throws ApiError {
        String[] p = id.split("-");
        JSONObject route = p.length == 3 ? d.first("coachRoutes", "id", p[0]) : null;
        try {
            LocalDateTime departs = LocalDate.parse(p[1], COMPACT).atTime(LocalTime.parse(p[2].substring(0, 2) + ":" + p[2].substring(2)));
            if (route != null && Data.strings(route.optJSONArray("times")).contains(departs.format(Data.HM))) {
                return new Object[]{route, departs};
            }
        } catch (RuntimeException ignored) {
            // falls through to C1
        }
        throw new ApiError("C1", "班次不存在");
    }

    private Object shiftInfo(Req r) throws ApiError {
        srv.members.member(r);
        Object[] s = section(r.need("sectionId"));
        JSONObject route = (JSONObject) s[0];
        LocalDateTime departs = (LocalDateTime) s[1];
        if (!onSale(route, departs)) throw new ApiError("C2", "很抱歉，该班次已停售");
        JSONObject info = shift(route, departs);
        Data.put(info, "arrive_station", info.optString("end_station"));
        Data.put(info, "sysdate", Data.now().format(Data.FULL));
        Data.put(info, "ticket_num", String.valueOf(Math.min(5, left(route, departs))));
        Data.put(info, "lock_time", String.valueOf(rules.optInt("payMinutes")));
        JSONArray types = new JSONArray();
        for (JSONObject t : d.list("ticketTypes")) {
            double rate = t.optDouble("rate");
            types.put(Data.o("ticket_type_id", t.optString("ticket_type_id"), "type_name", t.optString("type_name"),
                    "price", Data.money(route.optDouble("price") * rate), "favourable_price", Data.money(fare(route) * rate)));
        }
        return Data.o("shiftInf", info, "ticketInf", types);
    }

    private Object createOrder(Req r) throws ApiError {
        Member m = srv.members.member(r);
        Object[] s = section(r.need("section_id"));
        JSONObject route = (JSONObject) s[0];
        LocalDateTime departs = (LocalDateTime) s[1];
        int count = (int) Data.num(r.need("ticket_num"), 0);
        JSONObject type = d.first("ticketTypes", "ticket_type_id", r.need("ticket_type_id"));
        String mobile = r.need("notice_mobiles");
        if (type == null) throw new ApiError("9999", "票型不存在");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("R3", "手机号码格式不正确");
        if (!onSale(route, departs)) throw new ApiError("C2", "很抱歉，该班次已停售");
        if (count < 1 || count > 5) throw new ApiError("C4", "每次可购买1至5张票");
        if (count > left(route, departs)) throw new ApiError("C4", "余票不足");
        Order o = new Order();
        o.no = "CO" + Data.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++seq % 1000);
        o.member = m;
        o.route = route;
        o.type = type;
        o.departs = departs;
        o.created = Data.now();
        o.count = count;
        o.mobile = mobile;
        o.unitPrice = Double.parseDouble(Data.money(fare(route) * type.optDouble("rate")));
        o.money = o.unitPrice * count + route.optDouble("service_price");
        orders.put(o.no, o);
        srv.members.message(m, "订单待支付", "订单" + o.no + "已提交，请在" + rules.optInt("payMinutes") + "分钟内完成支付。");
        JSONObject info = info(o, r);
        return Data.o("order_no", o.no, "ticket_type_name", type.optString("type_name"),
                "start_station", info.opt("start_station"), "arrive_station", info.opt("arrive_station"),
                "start_city_name", info.opt("start_city"), "arrive_city_name", info.opt("arrive_city"),
                "start_time", departs.format(Data.HM), "arrive_time", departs.plusMinutes(route.optInt("minutes")).format(Data.HM),
                "start_date", departs.format(Data.DAY), "ticket_moneys", Data.money(o.money), "ticket_num", String.valueOf(count),
                "pay_ways", rules.optString("payWays"), "lock_time", info.opt("lock_time"), "locked_time", info.opt("locked_time"));
    }

    /** The member's own order; another member's or an unknown number answers C5. */
    private Order own(Req r, String param) throws ApiError {
        Member m = srv.members.member(r);
        expire();
        Order o = orders.get(r.need(param));
        if (o == null || o.member != m) throw new ApiError("C5", "订单不存在");
        return o;
    }

    private static void unpaid(Order o) throws ApiError {
        if ("1".equals(o.status)) throw new ApiError("C6", "订单已支付");
        if ("3".equals(o.status)) throw new ApiError("C6", "订单已取消或已超时");
    }

    /** Pay way 1: the pay string the payment plug-in is started with; pay way 5: the address of
     *  the web cashier page. */
    private Object pay(Req r) throws ApiError {
        Order o = own(r, "order_no");
        unpaid(o);
        String way = r.need("pay_way");
        if (!List.of(rules.optString("payWays").split(",")).contains(way)) throw new ApiError("C7", "不支持的支付方式");
        o.payWay = way;
        if ("5".equals(way)) return r.base() + "/pay/cashier.html?order_no=" + o.no;
        JSONObject info = info(o, r);
        String s = "partner=\"itravel\"&out_trade_no=\"" + o.no + "\"&subject=\"" + info.optString("start_city") + "-"
                + info.optString("arrive_city") + "汽车票\"&body=\"" + o.type.optString("type_name") + o.count + "张\"&total_fee=\""
                + Data.money(o.money) + "\"&pay_way=\"" + way + "\"&notify_url=\"" + r.base() + "/services/servlet/simple\"";
        return s + "&sign=\"" + BackendServer.md5(s) + "\"";
    }

    private Object verify(Req r) throws ApiError {
        Order o = own(r, "order_no");
        if ("3".equals(o.status)) throw new ApiError("C6", "订单已取消或已超时");
        if ("2".equals(o.status)) {
            if (!BackendServer.billingPaid) throw new ApiError("P1", "订单尚未支付");
            o.status = "1";
            o.member.integral += (int) o.money;
            srv.members.message(o.member, "购票成功", "订单" + o.no + "支付成功，"
                    + o.departs.format(Data.FULL).substring(0, 16) + "发车，请提前到站乘车。");
        }
        return info(o, r);
    }

    private Object blankOut(Req r) throws ApiError {
        Order o = own(r, "order_no");
        if ("1".equals(o.status)) throw new ApiError("C3", "已支付的订单不能取消");
        unpaid(o);
        o.status = "3";
        srv.members.message(o.member, "订单已取消", "订单" + o.no + "已取消。");
        return info(o, r);
    }

    private Object orderList(Req r) throws ApiError {
        Member m = srv.members.member(r);
        expire();
        String status = r.p("status");
        List<JSONObject> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.member == m && (status.isEmpty() || "0".equals(status) || List.of(status.split(",")).contains(o.status))) {
                out.add(0, info(o, r));
            }
        }
        return Data.o("orderList", new JSONArray(out));
    }

    private Object orderInfo(Req r) throws ApiError {
        Order o = own(r, "orderNo");
        return Data.o("orderInf", info(o, r), "ticketList", ticketList(o, r));
    }

    private Object tickets(Req r) throws ApiError {
        Member m = srv.members.member(r);
        expire();
        String status = r.p("ticket_status");
        JSONArray out = new JSONArray();
        for (Order o : orders.values()) {
            if (o.member != m || !"1".equals(o.status)) continue;
            for (JSONObject t : Data.objects(ticketList(o, r))) {
                if (status.isEmpty() || status.equals(t.optString("ticket_status"))) out.put(t);
            }
        }
        return Data.o("ticketList", out);
    }

    /** The web cashier page of an order (pay way 5). */
    String cashierPage(String no) {
        synchronized (srv) {
            expire();
            Order o = orders.get(no);
            String text = o == null ? "订单不存在" : "3".equals(o.status) ? "订单" + no + "已取消或已超时"
                    : "订单" + no + "：" + o.type.optString("type_name") + o.count + "张，应付" + Data.money(o.money) + "元"
                    + ("1".equals(o.status) ? "（已支付）" : "");
            return "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body><p>" + text + "</p></body></html>";
        }
    }

    private JSONObject info(Order o, Req r) {
        JSONObject from = station(o.route.optString("from")), to = station(o.route.optString("to"));
        String fromCity = areaName(o.route.optString("from")), toCity = areaName(o.route.optString("to"));
        return Data.o("order_no", o.no, "order_status", o.status, "line_no", o.route.optString("id"),
                "line_name", from.optString("stationname") + "-" + to.optString("stationname"),
                "start_city", fromCity, "arrive_city", toCity, "start_station", from.optString("stationname"),
                "arrive_station", to.optString("stationname"), "start_time", o.departs.format(Data.FULL).substring(0, 16),
                "time_status", o.departs.isAfter(Data.now()) ? "1" : "0", "by_way_of", o.route.optString("by_way_of"),
                "ticket_num", String.valueOf(o.count), "ticket_inf", o.type.optString("type_name") + ":" + o.count,
                "pay_money", Data.money(o.money), "low_price", Data.money(o.unitPrice), "pay_way", o.payWay,
                "lock_time", String.valueOf(rules.optInt("payMinutes")), "locked_time", o.created.format(Data.FULL),
                "create_time", o.created.format(Data.FULL),
                "share_content", "我已购买" + o.departs.format(Data.FULL).substring(0, 16) + fromCity + from.optString("stationname")
                        + "至" + toCity + to.optString("stationname") + "的汽车票");
    }

    private JSONArray ticketList(Order o, Req r) {
        JSONObject info = info(o, r);
        JSONArray out = new JSONArray();
        for (int i = 1; i <= o.count; i++) {
            String no = o.no + String.format("%02d", i);
            out.put(Data.o("ticket_no", no, "order_no", o.no, "ticket_type", o.type.optString("type_name"),
                    "ticket_price", Data.money(o.unitPrice), "passenger_mobile", o.mobile,
                    "passenger_name", o.member.realname.isEmpty() ? o.member.mobile : o.member.realname,
                    "startstation", info.optString("start_city") + info.optString("start_station"),
                    "arrivestation", info.optString("arrive_city") + info.optString("arrive_station"),
                    "start_time", o.departs.format(Data.FULL), "ticket_status", o.departs.isAfter(Data.now()) ? "0" : "1",
                    "ticket_url", r.base() + "/system/attachment/ticket/qrcode.dc?no=" + no));
        }
        return out;
    }
}
