/*
 * Base class for native ad wrappers. It holds the render type, logo, name and coupon threshold. It
 * also keeps the listener given to registerViewForInteraction and turns exposure, click and
 * download callbacks into event reports, optional debug logs and forwarded listener calls.
 * Forwarding only happens after registerViewForInteraction has stored a listener. Exposure scans
 * the shown view tree for shake-prompt text, and clicks stamp click state. commonParams returns
 * this object, so slot, extra and id lookups all read this ad's own AdInfo state.
 */
package ad.core.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.partner.base.views.pend.BannerCouponView;
import com.evveza.ad.partner.base.views.pend.DualBannerCouponView;
import com.evveza.ad.partner.base.views.pend.ScreenCouponView;
import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.common.YYLog;
import com.evveza.common.io.YYFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ad.core.AppContext;
import ad.core.AdInfo;
import ad.core.listener.AdListener2;
import app.ad.model.view.NativeViewAd;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.ad.core.api.render.listener.NativeViewLoadListener;
import ad.core.slot.AdRequest;
import ad.threshold.Threshold;
import app.ad.core.report.AdEventReporter;
import app.ad.manager.AdManager;
import app.task.core.scheduler.TaskScheduler;

/**
 * T is the wrapped ad object handed to NativeViewAd, and V is the view type that getNativeView
 * builds and nativeView holds.
 */
public abstract class BaseNativeAd<T, V extends View> extends NativeViewAd<T> implements NativeAd2 {

    /**
     * Written by setRenderType and read back by getRenderType; nothing else in this class uses it.
     */
    public int renderType;
    /**
     * Stored by registerViewForInteraction, and every forwarding callback checks it for null.
     * Events that fire before registration still report, but they reach no listener.
     */
    public AdListener2 interactionListener;
    /**
     * A non-null value means the ad carries coupon data. hasCouponInfo tests this, and
     * createCouponView returns null while it is null.
     */
    public Threshold couponBean;
    public int bannerLogo;
    public String adName;
    /**
     * Cleared by recyclerMeomory; this class never assigns it.
     */
    public V nativeView;
    public final String TAG = "YYNativeObj";

    public BaseNativeAd(T nativeAd, AdRequest request) {
        super(nativeAd, request);
    }

    /**
     * Subclasses build the ad's own view here, and getView delegates straight to it.
     */
    public abstract V getNativeView(Context context);

    @Override
    public int getRenderType() {
        return renderType;
    }

    @Override
    public boolean checkAppInfoUnValid() {
        YYAdAppInfo info = getAppInfo();
        if (info == null) {
            return true;
        }
        return TextUtils.isEmpty(info.permissionsUrl)
                && info.permissionsMap.size() == 0
                && TextUtils.isEmpty(info.authorName)
                && TextUtils.isEmpty(info.privacyAgreement)
                && TextUtils.isEmpty(info.versionName);
    }

    @Override
    public ViewGroup getMediaGroup(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public ViewGroup getRootViewDynamic(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public PendView createCouponView(Context context, int viewId) {
        // No coupon view can be built without both a context and coupon data, so either being null
        // returns null.
        if (context == null || couponBean == null) return null;
        PendView pendView = null;
        // Ids 230 and 232 give a banner and 302 gives a dual banner. The eight listed screen ids
        // also pass the id into bindData. Any other id leaves pendView null.
        if (viewId == 230 || viewId == 232) {
            pendView = new BannerCouponView(context);
            ((BannerCouponView) pendView).bindData(couponBean);
        } else if (viewId == 302) {
            pendView = new DualBannerCouponView(context);
            ((DualBannerCouponView) pendView).bindData(couponBean);
        } else if (viewId == 402 || viewId == 425
                || viewId == 403 || viewId == 404
                || viewId == 405 || viewId == 407
                || viewId == 406 || viewId == 419) {
            pendView = new ScreenCouponView(context);
            ((ScreenCouponView) pendView).bindData(couponBean, viewId);
        }
        return pendView;
    }

    @Override
    public void bindView(View rootView) {
        NativeAdHelper.bindViewTo(this, rootView);
    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdListener2 listener) {
        // Kept before the touch list is built, so the callbacks that setTouchListeners triggers
        // can forward to it.
        interactionListener = listener;
        // Collects every non-null view and list entry in argument order and hands them to
        // setTouchListeners as one list.
        List<View> touchView = new ArrayList<>();
        if (rootView != null) {
            touchView.add(rootView);
        }
        if (videoView != null) {
            touchView.add(videoView);
        }
        if (buttonView != null) {
            touchView.add(buttonView);
        }
        if (buttonView != null) {
            touchView.add(buttonView);
        }
        if (clickList != null) {
            touchView.addAll(clickList);
        }
        if (creativeList != null) {
            touchView.addAll(creativeList);
        }
        if (directDownloadList != null) {
            touchView.addAll(directDownloadList);
        }
        setTouchListeners(touchView, 0);
    }

    @Override
    public void onRewardClick() {
        if (interactionListener != null) {
            interactionListener.onAdLoaded(this);
        }
    }

    @Override
    public void onStartDownload() {
        if (interactionListener != null) {
            interactionListener.onStartDownload();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        if (interactionListener != null) {
            interactionListener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (interactionListener != null) {
            interactionListener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onAdExposed() {
        // Shake scanning, context capture, reporting and logging all run only when the slot allows
        // event analysis. The listener below is told in either case.
        if (!commonParams().getSlot().forbidEventAnalysis) {
            if (getAdView() != null) {
                if (getAdView().rootView instanceof ViewGroup) {
                    // Runs before the report so that a found shake phrase is already stored in the
                    // extra data when the exposure is reported.
                    detectShake((ViewGroup) getAdView().rootView);
                }
                setContext(getAdView().getContext());
            }
            // The false flag marks an exposure, while onAdClick passes true to the same call.
            AdEventReporter.reportAd(this, false);
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                boolean hasPendant = !TextUtils.isEmpty(getPendantUrl());
                // Debug summary with slot, provider, configured and requested place ids, request
                // ids, pendant, title, description, size, app-info presence and layout. It is
                // built only when logging is enabled.
                String conf = "广告曝光 广告位: " + nativeAdSlot.siteId
                        + " 广告商: " + commonParams().getCp()
                        + " 配置代码位: " + commonParams().getConfigPlaceId()
                        + " 实际请求代码位: " + commonParams().getRequestPlaceId()
                        + " 请求Id: " + commonParams().getRequestId()
                        + " 实际请求Id: " + commonParams().getRealRequestId()
                        + " 头条RequestId: " + adRequestId
                        + " 是否有营销挂件: " + (hasPendant ? "是" : "否")
                        + " 营销挂件Url: " + getPendantUrl()
                        + " 标题: " + getTitle()
                        + " 描述: " + getDesc()
                        + " 素材宽度: " + width()
                        + " 素材高度: " + height()
                        + " 是否有六要素: " + (getAppInfo() != null)
                        + " \n展示样式: " + getLayout();
                String isLive = " 直播?: false 满减券?: false";
                // Live and coupon flags come from LiveCouponAd only when the subclass implements
                // it; otherwise the default false text stays.
                if (this instanceof LiveCouponAd) {
                    LiveCouponAd ad = (LiveCouponAd) this;
                    isLive = " 直播?: " + ad.isLiveAd() + " 满减券?: " + ad.hasCoupon();
                }
                conf += isLive;
                conf += " 是否包含满减券: " + hasCouponInfo();

                YYLog.logD(TAG, conf);
            }
        }
        if (interactionListener != null) {
            interactionListener.onAdExposed(this);
        }
    }

    /**
     * 检测view是否有文案包含"摇一摇"或者"摇动"
     */
    private void detectShake(ViewGroup rootView) {
        if (rootView == null) {
            return;
        }
        int count = rootView.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = rootView.getChildAt(i);
            // Hidden or gone views are skipped along with all their children.
            if (view == null || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (view instanceof TextView) {
                final CharSequence sharedText = ((TextView) view).getText();
                // Text held as another CharSequence type, such as styled text, is not checked.
                if (sharedText instanceof String) {
                    String text = sharedText.toString();
                    boolean isContainShack = text.contains("摇一摇") || text.contains("摇动");
                    if (isContainShack) {
                        commonParams().getExtra().shakeDetected = true;
                        break;
                    }
                }
            } else if (view instanceof ViewGroup) {
                detectShake((ViewGroup) view);
            }
        }
    }

    @Override
    public void onAdClose() {
        if (interactionListener != null) {
            interactionListener.onAdClose(this);
        }
    }

    @Override
    public void onAdError(int code, String message) {
        if (interactionListener != null) {
            interactionListener.onAdError(code, message);
        }
    }

    @Override
    public void onAdClick() {
        // Click state is written before the analysis check, so it is recorded even when reporting
        // is forbidden for the slot.
        commonParams().getExtra().clicked = true;
        commonParams().getExtra().clickTime = System.currentTimeMillis();
        if (!commonParams().getSlot().forbidEventAnalysis) {
            AdEventReporter.reportAd(this, true);
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                boolean hasPendant = !TextUtils.isEmpty(getPendantUrl());
                // Same summary as the exposure log, prefixed with a millisecond timestamp and
                // without the app-info field.
                String conf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date(System.currentTimeMillis())) + "：广告发生点击 广告位: " + nativeAdSlot.siteId
                        + " 广告商: " + commonParams().getCp()
                        + " 配置代码位: " + commonParams().getConfigPlaceId()
                        + " 实际请求代码位: " + commonParams().getRequestPlaceId()
                        + " 请求Id: " + commonParams().getRequestId()
                        + " 实际请求Id: " + commonParams().getRealRequestId()
                        + " 头条RequestId: " + adRequestId
                        + " 是否有营销挂件: " + (hasPendant ? "是" : "否")
                        + " 营销挂件Url: " + getPendantUrl()
                        + " 标题: " + getTitle()
                        + " 描述: " + getDesc()
                        + " 素材宽度: " + width()
                        + " 素材高度: " + height()
                        + " \n展示样式: " + getLayout();
                String isLive = " 直播?: false 满减券?: false";
                if (this instanceof LiveCouponAd) {
                    LiveCouponAd ad = (LiveCouponAd) this;
                    isLive = " 直播?: " + ad.isLiveAd() + " 满减券?: " + ad.hasCoupon();
                }
                conf += isLive;
                conf += " 是否包含满减券: " + hasCouponInfo();

                YYLog.logD(TAG, conf);

                // 点击日志同时追加写入本地文件
                String finalConf = conf;
                // The append runs on the IO dispatcher so the click callback does not wait on
                // disk. A null file skips the write, and three newlines separate entries.
                TaskScheduler.execute(Dispatcher.IO, () -> {
                    File file = YYFileUtils.getFile(AppContext.getContext(), "YYHook/" + YY_HOOK_LOG_FILE_NAME);
                    if (file != null) {
                        YYFileUtils.writeStrFile(file, "\n\n\n" + finalConf);
                    }
                });
            }
        }
        if (interactionListener != null) {
            interactionListener.onAdClick(this);
        }
    }

    @Override
    public boolean isShakeControlled() {
        return true;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public boolean isSupportShake() {
        return false;
    }

    /**
     * True only when the ad sensitivity is above zero, so zero or a negative value means no shake
     * support.
     */
    public boolean placeIdSupportShake() {
        return commonParams().getAdSensitivity() > 0;
    }

    /**
     * Name of the file under the YYHook folder that click summaries are appended to.
     */
    private static final String YY_HOOK_LOG_FILE_NAME = "start_activity_hook.log";

    @Override
    public boolean hasCouponInfo() {
        return couponBean != null;
    }

    @Override
    public Threshold getCouponInf() {
        return couponBean;
    }

    public void onShouldClick() {
        // Only reports the should-click event when analysis is allowed; no listener callback is
        // made.
        if (!commonParams().getSlot().forbidEventAnalysis) {
            AdEventReporter.reportShouldClick(this);
        }
    }

    public void recyclerMeomory() {
        if (nativeView == null) return;
        nativeView = null;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setCouponBean(Threshold couponBean) {
        this.couponBean = couponBean;
    }

    @Override
    public int getBannerLogo() {
        return bannerLogo;
    }

    public void setBannerLogo(int bannerLogo) {
        this.bannerLogo = bannerLogo;
    }

    public void setAdName(String name) {
        this.adName = name;
    }

    @Override
    public AdInfo commonParams() {
        return this;
    }

    @Override
    public boolean isSupportReserved() {
        return true;
    }

    @Override
    public boolean isSupportMulti() {
        // Multi-ad display stays allowed until extra.multiDisabled is set.
        return !commonParams().getExtra().multiDisabled;
    }

    @Override
    public boolean isBidSucSecondPrice() {
        return false;
    }

    @Override
    public boolean isBivalenceAd() {
        return false;
    }

    @Override
    public void createNativeView(Context context, NativeViewLoadListener listener) {
        // Leaves view loading to the inherited factory, passing this ad and the caller's listener
        // through unchanged.
        factory.loadNativeAdView(context, this, listener);
    }

    @Override
    public View getView(Context context) {
        // Returns whatever the subclass's getNativeView builds for this context.
        return getNativeView(context);
    }
}
