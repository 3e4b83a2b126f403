package app.config3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evveza.common.util.Util;

/**
 * Resource look-ups through the application context, for code that holds no context of its own.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The app's resources. */
    public static android.content.res.Resources getResources() {
        return com.evveza.common.util.Util.getApp().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Util.getApp(), colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
