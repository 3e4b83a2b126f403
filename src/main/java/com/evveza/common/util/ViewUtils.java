package com.evveza.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Small view helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Detaches the view from its parent; a null view or one without a parent is left as it is.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
