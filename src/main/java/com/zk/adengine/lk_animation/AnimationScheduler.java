/*
 * Ticks every registered animation on the main thread through a Handler that re-posts message 0 to
 * itself. start resumes the animations and schedules the first tick one frame interval later. Each
 * tick then re-posts after frameInterval minus 3 ms. The loop ends when stop or clear removes the
 * message, or when the engine is marked destroyed.
 */
package com.zk.adengine.lk_animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import com.zk.adengine.lk_sdk.SdkContext;

public class AnimationScheduler {
    private ArrayList<Animation2> animations;
    private Handler handler;
    private SdkContext engine;

    public AnimationScheduler(SdkContext engine) {
        this.engine = engine;
        animations = new ArrayList<Animation2>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // destroyed is checked first, so the loop ends without another repost.
                if (AnimationScheduler.this.engine.destroyed) {
                    removeMessages(0);
                    return;
                }
                for (Animation2 animation : AnimationScheduler.this.animations)
                    animation.tick();
                sendEmptyMessageDelayed(0, AnimationScheduler.this.engine.frameInterval - 3);
            }
        };
    }

    public void add(Animation2 animation) {
        animations.add(animation);
    }

    public void clear() {
        animations.clear();
        handler.removeMessages(0);
    }

    public void start() {
        if (animations.size() > 0) {
            for (Animation2 animation : animations)
                animation.resume();
            handler.sendEmptyMessageDelayed(0, engine.frameInterval);
        }
    }

    public void stop() {
        handler.removeMessages(0);
        // Pausing records the current time, so a later start can shift each animation's origin
        // past the stopped interval.
        for (Animation2 animation : animations)
            animation.pause();
    }
}
