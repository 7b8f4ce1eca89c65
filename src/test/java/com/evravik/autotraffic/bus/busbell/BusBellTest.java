/*
 * Exercises the bus bell through its screens and its alarm service, with the backend clock fixed
 * at 08:00:30 and the bell cache emptied before each test. store writes bells straight into
 * BellListCache, openList opens the list either through the account tab of a started app or
 * directly with an isTrue extra, and lastStartedService drains the started services to read the
 * start or reload command that the list sends. The distance and real-time editors are driven
 * through the line picker, whose result is handed back with receiveResult, and the saved maps are
 * checked field by field. The service tests start BusBellService from the list's start intent and
 * watch for the alarm dialog and notification 1001.
 */
package com.evravik.autotraffic.bus.busbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusFavoriteManager;
import com.evravik.autotraffic.common.account.LoginActivity;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.service.BasicService;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import wheelview.WheelView;

/**
 * The bus bell: the list opened from the account screen's bell button, distance and real-time
 * bells, the line picker and BusBellService's alarm. The backend's clock stands at 08:00:30, when a
 * 1路 bus is just leaving 香洲总站 (stop 1 of the up direction).
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BusBellTest {
    // Each test gets a backend; the fixed clock below is set on BackendServer after the rule
    // starts it.
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    // Set only by the no-argument openList and kept so that a later step can use the account
    // screen's other rows, such as the message row that leads to login.
    private static Activity account;

    @Before
    public void setUp() throws Exception {
        // A clock fixed at 08:00:30 today in the system zone, so the real-time answers are the
        // same on every run.
        BackendServer.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.of(8, 0, 30))
                .atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        // BellListCache is static, so bells and station names from an earlier test would otherwise
        // leak into this one.
        BellListCache.getBellList().clear();
        BellListCache.stationNames.clear();
    }

    /** The bell list as the account screen's bell button opens it (the app started first). */
    static BellMainActivity openList() throws Exception {
        MainActivity main = AppRun.startApp();
        main.findViewById(R.id.tab_fourth_button).performClick();
        // The account screen is the content of the E_TAB tab, held as an intent, so it is built
        // here from that intent's class name.
        Intent tab = shadowOf(shadowOf(main.tabHost).getSpecByTag("E_TAB")).getContentAsIntent();
        account = Robolectric.buildActivity(activityClass(tab), tab).setup().get();
        account.findViewById(R.id.bus_bell_layout).performClick();
        return open(BellMainActivity.class, shadowOf(account).getNextStartedActivity());
    }

    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // An unchecked cast of the class named by the intent; a class that cannot be loaded throws
        // ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list opened with the extras the bell button (isTrue false) or the alarm notification sends. */
    static BellMainActivity openList(boolean realtime) {
        return open(BellMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BellMainActivity.class)
                .putExtra("isTrue", realtime));
    }

    /** The last service intent the app started since the previous call. */
    static Intent lastStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // getNextStartedService hands out each started intent only once, so draining the queue
        // returns the newest and makes the next call see only later starts.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    static AlertDialog latestDialogAfter(long ms) throws InterruptedException {
        // Background work runs first, since these dialogs appear only after a server answer.
        AppRun.runFor(ms);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the dialog's positive button; the dialog hands the press on through the main looper. */
    static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted click handling before the caller checks what it
        // did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Stores bells as the bell screens save them: key, value, key, value ... */
    static Map store(String... kv) {
        Map bell = new HashMap();
        String[] common = {"line", "1路", "enabled", "1", "vibrate", "1", "ring", "1", "alarm_dist", "500"};
        for (String[] pairs : new String[][] {common, kv}) {
            // kv must hold an even number of strings, since each step reads a key and the value
            // after it.
            for (int i = 0; i < pairs.length; i += 2) {
                bell.put(pairs[i], pairs[i + 1]);
            }
        }
        // remind follows realtime: "up" when realtime is "true", and "down" for any other value,
        // including a missing one.
        bell.put("remind", "true".equals(bell.get("realtime")) ? "up" : "down");
        BellListCache.getBellList().add(bell);
        // Saved at once so that the screens opened afterwards find the bell.
        BellListCache.save();
        return bell;
    }

    static Map saved(int index) {
        return (Map) BellListCache.getBellList().get(index);
    }

    /** In the line picker: types the line, searches, takes 1路 from the offered names. */
    static void pickLine(BellBusLineActivity picker) throws Exception {
        picker.queryInput.setText("1");
        picker.findViewById(R.id.query_ok).performClick();
        // 800 ms lets the line search answer before the names dialog is read, and 1路 must be its
        // first name.
        AlertDialog names = latestDialogAfter(800);
        assertEquals("1路", names.getListView().getAdapter().getItem(0));
        shadowOf(names).clickOnItem(0);
    }

    /** Opens the line picker from a bell screen's line row. */
    static Intent lineRow(Activity screen, int row) {
        screen.findViewById(row).performClick();
        // The line rows start the picker for a result, and the intent is returned so the caller
        // can hand the picker's answer back with receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void listShowsStoredBellsAndTogglesOpensAddsAndDeletesThem() throws Exception {
        store("ID", "d1", "station", "吉大", "realtime", "false");
        store("ID", "r1", "station", "海滨公园", "realtime", "true");
        BellMainActivity list = openList();
        Intent start = lastStartedService();
        // Opening the list starts the service with op "start", and its bells extra holds the
        // real-time bell r1 as JSON.
        assertEquals("start", start.getStringExtra("op"));
        assertTrue(start.getStringExtra("bells").contains("\"ID\":\"r1\""));
        ListView rows = (ListView) list.findViewById(R.id.list_contents);
        // Two rows, with the distance bell first, in the order they were stored.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("吉大", ((TextView) row.findViewById(R.id.bell_station)).getText().toString());

        // The toggle writes enabled "0" into the cache and sends the service a reload.
        row.findViewById(R.id.bell_toggle).performClick();
        assertEquals("0", saved(0).get("enabled"));
        assertEquals("reload", lastStartedService().getStringExtra("op"));

        // A row's summary opens the screen that matches the bell's kind: BellDetailActivity for d1
        // and BellRealtimeActivity for r1, each holding the stored map.
        row.findViewById(R.id.bell_summary).performClick();
        assertEquals("d1", open(BellDetailActivity.class, shadowOf(list).getNextStartedActivity()).bell.get("ID"));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.bell_summary).performClick();
        assertEquals("r1", open(BellRealtimeActivity.class, shadowOf(list).getNextStartedActivity()).bellData.get("ID"));
        // Adding a bell opens the distance editor with bell_id "0".
        list.findViewById(R.id.add).performClick();
        assertEquals("0", open(BellDetailActivity.class, shadowOf(list).getNextStartedActivity()).getIntent().getStringExtra("bell_id"));

        assertTrue(row.findViewById(R.id.bell_summary).performLongClick()); // taken, so the release opens nothing
        // Confirming the delete offered by the long press removes d1, leaving r1 as the only bell.
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, BellListCache.getBellList().size());
        assertEquals("r1", saved(0).get("ID"));
    }

    @Test
    public void distanceBellIsSavedWithLineStationDistanceAndWeekdays() throws Exception {
        // Opened directly with isTrue false, not through the app.
        BellMainActivity list = openList(false);
        list.findViewById(R.id.leave).performClick();
        BellDetailActivity detail = open(BellDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("添加闹铃", text(detail, R.id.middle_title));

        Intent pick = lineRow(detail, R.id.line_layout);
        BellBusLineActivity picker = open(BellBusLineActivity.class, pick);
        pickLine(picker);
        // Picking a line finishes the picker, and its result code and intent are fed back to the
        // editor as Android would.
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("1路", detail.lineView.getText().toString());

        detail.findViewById(R.id.station_layout).performClick();
        // The chosen line's stations load from the backend, and 吉大 is the fifth of them.
        AlertDialog stations = latestDialogAfter(800);
        assertEquals("吉大", stations.getListView().getAdapter().getItem(4));
        shadowOf(stations).clickOnItem(4);
        assertEquals("吉大", detail.stationView.getText().toString());

        detail.findViewById(R.id.space_layout).performClick();
        // The first distance choice is 500米.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("500米", text(detail, R.id.space_tv));
        detail.findViewById(R.id.book_layout).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no day ticked is refused with a toast and the dialog stays attached;
        // only the negative button closes it.
        press(days);
        assertEquals("必须选择", ShadowToast.getTextOfLatestToast());
        assertTrue(days.getWindow().getDecorView().isAttachedToWindow());
        days.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(days.getWindow().getDecorView().isAttachedToWindow());
        detail.findViewById(R.id.book_layout).performClick();
        days = ShadowAlertDialog.getLatestAlertDialog();
        // The first press here is refused again because nothing is ticked; items 5 and 6 are then
        // ticked and the second press closes the dialog, showing the two adjacent days as a range
        // with a trailing space.
        press(days);
        shadowOf(days).clickOnItem(5);
        shadowOf(days).clickOnItem(6);
        press(days);
        assertFalse(days.getWindow().getDecorView().isAttachedToWindow());
        assertEquals("周六到周日 ", text(detail, R.id.book_tv));
        // This switches vibrate off, so vibrate is saved as "0".
        detail.findViewById(R.id.vibrator_layout).performClick();

        detail.findViewById(R.id.save).performClick();
        // Saving finishes the editor and stores the picked station's coordinates as x and y with
        // six decimals, next to the line, station, distance and flags.
        assertTrue(detail.isFinishing());
        Map bell = saved(0);
        assertEquals("false 1路 吉大 500 0 1 22.242000 113.572000", bell.get("realtime") + " " + bell.get("line") + " "
                + bell.get("station") + " " + bell.get("alarm_dist") + " " + bell.get("vibrate") + " "
                + bell.get("enabled") + " " + bell.get("x") + " " + bell.get("y"));
    }

    @Test
    public void distanceBellWithoutLineOrStationIsRefused() throws Exception {
        BellMainActivity list = openList(false);
        list.findViewById(R.id.add).performClick();
        BellDetailActivity detail = open(BellDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Without a line, the station row only shows a toast; saving without a station shows an
        // alert, stores nothing and keeps the editor open.
        detail.findViewById(R.id.station_layout).performClick();
        assertEquals("线路不能为空", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.save).performClick();
        assertEquals("站点不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(BellListCache.getBellList().isEmpty());
        assertFalse(detail.isFinishing());
    }

    /** Turns a wheel to the item (through a neighbour first, so its listeners always fire). */
    static void turn(Dialog picker, int wheel, int item) {
        WheelView w = (WheelView) picker.findViewById(wheel);
        w.a(item + 1);
        w.a(item);
    }

    /** Taps a remind time field and turns the wheels to tomorrow, hour:minute, then confirms. */
    static void pickTime(BellRealtimeActivity screen, int field, int hour, int minute) {
        // wv1 is turned to item 1, while the hour and minute are used directly as the item indexes
        // of wv2 and wv3; confirming must close the picker.
        screen.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, R.id.wv1, 1);
        turn(picker, R.id.wv2, hour);
        turn(picker, R.id.wv3, minute);
        picker.findViewById(R.id.confirm_time).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void realtimeBellIsSavedWithDirectionStationStopsAheadWindowAndWeekdays() throws Exception {
        BellMainActivity list = openList(false);
        // go opens the real-time editor.
        list.findViewById(R.id.go).performClick();
        BellRealtimeActivity screen = open(BellRealtimeActivity.class, shadowOf(list).getNextStartedActivity());
        Intent pick = lineRow(screen, R.id.select_line_btn);
        BellBusLineActivity picker = open(BellBusLineActivity.class, pick);
        pickLine(picker);
        // After the line name, the picker asks for a direction: item 0 is the up direction (香洲总站
        // to 拱北口岸) and item 1 reads 1路(下行).
        AlertDialog direction = latestDialogAfter(800);
        assertEquals("1路(下行)", direction.getListView().getAdapter().getItem(1));
        shadowOf(direction).clickOnItem(0);
        AppRun.runFor(800);
        // The picker finishes with result code 555, which is passed back to the screen unchanged.
        assertEquals(555, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(pick, 555, shadowOf(picker).getResultIntent());
        assertEquals("1路(香洲总站-拱北口岸)", text(screen, R.id.select_line_btn2));

        screen.findViewById(R.id.select_station_btn).performClick();
        // Item 3 of the up direction's stops is 海滨公园, and item 0 of the stops-ahead list is 提前2站.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("海滨公园", text(screen, R.id.select_station_btn2));
        screen.findViewById(R.id.advance_station_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("提前2站", text(screen, R.id.advance_station_text));
        // The window is set to run from 07:00 to 09:30, and the weekday dialog then takes Saturday
        // only.
        pickTime(screen, R.id.remind_start_text, 7, 0);
        pickTime(screen, R.id.remind_end_text, 9, 30);
        screen.findViewById(R.id.book_time_text).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(days).clickOnItem(5);
        press(days);

        screen.findViewById(R.id.setting_save).performClick();
        // The expected string lists the saved fields in the order they are read; remind is "up"
        // because the bell is real-time.
        assertTrue(screen.isFinishing());
        Map bell = saved(0);
        assertEquals("true up 1路 0 海滨公园 1 提前2站 07:00 09:30 周六 ", bell.get("realtime") + " " + bell.get("remind") + " "
                + bell.get("line") + " " + bell.get("lineUpDown") + " " + bell.get("station") + " "
                + bell.get("stationItem") + " " + bell.get("advance_station") + " " + bell.get("remind_start") + " "
                + bell.get("remind_end") + " " + bell.get("book_time"));
    }

    @Test
    public void realtimeBellChecksStationStopsAheadAndWindowBeforeSaving() throws Exception {
        BellMainActivity list = openList(false);
        list.findViewById(R.id.go).performClick();
        BellRealtimeActivity screen = open(BellRealtimeActivity.class, shadowOf(list).getNextStartedActivity());
        // The checks come in order: no line blocks the station row, no station blocks the
        // stops-ahead row, and saving without a station is refused.
        screen.findViewById(R.id.select_station_btn).performClick();
        assertEquals("线路不能不空", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.advance_station_text).performClick();
        assertEquals("请选择站点!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.setting_save).performClick();
        assertEquals("站点不能为空", ShadowToast.getTextOfLatestToast());

        // the line picker's answer for the up direction of 1路, cut to its first three stops
        Intent pick = lineRow(screen, R.id.select_line_btn);
        // This is the answer for direction 0 with only three stops, so how many stops ahead can be
        // chosen depends on the picked stop's index.
        shadowOf(screen).receiveResult(pick, 555, new Intent().putExtra("busName", "1路(香洲总站-拱北口岸)").putExtra("queryDir", 0)
                .putExtra("realTimeStation", new ArrayList<>(Arrays.asList("香洲总站", "北岭", "人民医院"))));
        screen.findViewById(R.id.select_station_btn).performClick();
        // Stop index 1 (北岭) has one stop before it: saving first asks for the stops-ahead value,
        // and then item 0 (two stops ahead) is refused with 没有该站点.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        screen.findViewById(R.id.setting_save).performClick();
        assertEquals("提前站不能为空", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.advance_station_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("没有该站点", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.select_station_btn).performClick();
        // Stop index 2 (人民医院) has two stops before it, so the same two-stops-ahead choice is
        // accepted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        screen.findViewById(R.id.advance_station_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        screen.findViewById(R.id.setting_save).performClick();
        // A missing window is refused next, then a start later than the end (10:00 after 09:00),
        // and nothing is stored.
        assertEquals("提醒时间不能为空", ShadowToast.getTextOfLatestToast());
        pickTime(screen, R.id.remind_start_text, 10, 0);
        pickTime(screen, R.id.remind_end_text, 9, 0);
        screen.findViewById(R.id.setting_save).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(BellListCache.getBellList().isEmpty());
    }

    @Test
    public void linePickerRefusesEmptyAndUnknownLinesAndKeepsThePickedOneInHistory() throws Exception {
        BellMainActivity list = openList(false);
        list.findViewById(R.id.add).performClick();
        BellDetailActivity detail = open(BellDetailActivity.class, shadowOf(list).getNextStartedActivity());
        BellBusLineActivity picker = open(BellBusLineActivity.class, lineRow(detail, R.id.line_layout));
        picker.findViewById(R.id.query_ok).performClick();
        assertEquals("请输入查询线路名!", ShadowToast.getTextOfLatestToast());
        picker.queryInput.setText("88");
        picker.findViewById(R.id.query_ok).performClick();
        AppRun.runFor(800);
        assertEquals("暂无该线路的数据！", ShadowToast.getTextOfLatestToast());

        // Picking 1路 returns busName with code 555 and records the query under
        // bell_busline_query_history, where the newest entry reads 0756_1路_0.
        pickLine(picker);
        assertEquals(555, shadowOf(picker).getResultCode());
        assertEquals("1路", shadowOf(picker).getResultIntent().getStringExtra("busName"));
        List history = (List) UserApp.getApp().getBackendObject(HistoryRecord.buildQueryCmd("bell_busline_query_history", null, 10));
        assertEquals("0756_1路_0", ((Map) history.get(0)).get("query"));
    }

    @Test
    public void linePickerFavouritesAskForLoginThenOfferTheMembersLines() throws Exception {
        // Opened through the app so that the account screen is kept for logging in later.
        BellMainActivity list = openList();
        list.findViewById(R.id.add).performClick();
        BellDetailActivity detail = open(BellDetailActivity.class, shadowOf(list).getNextStartedActivity());
        BellBusLineActivity picker = open(BellBusLineActivity.class, lineRow(detail, R.id.line_layout));
        // Favourites need a session, and without one the toast asks to log in again.
        picker.findViewById(R.id.bus_celection).performClick();
        AppRun.runFor(800);
        assertEquals("登录已超时，请重新登录", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.layout_message).performClick();
        // Confirming the dialog from the message row opens the login screen, where 13800138000
        // logs in.
        press(ShadowAlertDialog.getLatestAlertDialog());
        Intent toLogin = shadowOf(account).getNextStartedActivity();
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(activityClass(toLogin), toLogin).setup().get();
        login.userNameEdit.setText("13800138000");
        login.passwordEdit.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppRun.runFor(1000);
        // A favourite 1路 is added directly for the current city, so the next favourites query has
        // exactly one line to offer.
        new BusFavoriteManager(picker).addFavorite(UserApp.getApp().getCityId(), "1路", "{\"type\":2}");
        AppRun.runFor(800);

        // Picking the favourite fills the query input and runs the search, and choosing the first
        // name offered ends the picker with busName 1路.
        picker.findViewById(R.id.bus_celection).performClick();
        AlertDialog favourites = latestDialogAfter(800);
        assertEquals("1路", favourites.getListView().getAdapter().getItem(0).toString());
        shadowOf(favourites).clickOnItem(0);
        assertEquals("1路", picker.queryInput.getText().toString());
        shadowOf(latestDialogAfter(800)).clickOnItem(0);
        assertEquals("1路", shadowOf(picker).getResultIntent().getStringExtra("busName"));
    }

    static BusBellService startBellService(Intent start) {
        assertEquals("start", start.getStringExtra("op"));
        // Only a start command is accepted here; create and startCommand deliver that intent to
        // the service as the system would.
        return Robolectric.buildService(BusBellService.class, start).create().startCommand(0, 1).get();
    }

    static Notification bellNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm is posted under id 1001, and this returns null once no such notification is
        // showing.
        return shadowOf(nm).getNotification(1001);
    }

    @Test
    public void nearTheStationTheServiceAlarmsAndTheListDisablesTheBellOnConfirm() throws Exception {
        // The position in stub.location lies about 175 m from 吉大's stored coordinates, inside the
        // 500 alarm distance, while 唐家 is over 12 km away.
        System.setProperty("stub.location", "22.2435,113.5725");
        store("ID", "d1", "station", "吉大", "realtime", "false", "x", "22.242000", "y", "113.572000");
        store("ID", "d2", "station", "唐家", "realtime", "false", "x", "22.353000", "y", "113.587000");
        BellMainActivity list = openList(false);
        // BasicService is created next to the list and given 300 ms before the bell service
        // starts.
        Robolectric.buildService(BasicService.class, new Intent(list, BasicService.class)).create();
        AppRun.runFor(300);
        BusBellService service = startBellService(lastStartedService());
        AlertDialog alert = latestDialogAfter(1000);
        assertEquals("您已经到了“吉大”，请带好行李物品下车", shadowOf(alert).getMessage().toString());
        // FLAG_INSISTENT keeps the alarm sound repeating until the notification is dealt with.
        assertTrue((bellNotification().flags & Notification.FLAG_INSISTENT) != 0);
        // Confirming disables only the bell that fired (d1), and destroying the service cancels
        // notification 1001.
        press(alert);
        assertEquals("0", saved(0).get("enabled"));
        assertEquals("1", saved(1).get("enabled"));
        service.onDestroy();
        assertNull(bellNotification());
    }

    @Test
    public void inRealtimeModeTheServiceAlarmsWhenABusReachesTheStopsAheadInsideTheWindow() throws Exception {
        // Both bells are real-time on direction 0 starting at 00:00; r1's window runs to 23:59,
        // while r2's ends at 00:00, so at 08:00:30 only r1 is inside its window.
        String[] realtime = {"realtime", "true", "lineUpDown", "0", "stationItem", "1", "remind_start", "00:00"};
        store(concat(realtime, "ID", "r1", "station", "海滨公园", "remind_end", "23:59"));
        store(concat(realtime, "ID", "r2", "station", "吉大", "remind_end", "00:00"));
        // Opened with isTrue true, which the start command carries on as its own isTrue extra.
        BellMainActivity list = openList(true);
        Intent start = lastStartedService();
        assertTrue(start.getBooleanExtra("isTrue", false));
        BusBellService service = startBellService(start);
        AlertDialog alert = latestDialogAfter(1500);
        assertEquals("您已经到了“海滨公园”，请带好行李物品下车", shadowOf(alert).getMessage().toString());
        assertTrue((bellNotification().flags & Notification.FLAG_INSISTENT) != 0);
        // the next match names only the bell that matched then
        service.checkStationNumbers(Arrays.asList(Collections.singletonMap("stnum", "1")));
        // The bellIds are read from the last broadcast the app sent, which is the one that
        // followed the stnum 1 match.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("r1", sent.get(sent.size() - 1).getStringExtra("bellIds"));
        service.onDestroy();
    }

    static String[] concat(String[] a, String... b) {
        // Returns a new array with b appended after a, leaving both inputs as they were.
        String[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void leavingTheListWithNoBellOnStopsTheService() throws Exception {
        // The only bell is stored disabled.
        store("ID", "d1", "station", "吉大", "realtime", "false", "enabled", "0");
        BellMainActivity list = openList(false);
        // Leaving through the left bar button finishes the list, and because no bell is enabled it
        // also stops BusBellService.
        list.findViewById(R.id.left_layout).performClick();
        assertTrue(list.isFinishing());
        assertEquals(BusBellService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** The boarding/alighting reminder screen, started by the intent its code reads (nothing in the app opens it). */
    @Test
    public void onCarReminderTitleFollowsItsTypeAndConfirmCloses() {
        // An empty type gives the boarding title and "1" the alighting title; in both cases the
        // minus-time row is hidden and confirm finishes the screen.
        for (String[] c : new String[][]{{"", "添加上车提醒"}, {"1", "添加下车提醒"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BellOnCarRemindActivity.class)
                    .putExtra("isTrue", true).putExtra("type", c[0]);
            Activity a = Robolectric.buildActivity(BellOnCarRemindActivity.class, intent).setup().get();
            assertEquals(c[1], ((TextView) a.findViewById(R.id.bar_title_middle)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.add_remind_time_minus_layout).getVisibility());
            a.findViewById(R.id.add_remind_confirm_button).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
