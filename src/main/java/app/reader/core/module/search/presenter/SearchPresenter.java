package app.reader.core.module.search.presenter;

import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import app.config3.JsonUtils;
import app.history.model.BookListResponse;
import app.reader.core.module.search.model.SearchFiltrateResponse;

/**
 * Loads search results and the page's sort and filter options. The constructor hands itself to
 * the view, which keeps it through setPresenter.
 */
public class SearchPresenter implements SearchContract.Presenter {

    private static final String SEARCH_TAG = "search_result";
    private static final String FILTRATE_TAG = "search_filtrate";

    private SearchContract.View view;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void search(int page, int pageSize, final String keyword, final int isRecommend, Map<String, String> params) {
        // The sort and filter pairs go first, so they cannot replace the keyword or the paging.
        HashMap<String, String> h = new HashMap<>();
        if (params != null) {
            h.putAll(params);
        }
        h.put("keyword", keyword == null ? "" : keyword);
        h.put("page", String.valueOf(page));
        h.put("pageSize", String.valueOf(pageSize));
        h.put("isRecommend", String.valueOf(isRecommend));
        view.onSearchStarted();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 28, h);
        ApiEngine.postFormASyncWithTag(SEARCH_TAG, url, h, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getCode() != 0) {
                    view.onError(response.getCode(), response.getMsg());
                    return;
                }
                BookListResponse bookListResponse = JsonUtils.fromJson(response.getData(), BookListResponse.class);
                // No data is an empty page, which the view shows as "no results".
                if (bookListResponse == null) {
                    bookListResponse = new BookListResponse();
                }
                view.onSearchResult(bookListResponse, keyword, isRecommend);
            }
        }, true);
    }

    /**
     * Failures are silent: the view asks again when the user retries.
     */
    @Override
    public void loadFiltrates() {
        HashMap<String, String> h = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 29, h);
        ApiEngine.postFormASyncWithTag(FILTRATE_TAG, url, h, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null || response.getCode() != 0) {
                    return;
                }
                SearchFiltrateResponse filtrateResponse = JsonUtils.fromJson(response.getData(), SearchFiltrateResponse.class);
                if (filtrateResponse != null) {
                    view.onRecommendResult(filtrateResponse);
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(SEARCH_TAG);
        HttpEngine.getInstance().cancel(FILTRATE_TAG);
    }
}
