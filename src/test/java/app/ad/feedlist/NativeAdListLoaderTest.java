package app.ad.feedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdSdkProvider;
import ad.config.AdConfig;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;

/**
 * The in-house API feed list: a native insert slot (type 61) of an API cp goes from the SDK
 * adapter SDKController keeps under "NEW_API_KEY" through the list loader to the cp's handler,
 * whose server answer (the OPPO exchange stand-in) reaches the caller's listener as a feed ad.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NativeAdListLoaderTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void aFeedListFromTheServerReachesTheListener() throws Exception {
        Activity main = StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "oppoapi";
        config.appKey = "stub-oppo-app";
        config.placeId = "stub-oppo-feed";
        AbstractAdSdkAdapter adapter = AdSdkProvider.class.newInstance();
        adapter.init(main.getApplication(), main, config.appKey, config.extra, false);
        List<NativeAd2> loaded = loadInsertAd(main, adapter, config);
        assertEquals(1, loaded.size());
        assertEquals("A Heytap stand-in ad", loaded.get(0).getTitle());
        assertEquals("oppoapi", loaded.get(0).commonParams().getCp());
    }

    /** Loads a native insert slot (type 61) of the config through the adapter; the ads it loaded, asserting no error. */
    public static List<NativeAd2> loadInsertAd(Activity main, AbstractAdSdkAdapter adapter, AdConfig config) {
        AdRequest request = new AdRequest.Builder().setAdContentItem(new AdContentItem(config))
                .setRequestAdType(61).setSize(690, 388).build();
        List<NativeAd2> loaded = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        adapter.loadNativeInsertAd(main, request, new NativeAdLoadListener() {
            @Override public void onAdLoad(List<NativeAd2> list) {
                loaded.addAll(list);
            }

            @Override public void onError(int code, String message, AdRequest slot) {
                errors.add(code + " " + message);
            }
        });
        StartFlow.waitFor(() -> !loaded.isEmpty() || !errors.isEmpty());
        assertTrue("load failed: " + errors, errors.isEmpty());
        return loaded;
    }
}
