package app.welfare.ad.pool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The welfare tab of a user without ad-free: site 88's config gives it the shop tab, and the
 * shop's native ad loads through the welfare pool into the page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WelfareShopAdTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void shopTabShowsTheWelfareAd() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_WELFARE);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getCurrentFragment().getView();
        ViewPager pager = root.findViewById(R.id.welfare_view_pager);
        pager.setCurrentItem(1);
        ViewGroup ad = null;
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ad = root.findViewById(R.id.welfare_shop_ad_container);
            if (ad != null && ad.getChildCount() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue("no welfare shop ad", ad != null && ad.getChildCount() > 0 && ad.isShown());
    }
}
