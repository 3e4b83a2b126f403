/*
 * Adapts a vivo NativeResponse to the app's BaseNativeAd contract, so shared rendering code can
 * read text, images and orientation, bind views, report bidding results and run lifecycle hooks.
 * The response can be null until the loader sets it, so most getters then return an empty string,
 * an empty list or false instead of touching the SDK. Rendering relies on a pairing:
 * registerViewForInteraction later casts rootView and videoView to the container types that
 * getRootViewDynamic and getMediaGroup produce. View lifecycle calls are forwarded to
 * AdViewHelper, and destroy releases any video view before the base class cleans up.
 */
package ma.my.m0.mg.mo.vivonative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AppElement;
import com.vivo.ad.model.Permission;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import ad.vivo.GalbeTecUtils;
import adsdk.bidding.BiddingReport;

public class VivoNativeAdWrapper extends BaseNativeAd<NativeResponse, View> {
    /**
     * Held weakly so the wrapper does not keep a detached video view alive; destroy releases the
     * view only if it has not been collected.
     */
    public WeakReference<NativeVideoView> videoViewRef;

    public VivoNativeAdWrapper(NativeResponse nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public ViewGroup getMediaGroup(Context context) {
        // Returns a NativeVideoView because registerViewForInteraction casts the video view to
        // that type for material type 2.
        return new NativeVideoView(context);
    }

    @Override
    public ViewGroup getRootViewDynamic(Context context) {
        // Returns a VivoNativeAdContainer because registerViewForInteraction casts rootView to
        // that type, so any other root view fails the cast.
        return new VivoNativeAdContainer(context);
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String buttonStr() {
        if(nativeAd == null){
            return "";
        }
        return GalbeTecUtils.getButtonText(nativeAd);
    }

    @Override
    public String getTitle() {
        if(nativeAd == null){
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        if(nativeAd == null){
            return "";
        }
        return nativeAd.getDesc();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if(nativeAd == null){
            return "";
        }
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        if(nativeAd == null){
            return new ArrayList<>();
        }
        return nativeAd.getImgUrl();
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public boolean hasNativeView() {
        return false;
    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdListener2 listener) {
        // The base class registration runs first, even when there is no response to bind.
        super.registerViewForInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if(nativeAd == null){
            return;
        }
        VivoNativeAdContainer container = (VivoNativeAdContainer) rootView;
        int type = getMaterialType();
        // For material type 2 the video view is registered with the response, started, and given a
        // listener whose callbacks do nothing. Other types register only the container and the
        // button.
        if(type == 2){
            NativeVideoView view = (NativeVideoView) videoView;
            videoViewRef = new WeakReference<>(view);
            nativeAd.registerView(container, buttonView, view);
            view.start();
            view.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    //视频广告开视频始播放
                }

                @Override
                public void onVideoPause() {
                    //视频广告暂停播放
                }

                @Override
                public void onVideoPlay() {
                    //视频广告继续播放
                }

                @Override
                public void onVideoCompletion() {
                    //视频广告视频播放完成
                }

                @Override
                public void onVideoError(VivoAdError galbeTecError) {
                    //视频广告播放失败
                }

                @Override
                public void onVideoCached() {
                    //视频广告视频资源缓存成功
                }
            });
        }else{
            nativeAd.registerView(container, buttonView);
        }
    }

    @Override
    public boolean isValid() {
        // The ad counts as expired once the time since loadAdTime reaches
        // GalbeTecUtils.getExpireMillis(); reaching the value exactly already counts as expired.
        if (System.currentTimeMillis() - loadAdTime >= GalbeTecUtils.getExpireMillis()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isVerticalAd() {
        if(nativeAd == null){
            return false;
        }
        int type = nativeAd.getMaterialMode();
        // Material modes 6 and 5 are treated as vertical, and a null response is never vertical.
        return type == 6 || type == 5;
    }

    @Override
    public int width() {
        // Width and height act as an orientation pair: a vertical ad reports 0 by 1, and any other
        // ad reports 1 by 0.
        if(isVerticalAd()){
            return 0;
        }
        return 1;
    }

    @Override
    public int height() {
        if(isVerticalAd()){
            return 1;
        }
        return 0;
    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if(nativeAd == null){
            return;
        }
        // A loss code of 2 is passed to the SDK unchanged and every other code is sent as 1, along
        // with the losing price, the winner's source code and the report payload.
        if(code == 2){
            nativeAd.sendLossNotification(2,price,GalbeTecUtils.toAdSourceCode(winAd),GalbeTecUtils.getReportPayload(biddingReportBean));
        }else{
            nativeAd.sendLossNotification(1,price,GalbeTecUtils.toAdSourceCode(winAd),GalbeTecUtils.getReportPayload(biddingReportBean));
        }

    }

    @Override
    public void biddingSuccess(int ecpm) {
        if(nativeAd == null){
            return;
        }
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo adAppInfo = null;
        // App details are built only for download ads whose response carries app information;
        // otherwise null is returned.
        if (isDownload() && nativeAd != null) {
            AppElement appInfo = nativeAd.getAppMiitInfo();
            if(appInfo == null){
                return null;
            }
            adAppInfo = new YYAdAppInfo(getCp(), appInfo.getName(), appInfo.getDeveloper(), appInfo.getVersionName(), "");
            HashMap<String, String> permissionMap = new HashMap<>();
            List<Permission> permissionList = appInfo.getPermissionList();
            if (permissionList != null) {
                for (Permission permission : permissionList) {
                    String des = permission.getDescribe();
                    // Permissions without a description are skipped and an empty title becomes
                    // "权限". A repeated title keeps only the last description, because later puts
                    // overwrite earlier ones.
                    if (TextUtils.isEmpty(des)) {
                        continue;
                    }
                    String title = permission.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = "权限";
                    }
                    permissionMap.put(title, des);
                }
            }
            adAppInfo.setPermissionsMap(permissionMap);
            adAppInfo.setPrivacyAgreement(appInfo.getPrivacyPolicyUrl());
            adAppInfo.setIntroduce(appInfo.getDescription());
            adAppInfo.setIntroduceTxt(true);
            adAppInfo.setApkSizeBytes(appInfo.getSize());
        }
        return adAppInfo;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void viewWillAppear(View rootView) {
        // Exposure is recorded by AdViewHelper against the root view that is about to be shown.
        AdViewHelper.recordExposure(this,rootView);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void destroy() {
        // The video view is released before recyclerMeomory and the base destroy run.
        if(videoViewRef != null){
            NativeVideoView view = videoViewRef.get();
            if(view != null){
                view.release();
            }
        }
        recyclerMeomory();
        super.destroy();
    }
}
