/*
 * Edits or creates one bus-stop alarm, held as a Map with string keys. onCreate binds the views,
 * then loadBellData either copies a stored bell from BellListCache (any bell_id other than "0") or
 * builds a new one with defaults, so the shared list is only written by saveBell. A chosen line
 * comes back through onActivityResult. A station is found either by the server request in
 * queryBusLineStations or by the map POI search, and onStationsFound, setStationWithCoords and
 * selectStop write it into the map. The toggle rows flip flags in the same map, and saveBell
 * overwrites or inserts the bell, saves the cache and finishes.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BellDetailActivity extends BaseActivity {
	String[] lineNames;
	protected Map bell;
	protected String busUid;
	private String[] stationNames;
	List bells;
	private List stopList;
	TextView lineView;
	TextView stationView;
	TextView timeView;
	private RelativeLayout stationRow;
	private RelativeLayout distanceRow;
	TextView remindView;
	private TextView addButtonView;
	private TextView ringView;
	List<Integer> searchResults;
	List lines;
	String city;
	List history;
	boolean searchPending;
	/**
	 * Request code matched in onActivityResult; a result with any other code is ignored.
	 */
	public int requestCode = 1000;
	/**
	 * Set by loadBellData. In saveBell it widens matching to the station name and moves a matched
	 * bell to the head of the list.
	 */
	protected boolean addMode = false;
	String[] advanceStops = {"提前2站", "提前3站", "提前4站", "提前5站"};
	String[] weekdays = {"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
	int stopIndex = 0;
	/**
	 * Replaced by the "queryDir" extra whenever onActivityResult accepts a result.
	 */
	protected int queryDirection = 2;
	public MKSearch poiSearch = null;
	/**
	 * One flag per entry of weekdays, in the same order, so Monday to Friday start selected.
	 */
	boolean[] repeatDays = {true, true, true, true, true, false, false};
	
	/**
	 * Shows the flag's current state without changing it, then lets the whole row take taps for
	 * that flag.
	 */
	private void bindToggle(ImageView toggleView, String key, View row) {
		updateToggle(toggleView, key, false);
		row.setOnClickListener(new BellDetailImageClickListener(this, toggleView, key));
	}

	/**
	 * With flip set, the flag is inverted first: "1" becomes "0", and anything else, including a
	 * missing key, becomes "1". The icon is then drawn from the stored value, so a null flag shows
	 * as closed.
	 */
	void updateToggle(ImageView toggleView, String key, boolean flip) {
		if (flip) {
			if ("1".equals(bell.get(key))) {
				bell.put(key, "0");
			} else {
				bell.put(key, "1");
			}
		}
		if ("1".equals(bell.get(key))) {
			toggleView.setBackgroundResource(R.drawable.icon_clock_open);
		} else {
			toggleView.setBackgroundResource(R.drawable.icon_clock_close);
		}
	}
	
	/**
	 * Rebuilds the stationNames field from each map's "station" entry, in list order, and returns
	 * that same array. An empty list gives an empty array.
	 */
	private String[] extractStationNames(List list) {
		int size = list.size();
		stationNames = null;
		stationNames = new String[size];
		int index = 0;
		for (int x = 0; x < size; x++) {
			Map map = (Map) list.get(x);
			stationNames[index] = (String) map.get("station");
			index++;
		}
		return stationNames;
	}

	private void initViews() {
		findViewById(R.id.left_layout).setOnClickListener(new QueryClickListener(this));
		ResetClickListener resetListener = new ResetClickListener(this);
		findViewById(R.id.save).setOnClickListener(resetListener);
		findViewById(R.id.editSave).setOnClickListener(resetListener);
		findViewById(R.id.space_layout).setOnClickListener(new BellDetailCommandListener(this));
		BellDetailBusLineListener busLineListener = new BellDetailBusLineListener(this);
		findViewById(R.id.line_layout).setOnClickListener(busLineListener);
		lineView = (TextView) findViewById(R.id.line_tv);
		lineView.setOnClickListener(busLineListener);
		BellDetailLineQueryListener lineQueryListener = new BellDetailLineQueryListener(this);
		findViewById(R.id.station_layout).setOnClickListener(lineQueryListener);
		stationView = (TextView) findViewById(R.id.station_tv);
		stationView.setOnClickListener(lineQueryListener);
		lines = new ArrayList();
		stopList = new ArrayList();
		searchResults = new ArrayList();
		history = new ArrayList();
		timeView = (TextView) findViewById(R.id.bell_tv);
		addButtonView = (TextView) findViewById(R.id.remind_start);
		ringView = (TextView) findViewById(R.id.remind_end);
		stationRow = (RelativeLayout) findViewById(R.id.bell_layout);
		distanceRow = (RelativeLayout) findViewById(R.id.book_layout);
		remindView = (TextView) findViewById(R.id.book_tv);
		addButtonView.setOnClickListener(new BellDetailIdleListener(this));
		ringView.setOnClickListener(new BellDetailPlaceholderListener(this));
		stationRow.setOnClickListener(new BellDetailStationChoiceListener(this));
		distanceRow.setOnClickListener(new BellDetailTimeClickListener(this));
	}
	

	/**
	 * Example: alarm_dist "1000" gives "1000米", found at index 3. "700", or a missing value (which
	 * gives "null米"), matches nothing, and the dialog opens on "800米".
	 */
	final void showDistanceDialog() {
		String dist = String.valueOf((String) bell.get("alarm_dist")) + "米";
		AlertDialog.Builder builder = UserApp.createDialogBuilder(this);
		builder.setTitle("选择距离");
		String[] distances = "500米,600米,800米,1000米,1200米,1500米".split("\\,");
		// Preselect the current distance, or the third entry if it is not listed
		boolean found = false;
		int i = 0;
		while (i < distances.length) {
			if (distances[i].equals(dist)) {
				found = true;
				break;
			}
			i++;
		}
		if (!found) {
			i = 2;
		}
		builder.setSingleChoiceItems(distances, i, new BellDetailAlarmDistanceListener(this, distances));
		builder.create().show();
	}

	/**
	 * Needs initViews to have run first, since it writes into lineView and stationView.
	 */
	private void loadBellData() {
		bells = BellListCache.getBellList();
		Bundle extras = getIntent().getExtras();
		String bellId = extras.getString("bell_id");
		bell = null;
		// Edit mode copies the stored bell into a new map, so changes reach the list only through
		// saveBell. The delete button gets the original map.
		if (!"0".equals(bellId)) {
			addMode = false;
			for (Object obj : bells) {
				Map map = (Map) obj;
				if (bellId.equals((String) map.get("ID"))) {
					bell = new HashMap();
					bell.putAll(map);
					findViewById(R.id.del).setOnClickListener(new BellDetailRemoveClickListener(this, map));
					break;
				}
			}
			findViewById(R.id.save).setVisibility(View.GONE);
			findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.middle_title)).setText("编辑闹铃");
			// "获取线路" is the placeholder line value meaning no line was chosen, so it is never
			// shown as text.
			if (bell.get("line") != null && !"获取线路".equals(bell.get("line").toString())) {
				lineView.setText((String) bell.get("line"));
				lineView.setHint("");
			}
			if (bell.get("station") != null && !"".equals(bell.get("station").toString())) {
				stationView.setText((String) bell.get("station"));
				stationView.setHint("");
				// A bell with a station but no line hides the line row, and the station row stops
				// starting a line-based station query.
				if ("获取线路".equals(bell.get("line").toString())) {
					findViewById(R.id.line_layout).setVisibility(View.GONE);
					findViewById(R.id.station_layout).setOnClickListener(null);
				}
			}
			((TextView) findViewById(R.id.space_tv)).setText(String.valueOf((String) bell.get("alarm_dist")) + "米");
			((TextView) findViewById(R.id.space_tv)).setHint("");
			bindToggle((ImageView) findViewById(R.id.clock_off_img), "enabled", findViewById(R.id.clock_layout));
			bindToggle((ImageView) findViewById(R.id.vibrator_clock_img), "vibrate", findViewById(R.id.vibrator_layout));
			bindToggle((ImageView) findViewById(R.id.ring_open_img), "ring", findViewById(R.id.ring_layout));
		} else {
			// Add mode reuses a stored bell for the passed station when one exists, so its
			// settings are prefilled.
			addMode = true;
			String stationName = extras.getString("bell_station_name");
			if (stationName != null) {
				for (Object obj : bells) {
					Map map = (Map) obj;
					if (stationName.equals((String) map.get("station"))) {
						bell = new HashMap();
						bell.putAll(map);
						break;
					}
				}
			}
			// Defaults for a new bell: a fresh random ID, the placeholder line, 800 m, vibrate and
			// ring on, and no coordinates.
			if (bell == null) {
				bell = new HashMap();
				bell.put("ID", UUID.randomUUID().toString());
				bell.put("line", "获取线路");
				bell.put("station", stationName);
				bell.put("alarm_dist", "800");
				bell.put("vibrate", "1");
				bell.put("ring", "1");
				bell.put("remind", "down");
				bell.put("x", null);
				bell.put("y", null);
			}
			// An added bell is always enabled, and its enable row is hidden.
			bell.put("enabled", "1");
			findViewById(R.id.save).setVisibility(View.VISIBLE);
			findViewById(R.id.clock_layout).setVisibility(View.GONE);
			findViewById(R.id.edit_layout).setVisibility(View.GONE);
			((TextView) findViewById(R.id.middle_title)).setText("添加闹铃");
		}
		// Runs in both modes. In edit mode it repeats the setup above, and each setOnClickListener
		// call replaces the earlier listener rather than adding a second one.
		if (bell != null) {
			if (bell.get("line") != null && !"获取线路".equals(bell.get("line").toString())) {
				lineView.setText((String) bell.get("line"));
			}
			if (bell.get("station") != null && !"".equals(bell.get("station").toString())) {
				stationView.setText((String) bell.get("station"));
				if ("获取线路".equals(bell.get("line").toString())) {
					findViewById(R.id.line_layout).setVisibility(View.GONE);
					findViewById(R.id.station_layout).setOnClickListener(null);
				}
			}
			((TextView) findViewById(R.id.space_tv)).setText(String.valueOf((String) bell.get("alarm_dist")) + "米");
			bindToggle((ImageView) findViewById(R.id.clock_off_img), "enabled", findViewById(R.id.clock_layout));
			bindToggle((ImageView) findViewById(R.id.vibrator_clock_img), "vibrate", findViewById(R.id.vibrator_layout));
			bindToggle((ImageView) findViewById(R.id.ring_open_img), "ring", findViewById(R.id.ring_layout));
		}
	}
	
	protected void closeActivity() {
		finish();
	}

	/**
	 * Picks the stop that lies index positions before stopIndex. Example: stopIndex 6 and index 2
	 * store stop 4 with stationItem "4".
	 */
	public void selectStop(int index) {
		setStationInfo((String) stopList.get(stopIndex - index), new StringBuilder(String.valueOf(stopIndex - index)).toString());
	}

	/**
	 * The MKSearch is created and bound to BellSearchListener on first use, then reused. The
	 * search runs in the user's current city.
	 */
	public void searchPoi(String keyword) {
		ProgressDialogHelper.showWithTitle(this, "正在加载数据...");
		if (poiSearch == null) {
			poiSearch = new MKSearch();
			poiSearch.init(MyApp.getInstance().mapManager, new BellSearchListener(this));
		}
		poiSearch.poiSearchInCity(UserApp.getApp().getCityName(), keyword);
	}
	
	public void setStationInfo(String stationName, String stationIndex) {
		bell.put("station", stationName);
		bell.put("stationItem", stationIndex);
	}
	
	public void queryBusLineStations(String city, String line, String dir) {
		try {
			BellDetailStationsCallback callback = new BellDetailStationsCallback(this, this, "正在加载站点列表...");
			ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
					"busLineInfoByNameService", UserApp.getApp().deviceName, UserApp.getApp().clientId,
					UserApp.getApp().secretKey);
			// Only the city is URL-encoded; line and direction go as given. UTF-8 is always
			// supported, so the catch is not expected to run.
			request.addParam("city", URLEncoder.encode(city, "UTF-8"));
			request.addParam("busName", line);
			request.addParam("dir", dir);
			ApiClient.execute(request, callback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No stations gives a toast. One station is taken directly with its coordinates. Several open
	 * a chooser with the first one preselected.
	 */
	public void onStationsFound(List list) {
		int size = list.size();
		if (size > 0)
			if (size == 1) {
				Map map = (Map) list.get(0);
				setStationWithCoords((String) map.get("station"), (String) map.get("x"), (String) map.get("y"));
			} else {
				AlertDialog.Builder builder = UserApp.createDialogBuilder(this);
				builder.setTitle("选择公交站点");
				builder.setSingleChoiceItems(extractStationNames(list), 0, new StationChoiceListener(this, list));
				builder.create().show();
			}
		else
			UserApp.showToast(this, "查询不到相关站点");
	}

	protected void saveBell() {
		if (stationView.getText() != null 
				&& !"".equals(stationView.getText()) 
				&& !"".equals(stationView.getText())) {
			Object bellId = bell.get("ID");
			String station = (String) bell.get("station");
			// Marks the bell as non-realtime, which makes BellMainActivity.openBell reopen it in
			// this screen.
			bell.put("realtime", "false");
			boolean updated = false;
			// An existing bell with the same ID, or in add mode the same station, is overwritten
			for (Iterator iter = bells.iterator(); iter.hasNext();) {
				Map b = (Map) iter.next();
				String bId = (String) b.get("ID");
				String s = (String) b.get("station");
				// In add mode a bell matches on either ID or station, so adding never stores a
				// second bell for a station. An edited bell matches only on its own ID.
				if (bellId.equals(bId) || (addMode && station.equals(s))) {
					updated = true;
					// The stored map is cleared and refilled in place, so other holders of that
					// same map object see the new values.
					b.clear();
					b.putAll(bell);
					if (addMode) {
						// The removal inside the loop is followed at once by break, so the
						// iterator is never used after it.
						bells.remove(b);
						bells.add(0, b);
					}
					BellListCache.save();
					break;
				}
			}
			// With no match, the bell goes to the head of the list.
			if (!updated) {
				bells.add(0, bell);
				BellListCache.save();
			}
			closeActivity();
		} else {
			UserApp.showAlertDialog(this, null, "站点不能为空");
		}
	}

	public void setStationWithCoords(String stationName, String x, String y) {
		// Only the displayed name is trimmed; the map keeps the name as given.
		stationView.setText(stationName.trim());
		stationView.setHint("");
		bell.put("station", stationName);
		bell.put("x", x);
		bell.put("y", y);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (this.requestCode == requestCode && 555 == resultCode
				&& intent.getExtras() != null) {
			String lineName = intent.getExtras().getString("busName");
			queryDirection = intent.getExtras().getInt("queryDir");
			// An empty uid keeps the previous busUid.
			if (!intent.getExtras().getString("uid").equals("")) {
				busUid = intent.getExtras().getString("uid");
			}
			lineView.setText(lineName);
			lineView.setHint("");
			// The stored line drops everything from the first "(". For example, "12(A-B)" is shown
			// in full but saved as "12".
			bell.put("line", lineName.indexOf("(") > -1 ? lineName.substring(0, lineName.indexOf("(")) : lineName);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bell_detail);
		// initViews must come before loadBellData, which fills the views it finds.
		initViews();
		loadBellData();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// Example: a fling from x 100 to x 250 gives 100 - 250 = -150, which is below -120, so the
		// prompt opens. Shorter or leftward flings return false.
		float threshold = 120F;
		boolean gestured = false;
		// A swipe to the right asks before leaving the unsaved bell
		if (e1.getX() - e2.getX() < 0.0F - threshold) {
			UserApp.createDialogBuilder(this).setTitle("温馨提示")
					.setMessage("尚未完成闹铃添加，确定要退出吗？")
					.setPositiveButton("确定",
							new BellDetailFinishListener(this))
					.setNegativeButton("取消", null).show();
			gestured = true;
		}
		return gestured;
	}
}
