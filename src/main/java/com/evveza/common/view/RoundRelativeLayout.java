package com.evveza.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to rounded corners of mRadius when isClipBackground is
 * set. Subclasses set both from their own attributes.
 */
public class RoundRelativeLayout extends RelativeLayout {

    protected float mRadius;
    protected boolean isClipBackground;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isClipBackground && mRadius > 0) {
            int save = canvas.save();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, mRadius, mRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }
}
