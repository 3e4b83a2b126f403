package com.evveza.adreader.ui.main.bookstore.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreBlock;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.contract.ChannelContract;
import app.channel.contract.ChannelPresenter;
import app.channel.model.ChannelInfo;
import app.config3.JsonUtils;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.store.bean.BookItem;
import app.reader.main.module.common.store.BookStoreContract;
import ma.my.m9.mq.common.ProDialogView;
import ma.my.m9.mq.common.RefreshListener;

/**
 * One page (channel) of the book store: its blocks, each a title row and a card per book. The
 * channel is loaded the first time the page is shown and again on refresh; a tap on a book opens
 * its detail page.
 */
public class BookStorePageItemPageFragment extends BasePageFragment implements ChannelContract.View2 {

    private static final String KEY_TRACE = "page_trace";
    private static final String KEY_CHANNEL_ID = "page_channel_id";
    private static final String KEY_TYPE = "page_type";
    private static final String KEY_SUB = "page_sub";

    public int channelId;
    private int pageType;
    private String trace = "";
    private int position;
    private boolean parentHidden;
    private boolean loading;

    private ChannelContract.Presenter presenter;
    private RefreshListener refreshListener;
    private BookStoreContract.View pageHost;
    private ProDialogView proDialogView;

    private RecyclerView recyclerView;
    private TextView tipsView;
    private BookStorePageAdapter adapter;

    /**
     * @param trace     trace of the store
     * @param channelId the page's channel
     * @param type      the page's type in the store
     * @param sub       "1" when the store was opened from a link, else "0"
     */
    public static BookStorePageItemPageFragment newInstance(String trace, int channelId, int type, String sub) {
        BookStorePageItemPageFragment fragment = new BookStorePageItemPageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TRACE, trace);
        args.putInt(KEY_CHANNEL_ID, channelId);
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_SUB, sub);
        fragment.setArguments(args);
        fragment.channelId = channelId;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            trace = args.getString(KEY_TRACE, "");
            channelId = args.getInt(KEY_CHANNEL_ID);
            pageType = args.getInt(KEY_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_store_page_item, container, false);
        recyclerView = root.findViewById(R.id.book_store_page_recycler);
        tipsView = root.findViewById(R.id.book_store_page_tips);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookStorePageAdapter(getActivity(), rowListener);
        adapter.setPageLevel(pageHost == null ? 0 : pageHost.pageLevel());
        recyclerView.setAdapter(adapter);
        tipsView.setOnClickListener(v -> load());
        new ChannelPresenter(this);
        return root;
    }

    /**
     * Loads the page the first time it is shown, and again when an earlier load showed nothing.
     */
    @Override
    public void onLazyLoad() {
        if (adapter.getItemCount() == 0) {
            load();
        }
    }

    @Override
    public void setPresenter(ChannelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPageHost(BookStoreContract.View host) {
        this.pageHost = host;
    }

    public void setProDialogView(ProDialogView proDialogView) {
        this.proDialogView = proDialogView;
    }

    /**
     * The page's index among the store's tabs.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The page became the selected tab; a page that failed or never loaded loads now.
     */
    public void onSelected() {
        if (adapter != null && adapter.getItemCount() == 0) {
            load();
        }
    }

    public void refreshPageItemFragment() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        load();
    }

    public void updateTrace(String trace) {
        if (!TextUtils.isEmpty(trace)) {
            this.trace = trace;
        }
    }

    /**
     * The store itself was hidden or shown again.
     */
    public void onParentHiddenChanged(boolean hidden) {
        parentHidden = hidden;
    }

    private void load() {
        if (presenter == null || loading || getActivity() == null) {
            return;
        }
        loading = true;
        tipsView.setVisibility(View.GONE);
        if (proDialogView != null && !parentHidden) {
            proDialogView.showProDialog();
        }
        presenter.loadChannel(channelId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    // ------------------------------------------------------------------ channel answers

    @Override
    public void loadSuccess(ChannelInfo block) {
        List<BookStoreBlock> blocks = JsonUtils.fromJson(block.list, new TypeToken<List<BookStoreBlock>>() {
        }.getType());
        YYHandler.getInstance().runOnUi(() -> showBlocks(blocks == null ? Collections.emptyList() : blocks));
    }

    @Override
    public void loadErrorNoData(int type, String msg) {
        YYHandler.getInstance().runOnUi(() -> showTips(R.string.book_store_page_no_content));
    }

    @Override
    public void loadErrorNoNet(int type, String msg) {
        YYHandler.getInstance().runOnUi(() -> showTips(R.string.book_store_page_no_net));
    }

    private void loadFinished() {
        loading = false;
        if (proDialogView != null) {
            proDialogView.hideProDialog();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void showTips(int textRes) {
        if (!isAttached || tipsView == null) {
            return;
        }
        loadFinished();
        if (adapter.getItemCount() > 0) {
            return;
        }
        tipsView.setText(textRes);
        tipsView.setVisibility(View.VISIBLE);
    }

    private void showBlocks(List<BookStoreBlock> blocks) {
        if (!isAttached || recyclerView == null) {
            return;
        }
        List<BookStoreRenderObject> rows = new ArrayList<>();
        for (BookStoreBlock block : blocks) {
            if (block.bookList == null || block.bookList.isEmpty()) {
                continue;
            }
            String blockTrace = Analytics.getInstance().buildTrace(trace, "33-6-1", String.valueOf(block.id));
            BookStoreHeaderOnlyText header = new BookStoreHeaderOnlyText();
            header.setId(block.id);
            header.setDisplayName(block.displayName);
            header.setSubTitle(block.subTitle);
            BookStoreRenderObject headerRow = new BookStoreRenderObject();
            headerRow.type = BookStorePageAdapter.TYPE_HEADER;
            headerRow.id = block.id;
            headerRow.mapKey = block.id;
            headerRow.preTrace = blockTrace;
            headerRow.map.put(block.id, Collections.singletonList(header));
            rows.add(headerRow);
            for (BookItem book : block.bookList) {
                BookStoreRenderObject bookRow = new BookStoreRenderObject();
                bookRow.type = BookStorePageAdapter.TYPE_BOOK;
                bookRow.id = block.id;
                bookRow.mapKey = block.id;
                bookRow.preTrace = blockTrace;
                bookRow.map.put(block.id, Collections.singletonList(book));
                rows.add(bookRow);
            }
        }
        if (!rows.isEmpty()) {
            BookStoreRenderObject bottomRow = new BookStoreRenderObject();
            bottomRow.type = BookStorePageAdapter.TYPE_BOTTOM_TIP;
            rows.add(bottomRow);
        }
        loadFinished();
        adapter.setRows(rows);
        if (rows.isEmpty()) {
            tipsView.setText(R.string.book_store_page_no_content);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private final BaseViewHolder.ViewHolderListener rowListener = new BaseViewHolder.ViewHolderListener() {
        @Override
        public void onClickListener(Object object, String key, Object... paramsArray) {
            Activity activity = getActivity();
            if (activity == null || !(object instanceof BookItem)) {
                return;
            }
            BookItem book = (BookItem) object;
            Analytics.getInstance().report("33-8-1", "click", Analytics.getInstance().buildParams(book.bookId, trace, null));
            BookDetailActivity.start(activity, book.bookId, key);
        }

        @Override
        public void onReadBtnClickListener(Object object, String key, Object... paramsArray) {
            onClickListener(object, key, paramsArray);
        }

        @Override
        public void onLongClick(Object object, String key, Object... paramsArray) {
        }
    };
}
