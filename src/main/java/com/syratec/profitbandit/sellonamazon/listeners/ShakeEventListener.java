/*
 * Counts accelerometer readings whose total force reaches 2.7 times gravity. Three such readings
 * within one second of the first fire onShake, and strong readings are then ignored for 1.5
 * seconds.
 */
package com.syratec.profitbandit.sellonamazon.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that calls back when the phone is shaken: the acceleration beyond
 * gravity must pass the threshold a few times within a short window.
 */
public class ShakeEventListener implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
    private static final int SHAKE_COUNT = 3;
    private static final long SHAKE_WINDOW_MS = 1000;
    private static final long SHAKE_PAUSE_MS = 1500;

    private OnShakeListener onShakeListener;
    private long firstMovementTimestamp;
    private long lastShakeTimestamp;
    private int movementCount;

    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading with no sensor attached is still processed.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // Dividing by standard gravity turns each axis into multiples of g.
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Close to 1 at rest, whatever way the phone is held.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return;
        }

        long now = System.currentTimeMillis();
        // lastShakeTimestamp starts at 0, so the pause never blocks the first strong reading.
        if (now - lastShakeTimestamp < SHAKE_PAUSE_MS) {
            return;
        }
        // Example: strong readings arrive at 0, 600 and 1100 ms. At 1100 ms more than 1000 ms have
        // passed since 0, so the window restarts and the count becomes 1, not 3.
        if (movementCount == 0 || now - firstMovementTimestamp > SHAKE_WINDOW_MS) {
            firstMovementTimestamp = now;
            movementCount = 0;
        }
        movementCount++;

        if (movementCount >= SHAKE_COUNT) {
            movementCount = 0;
            lastShakeTimestamp = now;
            // The count reset and the pause apply even when no listener is set.
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
