package com.evveza.ad.newpartner.yyts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.service.AdLoader;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

/**
 * In-house book recommendations in the reader: once the reading page's config names them
 * ("yueyoutuishu"), the recommended books come from the server, and the banner the controller
 * AdLoader gives loads is another of the server's books than the one being read.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderRecommendTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void readPageBannerRecommendsAnotherBook() throws Exception {
        Activity main = StartFlow.startToMain();
        AdLoader.getInstance().checkCPContainsTuiShu(true, 5, 101);
        assertTrue("no recommended books came from the server",
                StartFlow.waitFor(() -> TSBookCacheManager.getInstance().isReadBannerSupportYYTS()));

        AdContent content = new AdContent();
        content.setCp("yueyoutuishu");
        content.setSiteId(5);
        content.setBookId(101);
        BaseAdController controller = AdLoader.getInstance().getPartner("yueyoutuishu", "");
        assertTrue("no recommendation controller", controller instanceof YYTSController);
        FrameLayout container = new FrameLayout(main);
        main.setContentView(container);
        controller.loadReadPageBanner(main, content, container);
        StartFlow.waitFor(() -> content.adTitle != null);

        List<String> others = Arrays.asList("Lantern Street Detective", "River of Stars", "Mountain Sword");
        assertTrue("the banner does not recommend another of the server's books: " + content.adTitle,
                others.contains(content.adTitle));
    }

}
