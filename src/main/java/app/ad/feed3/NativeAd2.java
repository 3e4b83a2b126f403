package app.ad.feed3;

import android.content.Context;
import android.view.View;

import app.ad.base.AdRecord;
import app.api.model.Marker;
import app.player.config.VideoConfig;

import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;

import ad.render.api.AdMaterial;

/**
 * description :抽象出来的广告数据
 */
public interface NativeAd2 extends AdMaterial {
    String getTitle();
    String getDesc();
    AdRecord getCoupon();
    List<String> getImageUrls();

    String getIconUrl();
    String getLogoUrl();
    int getBannerLogo();
    String getDownloadText();
    ApiAppInfo getAppInfo();
    Marker getTemplate();
    String getAdName();

    void bindContext(Context context);
    ApiMediaView createVideoView(Context context, VideoConfig videoConfig);
    /**
     * Click, creative and direct-download views are registered as separate click kinds; buttonView
     * is treated as a direct-download area.
     */
    void bindClickViews(View container, View videoView, View buttonView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, NativeAdListener2 adListener);

    /**
     * Paired calls that turn shake detection on and off as the view shows and hides.
     */
    void viewAppear();//view展现
    void viewWillDisappear();//view结束
}
