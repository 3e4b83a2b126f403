package app.core.base;

import android.content.Context;

import com.evveza.common.io.FILE;

import java.io.File;

/**
 * The chapters kept on the device for reading offline: the "read" folder of the app's cache.
 */
public final class BookChapterStore {
    private static final String CACHE_DIR = "read";

    private BookChapterStore() {
    }

    /**
     * The size in bytes of the kept chapters; with clear the chapters are deleted and 0 is
     * returned.
     */
    public static long manageCache(Context context, boolean clear) {
        File folder = new File(context.getCacheDir(), CACHE_DIR);
        if (!folder.exists()) {
            return 0L;
        }
        if (clear) {
            deleteChildren(folder);
            return 0L;
        }
        return FILE.getFolderFileSize(folder);
    }

    private static void deleteChildren(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
