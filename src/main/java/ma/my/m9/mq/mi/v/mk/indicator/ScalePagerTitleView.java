/*
 * Tab title for a MagicIndicator navigator that scales with swipe progress and bolds the selected
 * title. Scale moves linearly between minScale and 1.0: onEnter grows it toward full size and
 * onLeave shrinks it back. onSelected and onDeselected switch the typeface between bold and
 * normal.
 */
package ma.my.m9.mq.mi.v.mk.indicator;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScalePagerTitleView extends SimplePagerTitleView {

    private float minScale = 0.9f;

    public ScalePagerTitleView(Context context, float minScale) {
        super(context);
        this.minScale = minScale;
    }

    /**
     * Equality and the hash rest on minScale alone, so two titles with the same scale compare
     * equal whatever their text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScalePagerTitleView that = (ScalePagerTitleView) o;
        return Float.compare(that.minScale, minScale) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(minScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With minScale 0.9 and enterPercent 0.5, 0.9 + 0.1 * 0.5 gives 0.95; at enterPercent 1.0
        // the title is full size.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The check skips setTypeface when the title is already bold; the default family then
        // replaces any custom one.
        if(!this.getTypeface().isBold()){
            this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if(this.getTypeface().isBold()) {
            this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter. With minScale 0.9, leavePercent 0 keeps 1.0, 0.5 gives 0.95 and
        // 1.0 reaches 0.9.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }
}
