package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;

import org.junit.Rule;
import server.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.reader.loader.ReadPage;
import app.reader.loader.ReadPageController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.core.base.BookChapterStore;

/**
 * The me tab as MainActivity hosts it, for a new user: the name the server has for a guest
 * (stubs/server/data.json: "游客" and the display name) and no balance ("--") until the user signs in
 * (WechatLoginActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsAGuestsNameAndNoCoins() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getCurrentFragment().getView();
        JsonObject user = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("user");
        String expectedName = main.getString(R.string.tourist) + user.get("displayName").getAsString();
        String expectedCoins = "--";
        TextView name = page.findViewById(R.id.person_login_u_name);
        TextView coins = page.findViewById(R.id.person_user_gold);
        waitFor(() -> expectedName.contentEquals(name.getText()) && expectedCoins.contentEquals(coins.getText()));
        assertEquals(expectedName, name.getText().toString());
        assertEquals(expectedCoins, coins.getText().toString());
    }

    /**
     * After chapter 1 of book 101 is read, the me tab shows a cache size; 清除缓存 asks before it
     * clears, and on confirm the size reads 已清理 and the kept chapters are gone.
     */
    @Test public void clearingTheCacheEmptiesTheKeptChapters() throws Exception {
        MainActivity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        // turned past the book's detail page (which may come again when chapter 1 comes in) to chapter 1's text
        assertTrue("chapter 1 did not show", StartFlow.waitFor(() -> {
            ReadPage shown = reader.getController().getCurPage();
            if (shown != null && shown.type == ReadPageController.TYPE_DETAIL) {
                reader.getController().turnNext(false);
            }
            return shown != null && shown.type == ReadPageController.TYPE_TEXT;
        }));
        File cache = new File(main.getCacheDir(), "read");
        assertTrue("chapter 1 was not kept", StartFlow.waitFor(() -> BookChapterStore.manageCache(main, false) > 0));

        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment tab = (PersonalFragment) main.getCurrentFragment();
        TextView clear = tab.getView().findViewById(R.id.clear_cache_tv);
        assertTrue("no cache size shows", StartFlow.waitFor(() -> clear.isEnabled() && tab.getCacheSizeString().matches(".*\\d.*")));
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("tag_clear_data")).getDialog();
        assertEquals(main.getString(R.string.person_clear_cache_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue("the size does not read 已清理", StartFlow.waitFor(() -> "已清理".equals(tab.getCacheSizeString())));
        String[] kept = cache.list();
        assertEquals(0, kept == null ? 0 : kept.length);
    }

    /** A "More rewards" cell opens its task's link: adding a book to the shelf opens the search page. */
    @Test public void aRewardCellOpensItsTaskLink() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = main.getCurrentFragment().getView().findViewById(R.id.person_rec_ad1);
        TextView title = cell.findViewById(R.id.person_matrix_cell_title);
        assertTrue("the cell did not show", StartFlow.waitFor(() -> "Add a book to the shelf".contentEquals(title.getText())));
        cell.performClick();
        Intent link = StartFlow.nextStarted();
        assertEquals("evveza://bookStore/search/", link.getDataString());
        assertEquals(SearchPageActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
