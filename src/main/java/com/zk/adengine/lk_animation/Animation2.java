/*
 * Base clock for keyframe animations. start records an uptime origin, and tick passes the
 * milliseconds since that origin to the subclass's apply. pause and resume move the origin so
 * paused time is skipped. Playback loops: once elapsed time reaches getDuration, the origin
 * restarts and apply receives 0.
 */
package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

public abstract class Animation2 {
    private boolean running;
    private boolean pendingStart;
    private boolean paused;
    private long pausedAt;
    private long startTime;
    abstract public long getDuration();
    abstract public boolean parse(XmlPullParser xmlPP);
    abstract public void apply(long time);
    /**
     * After reset, the next start carries on from the old startTime and does not call apply(0).
     */
    public void reset() {
        running = false;
        pendingStart = true;
    }
    public void resume() {
        if(paused) {
            paused = false;
            // shift the start so the paused interval is not counted
            startTime += SystemClock.uptimeMillis()-pausedAt;
        }
    }
    public void pause() {
        pausedAt = SystemClock.uptimeMillis();
        paused = true;
    }
    public void start() {
        if(running) return;
        running = true;
        if(pendingStart) {
            pendingStart = false;
        } else {
            startTime = SystemClock.uptimeMillis();
            apply(0);
        }
    }
    public void stop() {
        if(running) {
            running = false;
            apply(0);
        }
    }
    public void tick() {
        if(!running) return;
        long time = (SystemClock.uptimeMillis()-startTime);
        // A negative elapsed time also restarts the loop. With a duration of 0, every tick applies
        // time 0.
        if ((time >= getDuration())||(time<0)) {
            startTime = SystemClock.uptimeMillis();
            time = 0;
        }
        apply(time);
    }
}
