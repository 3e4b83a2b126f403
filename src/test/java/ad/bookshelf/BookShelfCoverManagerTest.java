package ad.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdData;
import ad.gdt.provider.GdtAdController;
import app.ad.core.AppContext;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.AdRequest;

/**
 * The bookshelf cover pool (site 11): its manager fetches the site's ad config from the server,
 * loads one round of native ads through the SDK stand-ins and serves one pooled ad to the waiting
 * request. The GDT adapter is handed to the loader factory as the SDK set-up does for a
 * provider whose SDK is initialised; the toutiao item of the config has no adapter and fails.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookShelfCoverManagerTest {

    private static final int SITE = 11;

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void aRoundFromTheServerConfigServesOneCoverAd() throws Exception {
        Activity main = StartFlow.startToMain();
        AppContext.getLoaderFactory().putLoader("guangdiantong", new GdtAdController());
        BookShelfCoverManager manager = (BookShelfCoverManager) AdSourceRegistry.getInstance()
                .getOrCreateSource(SITE, BookShelfCoverManager.class);
        AdRequest slot = new AdRequest.Builder().setSiteId(SITE).setOriginId(SITE)
                .setBookId(0).setChapterId(0).setExtra("").build();
        Heard heard = new Heard();
        manager.loadAds(main, slot, false, heard);

        assertTrue("no answer from the cover pool: " + heard.errors,
                StartFlow.waitFor(() -> !heard.ads.isEmpty() || !heard.errors.isEmpty()));
        assertTrue("the server config never arrived", manager.hasContentBean());
        assertEquals("errors: " + heard.errors, 1, heard.ads.size());
        assertEquals(SITE, heard.ads.get(0).commonParams().getExtra().adLevel);
    }

    private static final class Heard implements AdLoadListener<AdData> {
        final List<AdData> ads = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override public void onAdStart() {}
        @Override public void onPreload(Context activity) {}
        @Override public void onAdLoad(List<AdData> list) { ads.addAll(list); }
        @Override public void onAdExpose() {}
        @Override public void onAdError2(int code, String message) { errors.add(code + " " + message); }
        @Override public void onAdClick2(Context context) {}
        @Override public void onAdClose2(Context activity, boolean isReward, boolean isCloseSelf) {}
        @Override public void onAdFinish() {}
        @Override public boolean isReady() { return true; }
    }
}
