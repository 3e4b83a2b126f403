/*
 * Requests one vivo splash ad and turns its callbacks into events on the shared splash listener.
 * loadAd builds SDK parameters from the slot's config, creates the SDK ad and starts loading. The
 * ready callback wraps the returned view in VivoSplashAdWrapper, and later click, skip, time-over
 * and show callbacks go through that wrapper. Each loadAd call overwrites both fields, so a loader
 * tracks only its latest request.
 */
package ma.my.m0.mg.mo.mc.vivosplash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.config.AdConfig;
import ad.core.slot.AdRequest;
import ad.vivo.GalbeTecUtils;

public class VivoSplashLoader {
    public UnifiedVivoSplashAd splashAd;

    public VivoSplashAdWrapper splashView;

    public void loadAd(Context context, AdRequest adRequest, AdFactory factory, SplashAdListener listener) {
        // A null context ends the request without notifying the listener.
        if (context == null) {
            return;
        }
        AdConfig config = adRequest.adContentItem.adConfig;
        // A zero or negative configured timeout falls back to 3000 ms; for example -1 becomes 3000
        // while 5000 is kept.
        int timeout = config.loadTimeout <=0 ? 3000 : config.loadTimeout;
        AdParams.Builder builder = new AdParams.Builder(config.placeId);
        builder.setFetchTimeout(timeout); // 广告加载超时时长

        if (!TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            // 微信开放平台 Appid。
            // 不填写会出现微信授权和微信分享时无法拉起微信等情况
            builder.setWxAppid("YOUR_WX_APP_ID");
        }
        // 设置落地页完成后返回应用的参数。
        // 不填写时，跳转到 H5 落地页、应用商店下载完成，均会无法返回原应用
        BackUrlInfo backUrlInfo = new BackUrlInfo("", "");
        builder.setBackUrlInfo(backUrlInfo);
        //SplashOrientation开屏方向
        builder.setSplashOrientation(1);
        builder.setFloorPrice(adRequest.adContentItem.getFloorPrice());
        AdParams params = builder.build();
        GalbeTecUtils.logFloorPrice(params, "开屏", adRequest.adContentItem.adConfig);

        UnifiedVivoSplashAdListener splashAdListener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdFailed(@NonNull VivoAdError galbeTecError) {
                // On failure the SDK ad is destroyed and dropped first, then the listener gets
                // both onAdFailed and onError with the same code and message.
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                listener.onAdFailed(galbeTecError.getCode(), galbeTecError.getMsg(), adRequest);
                listener.onError(galbeTecError.getCode(), galbeTecError.getMsg(), adRequest);
            }

            @Override
            public void onAdReady(@NonNull View view) {
                // Request way 2 selects layout 101; any other way selects 100.
                int layout = adRequest.way == 2 ? 101 : 100;
                splashView = new VivoSplashAdWrapper(view, adRequest);
                splashView.setFactory(factory);
                splashView.setStyle(10);
                splashView.setLayout(layout);

                splashView.setChildrenIndex(0);
                splashView.setMaterial(4);
                splashView.setBehavior(0);
                splashView.setCp("vivo");
                splashView.setAdRequestId("");
                // The price comes from the splashAd field, which is assigned before loadAd starts,
                // so it is set by the time this callback runs.
                splashView.setEcpm(splashAd.getPrice());
                splashView.setSplashAd(splashAd);

                listener.onAdReady(splashView);
                listener.onAdLoad(splashView);
            }

            @Override
            public void onAdClick() {
                // Click, skip and time-over all use the splashView created in onAdReady; skip and
                // time-over both end the ad through onAdClose.
                splashView.onAdClick();
            }

            @Override
            public void onAdSkip() {
                splashView.onAdClose();
            }

            @Override
            public void onAdTimeOver() {
                splashView.onAdClose();
            }

            @Override
            public void onAdShow() {
                // Showing reports the same wrapper as ready a second time, then as an
                // uncontrollable load, before marking it exposed.
                listener.onAdReady(splashView);
                listener.onUncontrollableAdLoad(splashView);
                splashView.onAdExposed();
            }
        };
        // The context must be an Activity, since this cast throws ClassCastException otherwise.
        splashAd = new UnifiedVivoSplashAd((Activity) context, splashAdListener, params);
        splashAd.loadAd();
    }

}
