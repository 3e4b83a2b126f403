/*
 * Abstract gyroscope listener that reports a shake when at least two of the three axis readings
 * exceed the sensitivity in absolute value. Subclasses implement onShake.
 */
package app.api.model;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class ShakeDetector implements SensorEventListener {
    private final float sensitivity;
    public ShakeDetector(float sensibility) {
        sensitivity= sensibility;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float x_acceleration = event.values[0];
            float y_acceleration = event.values[1];
            float z_acceleration = event.values[2];
            int count = 0;
            if (Math.abs(x_acceleration) > sensitivity){
                count++;
            }
            if (Math.abs(y_acceleration) > sensitivity){
                count ++;
            }
            if (Math.abs(z_acceleration) > sensitivity){
                count ++;
            }
            // Example: sensitivity 2 and readings (3, -2.5, 0.1) give count 2, so onShake fires. A
            // reading of exactly 2 does not count because the test is strict.
            if (count > 1){
                onShake(x_acceleration, y_acceleration, z_acceleration);
            }
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不使用
    }
    public abstract void onShake(float x, float y, float z);
}
