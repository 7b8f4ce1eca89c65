/*
 * Edits one realtime bus-stop bell, kept as a string map, and writes it back to the list from
 * BellListCache. The map is either a copy of a cached entry or a new one. onCreate binds the views
 * and listeners, then initData uses the "bell_id" extra to choose add or edit mode and fills the
 * texts and toggles from the map. A line chosen elsewhere comes back through onActivityResult with
 * a direction and a station list, and queryRealtimeStations and showStationResults then offer the
 * stations. saveBell checks the texts, copies them into the map, and inserts the entry or
 * overwrites the matching one before closing.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import wheelview.WheelView;

/**
 * Most fields are package-private, and every listener created here receives this activity, so
 * those same-package listener classes can read and change these fields directly.
 */
public class BellRealtimeActivity extends BaseActivity {

	/**
	 * onActivityResult compares incoming results against this code and ignores results that carry
	 * any other code.
	 */
	public int requestCode = 1000;
	protected boolean isAdding = false;
	List bellList;
	boolean uid = true;
	/**
	 * Working copy of the bell. Keys such as "station", "remind_start" and "lineUpDown" hold
	 * strings, and a toggle key holds "1" when it is on.
	 */
	protected Map bellData;
	String lastText;
	private TextView lineText;
	private TextView stationText;
	TextView advanceStationText;
	TextView remindStartText;
	TextView remindEndText;
	TextView bookTimeText;
	List tempList;
	/**
	 * Stations of the chosen line. Once this list is non-empty, queryRealtimeStations shows it
	 * again instead of asking the server.
	 */
	List stationList;
	List<String> advanceOptions;
	String[] cityItems;
	String pendingLine;
	boolean changed;
	String lastStation;
	String busName;
	private RelativeLayout remindStartLayout;
	private RelativeLayout remindEndLayout;

	String[] advanceOptionItems = { "提前2站", "提前3站", "提前4站", "提前5站" };

	String[] weekdayItems = { "每周一", "每周二", "每周三", "每周四", "每周五",
			"每周六", "每周日" };

	/**
	 * Index into stationList that selectStation reads.
	 */
	int selectedStation = 0;

	private String[] stationNames;

	/**
	 * Direction sent as "dir" and saved as "lineUpDown". It starts at 2, and queryRealtimeStations
	 * does nothing until the bell or an activity result sets it to 0 or 1.
	 */
	private int queryDirection = 2;
	// Monday to Friday are selected by default
	boolean[] weekdaySelected = { true, true, true, true, true, false, false };
	String defaultTime = "18";
	int repeatMode = 0;
	Dialog timePickerDialog;

	/**
	 * pickerIndex keeps the type passed to showTimePicker, and showTimePicker also resets
	 * editIndex to -1.
	 */
	int pickerIndex;
	int editIndex;
	/**
	 * Hour and minute that the time wheels start on.
	 */
	int hourValue;
	int pickerMinute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bell_realtime);
		bindViews();

		tempList = new ArrayList();
		stationList = new ArrayList();
		advanceOptions = new ArrayList();

		initData();
	}

	// A swipe to the right asks before leaving the unfinished bell
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only a rightward swipe of more than 120 pixels counts. Going from x=100 to x=250 gives
		// 100-250 = -150, which opens the confirm dialog and reports the fling as consumed.
		boolean result = false;

		if (e1.getX() - e2.getX() < -120.0F) {
			UserApp.createDialogBuilder(this)
					.setTitle("温馨提示")
					.setMessage("尚未完成闹铃添加，确定要退出吗？")
					.setPositiveButton("确定",
							new RealtimeFinishDialogListener(this))
					.setNegativeButton("取消", null).show();
			result = true;
		}

		return result;
	}

	private void queryBusLine(String line, String dir) {
		// The task receives the reply. The request carries the server URL and device fields from
		// UserApp, plus the current city, the line name and the direction.
		StationListTask task = new StationListTask(this,
				this, "正在获取实时公交数据...");

		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"busLineInfoByNameService",
				UserApp.getApp().deviceName, UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		request.addParam("city", UserApp.getApp().getCityName());
		request.addParam("busName", line);
		request.addParam("dir", dir);
		ApiClient.execute(request, task);
	}

	private String[] toStringArray(List stations) {
		int count = stations.size();
		// The array is rebuilt on every call and kept in stationNames, so it always matches the
		// list shown last.
		this.stationNames = null;
		this.stationNames = new String[count];
		for (int i = 0; i < count; i++) {
			this.stationNames[i] = stations.get(i).toString();
		}
		return this.stationNames;
	}

	protected void exitPage() {
		finish();
	}

	private void bindViews() {
		findViewById(R.id.setting_save).setOnClickListener(
				new RealtimeBClickListener(this));
		findViewById(R.id.temp_station_btn).setOnClickListener(
				new RealtimeBAltClickListener(this));
		findViewById(R.id.temp_dimiss_station_btn).setOnClickListener(
				new RealtimeAClickListener(this));
		findViewById(R.id.select_line_btn).setOnClickListener(
				new OpenBusLineClickListener(this));
		findViewById(R.id.select_line_btn2).setOnClickListener(
				new OpenBusLineAltClickListener(this));
		findViewById(R.id.select_station_btn).setOnClickListener(
				new RealtimeEClickListener(this));
		findViewById(R.id.select_station_btn2).setOnClickListener(
				new RealtimeEAltClickListener(this));
		advanceStationText = (TextView) findViewById(R.id.advance_station_text);
		remindStartText = (TextView) findViewById(R.id.remind_start_text);
		remindEndText = (TextView) findViewById(R.id.remind_end_text);
		remindStartLayout = ((RelativeLayout) findViewById(R.id.remind_start_Layout));
		remindEndLayout = ((RelativeLayout) findViewById(R.id.remind_end_Layout));
		bookTimeText = (TextView) findViewById(R.id.book_time_text);
		remindStartText.setOnClickListener(new RealtimeLoadModeOneClickListener(this));
		remindEndText.setOnClickListener(new RealtimeLoadModeTwoClickListener(this));
		remindStartLayout.setOnClickListener(new RealtimeRefreshClickListener(this));
		advanceStationText
				.setOnClickListener(new RealtimeRefreshAltClickListener(this));
		remindEndLayout.setOnClickListener(new RealtimeGClickListener(this));
		bookTimeText.setOnClickListener(new RealtimeGAltClickListener(this));
		lineText = (TextView) findViewById(R.id.select_line_btn2);
		stationText = (TextView) findViewById(R.id.select_station_btn2);
	}

	private void bindToggle(final ImageView toggle, final String key,
			View clickRegion) {
		// The icon is first drawn from the current map value without flipping it. Only a click on
		// the region flips the value.
		setToggleState(toggle, key, false);
		clickRegion
				.setOnClickListener(new ImageViewUpdateClickListener(this, toggle, key));
	}

	void setToggleState(ImageView toggle, String key, boolean update) {
		// With update true the stored value flips: "1" becomes "0", and anything else, including a
		// missing key, becomes "1".
		if (update) {
			if ("1".equals(bellData.get(key)))
				bellData.put(key, "0");
			else {
				bellData.put(key, "1");
			}
		}
		// Any value other than "1", including a missing one, shows the disabled icon.
		if ("1".equals(bellData.get(key)))
			toggle.setBackgroundResource(R.drawable.enabled);
		else
			toggle.setBackgroundResource(R.drawable.disabled);
	}

	private void initData() {
		// Fills tempList with "0" through "4".
		for (int tempIndex = 0; tempIndex < 5; tempIndex++) {
			tempList.add(tempIndex + "");
		}
		bellList = BellListCache.getBellList();

		Bundle bundle = getIntent().getExtras();

		String bellId = bundle.getString("bell_id");

		this.bellData = null;

		// A "bell_id" of "0" means a new bell. Any other value is looked up by "ID" in the cached
		// list.
		if (!"0".equals(bellId)) {
			this.isAdding = false;

			for (Map bell : (List<Map>) bellList) {
				if (bellId.equals(bell.get("ID"))) {
					// Copying the entry keeps the cached map unchanged until saveBell writes the
					// edits back.
					this.bellData = new HashMap();
					this.bellData.putAll(bell);

					View deleteButton = findViewById(R.id.temp_delete_station_btn);

					// The delete listener gets the cached map itself, not the working copy.
					deleteButton
							.setOnClickListener(new RemoveRealtimeEntryClickListener(
									this, bell));

					break;
				}
			}

			((View) findViewById(R.id.temp_station_btn))
					.setVisibility(View.GONE);

			((View) findViewById(R.id.temp_delete_panel))
					.setVisibility(View.VISIBLE);

			TextView titleText = (TextView) findViewById(R.id.settings_label);
			titleText.setText("编辑闹铃");

			// Each stored value is shown only when present, and its hint is then cleared.
			if (this.bellData.get("lineDetailed") != null) {
				this.lineText.setText((String) this.bellData
						.get("lineDetailed"));
				this.lineText.setHint("");
			}

			if (this.bellData.get("station") != null) {
				this.stationText.setText((String) this.bellData.get("station"));
				this.stationText.setHint("");
			}

			if (this.bellData.get("advance_station") != null) {
				this.advanceStationText.setText((String) this.bellData
						.get("advance_station"));
				this.advanceStationText.setHint("");
			}

			if (this.bellData.get("book_time") != null) {
				this.bookTimeText.setText((String) this.bellData
						.get("book_time"));

				this.bookTimeText.setHint("");
			}

			if (this.bellData.get("remind_start") != null) {
				this.remindStartText.setText((String) this.bellData
						.get("remind_start"));

				this.remindStartText.setHint("");
			}

			if (this.bellData.get("remind_end") != null) {
				this.remindEndText.setText((String) this.bellData
						.get("remind_end"));

				this.remindEndText.setHint("");
			}

			bindToggle((ImageView) findViewById(R.id.enabled_image),
					"enabled", findViewById(R.id.enabled_layout));
			bindToggle((ImageView) findViewById(R.id.vibrate_image),
					"vibrate", findViewById(R.id.vibrate_layout));

			bindToggle((ImageView) findViewById(R.id.ring_image),
					"ring", findViewById(R.id.ring_layout));
			// Restoring the saved direction means later station queries and saves use it again.
			if (this.bellData.get("lineUpDown") != null)
				queryDirection = Integer.parseInt(this.bellData
						.get("lineUpDown").toString());
		} else {
			this.isAdding = true;

			String stationName = bundle.getString("bell_station_name");

			// When adding from a station, an existing bell for that station is copied. Saving then
			// overwrites that bell instead of adding a second one.
			if (stationName != null) {
				for (Iterator iterator = bellList.iterator(); iterator.hasNext();) {
					Map bell = (Map) iterator.next();
					if (stationName.equals(bell.get("station"))) {
						this.bellData = new HashMap();
						this.bellData.putAll(bell);
						break;
					}
				}
			}
			if (this.bellData == null) {
				// A fresh bell gets a random UUID as its ID, all three toggles set on, and "200"
				// as alarm distance. Its station is null when no station name was passed.
				this.bellData = new HashMap();

				this.bellData.put("realtime", "true");
				this.bellData.put("ID", UUID.randomUUID().toString());
				this.bellData.put("line", "获取线路");
				this.bellData.put("station", stationName);
				this.bellData.put("advance_station", "");
				this.bellData.put("remind_start", "");
				this.bellData.put("remind_end", "");
				this.bellData.put("lineUpDown", "");
				this.bellData.put("book_time", "");
				this.bellData.put("alarm_dist", "200");
				this.bellData.put("vibrate", "1");
				this.bellData.put("ring", "1");
				this.bellData.put("enabled", "1");
				this.bellData.put("lineDetailed", "");
				this.bellData.put("remind", "");
			}
			((View) findViewById(R.id.temp_station_btn))
					.setVisibility(View.VISIBLE);

			((View) findViewById(R.id.enabled_layout))
					.setVisibility(View.GONE);

			((View) findViewById(R.id.temp_delete_panel))
					.setVisibility(View.GONE);

			TextView titleText = (TextView) findViewById(R.id.settings_label);
			titleText.setText("添加闹铃");
		}
		if (this.bellData != null) {
			bindToggle((ImageView) findViewById(R.id.enabled_image),
					"enabled", findViewById(R.id.enabled_layout));
			bindToggle((ImageView) findViewById(R.id.vibrate_image),
					"vibrate", findViewById(R.id.vibrate_layout));

			bindToggle((ImageView) findViewById(R.id.ring_image),
					"ring", findViewById(R.id.ring_layout));
		}
	}

	final void queryRealtimeStations() {
		String busLine = (String) this.lineText.getText();

		if ((busLine == null) || ("".equals(busLine))) {
			UserApp.showToast(this, "线路不能不空");
		} else {
			// Everything from "(" onward is dropped, so "K5(A-B)" is queried as "K5".
			if (busLine.indexOf("(") > -1) {
				busLine = busLine.substring(0, busLine.indexOf("("));
			}
			// Only directions 0 and 1 do anything. An empty stationList triggers a server query,
			// while a filled one is offered again without a request.
			if (queryDirection == 0) {
				if (this.stationList.size() <= 0)
					queryBusLine(busLine, queryDirection + "");
				else
					showStationResults(this.stationList);
			} else if (queryDirection == 1) {
				if (this.stationList.size() <= 0)
					queryBusLine(busLine, queryDirection + "");
				else
					showStationResults(this.stationList);
			}
		}
	}

	final void showStationPicker() {
		// An advance station needs a chosen station. The dialog lists the four advanceOptionItems
		// with the first one preselected.
		if(stationText.getText().toString().equals("")){
			MyApp.showToast(this, "请选择站点!");
		}else{
		AlertDialog.Builder builder = UserApp.createDialogBuilder(this);

		builder.setTitle("响铃提示");

		builder.setSingleChoiceItems(advanceOptionItems, 0,
				new StationSelectDialogListener(this));

		builder.create().show();
		}
	}

	public String computeTime(int dayOffset, int minuteOffset) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);

		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		calendar.setTimeInMillis(System.currentTimeMillis());

		// Both offsets are added to the current time and may carry over. At 23:50, computeTime(0,
		// 30) gives 00:20 of the next day.
		calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
		calendar.add(Calendar.MINUTE, minuteOffset);

		return sdf.format(calendar.getTime());
	}

	public void selectStation(int direction) {
		// selectedStation must be a valid index into stationList.
		this.bellData.put("station", (String) this.stationList
				.get(this.selectedStation));
		// The stored index is shifted by direction: selectedStation 3 with direction 1 stores "2".
		this.bellData.put("stationItem",
				String.valueOf(this.selectedStation - direction));
	}

	public void setStation(String station, String alarmDistance,
			String stationDirection) {
		this.stationText.setText(station.trim());
		this.stationText.setHint("");
		// Clearing the advance station means saveBell refuses to save until one is picked again
		// for the new station.
		this.advanceStationText.setText("");
		this.advanceStationText.setHint("请选择提前站");
	}

	public void showStationResults(List stations) {
		int stationCount = stations.size();

		// The list is kept even when empty, so the next queryRealtimeStations asks the server
		// again.
		this.stationList = stations;

		if (stationCount > 0) {
			// A single station is taken at once, with no dialog.
			if (stationCount == 1) {
				setStation((String) stations.get(0), "", "");
			} else {
				AlertDialog.Builder builder = UserApp
						.createDialogBuilder(this);

				builder.setTitle("选择公交站点");

				builder.setSingleChoiceItems(toStringArray(stations), 0,
						new StationChoiceDialogListener(this, stations));

				builder.create().show();
			}
		} else {
			UserApp.showToast(this, "查询不到相关站点");
		}
	}

	final void showWeekdayPicker() {
		AlertDialog.Builder builder = MyApp.createDialogBuilder(this);

		builder.setTitle("预定时间");

		// Passing weekdaySelected as the checked array makes the dialog open with the current
		// selection.
		builder.setMultiChoiceItems(this.weekdayItems, this.weekdaySelected,
				new WeekdayMultiChoiceListener(this));

		builder.setPositiveButton("确定", new WeekdaySummaryDialogListener(this));

		builder.setNegativeButton("取消", new DialogDismissListener(this));

		builder.show();
	}

	void showTimePicker(final int type) {
		this.pickerIndex = type;
		this.editIndex = -1;
		Calendar calendar = Calendar.getInstance();
		// The calendar is shifted before hour and minute are read, so the wheels start from the
		// shifted time rather than the current one.
		calendar.add(12, 30);
		hourValue = calendar.get(Calendar.HOUR_OF_DAY);
		pickerMinute = calendar.get(Calendar.MINUTE);

		this.timePickerDialog = new Dialog(this);
		this.timePickerDialog.setTitle("请选择日期与时间");
		// Android requires requestWindowFeature to run before setContentView below. With no title
		// feature, the title set above is not displayed.
		this.timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.timePickerDialog.getWindow().setGravity(Gravity.BOTTOM);
		this.timePickerDialog.getWindow().setWindowAnimations(
				R.style.PickerAnimation);

		LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");

		View contentView = inflater.inflate(R.layout.bus_time_choice_panel, null);

		WheelView wv1 = (WheelView) contentView.findViewById(R.id.wv1);
		wv1.a(false);
		wv1.a(new wheelview.a(new String[] { "今天", "明天" }));
		WheelView wv2 = (WheelView) contentView.findViewById(R.id.wv2);
		wv2.a(new wheelview.b(0, 23));
		wv2.a(true);
		wv2.a("时");
		wv2.a(hourValue);
		WheelView wv3 = (WheelView) contentView.findViewById(R.id.wv3);
		wv3.a(new wheelview.b(0, 59, "%02d"));
		wv3.a(true);
		wv3.a("分");
		wv3.a(pickerMinute);
		// The first wheel gets a change listener, and the hour and minute wheels are each handed
		// to their own scroll listener along with this activity.
		HourWheelChangeListener changed = new HourWheelChangeListener(this);
		HourWheelScrollListener scrolledListener = new HourWheelScrollListener(this, wv2);
		MinuteWheelScrollListener minuteScrolledListener = new MinuteWheelScrollListener(
				this, wv3);
		wv1.a(changed);
		wv2.a(scrolledListener);
		wv3.a(minuteScrolledListener);
		wv1.a = 19;
		wv2.a = 19;
		wv3.a = 19;

		Button confirm = (Button) contentView.findViewById(R.id.confirm_time);

		confirm.setOnClickListener(new TimePickConfirmClickListener(this));

		this.timePickerDialog.setContentView(contentView);

		this.timePickerDialog.show();
	}

	private boolean isTimeAfter(String timeOne, String timeTwo) {
		// Both strings must be "HH:mm". For "08:30" against "07:45" this gives 510 > 465, so the
		// result is true, while equal times give false.
		String[] timeOneParts = timeOne.split(":");
		String[] timeTwoParts = timeTwo.split(":");

		// compare "HH:mm" values in minutes of the day
		return Integer.parseInt(timeOneParts[0]) * 60
				+ Integer.parseInt(timeOneParts[1]) > Integer
				.parseInt(timeTwoParts[0]) * 60
				+ Integer.parseInt(timeTwoParts[1]);
	}

	protected void saveBell() {
		// The checks run in order. The first one that fails shows a toast and returns, leaving
		// bellData and the list untouched.
		if ((this.stationText.getText() == null)
				|| ("".equals(this.stationText.getText()))
				|| ("".equals(this.stationText.getText()))) {
			UserApp.showToast(this, "站点不能为空");
			return;
		}
		if ((this.advanceStationText.getText() == null)
				|| ("".equals(this.advanceStationText.getText()))
				|| ("".equals(this.advanceStationText.getText()))) {
			UserApp.showToast(this, "提前站不能为空");
			return;
		}
		String startTime = this.remindStartText.getText().toString();
		String endTime = this.remindEndText.getText().toString();
		// Both the start and the end time must have been picked before saving.
		if ("".equals(startTime) || "".equals(endTime)) {
			UserApp.showToast(this, "提醒时间不能为空");
			return;
		}
		// A start equal to the end is allowed; only a start later in the day than the end is
		// refused.
		if (isTimeAfter(startTime, endTime)) {
			UserApp.showToast(this, "开始时间不能大于结束时间");
			return;
		}

		Object id = this.bellData.get("ID");
		String station = (String) this.bellData.get("station");

		// Every save resets the alarm distance to "200" and sets realtime "true" and remind "up",
		// whatever the map held before.
		this.bellData.put("alarm_dist", "200");
		this.bellData.put("remind_start", startTime);

		this.bellData.put("remind_end", endTime);

		String dateStr = this.bookTimeText.getText().toString();
		this.bellData.put("book_time", dateStr);

		this.bellData.put("lineUpDown", queryDirection + "");
		this.bellData.put("realtime", "true");
		this.bellData.put("remind", "up");

		boolean updated = false;

		// an existing bell with the same ID, or when adding the same station, is overwritten; an
		// edited bell matches only on its own ID
		for (Iterator iterator = this.bellList.iterator(); iterator.hasNext();) {
			Map obj = (Map) iterator.next();
			String tmpId = (String) obj.get("ID");
			String tmpName = (String) obj.get("station");
			if ((id.equals(tmpId)) || (this.isAdding && station != null && station.equals(tmpName))) {
				// The cached map is overwritten in place, so anything holding it sees the new
				// values. When adding, the entry also moves to the front.
				obj.clear();
				obj.putAll(this.bellData);
				if (this.isAdding) {
					this.bellList.remove(obj);
					this.bellList.add(0, obj);
				}
				BellListCache.save();
				updated = true;
				// The loop must break right after the list changes, because calling next() on this
				// iterator after remove or add would throw ConcurrentModificationException.
				break;
			}
		}
		// When nothing matches, the working map itself becomes the first entry.
		if (!updated) {
			this.bellList.add(0, this.bellData);
			BellListCache.save();
		}
		exitPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this activity's request code together with result code 555 is handled.
		if ((requestCode == this.requestCode) && (555 == resultCode))
			if (data.getExtras() != null) {
				String busName = data.getExtras().getString("busName");
				// getInt returns 0 when "queryDir" is absent.
				this.queryDirection = data.getExtras().getInt("queryDir");
				// The returned list replaces the cached one, so a following query with direction 0
				// or 1 can show it without a server call.
				this.stationList = ((List) data.getExtras().getSerializable(
						"realTimeStation"));

				this.lineText.setText(busName);
				this.lineText.setHint("");
				this.bellData.put("lineDetailed", busName);
				// "lineDetailed" keeps the full name for display, while "line" keeps only the part
				// before "(", so "K5(A-B)" is stored as "K5".
				String realBusName = busName;
				if (busName.indexOf("(") > -1) {
					realBusName = busName.substring(0, busName.indexOf("("));
				}
				this.bellData.put("line", realBusName);
			}
	}
}
