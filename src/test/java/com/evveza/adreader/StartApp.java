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
                System.out.println("START: showing " + next.getClass().getName());
                shot(next.getWindow().getDecorView(), "target/start-agreed.png");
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

    static void shot(View v, String file) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("START: saved " + file);
    }
}
