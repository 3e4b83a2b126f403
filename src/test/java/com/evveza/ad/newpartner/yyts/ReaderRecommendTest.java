package com.evveza.ad.newpartner.yyts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.ReadActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import app.reader.loader.ReadPageController;

/**
 * In-house book recommendations in the reader: once the reading page's config names them
 * ("yueyoutuishu"), the recommended books come from the server, and the banner the controller
 * AdLoader gives loads is another of the server's books than the one being read; a tap on it
 * opens the reader on that book.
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

    /**
     * No reader page in the build shows the banner's recommendation (its site-5 handler is missing),
     * so the test's handler lays out the one view the banner binds, as that handler would.
     */
    @Test public void aRecommendedBookTappedInTheReaderOpensItsText() throws Exception {
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        AdLoader.getInstance().checkCPContainsTuiShu(true, 5, 101);
        assertTrue(StartFlow.waitFor(() -> TSBookCacheManager.getInstance().isReadBannerSupportYYTS()));
        View banner = new View(reader);
        AdEventHandler site = new AdEventHandler(5, reader) {
            @Override public View[] adShowPre(AdContent adc, ViewGroup targetV, AdResponse adResp) {
                return new View[]{banner};
            }
        };
        AdContent content = new AdContent();
        content.setCp("yueyoutuishu");
        content.setSiteId(5);
        content.setBookId(101);
        AdLoader.getInstance().getPartner("yueyoutuishu", "").loadReadPageBanner(reader, content, new FrameLayout(reader));
        assertTrue("the recommendation was not bound", StartFlow.waitFor(banner::hasOnClickListeners));

        banner.performClick();
        ReadActivity next = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        String firstLine = Map.of("Lantern Street Detective", "The teahouse owner lost the key",
                "River of Stars", "She wrote the first letter", "Mountain Sword", "The forge on the mountain").get(content.adTitle);
        assertTrue("the recommended book's text did not show: " + content.adTitle, StartFlow.waitFor(() -> {
            if (next.getController().getCurPage() != null && next.getController().getCurPage().type == ReadPageController.TYPE_DETAIL) {
                next.getController().turnNext(false);
            }
            return ReadActivityTest.pageText(next).contains(firstLine);
        }));
        site.release();
    }
}
