package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.common.YYUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config3.JsonUtils;
import app.core.base.BookChapterStore;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's server calls about chapters. Calls here block, so they must run off the main thread.
 */
public class ChapterApi {

    private static final ChapterApi INSTANCE = new ChapterApi();

    /** Chapter lists already fetched, by book id. */
    private final Map<Integer, List<ChapterInfo>> chapterLists = new ConcurrentHashMap<>();

    /** The user's choice to buy the next chapters automatically (set after an auto-buy payment). */
    public volatile boolean autoBuy;

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    public static ChapterApi instance() {
        return INSTANCE;
    }

    private ChapterApi() {
    }

    /**
     * A book's chapter list in reading order, or null when it cannot be had. A list fetched before
     * is answered again unless forceRefresh; with onlyCached nothing is fetched. Each call returns
     * a list of its own, so callers may reorder it.
     */
    public List<ChapterInfo> downloadChapterList(Context context, int bookId, boolean forceRefresh, boolean onlyCached) {
        List<ChapterInfo> cached = chapterLists.get(bookId);
        if (cached != null && !forceRefresh) {
            return new ArrayList<>(cached);
        }
        if (onlyCached) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        ApiResponse response = post(ActionUrl.getUrl(context, 30, params), params);
        if (response == null || response.getCode() != 0) {
            return null;
        }
        ChapterList chapterList = JsonUtils.fromJson(response.getData(), ChapterList.class);
        if (chapterList == null || chapterList.list == null) {
            return null;
        }
        chapterLists.put(bookId, chapterList.list);
        return new ArrayList<>(chapterList.list);
    }

    /** Keeps a chapter list made on the device (a local book's), answered as a fetched one. */
    public void keepChapterList(int bookId, List<ChapterInfo> list) {
        chapterLists.put(bookId, list);
    }

    /**
     * Fetches one chapter and keeps its text on the device (BookChapterStore). A chapter the
     * server holds back for payment answers code 2 with its pay info; code 0 when it failed.
     */
    public DLChapterResult downloadChapter(Context context, int bookId, String bookName, int chapterId, boolean isWaitToast) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterId", String.valueOf(chapterId));
        ApiResponse response = post(ActionUrl.getUrl(context, 31, params), params);
        if (response == null || response.getCode() != 0) {
            return new DLChapterResult(0, null);
        }
        ChapterText chapter = JsonUtils.fromJson(response.getData(), ChapterText.class);
        if (chapter == null) {
            return new DLChapterResult(0, null);
        }
        if (chapter.isFee == 1 && chapter.isPaid != 1) {
            return new DLChapterResult(2, new DLChapterPayInfo(bookId, chapterId, chapter.chapterName));
        }
        if (!BookChapterStore.saveChapter(context, bookId, chapterId, chapter.chapterName, chapter.content)) {
            return new DLChapterResult(0, null);
        }
        return new DLChapterResult(1, null);
    }

    /**
     * The same download for a preload; with onlyIfMissing a chapter already kept is not fetched
     * again.
     */
    public DLChapterResult downloadChapter(Context context, int bookId, String bookName, int chapterId, boolean isWaitToast, boolean onlyIfMissing) {
        if (onlyIfMissing && BookChapterStore.hasChapter(context, bookId, chapterId)) {
            return new DLChapterResult(1, null);
        }
        return downloadChapter(context, bookId, bookName, chapterId, isWaitToast);
    }

    /**
     * Fetches the offline voice package (gzip) at url and unpacks it into the app's voice folder;
     * the callback is told when it is unpacked. Answers code 1 when done, 0 when it failed.
     */
    public DLChapterResult downloadBdTtsGzip(Context context, String url, com.evveza.adreader.util.download.DownloadCallback callback) {
        if (context == null || url == null) {
            return new DLChapterResult(0, null);
        }
        java.io.File dir = new java.io.File(context.getFilesDir(), com.evveza.adreader.util.manager.PlaybackManager.VOICE_PACKAGE_DIR);
        java.io.File zip = new java.io.File(context.getCacheDir(), "voice_package.gz");
        java.io.File target = new java.io.File(dir, "voice_package.dat");
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = HttpEngine.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new DLChapterResult(0, null);
            }
            java.nio.file.Files.write(zip.toPath(), body.bytes());
            if (!dir.exists() && !dir.mkdirs()) {
                return new DLChapterResult(0, null);
            }
            try (java.io.InputStream fileIn = new java.io.FileInputStream(zip);
                 java.io.InputStream in = new java.util.zip.GZIPInputStream(fileIn)) {
                java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            return new DLChapterResult(0, null);
        }
        if (callback != null) {
            callback.onFileUnzipped(zip.getPath(), dir.getPath());
        }
        return new DLChapterResult(1, null);
    }

    /**
     * Posts the form and waits for the answer; null when there is none or it does not parse.
     */
    private static ApiResponse post(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = HttpEngine.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return YYUtils.stringToObject(body.string(), ApiResponse.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The data of a chapter answer.
     */
    private static class ChapterText {
        @SerializedName("chapterName")
        String chapterName;
        @SerializedName("content")
        String content;
        @SerializedName("isFee")
        int isFee;
        @SerializedName("isPaid")
        int isPaid;
    }

    /**
     * The data of a chapter list answer.
     */
    private static class ChapterList {
        @SerializedName("list")
        List<ChapterInfo> list;
    }
}
