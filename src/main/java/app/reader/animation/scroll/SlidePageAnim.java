/*
 * Page turn with no sliding motion: frames are drawn whole at the origin, and a release ends the
 * animation at once.
 */
package app.reader.animation.scroll;

import android.graphics.Canvas;
import android.view.View;

public class SlidePageAnim extends HorizontalPageAnim {

    public SlidePageAnim(int width, int height, View view, PageListener listener) {
        super(width, height, view, listener);
    }

    @Override
    public int getNextIndex() {
        return 0;
    }

    @Override
    public void startByVolume(boolean isup) {
        // No scroll is started; running is cleared and its prior value is passed to
        // onAnimationEnd.
        boolean hasNext = running;
        running = false;
        pageListener.onAnimationEnd(hasNext);
    }

    @Override
    public void drawMove(Canvas canvas) {
        PageFrame prev = getPrevPage2();
        PageFrame next = getCurrentPage();
        if (isReverse) next = getNextPage2();
        // While reversing, the frame at lastCursor is drawn; otherwise the current frame is.
        if (isReverse) {
            canvas.drawBitmap(prev.bitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(next.bitmap, 0, 0, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isReverse) {
            PageFrame prev = getPrevPage2();
            canvas.drawBitmap(prev.bitmap, 0, 0, null);
        } else {
            PageFrame current = getCurrentPage();
            canvas.drawBitmap(current.bitmap, 0, 0, null);
        }
    }
}
