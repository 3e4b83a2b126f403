package app.hook.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.activity.ReadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.reader.loader.ReadPage;
import app.reader.loader.ReadPageController;

/**
 * The reader's page-turn touch check: a tap the page receives counts as no miss, and three taps
 * that a view over the page swallows within 5 s send the touch failure report (an Analytics event
 * with the reader's ad info: value2 is the open chapter).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TouchHookTest {

    @Rule public final FreshProcess device = new FreshProcess();

    /** The touch failure reports Analytics logged so far (their details carry "callbacks"). */
    private static long reports() {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.contains("\"callbacks\"")).count();
    }

    /** A tap (DOWN, UP) at the page's right third, handed to the reader's window callback. */
    private static void tapPage(ReadActivity reader) {
        View page = reader.findViewById(R.id.read_page_view);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        float x = at[0] + page.getWidth() * 5 / 6f;
        float y = at[1] + page.getHeight() / 2f;
        Window.Callback callback = reader.getWindow().getCallback();
        long down = SystemClock.uptimeMillis();
        callback.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        callback.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void threeTapsThePageDoesNotReceiveAreReported() throws Exception {
        TouchState.getInstance().reset();
        Activity main = StartFlow.startToMain();
        ReadActivity.start(main, 101, 10101, "test");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, StartFlow.nextStarted(ReadActivity.class)).setup().get();
        assertTrue("the book did not open", StartFlow.waitFor(() -> reader.getController().getCurPage() != null));
        // the book's detail page may come before chapter 1, and again when chapter 1 comes in after
        // the turn: a user turns past it
        assertTrue("the chapter's text did not show", StartFlow.waitFor(() -> {
            ReadPage shown = reader.getController().getCurPage();
            if (shown != null && shown.type == ReadPageController.TYPE_DETAIL) {
                reader.getController().turnNext(false);
            }
            return shown != null && shown.type == ReadPageController.TYPE_TEXT && reader.getController().getChapterId() > 0;
        }));
        assertTrue(reader.getWindow().getCallback() instanceof WindowCallbackHook);
        // a page turn still moving ends first, and the menu the detail page opened is closed: a tap
        // on the menu is not one on the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        reader.hideMenu();

        // the page receives the tap: nothing is counted
        tapPage(reader);
        assertEquals(0, reports());

        // a view laid over the whole window swallows the taps
        View cover = new View(reader);
        cover.setClickable(true);
        ((ViewGroup) reader.getWindow().getDecorView()).addView(cover,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        tapPage(reader);
        tapPage(reader);
        assertEquals(0, reports());
        tapPage(reader);
        assertEquals(1, reports());
        String report = ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.contains("\"callbacks\""))
                .findFirst().get().msg;
        assertTrue(report, report.contains("\"value2\":\"" + reader.getController().getChapterId() + "\""));
    }
}
