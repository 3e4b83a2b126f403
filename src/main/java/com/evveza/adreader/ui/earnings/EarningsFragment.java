/*
 * Shows one earnings history page, coin or cash depending on the type argument, as a
 * pull-to-refresh RecyclerView fed by an EarningsPresenter. newInstance stores the type and source
 * in the arguments. initView reads them back, finds the views, and builds the adapter around the
 * presenter's data list, with a preload hook for paging. A withdraw tap opens a web page and sets
 * needRefresh; the next onShow(true) reports a show event and reloads the presenter once.
 */
package com.evveza.adreader.ui.earnings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.ui.mvp.YLBaseFragment;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.ui.recycle.OnPreLoadListener;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import com.reader.core.module.earnings.EarningsItem;
import com.reader.core.module.earnings.EarningsPresenter;
import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;

public class EarningsFragment extends YLBaseFragment<EarningsPresenter> {

    /**
     * Type codes passed through newInstance; EarningsViewHolder compares against TYPE_COIN to
     * choose how amounts are formatted.
     */
    public static int TYPE_COIN = 4;
    public static int TYPE_CASH = 5;

    public ImageView imageView;
    public ImageView loadingView;
    public TextView numberView;
    public TextView withdrawButton;

    public TextView unitView;
    public TextView typeView;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public RelativeLayout noNetLayout;
    public LinearLayout rootLayout;

    public LinearLayoutManager layoutManager;
    public YLRecycleAdapter<EarningsItem> adapter;

    public int type = TYPE_COIN;
    /**
     * Time of the latest user-started refresh, set by the retry and pull-to-refresh handlers just
     * before presenter.refresh.
     */
    public long requestTime = 0;
    public int source = 0;

    /**
     * Set by the withdraw tap and consumed in onShow, so the data reloads on the first show after
     * returning from the withdrawal page.
     */
    public boolean needRefresh = false;

    /**
     * The type goes under the "from" key and src under "source". initView reads the same keys, so
     * the keys here and there must change together.
     */
    public static EarningsFragment newInstance(int type, int src) {

        EarningsFragment fragment = new EarningsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", type);
        bundle.putInt("source", src);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * viewType is ignored, so every row uses the same holder. The holder receives this fragment's
     * type to choose coin or cash formatting; initView sets type before the adapter exists.
     */
    private BaseViewHolder createViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return new EarningsViewHolder(context, parent, type);
    }

    @Override
    public void initView(View contentView) {
        // With no arguments, type stays TYPE_COIN and source stays 0.
        if (getArguments() != null) {
            type = getArguments().getInt("from", TYPE_COIN);
            source = getArguments().getInt("source", 0);
        }

        imageView = contentView.findViewById(R.id.image);
        loadingView = contentView.findViewById(R.id.loading);
        numberView = contentView.findViewById(R.id.number);
        withdrawButton = contentView.findViewById(R.id.btn);
        unitView = contentView.findViewById(R.id.unit);
        typeView = contentView.findViewById(R.id.type);

        refreshLayout = contentView.findViewById(R.id.view_refresh);
        recyclerView = contentView.findViewById(R.id.recycler);
        emptyLayout = contentView.findViewById(R.id.view_no_content_layout);
        noNetLayout = contentView.findViewById(R.id.view_no_net_layout);
        rootLayout = contentView.findViewById(R.id.root);

        // Reports the click with type and source as extras before opening the withdrawal page,
        // which is given its own event code.
        withdrawButton.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                needRefresh = true;

                HashMap<String, String> extra = new HashMap<>();
                extra.put("type", "" + type);
                extra.put("source", "" + source);
                Analytics.getInstance().report(
                        "1-20-2",
                        "click",
                        Analytics.getInstance().buildParams(type, "", extra)
                );
                JsonUtils.openWebPage(getActivity(), "https://h5.example/newWithdrawal", "提现", "", "1-20-1");
            }
        });

        // Initial state: the list is visible, the empty and no-network placeholders are hidden,
        // and the animated loading image starts playing.
        refreshLayout.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);

        emptyLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);

        GlideImageLoader.loadGif(getActivity(), R.drawable.page_loading, loadingView);

        // Retrying from the no-network view hides it and shows the loading image before asking the
        // presenter to refresh.
        noNetLayout.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                requestTime = System.currentTimeMillis();

                noNetLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                presenter.refresh();
            }
        });

        // Load-more on the refresh layout stays off. Paging comes from the adapter's preload
        // listener instead, which checks presenter.hasMore before calling loadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext(), 0));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestTime = System.currentTimeMillis();
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // Rows are built through createViewHolder, and the adapter is handed the presenter's data
        // list as its data source.
        adapter = new YLRecycleAdapter<EarningsItem>() {
        }.itemCreator((final Context context, final ViewGroup parent, final int viewType) ->
                createViewHolder(context, parent, viewType)
        ).preLoadListener(new OnPreLoadListener() {
            @Override
            public boolean hasMore() {
                return presenter.hasMore();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        }).setDataList(presenter.getDataList());

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied;
        // the annotation silences that lint warning.
        return inflater.inflate(R.layout.fragment_earnings, null);
    }

    @Override
    public void onShow(boolean isShow) {
        super.onShow(isShow);
        if (isShow) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("type", "" + type);
            extra.put("source", "" + source);
            Analytics.getInstance().report(
                    "1-20-1",
                    "show",
                    Analytics.getInstance().buildParams(type, "", extra)
            );

            if (needRefresh && presenter != null) {
                needRefresh = false;
                presenter.reload();
            }
        }
    }
}
