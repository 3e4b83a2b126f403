package com.evveza.adreader.ui.main.welfare.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.ad.manager.AdManager;
import app.reader.core.data.common.UserSession;

/**
 * The welfare shop ad floating over a main tab. Its tab number (1 bookshelf, 2 book store,
 * 3 welfare, 4 ranks, 5 me) is the view's tag in the layout. It shows only on tabs the welfare ad
 * config lists, and never for an ad-free (VIP) user; the ad is loaded once and kept.
 */
public class WelfareShopFloatingView extends FrameLayout {

    private boolean adLoading;
    private boolean adLoaded;

    public WelfareShopFloatingView(Context context) {
        super(context);
    }

    public WelfareShopFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private int tabNumber() {
        Object tag = getTag();
        try {
            return tag == null ? 0 : Integer.parseInt(tag.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * As refreshShow.
     */
    public void refresh() {
        refreshShow();
    }

    /**
     * Shows or hides the view for the current config and user, loading the ad on first show.
     */
    public void refreshShow() {
        if (UserSession.isAdFree() || !AdManager.getInstance().getWelfareAd().containsTab(tabNumber())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        Activity activity = activityOf(getContext());
        if (adLoaded || adLoading || activity == null) {
            return;
        }
        adLoading = true;
        AdManager.getInstance().getWelfareAd().loadAd(activity, adView -> {
            adLoading = false;
            adLoaded = true;
            removeAllViews();
            adView.addToParent(this);
        }, () -> {
            adLoading = false;
            setVisibility(View.GONE);
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
