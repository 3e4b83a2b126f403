package app.reader.core.module.search.presenter;

import com.evveza.common.base.BaseContractView;

import java.util.Map;

import app.history.model.BookListResponse;
import app.reader.core.module.search.model.SearchFiltrateResponse;

/**
 * Presenter and view contracts of the search result page.
 */
public interface SearchContract {

    interface Presenter {
        /**
         * One page (1-based) of the books matching keyword. isRecommend is 1 for a request that
         * starts a fresh list; params holds the sort and filter choices.
         */
        void search(int page, int pageSize, String keyword, int isRecommend, Map<String, String> params);

        /**
         * The sort options and filters of the page.
         */
        void loadFiltrates();

        void cancel();
    }

    /**
     * Callbacks may come on any thread; the view moves its UI work to the main thread.
     */
    interface View extends BaseContractView<Presenter> {

        void onSearchStarted();

        void onSearchResult(BookListResponse bookListResponse, String inputWord, int isRecommend);

        void onRecommendResult(SearchFiltrateResponse searchFiltrateResponse);

        /**
         * The server answered with an error code.
         */
        void onError(int msgType, String msg);

        /**
         * The request itself failed (no answer).
         */
        void onRequestFailed(int msgType, String msg);
    }
}
