/*
 * Accelerometer listener for BusLineResultActivity: a strong reading vibrates the device and posts
 * message 1002 to the controller's handler.
 */
package com.evravik.autotraffic.bus.busline;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeListener implements SensorEventListener {

    final BusLineResultActivity activity;

    ShakeListener(BusLineResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Any axis above 17 m/s² in magnitude triggers, e.g. values (3, 18, 9) pass on y; each
        // such event sends another message, so one long shake can send several.
        if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
            // 震动400毫秒
            this.activity.vibrator.vibrate(400);

            Message msg = new Message();

            msg.what = 1002;
            activity.presenter.handler.sendMessage(msg);
        }
    }
}
