/*
 * Wraps a window's callback so it can watch every touch on that window and report a horizontal
 * swipe made inside the insert ad's bottom view. Touch down records where the view sits and where
 * the finger started. Move marks a swipe once the finger has travelled past the touch slop
 * sideways. Up fires the listener only if both ends lie inside the view. Events are always passed
 * on to the wrapped callback afterwards.
 */
package ad.sdk.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;

import com.evveza.ad.partner.yyvir.insert.InsertBottomView;

import app.ad.widget.window.WindowCallbackWrapper;

public class InsertTouchCallback extends WindowCallbackWrapper {
    /**
     * Must be set before the first down event, since ACTION_DOWN reads its position and size.
     */
    public InsertBottomView bottomView;
    public SwipeListener listener;
    /**
     * Reset on each down, so one gesture's swipe never carries into the next.
     */
    public boolean swiped;
    public float downX, downY;
    /**
     * Platform touch slop in pixels for this window's display; only sideways movement is compared
     * against it.
     */
    public int touchSlop;
    public RectF viewRect;

    public interface SwipeListener {
        void onSwipe(int direction);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setBottomView(InsertBottomView bottomView) {
        this.bottomView = bottomView;
    }

    public InsertTouchCallback(Window window, Window.Callback callback) {
        super(window, callback);
        // Read once here. A window moved to a display with another density keeps the old value.
        this.touchSlop = ViewConfiguration.get(window.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Window coordinates on both sides: getLocationInWindow for the view and getX/getY of
            // an event dispatched at window level, so the rectangle and touch points compare
            // directly.
            int[] location = new int[2];
            bottomView.getLocationInWindow(location);
            int width = bottomView.getWidth();
            int height = bottomView.getHeight();
            viewRect = new RectF(location[0], location[1], location[0] + width, location[1] + height);
            downX = x;
            downY = y;
            swiped = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only x distance counts. With slop 24 and a down at x=100, a move to x=130 gives 30 >
            // 24 and sets swiped, while a move of 200 px straight down sets nothing.
            if (!swiped && Math.abs(downX - x) > touchSlop) {
                swiped = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A horizontal swipe inside the bottom view: 1 towards the right, 2 towards the left
            if (listener != null && swiped
                    && viewRect.contains(downX, downY)
                    && viewRect.contains(x, y)) {
                // Decided from the final x alone, so a finger that goes right then comes back
                // exactly to downX still counts as direction 1.
                if (x >= downX) {
                    listener.onSwipe(1);
                } else if (x < downX) {
                    listener.onSwipe(2);
                }
            }
        }
        // Runs for every event, swipe or not, so detection never consumes touches and the window
        // behaves as it would without the wrapper.
        return wrapped.dispatchTouchEvent(event);
    }
}
