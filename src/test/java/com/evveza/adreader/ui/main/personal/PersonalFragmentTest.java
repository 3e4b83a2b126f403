package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;

import org.junit.Before;
import org.junit.Rule;
import server.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.reader.core.data.common.UserSession;

/**
 * The me tab as MainActivity hosts it: the user sees the name and coins the server has for them
 * (stubs/server/data.json: the nickname of a logged-in account, or "游客" and the display name of a
 * guest; 120 coins).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalFragmentTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Before public void up() {
        // A user who signed in earlier on this device.
        UserSession.setUser("1001", "stub-token-1001", "");
    }

    @Test public void showsTheUsersNameAndCoins() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getCurrentFragment().getView();
        JsonObject user = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("user");
        String expectedName = user.get("loginType").getAsInt() == 1 ? user.get("nickName").getAsString()
                : main.getString(R.string.tourist) + user.get("displayName").getAsString();
        String expectedCoins = String.valueOf(user.get("coins").getAsInt());
        TextView name = page.findViewById(R.id.person_login_u_name);
        TextView coins = page.findViewById(R.id.person_user_gold);
        waitFor(() -> expectedName.contentEquals(name.getText()) && expectedCoins.contentEquals(coins.getText()));
        assertEquals(expectedName, name.getText().toString());
        assertEquals(expectedCoins, coins.getText().toString());
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
