package app.reader.welfare.readaward.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Line files under the app's private files directory. Names are paths relative to
 * {@link Context#getFilesDir()}, such as "app/ad/ad_show_log.txt".
 */
public class FileUtils {

    /** The file for name, its parent folders created; null without a context or name. */
    public static File getFile(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(context.getFilesDir(), name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /** The names of the files in folder dir, or null when the folder does not exist. */
    public static String[] getFileList(Context context, String dir) {
        if (context == null) {
            return null;
        }
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.isDirectory()) {
            return null;
        }
        return folder.list();
    }

    public static boolean deleteFile(Context context, String name) {
        File file = getFile(context, name);
        return file != null && file.exists() && file.delete();
    }

    public static boolean renameFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        return from.renameTo(to);
    }

    /** Every line of the file; empty when it cannot be read. */
    public static List<String> readFile(File file) {
        List<String> lines = new ArrayList<>();
        if (file == null || !file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /** Appends str as one line. */
    public static synchronized void writeStrFile(File file, String str) {
        if (file == null || str == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(str);
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes lines to the file retryName + tid + ".txt", so tid can be read back from its name. */
    public static void saveRetryFile(Context context, String retryName, String tid, List<String> lines) {
        File file = getFile(context, retryName + tid + ".txt");
        if (file == null || lines == null) {
            return;
        }
        for (String line : lines) {
            writeStrFile(file, line);
        }
    }

    /** A new transaction id for one batch: the user id followed by a random part. */
    public static String getTid(String userId) {
        String random = UUID.randomUUID().toString().replace("-", "");
        return TextUtils.isEmpty(userId) ? random : userId + "_" + random;
    }
}
