/*
 * Watches the gyroscope through a ShakeDetector and calls the given callback on each detected
 * shake. start reuses the sensor manager when one is held and replaces any earlier listener. stop
 * unregisters the listener and drops the manager, so the next start fetches it again.
 */
package ad.reader.hook;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.api.model.ShakeDetector;

public class GyroscopeMonitor {
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;

    public interface MotionCallback {
        void onMotion();
    }

    public void start(Context context, MotionCallback callback) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }
        // The 1.0f argument goes to ShakeDetector; onShake discards the deltas and only signals
        // motion.
        SensorEventListener listener = new ShakeDetector(1.0f) {
            @Override
            public void onShake(float deltaX, float deltaY, float deltaZ) {
                callback.onMotion();
            }
        };
        // Removes the earlier listener first, so two detectors never fire the callback for the
        // same motion.
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorListener = listener;
        // Registered at SENSOR_DELAY_FASTEST, so events arrive as often as the device delivers
        // them.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // The listener field is not cleared, so a later start unregisters it again from the new
        // manager before replacing it.
        sensorManager = null;
    }
}
