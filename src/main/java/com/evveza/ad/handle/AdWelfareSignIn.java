/*
 * Renders a native ad card for the welfare sign-in or lottery-result site. load stores the
 * container and listener and asks AdLoader for the ad matching mSiteId; the loader answers through
 * adShowPre, which takes the image overload when the response has an image URL and the view
 * overload otherwise. Each overload inflates a layout chosen by cp, shows only the parts for that
 * partner, and replaces the container's children with the card. Notifiers from responses are
 * collected so resume can forward to them, and adError repeats the request with the failed content
 * and the stored container and listener.
 */
package com.evveza.ad.handle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.MediaView;
import com.evveza.ad.R;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoadListener;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;

import java.util.ArrayList;
import java.util.List;

public class AdWelfareSignIn extends AdEventHandler {
    private ViewGroup mAdContainer;
    private AdLoadListener adLoadListener;

    private List<AdNativeNotifier> notifierList = new ArrayList<>();

    public AdWelfareSignIn(int siteId, Activity context) {
        super(siteId, context);
    }

    @Override
    public View[] adShowPre(AdContent content, ViewGroup parent, AdResponse response) {
        // Notifiers are kept so resume() can forward to the ad shown. Those of a replaced ad are
        // dropped when a new ad takes its place.
        if (!TextUtils.isEmpty(response.imgUrl) || response.view != null) {
            notifierList.clear();
        }
        if (response.notifier != null) {
            notifierList.add(response.notifier);
        }
        // With both an image URL and a view the image path wins; with neither, null is returned,
        // though a notifier may already have been added above.
        if (!TextUtils.isEmpty(response.imgUrl)) {
            return adShowPre(content, parent, response.title, response.desc, response.buttonStr, response.iconUrl, response.imgUrl);
        } else {
            if (response.view != null)
                return adShowPre(content, parent, response.title, response.desc, response.buttonStr, response.iconUrl, response.view);
        }
        return null;
    }

    public View[] adShowPre(AdContent content, ViewGroup parent, String title, String desc, String buttonStr, String iconUrl, String imgUrl) {
        View contentView = null;
        View[] tmp = null;
        // Every view looked up below is dereferenced without a null check, so both layouts from
        // loadLayout must contain all these IDs.
        contentView = loadLayout(content.getCp(), parent);
        // 头条 广点通 百度广告布局差别
        TextView desView = contentView.findViewById(R.id.welfare_sign_des);
        ViewGroup gdtView = contentView.findViewById(R.id.welfare_sign_gdt);
        // All optional parts start hidden so that only the branch chosen below becomes visible.
        gdtView.setVisibility(View.GONE);
        ViewGroup otherView = contentView.findViewById(R.id.welfare_sign_other);
        otherView.setVisibility(View.GONE);
        ImageView gdtImgView = contentView.findViewById(R.id.welfare_sign_gdt_cover);
        gdtImgView.setVisibility(View.GONE);
        ImageView imgView = contentView.findViewById(R.id.welfare_sign_cover);
        imgView.setVisibility(View.GONE);
        MediaView gdtMediaView = contentView.findViewById(R.id.welfare_sign_gdt_media_view);
        gdtMediaView.setVisibility(View.GONE);
        ViewGroup bigVideoPosterView = contentView.findViewById(R.id.welfare_sign_ad_big_video_poster);
        bigVideoPosterView.setVisibility(View.GONE);
        ImageView tTImageView = contentView.findViewById(R.id.welfare_sign_icon);
        ImageView gdtLogView = contentView.findViewById(R.id.welfare_sign_gdt_logo);
        tTImageView.setVisibility(View.GONE);
        gdtLogView.setVisibility(View.GONE);
        // Partner badge: toutiao and baidu share one ImageView with different drawables,
        // guangdiantong uses its own logo view, and any other cp shows no badge.
        if ("toutiao".equals(content.getCp())) {
            tTImageView.setVisibility(View.VISIBLE);
            tTImageView.setImageResource(R.mipmap.yyad_style_1_tt);
        } else if ("baidu".equals(content.getCp())) {
            tTImageView.setVisibility(View.VISIBLE);
            tTImageView.setImageResource(R.mipmap.yyad_style_1_bd);
        } else if ("guangdiantong".equals(content.getCp())) {
            gdtLogView.setVisibility(View.VISIBLE);
        }

        desView.setText(desc);
        // 赋值
        if (imgUrl != null && imgUrl.startsWith("gdt_video#")) {
            gdtView.setVisibility(View.VISIBLE);
            gdtMediaView.setVisibility(View.VISIBLE);
            tmp = new View[]{
                    contentView.findViewById(R.id.welfare_sign_ad_gdt_group),
                    gdtMediaView,
                    desView,
                    gdtLogView
            };
        } else if ("guangdiantong".equals(content.getCp())) {
            // A plain guangdiantong image goes into the partner's own cover view and returns the
            // same four kinds of view as the video case.
            gdtView.setVisibility(View.VISIBLE);
            gdtImgView.setVisibility(View.VISIBLE);
            Glide.with(parent.getContext()).load(imgUrl).into(gdtImgView);
            tmp = new View[]{
                    contentView.findViewById(R.id.welfare_sign_ad_gdt_group),
                    gdtImgView,
                    desView,
                    gdtLogView
            };
        } else {
            // Any other partner gets the generic cover loaded by Glide, and only the card and its
            // image are returned.
            otherView.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.VISIBLE);
            Glide.with(parent.getContext()).load(imgUrl).into(imgView);
            tmp = new View[]{
                    contentView,
                    imgView
            };
        }
        // The card was inflated without attaching to the parent, so it is added here after
        // clearing it; the parent then holds only this card.
        parent.removeAllViews();
        parent.addView(contentView);
        return tmp;
    }

    /**
     * The partner's ready-made view is placed in the big video poster inside the generic section
     * whatever the cp, and only the whole card is returned.
     */
    public View[] adShowPre(AdContent content, ViewGroup parent, String title, String desc, String buttonStr, String iconUrl, View adView) {
        View contentView = null;
        contentView = loadLayout(content.getCp(), parent);
        // 头条 广点通 百度广告布局差别
        TextView desView = contentView.findViewById(R.id.welfare_sign_des);
        ViewGroup gdtView = contentView.findViewById(R.id.welfare_sign_gdt);
        gdtView.setVisibility(View.GONE);
        ViewGroup otherView = contentView.findViewById(R.id.welfare_sign_other);
        otherView.setVisibility(View.GONE);
        ImageView gdtImgView = contentView.findViewById(R.id.welfare_sign_gdt_cover);
        gdtImgView.setVisibility(View.GONE);
        ImageView imgView = contentView.findViewById(R.id.welfare_sign_cover);
        imgView.setVisibility(View.GONE);
        MediaView gdtMediaView = contentView.findViewById(R.id.welfare_sign_gdt_media_view);
        gdtMediaView.setVisibility(View.GONE);
        ViewGroup bigVideoPosterView = contentView.findViewById(R.id.welfare_sign_ad_big_video_poster);
        bigVideoPosterView.setVisibility(View.GONE);
        ImageView tTImageView = contentView.findViewById(R.id.welfare_sign_icon);
        ImageView gdtLogView = contentView.findViewById(R.id.welfare_sign_gdt_logo);
        tTImageView.setVisibility(View.GONE);
        gdtLogView.setVisibility(View.GONE);
        if ("toutiao".equals(content.getCp())) {
            tTImageView.setVisibility(View.VISIBLE);
            tTImageView.setImageResource(R.mipmap.yyad_style_1_tt);
        } else if ("baidu".equals(content.getCp())) {
            tTImageView.setVisibility(View.VISIBLE);
            tTImageView.setImageResource(R.mipmap.yyad_style_1_bd);
        } else if ("guangdiantong".equals(content.getCp())) {
            gdtLogView.setVisibility(View.VISIBLE);
        }
        desView.setText(desc);
        // 赋值
        otherView.setVisibility(View.VISIBLE);
        bigVideoPosterView.setVisibility(View.VISIBLE);
        // The poster is cleared first. adView must not already have a parent, or addView throws
        // IllegalStateException.
        bigVideoPosterView.removeAllViews();
        bigVideoPosterView.addView(adView);

        // As in the image overload, the unattached card replaces whatever the parent held.
        parent.removeAllViews();
        parent.addView(contentView);
        return new View[]{contentView};
    }

    private View loadLayout(String cp, ViewGroup parent) {
        // cp must be non-null since equals is called on it; only guangdiantong gets its own
        // layout, every other value the shared one.
        if (cp.equals("guangdiantong")) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.yyad_welfare_sign_dialog_gdt, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.yyad_welfard_sign_dialog, parent, false);
    }

    private void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void load(ViewGroup adContainer, AdLoadListener adLoadListener) {
        // Container and listener are kept because adError reuses them when it retries.
        this.mAdContainer = adContainer;
        setAdLoadListener(adLoadListener);
        // Only these two site IDs are handled; any other mSiteId starts no request.
        if (this.mSiteId == AdSite.welfareSignIn) {
            AdLoader.getInstance().loadWelfareSignIn(mActivity, null, adContainer, adLoadListener);
        } else if (this.mSiteId == AdSite.lotteryResultSite) {
            AdLoader.getInstance().loadLotteryResult(mActivity, null, adContainer, adLoadListener);
        }
    }

    @Override
    public void adError(AdContent content) {
        // Same site split as load, but the failed content is passed instead of null.
        if (this.mSiteId == AdSite.welfareSignIn) {
            AdLoader.getInstance().loadWelfareSignIn(mActivity, content, mAdContainer, adLoadListener);
        } else if (this.mSiteId == AdSite.lotteryResultSite) {
            AdLoader.getInstance().loadLotteryResult(mActivity, content, mAdContainer, adLoadListener);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Runs after the base resume, for every kept notifier in the order they were added.
        for (AdNativeNotifier notifier : notifierList) {
            notifier.resume();
        }
    }

    @Override
    public AdViewSize adViewSize(AdContent content, ViewGroup parent) {
        // Fixed 1080 by 670, whatever the content or parent.
        return new AdViewSize(1080, 670);
    }
}
