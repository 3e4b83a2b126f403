package ma.my.qumeng;

import android.view.View;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.List;

import ad.core.slot.AdRequest;

/**
 * One Qumeng request of an ad type (splash, insert, reward) for the slot's place id; the loaded
 * object or the failure goes to the callback.
 */
public final class QumengLoads {

    public static final int TYPE_SPLASH = 6;
    public static final int TYPE_INSERT = 2;
    public static final int TYPE_REWARD = 4;

    public interface Callback {
        void onLoaded(IMultiAdObject adObject);

        void onFailed(String message);
    }

    private QumengLoads() {
    }

    public static void request(AdRequest slot, int adType, Callback callback) {
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        if (request == null) {
            callback.onFailed("qumeng sdk not ready");
            return;
        }
        request.invokeADV(new AdRequestParam.Builder()
                .adslotID(slot.adContentItem.config.placeId)
                .adType(adType)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (adObject == null) {
                            callback.onFailed("obj null");
                        } else {
                            callback.onLoaded(adObject);
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        callback.onFailed(message);
                    }
                })
                .build());
    }

    /** Registers the ad's view for its show and click events. */
    public static void bind(IMultiAdObject adObject, ViewGroup container, List<View> clickViews,
                            Runnable onShow, Runnable onClick) {
        adObject.bindEvent(container, clickViews, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                onShow.run();
            }

            @Override
            public void onAdClick() {
                onClick.run();
            }

            @Override
            public void onAdFailed(String text) {
            }
        });
    }
}
