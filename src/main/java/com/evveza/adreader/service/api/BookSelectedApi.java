package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.ad.api.ApiEngine;
import com.evveza.common.http.HostSetting;
import com.evveza.common.http.base.ApiListener;

import java.util.Map;

/**
 * The app's own server calls of the book store (精选): the store's pages and the rank lists. Every
 * answer goes to the listener as an ApiResponse; code 0 is success.
 */
public class BookSelectedApi {

    public static final String TAG_STORE_PAGES = "book_store_pages";
    public static final String TAG_RANK_NAV = "book_rank_nav";
    public static final String TAG_CLASSIFY_BOOKS = "book_classify_books";

    private static final String URL_STORE_PAGES = AppApi.HOST + "/api/store/pages";
    private static final String URL_RANK_NAV = AppApi.HOST + "/api/rank/list";
    private static final String URL_RANK_SECOND_PAGE = AppApi.HOST + "/api/rank/secondPage";
    private static final String URL_CLASSIFY_BOOKS = AppApi.HOST + "/api/classify/books";

    private static final BookSelectedApi INSTANCE = new BookSelectedApi();

    public static BookSelectedApi instance() {
        return INSTANCE;
    }

    private BookSelectedApi() {
    }

    private static void post(String tag, String url, Map<String, String> params, ApiListener listener) {
        ApiEngine.postFormASyncWithTag(tag, HostSetting.apply(url), params, listener, true);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * The store's pages (tabs), as a list of PageBean. A store opened from a link narrows them by
     * channel ids, a choice id or a block preference; the main store passes none.
     */
    public void getStorePages(Context context, String channelIds, String choiceId, String blockPrefer, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        putIfSet(params, "channelIds", channelIds);
        putIfSet(params, "choiceId", choiceId);
        putIfSet(params, "blockPrefer", blockPrefer);
        post(TAG_STORE_PAGES, URL_STORE_PAGES, params, listener);
    }

    /**
     * The rank lists of a classify (its groups and their ranks) with the books of the selected
     * rank, as a BookListResponse. 0 leaves a value to the server (the default classify, rank or
     * navigation).
     */
    public void getRankList(Context context, int classifyId, int rankId, int navType, int navId, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("classifyId", String.valueOf(classifyId));
        params.put("rankId", String.valueOf(rankId));
        params.put("navType", String.valueOf(navType));
        params.put("navId", String.valueOf(navId));
        post(TAG_RANK_NAV, URL_RANK_NAV, params, listener);
    }

    /**
     * Where a rank label leads: its second page (a RankPageInfo) for classify cateId, label tagId
     * and label type pvId.
     */
    public void getRankListSecondPage(Context context, int cateId, int tagId, int pvId, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("cateId", String.valueOf(cateId));
        params.put("tagId", String.valueOf(tagId));
        params.put("pvId", String.valueOf(pvId));
        post("", URL_RANK_SECOND_PAGE, params, listener);
    }

    /**
     * One page (1-based, psize books) of the books of category classifyId, narrowed to tag tagId
     * when it is not 0: {count, page, psize, list of books}.
     */
    public void getClassifyBooks(Context context, int classifyId, int tagId, int page, int psize, ApiListener listener) {
        Map<String, String> params = AppApi.commonParams(context);
        params.put("classifyId", String.valueOf(classifyId));
        if (tagId != 0) {
            params.put("tagId", String.valueOf(tagId));
        }
        params.put("page", String.valueOf(page));
        params.put("psize", String.valueOf(psize));
        post(TAG_CLASSIFY_BOOKS, URL_CLASSIFY_BOOKS, params, listener);
    }
}
