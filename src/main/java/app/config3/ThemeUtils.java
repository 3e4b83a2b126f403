/*
 * Static helpers that read colors, dimensions, drawables, strings, flags and gravity from
 * resources and theme attributes, switch AppCompat's default night mode, and derive
 * enabled/disabled ColorStateLists. Most attribute readers wrap a single attribute in
 * obtainStyledAttributes and recycle the TypedArray in finally; those built on resolveAttribute
 * read a TypedValue instead. createColorStateList, adjustAlpha and getColorAttr form the shared
 * color path: plain colors found by getColorStateList or getColorStateListAttr get a disabled
 * state at 40% alpha, and a zero color falls back to the theme's textColorPrimary.
 */
package app.config3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.ui.main.rankList.newversion.pop.bean.GravityEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主题工具类
 */
public class ThemeUtils {
    /**
     * Values accepted by setNightMode; any other value leaves the night mode unchanged.
     */
    public static final int THEME_SYSTEM = 0; // 系统主题
    public static final int THEME_DAY = 1; // 白天主题
    public static final int THEME_NIGHT = 2; // 夜间主题

    private ThemeUtils() {
        // Throwing here also stops instantiation through reflection, keeping the class a pure
        // static holder.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Source-only marker on setNightMode's argument; it declares no allowed values, so nothing
     * checks the int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NightMode {
    }

    /**
     * Scales the alpha component of {@code color} by {@code alpha}.
     */
    @ColorInt
    public static int adjustAlpha(@ColorInt int color, float alpha) {
        // Only alpha changes: 0xFF336699 with alpha 0.4 gives round(255 * 0.4) = 102, so
        // 0x66336699.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16; older releases need the deprecated call.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * A plain color value becomes the enabled/disabled pair from createColorStateList, and other
     * resources are loaded as they are.
     */
    public static ColorStateList getColorStateList(Context context, @ColorRes int colorRes) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references, so value.type reflects the final resource, e.g. a
        // color alias pointing at #FF0000 yields a color int type.
        context.getResources().getValue(colorRes, value, true);

        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return createColorStateList(context, value.data);
        }

        // Up to API 22 the Resources variant is used; from 23 the Context variant applies the
        // context's theme to selector XML.
        if (Build.VERSION.SDK_INT <= 22) {
            return context.getResources().getColorStateList(colorRes);
        }

        return context.getColorStateList(colorRes);
    }


    /**
     * 设置夜间模式
     *
     * @param theme 主题
     */
    @SuppressLint("WrongConstant")
    public static void setNightMode(@NightMode int theme) {
        switch (theme) {
            case THEME_DAY:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case THEME_NIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case THEME_SYSTEM:
                // Before API 29 the system dark setting is not followed; night mode tracks battery
                // saver instead.
                if (Build.VERSION.SDK_INT >= 29) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }
    }


    /**
     * Create a new ColorStateList with the needed states.
     */
    public static ColorStateList createColorStateList(Context context, int newPrimaryColor) {
        final int textColorPrimary = getColorAttr(context, android.R.attr.textColorPrimary);
        // 0 is fully transparent black, treated here as unset, so a truly transparent color cannot
        // be passed.
        if (newPrimaryColor == 0) {
            // Fall back to the theme's primary text color
            newPrimaryColor = textColorPrimary;
        }
        // Order matters: the first matching state set wins and the empty set matches every state,
        // so it must stay last or disabled views would get the full color.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, // Disabled
                new int[]{} // Default enabled state
        };
        // The disabled color keeps the RGB at 40% of the original alpha, e.g. opaque 0xFF000000
        // becomes 0x66000000.
        int[] colors = new int[]{adjustAlpha(newPrimaryColor, 0.4f), newPrimaryColor};
        return new ColorStateList(states, colors);
    }


    /**
     * Resolves a color resource.
     *
     * @param colorRes The color resource to use
     */
    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Reads an array resource as a list of colors.
     *
     * @param context         The Context used to resolve resources.
     * @param arrayId         The id of the array resource.
     * @return array          The Array with int colors for the given ids, or null if arrayId is 0.
     */
    public static int[] getColorArray(@NonNull Context context, @ArrayRes int arrayId) {
        // 0 is the null resource id, so callers get null instead of a resource lookup failure.
        if (arrayId == 0) {
            return null;
        }
        int[] colors;
        TypedArray ta = context.getResources().obtainTypedArray(arrayId);
        colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // Elements that are not colors resolve to 0; recycle must come after the loop because
            // the TypedArray cannot be read once returned to the pool.
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        return colors;
    }


    public static int getStyledColor(int value, int defColor, Context context) {
        // Unlike getColorAttrOr, this goes through the Context's obtainStyledAttributes; defColor
        // covers an absent attribute.
        TypedArray ta = context.obtainStyledAttributes(new int[]{value});
        try {
            return ta.getColor(0, defColor);
        } finally {
            ta.recycle();
        }
    }

    @ColorInt
    public static int getDividerColor(Context context) {
        @ColorInt
        int primaryColor = getColorAttr(context, android.R.attr.textColorPrimary);
        // A near-black text color (darkness 1) makes isLightColor true and gives black at
        // round(255 * 0.3) = 77 alpha; white text (darkness 0) gives white at the same alpha.
        return adjustAlpha(isLightColor(primaryColor) ? Color.BLACK : Color.WHITE, 0.3f);
    }

    // Maps the gravity to the attribute value: START 0, CENTER 1, END 2
    private static int gravityToInt(GravityEnum gravityEnum) {
        // START and any other constant map to 0; a null gravityEnum throws NullPointerException at
        // the switch.
        switch (gravityEnum) {
            case END:
                return 2;
            case CENTER:
                return 1;
        }
        return 0;
    }


    /**
     * Returns true if the color's darkness (one minus its luminance) is at least 0.5.
     *
     * @param color The color to be inspected.
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Weighted luminance, e.g. pure red: 1 - 0.299 = 0.701 is true, while grey 128: 1 -
        // 128/255 ≈ 0.498 is false.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5;
    }


    public static <T> boolean contains(@NonNull T needle, @Nullable T[] haystack) {
        if (haystack == null || haystack.length == 0) {
            return false;
        }

        for (T hay : haystack) {
            // equals is called on each element, so haystack entries must be non-null; matching is
            // by equals, not identity.
            if (hay.equals(needle)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true if the app's resources are in night mode.
     */
    public static boolean isNightMode() {
        Configuration configuration = ResourceUtils.getResources().getConfiguration();
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as day.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static ColorStateList getColorStateListAttr(Context context, @AttrRes int attr, ColorStateList fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final TypedValue value = a.peekValue(0);
            // peekValue gives null when the theme lacks the attribute, so the fallback is returned
            // directly.
            if (value == null) {
                return fallback;
            }
            // A plain color gets the derived disabled state, as in getColorStateList.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return createColorStateList(context, value.data);
            }
            final ColorStateList stateList = a.getColorStateList(0);
            // getColorStateList can still give null for a non-color value; fallback covers that
            // case.
            return stateList != null ? stateList : fallback;
        } finally {
            a.recycle();
        }
    }

    public static boolean getBooleanAttr(Context context, @AttrRes int attr) {
        return getBooleanAttrOr(context, attr, false);
    }

    public static boolean getBooleanAttrOr(Context context, @AttrRes int attr, boolean defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }


    @ColorInt
    public static int getColorAttr(Context context, @AttrRes int attr) {
        // A missing attribute yields 0, which createColorStateList treats as unset.
        return getColorAttrOr(context, attr, 0);
    }

    @ColorInt
    public static int getColorAttrOr(Context context, @AttrRes int attr, int defaultColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionAttr(Context context, @AttrRes int attr) {
        // -1 lets callers tell a missing dimension from a real 0 px; getDimensionPixelSize rounds
        // to whole pixels.
        return getDimensionAttrOr(context, attr, -1);
    }

    public static int getDimensionAttrOr(Context context, @AttrRes int attr, int defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawableAttr(Context context, @AttrRes int attr) {
        return getDrawableAttrOr(context, attr, null);
    }

    @SuppressWarnings("deprecation")
    private static Drawable getDrawableAttrOr(Context context, @AttrRes int attr, Drawable defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        Drawable result = null;
        try {
            // From Lollipop, getDrawable on the TypedArray is used; earlier releases resolve the
            // resource id and load it through AppCompatResources, with -1 marking no resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                result = a.getDrawable(0);
            } else {
                int resId = a.getResourceId(0, -1);
                if (resId != -1) {
                    result = AppCompatResources.getDrawable(context, resId);
                }
            }
        } finally {
            a.recycle();
        }

        // defaultValue only replaces a missing result; getDrawableAttr passes null, so it returns
        // null when unresolved.
        if (result == null && defaultValue != null) {
            result = defaultValue;
        }

        return result;
    }

    public static float getFloatAttr(Context context, int attr) {
        TypedValue outValue = new TypedValue();
        // The resolve result is ignored; when the attribute is absent outValue keeps data 0, so
        // the result is 0.0f.
        context.getTheme().resolveAttribute(attr, outValue, true);
        return outValue.getFloat();
    }

    public static float getFloatAttrOr(Context context, int attr, float defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getFloat(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static GravityEnum getGravityAttr(Context context, @AttrRes int attr, GravityEnum defaultGravity) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // An absent attribute falls back through gravityToInt, so the switch maps it back to
            // defaultGravity; unknown values such as 5 become START.
            final int val = a.getInt(0, gravityToInt(defaultGravity));
            switch (val) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            a.recycle();
        }
    }

    public static int getIntAttr(Context context, int attr) {
        return getIntAttrOr(context, attr, 0);
    }

    public static int getIntAttrOr(Context context, int attr, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getInt(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static String getStringAttr(Context context, @AttrRes int attr) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, outValue, true);
        // string is null for non-string values or missing attributes, so this can return null; a
        // styled CharSequence that is not a String fails the cast.
        return (String) outValue.string;
    }

    public static String getStringAttrOr(Context context, @AttrRes int attr, String defaultValue) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, outValue, true);
        final String val = (String) outValue.string;
        // Null and empty strings both fall back to defaultValue.
        if (!TextUtils.isEmpty(val)) {
            return val;
        }
        return defaultValue;
    }

    public static String getStringThemeAttr(Resources.Theme theme, @AttrRes int attr) {
        TypedValue outValue = new TypedValue();
        // Same as getStringAttr, but against a supplied Theme for callers that hold no Context.
        theme.resolveAttribute(attr, outValue, true);
        return (String) outValue.string;
    }
}
