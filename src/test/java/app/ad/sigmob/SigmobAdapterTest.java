package app.ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.ad.view.touch.BaseAdView;

/**
 * The Sigmob adapter (the one SDKController keeps under "sigmobsdk") started in the running app:
 * a native feed load answers through the SDK stand-in, and the adapter's view factory builds the
 * read-page banner for the loaded ad, which shows the ad's title.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SigmobAdapterTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void loadsANativeAdAndItsFactoryBuildsTheView() throws Exception {
        Activity main = StartFlow.startToMain();

        AdConfig config = new AdConfig();
        config.cp = "sigmobsdk";
        config.appKey = "sigmob-app";
        config.placeId = "sigmob-feed-1";
        config.loadTimeout = 3000;

        // Created and started the way SDKController.getAdapter does for a "sigmobsdk" config.
        AbstractAdSdkAdapter adapter = SigmobAdapter.class.newInstance();
        adapter.init(main.getApplication(), main, config.appKey, config.extra, false);

        AdRequest request = new AdRequest.Builder()
                .setAdContentItem(new AdContentItem(config))
                .setRequestAdType(15)
                .build();
        List<NativeAd2> loaded = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        adapter.loadNativeFeedAd(main, request, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<NativeAd2> adData) {
                loaded.addAll(adData);
            }

            @Override
            public void onError(int errorCode, String message, AdRequest adRequest) {
                errors.add(errorCode + " " + message);
            }
        });
        for (int i = 0; i < 20 && loaded.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("load failed: " + errors, errors.isEmpty());
        assertEquals(1, loaded.size());
        NativeAd2 ad = loaded.get(0);
        assertEquals("sigmobsdk", ad.commonParams().getCp());

        adapter.factory().loadReadPageBanner(main, ad, new AdListener2() {
            @Override public void onAdLoaded(AdData adData) {}
            @Override public void onAdRequestFailed() {}
            @Override public void onAdClick(AdData adData) {}
            @Override public void onAdClose(AdData adData) {}
            @Override public void onAdError(int errorCode, String message) {}
            @Override public void onAdExposed(AdData adData) {}
            @Override public void onDownloadTipsDialogDismiss() {}
            @Override public void onDownloadTipsDialogShow() {}
            @Override public void onStartDownload() {}
        });
        BaseAdView view = ad.commonParams().getAdView();
        assertNotNull("the factory built no view", view);
        FrameLayout container = new FrameLayout(main);
        view.addToParent(container);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(com.evveza.ad.R.id.ad_mix_banner_normal_title);
        assertEquals(ad.getTitle(), title.getText().toString());
        assertEquals("Sigmob", title.getText().toString());
    }

    /** A reward video that fails to load (no slot id) tells the listener, which else waits for good. */
    @Test public void aFailedRewardLoadReachesTheListener() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "sigmobsdk";
        config.appKey = "sigmob-app";
        config.placeId = "";
        AbstractAdSdkAdapter adapter = SigmobAdapter.class.newInstance();
        adapter.init(main.getApplication(), main, config.appKey, config.extra, false);
        List<String> errors = new ArrayList<>();
        adapter.loadRewardAd(main, new AdRequest.Builder().setRequestAdType(11).setAdContentItem(new AdContentItem(config)).build(),
                new RewardAdListener2() {
                    @Override public void onAdLoad(RewardAdResponse response) {}
                    @Override public void onError(int code, String message, AdRequest slot) {
                        errors.add(message);
                    }
                });
        assertTrue("the failed load never reached the listener", StartFlow.waitFor(() -> !errors.isEmpty()));
    }
}
