package com.evveza.adreader.activity;

import android.app.Activity;

import com.evveza.adreader.ui.classify.BookClassifyActivity;

/**
 * The category filter page of the older book vault. Its place in this app is the category page
 * (BookClassifyActivity), which opens on the chosen category.
 */
public final class BookVaultConditionActivity {

    private BookVaultConditionActivity() {
    }

    /**
     * Opens the filter page of category classId (name, and the older page's extra values, are
     * shown by the category page from the server's data).
     */
    public static void startBookSelectedFiltration(Activity activity, String classId, String name, String trace, String tagId, String classify) {
        if (activity == null) {
            return;
        }
        BookClassifyActivity.start(activity, classId, trace);
    }
}
