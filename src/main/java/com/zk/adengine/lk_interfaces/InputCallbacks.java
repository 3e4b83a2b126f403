package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * Callbacks for host input: touch down and up with coordinates, flings with velocities, and view
 * clicks with keyword maps. They also cover plain, timed, unique and fire events with positions
 * and attribute maps, commands and messages keyed by a UUID string, and start and stop signals.
 */
public interface InputCallbacks {
    public void onTouchUp(MotionEvent e, int x, int y);
    public void onClick(View l, Map kwargs);
    public void onTouchDown(MotionEvent e, int x, int y);
    public void onEvent(String e, int ax, int ay, int duration, Map a);
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    public void onTimedEvent(String e, int ax, int ay, int duration, Map a);
    public void onUniqueEvent(String event, int startX, int startY, int nodeId, Map attributes);
    public void onFire(String targetId, int startX, int startY, Map attributes);

    public void onCommand(String UUID, int order, String content);
    public void onMessage(String UUID);
    public void onStart();
    public void onStop();
}
