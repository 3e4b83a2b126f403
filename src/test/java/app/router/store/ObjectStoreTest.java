package app.router.store;

import static org.junit.Assert.assertEquals;

import com.evveza.adreader.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.reader.state.AccountConf;
import app.reader.state.PullActFreeAd;

/**
 * A map value of a table, and a whole table: what the caller changes in the map it read is written back.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectStoreTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void aMapSetBackKeepsTheChangesMadeAfter() {
        AccountConf account = ObjectStore.INSTANCE.get(AccountConf.class);
        Map<String, Integer> coins = account.getUserCoin();
        coins.put("reader-1", 5);
        account.setUserCoin(coins);
        coins.put("reader-1", 6);
        assertEquals(Integer.valueOf(6), account.getUserCoin().get("reader-1"));
    }

    @Test public void aTableChangedBesidesPutAndRemoveIsWrittenBack() {
        Map<String, Object> table = ObjectStore.INSTANCE.getStore(PullActFreeAd.class).getData();
        table.merge("free_adv_type", 2, (old, value) -> value);
        assertEquals(2, ObjectStore.INSTANCE.get(PullActFreeAd.class).getFreeAdvType());
        table.keySet().remove("free_adv_type");
        assertEquals(0, ObjectStore.INSTANCE.get(PullActFreeAd.class).getFreeAdvType());
    }
}
