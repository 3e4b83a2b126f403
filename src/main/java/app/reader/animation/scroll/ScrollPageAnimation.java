/*
 * Drives a horizontal scroll-style page turn in which two adjacent pages slide side by side.
 * Frames whose content is a live view are moved through pageListener.onTouch and onScrollTo
 * offsets. Frames without content are drawn by copying slices of their bitmaps through the four
 * source and destination rectangles. drawMove recomputes the slice edges from downX and touchX on
 * each frame and reports progress through onPageScroll, startByVolume hands the remaining distance
 * to the scroller, and drawStatic and onPrepareDraw settle the pages afterwards; direction and
 * isReverse from the superclass choose the frame pair.
 */
package app.reader.animation.scroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

public class ScrollPageAnimation extends HorizontalPageAnim {


    ///     当前待绘制 图片的 src 和 dst
    private final Rect curSrcRect = new Rect(0, 0, contentWidth, contentHeight);
    private final Rect curDstRect = new Rect(0, 0, contentWidth, contentHeight);
    private final Rect nextSrcRect = new Rect(0, 0, contentWidth, contentHeight);
    private final Rect nextDstRect = new Rect(0, 0, contentWidth, contentHeight);

    public ScrollPageAnimation(int w, int h, View view, PageAnimation.PageListener listener) {
        super(w, h, view, listener);
    }

    /**
     * Works out how far the scroller must still travel from touchX to finish the turn, and scales
     * the duration to that distance. Example on a 1080 screen: a forward turn with downX 900 and
     * touchX 600 gives dx1 = -(1080 - 900 + 600) = -780. With a 400 ms animation duration the
     * scroll then lasts 780 * 400 / 1080 = 288 ms. onPageChanged is called right after the scroll
     * starts, not when it ends.
     */
    @Override
    public void startByVolume(boolean isByVolume) {
        super.startByVolume(isByVolume);
        int dx1 = 0;
        if (direction == PageAnimation.Direction.NEXT) {
            // A reversed forward turn scrolls back by the drag distance. With downX 900 and touchX
            // 600, dx1 = 1080 - 780 = 300, a move to the right. The clamp at screenWidth keeps dx1
            // from going negative.
            if (isReverse) {
                dx1 = (int) (screenWidth - downX + touchX);
                if (dx1 > screenWidth) {
                    dx1 = screenWidth;
                }
                dx1 = screenWidth - dx1;
            } else {
                dx1 = (int) (-(screenWidth - downX + touchX));
            }
        } else {
            // A backward turn slides right by what is left of the screen width: downX 100 and
            // touchX 400 give 1080 - 300 = 780. A reversed backward turn slides left by the full
            // drag distance, here -300.
            if (!isReverse) {
                dx1 = (int) (screenWidth - (touchX - downX));
            } else {
                dx1 = (int) (-Math.abs(touchX - downX));
            }
        }
        // The duration is proportional to the share of screen width still to travel, so a zero
        // distance gives a zero-length scroll.
        int duration = Math.abs(dx1) * pageListener.getAnimDuration() / screenWidth;
        scroller.startScroll((int) touchX, 0, dx1, 0, duration);
        pageListener.onPageChanged();
    }

    /**
     * Before the turn starts, moves the next frame's view a full screen width away when it has
     * content. It then resets both frames' scroll offsets to 0.
     */
    @Override
    public void onDirectionSet(PageAnimation.Direction direction) {
        PageFrame prevPage = getPrevPage2();
        PageFrame nextPage = getNextPage();
        if (nextPage.hasContent()) {
            pageListener.onTouch(nextPage.getPageType(), screenWidth, 0);
        }
        pageListener.onScrollTo(nextPage.getPageType(), 0);
        pageListener.onScrollTo(prevPage.getPageType(), 0);
    }

    /**
     * In reverse mode the next frame comes from getNextPage2 instead of getNextPage.
     */
    @Override
    public void drawMove(Canvas canvas) {
        PageFrame prevView = getPrevPage2();
        PageFrame nextView = getNextPage();
        if (isReverse) {
            nextView = getNextPage2();
        }

        float percent = 0;
        float scrollX;
        if (direction == PageAnimation.Direction.NEXT) {
            ///     手指向左滑动，注意 touchX - downX 为负数
            int leftEdge = (int) (-(screenWidth - downX + touchX));
            // The clamp stops the slices from inverting once the finger travels more than a full
            // screen width.
            if (leftEdge < -screenWidth) leftEdge = -screenWidth;
            scrollX = screenWidth + leftEdge;
            this.curSrcRect.left = screenWidth + leftEdge;
            curDstRect.right = -leftEdge;
            nextSrcRect.right = screenWidth + leftEdge;
            nextDstRect.left = -leftEdge;
            if (nextView.hasContent()) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                pageListener.onTouch(nextView.getPageType(), leftEdge, 0);
                // A previous frame with content that has not yet been drawn as a view is moved by
                // offset. Otherwise its bitmap slice is painted.
                if (prevView.hasContent() && !prevView.isViewDrawn()) {
                    pageListener.onTouch(prevView.getPageType(), leftEdge + screenWidth, 0);
                } else {
                    canvas.drawBitmap(prevView.bitmap, curSrcRect, curDstRect, null);
                }
            } else {
                if (prevView.hasContent()) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    pageListener.onTouch(prevView.getPageType(), leftEdge + screenWidth, 0);
                    canvas.drawBitmap(nextView.bitmap, nextSrcRect, nextDstRect, null);
                } else {
                    canvas.drawBitmap(nextView.bitmap, nextSrcRect, nextDstRect, null);
                    canvas.drawBitmap(prevView.bitmap, curSrcRect, curDstRect, null);
                }
            }
        } else {
            ///     手指向右滑,拉出上一页。 注意 touchX - downX 为正数
            int leftEdge = (int) (touchX - downX);
            // If the finger moves back past its starting point, downX is moved to touchX. The drag
            // re-anchors there, and later frames measure from the new point.
            if (leftEdge < 0) {
                leftEdge = 0;
                downX = touchX;
            }
            this.curSrcRect.left = screenWidth - leftEdge;
            curDstRect.right = leftEdge;
            nextSrcRect.right = screenWidth - leftEdge;
            nextDstRect.left = leftEdge;
            if (prevView.hasContent()) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // A previous frame already drawn as a view is painted from its bitmap slice. An
                // undrawn one is moved left by leftEdge through onTouch.
                if (prevView.isViewDrawn()) {
                    canvas.drawBitmap(prevView.bitmap, nextSrcRect, nextDstRect, null);
                } else {
                    pageListener.onTouch(prevView.getPageType(), -leftEdge, 0);
                }
            } else {
                canvas.drawBitmap(prevView.bitmap, nextSrcRect, nextDstRect, null);
            }
            if (nextView.hasContent()) {
                pageListener.onTouch(nextView.getPageType(), -leftEdge + screenWidth, 0);
            } else {
                canvas.drawBitmap(nextView.bitmap, curSrcRect, curDstRect, null);
            }
            scrollX = -leftEdge + screenWidth;
        }
        // percent is scrollX divided by the canvas width, 300 / 1080 ≈ 0.28 in the forward
        // example. It is reported together with both frame types.
        percent = scrollX / canvas.getWidth();
        pageListener.onPageScroll(direction, percent, prevView.pageType, nextView.pageType);
    }

    @Override
    public int getNextIndex() {
        return 3;
    }

    /**
     * When movement stops, paints the settled frame's bitmap at the origin only if that frame has
     * no view content. Outside reverse mode it also repositions content frames through
     * onPrepareDraw.
     */
    @Override
    public void drawStatic(Canvas canvas) {
        PageFrame targetView = null;
        if (isReverse) {
            targetView = getPrevPage2();
            if (!targetView.hasContent()) {
                canvas.drawBitmap(targetView.bitmap, 0, 0, null);
            }
        } else {
            targetView = getNextPage();
            if (!targetView.hasContent()) {
                canvas.drawBitmap(targetView.bitmap, 0, 0, null);
            }
            onPrepareDraw();
        }
    }

    /**
     * Places content frames relative to the current drag. Backward with downX 100 and touchX 400:
     * the previous frame gets -300 and the next frame 780. Forward with downX 900 and touchX 600:
     * the next frame gets -1080 + 300 = -780 and the previous frame gets 300, clamped at 0.
     */
    @Override
    public void onPrepareDraw() {
        PageFrame prevPage = getPrevPage2();
        PageFrame nextPage = getNextPage();
        if (direction == PageAnimation.Direction.PRE) {
            if (prevPage.hasContent()) {
                pageListener.onTouch(prevPage.getPageType(), downX - touchX, 0);
            }
            if (nextPage.hasContent()) {
                pageListener.onTouch(nextPage.getPageType(), downX - touchX + screenWidth, 0);
            }
        } else if (direction == PageAnimation.Direction.NEXT) {
            if (nextPage.hasContent()) {
                pageListener.onTouch(nextPage.getPageType(), -screenWidth + downX - touchX, 0);
            }
            if (prevPage.hasContent()) {
                float scrollX = downX - touchX;
                if (scrollX < 0) {
                    scrollX = 0;
                }
                pageListener.onTouch(prevPage.getPageType(), scrollX, 0);
            }
        }
    }
}
