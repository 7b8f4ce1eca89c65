/*
 * Maps drawable resource names to the int ids that Android resource APIs take, such as
 * Resources.getDrawable or ImageView.setImageResource, which resolve an id against the packaged
 * resources. There is no logic, shared state or required call order: callers only read static
 * fields. Every value here begins with 0x7f02. In the platform's id layout the top byte 0x7f is
 * the app package, the next byte 0x02 is the resource type, and the low 16 bits are the entry
 * index. Because each field is a static final int with a constant initializer, the Java compiler
 * copies its value into every class that reads it.
 */
package com.evravik.autotraffic;

/**
 * The class is final and holds no instance state, so creating an instance gains nothing. Because
 * the values are constant expressions, they can serve as case labels in a switch over a drawable
 * id. A class compiled against them keeps the literal number even if this table later gives the
 * name another value, until that class is recompiled as well.
 */
public final class R$drawable {
    /**
     * 0x7f020000 splits into package 0x7f, type 0x02 and entry 0x0000, so this is entry 0 of this
     * type. Any field's entry index is its value minus 0x7f020000; for example, add at 0x7f020006
     * is entry 6. In decimal this value is 2130837504, which is 127 × 16777216 plus 2 × 65536. It
     * is positive because the top bit is clear.
     */
    public static final int about_us = 0x7f020000;
    /**
     * These three values show the order in which names take ids in this table: about_us gets 0,
     * about_us2 gets 1 and about_us_bg gets 2. Names compare character by character in ASCII, and
     * '2' (0x32) sorts before '_' (0x5f), so a digit suffix comes ahead of an underscore suffix.
     * The same pattern recurs throughout the file.
     */
    public static final int about_us2 = 0x7f020001;
    public static final int about_us_bg = 0x7f020002;
    public static final int accout_share = 0x7f020003;
    public static final int accout_share2 = 0x7f020004;
    public static final int ad_background = 0x7f020005;
    public static final int add = 0x7f020006;
    public static final int add2 = 0x7f020007;
    public static final int add_img = 0x7f020008;
    public static final int add_order_selector = 0x7f020009;
    /**
     * arrow, arrow01 and arrow_down take 0x0a, 0x0b and 0x0c. A name that is a prefix of another
     * sorts first, and then '0' sorts ahead of '_'. Entry 0x0a is decimal 10, so arrow is
     * 2130837504 + 10 = 2130837514 when printed in decimal.
     */
    public static final int arrow = 0x7f02000a;
    public static final int arrow01 = 0x7f02000b;
    public static final int arrow_down = 0x7f02000c;
    public static final int arrow_right = 0x7f02000d;
    public static final int arrow_right_blue = 0x7f02000e;
    public static final int arrow_up = 0x7f02000f;
    public static final int attention_us_logo = 0x7f020010;
    public static final int balance_title_cut_line = 0x7f020011;
    public static final int bank_radio_button = 0x7f020012;
    public static final int bell_tips = 0x7f020013;
    /**
     * Because every value carries the nonzero package byte 0x7f, none of them equals 0, which
     * platform APIs treat as "no resource". A check such as id != 0 therefore holds for every
     * field here.
     */
    public static final int bg_blue_rectangle_stroke = 0x7f020014;
    public static final int bg_corners = 0x7f020015;
    public static final int bg_corners2 = 0x7f020016;
    public static final int bg_go_home_item = 0x7f020017;
    public static final int bg_more_item = 0x7f020018;
    public static final int bg_more_item2 = 0x7f020019;
    public static final int bg_my_item = 0x7f02001a;
    public static final int bg_plan = 0x7f02001b;
    public static final int bg_remind = 0x7f02001c;
    public static final int bg_table_top = 0x7f02001d;
    public static final int bg_white_rectangle_stroke = 0x7f02001e;
    /**
     * blue breaks the name-ordered run. Its neighbours by name, bg_white_rectangle_stroke at 0x1e
     * and btm_a at 0x1f, are consecutive, so blue takes no slot between them. Instead it sits in a
     * separate block above zoom_out_selector at 0x2bf, the last entry of the name-ordered run. An
     * id's position therefore cannot be inferred from its name alone.
     */
    public static final int blue = 0x7f0202c2;
    public static final int btm_a = 0x7f02001f;
    public static final int btm_b = 0x7f020020;
    public static final int btn_add = 0x7f020021;
    public static final int btn_bg_ac_del = 0x7f020022;
    public static final int btn_bg_ac_share = 0x7f020023;
    public static final int btn_bg_alarm = 0x7f020024;
    public static final int btn_bg_bell_add = 0x7f020025;
    /**
     * btn_bg_blue is a separate id from blue above, 0x7f020026 against 0x7f0202c2. Code comparing
     * a stored id against one of them will not match the other, even though the names share a
     * word.
     */
    public static final int btn_bg_blue = 0x7f020026;
    public static final int btn_bg_calendar = 0x7f020027;
    public static final int btn_bg_cancel = 0x7f020028;
    public static final int btn_bg_cost = 0x7f020029;
    public static final int btn_bg_filter = 0x7f02002a;
    public static final int btn_bg_logout = 0x7f02002b;
    public static final int btn_bg_next = 0x7f02002c;
    public static final int btn_bg_order = 0x7f02002d;
    public static final int btn_bg_pre = 0x7f02002e;
    public static final int btn_bg_refresh = 0x7f02002f;
    public static final int btn_bg_return = 0x7f020030;
    public static final int btn_bg_return2 = 0x7f020031;
    public static final int btn_bg_sure_share = 0x7f020032;
    public static final int btn_bg_update = 0x7f020033;
    public static final int btn_bg_white = 0x7f020034;
    public static final int btn_call_cancel = 0x7f020035;
    /**
     * btn_checkbox, btn_checkbox01 and btn_checkbox02 are three distinct ids, 0x36, 0x37 and 0x38.
     * Passing one of them loads only that entry; nothing in this table links a base name to its
     * numbered variants.
     */
    public static final int btn_checkbox = 0x7f020036;
    public static final int btn_checkbox01 = 0x7f020037;
    public static final int btn_checkbox02 = 0x7f020038;
    public static final int btn_correct_radio = 0x7f020039;
    public static final int btn_del_check = 0x7f02003a;
    public static final int btn_experience_immediately = 0x7f02003b;
    public static final int btn_fav = 0x7f02003c;
    public static final int btn_fav2 = 0x7f02003d;
    public static final int btn_find_search = 0x7f02003e;
    public static final int btn_finish = 0x7f02003f;
    public static final int btn_finish2 = 0x7f020040;
    public static final int btn_go_home = 0x7f020041;
    public static final int btn_header_alarm = 0x7f020042;
    public static final int btn_header_alarm2 = 0x7f020043;
    /**
     * btn_header_back, back2, back_t and back_t2 take 0x44 to 0x47. The digit again precedes the
     * underscore, and back_t precedes back_t2 because a name sorts before any longer name that
     * starts with it.
     */
    public static final int btn_header_back = 0x7f020044;
    public static final int btn_header_back2 = 0x7f020045;
    public static final int btn_header_back_t = 0x7f020046;
    public static final int btn_header_back_t2 = 0x7f020047;
    public static final int btn_header_bell_add = 0x7f020048;
    public static final int btn_header_bell_add2 = 0x7f020049;
    public static final int btn_header_filter = 0x7f02004a;
    public static final int btn_header_filter2 = 0x7f02004b;
    public static final int btn_header_finish = 0x7f02004c;
    public static final int btn_header_finish2 = 0x7f02004d;
    public static final int btn_header_finish_t = 0x7f02004e;
    public static final int btn_header_finish_t2 = 0x7f02004f;
    public static final int btn_header_list = 0x7f020050;
    public static final int btn_header_list2 = 0x7f020051;
    public static final int btn_header_map = 0x7f020052;
    public static final int btn_header_map2 = 0x7f020053;
    /**
     * btn_header_more, more1 and more2 run 0x54, 0x55, 0x56. Single-digit suffixes compare as
     * characters, which here matches numeric order; multi-digit suffixes would not, for example
     * '10' sorts before '2'.
     */
    public static final int btn_header_more = 0x7f020054;
    public static final int btn_header_more1 = 0x7f020055;
    public static final int btn_header_more2 = 0x7f020056;
    public static final int btn_header_refresh = 0x7f020057;
    public static final int btn_header_refresh2 = 0x7f020058;
    public static final int btn_header_search = 0x7f020059;
    public static final int btn_header_search2 = 0x7f02005a;
    public static final int btn_header_update_address = 0x7f02005b;
    public static final int btn_header_web_more = 0x7f02005c;
    public static final int btn_header_web_more1 = 0x7f02005d;
    public static final int btn_header_web_more2 = 0x7f02005e;
    public static final int btn_headtita = 0x7f02005f;
    public static final int btn_headtita2 = 0x7f020060;
    public static final int btn_i_where = 0x7f020061;
    public static final int btn_ic_call = 0x7f020062;
    /**
     * btn_list_mode (0x63) and btn_list_model (0x64) differ by one letter and are adjacent. Using
     * one in place of the other raises no error, because both are valid ids of the same type; the
     * wrong drawable is simply shown.
     */
    public static final int btn_list_mode = 0x7f020063;
    public static final int btn_list_model = 0x7f020064;
    public static final int btn_map_mode = 0x7f020065;
    public static final int btn_minus = 0x7f020066;
    public static final int btn_my_home_set = 0x7f020067;
    public static final int btn_near_bus_station_map_mode = 0x7f020068;
    public static final int btn_phone_selector = 0x7f020069;
    public static final int btn_radio_off = 0x7f02006a;
    public static final int btn_radio_on = 0x7f02006b;
    public static final int btn_refresh = 0x7f02006c;
    public static final int btn_right_ic_list = 0x7f02006d;
    public static final int btn_sel_home = 0x7f02006e;
    public static final int btn_share_check = 0x7f02006f;
    public static final int btn_short = 0x7f020070;
    public static final int btn_short2 = 0x7f020071;
    public static final int btn_switch = 0x7f020072;
    public static final int btn_switch2 = 0x7f020073;
    public static final int btn_web_back = 0x7f020074;
    public static final int btn_web_forward = 0x7f020075;
    public static final int bus_button = 0x7f020076;
    public static final int bus_change_line = 0x7f020077;
    public static final int bus_clock = 0x7f020078;
    public static final int bus_collect_left = 0x7f020079;
    public static final int bus_copy_button = 0x7f02007a;
    public static final int bus_fav_button = 0x7f02007b;
    public static final int bus_feedback_button = 0x7f02007c;
    public static final int bus_footer_switch = 0x7f02007d;
    public static final int bus_footer_switch2 = 0x7f02007e;
    public static final int bus_guide_layout = 0x7f02007f;
    public static final int bus_ic_list_mode = 0x7f020080;
    public static final int bus_ic_list_mode2 = 0x7f020081;
    public static final int bus_ic_map_mode = 0x7f020082;
    public static final int bus_ic_map_mode2 = 0x7f020083;
    public static final int bus_share_button = 0x7f020084;
    public static final int bus_stationname_view = 0x7f020085;
    public static final int bus_switch_button = 0x7f020086;
    public static final int busstat_frame = 0x7f020087;
    public static final int busstat_p = 0x7f020088;
    public static final int busstat_p_left = 0x7f020089;
    public static final int busstat_p_right = 0x7f02008a;
    public static final int busstat_start = 0x7f02008b;
    /**
     * calendar_bg (0x7f0202ca) is the second-highest id in the file and belongs to the block above
     * the name-ordered run. By name it would fall between busstat_start (0x8b) and call_cancel01
     * (0x8c), which are consecutive.
     */
    public static final int calendar_bg = 0x7f0202ca;
    public static final int call_cancel01 = 0x7f02008c;
    public static final int call_cancel02 = 0x7f02008d;
    public static final int call_to_driver_selector = 0x7f02008e;
    public static final int cancel = 0x7f02008f;
    public static final int cancel2 = 0x7f020090;
    public static final int cancel_download = 0x7f020091;
    public static final int change_taxi_button = 0x7f020092;
    public static final int checkbox_a = 0x7f020093;
    public static final int checkbox_b = 0x7f020094;
    public static final int checkbox_selector = 0x7f020095;
    public static final int choose_bg = 0x7f020096;
    public static final int choose_line = 0x7f020097;
    public static final int choose_middle_line = 0x7f020098;
    public static final int city_choose_jiantou = 0x7f020099;
    public static final int citybg_hover = 0x7f02009a;
    public static final int coach_order_left = 0x7f02009b;
    public static final int collection = 0x7f02009c;
    public static final int collection_button = 0x7f02009d;
    public static final int day = 0x7f02009e;
    /**
     * dc_dialog_loading1 to 4 happen to be consecutive, 0x9f to 0xa2, and dc_dialog_loading_bg
     * follows directly at 0xa3. Arithmetic that steps past loading4 therefore lands on another
     * valid drawable rather than failing. Listing each field by name avoids depending on this
     * adjacency.
     */
    public static final int dc_dialog_loading1 = 0x7f02009f;
    public static final int dc_dialog_loading2 = 0x7f0200a0;
    public static final int dc_dialog_loading3 = 0x7f0200a1;
    public static final int dc_dialog_loading4 = 0x7f0200a2;
    public static final int dc_dialog_loading_bg = 0x7f0200a3;
    public static final int del_advert = 0x7f0200a4;
    public static final int del_check = 0x7f0200a5;
    public static final int del_no_check = 0x7f0200a6;
    public static final int dialog_bg = 0x7f0200a7;
    public static final int dialog_button = 0x7f0200a8;
    public static final int dian = 0x7f0200a9;
    public static final int dis_img = 0x7f0200aa;
    public static final int divider = 0x7f0200ab;
    public static final int download_continue = 0x7f0200ac;
    public static final int download_pause = 0x7f0200ad;
    public static final int download_remove = 0x7f0200ae;
    public static final int download_remove_bg = 0x7f0200af;
    public static final int download_start = 0x7f0200b0;
    public static final int erweima = 0x7f0200b1;
    public static final int evening = 0x7f0200b2;
    public static final int exchg_plan_bg = 0x7f0200b3;
    public static final int fg_btn_sel_time_finish = 0x7f0200b4;
    public static final int fg_date_time_picker_bg = 0x7f0200b5;
    public static final int fg_sel_time_finish = 0x7f0200b6;
    public static final int fg_sel_time_finish2 = 0x7f0200b7;
    public static final int fg_wheel_bg = 0x7f0200b8;
    public static final int fg_wheel_val = 0x7f0200b9;
    public static final int find_arrow_right = 0x7f0200ba;
    public static final int find_default_icon = 0x7f0200bb;
    public static final int find_search_bg = 0x7f0200bc;
    public static final int find_search_left = 0x7f0200bd;
    public static final int find_search_voice = 0x7f0200be;
    public static final int footbg = 0x7f0200bf;
    public static final int footbg02 = 0x7f0200c0;
    public static final int footer_collection_button = 0x7f0200c1;
    public static final int footer_copy_button = 0x7f0200c2;
    public static final int footer_feedback_button = 0x7f0200c3;
    public static final int footer_menu_first = 0x7f0200c4;
    public static final int footer_menu_fourth = 0x7f0200c5;
    public static final int footer_menu_second = 0x7f0200c6;
    public static final int footer_menu_third = 0x7f0200c7;
    public static final int footer_share_button = 0x7f0200c8;
    public static final int go_home = 0x7f0200c9;
    public static final int go_home2 = 0x7f0200ca;
    public static final int go_home_pop = 0x7f0200cb;
    public static final int gray_bg = 0x7f0200cc;
    public static final int gray_bg_noline = 0x7f0200cd;
    /**
     * green (0x2c3) is another member of the separate block. By name it would fall between
     * gray_bg_noline (0xcd) and guide_btn_experience (0xce), which have no gap between them.
     */
    public static final int green = 0x7f0202c3;
    /**
     * gridItemBg is the only mixed-case name here. In ASCII the uppercase 'I' (0x49) sorts before
     * any lowercase letter, but that does not matter, because its id, 0x2c6, lies in the separate
     * block. Within that block the order is white, red, blue, green, yellow, listbg, gridItemBg
     * and so on, which follows no alphabetical rule.
     */
    public static final int gridItemBg = 0x7f0202c6;
    public static final int guide_btn_experience = 0x7f0200ce;
    public static final int guide_btn_experience2 = 0x7f0200cf;
    /**
     * guide_img0 to guide_img2 take 0xd0, 0xd1, 0xd2, directly after guide_btn_experience2 at
     * 0xcf, because 'b' sorts before 'i'.
     */
    public static final int guide_img0 = 0x7f0200d0;
    public static final int guide_img1 = 0x7f0200d1;
    public static final int guide_img2 = 0x7f0200d2;
    public static final int header_back = 0x7f0200d3;
    public static final int header_switch = 0x7f0200d4;
    public static final int header_update_address = 0x7f0200d5;
    public static final int header_update_address2 = 0x7f0200d6;
    public static final int headtitbg = 0x7f0200d7;
    public static final int history_img = 0x7f0200d8;
    public static final int horm_list_effect = 0x7f0200d9;
    public static final int huz_bg = 0x7f0200da;
    public static final int huz_btn_bg = 0x7f0200db;
    public static final int huz_btn_bg1 = 0x7f0200dc;
    public static final int huz_btn_bg2 = 0x7f0200dd;
    public static final int huz_btn_check = 0x7f0200de;
    /**
     * The huz_btn_check entries run from 0xde to 0xeb. off_disable (0xe3) comes before
     * off_disable_focused (0xe4) under the prefix rule, and every off_ name precedes the on_ names
     * because 'f' (0x66) sorts before 'n' (0x6e).
     */
    public static final int huz_btn_check_buttonless_off = 0x7f0200df;
    public static final int huz_btn_check_buttonless_on = 0x7f0200e0;
    public static final int huz_btn_check_label_background = 0x7f0200e1;
    public static final int huz_btn_check_off = 0x7f0200e2;
    public static final int huz_btn_check_off_disable = 0x7f0200e3;
    public static final int huz_btn_check_off_disable_focused = 0x7f0200e4;
    public static final int huz_btn_check_off_pressed = 0x7f0200e5;
    public static final int huz_btn_check_off_selected = 0x7f0200e6;
    public static final int huz_btn_check_on = 0x7f0200e7;
    public static final int huz_btn_check_on_disable = 0x7f0200e8;
    public static final int huz_btn_check_on_disable_focused = 0x7f0200e9;
    public static final int huz_btn_check_on_pressed = 0x7f0200ea;
    public static final int huz_btn_check_on_selected = 0x7f0200eb;
    public static final int huz_popup_bottom = 0x7f0200ec;
    public static final int huz_popup_center = 0x7f0200ed;
    public static final int huz_popup_full = 0x7f0200ee;
    public static final int huz_popup_top = 0x7f0200ef;
    public static final int i_where = 0x7f0200f0;
    public static final int i_where2 = 0x7f0200f1;
    public static final int i_where_item_bg = 0x7f0200f2;
    public static final int i_where_pop = 0x7f0200f3;
    public static final int ic_addr_icon = 0x7f0200f4;
    public static final int ic_call1 = 0x7f0200f5;
    public static final int ic_call2 = 0x7f0200f6;
    public static final int ic_dot_focused = 0x7f0200f7;
    public static final int ic_dot_normal = 0x7f0200f8;
    /**
     * ic_launcher is 0x7f0200f9, entry 249, which is 2130837753 in decimal. That decimal form is
     * what appears when such an id is logged as a plain int.
     */
    public static final int ic_launcher = 0x7f0200f9;
    public static final int ic_phone_icon = 0x7f0200fa;
    public static final int ic_pulltorefresh_arrow = 0x7f0200fb;
    public static final int ic_time_icon = 0x7f0200fc;
    /**
     * icon12 (0xfd) precedes icon_15 (0xfe) because '1' (0x31) sorts before '_' (0x5f), even
     * though the names look like members of one numbered series.
     */
    public static final int icon12 = 0x7f0200fd;
    public static final int icon_15 = 0x7f0200fe;
    public static final int icon_16 = 0x7f0200ff;
    public static final int icon_17 = 0x7f020100;
    /**
     * icon_1b (0x101) follows icon_17 (0x100) because '7' (0x37) sorts before 'b' (0x62), and
     * icon_20 follows both. The entry index crosses from 0xff to 0x100 with no special case, since
     * the low 16 bits allow up to 0xffff entries.
     */
    public static final int icon_1b = 0x7f020101;
    public static final int icon_20 = 0x7f020102;
    public static final int icon_2b = 0x7f020103;
    public static final int icon_5b = 0x7f020104;
    public static final int icon_about = 0x7f020105;
    public static final int icon_app_share = 0x7f020106;
    public static final int icon_arrive = 0x7f020107;
    public static final int icon_arrive_remind = 0x7f020108;
    public static final int icon_bus = 0x7f020109;
    public static final int icon_bus_change_end = 0x7f02010a;
    public static final int icon_bus_change_start = 0x7f02010b;
    public static final int icon_bus_collect = 0x7f02010c;
    public static final int icon_bus_ic = 0x7f02010d;
    public static final int icon_bus_in = 0x7f02010e;
    public static final int icon_bus_near_station = 0x7f02010f;
    public static final int icon_busin = 0x7f020110;
    public static final int icon_chufa = 0x7f020111;
    public static final int icon_clock_close = 0x7f020112;
    public static final int icon_clock_open = 0x7f020113;
    public static final int icon_coach_end = 0x7f020114;
    public static final int icon_coach_start = 0x7f020115;
    public static final int icon_company = 0x7f020116;
    public static final int icon_copy = 0x7f020117;
    public static final int icon_copy2 = 0x7f020118;
    public static final int icon_copy_operation = 0x7f020119;
    public static final int icon_cost = 0x7f02011a;
    public static final int icon_cost2 = 0x7f02011b;
    public static final int icon_daoda = 0x7f02011c;
    public static final int icon_debug = 0x7f02011d;
    public static final int icon_del = 0x7f02011e;
    public static final int icon_end = 0x7f02011f;
    /**
     * icon_end (0x11f) and icon_end2 (0x120) are adjacent. As with the other numbered pairs, the
     * suffix 2 picks a separate resource, not a variant chosen by state.
     */
    public static final int icon_end2 = 0x7f020120;
    public static final int icon_exchange = 0x7f020121;
    public static final int icon_exit = 0x7f020122;
    public static final int icon_fav = 0x7f020123;
    public static final int icon_fav2 = 0x7f020124;
    public static final int icon_fav_operation = 0x7f020125;
    public static final int icon_feedback = 0x7f020126;
    public static final int icon_feedback2 = 0x7f020127;
    public static final int icon_feedback_operation = 0x7f020128;
    public static final int icon_home = 0x7f020129;
    public static final int icon_huancheng_bg = 0x7f02012a;
    public static final int icon_huancheng_lamp = 0x7f02012b;
    public static final int icon_logout = 0x7f02012c;
    public static final int icon_logout2 = 0x7f02012d;
    public static final int icon_month_next = 0x7f02012e;
    public static final int icon_month_pre = 0x7f02012f;
    public static final int icon_my_home_set1 = 0x7f020130;
    public static final int icon_my_home_set2 = 0x7f020131;
    public static final int icon_my_msg = 0x7f020132;
    public static final int icon_near_station = 0x7f020133;
    public static final int icon_next = 0x7f020134;
    public static final int icon_next2 = 0x7f020135;
    public static final int icon_password = 0x7f020136;
    public static final int icon_password2 = 0x7f020137;
    public static final int icon_phone3 = 0x7f020138;
    public static final int icon_phone4 = 0x7f020139;
    public static final int icon_positioning = 0x7f02013a;
    public static final int icon_pre = 0x7f02013b;
    public static final int icon_pre2 = 0x7f02013c;
    public static final int icon_qq_login = 0x7f02013d;
    public static final int icon_refresh = 0x7f02013e;
    public static final int icon_refresh2 = 0x7f02013f;
    public static final int icon_rock = 0x7f020140;
    public static final int icon_school = 0x7f020141;
    public static final int icon_search = 0x7f020142;
    public static final int icon_set = 0x7f020143;
    public static final int icon_sf = 0x7f020144;
    public static final int icon_sf2 = 0x7f020145;
    public static final int icon_share = 0x7f020146;
    public static final int icon_share2 = 0x7f020147;
    public static final int icon_share_operation = 0x7f020148;
    public static final int icon_sta = 0x7f020149;
    public static final int icon_switch = 0x7f02014a;
    public static final int icon_table_down = 0x7f02014b;
    public static final int icon_table_up = 0x7f02014c;
    public static final int icon_user = 0x7f02014d;
    public static final int icon_version = 0x7f02014e;
    public static final int icon_weixin = 0x7f02014f;
    public static final int icon_wownew = 0x7f020150;
    public static final int icon_wx_login = 0x7f020151;
    public static final int icon_x = 0x7f020152;
    public static final int icon_yzm = 0x7f020153;
    public static final int icon_zd = 0x7f020154;
    public static final int icon_zd1 = 0x7f020155;
    public static final int icon_zd2 = 0x7f020156;
    public static final int img_detail_click_loading = 0x7f020157;
    public static final int img_no_load_main = 0x7f020158;
    public static final int img_progress_bar_layer = 0x7f020159;
    public static final int in_station_bg = 0x7f02015a;
    public static final int info_edit = 0x7f02015b;
    public static final int input_search_bg = 0x7f02015c;
    public static final int input_search_bg2 = 0x7f02015d;
    public static final int input_search_bg_bottom = 0x7f02015e;
    public static final int input_search_bg_bottom_focus = 0x7f02015f;
    public static final int input_search_bg_middle = 0x7f020160;
    public static final int input_search_bg_middle_focus = 0x7f020161;
    public static final int input_search_bg_top = 0x7f020162;
    public static final int input_search_bg_top_focus = 0x7f020163;
    /**
     * The five jijia_ entries run 0x164 to 0x168 in name order: bg, end, start, under, up.
     */
    public static final int jijia_bg = 0x7f020164;
    public static final int jijia_end = 0x7f020165;
    public static final int jijia_start = 0x7f020166;
    public static final int jijia_under = 0x7f020167;
    public static final int jijia_up = 0x7f020168;
    public static final int kbg01 = 0x7f020169;
    public static final int kbg02 = 0x7f02016a;
    public static final int kuan = 0x7f02016b;
    public static final int kuan2 = 0x7f02016c;
    public static final int landmark_poi = 0x7f02016d;
    public static final int layout_bg = 0x7f02016e;
    public static final int left = 0x7f02016f;
    /**
     * lightblue (0x7f0202cb) is the highest value in the file. The separate block holds twelve
     * ids, 0x2c0 through 0x2cb: white, red, blue, green, yellow, listbg, gridItemBg,
     * listunselected, transparent_background, progressbar_background, calendar_bg and lightblue.
     */
    public static final int lightblue = 0x7f0202cb;
    public static final int line = 0x7f020170;
    public static final int line2 = 0x7f020171;
    public static final int line_pathway_left = 0x7f020172;
    public static final int line_pathway_middle = 0x7f020173;
    public static final int line_pathway_right = 0x7f020174;
    public static final int line_x = 0x7f020175;
    public static final int list_item_bg = 0x7f020176;
    /**
     * listbg (0x2c5) and listunselected (0x2c7) sit in the separate block. Their name neighbours,
     * list_item_bg (0x176) and local_image (0x177), leave no gap for them.
     */
    public static final int listbg = 0x7f0202c5;
    public static final int listunselected = 0x7f0202c7;
    public static final int local_image = 0x7f020177;
    public static final int locate = 0x7f020178;
    public static final int location_poi = 0x7f020179;
    public static final int login_qq = 0x7f02017a;
    public static final int login_weibo = 0x7f02017b;
    public static final int main_line = 0x7f02017c;
    public static final int map_button = 0x7f02017d;
    public static final int map_icon_biaoji = 0x7f02017e;
    public static final int map_switch_icon = 0x7f02017f;
    public static final int menu_feedback = 0x7f020180;
    public static final int menu_first = 0x7f020181;
    public static final int menu_first2 = 0x7f020182;
    public static final int menu_fourth = 0x7f020183;
    public static final int menu_fourth2 = 0x7f020184;
    public static final int menu_second = 0x7f020185;
    public static final int menu_second2 = 0x7f020186;
    public static final int menu_third = 0x7f020187;
    public static final int menu_third2 = 0x7f020188;
    public static final int minus = 0x7f020189;
    public static final int minus2 = 0x7f02018a;
    /**
     * In each mm_btn_style group the bare name takes the lowest id and its _normal and _pressed
     * forms follow. For example, alert_dialog_button is 0x18c, button_normal is 0x18d and
     * button_pressed is 0x18e.
     */
    public static final int mm_btn_style_alert_dialog_background = 0x7f02018b;
    public static final int mm_btn_style_alert_dialog_button = 0x7f02018c;
    public static final int mm_btn_style_alert_dialog_button_normal = 0x7f02018d;
    public static final int mm_btn_style_alert_dialog_button_pressed = 0x7f02018e;
    public static final int mm_btn_style_alert_dialog_cancel = 0x7f02018f;
    public static final int mm_btn_style_alert_dialog_cancel_normal = 0x7f020190;
    public static final int mm_btn_style_alert_dialog_special = 0x7f020191;
    public static final int mm_btn_style_alert_dialog_special_normal = 0x7f020192;
    public static final int mm_btn_style_alert_dialog_special_pressed = 0x7f020193;
    public static final int mm_btn_style_one = 0x7f020194;
    public static final int mm_btn_style_one_disabled = 0x7f020195;
    public static final int mm_btn_style_one_focused = 0x7f020196;
    public static final int mm_btn_style_one_normal = 0x7f020197;
    public static final int mm_btn_style_one_pressed = 0x7f020198;
    public static final int mm_ic_dialog_alert = 0x7f020199;
    public static final int mm_trans = 0x7f02019a;
    public static final int more_operation = 0x7f02019b;
    public static final int msg = 0x7f02019c;
    /**
     * near_bus_station_map_mode1 (0x19d) lies far from btn_near_bus_station_map_mode (0x68), even
     * though the names share most characters, because ordering compares from the first character.
     */
    public static final int near_bus_station_map_mode1 = 0x7f02019d;
    public static final int near_bus_station_map_mode2 = 0x7f02019e;
    public static final int new_mark = 0x7f02019f;
    public static final int new_mark_big = 0x7f0201a0;
    public static final int nl = 0x7f0201a1;
    public static final int no_use_bg_bottom = 0x7f0201a2;
    public static final int no_use_bg_middle = 0x7f0201a3;
    public static final int no_use_bg_top = 0x7f0201a4;
    public static final int no_use_detail_img = 0x7f0201a5;
    public static final int no_use_jiantou = 0x7f0201a6;
    public static final int no_use_order_left = 0x7f0201a7;
    public static final int no_use_ticket_left_img = 0x7f0201a8;
    public static final int num = 0x7f0201a9;
    public static final int num_bg = 0x7f0201aa;
    public static final int offline_map_progressbar = 0x7f0201ab;
    public static final int open_wifi = 0x7f0201ac;
    public static final int order_blue = 0x7f0201ad;
    public static final int order_gray = 0x7f0201ae;
    public static final int order_green = 0x7f0201af;
    public static final int order_logo = 0x7f0201b0;
    public static final int order_orange = 0x7f0201b1;
    public static final int other_login_bg = 0x7f0201b2;
    public static final int other_login_line = 0x7f0201b3;
    public static final int passenger_footer_menu_before = 0x7f0201b4;
    public static final int passenger_footer_menu_next = 0x7f0201b5;
    public static final int periphery_image = 0x7f0201b6;
    public static final int personaldata_bg = 0x7f0201b7;
    public static final int phone = 0x7f0201b8;
    public static final int phone2 = 0x7f0201b9;
    public static final int pitch_on = 0x7f0201ba;
    public static final int pitch_on2 = 0x7f0201bb;
    public static final int poi = 0x7f0201bc;
    public static final int pop = 0x7f0201bd;
    public static final int positioning = 0x7f0201be;
    public static final int positioning2 = 0x7f0201bf;
    public static final int progress_bar_layer = 0x7f0201c0;
    /**
     * progressbar_background (0x2c9) is in the separate block. By name it would follow
     * progress_bar_layer, since '_' (0x5f) sorts before 'b' (0x62), and precede qq. However,
     * progress_bar_layer (0x1c0) and qq (0x1c1) are adjacent.
     */
    public static final int progressbar_background = 0x7f0202c9;
    public static final int qq = 0x7f0201c1;
    public static final int radio_a = 0x7f0201c2;
    public static final int radio_b = 0x7f0201c3;
    /**
     * red (0x2c1) would sit by name between radio_b (0x1c3) and refresh_logo (0x1c4), which are
     * consecutive, so it too takes its id from the separate block.
     */
    public static final int red = 0x7f0202c1;
    public static final int refresh_logo = 0x7f0201c4;
    public static final int rel_bg_white = 0x7f0201c5;
    public static final int right = 0x7f0201c6;
    public static final int road_list_select = 0x7f0201c7;
    public static final int sale_down = 0x7f0201c8;
    public static final int sale_up = 0x7f0201c9;
    public static final int scenic_detail_bg = 0x7f0201ca;
    public static final int search_item_bottom = 0x7f0201cb;
    public static final int search_item_middle = 0x7f0201cc;
    public static final int search_item_top = 0x7f0201cd;
    public static final int search_result_title_line = 0x7f0201ce;
    public static final int searchbg03 = 0x7f0201cf;
    public static final int see_left_ticket_button = 0x7f0201d0;
    public static final int seekbar_style = 0x7f0201d1;
    public static final int selection = 0x7f0201d2;
    public static final int self_image = 0x7f0201d3;
    public static final int sequence_image = 0x7f0201d4;
    public static final int service_fav_button = 0x7f0201d5;
    public static final int service_share_button = 0x7f0201d6;
    /**
     * The eight shake_umeng_socialize_ entries run 0x1d7 to 0x1de, grouped by their shared prefix,
     * with the _pressed and _button_style forms placed after the bare close entry.
     */
    public static final int shake_umeng_socialize_close = 0x7f0201d7;
    public static final int shake_umeng_socialize_close_button_style = 0x7f0201d8;
    public static final int shake_umeng_socialize_close_pressed = 0x7f0201d9;
    public static final int shake_umeng_socialize_edittext_corner = 0x7f0201da;
    public static final int shake_umeng_socialize_imgview_border = 0x7f0201db;
    public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f0201dc;
    public static final int shake_umeng_socialize_shake_layout_corner = 0x7f0201dd;
    public static final int shake_umeng_socialize_share_btn_style = 0x7f0201de;
    public static final int shape_bg_listview = 0x7f0201df;
    public static final int shape_bg_listview1 = 0x7f0201e0;
    public static final int share_check = 0x7f0201e1;
    public static final int share_no_check = 0x7f0201e2;
    public static final int socialize_banner_module = 0x7f0201e3;
    public static final int station_arrow = 0x7f0201e4;
    public static final int station_bg = 0x7f0201e5;
    public static final int station_down = 0x7f0201e6;
    public static final int station_line = 0x7f0201e7;
    public static final int station_poi = 0x7f0201e8;
    public static final int sure_share_btn = 0x7f0201e9;
    public static final int sure_share_btn2 = 0x7f0201ea;
    public static final int switch_city = 0x7f0201eb;
    public static final int switch_city_listbg = 0x7f0201ec;
    public static final int table_down = 0x7f0201ed;
    public static final int table_top = 0x7f0201ee;
    public static final int table_up = 0x7f0201ef;
    /**
     * taxi1 and taxi2 (0x1f0, 0x1f1) precede taxi_index_bg (0x1f2) because digits sort before '_'.
     */
    public static final int taxi1 = 0x7f0201f0;
    public static final int taxi2 = 0x7f0201f1;
    public static final int taxi_index_bg = 0x7f0201f2;
    public static final int taxi_order_add = 0x7f0201f3;
    public static final int taxi_order_add2 = 0x7f0201f4;
    public static final int tela = 0x7f0201f5;
    public static final int telb = 0x7f0201f6;
    public static final int text_box = 0x7f0201f7;
    public static final int time_finish = 0x7f0201f8;
    public static final int time_finish2 = 0x7f0201f9;
    public static final int time_finish_selector = 0x7f0201fa;
    public static final int tip_pointer_button = 0x7f0201fb;
    public static final int tip_pointer_button_normal = 0x7f0201fc;
    public static final int tip_pointer_button_selected = 0x7f0201fd;
    public static final int topbg = 0x7f0201fe;
    /**
     * transparent_background (0x2c8) belongs to the separate block; topbg (0x1fe) and
     * umeng_default_avatar (0x1ff) are consecutive around its name position.
     */
    public static final int transparent_background = 0x7f0202c8;
    public static final int umeng_default_avatar = 0x7f0201ff;
    /**
     * The umeng_socialize_ entries span 0x200 to 0x28f, the largest prefix group here. A name
     * added inside this prefix would sort among them.
     */
    public static final int umeng_socialize_action_back = 0x7f020200;
    public static final int umeng_socialize_action_back_normal = 0x7f020201;
    public static final int umeng_socialize_action_back_selected = 0x7f020202;
    public static final int umeng_socialize_action_comment_normal = 0x7f020203;
    public static final int umeng_socialize_action_comment_selected = 0x7f020204;
    /**
     * action_back, action_back_normal and action_back_selected take 0x200 to 0x202, which shows
     * the base, _normal, _selected pattern used by several groups in this block.
     */
    public static final int umeng_socialize_action_item_bg = 0x7f020205;
    public static final int umeng_socialize_action_like = 0x7f020206;
    public static final int umeng_socialize_action_personal_icon = 0x7f020207;
    public static final int umeng_socialize_action_personal_normal = 0x7f020208;
    public static final int umeng_socialize_action_personal_selected = 0x7f020209;
    public static final int umeng_socialize_action_share_icon = 0x7f02020a;
    public static final int umeng_socialize_action_share_normal = 0x7f02020b;
    public static final int umeng_socialize_action_share_selected = 0x7f02020c;
    public static final int umeng_socialize_action_unlike = 0x7f02020d;
    public static final int umeng_socialize_actionbar_bg = 0x7f02020e;
    public static final int umeng_socialize_at_button = 0x7f02020f;
    public static final int umeng_socialize_at_label_bg = 0x7f020210;
    public static final int umeng_socialize_at_normal = 0x7f020211;
    public static final int umeng_socialize_at_search_bg = 0x7f020212;
    public static final int umeng_socialize_at_selected = 0x7f020213;
    public static final int umeng_socialize_bind_bg = 0x7f020214;
    public static final int umeng_socialize_bind_bt = 0x7f020215;
    public static final int umeng_socialize_bind_select_bg = 0x7f020216;
    public static final int umeng_socialize_button_blue = 0x7f020217;
    public static final int umeng_socialize_button_grey = 0x7f020218;
    public static final int umeng_socialize_button_grey_blue = 0x7f020219;
    public static final int umeng_socialize_button_login = 0x7f02021a;
    public static final int umeng_socialize_button_login_normal = 0x7f02021b;
    public static final int umeng_socialize_button_login_pressed = 0x7f02021c;
    public static final int umeng_socialize_button_red = 0x7f02021d;
    public static final int umeng_socialize_button_red_blue = 0x7f02021e;
    public static final int umeng_socialize_button_white = 0x7f02021f;
    public static final int umeng_socialize_button_white_blue = 0x7f020220;
    public static final int umeng_socialize_checked = 0x7f020221;
    public static final int umeng_socialize_comment_bg = 0x7f020222;
    public static final int umeng_socialize_comment_icon = 0x7f020223;
    public static final int umeng_socialize_comment_item_bg_shape = 0x7f020224;
    public static final int umeng_socialize_comment_normal = 0x7f020225;
    public static final int umeng_socialize_comment_selected = 0x7f020226;
    public static final int umeng_socialize_commnet_header_bg = 0x7f020227;
    public static final int umeng_socialize_default_avatar = 0x7f020228;
    public static final int umeng_socialize_divider_line = 0x7f020229;
    public static final int umeng_socialize_douban_off = 0x7f02022a;
    public static final int umeng_socialize_douban_on = 0x7f02022b;
    public static final int umeng_socialize_example_setting = 0x7f02022c;
    public static final int umeng_socialize_facebook = 0x7f02022d;
    public static final int umeng_socialize_facebook_close = 0x7f02022e;
    public static final int umeng_socialize_facebook_off = 0x7f02022f;
    public static final int umeng_socialize_fetch_image = 0x7f020230;
    public static final int umeng_socialize_fetch_image_disabled = 0x7f020231;
    public static final int umeng_socialize_fetch_location = 0x7f020232;
    public static final int umeng_socialize_fetch_location_disabled = 0x7f020233;
    public static final int umeng_socialize_follow_check = 0x7f020234;
    public static final int umeng_socialize_follow_off = 0x7f020235;
    public static final int umeng_socialize_follow_on = 0x7f020236;
    public static final int umeng_socialize_gmail = 0x7f020237;
    public static final int umeng_socialize_gmail_off = 0x7f020238;
    public static final int umeng_socialize_google = 0x7f020239;
    public static final int umeng_socialize_google_off = 0x7f02023a;
    public static final int umeng_socialize_input_bar = 0x7f02023b;
    public static final int umeng_socialize_instagram_off = 0x7f02023c;
    public static final int umeng_socialize_instagram_on = 0x7f02023d;
    public static final int umeng_socialize_laiwang = 0x7f02023e;
    public static final int umeng_socialize_laiwang_dynamic = 0x7f02023f;
    public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f020240;
    public static final int umeng_socialize_laiwang_gray = 0x7f020241;
    public static final int umeng_socialize_light_bar_bg = 0x7f020242;
    public static final int umeng_socialize_light_bar_bg_pad = 0x7f020243;
    public static final int umeng_socialize_location_grey = 0x7f020244;
    public static final int umeng_socialize_location_ic = 0x7f020245;
    public static final int umeng_socialize_location_mark = 0x7f020246;
    public static final int umeng_socialize_location_off = 0x7f020247;
    public static final int umeng_socialize_location_on = 0x7f020248;
    public static final int umeng_socialize_nav_bar_bg = 0x7f020249;
    public static final int umeng_socialize_nav_bar_bg_pad = 0x7f02024a;
    public static final int umeng_socialize_oauth_check = 0x7f02024b;
    public static final int umeng_socialize_oauth_check_off = 0x7f02024c;
    public static final int umeng_socialize_oauth_check_on = 0x7f02024d;
    public static final int umeng_socialize_pulltorefresh_arrow = 0x7f02024e;
    public static final int umeng_socialize_pv = 0x7f02024f;
    public static final int umeng_socialize_qq_login = 0x7f020250;
    public static final int umeng_socialize_qq_off = 0x7f020251;
    public static final int umeng_socialize_qq_on = 0x7f020252;
    public static final int umeng_socialize_qzone_off = 0x7f020253;
    public static final int umeng_socialize_qzone_on = 0x7f020254;
    public static final int umeng_socialize_refersh = 0x7f020255;
    public static final int umeng_socialize_renren_off = 0x7f020256;
    public static final int umeng_socialize_renren_on = 0x7f020257;
    public static final int umeng_socialize_search_icon = 0x7f020258;
    public static final int umeng_socialize_shape_bt = 0x7f020259;
    public static final int umeng_socialize_shape_cyan = 0x7f02025a;
    public static final int umeng_socialize_shape_hollow_grey = 0x7f02025b;
    public static final int umeng_socialize_shape_red = 0x7f02025c;
    public static final int umeng_socialize_shape_solid_black = 0x7f02025d;
    public static final int umeng_socialize_shape_solid_grey = 0x7f02025e;
    public static final int umeng_socialize_shape_yellow = 0x7f02025f;
    public static final int umeng_socialize_share_music = 0x7f020260;
    public static final int umeng_socialize_share_pic = 0x7f020261;
    public static final int umeng_socialize_share_to_button = 0x7f020262;
    public static final int umeng_socialize_share_transparent_corner = 0x7f020263;
    public static final int umeng_socialize_share_video = 0x7f020264;
    public static final int umeng_socialize_shareboard_item_background = 0x7f020265;
    public static final int umeng_socialize_sidebar_normal = 0x7f020266;
    public static final int umeng_socialize_sidebar_selected = 0x7f020267;
    public static final int umeng_socialize_sidebar_selector = 0x7f020268;
    public static final int umeng_socialize_sina_off = 0x7f020269;
    public static final int umeng_socialize_sina_on = 0x7f02026a;
    public static final int umeng_socialize_slate_bg = 0x7f02026b;
    public static final int umeng_socialize_sms = 0x7f02026c;
    public static final int umeng_socialize_sms_off = 0x7f02026d;
    public static final int umeng_socialize_switchbutton_bottom = 0x7f02026e;
    public static final int umeng_socialize_switchbutton_btn_pressed = 0x7f02026f;
    public static final int umeng_socialize_switchbutton_btn_unpressed = 0x7f020270;
    public static final int umeng_socialize_switchbutton_frame = 0x7f020271;
    public static final int umeng_socialize_switchbutton_mask = 0x7f020272;
    public static final int umeng_socialize_switchimage_choose = 0x7f020273;
    public static final int umeng_socialize_switchimage_unchoose = 0x7f020274;
    public static final int umeng_socialize_title_back_bt = 0x7f020275;
    public static final int umeng_socialize_title_back_bt_normal = 0x7f020276;
    public static final int umeng_socialize_title_back_bt_selected = 0x7f020277;
    public static final int umeng_socialize_title_right_bt = 0x7f020278;
    public static final int umeng_socialize_title_right_bt_normal = 0x7f020279;
    public static final int umeng_socialize_title_right_bt_selected = 0x7f02027a;
    public static final int umeng_socialize_title_tab_button_left = 0x7f02027b;
    public static final int umeng_socialize_title_tab_button_right = 0x7f02027c;
    public static final int umeng_socialize_title_tab_left_normal = 0x7f02027d;
    public static final int umeng_socialize_title_tab_left_pressed = 0x7f02027e;
    public static final int umeng_socialize_title_tab_right_normal = 0x7f02027f;
    public static final int umeng_socialize_title_tab_right_pressed = 0x7f020280;
    public static final int umeng_socialize_twitter = 0x7f020281;
    public static final int umeng_socialize_twitter_off = 0x7f020282;
    public static final int umeng_socialize_tx_off = 0x7f020283;
    public static final int umeng_socialize_tx_on = 0x7f020284;
    public static final int umeng_socialize_ucenter_hbg = 0x7f020285;
    public static final int umeng_socialize_wechat = 0x7f020286;
    public static final int umeng_socialize_wechat_gray = 0x7f020287;
    public static final int umeng_socialize_window_shadow_pad = 0x7f020288;
    public static final int umeng_socialize_wxcircle = 0x7f020289;
    public static final int umeng_socialize_wxcircle_gray = 0x7f02028a;
    public static final int umeng_socialize_x_button = 0x7f02028b;
    public static final int umeng_socialize_yixin = 0x7f02028c;
    public static final int umeng_socialize_yixin_circle = 0x7f02028d;
    public static final int umeng_socialize_yixin_circle_gray = 0x7f02028e;
    public static final int umeng_socialize_yixin_gray = 0x7f02028f;
    public static final int umeng_strock_bg_1 = 0x7f020290;
    public static final int umeng_strock_bg_high_light = 0x7f020291;
    /**
     * update (0x292) and update2 (0x293) are separate ids; code that switches between them must
     * name both, since neither is derived from the other.
     */
    public static final int update = 0x7f020292;
    public static final int update2 = 0x7f020293;
    public static final int us = 0x7f020294;
    public static final int user_icon = 0x7f020295;
    public static final int user_icon2 = 0x7f020296;
    public static final int userpicture = 0x7f020297;
    public static final int web_back = 0x7f020298;
    public static final int web_back2 = 0x7f020299;
    public static final int web_bg = 0x7f02029a;
    public static final int web_browser_open = 0x7f02029b;
    public static final int web_forward = 0x7f02029c;
    public static final int web_forward2 = 0x7f02029d;
    public static final int web_go_back = 0x7f02029e;
    public static final int web_go_forward = 0x7f02029f;
    public static final int web_index = 0x7f0202a0;
    public static final int web_refresh = 0x7f0202a1;
    public static final int weibo = 0x7f0202a2;
    public static final int weibo_logo = 0x7f0202a3;
    public static final int weixin = 0x7f0202a4;
    public static final int weixin_icon = 0x7f0202a5;
    public static final int weixin_share = 0x7f0202a6;
    public static final int welcome = 0x7f0202a7;
    public static final int wheel_bg = 0x7f0202a8;
    public static final int wheel_val = 0x7f0202a9;
    /**
     * white (0x2c0) is the lowest id of the separate block, placed right after zoom_out_selector
     * (0x2bf). By name it would fall between wheel_val (0x2a9) and wifi_connect (0x2aa).
     */
    public static final int white = 0x7f0202c0;
    public static final int wifi_connect = 0x7f0202aa;
    public static final int wifi_connect_bg = 0x7f0202ab;
    public static final int wifi_lock = 0x7f0202ac;
    public static final int wifi_lock1 = 0x7f0202ad;
    public static final int wifi_lock_bg = 0x7f0202ae;
    public static final int wifi_no_connect = 0x7f0202af;
    public static final int wifi_no_connect1 = 0x7f0202b0;
    public static final int wifi_no_connect_bg = 0x7f0202b1;
    public static final int wifi_pwd_bg = 0x7f0202b2;
    public static final int wifi_pwd_input = 0x7f0202b3;
    public static final int wifi_top_bg = 0x7f0202b4;
    public static final int wxcircel = 0x7f0202b5;
    /**
     * yellow (0x2c4) is the last colour name of the separate block; by name it would fall between
     * wxcircel (0x2b5) and yinhangka_title_bottom_img (0x2b6).
     */
    public static final int yellow = 0x7f0202c4;
    public static final int yinhangka_title_bottom_img = 0x7f0202b6;
    public static final int z_arrow_down = 0x7f0202b7;
    public static final int zhifubao = 0x7f0202b8;
    public static final int zhifubaowap = 0x7f0202b9;
    /**
     * zoom_in, zoom_in2 and zoom_in_selector take 0x2ba to 0x2bc, repeating the
     * digit-before-underscore order, and the zoom_out group below mirrors it at 0x2bd to 0x2bf.
     */
    public static final int zoom_in = 0x7f0202ba;
    public static final int zoom_in2 = 0x7f0202bb;
    public static final int zoom_in_selector = 0x7f0202bc;
    public static final int zoom_out = 0x7f0202bd;
    public static final int zoom_out2 = 0x7f0202be;
    /**
     * zoom_out_selector (0x7f0202bf, entry 703) closes the name-ordered run that began at
     * about_us, entry 0. The only higher values in the file are the twelve ids of the separate
     * block.
     */
    public static final int zoom_out_selector = 0x7f0202bf;
}
