/*
 * Shows the results of a book search as a paged list, with a sort dropdown and a filter panel
 * above it. Sort and filter choices are merged into a parameter map, and the search presenter is
 * called with the page number and page size. The presenter answers through the SearchContract.View
 * callbacks, which hand their work to the UI thread. There the responses become SearchRenderObject
 * rows in renderObjects, the one list the inner adapter reads. Shared state that ties these steps
 * together includes page, hasHighlight and the sort fields; the filter bar only appears once
 * onRecommendResult has delivered sort and filter data.
 */
package com.evveza.adreader.ui.search.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.rankList.newversion.pop.ListPopup;
import com.evveza.adreader.ui.search.adapter.SortOptionAdapter;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.ad.ui.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BottomTipsViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.adreader.viewHolder.search.SearchEmptyTipViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRecommendLineFourViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.adreader.viewHolder.search.SearchResultViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.reader.core.common.event.AddBookshelfEvent;
import app.core.module.stat.trace.Analytics;
import app.reader.core.module.search.SearchResultCallback;
import app.history.model.BookListResponse;
import app.reader.core.module.search.model.SearchFiltrateResponse;
import app.reader.core.module.search.presenter.SearchContract;
import app.reader.core.module.search.presenter.SearchPresenter;
import app.config3.ResourceUtils;
import com.evveza.common.util.ScreenUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends YYBaseFragment implements SearchContract.View {

    public static final String TAG = "SearchResultFragment";
    /**
     * A page with fewer items than this is treated as the last one: renderResults turns off
     * load-more and adds the end-of-list tips row.
     */
    public final int pageSize = 20;
    /**
     * Row type codes serve both as RecyclerView view types and as case labels in
     * onCreateViewHolder. They must therefore stay final, keep constant initializers and remain
     * distinct.
     */
    private final int typeResult = 1;
    private final int typeRecommend = 2;

    private static final String TRACE_KEY = "trace_key";

    private final int typeTips = 100;
    private final int typeLoadError = 101;
    private final int typeEmptyTip = 102;
    public SortOptionAdapter sortAdapter;

    private SearchFiltrateGroup filtrateGroup;
    private RecyclerView recyclerView;
    private SearchRecyclerViewAdapter adapter;
    private ViewGroup filtrateContainer;
    private YYBiTextView sortText;
    private YYBiTextView filterText;
    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;
    private SearchContract.Presenter presenter;
    /**
     * Analytics trace, read from the arguments in onViewCreated. It is copied onto rows and passed
     * to the sort and filter labels' tracking.
     */
    private String trace = "";
    private SearchResultCallback callback;
    /**
     * Query text sent with every search request; setSearchContent must supply it before a reload.
     */
    private String searchContent;
    private SearchKeywordProvider keywordProvider;
    /**
     * 1-based page of the latest request. loadNextPage advances it before requesting, and
     * onRequestFailed steps it back so that a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Name of the sort request parameter. When it is empty, requestSearch sends no sort entry at
     * all.
     */
    private String sortKey = "";
    public String sortLabel = "";
    public String sortValue = "";
    private SmartRefreshLayout refreshLayout = null;
    public ListPopup<?> popup;
    /**
     * The adapter reads this list directly, so rows are added or removed here and then announced
     * with notifyDataSetChanged.
     */
    public List<SearchRenderObject> renderObjects = new ArrayList<>();
    public List<SearchFiltrateResponse.SortGroup.SortOption> sortOptions = new ArrayList<>();
    /**
     * Copied onto the result, recommend, tips and empty-tip rows built in renderResults.
     */
    private int source;
    private String preCfgId = "";
    private String preId= "";

    /**
     * Supplies the raw keyword that getKeywordText cleans up.
     */
    public interface SearchKeywordProvider {
        String getKeyword();
    }

    /**
     * Can be called before the view exists; the stored source is then used by the first reload in
     * onViewCreated.
     */
    public void setSearchSource(int source, String preCfgId, String preId) {
        this.source = source;
        this.preCfgId = preCfgId;
        this.preId = preId;
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    public void setCallback(SearchResultCallback callback) {
        this.callback = callback;
    }

    public void setKeywordProvider(SearchKeywordProvider provider) {
        this.keywordProvider = provider;
    }

    @Override
    public int getResId() {
        return R.layout.module_search_fragment_result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments come from newInstance; without them trace keeps its empty default.
        if (arguments != null) {
            trace = arguments.getString(TRACE_KEY);
        }
        // The presenter field is read a few lines below, and it is assigned only through
        // setPresenter.
        new SearchPresenter(this);
        refreshLayout = view.findViewById(R.id.search_refreshLayout);

        // Pull-to-refresh is off, so paging happens only through load-more, which calls
        // onLoadMoreRequested.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
        recyclerView = view.findViewById(R.id.search_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Any change in scroll state closes the panels through the callback; onScrolled only calls
        // super.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dismissPanelsOnScroll(SearchResultFragment.this);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new SearchRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        filtrateContainer = view.findViewById(R.id.search_filtrate);
        // An empty listener still makes the bar clickable, so taps on the bar are consumed here
        // and do not reach the list beneath it.
        filtrateContainer.setOnClickListener(v -> {
        });

        sortText = view.findViewById(R.id.search_filtrate_0);
        sortText.setBiTrace("40-4-5", 0, trace, new HashMap<>());
        sortText.setOnClickListener(this::onSortClick);

        filterText = view.findViewById(R.id.search_filtrate_1);
        filterText.setBiTrace("40-4-7", 0, trace, new HashMap<>());
        filterText.setOnClickListener(this::onFilterClick);

        filtrateGroup = view.findViewById(R.id.search_filtrate_group);
        // A change in filter choices restarts the search from page 1.
        filtrateGroup.setFiltrateListener(this::onFiltrateChanged);

        noNetLayout = view.findViewById(R.id.view_no_net_layout);
        View noContentError = view.findViewById(R.id.view_no_content_error);
        noContentError.setVisibility(View.GONE);

        TextView tv_action_intro = view.findViewById(R.id.tv_action_intro);
        tv_action_intro.setText(R.string.search_result_no_content);

        noNetLayout.setOnClickListener(this::onNoNetRetry);

        noContentLayout = view.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(this::onNoContentRetry);
        // Sort and filter data are requested before the first search. That first search therefore
        // goes out with the state the sort fields already hold, because onRecommendResult arrives
        // later.
        presenter.loadFiltrates();
        reload(true, source);
        //注册一个事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The filter bar becomes visible only in onFiltrateDataLoaded, so if it is still hidden the
     * sort and filter data never arrived and are fetched again. reload(false) keeps the current
     * filter choices.
     */
    private void onNoNetRetry(View v) {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);

        if (filtrateContainer.getVisibility() == View.GONE) {
            presenter.loadFiltrates();
        }
        reload(false, source);
    }

    /**
     * Same steps as onNoNetRetry, run from the empty-result screen.
     */
    private void onNoContentRetry(View v) {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);

        if (filtrateContainer.getVisibility() == View.GONE) {
            presenter.loadFiltrates();
        }
        reload(false, source);
    }


    /**
     * Starts a fresh search from page 1, always as a recommend request (isRecommend 1). Existing
     * rows are not cleared here; they are replaced when renderResults handles the isRecommend 1
     * answer.
     */
    public void reload(boolean refreshNav, int source) {
        this.source = source;
        // refreshLayout is null until onViewCreated runs; source is stored first so the later
        // first reload uses it.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableLoadMore(true);
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        dismissPanels();
        getSearchContent();

        // With refreshNav, filter choices are reset, while the sort label is written back from
        // sortLabel rather than reset.
        if (refreshNav) {
            filtrateGroup.resetAll();
            sortText.setText(sortLabel);
        }

        updateSortTextStyle(false);
        filtrateGroup.setVisibility(View.GONE);
        filtrateContainer.setBackgroundColor(ResourceUtils.getColor(hasHighlight ? R.color.transColor : R.color.color_white));
        updateFilterTextStyle(false);

        page = 1;
        requestSearch(1);
    }

    /**
     * Opens the sort popup: the filter panel closes and the filter label returns to its resting
     * style, while the sort label takes its open style.
     */
    private void onSortClick(View v) {
        sortText.highlight();
        updateSortTextStyle(true);
        dismissPanels();
        updateFilterTextStyle(false);
        filtrateGroup.setVisibility(View.GONE);
        filtrateContainer.setBackgroundColor(ResourceUtils.getColor(hasHighlight ? R.color.transColor : R.color.color_white));
        showSortPopup();

    }

    /**
     * Toggles the filter panel. While the panel is open the bar is white; once closed it follows
     * hasHighlight.
     */
    private void onFilterClick(View v) {
        if (filtrateGroup.getVisibility() == View.GONE) {
            filterText.highlight();
            filtrateGroup.setVisibility(View.VISIBLE);
            filtrateContainer.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
            updateFilterTextStyle(true);
            dismissPanels();
            updateSortTextStyle(false);
        } else {
            filtrateGroup.setVisibility(View.GONE);
            filtrateContainer.setBackgroundColor(ResourceUtils.getColor(hasHighlight ? R.color.transColor : R.color.color_white));
            updateFilterTextStyle(false);
        }
    }

    /**
     * After a filter change the panel stays as it is. The filter label takes the resting style
     * that matches the new choices, and the list is cleared and searched again from page 1.
     */
    private void onFiltrateChanged() {
        filtrateContainer.setBackgroundColor(ResourceUtils.getColor(hasHighlight ? R.color.transColor : R.color.color_white));
        updateFilterTextStyle(false);
        page = 1;
        searchFromStart();
    }


    /**
     * Builds the request from the sort entry, and then from every filter choice, and sends it for
     * the current page.
     */
    private void requestSearch(int isRecommend) {
        refreshLayout.setEnableLoadMore(true);

        HashMap<String, String> paramsMap = new HashMap<>();

        if (!TextUtils.isEmpty(sortKey)) {
            paramsMap.put(sortKey, sortValue);
        }

        // Filters are added after the sort entry. A filter whose key equals sortKey therefore
        // replaces the sort value in the map.
        Map<String, String> filterMap = filtrateGroup.getChoiceMap();
        for (Map.Entry<String, String> entry : filterMap.entrySet()) {
            paramsMap.put(entry.getKey(), entry.getValue());
        }
        presenter.search(page, pageSize, getSearchContent(), isRecommend, paramsMap);

    }

    /**
     * A search is a recommend request only when no sort value is set and no filter is chosen. For
     * example, sortValue "" with an empty choice map gives 1, and any chosen filter gives 0.
     */
    private void searchFromStart() {
        int recommend = TextUtils.isEmpty(sortValue) && filtrateGroup.getChoiceMap().size() <= 0 ? 1 : 0;
        clearResults();
        requestSearch(recommend);
    }

    /**
     * Load-more from the refresh layout moves on to the next page.
     */
    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void loadNextPage() {
        page++;
        requestSearch(0);
    }

    /**
     * True when the current results contain highlighted matches. It selects the bar background and
     * is copied onto each row as resultContainsHtmlTag. renderResults recomputes it only for
     * isRecommend 1, and later pages keep the earlier value.
     */
    public boolean hasHighlight = true;

    @Override
    public void onSearchResult(BookListResponse bookListResponse, String inputWord, final int isRecommend) {
        if (getActivity() == null) {
            return;
        }
        final List<BookListResponse.BookItem> list = new ArrayList<>();
        if (bookListResponse.list != null) {
            list.addAll(bookListResponse.list);
        }
        // Collections.sort is stable, so highlighted items move to the front and otherwise keep
        // their order. For example, [A no, B yes, C no, D yes] becomes [B, D, A, C].
        if (isRecommend == 0) {
            Collections.sort(list, (o1, o2) -> compareByHighlight(o1, o2));
        }
        YYHandler.getInstance().runOnUi(() -> renderResults(isRecommend, list, bookListResponse, inputWord));
    }

    /**
     * Turns one response into rows. For isRecommend 1 without highlights, the recommend row comes
     * first and the empty tip goes at the very top. Otherwise the recommend row is placed after
     * the fourth item. A short page then gets an end tips row.
     */
    private void renderResults(final int isRecommend, List<BookListResponse.BookItem> list, BookListResponse bookListResponse, String inputWord) {
        refreshLayout.finishLoadMore();
        // A recommend answer starts a new list: rows are cleared, highlight detection restarts
        // from false and the list scrolls to the top.
        if (isRecommend == 1) {
            hasHighlight = false;
            renderObjects.clear();
            recyclerView.scrollToPosition(0);
        }
        if (list.size() > 0) {

            // Once one item has a highlight tag, hasHighlight stays true for the rest of the loop.
            if (isRecommend == 1) {
                for (BookListResponse.BookItem item : list) {
                    if (!hasHighlight) {
                        hasHighlight = hasHighlightTag(item);
                    }
                }
            }

            // A recommend row needs at least four recommended books; with fewer, only the result
            // rows are added.
            if (isRecommend == 1 && !hasHighlight) {
                if (bookListResponse.recommendList != null && bookListResponse.recommendList.size() >= 4) {
                    SearchRenderObject result = new SearchRenderObject();
                    result.type = typeRecommend;
                    result.associateWord = inputWord;
                    result.trace = trace;
                    result.recommendList = bookListResponse.recommendList;
                    result.resultIndex = 0;
                    result.sortValue = sortValue;

                    result.source = source;
                    result.preCfgId = preCfgId;
                    result.preId = preId;

                    renderObjects.add(result);
                }

                // Result indexes count from 0 within this response.
                int recommended_rank = 0;

                for (BookListResponse.BookItem bean : list) {
                    SearchRenderObject result = new SearchRenderObject();
                    result.type = typeResult;
                    result.trace = trace;
                    result.associateWord = inputWord;
                    result.resultIndex = recommended_rank++;
                    result.sortValue = sortValue;

                    result.listBean = bean;

                    result.source = source;
                    result.preCfgId = preCfgId;
                    result.preId = preId;
                    renderObjects.add(result);
                }
            } else {
                // Used both for isRecommend 0 pages and for recommend answers that have
                // highlights, and it runs on every such page.
                int recommended_result = 0;
                for (BookListResponse.BookItem bean : list) {
                    // The check runs before the fifth item is added. With six items the order is
                    // items 0 to 3, the recommend row, then items 4 and 5.
                    if (recommended_result == 4) {
                        //在前四行列表渲染完毕后进行渲染
                        if (bookListResponse.recommendList != null && bookListResponse.recommendList.size() >= 4) {
                            SearchRenderObject resultRecommend = new SearchRenderObject();
                            resultRecommend.type = typeRecommend;
                            resultRecommend.associateWord = inputWord;
                            resultRecommend.trace = trace;
                            resultRecommend.recommendList = bookListResponse.recommendList;
                            resultRecommend.resultIndex = recommended_result;
                            resultRecommend.sortValue = sortValue;

                            resultRecommend.source = source;
                            resultRecommend.preCfgId = preCfgId;
                            resultRecommend.preId = preId;

                            renderObjects.add(resultRecommend);
                        }
                    }
                    SearchRenderObject result = new SearchRenderObject();
                    result.type = typeResult;
                    result.trace = trace;
                    result.associateWord = inputWord;
                    result.resultIndex = recommended_result++;
                    result.sortValue = sortValue;

                    result.listBean = bean;

                    result.source = source;
                    result.preCfgId = preCfgId;
                    result.preId = preId;
                    renderObjects.add(result);
                }
                // Counts of 4 or less mean the loop never reached the insert above. For example, 3
                // items put the recommend row after the third, and 4 items put it after the
                // fourth; with 5 or more the count ends above 4 and nothing is added here.
                if (recommended_result <= 4) {
                    if (bookListResponse.recommendList != null && bookListResponse.recommendList.size() >= 4) {
                        SearchRenderObject resultRecommend = new SearchRenderObject();
                        resultRecommend.trace = trace;
                        resultRecommend.type = typeRecommend;
                        resultRecommend.associateWord = inputWord;
                        resultRecommend.recommendList = bookListResponse.recommendList;
                        resultRecommend.resultIndex = recommended_result;
                        resultRecommend.sortValue = sortValue;

                        resultRecommend.source = source;
                        resultRecommend.preCfgId = preCfgId;
                        resultRecommend.preId = preId;

                        renderObjects.add(resultRecommend);
                    }
                }
            }
            // Fewer than 20 items marks the end: load-more is switched off and the tips row closes
            // the list.
            if (list.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                SearchRenderObject resultTips = new SearchRenderObject();
                resultTips.trace = trace;
                resultTips.type = typeTips;

                resultTips.source = source;
                resultTips.preCfgId = preCfgId;
                resultTips.preId = preId;
                renderObjects.add(resultTips);
            }
        } else {
            // An empty page after earlier rows also ends paging. With no earlier rows nothing is
            // added, which leads to the empty screen below.
            if (renderObjects.size() > 0) {
                refreshLayout.setEnableLoadMore(false);
                SearchRenderObject resultTips = new SearchRenderObject();
                resultTips.trace = trace;
                resultTips.type = typeTips;

                resultTips.source = source;
                resultTips.preCfgId = preCfgId;
                resultTips.preId = preId;
                renderObjects.add(resultTips);
            }
        }
        // No rows at all shows the no-content screen over a transparent bar; this path calls no
        // adapter notify.
        if (renderObjects.size() <= 0) {
            hasHighlight = true;
            filtrateContainer.setBackgroundColor(ResourceUtils.getColor(R.color.transColor));
            noNetLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            // Positions are marked before the empty tip is inserted at index 0, so the tip takes
            // no part in the top and bottom flags.
            updateItemPositions();
            filtrateContainer.setBackgroundColor(ResourceUtils.getColor(hasHighlight ? R.color.transColor : R.color.color_white));
            if (isRecommend == 1 && !hasHighlight) {
                SearchRenderObject resultEmptyTip = new SearchRenderObject();
                resultEmptyTip.type = typeEmptyTip;
                resultEmptyTip.trace = trace;
                resultEmptyTip.associateWord = inputWord;
                resultEmptyTip.resultIndex = 0;
                resultEmptyTip.sortValue = sortValue;
                resultEmptyTip.listBean = null;
                resultEmptyTip.source = source;
                resultEmptyTip.preCfgId = preCfgId;
                resultEmptyTip.preId = preId;
                // hasRecommend follows the same rule of at least four recommended books that
                // decides whether a recommend row was added.
                resultEmptyTip.hasRecommend = !(bookListResponse.recommendList == null || bookListResponse.recommendList.size() < 4);
                renderObjects.add(0, resultEmptyTip);
            }
            noNetLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.GONE);
            // A successful page removes any leftover load-error row before the list is redrawn.
            removeLoadErrorItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 1 when only the second book is highlighted, and -1 when only the first is; sorting
     * with it puts highlighted books first.
     */
    private int compareByHighlight(final BookListResponse.BookItem bookItem1, final BookListResponse.BookItem bookItem2) {
        int first = hasHighlightTag(bookItem1) ? 1 : 0;
        int second = hasHighlightTag(bookItem2) ? 1 : 0;
        return second - first;
    }

    /**
     * Null fields count as empty, and only the first comma-separated part of tag is checked.
     */
    private boolean hasHighlightTag(BookListResponse.BookItem book) {
        String bookName = book.bookName != null ? book.bookName : "";
        String authorName = book.authorName != null ? book.authorName : "";
        String intro = book.intro != null ? book.intro : "";
        String recommend = book.recommend != null ? book.recommend : "";
        String tag = book.tag != null ? book.tag.split(",")[0] : "";
        if (tag == null) {
            tag = "";
        }
        String[] fields = new String[]{
                bookName,
                authorName,
                intro,
                recommend,
                tag,
        };
        // A field counts when it has an opening and a closing font tag but not an empty element.
        // For example, "<font color=red>Tom</font>" is true, while "<font color=red></font>" is
        // false.
        for (String text : fields) {
            if (text.contains("<font") && text.contains("</font>")
                    && !text.contains("></font>")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSearchStarted() {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onError(int msgType, String msg) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
        });
    }

    @Override
    public void onRequestFailed(int msgType, String msg) {
        if (page == 1) {
            hasHighlight = true;
        }
        page--;
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onLoadFailed());
    }

    /**
     * Without rows the no-network screen is shown. Otherwise load-more finishes as failed, and a
     * single load-error row is appended so that tapping it retries the next page.
     */
    private void onLoadFailed() {
        filtrateContainer.setBackgroundColor(ResourceUtils.getColor(R.color.transColor));
        if (renderObjects.size() <= 0) {
            noContentLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore(false);
            removeLoadErrorItems();

            SearchRenderObject resultLoadError = new SearchRenderObject();
            resultLoadError.type = typeLoadError;
            renderObjects.add(resultLoadError);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecommendResult(SearchFiltrateResponse searchFiltrateResponse) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> this.onFiltrateDataLoaded(searchFiltrateResponse));
    }

    /**
     * Expects at least one sort option, since the first option's label is shown at once and
     * becomes the current sort through applySortData.
     */
    private void onFiltrateDataLoaded(SearchFiltrateResponse bean) {
        filtrateContainer.setVisibility(View.VISIBLE);
        sortText.setText(bean.sort.options.get(0).label);
        applySortData(bean.sort, trace);
        filtrateGroup.bindFiltrates(bean.filtrates, trace);
    }

    /**
     * Inner class, so it reads the fragment's renderObjects and type codes directly.
     */
    public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }

        /**
         * Returns -1 for a position outside the list; onCreateViewHolder has no holder for that
         * value.
         */
        @Override
        public int getItemViewType(int position) {
            if (renderObjects != null && position < renderObjects.size()) {
                return renderObjects.get(position).type;
            }
            return -1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            FragmentActivity fragmentActivity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(fragmentActivity);
            switch (viewType) {
                case typeResult:
                    viewHolder = new SearchResultViewHolder(inflater.inflate(R.layout.module_view_holder_search_result, parent, false), fragmentActivity);
                    break;
                case typeRecommend:
                    viewHolder = new SearchRecommendLineFourViewHolder(inflater.inflate(R.layout.module_view_holder_search_recom_four, parent, false), fragmentActivity);
                    break;
                case typeTips:
                    viewHolder = new BottomTipsViewHolder(inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false), fragmentActivity);
                    break;
                case typeLoadError:
                    viewHolder = new LoadErrorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false), fragmentActivity);
                    break;
                case typeEmptyTip:
                    viewHolder = new SearchEmptyTipViewHolder(inflater.inflate(R.layout.module_view_holder_search_empty_tip, parent, false), fragmentActivity);
                    break;
            }
            return viewHolder;
        }

        /**
         * The listener tells rows apart by holder class. Result and recommend holders must pass
         * the book id as an Integer in extra[0] and the detail parameters in params.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).renderView(renderObjects.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object o, String params, Object... extra) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (holder instanceof SearchResultViewHolder) {
                        int id = (int) extra[0];
                        // 跳转至书籍详情
                        BookDetailActivity.start(getActivity(), id, params);
                        // For result rows, o must be the SearchRenderObject that was bound. The
                        // click event is tracked only after the detail screen has been started.
                        SearchRenderObject searchRenderObject = (SearchRenderObject) o;
                        BookListResponse.BookItem bookItem = searchRenderObject.listBean;
                        if (bookItem != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tipsStyle", String.valueOf(bookItem.tipsStyle));
                            map.put("bookId", String.valueOf(bookItem.id));
                            map.put("source", String.valueOf(bookItem.source));
                            // ori is "1" when the book has no origin name and "2" otherwise.
                            map.put("ori", TextUtils.isEmpty(bookItem.getOriginBookName()) ? "1" : "2");

                            Analytics.getInstance().trackEvent(
                                    "15-4-2",
                                    "click",
                                    Analytics.getInstance().buildParams(0,
                                            searchRenderObject.trace, map)
                            );
                        }
                    } else if (holder instanceof SearchRecommendLineFourViewHolder) {
                        int id = (int) extra[0];
                        // 跳转至书籍详情
                        BookDetailActivity.start(getActivity(), id, params);
                    } else if (holder instanceof LoadErrorViewHolder) {
                        // Tapping the load-error row requests the page after the current one,
                        // which onRequestFailed stepped back.
                        retryLoadMore(SearchResultFragment.this);
                    }
                }

                @Override
                public void onLongClick(Object o, String params, Object... extra) {

                }

                @Override
                public void onReadBtnClickListener(Object o, String params, Object... extra) {

                }
            });
        }

        /**
         * Lets each holder release its own resources when RecyclerView recycles it.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.viewRecycled();
        }
    }

    /**
     * Uses the iterator's remove so that rows can be dropped during the walk without a
     * ConcurrentModificationException.
     */
    private void removeLoadErrorItems() {
        for (Iterator<SearchRenderObject> iterator = renderObjects.iterator(); iterator.hasNext(); ) {
            SearchRenderObject object = iterator.next();
            if (object.type == typeLoadError) {
                iterator.remove();
            }
        }
    }

    /**
     * Sets the corner flags that group rows into cards. A recommend row always opens a card and
     * closes the row before it. The first row opens, the last row closes, and rows in between have
     * both flags cleared.
     */
    private void updateItemPositions() {
        for (int i = 0; i < renderObjects.size(); i++) {
            SearchRenderObject object = renderObjects.get(i);
            object.resultContainsHtmlTag = hasHighlight;
            if (object.type == typeRecommend) {
                object.isTop = true;
                // A flag set on the previous row here is not cleared later, because that row has
                // already been visited.
                if (i - 1 >= 0) {
                    renderObjects.get(i - 1).isBottom = true;
                }
                continue;
            }
            if (i == 0) {
                object.isTop = true;
            } else if (i == renderObjects.size() - 1) {
                object.isBottom = true;
                // A trailing tips or load-error row also closes the last real row above it.
                if (object.type == typeTips || object.type == typeLoadError) {
                    renderObjects.get(i - 1).isBottom = true;
                }
            } else {
                object.isTop = false;
                object.isBottom = false;
            }
        }
    }

    /**
     * The filter label uses the theme color and selected icon while the panel is open or while any
     * filter is chosen; otherwise it is grey.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFilterTextStyle(boolean isShowPanel) {
        if (isShowPanel) {
            filterText.setTextColor(getResources().getColor(R.color.color_theme));
            filterText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_filter_select), null, null, null);
        } else {
            if (filtrateGroup.getChoiceMap().size() > 0) {
                filterText.setTextColor(getResources().getColor(R.color.color_theme));
                filterText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_filter_select), null, null, null);
            } else {
                filterText.setTextColor(getResources().getColor(R.color.black999));
                filterText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_filter), null, null, null);
            }
        }
    }

    /**
     * The first option becomes the current sort. The options replace the contents of sortOptions,
     * the same list the popup adapter shows.
     */
    public void applySortData(SearchFiltrateResponse.SortGroup bean, String trace) {
        if (bean == null) {
            return;
        }
        if (bean.options == null) {
            return;
        }
        // bean.options must hold at least one entry, because the first one is read without a size
        // check.
        sortKey = bean.key;
        sortLabel = bean.options.get(0).label;
        sortValue = bean.options.get(0).value;
        sortOptions.clear();
        sortOptions.addAll(bean.options);
    }

    /**
     * The sort label uses an open-state icon while the popup is shown. When closed it uses the
     * theme color whenever a sort value is set, and grey otherwise.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateSortTextStyle(boolean isShowPanel) {
        if (isShowPanel) {
            sortText.setTextColor(getResources().getColor(R.color.color_theme));
            sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_filtrate_zonghe_dianji), null);
        } else {
            if (!TextUtils.isEmpty(sortValue)) {
                sortText.setTextColor(getResources().getColor(R.color.color_theme));
                sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_filtrate_zonghe_dao), null);
            } else {
                sortText.setTextColor(getResources().getColor(R.color.black999));
                sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_filtrate_zonghe), null);
            }
        }
    }

    /**
     * Does nothing until sort options have loaded. The popup and its adapter are created once and
     * then reused, while the size, item listener and dismiss listener are set again on every show.
     */
    private void showSortPopup() {
        if (sortOptions == null || sortOptions.isEmpty()) {
            return;
        }
        if (popup == null)
            popup = new ListPopup<>(getActivity());

        if (sortAdapter == null) {
            sortAdapter = new SortOptionAdapter(getActivity());
            popup.setAdapter(sortAdapter);
            sortAdapter.setData(sortOptions);

        }

        popup.setSize(ScreenUtils.dpToPx(134.0F), ScreenUtils.dpToPx(277.0F), (parent, view, position, id) -> {
            onSortItemSelected(parent, view, position, id);
        });
        popup.setOnDismissListener(this::onSortPopupDismiss);
        popup.showAsDropDown(sortText);
    }

    /**
     * Position indexes sortOptions, the list the popup adapter shows. Choosing an option clears
     * the list and searches again from page 1.
     */
    private void onSortItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        sortAdapter.setSelectedPosition(position);
        sortLabel = sortOptions.get(position).label;
        sortValue = sortOptions.get(position).value;
        sortText.setText(sortLabel);
        updateSortTextStyle(false);
        page = 1;
        searchFromStart();
        // Dismissing the popup also runs onSortPopupDismiss, which restores the resting sort
        // style.
        popup.dismiss();
    }

    private void onSortPopupDismiss() {
        updateSortTextStyle(false);
    }

    /**
     * Panels belong to the callback owner; with no callback this does nothing.
     */
    private void dismissPanels() {
        if (callback != null) {
            callback.onPanelsDismiss();
        }
    }

    /**
     * Removes every "&" and then trims; without a provider the result is "".
     */
    private String getKeywordText() {
        if (keywordProvider == null) {
            return "";
        }
        return keywordProvider.getKeyword().replaceAll("&", "").trim();
    }

    /**
     * Empties the list and redraws at once; used before a new search so old rows disappear right
     * away.
     */
    public void clearResults() {
        renderObjects.clear();
        adapter.notifyDataSetChanged();
    }

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Callbacks that arrive after detach return early on their getActivity() null checks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    /* 添加书架事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(AddBookshelfEvent addBookshelfEvent) {
        // Only the first row holding that book is redrawn. Recommend and tips rows have no
        // listBean, so they are never matched.
        if (addBookshelfEvent != null) {
            int indexPosition = findPositionByBookId(addBookshelfEvent.getBookId());
            if (indexPosition >= 0 && indexPosition < renderObjects.size()) {
                adapter.notifyItemChanged(indexPosition);
            }
        }
    }

    /**
     * Returns the index of the first row whose listBean id equals bookId, or -1 when none does.
     */
    private int findPositionByBookId(int bookId) {
        if (renderObjects != null && renderObjects.size() > 0) {
            for (int i = 0; i < renderObjects.size(); i++) {
                SearchRenderObject searchRenderObject = renderObjects.get(i);
                if (searchRenderObject != null) {
                    BookListResponse.BookItem listBean = searchRenderObject.listBean;
                    if (listBean != null && listBean.id == bookId) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Pairs with the registration in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消事件注册
        EventBus.getDefault().unregister(this);
    }


    /**
     * Static entry point used by the scroll listener.
     */
    public static void dismissPanelsOnScroll(SearchResultFragment fragment) {
        fragment.dismissPanels();
    }

    /**
     * Static entry point used by the load-error row; advances the page before requesting, like
     * load-more.
     */
    public static void retryLoadMore(SearchResultFragment fragment) {
        fragment.loadNextPage();
    }

    /**
     * The trace goes into the fragment arguments, which onViewCreated reads back.
     */
    public static SearchResultFragment newInstance(String trace) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TRACE_KEY, trace);
        fragment.setArguments(arguments);
        return fragment;
    }
}
