/*
 * Base for page-turn animations that draw from two screen-sized RGB_565 bitmaps, one for the page
 * on screen and one for the page being turned to. Subclasses implement startAnimation, drawMove
 * and drawStatic, while this class holds the touch coordinates, turn direction and cancel flag
 * they read. swapPages exchanges the two buffers after a turn, so no bitmap is reallocated.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class AnimationProvider {

    //------------View宽高-----------
    public int screenWidth, screenHeight;
    //------------触摸点--------
    public PointF touchPoint = new PointF();
    public float downX,downY;
    public int startX, startY;

    //--------------翻页动画的方向-------------------
    private Direction direction = Direction.NONE;

    /**
     * Separate from direction; setDirection and getDirection never touch it.
     */
    public Direction turnDirection;

    //-----------------滑动取消标志-----------------------
    private boolean cancel = false;
    //---------位图数据--------------
    public Bitmap currentPage, nextPage;

    /**
     * RGB_565 uses 2 bytes per pixel and no alpha; at 1080x1920 each bitmap takes 1080*1920*2 =
     * 4,147,200 bytes, about 8.3 MB for the pair.
     */
    public AnimationProvider(int screenWidth, int screenHeight) {
        currentPage = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        nextPage = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void swapPages() {
        Bitmap mTempPage = currentPage;
        currentPage = nextPage;
        nextPage = mTempPage;
    }

    public Bitmap getNextPage() {
        return nextPage;
    }

    public abstract void startAnimation(Scroller mScroller);

    public abstract void drawMove(Canvas canvas);

    public abstract void drawStatic(Canvas canvas);

    public boolean isCancel() {
        return cancel;
    }

    public Direction getDirection() {
        return direction;
    }

    /**
     * Returns the same bitmap as getNextPage.
     */
    public Bitmap getNextBitmap() {
        return nextPage;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setStartPoint(float x, float y) {
        this.downX = x;
        this.downY = y;
    }

    public void setTouchPoint(float x, float y) {
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }

    /**
     * NONE, NEXT and PRE count as horizontal; UP and DOWN are vertical.
     */
    public enum Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);
        final public boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }
}
