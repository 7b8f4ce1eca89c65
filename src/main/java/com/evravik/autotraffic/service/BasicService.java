/*
 * Runs in the background to keep the current position and address up to date and to refresh a
 * login token every hour. onCreate creates a LocationClient, stores it on MyApp and hands its
 * setup to LocationThread. That thread's LocationReceiver stores each fix and may call
 * reverseGeocode, whose GeocodeListener stores the address. A Timer posts message 20 to handler,
 * and BasicServiceHandler refreshes the token on the handler's thread. A screen receiver turns the
 * app's sensor listener on and off, and onDestroy undoes all three.
 */
package com.evravik.autotraffic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务
 */
public class BasicService extends Service {
	/**
	 * Set in startLocation before LocationThread starts, because that thread reads it. onDestroy
	 * stops it and sets it back to null.
	 */
	protected LocationClient locationClient;
	MKSearch geoSearch; // 编码
	/**
	 * Same value as the literal 20 that LocationTimerTask sends and BasicServiceHandler checks.
	 */
	public final int locateMessage = 20; // 定位消息
	Timer timer = null; // 定时器
	TimerTask timerTask; // 定时器任务
	/**
	 * Created while the service object is constructed, which Android does on the main thread, so
	 * messages from the Timer thread are handled on the main thread.
	 */
	Handler handler = new BasicServiceHandler(this);
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this); // 接收屏幕开关状态的广播接收器
	 
	/**
	 * 开启计时器
	 */
	private void startTimer() {
		timerTask = new LocationTimerTask(this);
		timer = new Timer();
		// Delay 0 runs the task at once. The period is 3600000 ms, which is 60 × 60 × 1000, so it
		// runs once an hour after that.
		timer.schedule(timerTask, 0, 3600000);
	}

	/**
	 * 开启线程进行定位
	 */
	private void startLocation() {
		// The client is created and published before the thread starts, since LocationThread.run
		// configures service.locationClient.
		locationClient = new LocationClient(MyApp.getInstance());
		MyApp.getInstance().setLocationClient(locationClient);
		new LocationThread(this).start();
	}

	/**
	 * 停止计时器
	 */
	protected void stopTimer() {
		if (timer != null) {
			// cancel drops any scheduled runs. A cancelled Timer cannot schedule again, so the
			// field is nulled and a later startTimer builds a new one.
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
	}

	/**
	 * 反向编码
	 */
	public void reverseGeocode(GeoPoint pt) {
		// Each call builds a new MKSearch and listener. The address comes back later, in
		// GeocodeListener.onGetAddrResult.
		geoSearch = new MKSearch();
		geoSearch.init(MyApp.getInstance().mapManager, new GeocodeListener(this));
		geoSearch.reverseGeocode(pt); // 发起反向地理编码请求
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyApp.logDebug2("启动定位服务");
		startLocation();
		startTimer();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// The filter holds only the two screen actions, so ScreenStateReceiver sees nothing else.
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
		// Besides stopping the client, the reference held by MyApp is cleared too.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
			MyApp.getInstance().setLocationClient(null);
		}
		stopTimer();
	}
}
