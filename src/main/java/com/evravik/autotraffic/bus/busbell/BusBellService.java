/*
 * Background service that watches the user's bus bells and posts notification 1001 as a bell's
 * stop comes near. Intents with op start or reload parse the bells JSON into the shared bells list
 * and count the enabled ones. They also take or drop a partial wake lock and start a
 * BusBellTimerTask scheduled every 20 seconds. checkEnabledBells runs distance checks through
 * onLocationUpdate for ordinary bells, and sends realtime line queries for bells set to up.
 * checkStationNumbers compares bus stop numbers with a bell's chosen stop. Both paths broadcast
 * CHECK_BELL_ACTION with the ids of the bells that fired.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BusBellService extends Service
{
	private NotificationManager notificationManager;

	/**
	 * Every access in this class locks on the list itself, because loadBells clears and refills it
	 * while the distance and station checks may be iterating it.
	 */
	private List bells = new ArrayList();

	/**
	 * The isTrue extra of the last handled intent, copied into the notification's intent so
	 * BellMainActivity gets it back.
	 */
	boolean isTrueFlag = false;

	/**
	 * Comma-separated IDs of the bells that fired in checkStationNumbers; reset at the start of
	 * each call.
	 */
	private String bellIds = "";

	/**
	 * Number of bells whose enabled value is "1", recounted on each loadBells; zero cancels the
	 * notification and releases the wake lock.
	 */
	public int enabledCount = 0;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		// At creation the bell list is empty and enabledCount is zero, so this only logs and
		// reaches cancelNotification, which tolerates the still-null notificationManager.
		onLocationUpdate(MyApp.getInstance().getLastLocation());

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		super.onCreate();
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId)
	{
		MyApp.logDebug2("bell onStart");
		
		handleIntent(intent);

		super.onStart(intent, startId);
	}

	private void handleIntent(Intent intent)
	{
		// Intents without extras, including a null one, are ignored and leave the current bells
		// running.
		if (intent == null || intent.getExtras() == null)
		{
			return;
		}

		String action = intent.getExtras().getString("op");
		String bells = intent.getExtras().getString("bells");

		// Read before the op test, so every intent with extras updates the flag even when op is
		// neither start nor reload.
		this.isTrueFlag = intent.getExtras().getBoolean("isTrue");

		// start and reload both reparse the whole list; the early return only skips the reload
		// test.
		if ("start".equals(action))
		{
			loadBells(bells); // 加载本地提醒

			return;
		}

		if ("reload".equals(action))
		{
			loadBells(bells); // 加载本地提醒
		}
	}

	@SuppressWarnings("unchecked")
	private void loadBells(String bells_str)
	{
		// Clears any shown alert first, so after a reload no notification appears until the next
		// check posts one.
		cancelNotification();

		// 解析要提醒的站点数据

		Map map = (Map) DataUtils.parseJsonToMap(bells_str);

		List list = (List) map.get("bell_list");

		this.enabledCount = 0;

		synchronized (this.bells)
		{
			this.bells.clear();

			for (Iterator i = list.iterator(); i.hasNext();)
			{
				Map item = (Map) i.next();
				Map bell = new HashMap();

				bell.putAll(item);

				this.bells.add(bell);

				if ("1".equals(item.get("enabled")))
				{
					this.enabledCount++;
				}
			}
		}

		// With no enabled bells there is nothing to watch, so the CPU may sleep; otherwise a
		// partial wake lock keeps the CPU running with the screen off.
		if (this.enabledCount == 0)
		{
			cancelNotification();

			releaseWakeLock();
		}
		else
		{
			acquireWakeLock();
		}

		// The timer is created once and kept across reloads; delay 0 and period 20000 ms run the
		// task at once, then every 20 seconds.
		if (timer == null)
		{
			timerTask = new BusBellTimerTask(this);

			timer = new Timer();

			timer.schedule(timerTask, 0, 20000);
		}
	}

	private void cancelNotification()
	{
		if (this.notificationManager != null)
		{
			// 1001 is the id showNotification posts, so this removes only the bell notification.
			this.notificationManager.cancel(1001);
		}
	}

	private PowerManager.WakeLock wakeLock = null;

	private void acquireWakeLock()
	{
		// The null test keeps repeated calls to a single held lock, and releaseWakeLock nulls the
		// field so the next acquire makes a new one.
		if (this.wakeLock == null)
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

			this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ctbusbell");

			this.wakeLock.acquire();
		}
	}

	private void releaseWakeLock()
	{
		if (this.wakeLock != null)
		{
			this.wakeLock.release();

			this.wakeLock = null;
		}
	}

	Handler handler = new BusBellHandler(this);

	/**
	 * Set by checkStationNumbers; onLocationUpdate uses locals of the same names instead.
	 */
	boolean vibrateFlag = false;
	boolean ringFlag = false;

	/**
	 * flagNum 2 is the arrival alert. Sound and vibration follow the two flags, and the
	 * notification is made ongoing and insistent, so its sound repeats until it is opened or
	 * cancelled. Any other flagNum is a quiet status update with lights only.
	 */
	public void showNotification(int flagNum, String ticker, String contentTitle, String contentText, boolean vibrate, boolean ring)
	{
		Notification notification = new Notification(R.drawable.client, ticker, System.currentTimeMillis());

		if (flagNum == 2)
		{
			if (vibrate && ring)
			{
				notification.defaults = Notification.DEFAULT_ALL;
			}
			else if (ring)
			{
				// The DEFAULT_* values are separate bits, so adding them gives the same result as
				// OR-ing them.
				notification.defaults = Notification.DEFAULT_SOUND + Notification.DEFAULT_LIGHTS;
			}
			else if (vibrate)
			{
				notification.defaults = Notification.DEFAULT_VIBRATE + Notification.DEFAULT_LIGHTS;
			}
			else
			{
				notification.defaults = Notification.DEFAULT_LIGHTS;
			}

			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_INSISTENT;
		}
		else
		{
			notification.defaults = Notification.DEFAULT_LIGHTS;
		}
		
		// 设置通知的相关信息
		Intent intent = new Intent(this, BellMainActivity.class);
		
		Bundle bundle = new Bundle();
		
		bundle.putBoolean("isTrue", this.isTrueFlag);
		intent.putExtras(bundle);

		// CLEAR_TOP brings an existing BellMainActivity forward by removing activities above it.
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent, so the latest
		// isTrue value is delivered.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		notification.setLatestEventInfo(this, contentTitle, contentText, pendingIntent);
		// 发出通知
		notificationManager.notify(1001, notification);
	}

	// 位置更新时
	protected void onLocationUpdate(BDLocation location) {

		if(location != null)
			MyApp.logDebug2("busbell location up，当前坐标：" + location.getLatitude() + "," + location.getLongitude());

		// 9999999 acts as infinity: any real distance is smaller, so the first bell in range sets
		// minDist.
		double minDist = 9999999;

		String nearest = "";
		
		// Comma-separated IDs of every bell within its alarm distance in this pass, sent in the
		// broadcast.
		String nearestBellId = "";

		// These locals shadow the fields; each becomes true if any in-range bell asks for
		// vibration or ring.
		boolean vibrateFlag = false;
		boolean ringFlag = false;

		synchronized (this.bells)
		{
			double minDist2 = 9999999;

			String nearest2 = "";

			for (Iterator i = this.bells.iterator(); i.hasNext();)
			{
				Map bell = (Map) i.next();

				if (!"1".equals(bell.get("enabled")))
				{
					continue;
				}

				// Realtime bells in up mode are handled by the station-number path, not by
				// distance.
				if ("true".equals(bell.get("realtime")) && "up".equals(bell.get("remind")))
				{
					continue;
				}

				// Without a location no bell is measured, so nearest stays empty and only the
				// status notification can appear.
				if (location != null)
				{
					// Coordinates are scaled by 1e6 to integers for GeoPoint, and the cast
					// truncates: 31.2345678 becomes 31234567. The bell's x is taken as latitude
					// and y as longitude.
					int latitude = (int) (location.getLatitude() * 1e6);
					int longitude = (int) (location.getLongitude() * 1e6);

					int toLat = (int) (Double.parseDouble((String) bell.get("x")) * 1e6);
					int toLng = (int) (Double.parseDouble((String) bell.get("y")) * 1e6);

					GeoPoint to = new GeoPoint(toLat, toLng);
					GeoPoint from = new GeoPoint(latitude, longitude);

					// 计算两点距离
					double dist = DistanceUtil.getDistance(from, to);

					double alarmDist = DataUtils.toDouble(bell.get("alarm_dist"));

					this.lastDistance = dist;

					// A bell fires when dist is at or below its radius: with alarm_dist 500, a
					// distance of 500 fires and 501 does not.
					if ((dist + 0) <= alarmDist) // 小于阀值
					{
						// The current closest station is put first and others are appended.
						// Example: stations A at 300, B at 500 and C at 100 give "A", then "A B",
						// then "C A B".
						if (dist < minDist)
						{
							if (nearest.length() > 0)
							{
								nearest = bell.get("station") + " " + nearest;
							}
							else
							{
								nearest += bell.get("station");
							}

							minDist = dist;
						}
						else
						{
							if (nearest.length() > 0)
							{
								nearest = nearest + " " + bell.get("station");
							}
							else
							{
								nearest += bell.get("station");
							}
						}

						if ("1".equals(bell.get("vibrate")))
						{
							vibrateFlag = true;
						}

						if ("1".equals(bell.get("ring")))
						{
							ringFlag = true;
						}
						
						// 加入即将到达的站点id
						if(nearestBellId.length() > 0)
						{
							nearestBellId += ",";
						}
						
						nearestBellId += (String) bell.get("ID");
					}

					String message = "";

					// Distances of 1000 or more are passed in thousands; shorter ones are cut down
					// to the ten below, so 347.9 becomes 347, then 34, then 340.
					if (dist >= 1000)
					{
						message = String.format("", (String) bell.get("station"), dist / 1000.0);
					}
					else
					{
						message = String.format("", (String) bell.get("station"), (int) dist / 10 * 10);
					}

					if (dist < minDist2)
					{
						if (nearest2.length() > 0)
						{
							nearest2 = message + " " + nearest2;

							minDist2 = dist;
						}
						else
						{
							nearest2 += message;

							minDist2 = dist;
						}
					}
					else
					{
						if (nearest2.length() > 0)
						{
							nearest2 += " ";
						}

						nearest2 += message;
					}
				}
			}

			if (nearest2.length() > 0)
				nearest2 = "" + nearest2;

			// With a bell in range, the arrival notification (flagNum 2) is posted and the IDs are
			// broadcast; otherwise only the status notification carrying nearest2 is shown.
			if (this.enabledCount == 0)
			{
				this.cancelNotification();
			}
			else
			{
				if (nearest.length() == 0)
				{
					showSimpleNotification(String.format("%d个公交闹铃运行中", this.enabledCount), String.format("%d个公交闹铃运行中", this.enabledCount)
							, nearest2);
				}
				else
				{
					showNotification(2, String.format("%d个公交闹铃运行中", this.enabledCount), String.format("%d个公交闹铃运行中", this.enabledCount), nearest2
							, vibrateFlag, ringFlag);
					
					Intent intent = new Intent("com.evravik.autotraffic.bus.busbell.CHECK_BELL_ACTION");
					
					intent.putExtra("bellIds", nearestBellId);
					
					sendBroadcast(intent);
					
				}
			}
		}
	}

	protected void queryBusLine(String city, String name, String dir)
	{

		// Sends the city, line name and direction to busLineInfoByNameService; the response is
		// handed to BusRealTimeCallback.
		BusRealTimeCallback callback = new BusRealTimeCallback(this, this, false);

		ApiRequest req = new ApiRequest(UserApp.getApp().getServerUrl(), "busLineInfoByNameService"
				, UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);

		req.addParam("city", city);
		req.addParam("busName", name);
		req.addParam("dir", dir);

		ApiClient.execute(req, callback);

	}

	@Override
	public void onDestroy()
	{
		// Stops everything the service started: the wake lock, the notification, the timer and
		// GPS.
		this.releaseWakeLock();

		this.cancelNotification();

		stopTimer();

		MyApp.getInstance().setGpsEnabled(false);

		super.onDestroy();
	}

	protected Timer timer;

	protected TimerTask timerTask;

	/**
	 * Rebuilt on each checkEnabledBells call; checkStationNumbers reads it without taking the
	 * bells lock.
	 */
	private List enabledBells = new ArrayList();

	@SuppressWarnings("unchecked")
	protected void checkEnabledBells()
	{

		this.enabledBells.clear();

		synchronized (bells)
		{
			for (Iterator i = this.bells.iterator(); i.hasNext();)
			{
				Map bell = (Map) i.next();

				if ("1".equals(bell.get("enabled")))
				{
					this.enabledBells.add(bell);

					// Up bells query realtime data only inside their remind_start to remind_end
					// window, and only when both line and lineUpDown are present. Every other
					// enabled bell turns GPS on and runs a distance check, once per such bell, and
					// each run measures all bells. The nested synchronized block in
					// onLocationUpdate does not block because the lock is re-entrant.
					if ("up".equals(bell.get("remind")))
					{
						if (this.isInTimeRange(bell.get("remind_start").toString(), bell.get("remind_end").toString()))
						{
							if (bell.get("line") != null && bell.get("lineUpDown") != null)
							{
								this.queryBusLine(UserApp.getApp().getCityCode(), bell.get("line").toString(), bell.get("lineUpDown").toString());
							}
						}
					}
					else
					{
						MyApp.getInstance().setGpsEnabled(true);

						this.onLocationUpdate(MyApp.getInstance().getLastLocation());
					}
				}
			}
		}

		if (this.enabledCount == 0)
		{
			cancelNotification();
		}
	}

	/**
	 * stationNums holds maps whose stnum is the stop number of a bus on the line. For each enabled
	 * bell, a bus exactly at its stationItem fires the arrival alert and broadcast, then ends the
	 * method. Otherwise the nearest bus before that stop is found and a countdown line is added to
	 * a quiet status notification. Any parse error is printed and dropped.
	 */
	public void checkStationNumbers(List stationNums)
	{
		try
		{
			String nearest = "";
			this.bellIds = "";
			List list_stnum = new ArrayList();// 当前线路上所有车的站点序号
			list_stnum.clear();
			int minStation = 0;

			// An empty list leaves the previous notification unchanged.
			if (stationNums.size() > 0)
			{
				for (Iterator iterator = this.enabledBells.iterator(); iterator.hasNext();)
				{
					Map map = (Map) iterator.next();

					// Reset for each bell, so only the bell that fires decides vibration and ring.
					this.vibrateFlag = false;

					this.ringFlag = false;

					/* 站序比较规则：即只有一辆车的站序等于选择站时才发出提醒！ */

					minStation = Integer.parseInt(map.get("stationItem").toString());// 选择的站序：提醒值
					for (int i = 0; i < stationNums.size(); i++)
					{
						Map stnum = (Map) stationNums.get(i);
						int stnumInt = Integer.parseInt(stnum.get("stnum").toString());// 当前车所处站序
						if (minStation == stnumInt)
						{
							if ("1".equals(map.get("vibrate")))
							{
								this.vibrateFlag = true;
							}

							if ("1".equals(map.get("ring")))
							{
								this.ringFlag = true;
							}

							if (this.bellIds.length() >0)
							{
								bellIds += ",";
							}
							
							
							bellIds += (String) map.get("ID");
							
							this.showNotification(2, String.format("%d个公交闹铃运行中", this.enabledCount), String.format("%d个公交闹铃运行中", this.enabledCount), "", this.vibrateFlag, this.ringFlag);
							
							Intent intent = new Intent("com.evravik.autotraffic.bus.busbell.CHECK_BELL_ACTION");
							
							intent.putExtra("bellIds", this.bellIds);
							
							sendBroadcast(intent);
							
							// Returning here skips the remaining bells, so at most one bell fires
							// per call and bellIds holds a single ID.
							return;
						}
						else
						{
							// The list is kept across bells, but earlier bells add the same bus
							// stops again, so the duplicates do not change the search below.
							list_stnum.add(stnumInt);
						}
					}

					int busStn = -1;// 选择站之前最近一辆车的站序，-1 表示没有

					Collections.sort(list_stnum); // 先做从小到大的排序

					// 找到比选择站小的最大站序
					for (int j = list_stnum.size() - 1; j >= 0; j--)
					{
						if (minStation > (Integer) list_stnum.get(j))
						{
							busStn = (Integer) list_stnum.get(j);
							break;
						}
					}

					if (busStn != -1)
					{
						nearest = nearest + "" + map.get("station") + "" + (minStation - busStn) + "";
					}
					else
					{
						nearest = nearest + "暂无公交往这方向驾驶,请稍后 ";
					}

					// 加入新的提醒站点信息
					this.showNotification(1, String.format("%d个公交闹铃运行中", this.enabledCount), String.format("%d个公交闹铃运行中", this.enabledCount), nearest, false, false);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Starts at the same large value; onLocationUpdate overwrites it with each measured distance,
	 * so it holds the last bell measured, not the nearest.
	 */
	double lastDistance = 9999999;

	/**
	 * Compares the current HH:mm against both bounds, inclusive. A window crossing midnight, such
	 * as 22:00 to 06:00, never matches because begin exceeds end.
	 */
	public boolean isInTimeRange(String startTime, String endTime)
	{
		Calendar c = Calendar.getInstance(Locale.CHINA);

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);

		c.setTime(c.getTime());

		String yyyyMMddHHmmss = formatter.format(c.getTime());

		int begin = parseTimeToSeconds(startTime);

		int end = parseTimeToSeconds(endTime);

		int now = parseTimeToSeconds(yyyyMMddHHmmss);

		return now >= begin && now <= end;
	}

	/**
	 * t must contain a colon. Example: "08:30" gives 8*3600 + 30 = 28830. Minutes stay below 60,
	 * so times still order correctly within a day, which is all isInTimeRange needs.
	 */
	public int parseTimeToSeconds(String t)
	{
		String[] p = t.split(":");

		int seconds = Integer.parseInt(p[0]) * 60 * 60;

		seconds += Integer.parseInt(p[1]);

		return seconds;
	}

	protected void stopTimer()
	{
		// Cancelling the timer discards its scheduled task; nulling both fields lets a later
		// loadBells create a fresh timer.
		if (this.timer != null)
		{
			this.timer.cancel();

			this.timer = null;
		}

		if (this.timerTask != null)
		{
			this.timerTask = null;
		}
	}

	/**
	 * Posts a quiet status update (flagNum 1) with no sound or vibration.
	 */
	public void showSimpleNotification(String ticker, String contentTitle, String contentText)
	{
		this.showNotification(1, ticker, contentTitle, contentText, false, false);
	}

}
