package app.reader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.read.readPage.paging.PageView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.ads.config.ReadInitConfig;
import app.reader.ads.reading.widget.control.BannerAdControllerTest;
import ma.my.mh.m9.ad.banner.BannerRewardVideoAdTest;

/**
 * The reader's benefit-expiry pop (site 78): a reader whose ad-free time (the banner's reward
 * video, one minute) ran out meets it at the next page start, with the site's reward video; closing
 * it returns to the page. A reader who never had ad-free time does not meet it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EndDialogControllerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /**
     * The cache outlives the test in this JVM: later readers start without the banner reward config
     * (FreshProcess empties the reward pool).
     */
    @After public void dropTheReadConfig() {
        RewardCache.getInstance().setReadAdCfg(new ReadInitConfig());
    }

    /** Turns to the next page and runs the turn to its end, as the page's frames do. */
    private static void turn(ReadActivity reader) {
        PageView pages = reader.findViewById(R.id.read_page_view);
        Object shown = reader.getController().getCurPage();
        reader.getController().turnNext(false);
        assertTrue("the page did not turn", StartFlow.waitFor(() -> {
            pages.computeScroll();
            return !pages.pageAnimation.isRunning() && reader.getController().getCurPage() != shown;
        }));
    }

    /** The benefit-expiry pop, when one shows. */
    private static AlertDialog shownPop() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test public void aReaderWhoseAdFreeTimeRanOutMeetsThePopAtThePageStart() throws Exception {
        device.server.serveEndRewardAd(true);
        device.server.setConfig("/api/ad/conf/readInit", "{isAdClosed:false,isShowCancelAdsBtn:1,adChapter:[],secondOrderList:[],"
                + "videoBannerCfgList:[{type:1,durationMinutes:1,finishTimes:3,imageUrl:'https://img.reader.example/ad/banner-reward.png',layoutType:20}]}");
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        ViewGroup slot = reader.findViewById(R.id.ad_container_banner);
        assertTrue("no reward banner", StartFlow.waitFor(() -> BannerRewardVideoAdTest.tappable(slot) != null));
        BannerRewardVideoAdTest.tappable(slot).performClick();
        assertTrue("no ad-free time", StartFlow.waitFor(() -> AdRewardController.getInstance().isFreeTimeActive()));
        turn(reader);
        assertNull("a pop while ad-free", shownPop());
        // the minute runs out
        assertTrue(StartFlow.waitFor(() -> !AdRewardController.getInstance().isFreeTimeActive())
                || StartFlow.waitFor(() -> !AdRewardController.getInstance().isFreeTimeActive()));
        turn(reader);
        AlertDialog pop = shownPop();
        assertNotNull("no pop at the page start", pop);
        assertEquals("免广告时长已结束", ((TextView) pop.findViewById(android.R.id.message)).getText().toString());
        assertTrue(pop.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        // closing it returns to the page
        pop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StartFlow.waitFor(() -> !pop.isShowing()));
        assertFalse(reader.isFinishing());
    }

    @Test public void aReaderWhoNeverHadAdFreeTimeDoesNotMeetIt() throws Exception {
        device.server.serveEndRewardAd(true);
        ReadActivity reader = BannerAdControllerTest.readerAtText();
        // the pool holds an ad priced above site 78's: the pop would be ready
        assertTrue(StartFlow.waitFor(() -> AdRewardController.getInstance().getTopEcpm() > 0));
        turn(reader);
        assertNull(shownPop());
    }
}
