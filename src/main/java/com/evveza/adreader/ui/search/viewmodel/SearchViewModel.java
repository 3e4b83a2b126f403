package com.evveza.adreader.ui.search.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import app.config3.JsonUtils;
import app.history.model.SearchResponse;

/**
 * The search page's data: the prefilled words of the box, the hot words and the hot rank
 * (SearchResponse.SearchData). No data is the empty state; a failed request the error state.
 */
public class SearchViewModel extends ViewModel {

    /** 搜索页：预填词、热搜词、热搜榜 */
    private static final String URL_SEARCH_PAGE = "https://api.reader.example/api/book/searchPage";
    private static final String TAG = "search_page";

    private final MutableLiveData<SearchResponse.SearchData> searchData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>();

    public LiveData<SearchResponse.SearchData> searchData() {
        return searchData;
    }

    public LiveData<Boolean> emptyState() {
        return emptyState;
    }

    public LiveData<Boolean> errorState() {
        return errorState;
    }

    public void loadSearchData() {
        HashMap<String, String> h = new HashMap<>();
        String url = com.evveza.ad.api.ActionUrl.signUrl(EvveZaApplication.getContext(), URL_SEARCH_PAGE, h);
        ApiEngine.postFormASyncWithTag(TAG, url, h, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    errorState.postValue(true);
                    return;
                }
                SearchResponse.SearchData data = JsonUtils.fromJson(response.getData(), SearchResponse.SearchData.class);
                if (data == null || (data.getPrefilledWord() == null && data.getSearchHotWord() == null
                        && data.getSection() == null)) {
                    emptyState.postValue(true);
                    return;
                }
                searchData.postValue(data);
            }

            @Override
            public void onFailure(int code, String message) {
                errorState.postValue(true);
            }
        }, true);
    }
}
