package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.earnings.EarningsActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.common.database.DefaultKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The me tab with push on: a tap on the push switch asks first (the close-tips dialog comes
 * through the dialog queue); cancelling frees the queue, so the next tap asks again; confirming
 * turns the switch off. The earnings page's explain link shows its web dialog the same way.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogQueueManagerTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void pushSwitchAsksThroughTheQueueEachTime() throws Exception {
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.TRUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_PERSONAL);
        idle();
        Fragment me = main.getCurrentFragment();
        View pushCell = me.getView().findViewById(R.id.person_cell_user_push);
        View pushSwitch = me.getView().findViewById(R.id.person_push_open_close);
        assertTrue("push is not shown on", pushSwitch.isSelected());

        DialogFragment tips = tap(me, pushCell);
        assertNotNull("no close-tips dialog", tips);
        tips.getView().findViewById(R.id.dialog_common_cancel).performClick();
        idle();
        assertNull(me.getChildFragmentManager().findFragmentByTag("tag_push_close_tips"));
        assertTrue(pushSwitch.isSelected());

        tips = tap(me, pushCell);
        assertNotNull("the queue stayed locked after the first dialog", tips);
        tips.getView().findViewById(R.id.dialog_common_confirm).performClick();
        idle();
        // back on the tab after another one
        main.selectTab(MainActivity.TAB_BOOKSHELF);
        idle();
        main.selectTab(MainActivity.TAB_PERSONAL);
        idle();
        assertFalse("push still shown on", pushSwitch.isSelected());
    }

    /** The earnings page's explain link opens the explanation page in a web dialog. */
    @Test public void earningsExplainOpensTheWebDialog() throws Exception {
        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        earnings.findViewById(R.id.right_tv).performClick();
        idle();
        DialogFragment web = (DialogFragment) earnings.getSupportFragmentManager().findFragmentByTag("explainPopup");
        assertTrue("no web dialog", web != null && web.getDialog().isShowing());
        WebView page = web.getView().findViewById(R.id.dialog_web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/explainPopup"));
    }

    private static DialogFragment tap(Fragment me, View cell) throws InterruptedException {
        Thread.sleep(600);
        cell.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) me.getChildFragmentManager().findFragmentByTag("tag_push_close_tips");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
