package com.evveza.common.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The ad layer's record files, kept under the app's files directory in "yyad": named record files,
 * per-book ad content and the init config.
 */
public final class FileManager {

    private static final String ROOT = "yyad";
    private static final String CONTENT = "content";
    private static final String INIT_CONFIG = "yyad_init.config";

    private FileManager() {
    }

    private static File root(Context context) {
        return new File(context.getFilesDir(), ROOT);
    }

    public static void mkRootDirs(Context context) {
        if (context == null) {
            return;
        }
        new File(root(context), CONTENT).mkdirs();
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the record is not kept
        }
    }

    public static String getFileInfo(Context context, String name) {
        return context == null ? "" : read(new File(root(context), name));
    }

    public static void writeInfoToFile(Context context, String info, String name) {
        if (context != null) {
            write(new File(root(context), name), info);
        }
    }

    public static void deleteFileByName(Context context, String name) {
        if (context != null) {
            new File(root(context), name).delete();
        }
    }

    private static File contentFile(Context context, int id) {
        return new File(new File(root(context), CONTENT), String.valueOf(id));
    }

    public static String getAdContentFile(Context context, int bookId) {
        return context == null ? "" : read(contentFile(context, bookId));
    }

    public static void writeAdContentFile(Context context, int bookId, String content) {
        if (context != null) {
            write(contentFile(context, bookId), content);
        }
    }

    public static void deleteAdContentFile(Context context, int id) {
        if (context != null) {
            contentFile(context, id).delete();
        }
    }

    public static String getYYAdInitConfig(Context context) {
        return context == null ? "" : read(new File(root(context), INIT_CONFIG));
    }

    public static void saveYYAdInitConfig(Context context, String config) {
        if (context != null) {
            write(new File(root(context), INIT_CONFIG), config);
        }
    }
}
