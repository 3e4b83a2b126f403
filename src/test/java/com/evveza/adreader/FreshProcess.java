package com.evveza.adreader;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.bririvan.sdk.network.NetworkUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.util.manager.PlaybackManager;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.http.HostSetting;
import com.evveza.common.http.HttpEngine;
import com.evveza.data.database.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.pool.AbsPoolManager;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import app.ad.core.AppContext;
import app.ad.control.UserValueManager;
import app.ad.manager.AdManager;
import app.ad.sdk.core.net.AdHttpClient;
import app.core.base.LocalDb;
import app.reader.main.data.db.DbManager;
import app.reader.core.util.config.ConfigManager;
import app.reader.mode.AppRunMode;
import app.reader.unlock.lowvalue.LowValueChapterLoader;
import app.reader.unlock.lowvalue.NormalUnlockManager;
import app.reader.unlock.lowvalue.UnlockManager;
import server.BackendServer;

/**
 * Each test's device and backend, as a JUnit rule: the replacement backend on 127.0.0.1 with
 * HostSetting pointing at it, a device with external storage, and a fresh process. Robolectric
 * gives each test a new Application and empty SharedPreferences but keeps the classes, so what a
 * class keeps of an earlier test's Application carries that test's values (the accepted privacy
 * agreement, ...) into the next one: utilcode's Utils keeps the first Application it found
 * (Util.getApp), DefaultKV the store it opened, AdEventEngine the ad handlers of an earlier test's
 * screens (a reader never paused keeps its page-ad handler), AppContext the SDK adapters it inited
 * with an earlier Application, ConfigManager a config a test set, AdManager the main scene an
 * earlier test's MainActivity made, BookShelfManager the shelf books an earlier test put there,
 * the databases an earlier test opened (its reading records), AdSourceRegistry the ad sites' configs
 * and rounds of an earlier test's screens (a reader never closed keeps the banner's, which a new
 * process fetches again),
 * AppRunMode the screen mode an earlier test chose (the base mode of a declined agreement), PlaybackManager
 * the voice package an earlier test unpacked (its listen page would fetch none), the read ad and
 * UserValueManager the dynamic request config and the user values of an earlier test's reading pool, EventBus
 * process fetches again) and the ads its pools keep,
 * AppRunMode the screen mode an earlier test chose (the base mode of a declined agreement), UnlockManager
 * the unlock configs, marks and failure count of an earlier test's reader, EventBus
 * the screens of an earlier test (its MainActivity would open the login page too). The rule points Utils at this
 * test's Application and drops the rest when a test ends, so each test starts as a newly started
 * process does; it sets up no class before a test (StartTest runs in a JVM of its own, so the
 * program's start sets up every class itself there).
 */
public final class FreshProcess extends ExternalResource {

    public BackendServer server;

    @Override protected void before() throws Throwable {
        Utils.init(RuntimeEnvironment.getApplication());
        // set at once to this test's store: a thread an earlier test left running may ask for the
        // store with that test's context the moment the field is empty
        Field instance = DefaultKV.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Constructor<DefaultKV> store = DefaultKV.class.getDeclaredConstructor(Context.class);
        store.setAccessible(true);
        instance.set(null, store.newInstance(RuntimeEnvironment.getApplication()));
        ShadowEnvironment.addExternalDir("sdcard");
        server = BackendServer.start();
        // the pops, the open-book ad and the chapter unlock would meet every test: off but for their own tests, which turn them on
        server.servePops(false);
        server.serveOpenBookAd(false);
        server.serveUnlock(false, false);
        // and so would the benefit-expiry pop's site 78: off but for its own test
        server.serveEndRewardAd(false);
        HostSetting.set(server.url());
    }

    @Override protected void after() {
        try {
            // the process ends with its background work (a reader's chapter downloads): what that
            // work hands the main thread goes with this test's queue, not into the next test
            ThreadPoolExecutor background = DefaultExecutorSupplier.getInstance().forBackgroundTasks();
            background.shutdown();
            background.awaitTermination(30, TimeUnit.SECONDS);
            ReflectionHelpers.setStaticField(DefaultExecutorSupplier.class, "instance", null);
            // and so do the answers to the calls the app's HTTP clients still have in flight
            HttpEngine engine = ReflectionHelpers.getStaticField(HttpEngine.class, "instance");
            for (OkHttpClient client : new OkHttpClient[] {engine == null ? null : engine.getOkHttpClient(),
                    ReflectionHelpers.getStaticField(AdHttpClient.class, "CLIENT"), ReflectionHelpers.getStaticField(NetworkUtils.class, "CLIENT")}) {
                for (long end = System.currentTimeMillis() + 10_000; client != null && client.dispatcher().runningCallsCount() > 0
                        && System.currentTimeMillis() < end; Thread.sleep(10)) { }
            }
            forget();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // the process ends: Robolectric then calls finish on ActivityThread's instrumentation, which
        // the start hook's proxy, never attached to the ActivityThread, cannot do; its own takes over
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation", StartFlow.unhooked());
        HostSetting.set(null);
        server.stop();
    }

    /**
     * Drops what the singletons keep of this test, after it ran: before a test, reaching them would
     * set up classes that the program's start has to set up itself, in its own order.
     */
    private static void forget() throws ReflectiveOperationException {
        Field entries = AdEventEngine.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((List<?>) entries.get(AdEventEngine.getInstance())).clear();
        Field registry = AppContext.class.getDeclaredField("adapterRegistry");
        registry.setAccessible(true);
        registry.set(AppContext.getInstance(), null);
        for (Class<?> db : new Class<?>[] {AppDatabase.class, DbManager.class, LocalDb.class}) {
            Field dbInstance = db.getDeclaredField("instance");
            dbInstance.setAccessible(true);
            dbInstance.set(null, null);
        }
        ConfigManager.getInstance().appConfig = null;
        ReflectionHelpers.setStaticField(AppRunMode.ScreenModeUtils.class, "mode", 0);
        AdManager.getInstance().mainAd = null;
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setField(BookShelfManager.getInstance(), "books", null);
        ReflectionHelpers.setStaticField(PlaybackManager.class, "instance", null);
        AdManager.getInstance().getReadAd().setConfig(null);
        UserValueManager.userValues.clear();
        UserValueManager.userValueSet.clear();
        UnlockManager unlock = UnlockManager.getInstance();
        unlock.normalUnlockManager = new NormalUnlockManager();
        unlock.lowValueLoader = new LowValueChapterLoader();
        unlock.preloadChapterKeys.clear();
        unlock.needPreLoad = true;
        for (BaseAdManager<?> site : ReflectionHelpers.<Map<Integer, BaseAdManager<?>>>getField(AdSourceRegistry.getInstance(), "sources").values()) {
            site.destroy();
            site.resetContent();
            if (site instanceof AbsPoolManager) {
                // a new process starts with empty pools (the reading pool keeps a bid for the next refresh)
                ((AbsPoolManager<?>) site).clearBiddingPool();
                ((AbsPoolManager<?>) site).clearSharedPool();
            }
        }
    }
}
