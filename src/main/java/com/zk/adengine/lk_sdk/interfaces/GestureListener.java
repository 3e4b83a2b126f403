/*
 * Receives touch gesture callbacks with coordinates, plus cancel and finish notices and an
 * active-state query.
 */
package com.zk.adengine.lk_sdk.interfaces;

public interface GestureListener {
    boolean isActive();

    boolean onLongPress(float x, float y);

    void onCancel();

    void onDown(float x, float y);

    void onFinish();

    void onMove(float x, float y);

    void onScroll(float x, float y);

    void onUp(float x, float y);
}
