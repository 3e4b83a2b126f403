package com.reader.core.module.earnings;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.ui.earnings.EarningsFragment;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config3.JsonUtils;

/**
 * Loads one ledger (coins or cash, by the page's type) page by page from the benefit account
 * service and fills the page: the balance header, the entry list, and the empty or no-network
 * state.
 */
public class EarningsPresenter extends YLPresenter<EarningsFragment> {
    public static final String URL_RECORDS = "https://api.reader.example/goway/benefit/app/account/records";
    private static final int PAGE_SIZE = 20;

    private final List<EarningsItem> dataList = new ArrayList<>();
    private int page = 0;
    private boolean hasMore = false;
    private boolean loading = false;

    /**
     * One page of the ledger: the current balance and the entries.
     */
    public static class EarningsPage {
        @SerializedName("balance")
        public int balance;
        @SerializedName("hasMore")
        public boolean hasMore;
        @SerializedName("list")
        public List<EarningsItem> list;
    }

    public List<EarningsItem> getDataList() {
        return dataList;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void initData() {
        refresh();
    }

    public void refresh() {
        load(1);
    }

    public void reload() {
        refresh();
    }

    public void loadMore() {
        if (hasMore) {
            load(page + 1);
        }
    }

    private void load(final int pageToLoad) {
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(view.type));
        params.put("page", String.valueOf(pageToLoad));
        params.put("psize", String.valueOf(PAGE_SIZE));
        ApiEngine.postFormASync(getContext(), URL_RECORDS, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                EarningsPage result = response.getCode() == 0
                        ? JsonUtils.fromJson(response.getData(), EarningsPage.class) : null;
                YYHandler.getInstance().runOnUi(() -> {
                    loading = false;
                    if (result == null) {
                        showFailure();
                    } else {
                        showPage(pageToLoad, result);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> {
                    loading = false;
                    showFailure();
                });
            }
        }, false);
    }

    private void showPage(int loadedPage, EarningsPage result) {
        if (view.getView() == null) {
            return;
        }
        page = loadedPage;
        hasMore = result.hasMore;
        if (loadedPage == 1) {
            dataList.clear();
        }
        if (result.list != null) {
            dataList.addAll(result.list);
        }
        view.loadingView.setVisibility(View.GONE);
        view.refreshLayout.finishRefresh();
        view.noNetLayout.setVisibility(View.GONE);
        boolean coin = view.type == EarningsFragment.TYPE_COIN;
        view.numberView.setText(coin ? new DecimalFormat("#,###").format(result.balance) : Util.Str.getCashNum(result.balance));
        view.unitView.setText(coin ? "金币" : "元");
        view.typeView.setText(coin ? "我的金币" : "我的现金");
        view.emptyLayout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        view.recyclerView.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
        view.adapter.notifyDataSetChange();
    }

    private void showFailure() {
        if (view.getView() == null) {
            return;
        }
        view.loadingView.setVisibility(View.GONE);
        view.refreshLayout.finishRefresh(false);
        // A failed first page leaves nothing to show, so the retry layout takes its place.
        if (dataList.isEmpty()) {
            view.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
