/*
 * A rounded, clipped FrameLayout that the user can drag inside its parent. After attaching, it
 * posts a task that works out its largest x and y from the parent's size and its own. Dragging is
 * handled in onInterceptTouchEvent, which moves the view on every MOVE, clamped between minMargin
 * and those maxima. On UP it snaps horizontally to whichever edge the view is closer to. When the
 * total movement exceeds the system touch slop, the UP is intercepted so children do not see the
 * drag as a tap.
 */
package app.ui.drag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DraggableFrameLayout extends FrameLayout {

    /**
     * maxX and maxY are the largest allowed x and y, equal to the parent size minus this view's
     * size minus minMargin. Both stay 0 until the posted task runs.
     */
    private int maxY;
    private int maxX;
    /**
     * The view position minus the raw touch point at DOWN. Adding it to later raw positions keeps
     * the finger on the same spot of the view.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * The summed absolute movement for the current gesture, reset on DOWN and compared with
     * touchSlop on UP.
     */
    private float totalMoveX;
    private float totalMoveY;
    private final int touchSlop;
    private int minMargin;

    public DraggableFrameLayout(Context context, int minMargin) {
        super(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        setBackgroundDrawable(drawable);
        if (Build.VERSION.SDK_INT >= 21) {
            // setClipToOutline exists only from API 21, and it clips children to the rounded
            // background.
            setClipToOutline(true);
        }
        this.minMargin = minMargin;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so it runs later on the UI thread, by which time layout has normally given both
        // views their sizes. Example: parent 1080 wide, view 324 wide and margin 18 give maxX 738.
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                maxY = parentHeight - getHeight() - minMargin;
                maxX = parentWidth - getWidth() - minMargin;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = getX() - event.getRawX();
                touchOffsetY = getY() - event.getRawY();
                totalMoveX = 0;
                totalMoveY = 0;
                break;
            case MotionEvent.ACTION_UP:
                float targetX = event.getRawX() + touchOffsetX;
                // Comparing 2x with maxX means the view goes right when x is past maxX/2. With
                // maxX 738, a release at x 400 gives 800 and snaps to 738, while x 300 gives 600
                // and snaps to minMargin. y keeps its last dragged value.
                float doubleX = 2 * targetX;
                if (doubleX > maxX) {  // 遮住中线时右滑
                    targetX = maxX;
                } else {
                    targetX = minMargin ;
                }
                animate().x(targetX).setDuration(0).start();
                // Returning true intercepts the UP, so children get a cancel instead of a click
                // after a real drag on either axis.
                if (totalMoveX > touchSlop || totalMoveY > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float targetNewX = event.getRawX() + touchOffsetX;
                float targetNewY = event.getRawY() + touchOffsetY;
                // Movement is measured to the unclamped target, so pushing against an edge still
                // adds to the totals.
                totalMoveX += Math.abs(targetNewX - getX());
                totalMoveY += Math.abs(targetNewY - getY());
                if (targetNewX < minMargin) {
                    targetNewX = minMargin;
                } else if (targetNewX > maxX) {
                    targetNewX = maxX;
                }
                if (targetNewY < minMargin) {
                    targetNewY = minMargin;
                } else if (targetNewY > maxY) {
                    targetNewY = maxY;
                }
                // A duration of 0 makes the view follow the finger with no lag.
                animate().x(targetNewX).y(targetNewY).setDuration(0).start();
                break;
        }
        // All other cases return the parent's result, so children keep receiving the gesture while
        // the view moves.
        return super.onInterceptTouchEvent(event);
    }
}
