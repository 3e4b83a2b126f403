package com.evveza.adreader.ui.main.welfare.child.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;

import app.ad.manager.AdManager;

/**
 * The welfare shop tab: the welfare ad (the shop's goods) in the page. When no ad came the page
 * says so, and needRefresh asks the welfare page to load it again.
 */
public class ShopFragment extends Fragment {
    private ViewGroup adContainer;
    private View emptyView;
    private boolean loading = false;
    private boolean loaded = false;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welfare_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.welfare_shop_ad_container);
        emptyView = view.findViewById(R.id.welfare_shop_empty);
    }

    /**
     * True until the shop's ad has been shown.
     */
    public boolean needRefresh() {
        return !loaded;
    }

    public void refresh() {
        if (loading || getActivity() == null || adContainer == null) {
            return;
        }
        loading = true;
        AdManager.getInstance().getWelfareAd().loadAd(getActivity(), adView -> {
            loading = false;
            if (adContainer == null) {
                return;
            }
            loaded = true;
            emptyView.setVisibility(View.GONE);
            adContainer.removeAllViews();
            adView.addToParent(adContainer);
        }, () -> {
            loading = false;
            loaded = false;
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        adContainer = null;
        emptyView = null;
        super.onDestroyView();
    }
}
