package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.common.http.base.ApiListener;

/**
 * The app's own server calls of the reader. Every answer goes to the listener as an ApiResponse;
 * code 0 is success.
 */
public class ReadApi {

    private static final String URL_TTS_CONFIG = AppApi.HOST + "/api/read/ttsConfig";
    private static final String URL_CHAPTER_END_TASK = AppApi.HOST + "/api/read/chapterEndTask";

    private static final ReadApi INSTANCE = new ReadApi();

    public static ReadApi instance() {
        return INSTANCE;
    }

    private ReadApi() {
    }

    /**
     * The switches of the listen (TTS) button.
     */
    public void getTTSConfig(Context context, ApiListener listener) {
        AppApi.post(context, URL_TTS_CONFIG, AppApi.commonParams(context), listener);
    }

    /**
     * The chapter-end tasks (recommended books, banner, reading task) for the book; showIds are
     * the books not to recommend again.
     */
    public void getChapterEndTaskConfig(Context context, int bookId, String showIds, ApiListener listener) {
        java.util.Map<String, String> params = AppApi.commonParams(context);
        params.put("bookId", String.valueOf(bookId));
        params.put("showIds", showIds == null ? "" : showIds);
        AppApi.post(context, URL_CHAPTER_END_TASK, params, listener);
    }
}
