/*
 * Draws a cover-style horizontal page turn, in which the turning page slides over or off the page
 * beneath it and casts a narrow gradient shadow along its moving edge. HorizontalPageAnim's touch
 * handling supplies direction, isReverse, downX and touchX. drawMove paints the frames those
 * cursors select. For frames whose content is drawn by a View, it clears the canvas and passes the
 * offset to pageListener.onTouch instead of drawing a bitmap. startByVolume makes the scroller
 * carry touchX to the end position of the turn, and drawMove keeps rendering the moving touch
 * point while running is set.
 */
package app.reader.animation.scroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CoverPageAnim extends HorizontalPageAnim {

    /**
     * Reused on every frame: only left (and dstRect.right) are changed, so top, bottom and
     * srcRect.right keep the full content size set here.
     */
    private final Rect srcRect;
    private final Rect dstRect;
    private final GradientDrawable shadowDrawable;
    private static final String TAG = "CoverPageAnim";


    public CoverPageAnim(int width, int height, View view, PageListener listener) {
        super(width, height, view, listener);
        srcRect = new Rect(0, 0, contentWidth, contentHeight);
        dstRect = new Rect(0, 0, contentWidth, contentHeight);
        // The shadow runs left to right, fading from the first colour to 0, which is fully
        // transparent.
        int[] mBackShadowColors = new int[]{0x20000000, 0};
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void startByVolume(boolean isup) {
        super.startByVolume(isup);
        // dx is how far touchX must travel so the page ends either fully off screen or fully back
        // in place.
        int dx;
        if (direction == Direction.NEXT) {
            if (isReverse) {
                // Reversing a NEXT turn brings the page back until dis reaches contentWidth. With
                // width 1000, downX 800 and touchX 500, distanceX is 700, dx is 300, and touchX
                // ends at 800.
                int distanceX = (int) (-downX + contentWidth + touchX);
                dx = contentWidth - (distanceX > contentWidth ? contentWidth : distanceX);
            } else {
                // Moves touchX to downX - contentWidth, where dis becomes 0. With width 1000,
                // downX 800 and touchX 500, dx is -700 and touchX ends at -200.
                dx = (int) -(touchX + (contentWidth - downX));
            }
        } else { // pre
            // For PRE, the incoming page's right edge is touchX, so a forward turn ends at
            // contentWidth and a reversed one ends at 0.
            if (!isReverse) {
                dx = (int) (contentWidth - touchX);
            } else {
                dx = (int) (-touchX);
            }
        }
        // Duration scales with the distance left to travel; for example, a 300 ms base, |dx| 700
        // and width 1000 give 210 ms. The product is taken before the integer division.
        int duration = pageListener.getAnimDuration() * Math.abs(dx) / contentWidth;

        scroller.startScroll((int) touchX, 0, dx, 0, duration);
        // Reported as soon as the scroll starts, including when the turn is being reversed.
        pageListener.onPageChanged();
    }

    @Override
    public int getNextIndex() {
        return 1;
    }

    /**
     * 绘制动画
     *
     */
    @Override
    public void drawMove(Canvas canvas) {
        // prev is the frame at lastCursor; next is the current frame, or the nextCursor frame
        // while reversing.
        PageFrame prev = getPrevPage2();
        PageFrame next = getCurrentPage();
        if (isReverse) next = getNextPage2();
        float scrollOffset;
        if (direction == Direction.NEXT) {
            // dis is the width of the outgoing page still on screen. With width 1000, downX 800
            // and touchX 500 it is 700; dragging right of downX is capped at contentWidth.
            int dis = (int) (-downX + contentWidth + touchX);
            if (dis > contentWidth) {
                dis = contentWidth;
            }
            scrollOffset = downX - touchX;
            // Clamped so dragging back past the down point never hands a negative offset to
            // onTouch.
            if (scrollOffset < 0) scrollOffset = 0;
            // hasContent frames are shown by a View, so the canvas is cleared to transparent to
            // let that View show, and onTouch gets their offset.
            if (next.hasContent()) {
                if (prev.hasContent()) {
                    if (prev.isViewDrawn()) {
                        // The rightmost dis pixels of prev are drawn at the left edge, so the page
                        // appears to slide left: source 300..1000 goes to 0..700 in the example.
                        srcRect.left = contentWidth - dis;
                        dstRect.left = 0;
                        dstRect.right = dis;
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        canvas.drawBitmap(prev.bitmap, srcRect, dstRect, null);
                    } else {
                        pageListener.onTouch(prev.getPageType(), scrollOffset, 0);
                    }
                } else {
                    srcRect.left = contentWidth - dis;
                    dstRect.left = 0;
                    dstRect.right = dis;
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(prev.bitmap, srcRect, dstRect, null);
                }
            } else {
                if (prev.hasContent()) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // Only the part of next to the right of dis is drawn, leaving the left part
                    // transparent for prev's View.
                    srcRect.left = dis;
                    dstRect.left = dis;
                    dstRect.right = contentWidth;
                    canvas.drawBitmap(next.bitmap, srcRect, dstRect, null);
                    pageListener.onTouch(prev.getPageType(), scrollOffset, 0);
                } else {
                    // next is drawn whole first and the prev slice is drawn over it, so the
                    // turning page stays on top.
                    canvas.drawBitmap(next.bitmap, 0, 0, null);
                    srcRect.left = contentWidth - dis;
                    dstRect.left = 0;
                    dstRect.right = dis;
                    canvas.drawBitmap(prev.bitmap, srcRect, dstRect, null);
                }
            }
            drawShadow(dis, canvas);
        } else {
            // In PRE, next slides in from the left with its right edge at touchX, covering prev.
            if (prev.hasContent()) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (next.hasContent()) {
                    pageListener.onTouch(next.getPageType(), contentWidth - touchX, 0);
                    if (prev.isViewDrawn()) {
                        srcRect.left = 0;
                        dstRect.left = 0;
                        dstRect.right = contentWidth;
                        canvas.drawBitmap(prev.bitmap, srcRect, dstRect, null);
                    }
                } else {
                    // With width 1000 and touchX 300, source 700..1000 is drawn at 0..300.
                    srcRect.left = (int) (contentWidth - touchX);
                    dstRect.left = 0;
                    dstRect.right = (int) touchX;
                    canvas.drawBitmap(next.bitmap, srcRect, dstRect, null);
                }
            } else if (next.hasContent()) {
                pageListener.onTouch(next.getPageType(), contentWidth - touchX, 0);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Only prev's area right of touchX is drawn, so the View-backed next shows through
                // on the left.
                srcRect.left = (int) (touchX);
                dstRect.left = (int) (touchX);
                dstRect.right = contentWidth;
                canvas.drawBitmap(prev.bitmap, srcRect, dstRect, null);
            } else {
                canvas.drawBitmap(prev.bitmap, 0, 0, null);
                srcRect.left = (int) (contentWidth - touchX);
                dstRect.left = 0;
                dstRect.right = (int) touchX;
                canvas.drawBitmap(next.bitmap, srcRect, dstRect, null);
            }
            scrollOffset = contentWidth - touchX;
            drawShadow((int) touchX, canvas);
        }
        // Fraction of the canvas width travelled: a scrollOffset of 250 on a 1000-px canvas gives
        // 0.25.
        float offset = scrollOffset / canvas.getWidth();
        pageListener.onPageScroll(direction, offset, prev.pageType, next.pageType);
    }
    @Override
    public void drawStatic(Canvas canvas) {
        // Bitmaps are drawn only for frames that are not View-backed; the non-reversed path then
        // re-sends the View offsets through onPrepareDraw.
        if (isReverse) {
            PageFrame prev = getPrevPage2();
            if (!prev.hasContent()) {
                canvas.drawBitmap(prev.bitmap, 0, 0, null);
            }
        } else {
            PageFrame current = getCurrentPage();
            if (!current.hasContent()) {
                canvas.drawBitmap(current.bitmap, 0, 0, null);
            }
            onPrepareDraw();
        }
    }
    @Override
    public void onPrepareDraw() {
        // Gives the View-backed frames the same offsets drawMove passes, so they stay in place
        // between animated frames.
        PageFrame next = getCurrentPage();
        if (next.hasContent() && (direction == Direction.PRE)) {
            pageListener.onTouch(next.getPageType(), contentWidth - touchX, 0);
        }

        PageFrame prev = getPrevPage2();
        if (prev.hasContent() && direction == Direction.NEXT) {
            float scrollOffset = downX - touchX;
            if (scrollOffset < 0) scrollOffset = 0;
            pageListener.onTouch(prev.getPageType(), scrollOffset, 0);
        }
    }
    public void drawShadow(int width, Canvas canvas) {
        // The band is 25 px wide starting at x = width and spans screenHeight rather than
        // contentHeight.
        shadowDrawable.setBounds(width, 0, width + 25, screenHeight);
        shadowDrawable.draw(canvas);
    }
}
