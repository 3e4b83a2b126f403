/*
 * Builds the native ad view for the bookshelf cover slot. load keeps the container and asks
 * AdLoader for a cover ad. When a response arrives, adShowPre picks the view: a ready view for
 * type 2, or else a cover layout filled from an image URL or wrapped around a provided view. The
 * first view and the response's notifier are kept so that notifyShowing can report the exposure
 * later, and the cover listener gets onLoaded. adError reloads into the saved container.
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
import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdEventWatcher;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.util.ScreenUtils;

public class AdBookShelfCover extends AdEventHandler {
    /**
     * Kept by load so adError can reload into the same container.
     */
    private ViewGroup mAdContainer;
    private AdBookCoverListener mAdEventObjectListener;
    /**
     * First view of the last built set. notifyShowing reports it to the notifier stored next to
     * it.
     */
    private View mCurAdView;
    private AdNativeNotifier mNativeNotifier;

    public AdBookShelfCover(Activity activity) {
        super(AdSite.bookShelfCover, activity);
    }

    /**
     * Inflated without attaching. One cp value gets its own layout and every other cp gets the
     * mixed layout. cp must not be null, since equals is called on it.
     */
    private View loadLayout(String cp, ViewGroup viewGroup) {
        int layoutId;
        if (cp.equals("guangdiantong")) {
            layoutId = R.layout.yyad_bookshelf_cover_gdt;
        } else {
            layoutId = R.layout.yyad_bookshelf_cover_mix;
        }
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    @Override
    public void adError(AdContent ad) {
        AdLoader.getInstance().loadBookShelfCoverAd(mActivity, ad, mAdContainer);
    }

    @Override
    public void adShow(AdContent ad, ViewGroup adContainer, View adView) {

    }

    @Override
    public View[] adShowPre(AdContent ad, ViewGroup adContainer, AdResponse response) {
        View[] views;
        // A type-2 ad with a ready view uses it as is. Otherwise an image URL wins over a provided
        // view, and with neither the method returns null and stores nothing.
        if (ad.getType() == 2 && response.view != null) {
            views = new View[]{response.view};
        } else if (!TextUtils.isEmpty(response.imgUrl)) {
            views = getViewList(ad, adContainer, response.title, response.imgUrl);
        } else if (response.view != null) {
            views = getViewList(ad, adContainer, response.title, response.view);
        } else {
            return null;
        }

        if (views != null && views.length > 0) {
            mCurAdView = views[0];
            mNativeNotifier = response.notifier;
            // Called without a null check, so addBookCoverListener must run before an ad arrives.
            mAdEventObjectListener.onLoaded(ad, adContainer, mCurAdView, mNativeNotifier);
            return views;
        } else {
            return null;
        }
    }

    @Override
    public AdViewSize adViewSize(AdContent ad, ViewGroup viewGroup) {
        int screenWidth = ScreenUtils.getScreenWidth(YYAdSdk.getContext());
        // Three covers share the screen width less 90 px, at a width-to-height ratio of 94:174.
        // For example, a 1080 px screen gives width 330 and height 610.
        int width = (screenWidth - 90) / 3;
        int height = (int) (width * 174f / 94f);
        return new AdViewSize(width, height);
    }

    public void addBookCoverListener(AdBookCoverListener coverListener) {
        mAdEventObjectListener = coverListener;
    }

    public View[] getViewList(AdContent content, ViewGroup adContainer, String title, String imgUrl) {
        View view = loadLayout(content.getCp(), adContainer);
        TextView titleView = view.findViewById(R.id.ad_title);
        titleView.setText(title);
        ImageView adIcon = view.findViewById(R.id.ad_icon_cp);
        ImageView gdtIcon = view.findViewById(R.id.ad_icon_cp_gdt);

        // Both badges start hidden, and at most one is shown, only for a recognised cp.
        adIcon.setVisibility(View.GONE);
        gdtIcon.setVisibility(View.GONE);
        if ("toutiao".equals(content.getCp())) {
            adIcon.setImageResource(R.mipmap.yyad_style_1_tt);
            adIcon.setVisibility(View.VISIBLE);
        } else if ("baidu".equals(content.getCp())) {
            adIcon.setImageResource(R.mipmap.yyad_style_1_bd);
            adIcon.setVisibility(View.VISIBLE);
        } else if ("kuaishou".equals(content.getCp())) {
            adIcon.setImageResource(R.mipmap.yyad_style_1_ks);
            adIcon.setVisibility(View.VISIBLE);
        } else if ("guangdiantong".equals(content.getCp())) {
            gdtIcon.setVisibility(View.VISIBLE);
        }
        View[] views;
        // An image URL with this prefix stands for a video. The media view replaces both posters,
        // and the array holds root, media view, badge and title instead of root, image and title.
        if (imgUrl != null && imgUrl.startsWith("gdt_video#")) {
            view.findViewById(R.id.gdt_media_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            view.findViewById(R.id.image_poster).setVisibility(View.GONE);
            view.findViewById(R.id.ad_icon_cp).setVisibility(View.GONE);
            views = new View[]{view, view.findViewById(R.id.gdt_media_view), gdtIcon, titleView};
        } else {
            ImageView imageView = view.findViewById(R.id.image_poster);
            // Glide loads the URL into the image poster using the container's context.
            Glide.with(adContainer.getContext()).load(imgUrl).into(imageView);
            views = new View[]{view, imageView, titleView};
        }
        return views;
    }

    public void load(ViewGroup adContainer) {
        mAdContainer = adContainer;
        AdLoader.getInstance().loadBookShelfCoverAd(mActivity, null, adContainer, mAdEventObjectListener);
    }

    public void notifyShowing(String cp) {
        // Does nothing until adShowPre has stored a notifier.
        if (mNativeNotifier != null) {
            mNativeNotifier.AdShowed(mCurAdView);
        }
    }

    public View[] getViewList(AdContent content, ViewGroup adContainer, String title, View view) {
        View v = loadLayout(content.getCp(), adContainer);
        TextView titleView = v.findViewById(R.id.ad_title);
        ImageView adIcon = v.findViewById(R.id.ad_icon_cp);

        adIcon.setVisibility(View.GONE);
        if ("kuaishou".equals(content.getCp())) {
            adIcon.setImageResource(R.mipmap.yyad_style_1_ks);
            adIcon.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else if ("toutiao".equals(content.getCp())) {
            adIcon.setImageResource(R.mipmap.yyad_style_1_tt);
            adIcon.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setText(title);
        }
        v.findViewById(R.id.video_poster).setVisibility(View.VISIBLE);
        v.findViewById(R.id.image_poster).setVisibility(View.GONE);
        v.findViewById(R.id.gdt_media_view).setVisibility(View.GONE);

        ((ViewGroup)(v.findViewById(R.id.video_poster))).removeAllViews();
        ((ViewGroup)(v.findViewById(R.id.video_poster))).addView(view);

        return new View[]{v};
    }

    /**
     * Besides the AdEventWatcher events, receives the built view and the notifier through
     * onLoaded.
     */
    public interface AdBookCoverListener extends AdEventWatcher {
        void loadAdConfig(AdContent content);

        void onLoaded(AdContent ad, ViewGroup adContainer, View clickView, AdNativeNotifier adNativeNotifier);
    }
}
