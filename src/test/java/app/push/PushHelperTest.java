package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.common.database.DefaultKV;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.config3.JsonUtils;

/**
 * Push is off after the first start (the privacy step leaves key_user_agree_push false); the user
 * turns it on with the me tab's push switch, and the device token the push SDK hands back reaches
 * the server. On a later start of a user who turned it on, the start registers push itself.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushHelperTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** A fresh process: no push registration from an earlier test in this JVM. */
    @Before public void freshPushHelper() throws Exception {
        java.lang.reflect.Field instance = PushHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test public void pushSwitchReportsThePushTokenToTheServer() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getCurrentFragment().getView();
        page.findViewById(R.id.person_cell_user_push).performClick();
        String token = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();

        assertEquals(token, waitForReport());
        assertEquals("youmeng", serverUser().get("pushChannel").getAsString());
        assertTrue(page.findViewById(R.id.person_push_open_close).isSelected());
    }

    @Test public void laterStartOfAUserWithPushOnReportsTheToken() throws Exception {
        JsonUtils.putBoolean("user_agreement", true);
        DefaultKV.getInstance(RuntimeEnvironment.getApplication()).putValue("key_user_agree_push", true);
        StartFlow.startToMain();
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), waitForReport());
        assertTrue(PushHelper.getInstance().pushEnabled);
    }

    private String waitForReport() throws Exception {
        String reported = "";
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && reported.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            reported = serverUser().has("pushId") ? serverUser().get("pushId").getAsString() : "";
        }
        return reported;
    }

    private JsonObject serverUser() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(device.server.url() + "/user/info").openConnection();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        } finally {
            c.disconnect();
        }
    }
}
