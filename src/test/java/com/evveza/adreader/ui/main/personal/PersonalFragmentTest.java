package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.FreshProcess;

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

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
