/*
 * Watches every touch that passes through it to report ad taps and edge touches to an
 * AdTouchHandler, while still dispatching events normally to children. Unless the handler reports
 * both full-screen and interception, each event only goes to onTouchEdge. When both are on,
 * dispatchTouchEvent tracks a candidate click and onInterceptTouchEvent takes over page-turn
 * swipes. The two paths share the down position and drag flags, and onTouchUp fires only if
 * neither path saw movement beyond the touch slop.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScreenAdView extends FrameLayout {

    /**
     * Updated in onSizeChanged and passed to onTouchEdge; both stay zero until the first size
     * change.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Down position for the intercept path, kept apart from downX and downY, which the dispatch
     * path sets.
     */
    public float lastX;
    public float lastY;

    public ScreenAdView(Context context) {
        this(context, null);
    }

    public ScreenAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // System touch slop in pixels; a move must exceed it on either axis to count as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AdTouchHandler configListener;
    public float downX;
    public float downY;
    public boolean pendingClick = false;
    public boolean hasDragged = false;
    public boolean interceptDragged = false; // 反应是否拦截的条件，如果拦截不触发点击事件
    public final int touchSlop;// 防误触

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (configListener != null) {
            boolean fullScreen = configListener.isFullScreen();
            boolean interceptEnabled = configListener.isInterceptEnabled();
            if (!fullScreen || !interceptEnabled) {
                // The edge range is 15 when not full screen, and 42 when full screen but
                // interception is disabled.
                if (!fullScreen) {
                    configListener.onTouchEdge(ev, viewWidth, viewHeight, 15);
                } else {
                    configListener.onTouchEdge(ev, viewWidth, viewHeight, 42);
                }
            } else {
                final float x = ev.getX();
                final float y = ev.getY();
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    hasDragged = false;
                    interceptDragged = false;
                    downX = x;
                    downY = y;
                    pendingClick = false;
                    // The handler's result decides whether a later UP can produce onTouchUp.
                    boolean intercept = configListener.onTouchDown(ev); // ret：是否可点击
                    pendingClick = intercept;
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!hasDragged) {
                        float moveX = Math.abs(downX - x);
                        float moveY = Math.abs(downY - y);
                        // Once true, it stays true until the next DOWN resets it.
                        hasDragged = moveX > touchSlop || moveY > touchSlop;
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    // onTouchUp fires only if the down was accepted, the dispatch path saw no move
                    // past the slop, and the intercept path had not already flagged the drag.
                    if (pendingClick && !hasDragged && !interceptDragged) {
                        configListener.onTouchUp();
                    }
                    pendingClick = false;
                } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture never produces onTouchUp.
                    pendingClick = false;
                }
            }
        }
        // Always continues normal dispatch, so children get events on every path.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (configListener == null) {
            return false;
        }

        if (configListener.isFullScreen() && configListener.isInterceptEnabled()) {
            // 防误触
            if (ev.getAction() == MotionEvent.ACTION_MOVE && !interceptDragged) {
                final float x = ev.getX();
                final float y = ev.getY();
                float moveX = Math.abs(downX - x);
                float moveY = Math.abs(downY - y);
                interceptDragged = moveX > touchSlop || moveY > touchSlop;
            }

            final float x = ev.getX();
            final float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    lastY = ev.getY();
                    // Reported with isAd false, unlike the same callback in RecomView.
                    touchListener.onTouchAction(ev, false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = Math.abs(x - lastX);
                    float moveY = Math.abs(y - lastY);
                    // Measured from lastX and lastY. A move of more than 30 pixels along the flip
                    // axis is taken over, and the children receive a cancel.
                    float xDifferent = configListener.isVerticalMode() ? moveY : moveX;
                    //触发的滑动事件为翻页
                    if (xDifferent > 30) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }


        return false;
    }


    public void setTouchEventListener(TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    public TouchEventListener touchListener;

    public interface TouchEventListener {

        boolean onTouchAction(MotionEvent event, boolean isAd);

    }

    /**
     * Supplied by the host. Its flags choose which touch path runs, and its callbacks receive the
     * tap and edge events.
     */
    public interface AdTouchHandler {
        boolean isAdVisible();

        boolean onTouchDown(MotionEvent ev);

        void onTouchUp();

        /**
         * ignoreRange receives 15 or 42 from dispatchTouchEvent, depending on full-screen state.
         */
        void onTouchEdge(MotionEvent ev, int wx, int wy, int ignoreRange);

        boolean isInterceptEnabled();

        boolean isFullScreen();

        boolean isClickable();

        boolean isVerticalMode();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setConfigListener(AdTouchHandler adTouchHandler) {
        this.configListener = adTouchHandler;
    }

}
