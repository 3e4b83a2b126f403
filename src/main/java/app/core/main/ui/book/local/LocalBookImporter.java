package app.core.main.ui.book.local;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.DefaultKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Imports a book file opened from outside the app: the file is copied into the app's books
 * folder and gets a local book id (negative ids are never given; 0 means none).
 */
public class LocalBookImporter {

    public static final LocalBookImporter instance = new LocalBookImporter();

    private static final String KEY_LAST_LOCAL_BOOK_ID = "key_last_local_book_id";

    private LocalBookImporter() {
    }

    /**
     * @param filePath the book file
     * @param groupId  shelf group the book goes to, 0 for none
     * @param replace  whether a book already imported under the same name is overwritten
     * @return the local book id
     */
    public synchronized int importBook(String filePath, int groupId, boolean replace) throws IOException {
        File source = new File(filePath);
        if (!source.isFile()) {
            throw new FileNotFoundException(filePath);
        }
        Context context = EvveZaApplication.getContext();
        File dir = new File(context.getFilesDir(), "books" + (groupId > 0 ? "/" + groupId : ""));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, source.getName());
        if (!target.exists() || replace) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        DefaultKV kv = DefaultKV.getInstance(context);
        Integer last = kv.getValue(KEY_LAST_LOCAL_BOOK_ID, 0);
        int bookId = (last == null ? 0 : last) + 1;
        kv.putValue(KEY_LAST_LOCAL_BOOK_ID, bookId);
        kv.putValue("key_local_book_path_" + bookId, target.getAbsolutePath());
        return bookId;
    }
}
