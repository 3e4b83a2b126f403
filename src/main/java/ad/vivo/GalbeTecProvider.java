/*
 * Adapts the vivo ad SDK to AbstractAdSdkAdapter: init starts the SDK with a callback, and each
 * load method validates its arguments, checks init state, then hands the request to a dedicated
 * loader. Native feed and reward requests are not stored by this class; only splash requests can
 * wait for init, held in pendingSplashHolder and pendingSplash, which both init callbacks clear so
 * a parked request is acted on at most once.
 */
package ad.vivo;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.ad.adapter.AbstractAdSdkAdapter;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ma.my.m0.mg.mo.vivonative.NativeAdLoader;
import ma.my.m0.mg.mo.vivoreward.RewardVideoLoader;
import ma.my.m0.mg.mo.mc.vivosplash.VivoSplashLoader;

/**
 * Vivo adapter. A splash request made before SDK init completes is stored and replayed once init
 * succeeds, or told of the failure once init fails.
 */
public class GalbeTecProvider extends AbstractAdSdkAdapter {

    @Override
    public AdFactory createViewFactory() {
        return new VivoNativeViewFactory();
    }

    @Override
    public void init(Application application, Context context, String appId, Map<String,String> metaData, boolean isDebug) {
        // Exceptions thrown while starting init are caught and printed, not passed to the caller.
        try{
            VOpenLog.setEnableLog(isDebug); // 启用调试日志
            VivoAdManager.getInstance().init(application, appId,new VInitCallback() {
                @Override
                public void suceess() {
                    // Called before the replay below, which goes through the same init checks as
                    // any other loadSplashAd call.
                    setInitSuccess(true);
                    // 初始化完成后加载等待中的开屏广告
                    if (pendingSplash!=null){
                        SplashHolder splashHolder = pendingSplash.get();
                        if (splashHolder!=null){
                            Context myContext = splashHolder.context;
                            AdRequest mySlot = splashHolder.slot;
                            SplashAdListener myListener = splashHolder.listener;
                            // If any of the three stored values is null, the parked request is
                            // dropped without a callback, but the fields are still cleared below.
                            if (myContext!=null && mySlot!=null && myListener!=null){
                                GalbeTecProvider.this.loadSplashAd(myContext,mySlot,myListener);
                            }

                        }
                        // Clearing both fields releases the strong reference and stops the same
                        // parked request from being replayed again.
                        pendingSplash = null;
                        pendingSplashHolder = null;
                    }
                }

                @Override
                public void failed(@NonNull VivoAdError galbeTecError) {
                    // 初始化失败时通知等待中的开屏广告
                    SplashHolder splashHolder = pendingSplash == null ? null : pendingSplash.get();
                    if (splashHolder != null && splashHolder.listener != null) {
                        // The listener gets both onAdFailed and onError, each with the SDK's code
                        // and message and the original slot.
                        splashHolder.listener.onAdFailed(galbeTecError.getCode(), galbeTecError.getMsg(), splashHolder.slot);
                        splashHolder.listener.onError(galbeTecError.getCode(), galbeTecError.getMsg(), splashHolder.slot);
                    }
                    pendingSplash = null;
                    pendingSplashHolder = null;
                    // initFailed is never set back to false anywhere in this class.
                    initFailed = true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener loadListener) {
        // A true result from checkContextIsNull ends the request here, and a false result from
        // isInitSuccess skips loading.
        if(checkContextIsNull(context,slot,loadListener)) { return; }
        if(isInitSuccess(slot,loadListener)){

            new NativeAdLoader().load(context,slot,factory(),loadListener);

        }
    }

    //激励视频
    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 loadListener) {
        if(checkContextIsNull(context,slot,loadListener)) { return; }
        if(isInitSuccess(slot,loadListener)){
            // Reward loading uses a fresh RewardVideoLoader and, unlike the native and splash
            // paths, passes no factory().
            new RewardVideoLoader().load(context,slot, loadListener);
        }
    }

    //开屏广告
    public WeakReference<SplashHolder> pendingSplash;
    // Strong reference keeps the queued splash alive until init completes.
    private SplashHolder pendingSplashHolder;
    /**
     * Set only by the failed init callback; together with initSuccess it decides whether
     * loadSplashAd parks the request or proceeds.
     */
    private boolean initFailed;
    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        // Before init, this request replaces any earlier pending one and returns without loading.
        // After a failed init it goes on to isInitSuccess, which reports the failure.
        if(!initSuccess && !initFailed){
            // A second early request overwrites the holder, so the earlier request's listener
            // receives no callback from this class.
            pendingSplashHolder = new SplashHolder(context,slot,listener);
            pendingSplash = new WeakReference<SplashHolder>(pendingSplashHolder);
            return;
        }
        if(checkContextIsNull(context,slot,listener)) { return; }
        if (isInitSuccess(slot,listener)){
            // Exceptions from the splash loader are caught and printed; the listener is not told
            // of them here.
            try{
                new VivoSplashLoader() .loadAd(context,slot,factory(),listener);
            }catch (Exception e){e.printStackTrace();}

        }
    }

    @Override
    public String getSDKVersion() {
        return "6.1.0.0";
    }

    /**
     * Mutable holder for the three arguments of a deferred loadSplashAd call; the init callbacks
     * read its public fields directly.
     */
    public static class SplashHolder{
        public Context context;
        public AdRequest slot;
        public SplashAdListener listener;

        public SplashHolder(Context context, AdRequest slot, SplashAdListener listener) {
            this.context = context;
            this.slot = slot;
            this.listener = listener;
        }
    }

}
