/*
 * A debug overlay frame that shows a yellow label in its top-right corner and draws a blue dot
 * where the last touch landed. Touch dispatch stores the position and requests a redraw, and
 * drawing then paints the dot.
 */
package com.evveza.lifecycle.insert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.common.YYUtils;

public class AdDebugView extends FrameLayout {
    public Paint paint;

    /**
     * Last touch position in this view's coordinates; both start at 0, so the dot sits at the
     * top-left corner until the first touch.
     */
    public float touchX;
    public float touchY;

    public AdDebugView(@NonNull Context context) {
        super(context);
        TextView fullTV = new TextView(context);
        fullTV.setText("全屏");
        fullTV.setTextColor(Color.YELLOW);
        fullTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, YYUtils.dp2px(25));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        lp.setMargins(0, YYUtils.dp2px(10), YYUtils.dp2px(10), 0);
        addView(fullTV, lp);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super so the dot lies over the label; the radius of 16 is in canvas pixels.
        canvas.drawCircle(touchX, touchY, 16, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before delegating, so the dot follows every event, including ones a child
        // consumes.
        touchX = ev.getX();
        touchY = ev.getY();
        postInvalidate();
        return super.dispatchTouchEvent(ev);
    }
}
