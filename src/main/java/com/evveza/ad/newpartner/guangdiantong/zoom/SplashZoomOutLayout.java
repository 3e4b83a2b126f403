package com.evveza.ad.newpartner.guangdiantong.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The small box the splash shrinks into. It can be dragged; let go, it snaps to the nearer side
 * edge at the given margin and stays inside its parent. A tap (no drag) reaches the splash view.
 */
public class SplashZoomOutLayout extends FrameLayout {

    private final int margin;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public SplashZoomOutLayout(Context context, int margin) {
        super(context);
        this.margin = margin;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = downX + event.getRawX() - downRawX;
                float y = downY + event.getRawY() - downRawY;
                if (parent != null) {
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                }
                setX(x);
                setY(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent instanceof ViewGroup) {
                    float center = getX() + getWidth() / 2f;
                    float targetX = center < parent.getWidth() / 2f ? margin : parent.getWidth() - margin - getWidth();
                    animate().x(targetX).setDuration(100).start();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
