package app.config3;

import android.content.res.Resources;

/**
 * dp to pixel conversion on the system display density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }
}
