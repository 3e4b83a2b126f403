/*
 * Adapts a Beizi NativeUnifiedAdResponse to the ad core's BaseNativeAd contract for dynamically
 * rendered feed ads. Content getters read the response and return null once it is absent. The view
 * getters hand out either the SDK's own container or a media view built from the response. Click
 * registration is split: registerViewForInteraction only stores the click views, and
 * viewWillAppear passes them to the SDK the first time the ad is about to show.
 */
package app.ad.beizi.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import app.ad.beizi.NativeAdUtil;
import app.view.monitor.ViewRemoveMonitor;
import adsdk.bidding.BiddingReport;

public class BzFeedObj extends BaseNativeAd<NativeUnifiedAdResponse, View> {

    /**
     * The loader object, kept so resume and destroy can reach the SDK request itself.
     */
    public NativeUnifiedAd unifiedAd;
    public List<View> clickViews;
    /**
     * Set once the SDK has been given the click views, so later appearances do not register them
     * again.
     */
    public boolean isRegistered;

    public BzFeedObj(NativeUnifiedAdResponse nativeAD, AdRequest adRequest) {
        super(nativeAD, adRequest);
    }

    public void setUnifiedAd(NativeUnifiedAd unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    @Override
    public boolean recordShouldExposed() {
        return true;
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // A video view is used when the SDK has one. Otherwise the first image URL is loaded into
        // a full-size ImageView, with a default placeholder shown while it loads. With neither,
        // null is returned.
        nativeView = nativeAd.getVideoView();
        if (nativeView == null) {
            List<String> imageUrls = getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                YYImageUtil.loadImage(context, imageUrls.get(0), imageView, R.mipmap.yyad_default_screen);
                nativeView = imageView;
            }
        }
        return nativeView;
    }

    @Override
    public String buttonStr() {
        return null == nativeAd ? null : NativeAdUtil.getActionTextOrDefault(nativeAd);
    }

    @Override
    public ViewGroup getRootViewDynamic(Context context) {
        if (nativeAd == null) {
            return null;
        }
        ViewGroup viewGroup = nativeAd.getViewContainer();
        // Only a FrameLayout container is resized (full width, content height) and emptied, so
        // views from an earlier render do not stay inside it. Any other container type, or null,
        // is returned untouched.
        if (viewGroup instanceof FrameLayout) {
            viewGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // report the call site before the container is cleared
            ViewRemoveMonitor.onRemoveAllViews((FrameLayout) viewGroup,
                    "com.evveza.ad.partner.beizi.feed.BZFeedObj#getRootViewDynamic(Landroid/content/Context;)Landroid/view/ViewGroup;:225 -> android.widget.FrameLayout#removeAllViews()V");
            ((FrameLayout) viewGroup).removeAllViews();
        }
        YYLog.logD("BZFeedTest", "getRootViewDynamic: " + nativeAd.getViewContainer());
        return viewGroup;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null == nativeAd ? null : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return null == nativeAd ? null : nativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return null == nativeAd ? null : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return null == nativeAd ? null : NativeAdUtil.getImageUrls(nativeAd);
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        // The icon URL doubles as the logo URL.
        return null == nativeAd ? null : nativeAd.getIconUrl();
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
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void biddingSuccess(int eCPM) {

    }

    @Override
    public void biddingFail(int winPrice, int lossReason, String adnName, BiddingReport reportParam) {
        // Losing a bid releases the ad at once, so the object cannot be shown afterwards.
        destroy();
    }

    @Override
    public boolean isValid() {
        // Valid for 20 minutes after loading: 1000 * 60 * 20 = 1,200,000 ms. An ad loaded 19
        // minutes ago passes; one loaded exactly 20 minutes ago fails.
        return System.currentTimeMillis() - loadAdTime < 1000 * 60 * 20;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isDynamicRender() {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void registerViewForInteraction(
            View root,
            View bannerView,
            View downloadView,
            List<View> clickViews,
            List<View> logoViews,
            List<View> controlViews,
            AdListener2 listener) {
        super.registerViewForInteraction(root, bannerView, downloadView, clickViews, logoViews, controlViews, listener);
        if (nativeAd == null) {
            return;
        }
        // Only stored here; the SDK call happens in viewWillAppear, which registers nothing while
        // this list is null.
        this.clickViews = clickViews;
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillAppear(View rootView) {
        // Exposure is recorded on every call, but click views reach the SDK at most once per
        // object.
        AdViewHelper.recordExposure(this, rootView);
        YYLog.logD("BZFeedTest", "viewAppear: isRegistered:" + isRegistered);
        if (nativeAd != null && clickViews != null && !isRegistered) {
            isRegistered = true;
            YYLog.logD("BZFeedTest", "viewAppear: registerViewForInteraction:");
            nativeAd.registerViewForInteraction(clickViews);
        }
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void destroy() {
        YYLog.logD("BZFeedTest", "destroy: ");
        // Base-class memory cleanup runs first. SDK teardown is wrapped so that a throwing destroy
        // still reaches super.destroy.
        recyclerMeomory();
        try {
            if (unifiedAd != null) {
                unifiedAd.destroy();
            }
            unifiedAd = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.destroy();
    }
}
