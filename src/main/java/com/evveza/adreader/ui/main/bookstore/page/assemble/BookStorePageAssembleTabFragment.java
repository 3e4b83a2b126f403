package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreBlock;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePageAdapter;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config3.JsonUtils;
import app.core.base.ui.common.bookstore.page.assemble.AssembleItem;
import bookstore.assemble.presenter.AssembleConfig;
import bookstore.assemble.presenter.AssembleContract;
import bookstore.assemble.presenter.AssemblePresenterImpl;
import app.reader.core.data.common.store.bean.BookItem;
import ma.my.m9.mq.common.ProDialogView;

/**
 * An assemble page of the book store: ranks and lists put together by the store config (action
 * 97), each shown as a title row and its books. Loaded the first time the page is shown.
 * As the tab of BookStorePageAssembleFragment it supplies that page's loader: the assemble
 * presenter, whose answers go to onPageLoaded/onPageLoadFailed; the store's rows stay this tab's
 * own view.
 */
public class BookStorePageAssembleTabFragment extends BookStorePageAssembleFragment {

    private static final String KEY_CHANNEL_ID = "PAGE_CHANNEL_ID";
    private static final String KEY_TRACE = "PAGE_TRACE";
    private static final String KEY_LEVEL = "PAGE_LEVEL";
    private static final String TAG_REQUEST = "book_store_assemble";

    /**
     * Factory in the form Kotlin callers and the store use: Companion.newInstance(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public BookStorePageAssembleTabFragment newInstance(int channelId, String trace, int level) {
            BookStorePageAssembleTabFragment fragment = new BookStorePageAssembleTabFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_CHANNEL_ID, channelId);
            args.putString(KEY_TRACE, trace);
            args.putInt(KEY_LEVEL, level);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private ProDialogView proDialogView;
    private BookStorePageAdapter adapter;
    private TextView tipsView;
    private boolean loading;
    private AssemblePresenterImpl presenter;
    private final String requestTag = TAG_REQUEST + "_" + System.identityHashCode(this);

    public void setProDialogView(ProDialogView proDialogView) {
        this.proDialogView = proDialogView;
    }

    private int channelId() {
        return getArguments() == null ? 0 : getArguments().getInt(KEY_CHANNEL_ID);
    }

    private String trace() {
        return getArguments() == null ? "" : getArguments().getString(KEY_TRACE, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AssemblePresenterImpl(new AssembleContract.AssembleView() {
            @Override
            public void setState(boolean isFirstPage, int blockId, boolean isPullToRefresh) {
                onPageLoadFailed(isFirstPage ? getBlockId() : blockId, isPullToRefresh);
            }

            @Override
            public void setConfigs(List<AssembleConfig> configs) {
                // The first page names the blocks; this page shows the first one.
                if (!configs.isEmpty()) {
                    setBlockId(configs.get(0).blockId);
                }
                List<AssembleItem> ranks = configs.isEmpty() ? null : configs.get(0).ranks;
                onPageLoaded(getBlockId(), ranks == null ? new ArrayList<>() : ranks);
            }

            @Override
            public void setBlockData(int blockId, List<AssembleItem> ranks) {
                onPageLoaded(blockId, ranks);
            }
        });
        // Page 1 of no block yet is the whole config; later pages are one block's.
        setPageLoader((channelId, blockId, page) -> {
            if (blockId == 0) {
                presenter.loadFirstPage(channelId);
            } else {
                presenter.loadBlockPage(channelId, blockId, page);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_store_page_item, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.book_store_page_recycler);
        tipsView = root.findViewById(R.id.book_store_page_tips);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookStorePageAdapter(getActivity(), new BaseViewHolder.ViewHolderListener() {
            @Override
            public void onClickListener(Object object, String key, Object... paramsArray) {
                Activity activity = getActivity();
                if (activity != null && object instanceof BookItem) {
                    BookDetailActivity.start(activity, ((BookItem) object).bookId, key);
                }
            }

            @Override
            public void onReadBtnClickListener(Object object, String key, Object... paramsArray) {
                onClickListener(object, key, paramsArray);
            }

            @Override
            public void onLongClick(Object object, String key, Object... paramsArray) {
            }
        });
        adapter.setPageLevel(getArguments() == null ? 0 : getArguments().getInt(KEY_LEVEL));
        recyclerView.setAdapter(adapter);
        tipsView.setOnClickListener(v -> load());
        return root;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        if (adapter.getItemCount() == 0) {
            load();
        }
    }

    private void load() {
        if (loading || getActivity() == null) {
            return;
        }
        loading = true;
        tipsView.setVisibility(View.GONE);
        if (proDialogView != null) {
            proDialogView.showProDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("chanId", String.valueOf(channelId()));
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 97, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> show(null));
            }

            @Override
            public void onResponse(ApiResponse response) {
                List<BookStoreBlock> blocks = response.getCode() != 0 ? null
                        : JsonUtils.fromJson(response.getData(), new TypeToken<List<BookStoreBlock>>() {
                }.getType());
                YYHandler.getInstance().runOnUi(() -> show(blocks));
            }
        }, true);
    }

    private void show(List<BookStoreBlock> blocks) {
        loading = false;
        if (proDialogView != null) {
            proDialogView.hideProDialog();
        }
        if (!isAttached || adapter == null) {
            return;
        }
        List<BookStoreRenderObject> rows = new ArrayList<>();
        if (blocks != null) {
            for (BookStoreBlock block : blocks) {
                if (block.bookList == null || block.bookList.isEmpty()) {
                    continue;
                }
                BookStoreHeaderOnlyText header = new BookStoreHeaderOnlyText();
                header.setId(block.id);
                header.setDisplayName(block.displayName);
                header.setSubTitle(block.subTitle);
                rows.add(row(BookStorePageAdapter.TYPE_HEADER, block.id, header));
                // Each block is a rank: its first book is drawn as the rank's first place.
                for (int i = 0; i < block.bookList.size(); i++) {
                    int type = i == 0 ? BookStorePageAdapter.TYPE_RANK_FIRST : BookStorePageAdapter.TYPE_BOOK;
                    rows.add(row(type, block.id, block.bookList.get(i)));
                }
            }
        }
        adapter.setRows(rows);
        if (rows.isEmpty()) {
            tipsView.setText(getString(blocks == null ? R.string.book_store_page_no_net : R.string.book_store_page_no_content));
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private BookStoreRenderObject row(int type, int blockId, Object data) {
        BookStoreRenderObject row = new BookStoreRenderObject();
        row.type = type;
        row.id = blockId;
        row.mapKey = blockId;
        row.preTrace = trace();
        row.map.put(blockId, Collections.singletonList(data));
        return row;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        HttpEngine.getInstance().cancel(requestTag);
        if (presenter != null) {
            presenter.cancel();
        }
    }
}
