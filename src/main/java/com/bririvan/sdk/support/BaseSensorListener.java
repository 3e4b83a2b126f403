package com.bririvan.sdk.support;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bririvan.sdk.util2.Logger;

/**
 * Accelerometer listener base of the shake interaction: registers with the sensor service and
 * hands on to subclasses. Only one ad on screen may trigger a shake at a time.
 */
public abstract class BaseSensorListener implements SensorEventListener {

    private static final long TRIGGER_GAP_MS = 1000;
    private static long lastTriggerTime;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public boolean noView;
    public View adView;
    public String logPrefix = "";
    public SensorCallback callback;
    public SensorManager sensorManager;

    /** Called when the shake threshold is reached. */
    public interface SensorCallback {
        void onShake(int x, int y, int z);
    }

    public static synchronized boolean canTrigger() {
        long now = System.currentTimeMillis();
        if (now - lastTriggerTime < TRIGGER_GAP_MS) {
            return false;
        }
        lastTriggerTime = now;
        return true;
    }

    public void init(Context context, SensorCallback callback) {
        this.callback = callback;
        try {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                }
            }
        } catch (Throwable e) {
            Logger.logError(logPrefix + "注册传感器异常: " + e);
        }
    }

    public void reset() {
    }

    /** Stops listening while the ad is hidden; resume registers again with the same callback. */
    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void resume() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return MAIN.postDelayed(runnable, delayMillis);
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        callback = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
