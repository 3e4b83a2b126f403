package com.evveza.adreader.viewHolder.bookStore;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Draws the rank tabs of a store header: the selected tab bold and marked selected, the others
 * plain.
 */
public final class CategoryUtils {

    private CategoryUtils() {
    }

    /**
     * @param position the tab's place in the row (0 first, 2 last)
     * @param view     the tab
     * @param selected whether the tab is the chosen one
     */
    public static void changeCategory(int position, TextView view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
