/*
 * Android service holding one line-based TCP connection to a push server. onStart reads the
 * server, port, user id and options from the start intent, then starts a heartbeat timer and the
 * first SocketReaderTask, which chains one task per line read. The socket, retryDelay and
 * lastNetwork are static and shared by the tasks, receivers and timer. Received lines go out as
 * broadcasts, outgoing text arrives as a broadcast, and a network-change command closes the socket
 * to force a reconnect. onDestroy sets DESTRUCTING, which the tasks check before reconnecting.
 */
package com.evravik.common.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.evravik.core.user.UserApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NtPushService extends Service {

	static String pushServer = "";
	int pushPort;
	private String notifyPkg;
	private String notifyCls;
	String notifyUid;
    String notifyTitle;
    String options;
	private boolean started = false;
	ServiceState state = ServiceState.STOPPED;

	private static final BlockingQueue queue = new LinkedBlockingQueue(10);
	private static final ThreadFactory factory = new NamedThreadFactory();
	/**
	 * Five core threads. More threads start only when the 10-slot queue is full, and once 128
	 * threads are busy and the queue is full, a new task is rejected with
	 * RejectedExecutionException.
	 */
	final static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128,
			1, TimeUnit.SECONDS, queue, factory);

	static final ResultHandler handler = new ResultHandler();
	static Socket socket;
	static String lastNetwork;
	/**
	 * Seconds to wait before the next connect attempt; 0 means connect at once.
	 */
	static int retryDelay;

	/* When set, sleep() waits on this semaphore instead of sleeping the thread. */
	static Semaphore sleepSemaphore = null;

	static void resetRetryDelay() {
		retryDelay = 0;
	}

	/**
	 * With a semaphore set, waits until millis permits have been released, taking 100 at a time so
	 * that small releases are used as they come: 250 takes 100, then 100, then 50.
	 */
	static void sleep(int millis) throws InterruptedException {
		UserApp.logDebug("cn.netted.NtPushService Sleeping " + millis +"");
		Semaphore semaphore = sleepSemaphore;
		if (semaphore != null) {
			int n = millis;
			while (n > 100) {
				semaphore.acquire(100);
				n -= 100;
			}
			semaphore.acquire(n);
		} else {
			Thread.sleep(millis);
		}
	}

	private SocketReaderTask readerTask;

	/**
	 * A new task for each read, since each one wraps a FutureTask that runs once; readerTask keeps
	 * only the latest, for onDestroy to cancel.
	 */
	void startReader(BufferedReader reader) {
		if (state != ServiceState.DESTRUCTING) {
			readerTask = new SocketReaderTask(this, this);
			readerTask.execute(new BufferedReader[] { reader });
		}
	}

	static void onNetworkChanged(String network) {
		// Nothing happens before the first connection records lastNetwork. Closing the socket
		// makes the blocked read fail, and with the delay reset, the reconnect starts at once.
		if (lastNetwork != null && !lastNetwork.equals(network)) {
			resetRetryDelay();
			UserApp.logDebug("cn.netted.NtPushService Network Changed!");

			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					UserApp.logError("cn.netted.NtPushService error closing socket "
							+ e);
				}
			}
		}
	}

	static boolean sendLine(String text) {
		boolean result = false;

		if (socket != null) {
			try {
				// Builds a new writer on each call over the shared socket stream; returns false
				// when there is no socket or the write fails.
				BufferedWriter bfWriter = new BufferedWriter(
						new OutputStreamWriter(socket.getOutputStream(),
								"UTF-8"), 8192);
				bfWriter.write(text + "\n");
				bfWriter.flush();
				result = true;
			} catch (UnsupportedEncodingException e) {
				UserApp.logDebug("cn.netted.NtPushService unsupported encoding " + e);
			} catch (IOException e) {
				UserApp.logDebug("cn.netted.NtPushService could not construct writer "
						+ e);
			} catch (Throwable e) {
				UserApp.logDebug("cn.netted.NtPushService unknown error " + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	final void increaseRetryDelay() {
		// The compound assignment truncates to int. From 0 the product stays 0 and is raised to 2;
		// next, 2 times 1.5 to 2 gives 3; then 4 or 5; the value is capped at 120 seconds.
		retryDelay *= 1.5 + Math.random() / 2;
		retryDelay = Math.max(2, retryDelay);
		retryDelay = Math.min(retryDelay, 2 * 60);
	}

	final void sendHeartbeat() {
		// Runs on the timer thread and writes "{}" as the heartbeat line.
		if (socket != null && socket.isConnected()) {
            sendLine("{}");
		}
	}

	private PowerManager.WakeLock wakeLock = null;
	private NotificationManager notificationManager;

	private void acquireWakeLock() {
		// A partial wake lock keeps the CPU running with the screen off; it is taken at most once.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ctbusbell");
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	protected void sendBroadcastMessage(String msgType, String msgText) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.NETTED_PUSHSERVICE_RECEIVER");
		// Limited to this app's package. msgType is "cmd" for the isClosed and isConnected states,
		// and "msg" for received lines.
		intent.setPackage(getPackageName());
		intent.putExtra("msgType", msgType);
		intent.putExtra("msg", msgText);
		this.sendBroadcast(intent);
	}

	@SuppressWarnings("deprecation")
	public void showNotification(String tickerText, String contentTitle,
			String contentText,boolean isVibrate,boolean isSound) {
		if(this.notificationManager == null)
			this.notificationManager = (NotificationManager ) this.getSystemService(NOTIFICATION_SERVICE);	
		Notification notification = new Notification(0, tickerText, System.currentTimeMillis());
		if (isVibrate && isSound) {
			notification.defaults = Notification.DEFAULT_ALL;//拥有振动与声音
		} else if (isSound) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;//只有声音
		} else if (isVibrate) {
			notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;//只有振动
		} else {
			notification.defaults = Notification.DEFAULT_LIGHTS;//都不是
		}
			Intent openIntent = new Intent();
			openIntent.setClassName(notifyPkg, notifyCls);
			openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			notification.setLatestEventInfo(this, contentTitle, contentText, PendingIntent.getActivity(getApplicationContext(), 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));	
		
		
		// The fixed id makes each notification replace the previous one.
		this.notificationManager.notify(1001, notification);
		
	}
	
	private MessageReceiver messageReceiver;
	private CommandReceiver commandReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding always throws, so the service is driven only by start intents.
		throw new IllegalArgumentException(
				"You cannot bind directly to the NtPushService. Use NtPushService.subscribe instead.");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.NETTED_PUSHSERVICE_SENDER");
		// Outgoing text arrives on the sender action, and network names arrive on the command
		// action.
		registerOwnReceiver(messageReceiver, filter);
		commandReceiver = new CommandReceiver(this);
		filter = new IntentFilter();
		filter.addAction("android.intent.action.NETTED_COMMAND_SENDER");
		registerOwnReceiver(commandReceiver, filter);
	}

	/* Only this app's own broadcasts reach the receiver (Android 13 on). */
	private void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		releaseWakeLock();
		unregisterReceiver(messageReceiver);
		unregisterReceiver(commandReceiver);
		super.onDestroy();
		// When aborting, only the state is reset; otherwise the reader, the timer and the socket
		// are shut down.
		if (state == ServiceState.ABORTING) {
			state = ServiceState.STOPPED;
		} else {
			// cancel(true) interrupts a task that is sleeping before a reconnect, and a cancelled
			// task skips onPostExecute, so no reconnect follows.
			if (readerTask != null)
				readerTask.cancel(true);

			if (keepAliveTimer != null)
				keepAliveTimer.cancel();

			Socket socket_ = null;

			// Paired with the lock in SocketReaderTask: a new socket is either published before
			// DESTRUCTING is set, and then closed here, or it is not published at all.
			synchronized (this) {
				state = ServiceState.DESTRUCTING;
				socket_ = socket;
				socket = null;
			}
			if (socket_ != null)
				try {
					socket_.close();
				} catch (IOException e) {
				}
		}
	}

	private Timer keepAliveTimer = null;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// started is set before the extras are checked, so only the first start intent configures
		// the service and later ones are ignored.
		if (!started) {
			started = true;
			if (intent != null) {
				Bundle extra = intent.getExtras();
				if (extra != null) {
					pushServer = extra.getString("pushServer");
					pushPort = extra.getInt("pushPort");
					notifyPkg = extra.getString("notifyPkg");
					
					notifyCls = extra.getString("notifyCls");
					
					notifyUid = extra.getString("notifyUid");
					notifyTitle = extra.getString("notifyTitle");
					options = extra.getString("options");
					// Defaulting to empty keeps the contains checks here and in SocketReaderTask
					// from throwing on null.
					if (options==null) options="";
					state = ServiceState.RUNNING;
					// A daemon timer; heartbeats start after 2 minutes and repeat every 2 minutes.
					keepAliveTimer = new Timer("com.netted.NtPushService.keepAliveTimer", true);
					/*
					 * Send a heartbeat line every 2 minutes.
					 */
					keepAliveTimer.schedule(new KeepAliveTask(this), 120 * 1000,120 * 1000);
					resetRetryDelay();
					startReader((BufferedReader)null);
					try{
						// options holds bracketed flags; [NO_WAKELOCK] skips the wake lock, and a
						// failure to take it leaves wakeLock null.
						if (!options.contains("[NO_WAKELOCK]"))
							acquireWakeLock();
					}catch (Throwable e){
						wakeLock = null;
					}	
				}
			}
		}
	}

}
