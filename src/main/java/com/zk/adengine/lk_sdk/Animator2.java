/*
 * Runs a two-phase animation for a Listener on the main thread, one message per 16 ms frame. start
 * resets the fields that the handler shares. In the first phase the handler reports the remaining
 * distance from a constant-acceleration formula. In the second, a decelerating drift walks the
 * value through the target array one segment at a time, advancing index. onFinish fires on the
 * first frame that posts no successor, and a new start cancels the previous run's pending frames.
 */
package com.zk.adengine.lk_sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class Animator2 {
    private float accel;
    /**
     * Per-frame step of position; it shrinks by accel each frame but never drops below 0.01.
     */
    private float drag;
    /**
     * Target values; the second phase moves between values[index - 1] and values[index], so it
     * needs at least two entries.
     */
    private float[] values;
    /**
     * Reset to zero by start, then grown by |values[index]| + |values[index - 1]| each time a
     * segment completes; the handler folds it into the candidate value.
     */
    private float velocity;
    private float position;
    private int index;
    private Handler handler;
    /**
     * Fallback targets when start gets none and no earlier run left any.
     */
    private static float[] ZERO_PAIR = {0.0f, 0.0f};

    public interface Listener {
        void onFinish();

        void onUpdate(float value);
    }

    public float getPosition() {
        return this.position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public float getDrag() {
        return this.drag;
    }

    public void setDrag(float drag) {
        this.drag = drag;
    }

    public float getAccel() {
        return this.accel;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public float[] getValues() {
        return this.values;
    }

    public int getIndex() {
        return this.index;
    }

    public void nextIndex() {
        this.index++;
    }

    public float getVelocity() {
        return this.velocity;
    }

    public void start(final float speed, final float acceleration, final float distance, final Listener listener, float[] targets) {
        if (targets != null) {
            this.values = targets.clone();
        }
        // A null targets argument reuses the previous run's array, restarting from its first
        // segment.
        float[] current = this.values;
        if (current == null) {
            current = ZERO_PAIR;
        }
        this.values = current;
        this.index = 1;
        this.velocity = 0.0f;
        this.position = 0.0f;
        this.drag = 0.036f;
        this.accel = 6.0E-4f;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        final long startTime = SystemClock.uptimeMillis();
        // Steps through the target values on the main thread, one frame every 16 ms.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                float elapsed = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
                // Remaining fraction of distance under constant acceleration: with distance 100,
                // speed 200 and acceleration 0, an elapsed 0.25 s gives (100 - 50) / 100 = 0.5,
                // and the fraction reaches 0 at 0.5 s.
                float progress = (distance - ((speed * elapsed) + (((acceleration * elapsed) * elapsed) / 2.0f))) / distance;
                // Once the kinematic term overshoots, progress becomes the negative drift
                // position; the first drift frame gives -0.036.
                if (progress < 0.0f) {
                    Animator2.this.setPosition(Animator2.this.getPosition() - Animator2.this.getDrag());
                    Animator2.this.setDrag(Animator2.this.getDrag() - Animator2.this.getAccel());
                    if (Animator2.this.getDrag() < 0.01f) {
                        Animator2.this.setDrag(0.01f);
                    }
                    progress = Animator2.this.getPosition();
                }
                if (progress > 0.0f) {
                    sendEmptyMessageDelayed(0, 16L);
                } else if (Animator2.this.getValues()[Animator2.this.getIndex()] >= Animator2.this.getValues()[Animator2.this.getIndex() - 1]) {
                    float velocity = (Animator2.this.getValues()[Animator2.this.getIndex() - 1] - progress) - Animator2.this.getVelocity();
                    if (velocity >= Animator2.this.getValues()[Animator2.this.getIndex()]) {
                        velocity = Animator2.this.getValues()[Animator2.this.getIndex()];
                        Animator2.this.setVelocity(Animator2.this.getVelocity() + Math.abs(Animator2.this.getValues()[Animator2.this.getIndex()]) + Math.abs(Animator2.this.getValues()[Animator2.this.getIndex() - 1]));
                        Animator2.this.nextIndex();
                    }
                    // Past the last target no frame is posted, which lets the check below call
                    // onFinish.
                    if (Animator2.this.getIndex() < Animator2.this.getValues().length) {
                        sendEmptyMessageDelayed(0, 16L);
                    }
                    progress = velocity;
                } else {
                    // Falling segment mirrors the rising case: the negative drift lowers the
                    // candidate until it reaches values[index].
                    float velocity = Animator2.this.getValues()[Animator2.this.getIndex() - 1] + progress + Animator2.this.getVelocity();
                    if (velocity <= Animator2.this.getValues()[Animator2.this.getIndex()]) {
                        velocity = Animator2.this.getValues()[Animator2.this.getIndex()];
                        Animator2.this.setVelocity(Animator2.this.getVelocity() + Math.abs(Animator2.this.getValues()[Animator2.this.getIndex()]) + Math.abs(Animator2.this.getValues()[Animator2.this.getIndex() - 1]));
                        Animator2.this.nextIndex();
                    }
                    if (Animator2.this.getIndex() < Animator2.this.getValues().length) {
                        sendEmptyMessageDelayed(0, 16L);
                    }
                    progress = velocity;
                }
                listener.onUpdate(distance * progress);
                if (hasMessages(0)) {
                    return;
                }
                listener.onFinish();
            }
        };
        this.handler.sendEmptyMessageDelayed(0, 16L);
    }
}
