package com.evveza.adreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.locks.LockSupport;

/**
 * The screens a user reaches by touch from the start, on a phone of 360 by 740 dp, drawn with
 * native graphics: each control that shows has a size, lies on the screen (or in a list or pager
 * that scrolls it there) and is the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class UiWalkTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void eachScreenFromTheStartShowsItsControlsWithinReach() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        settle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        check("privacy agreement", privacy.getWindow().getDecorView());
        touch(privacy.findViewById(R.id.start_privacy_agree));
        Activity main = StartFlow.follow(splash.get(), 20_000);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue("the cloud shelf was not offered", StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_jump) != null));
        Dialog cloudShelf = ShadowDialog.getLatestDialog();
        check("cloud shelf", cloudShelf.getWindow().getDecorView());
        touch(cloudShelf.findViewById(R.id.bt_jump));
        for (int tab : new int[] {R.id.start_tab_bookshelf, R.id.start_tab_bookstore, R.id.start_tab_welfare, R.id.start_tab_personal}) {
            touch(main.findViewById(tab));
            check(main.getResources().getResourceEntryName(tab), main.getWindow().getDecorView());
        }
        touch(main.findViewById(R.id.start_tab_bookstore));
        touch(main.findViewById(R.id.tv_store_classify));
        check("categories", StartFlow.follow(main, 20_000).getWindow().getDecorView());
        touch(main.findViewById(R.id.start_tab_personal));
        touch(main.findViewById(R.id.person_goto_login_tv));
        check("sign-in", StartFlow.follow(main, 20_000).getWindow().getDecorView());
        touch(main.findViewById(R.id.start_tab_bookstore));
        touch(withText(main.getWindow().getDecorView(), "The Paper Lantern"));
        Activity detail = StartFlow.follow(main, 20_000);
        check("book detail", detail.getWindow().getDecorView());
        ViewGroup chapters = detail.findViewById(R.id.lv_chapter_list);
        assertTrue("the book's chapters did not show", StartFlow.waitFor(() -> chapters.getChildCount() > 0));
        touch(chapters.getChildAt(0));
        Activity reader = StartFlow.follow(detail, 20_000);
        // the book opens at its detail page, which shows the menu; the first tap hides it
        assertTrue("the reader's menu did not show on the detail page", StartFlow.waitFor(() -> reader.findViewById(R.id.read_menu).isShown()));
        touch(reader.findViewById(R.id.read_content));
        ViewGroup banner = reader.findViewById(R.id.banner_bottom_view);
        assertTrue("the reader's banner did not show", StartFlow.waitFor(() -> banner.isShown() && banner.getChildCount() > 0));
        settle();
        check("reader", reader.getWindow().getDecorView());
        touch(reader.findViewById(R.id.read_content));
        assertTrue("the reader's menu did not show", reader.findViewById(R.id.read_menu).isShown());
        check("reader menu", reader.findViewById(R.id.read_menu));
    }

    /** The shown view whose text is `text`, found as a user finds it on the screen. */
    private static View withText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the main looper and the app's threads (the backend's answers) run for a while. */
    private static void settle() {
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; LockSupport.parkNanos(50_000_000L)) {
            StartApp.run(java.time.Duration.ofMillis(100));
        }
    }

    /** A finger's tap at the control's centre, dispatched to its window, once the control is seen in reach. */
    private static void touch(View control) {
        assertReachable(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            control.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Every control that shows in the window (a clickable, or a text, that is not a blank filler) passes assertReachable. */
    private static void check(String screen, View window) {
        StringBuilder faults = new StringBuilder();
        collect(window, faults);
        if (faults.length() > 0) {
            fail(screen + ":" + faults);
        }
    }

    private static void collect(View v, StringBuilder faults) {
        if (!v.isShown()) {
            return;
        }
        // a text with no words, or a bare touch area over another view, draws nothing of its own
        boolean blank = v.getBackground() == null && (v instanceof TextView ? ((TextView) v).getText().length() == 0
                : !(v instanceof ViewGroup) && !(v instanceof ImageView));
        if (!blank && (v.isClickable() || v instanceof TextView)) {
            try {
                assertReachable(v);
            } catch (AssertionError e) {
                faults.append("\n  ").append(e.getMessage());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    /** Not 0 px; inside the window unless a list, pager or pull-to-refresh moves it there; a clickable takes the touch at its centre. */
    private static void assertReachable(View v) {
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String name = name(v) + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        if (scrolled(v)) {
            return;
        }
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight());
        if (v.isClickable()) {
            View hit = hit(window, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
            assertTrue(name + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)),
                    hit != null && (within(hit, v) || within(v, hit)));
        }
    }

    /** The topmost shown clickable view under the window's point x,y, as touch dispatch finds it. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean scrolled(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager
                    || p instanceof ViewPager2 || p instanceof SmartRefreshLayout) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View inner, View outer) {
        for (Object p = inner; p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }
}
