package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import app.hook.window.TouchState;
import app.reader.animation.scroll.CoverPageAnim;
import app.reader.animation.scroll.HorizontalPageAnim;
import app.reader.animation.scroll.PageFrame;
import app.reader.animation.scroll.ScrollAnimation;
import app.reader.animation.scroll.ScrollPageAnimation;
import app.reader.animation.scroll.SlidePageAnim;
import app.reader.loader.ReadPageController;
import app.reader.loader.FlipMode;

/**
 * The reader's page surface. It shows the frames of the page-turn animation of the chosen flip
 * mode (0 none/1 cover/2 simulation: cover, 3 slide, 4 scroll) and asks the controller for the
 * next or previous page when the reader drags or taps; a tap in the middle third is handed to the
 * click listener (the reader's menu).
 */
public class PageView extends View implements View.OnTouchListener, PageAnimation.PageListener {

    public PageAnimation pageAnimation;
    private ReadPageController controller;
    private int flipMode = -1;
    private int bgColor;
    private float downX;
    private float downY;
    private boolean moved;
    private OnClickListener centerClickListener;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setController(ReadPageController controller) {
        this.controller = controller;
        if (controller != null && getWidth() > 0 && getHeight() > 0) {
            controller.onSizeChanged(getWidth(), getHeight());
        }
    }

    /** Taps in the middle third of the page. */
    public void setOnCenterClickListener(OnClickListener listener) {
        centerClickListener = listener;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setFlipMode(int flipMode) {
        if (this.flipMode == flipMode && pageAnimation != null) {
            return;
        }
        this.flipMode = flipMode;
        createAnimation(getWidth(), getHeight());
    }

    private void createAnimation(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        PageAnimation old = pageAnimation;
        switch (flipMode) {
            case FlipMode.SLIDE:
                pageAnimation = new SlidePageAnim(w, h, this, this);
                break;
            case FlipMode.SCROLL:
                int top = controller == null ? 0 : controller.getTopHeight();
                pageAnimation = new ScrollAnimation(w, h, 0, top, this, this);
                break;
            case 5:
                pageAnimation = new ScrollPageAnimation(w, h, this, this);
                break;
            default:
                pageAnimation = new CoverPageAnim(w, h, this, this);
                break;
        }
        if (old != null) {
            old.recycle(true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (flipMode < 0) {
            flipMode = 1;
        }
        createAnimation(w, h);
        if (controller != null) {
            controller.onSizeChanged(w, h);
        }
    }

    public boolean isReady() {
        return pageAnimation != null;
    }

    public int getBitmapRingCursor() {
        return pageAnimation == null ? 0 : pageAnimation.getCurrentIndex();
    }

    public PageFrame getBitmapView(int cursor) {
        return pageAnimation == null ? null : pageAnimation.getPageAt(cursor);
    }

    public PageFrame getBgBitmap() {
        return pageAnimation.getCurrentPage();
    }

    public PageFrame getHeaderBitmap() {
        return pageAnimation.getNextPage();
    }

    public PageFrame getTailBitmap() {
        return pageAnimation.getPrevPage();
    }

    /** Forgets what the frames hold, so every page is drawn again. */
    public void clearPages() {
        if (pageAnimation == null) {
            return;
        }
        int cursor = pageAnimation.getCurrentIndex();
        for (int i = cursor - 1; i <= cursor + 1; i++) {
            PageFrame frame = pageAnimation.getPageAt(i);
            if (frame != null) {
                frame.setPage(-1, 0);
                frame.setViewDrawn(false);
            }
        }
    }

    public void clearAdCache() {
        clearPages();
    }

    public void resetAnimation() {
        if (pageAnimation != null) {
            pageAnimation.abort();
            pageAnimation.setDirection(PageAnimation.Direction.NONE);
        }
    }

    /**
     * Draws the controller's current page (and its neighbours) and shows it; the page then counts
     * as settled (its view shown, ads placed).
     */
    public void refresh() {
        if (controller == null || pageAnimation == null) {
            return;
        }
        controller.drawCurrentPage(pageAnimation.getCurrentPage(), true);
        invalidate();
        controller.onPageSettled();
    }

    public void refreshAll(boolean force) {
        clearPages();
        refresh();
    }

    public void redraw() {
        if (controller == null || pageAnimation == null) {
            return;
        }
        controller.drawPageOnly(pageAnimation.getCurrentPage());
        invalidate();
    }

    /**
     * The controller moved to another page: the animation's ring moves with it and the new page
     * is drawn into the frame that is now current.
     */
    public void onFlip() {
        if (pageAnimation instanceof HorizontalPageAnim) {
            ((HorizontalPageAnim) pageAnimation).advanceCursor();
        }
        if (controller != null && pageAnimation != null) {
            controller.drawCurrentPage(pageAnimation.getCurrentPage(), false);
        }
    }

    public void turnNext() {
        startTurn(PageAnimation.Direction.NEXT);
    }

    public void turnPrev() {
        startTurn(PageAnimation.Direction.PRE);
    }

    private void startTurn(PageAnimation.Direction direction) {
        if (pageAnimation == null || controller == null) {
            return;
        }
        if (pageAnimation.isRunning()) {
            // a turn still moving is finished at once before the next one starts
            pageAnimation.abort();
            controller.onPageAnimationFinish(true);
        }
        pageAnimation.setDirection(direction);
        boolean next = direction == PageAnimation.Direction.NEXT;
        if (next ? !hasNext() : !hasPre()) {
            pageAnimation.setDirection(PageAnimation.Direction.NONE);
            return;
        }
        float x = next ? getWidth() - 1 : 1;
        pageAnimation.setDownPoint(x, getHeight() / 2f);
        pageAnimation.updateTouchPoint(x, getHeight() / 2f);
        pageAnimation.startByVolume(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (pageAnimation != null) {
            pageAnimation.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (pageAnimation != null && pageAnimation.isRunning()) {
            pageAnimation.onEnd();
            invalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the page received the DOWN, here or through a page view that hands its touches
                // on: TouchHook does not count the tap as missed
                TouchState.getInstance().readContainerReceivedDown = true;
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && centerClickListener != null && downX > getWidth() / 3f && downX < getWidth() * 2 / 3f) {
                    centerClickListener.onClick(this);
                    return true;
                }
                break;
            default:
                break;
        }
        if (pageAnimation == null || controller == null) {
            return true;
        }
        pageAnimation.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return onTouchEvent(event);
    }

    // ---- PageAnimation.PageListener

    @Override
    public boolean hasNext() {
        return controller != null && controller.nextPage();
    }

    @Override
    public boolean hasPre() {
        return controller != null && controller.prevPage();
    }

    @Override
    public int getCurrentPageIndex() {
        return getBitmapRingCursor();
    }

    @Override
    public int getAnimDuration() {
        return controller == null ? 300 : controller.getFlipDuration();
    }

    @Override
    public void onAnimationEnd(boolean isRunning) {
        if (controller != null) {
            controller.onPageAnimationFinish(isRunning);
        }
    }

    @Override
    public void onPageScroll(PageAnimation.Direction direction, float progress, int currPageType, int nextPageType) {
        if (controller != null) {
            controller.onPageMove(direction, progress, currPageType, nextPageType);
        }
    }

    @Override
    public void onPageChanged() {
        if (controller != null && pageAnimation instanceof HorizontalPageAnim
                && ((HorizontalPageAnim) pageAnimation).isReverse) {
            controller.cancelFlip();
        }
    }

    @Override
    public void onPageSelected(int index) {
    }

    @Override
    public void onPageRestore() {
        if (controller != null) {
            controller.cancelFlip();
        }
    }

    @Override
    public void onTouch(int pageType, float downX, float downY) {
        if (controller != null) {
            controller.translatePage(pageType, -downX, downY);
        }
    }

    @Override
    public void onScrollTo(int pageType, int y) {
        if (controller != null && pageType != ReadPageController.TYPE_TEXT) {
            controller.capturePageView(pageType);
        }
    }
}
