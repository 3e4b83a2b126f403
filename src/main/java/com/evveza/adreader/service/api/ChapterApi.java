package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.chapter.ChapterInfo;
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
     * The data of a chapter list answer.
     */
    private static class ChapterList {
        @SerializedName("list")
        List<ChapterInfo> list;
    }
}
