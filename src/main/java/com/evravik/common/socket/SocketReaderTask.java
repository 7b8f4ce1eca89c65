/*
 * Reads one line from the push server in each task run, connecting first when it has no reader.
 * Without a reader, it waits out the retry delay, grows the delay, opens and publishes a new
 * socket, sends the user id line and broadcasts the connected state, then reads. onPostExecute
 * passes the line on. Null starts a reconnecting task; a real line is broadcast and may be shown
 * as a notification, and then a new task reads the next line with the same reader.
 */
package com.evravik.common.socket;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkTypeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class SocketReaderTask extends BackgroundTask {
	final NtPushService service2;

	public SocketReaderTask(NtPushService context, NtPushService context2) {
		super(context);
		this.service2 = context;
	}

	private BufferedReader reader;

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast holds because startReader passes a BufferedReader[] as the whole varargs array;
		// separate arguments would arrive as Object[] and fail the cast.
		return connectAndRead((BufferedReader[]) objects);
	}

	protected String connectAndRead(BufferedReader... param) {
		String cmd = null;
		
		try{
			if (param[0]!=null)
				reader = param[0];
			else {
				service2.sendBroadcastMessage("cmd", "isClosed");
				// The delay is in seconds. The first connect has 0 and skips the sleep, and an
				// interrupt from cancel(true) ends the task with null.
				if (NtPushService.retryDelay > 0)
					try {
						UserApp.logDebug("cn.netted.NtPushService sleeping for "
								+ NtPushService.retryDelay + " seconds");
						NtPushService.sleep(NtPushService.retryDelay * 1000);
					} catch (InterruptedException e) {
						return cmd;
					}
				if (service2.state == ServiceState.DESTRUCTING)
					return cmd;
				// Grown before connecting so that repeated failures back off: 2 seconds, then 3,
				// then 4 or 5, and so on.
				service2.increaseRetryDelay();
				if (NtPushService.socket != null) {
					try {
						NtPushService.socket.close();
					} catch (IOException e) {
						UserApp.logError("cn.netted.NtPushService error closing socket "
								+ e);
					}
				}
				Socket socket_ = null;
				try {
					UserApp.logDebug("cn.netted.NtPushService connecting to push server at "
							+ NtPushService.pushServer + ":" + service2.pushPort);
					// Recorded before connecting, so a later, different network name makes
					// onNetworkChanged close this socket.
					NtPushService.lastNetwork = NetworkTypeUtils.getNetworkTypeName(service2);
					InetSocketAddress socketAddress = new InetSocketAddress(
							NtPushService.pushServer, service2.pushPort);
					socket_ = new Socket();
					socket_.setKeepAlive(true);
					if (NtPushService.sleepSemaphore == null)
						socket_.connect(socketAddress, 5 * 1000);
					else
						socket_.connect(socketAddress, 1000);
				} catch (UnknownHostException e) {
					UserApp.logError("cn.netted.NtPushService unknown host " + e);
					return cmd;
				} catch (IOException e) {
					UserApp.logError("cn.netted.NtPushService could not connect to push server "
							+ e);
					return cmd;
				}
				// Shares the lock with onDestroy, so the socket is published only if the service
				// is not being destroyed at that moment.
				synchronized (service2) {
					if (service2.state == ServiceState.DESTRUCTING)
						return cmd;
					NtPushService.socket = socket_;
				}
				try {
					reader = new BufferedReader(
							new InputStreamReader(NtPushService.socket.getInputStream(),
									"UTF-8"), 8192);
				} catch (UnsupportedEncodingException e) {
					UserApp.logError("cn.netted.NtPushService unsupported encoding"
							+ e);
					return cmd;
				} catch (IOException e) {
					UserApp.logError("cn.netted.NtPushService could not construct reader"
							+ e);
					return cmd;
				}
				if (service2.state == ServiceState.DESTRUCTING)
					return cmd;
	            // The first line sent on a new connection is notifyUid.
	            NtPushService.sendLine(service2.notifyUid);
				service2.sendBroadcastMessage("cmd", "isConnected");
			} 
				
			if (service2.state != ServiceState.DESTRUCTING) {
				// Clearing the delay here means that a reconnect after a working session starts
				// without waiting.
				NtPushService.resetRetryDelay();
				try {
					// Blocks until a line arrives. End of stream gives null, and a closed socket
					// gives an IOException; both lead to a reconnect.
					cmd = reader.readLine();
				} catch (IOException e) {
					UserApp.logDebug("cn.netted.NtPushService Network disconnect; will reconnect to the push service shortly.");
				}
			}
		} catch (Throwable e) {
			UserApp.logError("cn.netted.NtPushService unknown error " + e);
			e.printStackTrace();
		}
		return cmd;
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverMessage((String) result);
	}

	protected void deliverMessage(String msgText) {
		if (service2.state != ServiceState.DESTRUCTING) {
			if (msgText == null) {
				service2.startReader(null);
			} else {
				service2.sendBroadcastMessage("msg", msgText);
				if (service2.options.contains("[SHOW_NOTIFY]") && service2.notifyUid != null)
					service2.showNotification(service2.notifyTitle, service2.notifyTitle, msgText, true, true);
				service2.startReader(reader);
			}
		}
	}
}
