/*
 * Contract for a native ad that the host renders. It exposes text, image, icon, logo and app-info
 * data, builds media, root and coupon views, and wires touch handling plus an AdListener2 through
 * registerViewForInteraction. hasNativeView and isDynamicRender default to false unless an
 * implementation overrides them.
 */
package ad.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.partner.base.views.pend.base.PendView;

import java.util.List;

import ad.core.listener.AdListener2;
import app.ad.model.view.ViewAd;
import app.ad.core.api.render.listener.NativeViewLoadListener;
import ad.threshold.Threshold;

public interface NativeAd2 extends ViewAd {

    int getRenderType();

    int getBannerLogo();

    /** Whether the SDK renders the ad's own view (no host layout); false unless an ad says so. */
    default boolean hasNativeView() {
        return false;
    }

    boolean isSupportShake();

    boolean isShakeControlled();

    String getAdName();

    /**
     * True when app info is missing or has no usable field, in which case a host can hide the
     * app-info section.
     */
    boolean checkAppInfoUnValid();

    View getIconView();

    String getIconUrl();

    String getLogoUrl();

    View getLogoView();

    ViewGroup getMediaGroup(Context context);

    ViewGroup getRootViewDynamic(Context context);

    /**
     * True when the ad draws into its own container (getRootViewDynamic) instead of the app's
     * template views.
     */
    default boolean isDynamicRender() {
        return false;
    }

    View getView(Context context);

    void bindView(View rootView);

    void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdListener2 listener);

    Bitmap getLogoBitmap(Context context);

    String buttonStr();

    boolean hasCouponInfo();

    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    String getPendantUrl();

    /**
     * BaseNativeAd returns null here for an unmatched view id or when no coupon data is set, so
     * callers must check for null.
     */
    PendView createCouponView(Context context, int viewId);

    Threshold getCouponInf();

    YYAdAppInfo getAppInfo();

    void createNativeView(Context context, NativeViewLoadListener listener);
}
