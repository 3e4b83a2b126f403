/*
 * Builds the bookshelf list ad item. load saves the container and callback, then asks AdLoader for
 * an ad for the bookshelf list site. A response that reaches adShowPre is built by one of two
 * overloads: one for an image URL or video marker, one for a ready native view supplied by the
 * provider. Each overload inflates a layout chosen by provider code, fills the title, description
 * and provider badge, and hands the root to the stored callback's onLoaded. Each build replaces
 * the single tracked notifier that resume forwards to.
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
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdEventWatcher;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

public class AdBookShelfListStyle extends AdEventHandler {
    /**
     * Saved by load and reused by adError, so a retry draws into the same container.
     */
    private ViewGroup mAdContainer;
    /**
     * Holds at most one notifier, because each adShowPre clears it before adding. resume therefore
     * reaches only the most recently built item.
     */
    private final List<AdNativeNotifier> notifierList = new ArrayList<>();
    /**
     * Set in load. Both adShowPre overloads call onLoaded on it, so load must run before any
     * response is shown.
     */
    private AdCallBackListener mAdCallBackListener;

    public AdBookShelfListStyle(Activity mActivity) {
        super(AdSite.bookShelfListSite, mActivity);
    }

    /**
     * One provider code gets its own layout; every other code, including unknown ones, gets the
     * mixed layout. attachToRoot is false, so the container's layout params apply but nothing is
     * added yet. cp must not be null, since equals is called on it.
     */
    private View loadLayout(String cp, ViewGroup adContainer) {
        LayoutInflater layoutInflater = LayoutInflater.from(adContainer.getContext());

        if (cp.equals("guangdiantong")) {
            return layoutInflater.inflate(R.layout.yyad_book_shelf_ad_left_img_gdt, adContainer, false);
        }
        return layoutInflater.inflate(R.layout.yyad_book_shelf_ad_left_img_mix, adContainer, false);
    }

    public void adError(AdContent adContent) {
        // Retries with the failed content and the container from load, through the loader overload
        // that takes no listener.
        AdLoader.getInstance().loadBookShelfLeftImg(mActivity, adContent, mAdContainer);
    }

    /**
     * Dispatches on response shape. A non-empty image URL wins, then a native view, and otherwise
     * null is returned with nothing built. For example, a response with both imgUrl and view set
     * takes the image path.
     */
    public View[] adShowPre(AdContent adContent, ViewGroup adContainer, AdResponse response) {
        if (!TextUtils.isEmpty(response.imgUrl)) {
            return adShowPre(adContent, adContainer, response.title, response.desc, response.buttonStr, response.iconUrl, response.imgUrl, response.notifier);
        } else if (response.view != null) {
            return adShowPre(adContent, adContainer, response.title, response.desc, response.buttonStr, response.iconUrl, response.view, response.notifier);
        } else {
            return null;
        }
    }

    public AdViewSize adViewSize(AdContent adContent, ViewGroup adContainer) {
        // A fixed 60 by 80 dp slot, converted to pixels against the SDK context.
        int width = YYUtils.dp2px(YYAdSdk.getContext(), 60);
        int height = YYUtils.dp2px(YYAdSdk.getContext(), 80);
        return new AdViewSize(width, height);
    }

    public void load(ViewGroup adContainer, AdCallBackListener listener) {
        // Both fields must be stored before the request starts, because later callbacks read them.
        this.mAdContainer = adContainer;
        this.mAdCallBackListener = listener;
        AdLoader.getInstance().loadBookShelfLeftImg(mActivity, null, adContainer, listener);
    }

    @Override
    public void resume() {
        // The base handler is resumed first, then the current item's notifier, if one has been
        // built.
        super.resume();
        for (AdNativeNotifier adNativeNotifier : notifierList) {
            adNativeNotifier.resume();
        }
    }

    /**
     * Builds an item from an image URL or a video marker. The cover and both media containers
     * start hidden, and only the matching one is shown below.
     */
    public View[] adShowPre(AdContent adContent, ViewGroup adContainer, String title, String desc, String buttonStr,
                            String iconUrl, String imgUrl, AdNativeNotifier adNativeNotifier) {
        View view = loadLayout(adContent.getCp(), adContainer);
        // Replaces rather than accumulates, so only the item built now receives resume.
        notifierList.clear();
        notifierList.add(adNativeNotifier);
        TextView titleTv = view.findViewById(R.id.book_shelf_ad_left_img_title);
        TextView descTv = view.findViewById(R.id.book_shelf_ad_left_img_des);
        ImageView cover = view.findViewById(R.id.book_shelf_ad_left_img_cover);
        cover.setVisibility(View.GONE);
        TextView shelfAdText = view.findViewById(R.id.shelf_ad_text);
        ImageView bookShelfAdImgCp = view.findViewById(R.id.book_shelf_ad_img_cp);

        // The media view and the native-view poster start hidden; this overload never shows the
        // poster.
        MediaView bdtMediaView = view.findViewById(R.id.book_shelf_ad_left_img_bdt_mediaview);
        bdtMediaView.setVisibility(View.GONE);
        ViewGroup bdtVideoPoster = view.findViewById(R.id.book_shelf_ad_left_img_video_poster);
        bdtVideoPoster.setVisibility(View.GONE);

        String cpName = adContent.getCp();
        // Three known provider codes get a tag text and logo. For any other code, the tag and logo
        // keep whatever the layout defines.
        if ("toutiao".equals(cpName)) {
            shelfAdText.setVisibility(View.VISIBLE);
            shelfAdText.setText(adContainer.getContext().getString(R.string.tag_ad_tt));
            bookShelfAdImgCp.setImageResource(R.mipmap.yyad_logo_com_tt);
        } else if ("kuaishou".equals(cpName)) {
            shelfAdText.setVisibility(View.VISIBLE);
            shelfAdText.setText(adContainer.getContext().getString(R.string.tag_ad_ks));
            bookShelfAdImgCp.setImageResource(R.mipmap.yyad_logo_com_ks);
        } else if ("guangdiantong".equals(cpName)) {
            shelfAdText.setVisibility(View.VISIBLE);
            shelfAdText.setText(adContainer.getContext().getString(R.string.tag_ad_gdt));
            bookShelfAdImgCp.setImageResource(R.mipmap.yyad_logo_com_gdt);
        }

        titleTv.setText(title);
        descTv.setText(desc);

        // With no title, the description moves up into the title line and the description line is
        // cleared. For example, an empty title and desc "Read free" shows "Read free" as the only
        // text.
        if (TextUtils.isEmpty(title)) {
            titleTv.setText(desc);
            descTv.setText("");
        }

        View[] views = null;
        // A URL with the video prefix loads no image and shows the media view in place of the
        // cover. A null URL falls through to the image branch.
        if (imgUrl != null && imgUrl.startsWith("gdt_video#")) {
            bdtMediaView.setVisibility(View.VISIBLE);
            // For video, the returned views are the provider group, media view, root, both texts,
            // the bottom bar and the tag.
            views = new View[]{
                    view.findViewById(R.id.book_shelf_ad_left_gdt_group),
                    bdtMediaView,
                    view, descTv, titleTv,
                    view.findViewById(R.id.book_shelf_ad_left_bottom), shelfAdText};
        } else {
            cover.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously into the cover, bound to the container's
            // context.
            Glide.with(adContainer.getContext()).load(imgUrl).into(cover);

            // The provider with its own layout also gets its group, texts, bottom bar and tag in
            // the array. All other providers return only the root and the cover.
            if ("guangdiantong".equals(cpName)) {
                views = new View[]{
                                view.findViewById(R.id.book_shelf_ad_left_gdt_group),
                                view, cover, descTv, titleTv, view.findViewById(R.id.book_shelf_ad_left_bottom), shelfAdText};
            } else {
                views = new View[]{view, cover};
            }
        }

        // This method never adds the root to adContainer, so placing it is left to onLoaded.
        mAdCallBackListener.onLoaded(adContent, adContainer, view, adNativeNotifier);
        return views;
    }

    /**
     * Builds an item around a native view from the provider, placed inside the poster container
     * while the cover and media view stay hidden.
     */
    public View[] adShowPre(AdContent adContent, ViewGroup adContainer, String title, String desc, String buttonStr,
                            String iconUrl, View nativeLayout, AdNativeNotifier adNativeNotifier) {
        View view = loadLayout(adContent.getCp(), adContainer);
        notifierList.clear();
        notifierList.add(adNativeNotifier);
        TextView titleTv = view.findViewById(R.id.book_shelf_ad_left_img_title);
        TextView descTv = view.findViewById(R.id.book_shelf_ad_left_img_des);
        ImageView cover = view.findViewById(R.id.book_shelf_ad_left_img_cover);
        cover.setVisibility(View.GONE);
        TextView shelfAdText = view.findViewById(R.id.shelf_ad_text);
        ImageView bookShelfAdImgCp = view.findViewById(R.id.book_shelf_ad_img_cp);

        MediaView bdtMediaView = view.findViewById(R.id.book_shelf_ad_left_img_bdt_mediaview);
        bdtMediaView.setVisibility(View.GONE);
        ViewGroup bdtVideoPoster = view.findViewById(R.id.book_shelf_ad_left_img_video_poster);

        String cpName = adContent.getCp();
        // Only two provider codes get a badge here; other codes keep the layout defaults.
        if ("toutiao".equals(cpName)) {
            shelfAdText.setVisibility(View.VISIBLE);
            shelfAdText.setText(adContainer.getContext().getString(R.string.tag_ad_tt));
            bookShelfAdImgCp.setImageResource(R.mipmap.yyad_logo_com_tt);
        } else if ("kuaishou".equals(cpName)) {
            shelfAdText.setVisibility(View.VISIBLE);
            shelfAdText.setText(adContainer.getContext().getString(R.string.tag_ad_ks));
            bookShelfAdImgCp.setImageResource(R.mipmap.yyad_logo_com_ks);
        }

        titleTv.setText(title);
        descTv.setText(desc);

        if (TextUtils.isEmpty(title)) {
            titleTv.setText(desc);
            descTv.setText("");
        }

        bdtVideoPoster.setVisibility(View.VISIBLE);
        // The poster is emptied first so it holds only this native view.
        bdtVideoPoster.removeAllViews();
        bdtVideoPoster.addView(nativeLayout);

        mAdCallBackListener.onLoaded(adContent, adContainer, view, adNativeNotifier);
        // Returns only the root, unlike the image overload.
        return new View[]{view};
    }

    /**
     * The callback passed to load, which onLoaded uses to receive each built root with its
     * notifier.
     */
    public interface AdCallBackListener extends AdEventWatcher {

        void loadAdConfig(AdContent adContent);

        void onLoaded(AdContent adContent, ViewGroup adContainer, View rootView, AdNativeNotifier adNativeNotifier);
    }

}
