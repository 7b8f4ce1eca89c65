/*
 * Lists the stored bus-stop bells and keeps BusBellService in step with them. Each resume starts
 * the service with the bells as JSON, refreshes the list, posts a delayed check to the handler and
 * registers the check receiver, which onPause unregisters. refreshList sends the service a
 * "reload" with fresh JSON when the cache reports a change. BellListCache.stationNames maps
 * triggered bell IDs to station names and is shared, so both methods here read it under its lock:
 * showArrivalAlert reports those stations, and cancelTriggeredBells disables their bells and
 * empties the map.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BellMainActivity extends BaseActivity {
	List bells;
	private LinearLayout emptyView;
	private LinearLayout emptyRealtimeView;
	private Button addButton;
	private Button cancelAllButton;
	AlertDialog alertDialog;
	/**
	 * Cache modification time recorded at the end of each refreshList and compared on the next
	 * one.
	 */
	private String lastBellState = "";
	public boolean isRealtime = false;
	private Handler handler = new BellMainHandler(this);
	private boolean backPending;
	protected BroadcastReceiver checkReceiver = new BellMainReceiver(this);

	/**
	 * Posts message 1001 to BellMainHandler after 50 ms rather than handling it inline.
	 */
	final void scheduleCheck() {
		handler.sendMessageDelayed(Message.obtain(handler, 1001), 50L);
	}

	/**
	 * Returns at once if no bell has triggered. Only one alert exists at a time: nothing opens
	 * while alertDialog is still set.
	 */
	final void showArrivalAlert() {
		String stationName = "";
		synchronized (BellListCache.stationNames) {
			if (BellListCache.stationNames.size() == 0)
				return;
			// Join the stations of all triggered, enabled bells
			for (Iterator iter = BellListCache.stationNames.keySet().iterator(); iter.hasNext();) {
				String bellId = (String) iter.next();
				for (Iterator bellIter = bells.iterator(); bellIter.hasNext();) {
					Map b = (Map) bellIter.next();
					if (bellId.equals((String) b.get("ID"))
							&& b.get("enabled").toString().equals("1")) {
						String triggeredStation = (String) BellListCache.stationNames.get(bellId);
						// The separator goes in only before the second and later names, so
						// stations A and B give "A、B".
						if (stationName.length() > 0)
							stationName = (new StringBuilder(String.valueOf(stationName))).append("、").toString();
						stationName = (new StringBuilder(String.valueOf(stationName))).append(triggeredStation).toString();
						break;
					}
				}

			}

		}
		if (stationName.length() != 0 && alertDialog == null) {
			AlertDialog.Builder builder = UserApp.createDialogBuilder(this);
			builder.setTitle((new StringBuilder(String.valueOf(MyApp.getInstance().appName)))
					.append("提醒您").toString());
			builder.setMessage((new StringBuilder("您已经到了“")).append(stationName)
					.append("”，请带好行李物品下车").toString());
			builder.setPositiveButton("确认", new BellMainClearDialogListener(this));
			alertDialog = builder.create();
			alertDialog.show();
		}
	}

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.no_realtime);
		emptyRealtimeView = (LinearLayout) findViewById(R.id.have_realtime);
		addButton = (Button) findViewById(R.id.go);
		cancelAllButton = (Button) findViewById(R.id.leave);
		findViewById(R.id.left_layout).setOnClickListener(new MainCClickListener(this));
		findViewById(R.id.right_layout).setOnClickListener(new MainResetClickListener(this));
		findViewById(R.id.right_layout).setVisibility(View.GONE);
		findViewById(R.id.add).setOnClickListener(new MainBClickListener(this));
		addButton.setOnClickListener(new OpenRealtimeClickListener(this));
		cancelAllButton.setOnClickListener(new MainResetAltClickListener(this));
	}

	/**
	 * Reloads bells from the cache before sending them, so the service starts with the current
	 * list. The realtime flag comes from the "isTrue" extra and stays false when there are no
	 * extras.
	 */
	private void startBellService() {
		if (getIntent().getExtras() != null) {
			isRealtime = getIntent().getExtras().getBoolean("isTrue");
		}
		bells = BellListCache.getBellList();
		Intent serviceIntent = new Intent(this, BusBellService.class);
		serviceIntent.putExtra("op", "start");
		serviceIntent.putExtra("isTrue", isRealtime);
		serviceIntent.putExtra("bells", BellListCache.toJson());
		startService(serviceIntent);
	}

	/**
	 * Disables every bell whose ID is in stationNames, whether or not it was enabled, and empties
	 * the map even if no bell matched. Saving and refreshing happen after the lock is released,
	 * and only if a bell changed.
	 */
	protected void cancelTriggeredBells() {
		boolean changed;
		synchronized (BellListCache.stationNames) {
			if (BellListCache.stationNames.size() == 0)
				return;
			changed = false;
			for (Iterator iter = BellListCache.stationNames.keySet().iterator(); iter.hasNext();) {
				String bellId = (String) iter.next();
				for (Iterator bellIter = bells.iterator(); bellIter.hasNext();) {
					Map b = (Map) bellIter.next();
					if (bellId.equals((String) b.get("ID"))) {
						changed = true;
						b.put("enabled", "0");
						break;
					}
				}

			}

			BellListCache.stationNames.clear();
		}
		if (changed) {
			BellListCache.save();
			refreshList();
		}
	}

	/**
	 * A bell whose realtime value is "true" opens the realtime screen; any other opens the detail
	 * screen. Both receive the bell's ID.
	 */
	public void openBell(View v, int index) {
		Map bell = (Map) bells.get(index);
		Object realtime = bell.get("realtime");
		Intent intent;
		if (realtime.equals("true"))
			intent = new Intent(this, BellRealtimeActivity.class);
		else
			intent = new Intent(this, BellDetailActivity.class);
		intent.putExtra("bell_id", (String) bell.get("ID"));
		startActivity(intent);
	}

	/**
	 * With stopService false, the service keeps running after the screen closes.
	 */
	protected void exitActivity(boolean stopService) {
		if (stopService)
			stopService(new Intent(this, BusBellService.class));
		finish();
	}

	/**
	 * bell_id "0" tells BellDetailActivity to create a new bell.
	 */
	protected void addBell() {
		Intent intent = new Intent(this, BellDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bell_id", "0");
		bundle.putBoolean("isTrue", isRealtime);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Any value other than "1" turns the bell on. Saving first lets refreshList compare against
	 * the updated cache.
	 */
	protected void toggleBell(View v, int index) {
		Map bell = (Map) bells.get(index);
		if ("1".equals(bell.get("enabled")))
			bell.put("enabled", "0");
		else
			bell.put("enabled", "1");
		BellListCache.save();
		refreshList();
	}

	/**
	 * The service is stopped only when no enabled bell remains, so active alarms keep running
	 * after leaving.
	 */
	protected void exitIfEmpty() {
		if (BellListCache.countEnabled() == 0)
			exitActivity(true);
		else
			exitActivity(false);
	}

	/**
	 * The index goes to the positive button's listener; cancelling does nothing.
	 */
	protected void confirmDelete(View v, final int index) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(this);
		builder.setMessage("确定要删除此闹铃吗？");
		builder.setPositiveButton("删除", new RemoveBellDialogListener(this, index));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * The empty view shown depends on isRealtime. The right header button is shown only when there
	 * are bells.
	 */
	protected void refreshList() {
		Intent intent;
		if (bells == null || bells.size() == 0) {
			findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			if (isRealtime) {
				emptyRealtimeView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				emptyRealtimeView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			findViewById(R.id.right_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.no_data_layout).setVisibility(View.GONE);
			findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		}
		ListView listView = (ListView) findViewById(R.id.list_contents);
		listView.setDivider(null);
		// The first call only attaches the adapter. onResume has already started the service with
		// the same list, so no reload is sent.
		if (listView.getAdapter() == null) {
			listView.setAdapter(new BellMainAdapter(this, bells));
		} else {
			// Reload the service only when the bells changed since the last refresh
			if (BellListCache.isModified(lastBellState)) {
				((BellMainAdapter) listView.getAdapter()).notifyDataSetChanged();
				intent = new Intent(this, BusBellService.class);
				intent.putExtra("op", "reload");
				intent.putExtra("bells", BellListCache.toJson());
				intent.putExtra("isTrue", isRealtime);
				startService(intent);
			}
		}
		// Recorded on every call, including the first, so the next refresh compares against this
		// state.
		lastBellState = BellListCache.getLastModifiedTime();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched = true;
		// Both back actions are consumed. An up without a down seen here, such as one left over
		// from the previous screen, does not exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				backPending = true;
				return dispatched;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (backPending) {
					backPending = false;
					exitIfEmpty();
				}
				return dispatched;
			}
		}
		// Other keys, and back actions other than down and up, take the normal path.
		dispatched = super.dispatchKeyEvent(event);
		return dispatched;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bell_main);
		initViews();
		// Runs only once: after the first reset the preference is "true" and the cache is left
		// alone.
		if ("false".equals(UserApp.getApp().getPref("isClearBusBellListData", "false"))) {
			BellListCache.reset();
			UserApp.getApp().putPref("isClearBusBellListData", "true");
		}
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume. Unregistering a receiver that is not registered
		// throws, so the two must stay matched.
		unregisterReceiver(checkReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The service start and list refresh come first, so bells is loaded before the scheduled
		// check runs.
		startBellService();
		refreshList();
		scheduleCheck();
		IntentFilter filter = new IntentFilter("com.evravik.autotraffic.bus.busbell.CHECK_BELL_ACTION");
		registerReceiver(checkReceiver, filter);
		super.onResume();
	}
}
