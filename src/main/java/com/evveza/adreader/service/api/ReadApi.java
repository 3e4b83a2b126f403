package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.common.http.base.ApiListener;

/**
 * The app's own server calls of the reader. Every answer goes to the listener as an ApiResponse;
 * code 0 is success.
 */
public class ReadApi {

    private static final String URL_TTS_CONFIG = AppApi.HOST + "/api/read/ttsConfig";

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
}
