package com.evveza.adreader.ui.earnings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.SignIn;
import com.evveza.adreader.StartFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The coin ledger opened from the me tab's coin balance of a user signed in there: it shows the
 * balance and the entries the server keeps (stubs/server/data.json: 120 coins, "New reader gift" +120).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EarningsActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void coinTapOpensTheLedgerWithTheServersEntries() throws Exception {
        SignIn.fromMeTab(StartFlow.startToMain()).findViewById(R.id.person_user_gold).performClick();
        Intent next = StartFlow.nextStarted(EarningsActivity.class);

        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class, next).setup().get();
        TextView balance = earnings.coinFragment.numberView;
        RecyclerView list = earnings.coinFragment.recyclerView;
        waitFor(() -> "120".contentEquals(balance.getText()) && list.getChildCount() > 0);
        assertEquals("120", balance.getText().toString());
        TextView entryName = list.getChildAt(0).findViewById(R.id.name);
        TextView entryAmount = list.getChildAt(0).findViewById(R.id.number);
        assertEquals("New reader gift", entryName.getText().toString());
        assertEquals("+120", entryAmount.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
