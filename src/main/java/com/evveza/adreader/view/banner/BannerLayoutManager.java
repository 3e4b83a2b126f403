package com.evveza.adreader.view.banner;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout of a BannerPager: one page per screen width.
 */
public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }
}
