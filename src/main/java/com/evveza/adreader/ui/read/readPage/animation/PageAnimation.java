/*
 * Abstract base for page-turn animations over PageFrame pages. It keeps the screen and content
 * sizes, the touch positions, the direction and a running flag, owns a decelerating Scroller, and
 * reports back through a PageListener. Subclasses supply the page lookups, drawing and touch
 * handling, plus the onDown, onScroll, onUp and onEnd stages.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.reader.animation.scroll.PageFrame;

/**
 * 翻页动画抽象类
 *
 */

public abstract class PageAnimation {
    /**
     * A separate type from AnimationProvider.Direction with the same constants, so a value of one
     * cannot be passed where the other is expected.
     */
    public enum Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);
        final public boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    //--------------页面尺寸---------------
    public int marginWidth;
    public int marginHeight;
    //----------View-------------
    public View view;
    public int screenWidth;
    public int screenHeight;
    public int contentWidth;
    public int contentHeight;
    public Direction direction = Direction.NONE;

    //-----------调用View接口---------------
    public PageListener pageListener;

    public boolean running = false;

    public Scroller scroller;

    public float downX, downY;
    public float touchX, touchY;
    public float lastX, lastY;


    public PageAnimation(int w, int h, View view, PageListener pageListener) {
        // Delegates with zero margins, so the content area equals the full screen.
        this(w, h, 0, 0, view, pageListener);
    }

    /**
     * The content area is the screen minus one margin on each side; a 1080x1920 screen with
     * margins 40 and 60 gives 1000x1800. The view must be non-null, since the Scroller takes its
     * context.
     */
    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view,
                         PageListener pageListener) {
        this.screenWidth = w;
        this.screenHeight = h;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        this.contentWidth = w - marginWidth * 2;
        this.contentHeight = h - marginHeight * 2;
        this.view = view;

        this.pageListener = pageListener;

        scroller = new Scroller(view.getContext(), new DecelerateInterpolator());
    }

    abstract public PageFrame getCurrentPage();

    abstract public PageFrame getPageAt(int offset);

    abstract public int getNextIndex();

    abstract public int getCurrentIndex();

    abstract public PageFrame getPrevPage();

    abstract public PageFrame getNextPage();

    abstract public PageFrame getCancelPage();

    public abstract void draw(final Canvas canvas);

    /**
     * Returns at once while an animation runs, so repeated calls do not restart it; in this class
     * it only sets running.
     */
    public void startByVolume(boolean isByVolume){
        if(running){
            return;
        }
        running = true;
    }

    /**
     * Drops the view reference; view is null afterwards.
     */
    public void recycle(boolean isRecycleBitmap) {
        view = null;
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isRunning() {
        return running;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * Also seeds the last point with the down point.
     */
    public void setDownPoint(float downX, float downY) {
        this.downX = downX;
        this.downY = downY;

        this.lastX = downX;
        this.lastY = downY;
    }

    /**
     * Moves the previous touch position into lastX and lastY before storing the new one, so touchX
     * minus lastX is the most recent movement.
     */
    public void updateTouchPoint(float dx, float dy){
        this.lastX = touchX;
        this.lastY = touchY;

        this.touchX = dx;
        this.touchY = dy;
    }

    abstract public boolean onTouchEvent(MotionEvent event);

    public abstract void abort();

    /**
     * Empty hook for subclasses; setDirection does not call it.
     */
    public void onDirectionSet(Direction direction) {

    }

    abstract public void onDown();

    abstract public void onScroll();

    abstract public void onUp();

    abstract public void onEnd();

    public interface PageListener {

        boolean hasNext();

        boolean hasPre();

        int getCurrentPageIndex();

        /** Duration in ms of a full page turn. */
        int getAnimDuration();

        void onAnimationEnd(boolean canceled);

        void onPageScroll(Direction direction, float progress, int scrollX, int scrollY);

        void onPageChanged();

        void onPageSelected(int index);

        void onPageRestore();

        void onTouch(int pageType,float downX,float downY);

        void onScrollTo(int pageType, int y);
    }
}
