/*
 * Scrolls reader pages vertically by moving two content-sized PageFrame bitmaps between a free
 * pool and a visible list of at most two frames, stacked inside the content area. Touch moves and
 * scroller steps update the touch point. Every draw then calls relayout, which shifts the visible
 * frames by the Y change, returns frames that left the area to the pool, and pulls pool frames in
 * above or below to close any gap. When the listener reports no previous or next page, the frames
 * are pinned to the area and scrolling stops. Lifting the finger starts a fling, and onEnd feeds
 * its progress back as touch points until the scroller finishes.
 */
package app.reader.animation.scroll;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import app.config3.AppConstants;
import app.config3.DialogManager;
import app.reader.loader.ReadPageController;

public class ScrollAnimation extends PageAnimation {
    private static final String TAG = "ScrollAnimation";
    /**
     * Passed to computeCurrentVelocity so the tracker reports velocity in pixels per second, the
     * unit the scroller's fling takes.
     */
    private static final int VELOCITY_UNITS = 1000;

    /**
     * Visible frames in top-to-bottom order, capped at two by the fill loops; for each frame,
     * width holds its top edge and height its bottom edge in content coordinates, mirrored into
     * dstRect.
     */
    private final ArrayList<PageFrame> visiblePages = new ArrayList<>(2);

    private PageFrame currentPage;
    private PageFrame prevPage;
    private PageFrame nextPage;
    private PageFrame backPage;

    /**
     * Pool of idle frames: the fill loops take from the head, and frames that scroll out are
     * appended at the tail.
     */
    private ArrayDeque<PageFrame> freePages;

    private VelocityTracker velocityTracker;

    /**
     * True while frames are laid out from scratch, which lets the fill loops skip the
     * hasPre/hasNext boundary checks.
     */
    private boolean isResetting = true;
    /**
     * Set once a fill finds no page in the scroll direction. It suppresses redraws during the drag
     * and the fling on release until the next touch down clears it.
     */
    private boolean isBoundary = false;
    private boolean isDragging = false;

    /**
     * Set by draw to each visible frame in turn, so after draw it refers to the last frame
     * processed.
     */
    public PageFrame drawingPage;

    public ScrollAnimation(int w, int h, int marginWidth, int marginHeight, View view, PageAnimation.PageListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        // The content area loses the extra top margin, matching the translation draw applies
        // before clipping.
        contentHeight = contentHeight - AppConstants.extraTopMargin;
        initPages();
    }

    private void initPages() {
        isResetting = true;

        // These three fixed frames are sized for the full screen and the margins; only the two
        // pooled frames below move during scrolling.
        currentPage = new PageFrame(Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888), this);
        nextPage = new PageFrame(Bitmap.createBitmap(screenWidth, marginHeight + AppConstants.extraTopMargin, Bitmap.Config.ARGB_8888), this);
        prevPage = new PageFrame(Bitmap.createBitmap(screenWidth, marginHeight, Bitmap.Config.ARGB_8888), this);

        freePages = new ArrayDeque<>(2);
        for (int i = 0; i < 2; ++i) {
            PageFrame frame = new PageFrame(Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888), this);
            // Source and destination start as the full content area; scrolling later changes only
            // the destination's top and bottom.
            frame.srcRect = new Rect(0, 0, contentWidth, contentHeight);
            frame.dstRect = new Rect(0, 0, contentWidth, contentHeight);
            frame.width = 0;
            frame.height = frame.bitmap.getHeight();
            freePages.push(frame);
        }

        // With no visible frames, relayout lays out the first page from the top while isResetting
        // is still true, so the hasNext check cannot stop the initial fill.
        relayout();
        isResetting = false;
    }

    /**
     * Picks the fill side from the Y change since the last touch point. A positive change moves
     * content down and opens a gap above the top frame; zero or negative goes to fillBelow, which
     * with zero only refills a gap below.
     */
    private void relayout() {
        if (visiblePages.size() == 0) {
            fillBelow(0, 0);
            // Nothing was on screen, so the layout restarts at the top with no scroll direction.
            direction = Direction.NONE;
        } else {
            int moveY = (int) (touchY - lastY);
            if (moveY > 0) {
                PageFrame topPage = visiblePages.get(0);
                fillAbove(topPage.width, moveY);
            } else {
                PageFrame bottomPage = visiblePages.get(visiblePages.size() - 1);
                fillBelow(bottomPage.height, moveY);
            }
        }
    }

    private void fillAbove(int topPageHeight, int touchMoveY) {
        // baseHeight is the top frame's edge after the shift; a top of 0 and a move of 30 give 30,
        // a 30-pixel gap to fill.
        int baseHeight = topPageHeight + touchMoveY;

        Iterator<PageFrame> iter = visiblePages.iterator();
        while (iter.hasNext()) {
            PageFrame frame = iter.next();

            frame.width += touchMoveY;
            frame.height += touchMoveY;
            frame.dstRect.top = frame.width;
            frame.dstRect.bottom = frame.height;

            // A frame whose top reaches the bottom of the content area has scrolled out and
            // returns to the pool; if the last frame was added below (DOWN), the listener restores
            // the page and the direction is cleared.
            if (frame.width >= contentHeight) {
                freePages.add(frame);
                iter.remove();

                if (direction == Direction.DOWN) {
                    pageListener.onPageRestore();
                    direction = Direction.NONE;
                }
            }
        }

        while (baseHeight > 0 && visiblePages.size() < 2) {
            PageFrame frame = freePages.getFirst();
            if (frame == null) {
                return;
            }

            // backPage is set before the check and put back if the fill is refused, so getNextPage
            // keeps the last frame that actually entered.
            PageFrame lastBackPage = backPage;
            backPage = frame;
            if (!isResetting && (isBoundary || !pageListener.hasPre())) {
                // No previous page: pin the visible pages and stop scrolling
                isBoundary = true;
                backPage = lastBackPage;

                for (PageFrame item : visiblePages) {
                    item.width = 0;
                    item.height = contentHeight;
                    item.dstRect.top = 0;
                    item.dstRect.bottom = contentHeight;
                }
                // Ends any running fling; running is cleared only if the scroller was still
                // moving.
                abort();
                return;
            }

            freePages.removeFirst();
            visiblePages.add(0, frame);
            direction = Direction.UP;

            // The new frame sits directly above the gap, spaced by the last visible frame's
            // pageSpace. With baseHeight 30, pageSpace 0 and a 1000-pixel bitmap it spans -970 to
            // 30; baseHeight drops to -970 and the loop ends.
            PageFrame topPage = visiblePages.get(visiblePages.size() - 1);
            frame.width = baseHeight - topPage.pageSpace - frame.bitmap.getHeight();
            frame.height = baseHeight - topPage.pageSpace;
            frame.dstRect.top = frame.width;
            frame.dstRect.bottom = frame.height;

            baseHeight -= topPage.pageSpace + frame.bitmap.getHeight();
        }
    }

    private void fillBelow(int bottomPageBottom, int touchMoveY) {
        Iterator<PageFrame> iter = visiblePages.iterator();

        // Limit a single upward step to less than one content height
        int newY = contentHeight + touchMoveY <= 0 ? -contentHeight + 10 : touchMoveY;
        // For example, with contentHeight 1000 a move of -1200 is cut to -990, so a frame spanning
        // 0 to 1000 ends at 10 and stays in the list.
        while (iter.hasNext()) {
            PageFrame frame = iter.next();
            frame.width += newY;
            frame.height += newY;
            frame.dstRect.top = frame.width;
            frame.dstRect.bottom = frame.height;

            // A frame whose bottom reaches the top of the content area has scrolled out and
            // returns to the pool; if the last frame was added above (UP), the listener restores
            // the page and the direction is cleared.
            if (frame.height <= 0) {
                freePages.add(frame);
                iter.remove();

                if (direction == Direction.UP) {
                    pageListener.onPageRestore();
                    direction = Direction.NONE;
                }
            }
        }

        // bottomPageBottom is the bottom edge before the shift, so baseHeight is the edge after
        // it.
        int baseHeight = bottomPageBottom + newY;
        while (baseHeight < contentHeight && visiblePages.size() < 2) {
            PageFrame frame = freePages.getFirst();
            if (frame == null) {
                return;
            }

            PageFrame lastBackPage = backPage;
            backPage = frame;
            if (!isResetting && (isBoundary || !pageListener.hasNext())) {
                // No next page: pin the visible pages and stop scrolling
                isBoundary = true;
                backPage = lastBackPage;

                for (PageFrame item : visiblePages) {
                    item.width = 0;
                    item.height = contentHeight;
                    item.dstRect.top = 0;
                    item.dstRect.bottom = contentHeight;
                }
                abort();
                return;
            }

            freePages.removeFirst();
            visiblePages.add(frame);
            direction = Direction.DOWN;

            // The new frame starts one pageSpace below the gap. With baseHeight 10, pageSpace 0
            // and a 1000-pixel bitmap it spans 10 to 1010; baseHeight becomes 1010 and the loop
            // ends.
            frame.width = baseHeight + frame.pageSpace;
            frame.height = baseHeight + frame.pageSpace + frame.bitmap.getHeight();
            frame.dstRect.top = frame.width;
            frame.dstRect.bottom = frame.height;

            baseHeight += frame.pageSpace + frame.bitmap.getHeight();
            // Each page appended below lets the dialog manager check whether to show; the view's
            // context must be an Activity or the cast throws.
            DialogManager.getInstance().checkShow((Activity) view.getContext(), 0);
        }
    }

    @Override
    public void abort() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            running = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Layout runs on every draw, so the frames follow whatever touch point the last touch
        // event or scroller step left.
        relayout();

        canvas.save();
        // Content coordinates start below the top margin plus the extra margin; the clip hides
        // frame parts outside the content area.
        canvas.translate(0, marginHeight + AppConstants.extraTopMargin);
        canvas.clipRect(0, 0, contentWidth, contentHeight);

        // Each flag stays true unless a visible frame of that page type is found, and then drives
        // the hide calls after the loop.
        boolean needRecom = true;
        boolean needPaying = true;
        boolean needAd = true;
        boolean needCover = true;
        boolean needReadAd = true;
        boolean needDetail = true;
        for (int i = 0; i < visiblePages.size(); ++i) {
            drawingPage = visiblePages.get(i);
            // Frames with content are not painted from their bitmap. The listener is told to show
            // that page type (0 is View.VISIBLE) and is given the frame's top in screen
            // coordinates, negated.
            if (drawingPage.hasContent()) {
                pageListener.onScrollTo(drawingPage.getPageType(), 0);
                pageListener.onTouch(drawingPage.getPageType(),  0, -drawingPage.dstRect.top - marginHeight - AppConstants.extraTopMargin);
                if(drawingPage.pageType == ReadPageController.TYPE_RECOM) {
                    needRecom = false;
                }else if(drawingPage.pageType == ReadPageController.TYPE_PAYING) {
                    needPaying = false;
                }else if(drawingPage.pageType == ReadPageController.TYPE_AD) {
                    needAd = false;
                }else if(drawingPage.pageType == ReadPageController.TYPE_READ_AD) {
                    needReadAd = false;
                }else if(drawingPage.pageType == ReadPageController.TYPE_COVER) {
                    needCover = false;
                }else if(drawingPage.pageType == ReadPageController.TYPE_DETAIL) {
                    needDetail = false;
                }
            } else {
                canvas.drawBitmap(drawingPage.bitmap, drawingPage.srcRect, drawingPage.dstRect, null);
            }
        }
        canvas.restore();

        // Any special page type not on screen in this frame is hidden.
        if (needRecom) {
            pageListener.onScrollTo(ReadPageController.TYPE_RECOM, View.GONE);
        }
        if (needPaying) {
            pageListener.onScrollTo(ReadPageController.TYPE_PAYING, View.GONE);
        }
        if (needAd) {
            pageListener.onScrollTo(ReadPageController.TYPE_AD, View.GONE);
        }
        if (needReadAd) {
            pageListener.onScrollTo(ReadPageController.TYPE_READ_AD, View.GONE);
        }
        if (needCover) {
            pageListener.onScrollTo(ReadPageController.TYPE_COVER, View.GONE);
        }
        if (needDetail) {
            pageListener.onScrollTo(ReadPageController.TYPE_DETAIL, View.GONE);
        }
    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onEnd() {
        // computeScrollOffset is true while the scroller still moves; its position becomes the
        // touch point, so the next draw shifts the frames by the step since the previous one.
        if (scroller.computeScrollOffset()) {
            int nowX = scroller.getCurrX();
            int nowY = scroller.getCurrY();
            updateTouchPoint(nowX, nowY);

            // Reaching the final position ends the animation; the listener learns whether running
            // was still set, and running is then cleared.
            if (scroller.getFinalX() == nowX && scroller.getFinalY() == nowY) {
                boolean isOpenPage = running;
                running = false;
                pageListener.onAnimationEnd(isOpenPage);
            }
            if (view != null) {
                view.postInvalidate();
            }
        }
    }

    @Override
    public synchronized void startByVolume(boolean isByVolume) {
        running = true;
        if (isByVolume) {
            // Cleared so the first step of the key scroll may fill again.
            isBoundary = false;

            int duration = pageListener.getAnimDuration();
            int dy;
            if (direction == Direction.NEXT)
                dy = -contentHeight;
            else
                dy = contentHeight;
            scroller.startScroll(0, (int) touchY, 0, dy, duration);
        } else {
            scroller.fling(0, (int) touchY, 0, (int) velocityTracker.getYVelocity(), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        pageListener.onPageChanged();
    }

    @Override
    public void onDown() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are written back into the event so the velocity tracker measures
        // in the same space as the touch point.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        event.setLocation(x, y);
        velocityTracker.addMovement(event);
        updateTouchPoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the drag and boundary state and stops any fling still
                // running.
                running = false;
                isBoundary = false;
                isDragging = false;

                setDownPoint(x, y);
                abort();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isDragging) {
                    // Dragging starts once the finger moves past the touch slop on either axis and
                    // stays set until the next down.
                    isDragging = Math.abs(downX - x) > slop || Math.abs(downY - y) > slop;
                }
                if (isDragging) {
                    // Velocity is recomputed on every drag move so it is current when the finger
                    // lifts.
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                    running = true;
                    // At a boundary no redraw is posted, so the pinned frames stay put.
                    if (!isBoundary) {
                        view.postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                running = false;
                // The fling reads the tracker, so it starts before the tracker is recycled just
                // below.
                if (!isBoundary) {
                    startByVolume(false);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    velocityTracker.recycle();
                    velocityTracker = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    @Override
    public void recycle(boolean isRecycleBitmap) {
        super.recycle(isRecycleBitmap);

        // Bitmaps are freed only on request; both lists are cleared either way, leaving no frames
        // to lay out.
        if (isRecycleBitmap) {
            for (int i = 0; i < visiblePages.size(); ++i) {
                PageFrame item = visiblePages.get(i);
                if (item.bitmap != null && !item.bitmap.isRecycled()) {
                    item.bitmap.recycle();
                    item.bitmap = null;
                }
                item.animation = null;
                item.srcRect = null;
                item.dstRect = null;
            }
        }
        visiblePages.clear();

        if (isRecycleBitmap) {
            for (PageFrame item : freePages) {
                if (item.bitmap != null && !item.bitmap.isRecycled()) {
                    item.bitmap.recycle();
                    item.bitmap = null;
                }
                item.animation = null;
                item.srcRect = null;
                item.dstRect = null;
            }
        }
        freePages.clear();
    }

    @Override
    public PageFrame getCurrentPage() {
        return currentPage;
    }

    @Override
    public PageFrame getPrevPage() {
        return nextPage;
    }

    @Override
    public int getCurrentIndex() {
        return -1;
    }

    @Override
    public PageFrame getPageAt(int cursor) {
        return null;
    }

    @Override
    public int getNextIndex() {
        return 4;
    }

    /**
     * backPage is the frame most recently taken from the pool by a fill loop, into which the
     * incoming page is drawn.
     */
    @Override
    public PageFrame getNextPage() {
        return backPage;
    }

    @Override
    public PageFrame getCancelPage() {
        return prevPage;
    }

    /**
     * Zeroed touch points make relayout see no movement. Visible frames are appended behind the
     * pooled ones, so the fill restarts from the pool's head with every frame's top back at 0.
     */
    public void reset() {
        isResetting = true;
        touchX = downX = lastX = 0;
        touchY = downY = lastY = 0;

        freePages.addAll(visiblePages);
        for (PageFrame item : freePages) {
            item.pageSpace = 0;
            item.width = 0;
            item.height = item.bitmap.getHeight();
        }
        visiblePages.clear();

        relayout();
        isResetting = false;
    }
}
