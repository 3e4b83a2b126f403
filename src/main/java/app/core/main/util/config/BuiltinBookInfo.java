package app.core.main.util.config;

import com.evveza.adreader.activity.EvveZaApplication;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The book the app opens on its first start, named in assets/builtin_book.json
 * ({"siteId":..,"bookId":..,"bookName":..,"chapterId":..}). All empty when the app has none.
 */
public class BuiltinBookInfo {

    private static volatile BuiltinBookInfo instance;

    private String siteId = "";
    private String bookId = "";
    private String bookName = "";
    private String chapterId = "";

    public static BuiltinBookInfo getInstance() {
        if (instance == null) {
            synchronized (BuiltinBookInfo.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    private static BuiltinBookInfo load() {
        try (InputStream in = EvveZaApplication.getContext().getAssets().open("builtin_book.json")) {
            BuiltinBookInfo info = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), BuiltinBookInfo.class);
            if (info != null) {
                return info;
            }
        } catch (Exception e) {
            // no built-in book
        }
        return new BuiltinBookInfo();
    }

    public String getSiteId() {
        return siteId == null ? "" : siteId;
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public String getChapterId() {
        return chapterId == null ? "" : chapterId;
    }
}
