/*
 * Builds rectangle GradientDrawable backgrounds in code: linear gradients with two or three
 * colors, solid fills, optional strokes and per-corner radii, plus a pressed/normal
 * StateListDrawable. Every size argument is in dp and goes through dpToPx, which rounds against
 * the system display density. toOrientation turns the angle argument into one of eight gradient
 * directions. The stroked builders reuse the plain builders and then call setStroke.
 */
package app.time;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {
    /**
     * 将dp转换为px
     */
    public static float dpToPx(float dp) {
        // Adding 0.5 and casting to int rounds half up for non-negative values: at density 2.75,
        // 10dp gives 27.5 + 0.5 = 28.0. The result is a whole number even though the type is
        // float. Density comes from Resources.getSystem(), so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 创建渐变色背景（支持8种方向）
     *
     * @param startColor 起始颜色
     * @param endColor   结束颜色
     * @param angle      渐变角度（0/45/90/135/180/225/270/315）
     * @param cornerDp   圆角（dp单位）
     * @return Drawable
     */
    public static GradientDrawable createGradient(
            int startColor,
            int endColor,
            int angle,
            float cornerDp
    ) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setColors(new int[]{startColor, endColor});
        gradient.setOrientation(toOrientation(angle));
        gradient.setCornerRadius(dpToPx(cornerDp));
        return gradient;
    }

    private static GradientDrawable.Orientation toOrientation(int angle) {
        // Angles must match exactly. 0, 360 or any unlisted value such as 30 falls through to
        // LEFT_RIGHT. 90 runs bottom to top and 270 runs top to bottom, so angles count
        // counter-clockwise from left-to-right.
        switch (angle) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * 创建多色渐变（三点渐变）
     */
    public static GradientDrawable createMultiColorGradient(
            int startColor,
            int centerColor,
            int endColor,
            int angle,
            float cornerDp
    ) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // With three colors, the center color sits midway along the gradient.
        gradient.setColors(new int[]{startColor, centerColor, endColor});
        gradient.setOrientation(toOrientation(angle));
        gradient.setCornerRadius(dpToPx(cornerDp));
        return gradient;
    }

    /**
     * 创建带描边的渐变背景
     */
    public static GradientDrawable createStrokedGradient(
            int startColor,
            int endColor,
            int angle,
            int strokeColor,
            float strokeDp,
            float radiusDp
    ) {
        GradientDrawable gradient = createGradient(startColor, endColor, angle, radiusDp);
        // dpToPx already returns a whole number, so the int cast loses nothing; for example, 1dp
        // at density 3 gives 3px.
        gradient.setStroke((int) dpToPx(strokeDp), strokeColor);
        return gradient;
    }

    /**
     * 创建状态选择器（按下态）
     *
     * @param normalDrawable 正常状态Drawable
     * @param pressedDrawable 按下状态Drawable
     * @return StateListDrawable
     */
    public static StateListDrawable createStateSelector(
            GradientDrawable normalDrawable,
            GradientDrawable pressedDrawable
    ) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must be added first. StateListDrawable uses the first entry whose
        // states match, and the empty set added next matches every state, so in reverse order the
        // pressed drawable would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * 纯色圆角背景
     */
    public static GradientDrawable createSolidRounded(int color, float cornerDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(dpToPx(cornerDp));
        return drawable;
    }

    /**
     * 创建圆弧圆角背景（支持四个角单独设置）
     * @param solidColor 背景色
     * @param topLeftDp 左上角圆角（dp）
     * @param topRightDp 右上角圆角（dp）
     * @param bottomRightDp 右下角圆角（dp）
     * @param bottomLeftDp 左下角圆角（dp）
     */
    public static GradientDrawable createRoundedRect(
            int solidColor,
            float topLeftDp,
            float topRightDp,
            float bottomRightDp,
            float bottomLeftDp
    ) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Each corner gets equal x and y, so every corner stays circular.
        drawable.setCornerRadii(new float[] {
                dpToPx(topLeftDp), dpToPx(topLeftDp),
                dpToPx(topRightDp), dpToPx(topRightDp),
                dpToPx(bottomRightDp), dpToPx(bottomRightDp),
                dpToPx(bottomLeftDp), dpToPx(bottomLeftDp)
        });
        return drawable;
    }

    /**
     * 纯色带描边背景
     */
    public static GradientDrawable createStrokedSolid(
            int solidColor,
            int strokeColor,
            float strokeDp,
            float radiusDp
    ) {
        GradientDrawable drawable = createSolidRounded(solidColor, radiusDp);
        drawable.setStroke((int) dpToPx(strokeDp), strokeColor);
        return drawable;
    }
}
