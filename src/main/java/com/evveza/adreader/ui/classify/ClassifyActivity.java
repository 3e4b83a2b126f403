package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.R;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePageAdapter;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config3.JsonUtils;
import app.reader.core.data.common.store.bean.BookItem;

/**
 * The books of one category (or one tag of a category), opened from the classify page or a rank
 * label. Pages of books load as the list reaches its end; a tap opens the book's detail page.
 */
public class ClassifyActivity extends BaseActivity {

    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_CHANNEL_NAME = "channel_name";
    private static final String KEY_ID = "classify_id";
    private static final String KEY_NAME = "classify_name";
    private static final String KEY_TAG_ID = "tag_id";
    private static final String KEY_TAG_NAME = "tag_name";
    private static final String KEY_TRACE = "trace";
    private static final int PAGE_SIZE = 20;

    /**
     * One page of books as the server answers it.
     */
    static class BookPage {
        @SerializedName("count")
        int count;

        @SerializedName("list")
        List<BookItem> list;
    }

    private int classifyId;
    private int tagId;
    private String trace;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;
    private final List<BookStoreRenderObject> rows = new ArrayList<>();
    private BookStorePageAdapter adapter;
    private TextView tipsView;

    public static void startWithClassify(Activity activity, int channelId, String channelName, int id, String name,
                                         Integer tagId, String tagName, BookClassifyBean.ClassifyBean classifyBean, String trace) {
        start(activity, channelId, channelName, id, name, tagId, tagName, trace);
    }

    public static void startWithModuleTag(Activity activity, int channelId, String channelName, int id, String name,
                                          Integer tagId, String tagName, BookClassifyBean.ModuleBean.ModuleTagBean tagBean, String trace) {
        start(activity, channelId, channelName, id, name, tagId, tagName, trace);
    }

    private static void start(Activity activity, int channelId, String channelName, int id, String name,
                              Integer tagId, String tagName, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClassifyActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_CHANNEL_NAME, channelName);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TAG_ID, tagId == null ? 0 : tagId);
        intent.putExtra(KEY_TAG_NAME, tagName);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        Intent intent = getIntent();
        classifyId = intent.getIntExtra(KEY_ID, 0);
        tagId = intent.getIntExtra(KEY_TAG_ID, 0);
        trace = intent.getStringExtra(KEY_TRACE);
        String name = intent.getStringExtra(KEY_NAME);
        String tagName = intent.getStringExtra(KEY_TAG_NAME);
        TextView title = findViewById(R.id.classify_title);
        title.setText(tagName == null || tagName.isEmpty() ? name : name + " · " + tagName);
        findViewById(R.id.classify_back).setOnClickListener(v -> finish());
        tipsView = findViewById(R.id.classify_tips);
        tipsView.setOnClickListener(v -> load());
        RecyclerView recyclerView = findViewById(R.id.classify_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookStorePageAdapter(this, new BaseViewHolder.ViewHolderListener() {
            @Override
            public void onClickListener(Object object, String key, Object... paramsArray) {
                if (object instanceof BookItem) {
                    BookDetailActivity.start(ClassifyActivity.this, ((BookItem) object).bookId, key);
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
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= rows.size() - 1) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        tipsView.setVisibility(View.GONE);
        BookSelectedApi.instance().getClassifyBooks(this, classifyId, tagId, page, PAGE_SIZE, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> onPage(null));
            }

            @Override
            public void onResponse(ApiResponse response) {
                BookPage bookPage = response.getCode() != 0 ? null : JsonUtils.fromJson(response.getData(), BookPage.class);
                YYHandler.getInstance().runOnUi(() -> onPage(bookPage));
            }
        });
    }

    private void onPage(BookPage bookPage) {
        loading = false;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (bookPage == null) {
            if (rows.isEmpty()) {
                tipsView.setText(R.string.book_store_page_no_net);
                tipsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<BookItem> books = bookPage.list == null ? Collections.emptyList() : bookPage.list;
        for (BookItem book : books) {
            BookStoreRenderObject row = new BookStoreRenderObject();
            row.type = BookStorePageAdapter.TYPE_BOOK;
            row.id = classifyId;
            row.mapKey = classifyId;
            row.preTrace = trace;
            row.map.put(classifyId, Collections.singletonList(book));
            rows.add(row);
        }
        page++;
        hasMore = !books.isEmpty() && rows.size() < bookPage.count;
        adapter.setRows(rows);
        if (rows.isEmpty()) {
            tipsView.setText(R.string.book_store_page_no_content);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpEngine.getInstance().cancel(BookSelectedApi.TAG_CLASSIFY_BOOKS);
    }
}
