package app.reader.main.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Resources of the app (strings, drawables) without a context at hand.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    /** The drawable in the given context's theme; 0 gives none. */
    public static Drawable loadDrawable(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context != null ? context : Utils.getApp(), resId);
    }
}
