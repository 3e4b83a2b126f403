package app.ad.ptg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.core.AppContext;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertLoadListener;

/**
 * The PTG adapter (the one SDKController keeps under "fanweisdk") handed out in the running app:
 * its SDK serves no interstitial, so an insert load answers the waterfall with 20007 on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PtgAdSdkAdapterTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void insertLoadAnswersNotServedOnTheMainLooper() throws Exception {
        Activity main = StartFlow.startToMain();

        AdConfig config = new AdConfig();
        config.cp = "fanweisdk";
        config.appKey = "ptg-media";
        config.placeId = "ptg-insert-1";
        AbstractAdSdkAdapter adapter = AppContext.getAdController().getAdapter(config);
        assertTrue("no PTG adapter: " + adapter, adapter instanceof PtgAdSdkAdapter);

        AdRequest request = new AdRequest.Builder()
                .setAdContentItem(new AdContentItem(config))
                .build();
        List<Integer> errors = new ArrayList<>();
        adapter.loadInsertAd(main, request, new InsertLoadListener() {
            @Override
            public void onAdLoad(InsertAdInterface ad) {
                errors.add(0);
            }

            @Override
            public void onError(int errorCode, String message, AdRequest adRequest) {
                errors.add(errorCode);
            }
        });
        assertTrue("answered before the main looper ran", errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(20007, (int) errors.get(0));
    }
}
