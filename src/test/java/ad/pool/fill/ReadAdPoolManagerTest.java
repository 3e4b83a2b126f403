package ad.pool.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import ad.config.AdConfig;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.pool.ServerAdPool;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import app.ad.manager.AdManager;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;

/**
 * The reader's bottom banner (site 5) when the server sends the site to the shared reading pool
 * (666): whose rounds load both bidding partners through the SDK stand-ins. The first bidder's
 * ad shows in the banner slot; the other stays in the pool's bidding pool for the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAdPoolManagerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theBannerComesFromTheSharedPoolWhichKeepsTheOtherBid() throws Exception {
        device.server.sharePool(5);
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        ReadAdPoolManager pool = (ReadAdPoolManager) AdSourceRegistry.getInstance().getSource(666);
        assertTrue("no banner ad reached the bottom slot", StartFlow.waitFor(() -> slot.getChildCount() > 0 && pool.getBiddingCount() > 0));
        List<String> texts = new ArrayList<>();
        BookStoreFragmentTest.collectTexts(slot, texts);
        assertTrue("not the toutiao ad: " + texts, texts.toString().contains("stub-toutiao-place"));
        assertEquals(1, pool.getTotalCount());
        assertEquals("guangdiantong", pool.biddingPool.get(0).commonParams().getCp());
    }

    /**
     * The reading pool's dynamic levels (toutiao at 300, 200 and 100, one level up and one down from
     * the user's): when failures block the whole user level, the levels around it follow on at once.
     */
    @Test public void aUserLevelBlockedByFailuresLeavesNoGapInTheDynamicLevels() throws Exception {
        device.server.setConfig("/api/ad/conf/readInit", "{\"isAdClosed\": false, \"isShowCancelAdsBtn\": 1, \"adChapter\": [],"
                + " \"secondOrderList\": [], \"dynamicReqCfg\": {\"cpList\": [\"toutiao\"], \"upStep\": 1, \"downStep\": 1}}");
        StartFlow.startToMain();
        assertTrue("no dynamic request config", StartFlow.waitFor(() -> AdManager.getInstance().getReadAd().getConfig() != null));
        List<AdConfig> contents = new ArrayList<>();
        for (int ecpm : new int[] {300, 200, 100}) {
            contents.add(toutiaoAt(ecpm, null));
        }
        ServerAdPool pool = new ServerAdPool(666, contents, null);
        pool.fetchAds(666, 666);
        AdContentItem user = pool.fetchAds(666, 666).get(0);
        // the 200 level fills (the user's level), then fails once: blocked for the next requests
        UserValueManager.updateUserValue(user, false);
        FailControl.recordErrorCode(user, 40000, "no fill", 666);
        pool.reset();
        assertEquals(2, pool.pools.size());
        assertEquals("dynamic-300", pool.pools.get(0).ads.get(0).adConfig.placeId);
        assertEquals("dynamic-100", pool.pools.get(1).ads.get(0).adConfig.placeId);
    }

    /**
     * A no-fill config whose daily period spans the whole day: one failure blocks the content for
     * its next requests.
     */
    @Test public void aFailureInsideTheDailyPeriodBlocksTheContent() throws Exception {
        StartFlow.startToMain();
        AdContentItem item = new AdContentItem(toutiaoAt(200, "00:00-23:59"));
        FailControl.recordErrorCode(item, 40000, "no fill", 666);
        assertTrue("the failed content is still requested", FilterManager.getInstance().shouldFilter(item, 666));
    }

    /**
     * The reading pool's one dynamic level (toutiao at 400) fails once and is blocked: the next
     * round has no dynamic level instead of breaking on the empty level report.
     */
    @Test public void aRoundWhoseOnlyDynamicLevelIsBlockedHasNoLevels() throws Exception {
        device.server.setConfig("/api/ad/conf/readInit", "{\"isAdClosed\": false, \"isShowCancelAdsBtn\": 1, \"adChapter\": [],"
                + " \"secondOrderList\": [], \"dynamicReqCfg\": {\"cpList\": [\"toutiao\"], \"upStep\": 1, \"downStep\": 1}}");
        StartFlow.startToMain();
        assertTrue("no dynamic request config", StartFlow.waitFor(() -> AdManager.getInstance().getReadAd().getConfig() != null));
        List<AdConfig> contents = new ArrayList<>();
        contents.add(toutiaoAt(400, null));
        ServerAdPool pool = new ServerAdPool(666, contents, null);
        FailControl.recordErrorCode(pool.fetchAds(666, 666).get(0), 40000, "no fill", 666);
        pool.reset();
        assertEquals(0, pool.pools.size());
    }

    /**
     * A guangdiantong bidding content that lost one bid, with a fusing retry count of 2 and no
     * other retry setting: it is skipped for its next requests.
     */
    @Test public void aBidBelowPriceSkipsTheBiddingContentForItsFusingCount() throws Exception {
        StartFlow.startToMain();
        AdConfig config = new AdConfig();
        config.cp = "guangdiantong";
        config.placeId = "bidding-gdt";
        config.priority = 1;
        config.gdtUnderPriceTimes = 1;
        config.gdtFusingAgainTimes = 2;
        AdContentItem item = new AdContentItem(config);
        FailControl.recordErrorCode(item, 40000, "no fill", 666);
        assertTrue("the blocked bidding content is requested again at once", FilterManager.getInstance().shouldFilter(item, 666));
    }

    private static AdConfig toutiaoAt(int ecpm, String period) {
        AdConfig config = new AdConfig();
        config.cp = "toutiao";
        config.appKey = "stub-toutiao-app";
        config.placeId = period == null ? "dynamic-" + ecpm : "period-" + ecpm;
        config.priority = 333;
        config.ecpmLevel = ecpm;
        config.cpWeight = 100;
        config.noReqTimes = 1;
        config.noReqInterval = 5;
        config.noEffectTime = period;
        return config;
    }
}
