package app.ad.feed3;

import android.content.Context;
import android.view.View;

import app.ad.base.AdRecord;
import app.api.model.Marker;
import app.player.config.VideoConfig;
import ad.view.util.AdButtonText;
import ads.sdk.AdSdk;

import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.render.api.AdRenderView;

/**
 * Every getter is null-safe. With no adObject it returns an empty string, null, zero or an empty
 * list instead of throwing.
 */
public abstract class NativeAdImpl extends AdRenderView<NativeAdListener2> implements NativeAd2 {

    public View videoView;
    public View buttonView;

    /**
     * These lists hold copies of the views passed to bindClickViews. They are never cleared, so
     * binding again appends and duplicates accumulate.
     */
    public List<View> clickViews2 = new ArrayList<>();
    public List<View> creativeViews = new ArrayList<>();
    public List<View> directDownloadViews = new ArrayList<>();

    @Override
    public String getAdName() {
        if(adObject == null){
            return "";
        }
        return adObject.getAdName();
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if(adObject == null){
            return null;
        }
        return adObject.getAppInfo();
    }

    @Override
    public int getBannerLogo() {
        if(adObject == null){
            return 0;
        }
        return adObject.getBannerLogo();
    }

    @Override
    public int getBookId() {
        if(adObject == null){
            return 0;
        }
        return adObject.getBookId();
    }

    @Override
    public AdRecord getCoupon() {
        if(adObject == null){
            return null;
        }
        return adObject.getCoupon();
    }

    @Override
    public String getDesc() {
        if(adObject == null){
            return "";
        }
        return adObject.getDesc();
    }

    @Override
    public String getExtra() {
        if(adObject == null){
            return "";
        }
        return adObject.getExtra();
    }

    @Override
    public String getIconUrl() {
        if(adObject == null){
            return "";
        }
        return adObject.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        if(adObject == null){
            // A new list is built on each call, so callers may change it without touching this ad.
            return new ArrayList<>();
        }
        return adObject.getImageUrls();
    }

    @Override
    public String getLogoUrl() {
        if(adObject == null){
            return "";
        }
        return adObject.getLogoUrl();
    }

    @Override
    public String getTitle() {
        if(adObject == null){
            return "";
        }
        return adObject.getTitle();
    }

    /**
     * Enables shake and registers the sensor against this context. viewAppear and
     * viewWillDisappear later toggle only the flag.
     */
    @Override
    public void bindContext(Context context) {
        setShakeEnabled(true);
        registerShakeSensor(context);
    }

    @Override
    public Marker getTemplate() {
        if(adObject == null){
            return null;
        }
        return adObject.getBridgeInfo();
    }

    /**
     * An ad with app info whose package is not installed shows the fixed download label.
     * Otherwise, including when there is no app info, the ad's own sign text is used.
     */
    @Override
    public String getDownloadText(){
        if(adObject == null){
            return "";
        }
        ApiAppInfo appInfo = adObject.getAppInfo();
        if(appInfo != null){
            boolean installed = AdButtonText.isAppInstalled(AdSdk.getContext(), appInfo.packageName);
            if(!installed){
                return "立即下载";
            }
        }
        return adObject.getSign();
    }
    @Override
    public ApiMediaView createVideoView(Context context, VideoConfig videoConfig) {
        if(adObject == null){
            return null;
        }
        return adObject.createVideoView(context, videoConfig);
    }

    @Override
    public void bindClickViews(View container,
                               View videoView,
                               View buttonView,
                               List<View> clickViews,
                               List<View> creativeViews,
                               List<View> directDownloadViews,
                               NativeAdListener2 adListener) {

        // Only buttonView is bound here as a direct-download area. The directDownloadViews list
        // goes through addClickViews as kind 3 instead.
        List<View> directViewList = new ArrayList<>();
        if(buttonView != null){//下载按钮，属于直接下载区域
            directViewList.add(buttonView);
        }
        bindView(container, directViewList);
        setListener(adListener);

        this.videoView = videoView;
        this.buttonView = buttonView;
        this.listener = adListener;
        // Null lists are skipped when copying into the stored lists.
        if(clickViews != null){
            clickViews2.addAll(clickViews);
        }
        if(creativeViews != null){
            this.creativeViews.addAll(creativeViews);
        }
        if(directDownloadViews != null){
            this.directDownloadViews.addAll(directDownloadViews);
        }
        // Click kinds are 1 for general views, 2 for creative views and 3 for direct-download
        // views.
        addClickViews(clickViews, 1);
        addClickViews(creativeViews, 2);
        addClickViews(directDownloadViews, 3);
    }

    @Override
    public void viewAppear() {
        setShakeEnabled(true);
    }

    @Override
    public void viewWillDisappear() {
        setShakeEnabled(false);
    }

}
