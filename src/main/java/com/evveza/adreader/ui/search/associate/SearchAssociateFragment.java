package com.evveza.adreader.ui.search.associate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.YYHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config3.JsonUtils;
import app.history.model.BookListResponse;

/**
 * Book names matching what is typed in the search box. Picking one opens the book and tells the
 * host (OnBookNameSelectedListener), which keeps it in the history.
 */
public class SearchAssociateFragment extends Fragment {

    /** 搜索联想 */
    private static final String URL_ASSOCIATE = "https://api.reader.example/api/book/searchAssociate";
    private static final String TAG = "search_associate";
    private static final String ARG_KEYWORD = "keyword";
    private static final String ARG_TRACE = "trace";

    public interface OnBookNameSelectedListener {
        void onBookNameSelected(int bookId, String bookName);
    }

    private String keyword;
    private String trace;
    private final BaseQuickAdapter<BookListResponse.BookItem, BaseViewHolder> adapter =
            new BaseQuickAdapter<BookListResponse.BookItem, BaseViewHolder>(R.layout.item_search_associate) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, BookListResponse.BookItem item) {
                    holder.setText(R.id.associate_name_tv, item.bookName);
                }
            };

    public static SearchAssociateFragment newInstance(String keyword, String trace) {
        SearchAssociateFragment fragment = new SearchAssociateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        args.putString(ARG_TRACE, trace);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_associate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_KEYWORD);
            trace = getArguments().getString(ARG_TRACE);
        }
        RecyclerView list = view.findViewById(R.id.associate_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            BookListResponse.BookItem item = adapter.getData().get(position);
            if (getActivity() instanceof OnBookNameSelectedListener) {
                ((OnBookNameSelectedListener) getActivity()).onBookNameSelected(item.id, item.bookName);
            }
            BookDetailActivity.start(getActivity(), item.id, trace);
        });
        load();
    }

    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        if (getView() != null) {
            load();
        }
    }

    private void load() {
        final String asked = keyword;
        if (TextUtils.isEmpty(asked)) {
            adapter.setList(new ArrayList<>());
            return;
        }
        HashMap<String, String> h = new HashMap<>();
        h.put("keyword", asked);
        String url = com.evveza.ad.api.ActionUrl.signUrl(EvveZaApplication.getContext(), URL_ASSOCIATE, h);
        ApiEngine.postFormASyncWithTag(TAG, url, h, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                BookListResponse books = response.getCode() == 0
                        ? JsonUtils.fromJson(response.getData(), BookListResponse.class) : null;
                final List<BookListResponse.BookItem> names = books == null || books.list == null
                        ? new ArrayList<>() : books.list;
                YYHandler.getInstance().runOnUi(() -> {
                    // An answer for a keyword no longer in the box is dropped.
                    if (isAdded() && TextUtils.equals(asked, keyword)) {
                        adapter.setList(names);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().runOnUi(() -> {
                    if (isAdded() && TextUtils.equals(asked, keyword)) {
                        adapter.setList(new ArrayList<>());
                    }
                });
            }
        }, true);
    }
}
