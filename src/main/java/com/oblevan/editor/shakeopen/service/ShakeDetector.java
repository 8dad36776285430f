package com.oblevan.editor.shakeopen.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/* Listens to the accelerometer and reports one onShake() per shake. */
public class ShakeDetector implements SensorEventListener {

    /* Acceleration, in multiples of gravity, above which the phone counts as shaken. */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;

    /* Readings within this time after a shake belong to the same shake. */
    private static final long SHAKE_SLOP_TIME_MS = 500;

    private final OnShakeListener listener;
    private SensorManager sensorManager;
    private long lastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    public boolean start(SensorManager manager) {
        if (sensorManager != null) {
            return true;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        sensorManager = manager;
        return manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce <= SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastShakeTime > 0 && now - lastShakeTime < SHAKE_SLOP_TIME_MS) {
            return;
        }
        lastShakeTime = now;
        listener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
