package com.evveza.common.io;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files under the app's own external files directory (internal files when there is none).
 */
public final class YYFileUtils {

    private YYFileUtils() {
    }

    /** The file at the relative path, with its parent folders made; null without a context. */
    public static File getFile(Context context, String relativePath) {
        if (context == null || relativePath == null) {
            return null;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File file = new File(root, relativePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        return file;
    }

    /** Appends the text to the file. */
    public static boolean writeStrFile(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
