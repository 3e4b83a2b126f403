package ad.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenInteractionListener;
import com.evveza.ad.handle.AdFullScreenVideo;
import com.evveza.ad.handle.AdVideoListener;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.kuaishou.template.fullscreen.KSFullScreenObj;
import com.evveza.ad.partner.kuaishou.FullScreenVideo;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.config.AdConfig;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.ad.kuaishou.fullscreen.FullScreenVideoAdWrapper;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;

/**
 * The Kuaishou adapter (SDKController's "kuaishou") in the running app, as a pool's round asks it:
 * a native feed and a reward video load answer through the Kuaishou SDK stand-in with the slot's
 * ads, each a Kuaishou ad.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KsSdkAdapterTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void feedAndRewardLoadsAnswerWithKuaishouAds() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "kuaishou";
        config.appKey = "ks-app";
        config.placeId = "9001";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        assertTrue("no Kuaishou adapter: " + adapter, adapter instanceof KsSdkAdapter);
        List<String> answers = new ArrayList<>();
        adapter.loadNativeFeedAd(main, new AdRequest.Builder().setRequestAdType(63).setAdContentItem(new AdContentItem(config)).build(),
                new NativeAdLoadListener() {
                    @Override public void onAdLoad(List<NativeAd2> ads) { answers.add("feed:" + ads.get(0).commonParams().getCp()); }
                    @Override public void onError(int code, String message, AdRequest request) { answers.add("error:" + message); }
                });
        adapter.loadRewardAd(main, new AdRequest.Builder().setRequestAdType(11).setAdContentItem(new AdContentItem(config)).build(),
                new RewardAdListener2() {
                    @Override public void onAdLoad(RewardAdResponse ad) { answers.add("reward:" + ad.commonParams().getCp()); }
                    @Override public void onError(int code, String message, AdRequest request) { answers.add("error:" + message); }
                });
        for (int i = 0; i < 50 && answers.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, answers.size());
        assertTrue(answers.toString(), answers.contains("feed:kuaishou") && answers.contains("reward:kuaishou"));
    }

    @Test public void fullScreenVideoPlaysOnceLoaded() throws Exception {
        Activity main = StartFlow.startToMain();
        List<String> events = new ArrayList<>();
        new AdFullScreenVideo(main).setAdVideoListener(new AdVideoListener() {
            @Override public void adConfLoaded(AdContentList response) { }
            @Override public void onVideoCompleted(Context context, AdContent content) { events.add("completed"); }
            @Override public void adClosed(AdContent content) { events.add("closed"); }
            @Override public void onVideoShow(Context context, AdContent bean) { }
            @Override public void onVideoSkipped(Context context, AdContent bean) { }
            @Override public void onVideoError(AdContent bean) { }
        });
        AdContent content = new AdContent();
        content.setSiteId(AdSite.fullScreenVideo);
        content.setPlaceId("9001");
        FullScreenVideo.show(main, null, content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Arrays.asList("completed", "closed"), events);
    }

    @Test public void fullScreenAdClosesOnDismissNotAtVideoEnd() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "kuaishou";
        config.placeId = "9001";
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener[] sdk = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener[1];
        KsFullScreenVideoAd video = new KsFullScreenVideoAd() {
            @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { sdk[0] = listener; }
        };
        List<String> events = new ArrayList<>();
        new FullScreenVideoAdWrapper(video, new AdRequest.Builder().setRequestAdType(12).setAdContentItem(new AdContentItem(config)).build())
                .showFullScreen(main, new FullScreenListener() {
                    @Override public void onSkippedVideo() { }
                    @Override public void playCompletion() { events.add("completion"); }
                    @Override public void onAdClick(AdData adData) { }
                    @Override public void onAdClose(AdData adData) { events.add("close"); }
                    @Override public void onAdError(int errorCode, String message) { }
                    @Override public void onAdExposed(AdData adData) { }
                    @Override public void onDownloadTipsDialogDismiss() { }
                    @Override public void onDownloadTipsDialogShow() { }
                    @Override public void onStartDownload() { }
                });
        sdk[0].onVideoPlayEnd();
        assertEquals(Arrays.asList("completion"), events);
        sdk[0].onPageDismiss();
        assertEquals(Arrays.asList("completion", "close"), events);
    }

    @Test public void templateFullScreenClosesOnDismissNotAtVideoEnd() throws Exception {
        Activity main = StartFlow.startToMain();
        NewAdContent content = new NewAdContent();
        content.cp = "kuaishou";
        content.placeId = "9001";
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener[] sdk = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener[1];
        KsFullScreenVideoAd video = new KsFullScreenVideoAd() {
            @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { sdk[0] = listener; }
        };
        List<String> events = new ArrayList<>();
        new KSFullScreenObj(video, new YYAdSlot.Builder().setNeedAdStyle(12).setAdContent(content).build())
                .registerFullScreenInteraction(main, new YYFullScreenInteractionListener() {
                    @Override public void onSkippedVideo() { }
                    @Override public void playCompletion() { events.add("completion"); }
                    @Override public void onAdError(int code, String msg) { }
                    @Override public void onAdClick() { }
                    @Override public void onDownloadTipsDialogShow() { }
                    @Override public void onStartDownload() { }
                    @Override public void onDownloadTipsDialogDismiss() { }
                    @Override public void onAdExposed() { }
                    @Override public void onAdClose() { events.add("close"); }
                });
        sdk[0].onVideoPlayEnd();
        assertEquals(Arrays.asList("completion"), events);
        sdk[0].onPageDismiss();
        assertEquals(Arrays.asList("completion", "close"), events);
    }
}
