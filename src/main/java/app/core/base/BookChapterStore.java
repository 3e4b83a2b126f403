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

    /** Whether the chapter's text is kept on the device. */
    /** The chapter's text is not kept on the device. */
    public static boolean isChapterMissing(Context context, int bookId, int chapterId) {
        return !hasChapter(context, bookId, chapterId);
    }

    public static boolean hasChapter(Context context, int bookId, int chapterId) {
        return chapterFile(context, bookId, chapterId).exists();
    }

    /** Keeps a chapter: its title on the first line, then its text. */
    public static boolean saveChapter(Context context, int bookId, int chapterId, String title, String content) {
        File file = chapterFile(context, bookId, chapterId);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
            writer.write(title == null ? "" : title.replace('\n', ' '));
            writer.write('\n');
            writer.write(content == null ? "" : content);
            return true;
        } catch (java.io.IOException e) {
            file.delete();
            return false;
        }
    }

    /** A kept chapter as {title, text}, or null when it is not kept. */
    public static String[] readChapter(Context context, int bookId, int chapterId) {
        File file = chapterFile(context, bookId, chapterId);
        if (!file.exists()) {
            return null;
        }
        try {
            String all = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
            int nl = all.indexOf('\n');
            if (nl < 0) {
                return new String[]{all, ""};
            }
            return new String[]{all.substring(0, nl), all.substring(nl + 1)};
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static File chapterFile(Context context, int bookId, int chapterId) {
        return new File(new File(new File(context.getCacheDir(), CACHE_DIR), String.valueOf(bookId)), chapterId + ".txt");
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
