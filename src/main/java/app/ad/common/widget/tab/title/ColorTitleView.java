package app.ad.common.widget.tab.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Bold tab title that grows from minScale to full size as its page comes in. With showDot a small
 * red dot is drawn at its top right corner.
 */
public class ColorTitleView extends SimplePagerTitleView {
    private final float minScale;
    private final boolean showDot;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorTitleView(Context context, AttributeSet attrs, String title, float minScale, boolean showDot) {
        super(context);
        this.minScale = minScale;
        this.showDot = showDot;
        dotPaint.setColor(Color.parseColor("#FF3B30"));
        setText(title);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            float radius = 3 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, getPaddingTop() + radius * 2, radius, dotPaint);
        }
    }
}
