/*
 * Shows one or two banner ads from an ad bean in a list cell and reports taps on them. renderView
 * picks a layout from the banner count: two or more banners fill the left and right images from
 * the first two entries, exactly one fills the big image, and none leaves the cell untouched. Each
 * image tap logs an event with the banner id and the trace given through setTrace, then opens the
 * banner's jump link. Any exception thrown while binding is caught and printed, which leaves the
 * cell partly bound.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;

public class AdViewHolder extends BaseViewHolder {
    private ImageView adPicLeft;
    private ImageView adPicRight;
    private ImageView adPicBig;
    private String mTrace;

    public AdViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        adPicLeft = view.findViewById(R.id.iv_ad_pic_left);
        adPicRight = view.findViewById(R.id.iv_ad_pic_right);
        adPicBig = view.findViewById(R.id.iv_ad_pic_big);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object data, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(data, listener);
        try {
            // Data of any other type is ignored and the views keep their previous content.
            if (data instanceof BookVaultBean.ItemsBean.AdsBean) {
                BookVaultBean.ItemsBean.AdsBean adsBean = (BookVaultBean.ItemsBean.AdsBean) data;
                List<BookVaultBean.ItemsBean.AdsBean.BanListBean> banList = adsBean.getBanList();
                if (banList == null) {
                    return;
                }
                // Banners past the second are not shown.
                if (banList.size() > 1) {
                    GlideImageLoader.loadRoundedCover(adPicLeft, banList.get(0).getImageUrl(), 6);
                    GlideImageLoader.loadRoundedCover(adPicRight, banList.get(1).getImageUrl(), 6);

                    adPicLeft.setOnClickListener(view -> {
                        // The banner is read from the captured list when tapped, so the id, link
                        // and name come from that list as it is at tap time.
                        int adId = banList.get(0).getId();
                        Analytics.getInstance().trackEvent("10-1-4", "click", Analytics.getInstance().buildClickTrace(adId, mTrace, ""));
                        JsonUtils.openLink(activity, banList.get(0).getJumpUrl(), banList.get(0).getName(), "");
                    });

                    adPicRight.setOnClickListener(view -> {
                        int adId = banList.get(1).getId();
                        Analytics.getInstance().trackEvent("10-1-4", "click", Analytics.getInstance().buildClickTrace(adId, mTrace, ""));
                        JsonUtils.openLink(activity, banList.get(1).getJumpUrl(), banList.get(1).getName(), "");
                    });
                } else if (banList.size() == 1) {
                    GlideImageLoader.loadRoundedCover(adPicBig, banList.get(0).getImageUrl(), 6);

                    adPicBig.setOnClickListener(view -> {
                        int adId = banList.get(0).getId();
                        Analytics.getInstance().trackEvent("10-1-4", "click", Analytics.getInstance().buildClickTrace(adId, mTrace, ""));
                        JsonUtils.openLink(activity, banList.get(0).getJumpUrl(), banList.get(0).getName(), "");
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mTrace is read inside the click handlers rather than during binding, so a trace set after
     * renderView is the one sent on the next tap.
     */
    public void setTrace(String trace) {
        this.mTrace = trace;
    }
}
