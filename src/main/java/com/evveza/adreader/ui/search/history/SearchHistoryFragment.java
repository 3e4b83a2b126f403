/*
 * Shows the saved search history as a vertical list that always ends in a "clear history" row,
 * rebuilt from UserSession each time loadHistory runs. onViewCreated reads the trace string from
 * the arguments, sets up the RecyclerView and the inner adapter, then loads the list. The adapter
 * reads the fragment's shared items list directly, so every change to that list is followed by
 * notifyDataSetChanged. A tap on a history row is passed to HistoryListener.onSearchSelected. A
 * tap on the clear row wipes the stored history, empties the list and calls onHistoryCleared.
 */
package com.evveza.adreader.ui.search.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.search.ClearHistoryViewHolder;
import com.evveza.adreader.viewHolder.search.SearchHistoryViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.common.base.YYBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.common.UserSession;
import app.core.common.ui.search.ScrollListener;

/**
 * 搜索的历史
 */
public class SearchHistoryFragment extends YYBaseFragment {

    /**
     * Bundle key under which newInstance stores the trace and onViewCreated reads it back.
     */
    private static final String TRACE_KEY = "trace_key";

    private RecyclerView recyclerView;
    private SearchRecyclerViewAdapter adapter;

    private ScrollListener scrollListener;
    private HistoryListener listener;
    /**
     * Copied onto every render object built in loadHistory, so each row carries the same trace
     * value.
     */
    private String trace = "";

    /**
     * The two view-type constants must equal the type values that loadHistory writes as literals:
     * 0 for history rows and 1 for the clear row.
     */
    private final int searchItemType = 0;

    private final int clearItemType = 1;
    /**
     * Shared by loadHistory, the adapter and the clear-row click handler; positions in this list
     * are adapter positions.
     */
    private List<SearchRenderObject> items = new ArrayList<>();

    /**
     * Passing the trace through the arguments Bundle lets it survive the framework recreating the
     * fragment, which a setter would not.
     */
    public static SearchHistoryFragment newInstance(String trace) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRACE_KEY, trace);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SearchHistoryFragment() {
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getResId() {
        return R.layout.module_search_fragment_history;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            trace = bundle.getString(TRACE_KEY);
        }
        recyclerView = view.findViewById(R.id.search_history_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Called for every scroll state change; the listener hears only of the list
                // coming to rest.
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollListener.onIdle();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter has to be set before loadHistory, because loadHistory calls
        // notifyDataSetChanged on it.
        adapter = new SearchRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        loadHistory();

    }

    /**
     * Does nothing until onViewCreated has set recyclerView, and onViewCreated then loads the list
     * itself. searchNameIndex counts only non-empty entries: histories ["a", "", "b"] give rows a
     * (index 0) and b (index 1), plus the clear row, for 3 items in all.
     */
    public void loadHistory() {
        if (recyclerView == null) {
            return;
        }
        // Emptying the list first keeps repeated calls from appending a second copy of every row.
        if (items.size() > 0) {
            items.clear();
            recyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();
        }
        String[] histories = UserSession.getSearchHistory();
        int index = 0;
        for (String history : histories) {
            if (!TextUtils.isEmpty(history)) {
                SearchRenderObject renderObject = new SearchRenderObject();
                renderObject.type = 0;
                renderObject.searchNameIndex = index++;
                renderObject.searchName = history;
                renderObject.trace = trace;
                items.add(renderObject);
            }
        }
        // The clear row is added even when there is no history, so after a load the list holds at
        // least one item.
        SearchRenderObject clearObject = new SearchRenderObject();
        clearObject.trace = trace;
        clearObject.type = 1;
        items.add(clearObject);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Out-of-range positions yield -1, which matches neither view type in
            // onCreateViewHolder.
            if (items != null && position < items.size()) {
                return items.get(position).type;
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ((BaseViewHolder) holder).renderView(items.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(final Object o, String fromTag, Object... objects) {
                    SearchRenderObject renderObject = (SearchRenderObject) o;
                    if (holder instanceof SearchHistoryViewHolder) {
                        if (listener != null) {
                            listener.onSearchSelected(renderObject.searchName);
                        }
                    } else if (holder instanceof ClearHistoryViewHolder) {
                        // After this the list is empty, and the clear row itself stays gone until
                        // loadHistory runs again.
                        UserSession.clearSearchHistory();
                        items.clear();
                        recyclerView.scrollToPosition(0);
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onHistoryCleared();
                        }
                    }

                }

                @Override
                public void onReadBtnClickListener(Object o, String fromTag, Object... objects) {
                }

                @Override
                public void onLongClick(Object o, String fromTag, Object... objects) {
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case clearItemType:
                    holder = new ClearHistoryViewHolder(inflater.inflate(R.layout.module_view_holder_clear_search_history, parent, false), activity);
                    break;
                case searchItemType:
                    holder = new SearchHistoryViewHolder(inflater.inflate(R.layout.module_view_holder_search_history, parent, false), activity);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }


    /**
     * Implemented by the host to react to a chosen history entry or to a cleared history.
     */
    public interface HistoryListener {
        void onSearchSelected(String name);

        void onHistoryCleared();
    }
}
