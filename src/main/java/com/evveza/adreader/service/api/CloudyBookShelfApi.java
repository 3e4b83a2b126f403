package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.common.http.base.ApiListener;

import java.util.Map;

/**
 * The app's own server calls about the cloud bookshelf, the shelf kept with the user's account.
 * Each answer's data is the cloud shelf as a list of books (BookItem).
 */
public class CloudyBookShelfApi {

    private static final String URL_CLOUDY_SHELF_LIST = AppApi.HOST + "/api/shelf/cloud/list";
    private static final String URL_CLOUDY_SHELF_REMOVE = AppApi.HOST + "/api/shelf/cloud/remove";
    private static final String URL_CLOUDY_SHELF_PROGRESS = AppApi.HOST + "/api/shelf/cloud/progress";

    private static final CloudyBookShelfApi INSTANCE = new CloudyBookShelfApi();

    public static CloudyBookShelfApi instance() {
        return INSTANCE;
    }

    private CloudyBookShelfApi() {
    }

    public void getCloudyShelf(Context context, ApiListener listener) {
        AppApi.post(context, URL_CLOUDY_SHELF_LIST, AppApi.commonParams(context), listener);
    }

    /**
     * @param bookIds comma-separated ids of the books to take off the cloud shelf
     */
    public void removeCloudyBooks(Context context, String bookIds, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("bookIds", bookIds);
        AppApi.post(context, URL_CLOUDY_SHELF_REMOVE, params, listener);
    }

    /**
     * Puts the book on the cloud shelf with where it was read (chapter, display offset, time).
     */
    public void updateCloudyShelf(Context context, CloudyBookReportBean bean, int bookId, int chapterId, int displayOffset,
                                  String readTime, String source, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterId", String.valueOf(chapterId));
        params.put("displayOffset", String.valueOf(displayOffset));
        params.put("readTime", readTime == null ? "" : readTime);
        params.put("source", source == null ? "" : source);
        AppApi.post(context, URL_CLOUDY_SHELF_PROGRESS, params, listener);
    }
}
