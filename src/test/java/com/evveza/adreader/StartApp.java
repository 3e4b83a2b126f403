package com.evveza.adreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evveza.adreader.activity.SplashActivity;
import com.evveza.common.http.HostSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

import ad.reader.config.AdConfigDefaults;
import server.BackendServer;

/**
 * The start command (README): the real Application, SplashActivity launched as the launcher
 * launches it, the main looper let run; prints which activity shows and saves the screen as PNG
 * under target/. With -Dstart.agree=true it presses the privacy agreement's agree button and
 * follows the app to the activity it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        BackendServer server = BackendServer.start();
        HostSetting.set(server.url());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
            run(Duration.ofSeconds(1));
            Activity showing = splash.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("START: showing " + showing.getClass().getName()
                    + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getName() : ""));
            shot(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : showing.getWindow().getDecorView(), "target/start.png");
            if (Boolean.getBoolean("start.agree") && dialog != null && dialog.isShowing()) {
                Activity next = StartFlow.agreeAndFollow(splash, dialog);
                // the server's pop configs: the enter-app pop shows over the main screen (its exposure is counted)
                boolean popped = StartFlow.waitFor(() -> AdConfigDefaults.getInt("key_enter_pop_exposed_count") > 0);
                Dialog pop = popped ? ShadowDialog.getLatestDialog() : null;
                System.out.println("START: showing " + next.getClass().getName()
                        + (pop != null && pop.isShowing() ? " with " + pop.getClass().getName() : ""));
                shot(next.getWindow().getDecorView(), "target/start-agreed.png",
                        pop != null && pop.isShowing() ? new View[] {pop.getWindow().getDecorView()} : new View[0]);
            }
        } finally {
            // as FreshProcess does: Robolectric's finish after the test needs its own instrumentation back
            ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation", StartFlow.unhooked());
            server.stop();
        }
    }

    static void run(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Saves the screen v, with each dialog window of `over` dimmed behind and centred on it as it shows. */
    static void shot(View v, String file, View... over) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        for (View window : over) {
            window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.translate((720 - window.getWidth()) / 2f, (1280 - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("START: saved " + file);
    }
}
