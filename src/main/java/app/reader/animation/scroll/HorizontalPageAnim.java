/*
 * Base for horizontal page-turn animations built on three reusable bitmap frames. Three cursors
 * pick frames by modulo 3: currentCursor for the page shown, lastCursor for the page before the
 * latest advanceCursor, and nextCursor for the page restored when a turn is reversed. onTouchEvent
 * turns down, move and up events into a direction, an edge flag and isReverse. draw hands painting
 * to the subclass's drawMove while running, and to drawStatic otherwise. On release it calls
 * startByVolume. When called, onEnd reads the scroller's position and, once the target is reached,
 * clears running and reports the end to pageListener.
 */
package app.reader.animation.scroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import java.util.ArrayList;
import java.util.List;

import app.reader.loader.ReadPageController;

public abstract class HorizontalPageAnim extends PageAnimation {
    private static final String TAG = "HorizonPageAnim";
    /**
     * The previous move position; 0,0 means no direction has been chosen yet in this gesture.
     */
    private int lastMoveX = 0;
    private int lastMoveY = 0;
    private boolean isTouchMoved = false;    //是不是拖动了
    private boolean isNextDirection = false;
    /**
     * Set when there is no page in the chosen direction; it stops drawing and the release
     * animation for the rest of the gesture.
     */
    private boolean isEdge = false;  // 到了边界
    /**
     * True when the latest move went against the direction chosen at the start of the drag;
     * subclasses read it to pick frames.
     */
    public boolean isReverse = false;
    /**
     * The three frames, reused as a ring; volatile applies only to the list reference.
     */
    private volatile List<PageFrame> pages = new ArrayList<>(3);
    private int currentCursor;
    private int lastCursor;
    private int nextCursor;

    @Override
    public PageFrame getPrevPage() {
        return null;
    }

    @Override
    public PageFrame getCancelPage() {
        return null;
    }

    public void onPrepareDraw() {

    }
    public HorizontalPageAnim(int w, int h, View view, PageListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizontalPageAnim(int w, int h, int marginWidth, int marginHeight, View view, PageListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);

        pages.add(new PageFrame(Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.RGB_565), this));
        pages.add(new PageFrame(Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.RGB_565), this));
        pages.add(new PageFrame(Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.RGB_565), this));
        // The large start value keeps cursors from going negative on PRE steps, where Java's %
        // would yield a negative, invalid index. 1000000 % 3 is 1, so frame 1 is shown first.
        currentCursor = 1000000;
        lastCursor = 1000000;
        nextCursor = 1000000;
    }

    /**
     * Example: with currentCursor at 1000000 and direction NEXT, lastCursor becomes 1000000, and
     * currentCursor and nextCursor become 1000001.
     */
    public void advanceCursor() {
        lastCursor = currentCursor;

        if (direction == Direction.PRE) currentCursor--; else currentCursor++;

        nextCursor = currentCursor;
    }

    @Override
    public void abort() {
        // Only acts while the scroller is still moving; the touch point jumps to the scroll's end
        // so the next draw shows the finished position.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            running = false;
            updateTouchPoint(scroller.getFinalX(), scroller.getFinalY());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    @Override
    public void recycle(boolean bitmap) {
        super.recycle(bitmap);
        // Bitmaps are recycled only when the flag is set, but the list is cleared either way, so
        // the modulo page lookups must not be used afterwards.
        if (bitmap) {
            for (int i = 0; i < pages.size(); ++i) {
                PageFrame page = pages.get(i);
                if (page.bitmap != null && !page.bitmap.isRecycled()) {
                    page.bitmap.recycle();
                    page.bitmap = null;
                }
                page.animation = null;
            }
        }
        pages.clear();
    }

    @Override
    public PageFrame getNextPage() {
        // Resolves to the same frame as getCurrentPage.
        return pages.get(currentCursor % pages.size());
    }

    @Override
    public PageFrame getPageAt(int offset) {
        // offset must be non-negative, or the modulo gives a negative index.
        return pages.get(offset % pages.size());
    }

    @Override
    public int getCurrentIndex() {
        return currentCursor;
    }

    @Override
    public PageFrame getCurrentPage() {
        return pages.get(currentCursor % pages.size());
    }

    @Override
    public void onDown() {
        // Zeroing every cursor makes a later shouldUpdate with any other cursor treat the frame as
        // stale.
        for (int i = 0; i < pages.size(); ++i) {
            pages.get(i).setCursor(0);
        }
    }

    @Override
    public void onScroll() {
        // Only the frame at lastCursor is reset.
        PageFrame page = pages.get(lastCursor % pages.size());
        page.setCursor(0);
    }

    /**
     * 触摸事件
     * @param event 事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates, so downX, touchX and the half-screen tap test are all in screen
        // space.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMoveX = 0;
                lastMoveY = 0;
                direction = Direction.NONE;
                isTouchMoved = false;
                isEdge = false;
                isNextDirection = false;
                running = false;
                isReverse = false;
                setDownPoint(x, y);
                updateTouchPoint(x, y);
                // Runs after the reset, so a scroll still running from the previous turn snaps to
                // its end before the new gesture.
                abort();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Movement within the system touch slop is still treated as a tap.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isTouchMoved) {
                    isTouchMoved = Math.abs(downX - x) > slop || Math.abs(downY - y) > slop;
                 }

                // On the first move past the slop, the sign decides the direction: a rightward
                // drag means PRE, and a leftward or zero one means NEXT.
                if (isTouchMoved && lastMoveX == 0 && lastMoveY == 0) {
                    lastMoveX = x;
                    lastMoveY = y;
                    if (x - downX > 0) {
                        setDirection(Direction.PRE);
                        isNextDirection = false;
                        if (!pageListener.hasPre()) {
                            // With no previous page, the direction is cleared; with no next page,
                            // NEXT is kept and only isEdge is set.
                            isEdge = true;
                            setDirection(Direction.NONE);
                            break;
                        }
                        onDirectionSet(Direction.PRE);
                    } else {
                        isNextDirection = true;
                        setDirection(Direction.NEXT);
                        if (!pageListener.hasNext()) {
                            isEdge = true;
                            break;
                        }
                        onDirectionSet(Direction.NEXT);
                    }
                } else if (isTouchMoved) {
                    if (!isEdge) {
                        // Compared only with the previous event: in a NEXT drag, moving from 600
                        // to 620 sets isReverse, and moving back to 610 clears it.
                        if (isNextDirection) {
                            if (x - lastMoveX > 0) {
                                isReverse = true;
                            } else {
                                isReverse = false;
                            }
                        } else {
                            if (x - lastMoveX < 0) {
                                isReverse = true;
                            } else {
                                isReverse = false;
                            }
                        }
                    }
                    lastMoveX = x;
                    lastMoveY = y;
                }
                // Also runs on the event that chose the direction, so drawing starts immediately.
                if (isTouchMoved && !isEdge) {
                    updateTouchPoint(x, y);
                    onPrepareDraw();
                    running = true;
                    view.invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A tap turns back on the left half and forward on the right; at a boundary it
                // returns without animating.
                if (!isTouchMoved) {
                    if (x < screenWidth / 2) {
                        isNextDirection = false;
                    } else {
                        isNextDirection = true;
                    }
                    if (isNextDirection) {
                        setDirection(Direction.NEXT);
                        if (!pageListener.hasNext()) {
                            setDirection(Direction.NONE);
                            return true;
                        } else {
                            onDirectionSet(Direction.NEXT);
                        }
                    } else {
                        setDirection(Direction.PRE);
                        if (!pageListener.hasPre()) {
                            setDirection(Direction.NONE);
                            return true;
                        } else {
                            onDirectionSet(Direction.PRE);
                        }
                    }
                }
                // Undoes the last cursor step: if current is 1000001 and last is 1000000, next
                // becomes 1000001 and current becomes 1000000.
                if (isReverse) {
                    nextCursor = currentCursor;
                    currentCursor = lastCursor;
                    // The returned value is not used.
                    pageListener.getCurrentPageIndex();
                }


                // isEdge is set only by drags; taps at a boundary already returned above.
                if (!isEdge) {
                    updateTouchPoint(x, y);
                    startByVolume(false);
                    view.invalidate();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onDirectionSet(Direction direction) {
        // The frame at lastCursor, reported as TYPE_TEXT when its View is drawn. NEXT reports the
        // current page first, and PRE reports it last.
        PageFrame nextPage = getPrevPage2();
        PageFrame curPage = getCurrentPage();
        if (direction == Direction.NEXT) {
            pageListener.onScrollTo(curPage.getPageType(), 0);
            if (nextPage.isViewDrawn()) {
                pageListener.onScrollTo(ReadPageController.TYPE_TEXT, 0);
            } else {
                pageListener.onScrollTo(nextPage.getPageType(), 0);
            }
        } else if (direction == Direction.PRE) {
            if (nextPage.isViewDrawn()) {
                pageListener.onScrollTo(ReadPageController.TYPE_TEXT, 0);
            } else {
                pageListener.onScrollTo(nextPage.getPageType(), 0);
            }
            pageListener.onScrollTo(curPage.getPageType(), 0);
        }
    }

    @Override
    public void onUp() {
        // Clears only isReverse; the other gesture flags are reset on the next ACTION_DOWN.
        isReverse = false;
    }

    /**
     * 绘制静态资源
     *
     * @param canvas 画布
     */
    public abstract void drawStatic(Canvas canvas);

    /**
     * 翻页动画进行中的绘制
     *
     * @param canvas 画布
     */
    public abstract void drawMove(Canvas canvas);

    @Override
    public void onEnd() {
        // computeScrollOffset is true while the scroller still has a new position to report.
        if (scroller.computeScrollOffset()) {  // 正在进行作业，尚未达到目标位置
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            updateTouchPoint(x, y);

            // 滚动到目的地了
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                // Captured before clearing, so the listener learns whether a turn was in progress.
                boolean hasNext = running;
                running = false;
                pageListener.onAnimationEnd(hasNext);
            } else {
                // Schedules another frame so drawMove follows the scroll.
                view.postInvalidate();
            }
        }
    }

    public PageFrame getNextPage2() {
        return pages.get(nextCursor % pages.size());
    }

    public PageFrame getPrevPage2() {
        return pages.get(lastCursor % pages.size());
    }
}
