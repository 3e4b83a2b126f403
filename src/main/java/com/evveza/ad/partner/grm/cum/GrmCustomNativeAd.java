/*
 * Adapts a NativeAd2 into the mediation SDK's custom native ad. The constructor copies text,
 * images, app info, interaction and image mode codes, and extra bidding data into the base class.
 * When the mediation layer later calls registerView with its rendered view, the view tree is
 * rewrapped on the main thread in a cp-specific root container and video container, the logo is
 * bound, and the NativeAd2 is registered so its exposure and click callbacks reach callAdShow and
 * callAdClick. Pause, resume and destroy are forwarded to the NativeAd2 on the main thread, and
 * bid outcomes are forwarded with the price cast to int.
 */
package com.evveza.ad.partner.grm.cum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.lrz.coroutine.Dispatcher;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.partner.grm.GrmUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.bidding.BiddingReport;
import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;
import ad.core.AdData;
import ad.core.listener.AdResponseHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.view.monitor.ViewRemoveMonitor;

/**
 * Each instance wraps one NativeAd2 and accepts one registerView call, so a new instance is needed
 * to register a second view tree.
 */
public class GrmCustomNativeAd extends MediationCustomNativeAd {

    /**
     * Stays null when the constructor gets null; the lifecycle methods and getExpressView check
     * for that, but the registration path reads it without a check before the posted task runs.
     */
    private NativeAd2 response;
    /**
     * Set on the first registerView call so any later call returns at once, without calling super
     * or re-parenting views again.
     */
    public boolean isExeRegister = false;
    /**
     * Set only when registration already happened synchronously inside registerView, so the
     * deferred main-thread task does not call doRegister a second time.
     */
    public boolean register = false;

    /**
     * A null response returns before any setter runs, so the base class keeps its default title,
     * images and extra info.
     */
    public GrmCustomNativeAd(NativeAd2 response) {
        if (response == null) {
            return;
        }
        this.response = response;
        // App info is optional: without it neither the source nor the MediationNativeAdAppInfo is
        // set.
        YYAdAppInfo yAdAppInfo = response.getAppInfo();
        if (yAdAppInfo != null) {
            setSource(yAdAppInfo.appName);
            MediationNativeAdAppInfo mediationNAAI = new MediationNativeAdAppInfo();
            mediationNAAI.setAppName(yAdAppInfo.appName);
            mediationNAAI.setAuthorName(yAdAppInfo.authorName);
            mediationNAAI.setPermissionsUrl(yAdAppInfo.permissionsUrl);
            mediationNAAI.setPrivacyAgreement(yAdAppInfo.privacyAgreement);
            mediationNAAI.setVersionName(yAdAppInfo.versionName);
            setNativeAdAppInfo(mediationNAAI);
        }
        setDescription(response.getDesc());
        setTitle(response.getTitle());
        setActionText(response.buttonStr());
        setIconUrl(response.getIconUrl());
        setExpressAd(false);

        // Behavior 12 becomes interaction type 4 and 10 becomes 3; every other value, for example
        // 11, becomes -1.
        int type = response.commonParams().getBehavior();
        if (type == 12) { //下载类
            setInteractionType(4);
        } else if (type == 10) {
            setInteractionType(3);
        } else {
            setInteractionType(-1);
        }
        // The image mode is picked by material type and orientation: a vertical video gives 15 and
        // a horizontal one 5; for any other material a vertical ad gives 16 and a horizontal one
        // 3.
        if (response.commonParams().getMaterialType() == 2) { //视频
            if (response.isVerticalAd()) {
                setAdImageMode(15);
            } else
                setAdImageMode(5);
            // For video only the first URL is passed, as the cover image, together with the ad's
            // width and height; an empty or null list leaves them unset.
            List<String> images = response.getImageUrls();
            if (images != null && !images.isEmpty()) {
                setImageUrl(images.get(0));
                setImageHeight(response.height());
                setImageWidth(response.width());
            }
        } else { //图文
            if (response.isVerticalAd()) {
                setAdImageMode(16);
            } else
                setAdImageMode(3);
            // Non-video ads pass the whole list plus its first entry as the main image.
            List<String> images = response.getImageUrls();
            if (images != null && !images.isEmpty()) {
                setImageList(images);
                setImageUrl(images.get(0));
                setImageHeight(response.height());
                setImageWidth(response.width());
            }
        }

        // These keys reach the mediation layer through setMediaExtraInfo; every value is read from
        // commonParams at construction time and is not refreshed later.
        Map<String, Object> extraInfo = new HashMap<>();

        extraInfo.put("weight", response.commonParams().getAdPriceWeight());

        extraInfo.put("abs_cp", response.commonParams().getAbsCp());

        extraInfo.put("cp", response.commonParams().getCp());

        extraInfo.put("real_requestId", response.commonParams().getRealRequestId());

        extraInfo.put("real_placeId", response.commonParams().getRequestPlaceId());

        // Reads a nested slot config chain, so the slot, its config and the banner entry must all
        // be present or construction throws.
        extraInfo.put("banner_refrehTime", response.commonParams().getSlot().config.banner.refreshTime);
        setMediaExtraInfo(extraInfo);

    }

    /**
     * 创建rootView
     */
    private ViewGroup createRootContainer(Context activity, String cp, ViewGroup containerView) {
        // When the NativeAd2 supplies its own root, containerView is detached from its current
        // parent and passed to bindView, and that supplied root is returned. Otherwise a wrapper
        // type is built for three specific cp values, and any other cp returns null, which makes
        // registerView use the original view group as the root.
        ViewGroup rootContainer = response.getRootViewDynamic(activity);
        if (rootContainer == null){
            if ("vivo".equals(cp)){
                rootContainer = new VivoNativeAdContainer(activity);
            }else if ("guangdiantong".equals(cp)){
                rootContainer = new NativeAdContainer(activity);
            }else if ("honor".equals(cp)){
                rootContainer = new PictureTextAdRootView(activity);
            }
        }else {
            // containerView must be detached here because bindView may attach it elsewhere, and a
            // view can have only one parent.
            ViewGroup vgParent = (ViewGroup) containerView.getParent();
            if (vgParent != null) {
                ViewRemoveMonitor.reportRemoveOffMainThread(vgParent, "com.evveza.ad.partner.grm.cum.GrmCustomNativeAd#createRootContainer(Landroid/content/Context;Ljava/lang/String;Landroid/view/ViewGroup;)Landroid/view/ViewGroup;:397 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                vgParent.removeView(containerView);
            }
            response.bindView(containerView);
        }
        return rootContainer;
    }

    /**
     * 创建videoView
     */
    private ViewGroup createVideoContainer(Context activity, String cp, NativeAd2 response) {
        // Three groups are handled: one cp gets its own video view type, three cp values share
        // MediaView, and every other cp asks the NativeAd2 for a view, which is used only when it
        // is a ViewGroup and otherwise gives null.
        ViewGroup videoView = null;
        if ("vivo".equals(cp)){
            videoView =  new NativeVideoView(activity);
        }else if ("guangdiantong".equals(cp) || "fanweisdk".equals(cp) || "galtedor".equals(cp)){
            videoView = new MediaView(activity);
        }else {
            View adView = response.getView(activity);
            if (adView instanceof ViewGroup)
                videoView = (ViewGroup) adView;
        }
        // The container fills the width and wraps its content height; registerView may replace
        // these params with the placeholder's params later.
        if (videoView != null)
            videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return videoView;
    }

    /**
     * 开始注册信息
     */
    private void doRegister(ViewGroup container, ViewGroup videoContainer, List<View> clicks, List<View> creatives, List<View> directDownloads) {
        // The listener reports exposure and click back to the mediation base class. Load and
        // request-failure events go through AdResponseHelper, and the remaining callbacks are
        // ignored.
        response.registerViewForInteraction(container, videoContainer, null, clicks, creatives, directDownloads, new AdListener2() {
            @Override
            public void onAdExposed(AdData response) {
                callAdShow();
            }

            @Override
            public void onAdClick(AdData response) {
                callAdClick();
            }

            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdClose(AdData response) {

            }

            @Override
            public void onStartDownload() {

            }

            // Here this refers to the anonymous listener, not the outer ad, so the helper is
            // notified about this listener instance.
            @Override
            public void onAdLoaded(AdData response) {
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }
        });
        // Called after registration so the NativeAd2 sees the container it will show in only once
        // its listener is in place.
        response.viewWillAppear(container);

    }

    /**
     * 判断是否是原生banner
     */
    private boolean isBannerView(MediationViewBinder mediationViewBinder) {
        // A view counts as a banner only when the binder extras hold is_banner_view set to exactly
        // 1; a missing map, a missing key or any other value such as 0 or 2 gives false.
        boolean isBanner = false;
        Map<String, Integer> extra = mediationViewBinder.getExtras();
        if (extra != null) {
            Integer value = mediationViewBinder.getExtras().get("is_banner_view");
            if (value != null && value == 1) {
                isBanner = true;
            }
        }
        return isBanner;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindLogo(ViewGroup view, MediationViewBinder mediationViewBinder, Context activity){
        // Banner layouts look up both the logo and the source text views; non-banner layouts look
        // up only the logo view.
        if (isBannerView(mediationViewBinder)){
            View adTextView = view.findViewById(mediationViewBinder.sourceId);
            View viewLogo = view.findViewById(mediationViewBinder.logoLayoutId);
            if (viewLogo instanceof ImageView) {
                ImageView logo = (ImageView) viewLogo;
                // Logo priority for banners: a ready bitmap, then a non-empty URL loaded through
                // YYImageUtil, then a nonzero drawable resource id set as the background. When
                // none of these exist, the view is left untouched.
                Bitmap bitmap = response.getLogoBitmap(activity);
                if (bitmap != null)
                    logo.setImageBitmap(bitmap);
                else if (!TextUtils.isEmpty(response.getLogoUrl())){
                    YYImageUtil.loadImage(activity, response.getLogoUrl(), logo);
                }else if (response.getBannerLogo() != 0)
                    logo.setBackground(activity.getResources().getDrawable(response.getBannerLogo()));
            }
            if (adTextView instanceof TextView){
                TextView textView = (TextView) adTextView;
                // An empty ad name keeps whatever text the layout already shows.
                if (!TextUtils.isEmpty(response.getAdName()))
                    textView.setText(response.getAdName());
            }
        }else {
            // Known cp values map to a fixed bundled drawable, set as the background rather than
            // as the image content.
            View viewLogo = view.findViewById(mediationViewBinder.logoLayoutId);
            if (viewLogo instanceof ImageView) {
                ImageView logo = (ImageView) viewLogo;
                String cp = response.commonParams().getCp();
                if ("baidu".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_bd));
                else if ("SHBZ".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_bz));
                else if ("domob".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_bririvan));
                else if ("guangdiantong".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_gdt));
                else if ("honor".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_honor));
                else if ("hcsdk".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_hc));
                else if ("jdsdk".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_jd));
                else if ("kuaishou".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_ks));
                else if ("galtedor".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_fl));
                else if ("fanweisdk".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_mp));
                else if ("qtt".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_qtt));
                else if ("toutiao".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_tt));
                else if ("vivo".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_vv));
                else if ("bx".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_baixun));
                else if ("huaweiapi".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_hw));
                else if ("jumo".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_jm));
                else if ("jixin".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_jixin));
                else if ("kdxf".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_kdxf));
                else if ("lx".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_lenovo));
                else if ("meituan".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_mt));
                else if ("pdd".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_pdd));
                else if ("pexinapi".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_px));
                else if ("360api".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_360));
                else if ("tairui".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_tr));
                else if ("yj".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_youjing));
                else if ("evveza".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_evveza));
                else if ("zyghapi".equals(cp))
                    logo.setBackground(activity.getResources().getDrawable(R.mipmap.yyad_logo_com_zygh));
                else {
                    // Any cp not matched above falls back to the ad's bitmap, then to its URL.
                    // Unlike the banner path, there is no resource-id fallback, so the logo may
                    // stay empty.
                    Bitmap bitmap = response.getLogoBitmap(activity);
                    if (bitmap != null)
                        logo.setImageBitmap(bitmap);
                    else if (!TextUtils.isEmpty(response.getLogoUrl()))
                        YYImageUtil.loadImage(activity, response.getLogoUrl(), logo);
                }
            }

        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void registerView(@Nullable ViewGroup viewGroup, @Nullable List<View> clicks, @Nullable List<View> creatives, @Nullable List<View> directDownloads) {
        // Only the first call passes; it also decides whether registration happens now or in the
        // posted task.
        if (isExeRegister) return;
        isExeRegister = true;
        super.registerView(viewGroup, clicks, creatives, directDownloads);
        List<View> clickList = new ArrayList<>();
        if (clicks != null)
            clickList.addAll(clicks);
        List<View> creativeList = new ArrayList<>();
        if (creatives != null)
            creativeList.addAll(creatives);
        List<View> directDownloadList = new ArrayList<>();
        if (directDownloads != null)
            directDownloadList.addAll(directDownloads);

        // For this cp value the NativeAd2 is registered at once with the given view group and no
        // video container. The posted task then still rewraps the views and binds the logo, but
        // skips doRegister.
        if ("domob".equals(response.commonParams().getCp())) {
            doRegister(viewGroup, null, clickList, creativeList, directDownloadList);
            register = true;
        }

        // All view-tree changes run on the main thread. Any Throwable inside is caught and
        // printed, which ends the task and leaves the ad unregistered unless the synchronous
        // branch above already registered it.
        TaskScheduler.execute(Dispatcher.MAIN, () -> {
            try {
                if (response == null || viewGroup == null) {
                    return;
                }
                MediationViewBinder mediationViewBinder = null;
                try {
                    // The binder is stored as a tag on the view group under GROMORE_BINDER_TAG_ID;
                    // a tag of another type throws a ClassCastException, which is caught here and
                    // leaves the binder null.
                    mediationViewBinder = (MediationViewBinder) viewGroup.getTag(GrmUtils.GROMORE_BINDER_TAG_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a binder the view ids for media and logo are unknown, so no wrapping,
                // logo binding or registration is done.
                if (mediationViewBinder == null) {
                    return;
                }
                //获取父类容器
                ViewParent _parent = viewGroup.getParent();
                //创建rootContainer
                ViewGroup rootContainer = createRootContainer(viewGroup.getContext(), response.commonParams().getCp(), viewGroup);
                // Re-parenting order: detach the root from any parent, take the view group out of
                // its original parent, give the root the group's old params with the height forced
                // to WRAP_CONTENT, add the root where the group was, then add the group inside the
                // root.
                if (rootContainer != null) {

                    ViewGroup rootContainerParent = (ViewGroup) rootContainer.getParent();
                    if (rootContainerParent != null) {
                        ViewRemoveMonitor.reportRemoveOffMainThread(rootContainerParent, "com.evveza.ad.partner.grm.cum.GrmCustomNativeAd#lambda$registerView$0(Landroid/view/ViewGroup;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V:194 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                        rootContainerParent.removeView(rootContainer);
                    }
                    // _parent was read before createRootContainer ran, because that call may
                    // already have detached viewGroup from it.
                    if (_parent instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) _parent;
                        ViewRemoveMonitor.reportRemoveOffMainThread(container, "com.evveza.ad.partner.grm.cum.GrmCustomNativeAd#lambda$registerView$0(Landroid/view/ViewGroup;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V:198 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                        container.removeView(viewGroup);
                        // The params object is shared with viewGroup, so setting its height also
                        // changes viewGroup's params until they are replaced below.
                        ViewGroup.LayoutParams cParams = viewGroup.getLayoutParams();
                        if (cParams != null) {
                            cParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            rootContainer.setLayoutParams(cParams);
                        }
                        // The hashCode check keeps a parent from being added into itself when the
                        // root and the original parent are the same view.
                        if (rootContainer.hashCode() != _parent.hashCode())
                            ((ViewGroup) _parent).addView(rootContainer);
                    }
                    // The group's new params class is chosen by the group's own type: full width,
                    // wrapped height, centered for FrameLayout and RelativeLayout, and plain
                    // params for other types.
                    if (viewGroup instanceof FrameLayout){
                        FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemLayoutParams.gravity = Gravity.CENTER;
                        viewGroup.setLayoutParams(itemLayoutParams);
                    }else if (viewGroup instanceof RelativeLayout){
                        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        viewGroup.setLayoutParams(rLayoutParams);
                    }else {
                        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // For this one cp value the group is not added into the root, so the root
                    // holds only what bindView or the NativeAd2 put into it.
                    if (!"hcsdk".equals(response.commonParams().getCp())) {
                        if (viewGroup.hashCode() != rootContainer.hashCode())
                            rootContainer.addView(viewGroup);
                    }
                }else {
                    // With no wrapper, the rendered view group itself is the container that gets
                    // registered.
                    rootContainer = viewGroup;
                }

                //获取视频容器
                View _videoContainer = viewGroup.findViewById(mediationViewBinder.mediaViewId);

                // When both a new video container and the binder's media placeholder exist, the
                // container takes the placeholder's place and the placeholder moves inside it.
                ViewGroup videoContainer = createVideoContainer(viewGroup.getContext(), response.commonParams().getCp(), response);
                if (videoContainer != null && _videoContainer != null){
                    ViewGroup videoContainerParent = (ViewGroup) videoContainer.getParent();
                    if (videoContainerParent != null) {
                        ViewRemoveMonitor.reportRemoveOffMainThread(videoContainerParent, "com.evveza.ad.partner.grm.cum.GrmCustomNativeAd#lambda$registerView$0(Landroid/view/ViewGroup;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V:238 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                        videoContainerParent.removeView(videoContainer);
                    }
                    // The placeholder is swapped only when its parent is a ViewGroup; otherwise
                    // the new container stays detached while still being passed to registration.
                    ViewParent vParent = _videoContainer.getParent();
                    if (vParent instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) vParent;
                        ViewRemoveMonitor.reportRemoveOffMainThread(container, "com.evveza.ad.partner.grm.cum.GrmCustomNativeAd#lambda$registerView$0(Landroid/view/ViewGroup;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V:243 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                        container.removeView(_videoContainer);
                        ViewGroup.LayoutParams cParams = _videoContainer.getLayoutParams();
                        if (cParams != null) {
                            videoContainer.setLayoutParams(cParams);
                        }
                        // Index 0 puts the video container first among its siblings, so it is
                        // drawn beneath them.
                        if (videoContainer.hashCode() != vParent.hashCode())
                            ((ViewGroup) vParent).addView(videoContainer, 0);
                        // Moving the placeholder inside keeps any content the layout put there.
                        if (_videoContainer.hashCode() != videoContainer.hashCode())
                            videoContainer.addView(_videoContainer);
                    }
                }else {
                    // With no new container the placeholder is used directly; a placeholder that
                    // is not a ViewGroup throws here and is caught below, and a missing
                    // placeholder gives null.
                    videoContainer = (ViewGroup) _videoContainer;
                }

                // The logo is bound on the rendered group, because the binder's ids point into
                // that layout rather than into the wrapper.
                bindLogo(viewGroup, mediationViewBinder, viewGroup.getContext());
                // Skipped when the synchronous branch already registered, so each NativeAd2 is
                // registered at most once per instance.
                if (!register) {
                    doRegister(rootContainer, videoContainer, clickList, creativeList, directDownloadList);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * Returning false tells the mediation layer that this ad offers no dislike option.
     */
    @Override
    public boolean hasDislike() {
        return false;
    }


    @Override
    public String getVideoUrl() {
        return super.getVideoUrl();
    }

    /**
     * The view is built with the application context rather than an activity context.
     */
    @Override
    public View getExpressView() {
        if (response != null) {
            return response.getView(AppContext.getContext());
        }
        return super.getExpressView();
    }

    @Override
    public void onDestroy() {
        // The NativeAd2 is released on the main thread; super is called without waiting for the
        // posted task.
        TaskScheduler.execute(Dispatcher.MAIN, () -> {
            if (response != null)
                response.destroy();
        });
        super.onDestroy();
    }

    @Override
    public void onPause() {
        TaskScheduler.execute(Dispatcher.MAIN, () -> {
            if (response != null)
                response.pause();
        });
        super.onPause();
    }

    @Override
    public void onResume() {
        TaskScheduler.execute(Dispatcher.MAIN, () -> {
            if (response != null)
                response.resume();
        });
        super.onResume();
    }

    @Override
    public TTFeedAd.CustomizeVideo getNativeCustomVideoReporter() {
        return super.getNativeCustomVideoReporter();
    }

    /**
     * Both branches cast the price to int, which truncates: 12.9 is sent as 12. A lose reason of 2
     * is passed on as 2, and any other value, for example 1, is sent as 0.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, @Nullable Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        if (win) {
            if (response != null)
                response.biddingSuccess((int) winnerPrice);
        } else {
            // A loss is reported with an empty message and a new default BiddingReport.
            if (response != null)
                response.biddingFail((int) winnerPrice, (loseReason == 2) ? 2 : 0, "", new BiddingReport());
        }
    }
}
