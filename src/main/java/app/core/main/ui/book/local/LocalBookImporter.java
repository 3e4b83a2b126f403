package app.core.main.ui.book.local;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.common.database.DefaultKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.core.base.BookChapterStore;

/**
 * Imports a book file opened from outside the app: the file is copied into the app's books
 * folder and gets a local book id (negative ids are never given; 0 means none).
 */
public class LocalBookImporter {

    public static final LocalBookImporter instance = new LocalBookImporter();

    private static final String KEY_LAST_LOCAL_BOOK_ID = "key_last_local_book_id";
    /** A heading line ("Chapter 3", "第三章 ...") starts a chapter. */
    private static final Pattern HEADING = Pattern.compile("\\s*(Chapter\\s+\\d+|第[0-9零〇一二三四五六七八九十百千万两]+章).*");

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

    /**
     * The imported book's chapters, cut from its copy at each heading line (the whole file is one
     * chapter when it has none), in the shapes the reader has of a server book: each chapter's
     * text kept on the device (BookChapterStore), the list answered by ChapterApi. The chapter ids
     * run from bookId + 1. Null when the copy cannot be read.
     */
    public List<ChapterInfo> readChapters(int bookId) {
        Context context = EvveZaApplication.getContext();
        File file = new File(DefaultKV.getInstance(context).getValue("key_local_book_path_" + bookId, ""));
        List<ChapterInfo> list = new ArrayList<>();
        String title = file.getName().replaceFirst("\\.[^.]*$", "");
        StringBuilder text = new StringBuilder();
        try {
            for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\\r?\\n")) {
                if (!HEADING.matcher(line).matches()) {
                    text.append(line).append('\n');
                    continue;
                }
                if (!list.isEmpty() || !text.toString().trim().isEmpty()) {
                    addChapter(context, bookId, list, title, text);
                }
                title = line.trim();
            }
        } catch (IOException e) {
            return null;
        }
        addChapter(context, bookId, list, title, text);
        ChapterApi.instance().keepChapterList(bookId, list);
        return list;
    }

    private static void addChapter(Context context, int bookId, List<ChapterInfo> list, String title, StringBuilder text) {
        int chapterId = bookId + list.size() + 1;
        BookChapterStore.saveChapter(context, bookId, chapterId, title, text.toString().trim());
        list.add(new ChapterInfo(chapterId, title));
        text.setLength(0);
    }
}
