/*
 * Binds one ad to the large wall row: it resets views left from an earlier binding, shows either
 * the ad's media group (material type 2) or its first image, fills title, description, button and
 * channel logo, shows optional app info, and then registers the collected views for interaction
 * with the ad. Only NativeAd2 items get content; other items stop once the root views are listed.
 * Image loads are tied to a per-binding token, so a recycled holder ignores late results. The
 * close button sends close and item-removed events through the shared listener, which the adapter
 * uses to drop the row.
 */
package com.evveza.ui.activity.wall.adapter.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.ui.activity.wall.adapter.base.YYAdViewHolder;

import java.lang.ref.WeakReference;

import ad.lib.core.adapter.api.item.NativeAdData2;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import ad.view.util.AdButtonText;
import app.view.monitor.ViewRemoveMonitor;
import app.ad.dialog.AdAppInfoDialog;
import sdk.ad.ui.wall.adapter.listener.WallAdListener;

public class BigWallViewHolder extends YYAdViewHolder {

    public TextView buttonView;
    public TextView titleView;
    public TextView descView;
    public ViewStub videoStub;
    public ImageView imageView;
    public ImageView logoView;
    public View maskView;
    public View mediaView;

    public View innerView;
    public TextView authorView;
    public TextView versionView;
    public TextView permissionView;
    public TextView privacyView;
    public TextView introView;
    public FrameLayout permissionLine;
    public FrameLayout privacyLine;
    public RelativeLayout appInfoRoot;

    /**
     * Token replaced on every bind; an image callback applies its bitmap only if the token it
     * captured is still the current one.
     */
    private Object imageLoadKey;

    public BigWallViewHolder(@NonNull View itemView, WeakReference<Activity> activityRef, WallAdListener listener) {
        super(itemView, activityRef, listener);
    }

    @Override
    public void bindNativeAd(ViewAd response, int position) {
        super.bindNativeAd(response, position);
        // The holder is reused across rows, so the list is rebuilt from scratch on every bind.
        interactionViews.clear();

        String cp = response.commonParams().getAbsCp();

        interactionViews.add(rootView);
        interactionViews.add(innerView);

        // Items other than NativeAd2 stop here: no content is set and nothing is registered.
        if (!(response instanceof NativeAd2)) {
            return;
        }
        NativeAd2 yyAd = (NativeAd2) response;
        Activity context = this.activityRef.get();

        // Default media size is full width, natural height, centered; video and vertical images
        // switch to natural width and full height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // Clears whatever an earlier binding put in the media container, such as a template view.
        if (mediaView != null) {
            ViewGroup group = (ViewGroup) mediaView;
            ViewRemoveMonitor.report(group,
                    "com.evveza.ui.activity.wall.adapter.holder.BigWallViewHolder#bindData(Lcom/evveza/ad/base/response/base/render/YYRenderResponse;I)V:142 -> android.view.ViewGroup#removeAllViews()V");
            group.removeAllViews();
        }
        imageView.setImageResource(0);
        imageLoadKey = new Object();
        final Object loadKey = imageLoadKey;

        switch (response.commonParams().getMaterialType()) {
            case 2:
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                // Only on the first video bind is the stub swapped for the ad's media group at the
                // same child index, keeping its place in the layout. Later binds reuse mediaView,
                // and because the stub has then left its parent this branch is not taken again.
                if (mediaView == null) {
                    ViewGroup parent = (ViewGroup) videoStub.getParent();
                    if (parent != null) {
                        int index = parent.indexOfChild(videoStub);
                        ViewRemoveMonitor.report(parent,
                                "com.evveza.ui.activity.wall.adapter.holder.BigWallViewHolder#bindData(Lcom/evveza/ad/base/response/base/render/YYRenderResponse;I)V:154 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                        parent.removeView(videoStub);
                        mediaView = yyAd.getMediaGroup(videoStub.getContext());
                        parent.addView(mediaView, index);
                    }
                }
                // addTemplateView reads nativeAd, which super.bindNativeAd has already set.
                addTemplateView((ViewGroup) mediaView);
                mediaView.setLayoutParams(layoutParams);
                interactionViews.add(mediaView);
                break;
            default:
                // Any other material shows the first image URL, loaded as a bitmap only while the
                // activity is still reachable; a null or empty URL list leaves the image cleared.
                if (yyAd.isVerticalAd()) {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                }
                imageView.setLayoutParams(layoutParams);
                if (context != null) {
                    if (yyAd.getImageUrls() != null && yyAd.getImageUrls().size() > 0) {
                        Glide.with(context)
                                .asBitmap()
                                .load(yyAd.getImageUrls().get(0))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // Example: the holder is bound to ad A, then rebound to ad
                                        // B before A's image arrives; A's callback holds the old
                                        // token, so it returns without replacing B's image.
                                        if (loadKey != imageLoadKey) {
                                            return;
                                        }
                                        imageView.setAdjustViewBounds(true);
                                        imageView.setImageBitmap(resource);
                                    }
                                });
                    }
                }
                interactionViews.add(imageView);
                break;
        }

        interactionViews.add(maskView);
        bindLogo(cp, response, logoView);
        interactionViews.add(logoView);


        String title = yyAd.getTitle();
        String desc = yyAd.getDesc();
        // A missing title or description is covered by the fixed fallback text: a lone description
        // moves up to the title, a lone title keeps its place, and with neither the title shows
        // the fallback and the description is blanked.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            titleView.setText(desc);
            descView.setText("支持正版阅读");
        } else if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)){
            titleView.setText(title);
            descView.setText("支持正版阅读");
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            titleView.setText("支持正版阅读");
            descView.setText("");
        } else {
            titleView.setText(title);
            descView.setText(desc);
        }

        interactionViews.add(titleView);
        interactionViews.add(descView);

        String buttonText = yyAd.buttonStr();
        if (TextUtils.isEmpty(buttonText)) {
            // 按钮文案为空时使用默认文案
            buttonText = AdButtonText.getDefaultButtonText(response);
        }
        buttonView.setText(buttonText);
        // bindAppInfo may add its author and version views to this list, so registration runs
        // after it.
        interactionViews.add(buttonView);

        // 广告应用信息
        bindAppInfo(yyAd);

        // 注册事件
        yyAd.registerViewForInteraction(
                rootView, mediaView, buttonView, interactionViews, clickViews, downloadViews, listener);
    }

    /**
     * Hides the whole app-info block when there is no info or the ad reports it invalid. Otherwise
     * every part is made visible again, since a reused holder may have hidden some, and parts with
     * no content are hidden afterwards.
     */
    private void bindAppInfo(NativeAd2 ad) {
        YYAdAppInfo appInfo = ad.getAppInfo();
        if (appInfo == null || ad.checkAppInfoUnValid()) {
            appInfoRoot.setVisibility(View.GONE);
            return;
        }
        appInfoRoot.setVisibility(View.VISIBLE);
        authorView.setVisibility(View.VISIBLE);
        authorView.setText(appInfo.authorName);
        // A non-empty version goes through formatVersion; an empty or null one is set unchanged.
        if (!TextUtils.isEmpty(appInfo.versionName)) {
            versionView.setText(formatVersion(appInfo.versionName));
        } else {
            versionView.setText(appInfo.versionName);
        }
        interactionViews.add(authorView);
        interactionViews.add(versionView);
        permissionView.setVisibility(View.VISIBLE);
        permissionLine.setVisibility(View.VISIBLE);
        privacyView.setVisibility(View.VISIBLE);
        privacyLine.setVisibility(View.VISIBLE);
        introView.setVisibility(View.VISIBLE);
        // The permission entry hides only when there is neither a permissions URL nor any
        // permission in the map.
        if (TextUtils.isEmpty(appInfo.permissionsUrl)) {
            if (appInfo.permissionsMap == null || appInfo.permissionsMap.isEmpty()) {
                permissionView.setVisibility(View.GONE);
                permissionLine.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(appInfo.privacyAgreement)) {
            privacyView.setVisibility(View.GONE);
            privacyLine.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(appInfo.introduce)) {
            introView.setVisibility(View.GONE);
        }
        // Each entry opens a dialog for this app info; the casts require the row's views to have
        // an Activity as their context.
        permissionView.setOnClickListener(v -> AdAppInfoDialog.showPermissions((Activity) v.getContext(), appInfo));
        privacyView.setOnClickListener(v -> AdAppInfoDialog.showPrivacy((Activity) v.getContext(), appInfo));
        introView.setOnClickListener(v -> AdAppInfoDialog.showIntroduce((Activity) v.getContext(), appInfo));
    }

    /**
     * Called from the base constructor. mediaView is not looked up here: it starts null and is set
     * on the first video bind.
     */
    @Override
    public void initViews() {
        innerView = findView(R.id.ad_mix_wall_top_big_inner);
        titleView = findView(R.id.ad_mix_wall_top_big_title);
        descView = findView(R.id.ad_mix_wall_top_big_desc);
        videoStub = findView(R.id.ad_mix_wall_top_big_video_stub);
        imageView = findView(R.id.ad_mix_wall_top_big_image);
        logoView = findView(R.id.ad_mix_wall_top_big_logo);
        maskView = findView(R.id.ad_mix_wall_top_big_mask);

        appInfoRoot = findView(R.id.ad_wall_app_info_root);
        authorView = findView(R.id.ad_wall_app_info_author);
        versionView = findView(R.id.ad_wall_app_info_version);
        permissionView = findView(R.id.ad_wall_app_info_permission);
        permissionLine = findView(R.id.ad_wall_app_info_line);
        privacyView = findView(R.id.ad_wall_app_info_privacy);
        privacyLine = findView(R.id.ad_wall_app_info_line1);
        introView = findView(R.id.ad_wall_app_info_intro);

        buttonView = findView(R.id.ad_mix_wall_top_big_button_str);
        findView(R.id.ad_mix_wall_top_big_close
        ).setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * Does nothing before the first bind. With the adapter's listener, the close event is empty
     * and the item-removed event takes the ad out of the list.
     */
    private void onCloseClick(View v) {
        if (nativeAd == null) {
            return;
        }
        if (listener != null) {
            listener.onAdClose(nativeAd);
            listener.onAdItemRemoved(this, nativeAd, position);
        }
    }

    /**
     * 设置广告来源标识
     */
    public void bindLogo(String cp, ViewAd response, ImageView logoView) {
        // A channel string with its own logo sets a drawable; any other channel, and the
        // NEW_API_KEY case, leaves res at 0.
        int res = 0;
        String logoUrl = "";
        switch (cp) {
            case "baidu":
                res = R.mipmap.yyad_logo_splash_bd;
                break;
            case "guangdiantong":
                res = R.mipmap.yyad_logo_splash_gdt;
                break;
            case "vivo":
                res = R.mipmap.yyad_logo_splash_vivo;
                break;
            case "galtedor":
                res = R.mipmap.yyad_logo_splash_ml;
                break;
            case "toutiao":
                res = R.mipmap.yyad_logo_com_tt;
                break;
            case "jdsdk":
                res = R.mipmap.yyad_logo_splash_jd;
                break;
            case "qtt":
                res = R.mipmap.yyad_logo_splash_qtt;
                break;
            case "kuaishou":
                res = R.mipmap.yyad_logo_splash_ks;
                break;
            case "hcsdk":
                res = R.mipmap.yyad_logo_splash_hc;
                break;
            case "NEW_API_KEY":
                if (response instanceof NativeAdData2) {
                    int slotType = ((NativeAdData2) response).getSlotType();
                    // For slot type 0 the URL is taken here. The slot type is no drawable, so res
                    // stays 0 for any slot type, and the URL is taken below.
                    if (slotType == 0) {
                        logoUrl = ((NativeAdData2) response).getLogoUrl();
                    }
                }
                break;
            default:
                break;
        }

        // A NativeAdData2 item with no drawable uses its logo URL; a channel that has a drawable
        // keeps it even if the item carries a URL.
        if (res == 0 && response instanceof NativeAdData2) {
            logoUrl = ((NativeAdData2) response).getLogoUrl();
        }
        // Image and background are both cleared first, so a reused holder never shows the previous
        // logo; with neither URL nor drawable, the background is set to 0 and stays empty.
        logoView.setImageResource(0);
        logoView.setBackgroundResource(0);
        if (logoUrl != null && logoUrl.length() > 0) {
            YYImageUtil.loadImage(logoView.getContext(), logoUrl, logoView);
        } else {
            logoView.setBackgroundResource(res);
        }
    }
}
