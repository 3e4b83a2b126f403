/*
 * Keyframe-free animation that writes the current wall-clock time into the engine variable time on
 * every tick. apply ignores the elapsed time it receives.
 */
package com.zk.adengine.lk_animation;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.SdkContext;

public class TimeAnimation extends Animation2 {
    private SdkContext engine;

    public TimeAnimation(SdkContext engine) {
        // engine must be set before start(), because start calls apply(0), which reads it.
        this.engine = engine;
        start();
    }

    @Override
    public long getDuration() {
        return engine.frameInterval;
    }
    @Override
    public boolean parse(XmlPullParser xmlPP) {
        return false;
    }

    @Override
    public void apply(long time) {
        // milliseconds elapsed within the current hour
        engine.variables.setValue("time", ""+(System.currentTimeMillis()%3600000));
    }
}
