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
import ad.waterfall.AdSourceRegistry;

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
}
