/*
 * Removes the app-wide sensor listener when the screen turns off and registers it again when the
 * screen turns on. It uses the manager and listener stored on MyApp.
 */
package com.evravik.autotraffic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class ScreenStateReceiver extends BroadcastReceiver {
	final BasicService service;

	ScreenStateReceiver(BasicService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			// Both the manager and the listener must be set. If MyApp has not created them, the
			// broadcast has no effect.
			if ((MyApp.getInstance().sensorManager != null) && (MyApp.getInstance().sensorListener != null)) {
				UserApp.logDebug("取消重力感应监听器");
				MyApp.getInstance().sensorManager.unregisterListener(MyApp.getInstance().sensorListener);
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			if ((MyApp.getInstance().sensorManager != null) && (MyApp.getInstance().sensorListener != null)) {
				UserApp.logDebug("注册重力感应监听器");
				SensorManager sensorManager = MyApp.getInstance().sensorManager;
				SensorEventListener sensorListener = MyApp.getInstance().sensorListener;
				Sensor sensor = MyApp.getInstance().sensorManager.getDefaultSensor(1);
				// Registration must be repeated after each screen-on, because the screen-off
				// branch removed the listener.
				sensorManager.registerListener(sensorListener, sensor, 3);
			}
		}
	}
}
