/*
 * Listens to the default light sensor and keeps the latest reading in a volatile field, so any
 * thread can read getLux. start does nothing while already started, and stop unregisters the
 * listener and allows start again.
 */
package com.torderix.metro.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 光线传感器：start 后记录最近一次的光照强度，尚无读数时 getLux 为 -1
 */
public class LightSensorManager implements SensorEventListener {
    private SensorManager mSensorManager;
    /**
     * Stays at -1 until the first event. stop does not reset it, so the last reading survives a
     * stop.
     */
    private volatile float mLux = -1f;

    public void start(Context context) {
        // mSensorManager also marks the started state. When the device has no light sensor it is
        // still set, so calling start again does nothing until stop.
        if (mSensorManager != null) {
            return;
        }
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    public float getLux() {
        return mLux;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, values[0] holds the illuminance in lux.
        mLux = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
