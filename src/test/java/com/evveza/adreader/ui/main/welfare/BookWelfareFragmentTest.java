package com.evveza.adreader.ui.main.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The welfare tab as MainActivity hosts it: the sign-in series and coin balance the server has
 * (stubs/server/data.json: signed in 2 days, 120 coins).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookWelfareFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsTheSignInSeriesAndCoins() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_WELFARE);
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getCurrentFragment().getView();
        TextView signDays = page.findViewById(R.id.welfare_sign_days);
        TextView coins = page.findViewById(R.id.welfare_coins);
        waitFor(() -> signDays.getText().length() > 0 && coins.getText().length() > 0);
        assertEquals("已连续签到2天", signDays.getText().toString());
        assertEquals("我的金币 120", coins.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
