package app.reader.main.data.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evveza.adreader.FreshProcess;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A new user's first reading is reported to the server, and the server's answer reaches the
 * listener the caller passed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserReportApiTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void theReportsAnswerReachesTheListener() throws Exception {
        List<String> answers = new ArrayList<>();
        UserReportApi.reportNewUserRead(RuntimeEnvironment.getApplication(), 101, "test", new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                answers.add("failure " + code);
            }

            @Override
            public void onResponse(ApiResponse response) {
                answers.add("response " + response.getCode());
            }
        });
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && answers.isEmpty(); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("[response 0]", answers.toString());
    }
}
