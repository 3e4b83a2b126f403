/*
 * Base Drawable holding one anti-aliased fill Paint, grey by default, which subclasses draw with.
 * setColor, setAlpha and setColorFilter all write straight into that paint.
 */
package app.ui.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BaseSpinnerDrawable extends Drawable {
    public Paint paint = new Paint();

    public BaseSpinnerDrawable() {
        paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's alpha is.
        return PixelFormat.TRANSLUCENT;
    }
}
