package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * Declares the callbacks an engine host provides. They cover the start, resume, stop and destroy
 * lifecycle, touch and fling input, several event-dispatch variants with positions and attribute
 * maps, messages keyed by a UUID string, vibration, and property setting. They also cover starting
 * activities, permission requests, opening links, sharing content, and creating ImageSource
 * bitmaps and animations. Implementations supply all behavior.
 */
public interface EngineCallbacks {
    public void onDestroy();
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    public void onViewEvent(View l, Map kwargs);

    public void onStop();
    public void onTouchMove(MotionEvent e, int x, int y);
    public void onResume();
    public void onTouchDown(MotionEvent e, int x, int y);
    public void sendTimedEvent(String e, int ax, int ay, int duration, Map a);
    public void sendUniqueEvent(String event, int startX, int startY, int nodeId, Map attributes);

    public void onTouchUp(MotionEvent e, int x, int y);
    public void fireEvent(String targetId, int startX, int startY, Map attributes);
    public void setProperty(String input, float fx, boolean alt, boolean fullscreen);
    public void sendEvent(String e, int ax, int ay, int duration, Map a);
    public void vibrate2(long duration);
    public void sendMessage(String UUID, int order, String content);
    public void onStart();
    public ImageSource createBitmap(int width, int height, Bitmap.Config config);
    public void startActivity(Intent intent);
    public void requestPermissions(String intent, String[] permissions);
    public void openLink(String currentFunction);
    public ImageSource createAnimation(String toActivity, float disableUI, int extra);
    public void shareContent(String text, String[] textDb, String textType, String[] textTypeDb, String title, String titleType, String[] linkDb, String[] linkType);
}
