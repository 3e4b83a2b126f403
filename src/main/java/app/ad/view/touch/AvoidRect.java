/*
 * A rectangle in raw touch coordinates plus a type, marking an area where touches are avoided.
 */
package app.ad.view.touch;

import android.graphics.RectF;

/**
 * 触摸避让Rect
 */
public class AvoidRect {
    public RectF rect;
    public int type;

    public AvoidRect(int type, float l, float t, float r, float b) {
        this.type = type;
        rect = new RectF(l, t, r, b);
    }
}
