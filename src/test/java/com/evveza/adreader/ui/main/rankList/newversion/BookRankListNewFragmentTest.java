package com.evveza.adreader.ui.main.rankList.newversion;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragmentTest;
import com.evveza.common.http.HostSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import server.BackendServer;

/**
 * The rank lists as the book store opens them (its rank page) in MainActivity after the start:
 * the server's ranks are the tabs, and the selected rank lists its books.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookRankListNewFragmentTest {

    private BackendServer server;

    @Before public void up() {
        ShadowEnvironment.addExternalDir("sdcard");
        server = BackendServer.start();
        HostSetting.set(server.url());
    }

    @After public void down() {
        HostSetting.set(null);
        server.stop();
    }

    @Test public void showsTheServersRankBooks() throws Exception {
        FragmentActivity main = BookStoreFragmentTest.startApp();
        BookRankListNewFragment ranks = BookRankListNewFragment.newSecondFragmentInstance(true, "33");
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.start_main_container, ranks, "ranks").commitNow();

        List<String> texts = BookStoreFragmentTest.waitForText(ranks, "Mountain Sword");
        assertTrue("ranks show " + texts, texts.contains("Hot"));
        assertTrue("ranks show " + texts, texts.contains("Mountain Sword"));
    }
}
