/*
 * Adapts one vivo NativeResponse to the app's native-ad interface. showAd fills AdContent with the
 * title, description, download flag and display type. It then builds an AdResponse whose form
 * depends on the SDK material mode and passes it to AdEventEngine.adShowPre. The views that call
 * returns go to bindViewToNative, which registers them with the SDK and starts video when a video
 * view is present. The notifier built in showAd lets the engine call bindViewToNative again with
 * other views. Bidding callbacks forward win and loss notices to the SDK, validity is judged by
 * age, and the getters read from the same response used for display.
 */
package com.evveza.ad.partner.Vivo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.vivo.VVUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<NativeResponse> {

    public NativeFeedAdObj(NativeResponse nativeResponse, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeResponse,adContent,factory);
    }

    /**
     * The button label follows the app status: 0 gives the install label, 1 the open label, and
     * any other value keeps the default view-details label.
     */
    private String getButtonStr(NativeResponse vvAd) {
        String act = "查看详情";
        switch (vvAd.getAPPStatus()) {
            case 0:
                act = "点击安装";
                break;
            case 1:
                act = "立即打开";
                break;
        }
        return act;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean isValid() {
        // The ad stays valid while the milliseconds since loadAdTime are below
        // VVUtils.nativeAdValidTime().
        return System.currentTimeMillis() - loadAdTime < VVUtils.nativeAdValidTime();
    }

    @Override
    public void biddingFail(int winPrice, int type, String adType) {
        // A loss of type 0 sends SDK reason 1 and type 1 sends reason 2, both with the winning
        // price. Any other type sends no loss notice.
        if (type == 0) {
            nativeAd.sendLossNotification(1,winPrice);
        } else if (type == 1) {
            nativeAd.sendLossNotification(2, winPrice);
        }
    }

    @Override
    public void biddingSuccess(int winPrice, int type) {
        // The win notice sends winPrice whatever the type value is.
        nativeAd.sendWinNotification(winPrice);
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        try {
            if (nativeAd != null) {
                String title = nativeAd.getTitle();
                String desc = nativeAd.getDesc();
                // Title fallback: an empty title or the default recommendation text is read from
                // the SDK again, and if it is still empty the default text is used. Any other
                // title is kept as it is.
                if (TextUtils.isEmpty(title) || title.equals("精选推荐")) {
                    title = nativeAd.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = "精选推荐";
                    }
                }
                String buttonStr = getButtonStr(nativeAd);
                // SDK ad type 2 marks a download ad. Only download ads use the title as the app
                // name; the others get an empty name.
                adContent.isDownLoadAd = (nativeAd).getAdType() == 2 ? true : false;
                adContent.adTitle = title;
                adContent.adDesc = desc;
                adContent.adAppName = adContent.isDownLoadAd ? title : "";
                // Only the View[] overload of bindViewsToNative has a body. It lets the engine
                // bind its own views later through the same registration path; the other notifier
                // callbacks do nothing.
                AdNativeNotifier notifier = new AdNativeNotifier() {
                    @Override
                    public void bindViewsToNative(View[] views) {
                        bindViewToNative(nativeAd, views);
                    }

                    @Override
                    public void bindViewsToNative(AdShowPreRes adShowPreRes) {

                    }

                    @Override
                    public void startVideo() {

                    }

                    @Override
                    public void AdShowed(View adView) {

                    }

                    @Override
                    public void AdShowedAgain(View adView) {
                    }

                    @Override
                    public void resume() {
                    }

                    @Override
                    public void release() {

                    }
                };
                // The material mode picks the response form. Mode 4 with any style other than
                // "image" becomes a video response that carries the NativeResponse itself. Modes 1
                // and 2 use the first image URL, and any other mode uses the icon alone.
                AdResponse response;
                // Mode 4 with style "image" is shown as a still from the first image URL, or from
                // the icon URL when there are no images.
                if ((nativeAd).getMaterialMode() == 4) {//视频广告
                    if (adContent.getStyle().equals("image")) {
                        adContent.adType = AdContent.AD_TYPE_IMAGE;
                        adContent.setSizeType(1);
                        if ((nativeAd).getImgUrl() != null && (nativeAd).getImgUrl().size() != 0) {
                            response = new AdResponse(title, desc, buttonStr, nativeAd.getIconUrl(), (nativeAd).getImgUrl().get(0), notifier);
                        } else {
                            // With no image URLs, the icon URL fills the image slot and the icon
                            // slot is an empty string. The mode 1 and 2 branch and the last branch
                            // use the same layout.
                            response = new AdResponse(title, desc, buttonStr, "", nativeAd.getIconUrl(), notifier);
                        }
                    } else {
                        // The video branch does not call setSizeType, so AdContent keeps whatever
                        // size type it had before.
                        adContent.adType = AdContent.AD_TYPE_VIDEO;
                        response = new AdResponse(title, desc, buttonStr, nativeAd.getIconUrl(), notifier, nativeAd);
                    }
                } else if ((nativeAd).getMaterialMode() == 1 || (nativeAd).getMaterialMode() == 2) {//图文或组图
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    adContent.setSizeType(1);
                    if ((nativeAd).getImgUrl() != null && (nativeAd).getImgUrl().size() != 0) {
                        response = new AdResponse(title, desc, buttonStr, nativeAd.getIconUrl(), (nativeAd).getImgUrl().get(0), notifier);
                    } else {
                        response = new AdResponse(title, desc, buttonStr, "", nativeAd.getIconUrl(), notifier);
                    }
                } else {
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    adContent.setSizeType(1);
                    response = new AdResponse(title, desc, buttonStr, "", nativeAd.getIconUrl(), notifier);
                }
                response.setAdContent(adContent);
                response.vvAdResponse = nativeAd;
                response.adView = createNativeView(context);
                // adShowPre returns the views to register with the SDK. A null or empty result
                // makes bindViewToNative return without registering anything.
                View[] otherViews = AdEventEngine.getInstance().adShowPre(adContent,viewGroup,response);
                bindViewToNative(nativeAd,otherViews);
            }
        } catch (Exception e) {
            // Any exception, including one from a null style, is printed and swallowed. AdContent
            // fields that were already set keep their new values.
            e.printStackTrace();
        }
    }

    public void bindViewToNative(NativeResponse vivoNativeAd, View[] views) {
        if (views == null || views.length <= 0) {
            return;
        }
        VivoNativeAdContainer templateContainer = null;
        View switchView = null;
        NativeVideoView videoView = null;
        // Each view is sorted by type, and later matches overwrite earlier ones; for example, of
        // two LinearLayouts the second becomes switchView. Views of other types are ignored.
        for (View v : views) {
            if (v instanceof VivoNativeAdContainer) {
                templateContainer = ((VivoNativeAdContainer) v);
            } else if (v instanceof NativeVideoView) {
                videoView = ((NativeVideoView) v);
            } else if (v instanceof ConstraintLayout || v instanceof LinearLayout) {
                switchView = v;
            }
        }

        // Video mode needs both a container and a video view. If either is missing, nothing is
        // registered and no playback starts.
        if (vivoNativeAd.getMaterialMode() == 4) {
            if (templateContainer == null || videoView == null) {
                return;
            }
            vivoNativeAd.registerView(templateContainer, null, switchView, videoView);
            // Playback starts right after registration. The media listener is set afterwards, and
            // all of its callbacks are empty.
            videoView.start();
            videoView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoError(VivoAdError galbeTecError) {

                }

                @Override
                public void onVideoCompletion() {

                }
            });
        } else {
            // Other modes register without a video view, using whatever container and switch view
            // were found.
            vivoNativeAd.registerView(templateContainer,null,switchView);
        }
    }

    @Override
    public View getView(Context activity) {
        return null;
    }

    @Override
    public String getTitle() {
        // This repeats the title fallback in showAd, so pool consumers get the same title that
        // display uses.
        String title = nativeAd.getTitle();
        if (TextUtils.isEmpty(title) || title.equals("精选推荐")) {
            title = nativeAd.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "精选推荐";
            }
        }
        return title;
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> imgUrls = new ArrayList<>();
        // The result always holds exactly one URL: the first image when any exist, otherwise the
        // icon. For example, three images yield a list with only the first.
        if (nativeAd.getImgUrl() != null && nativeAd.getImgUrl().size() != 0) {
            imgUrls.add(nativeAd.getImgUrl().get(0));
            return imgUrls;
        }
        imgUrls.add(nativeAd.getIconUrl());
        return imgUrls;
    }

    @Override
    public String buttonStr() {
        return getButtonStr(nativeAd);
    }

    @Override
    public void willShow() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public void registerViewForInteraction(View container, View oper, View desc, View[] clickableViews, YYInteractionListener listener) {

    }
}
