/*
 * Acts as the EngineCallbacks for an EngineFacade it creates, bridging that engine and the host.
 * Touch, click, command and event callbacks go to the InputCallbacks most recently passed to
 * getView, and are dropped before the first call. It also owns a BitmapCache2 sized to the screen,
 * a lazily built SoundPool keyed by sound path, and a SensorController created on the first
 * requestPermissions call. pause, resume and release drive the facade, sounds and sensors
 * together; after release the cache and pool are gone and the creators return null.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zk.adengine.bitmap.BitmapCache2;
import com.zk.adengine.lk_interfaces.EngineCallbacks;
import com.zk.adengine.lk_interfaces.ImageSource;
import com.zk.adengine.lk_interfaces.InputCallbacks;
import com.zk.adengine.lk_sdk.EngineFacade;
import com.zk.adengine.lk_sensor.SensorController;

import java.util.HashMap;
import java.util.Map;

@TargetApi(16)
public class AdEngine implements EngineCallbacks {
    /**
     * screenHeight and screenWidth are filled only when the constructor is given a zero width or
     * height.
     */
    public int screenHeight;
    public int screenWidth;
    private Context context;
    private EngineFacade facade;
    private InputCallbacks callback;
    private View view;
    public BitmapCache2 bitmapEngine;
    private boolean muted = false;
    /**
     * Maps a sound path to the id SoundPool.load returned for it.
     */
    private HashMap<String, Integer> soundIds;
    private SoundPool soundPool;
    /**
     * Set by resume and cleared by pause; it gates sensor start and is passed to each register
     * call.
     */
    private boolean sensorsEnabled;
    private SensorController sensorHelper;
    /**
     * Stream id of the last started sound, 0 when none, kept so it can be stopped before the next
     * one starts.
     */
    private int playingStreamId;

    public AdEngine(Context context, int delay, int width, int height) {
        this.context = context;
        this.facade = new EngineFacade(context, this);
        this.facade.setDelay(delay);
        this.bitmapEngine = new BitmapCache2();
        if (width == 0 || height == 0) {
            computeScreenSize();
            width = this.screenWidth;
            height = this.screenHeight;
        }
        this.bitmapEngine.setScreenSize(width, height);
        this.bitmapEngine.setMode(0);
        this.bitmapEngine.setManager(this);
    }

    private void computeScreenSize() {
        // Without a context the fields stay 0 and the bitmap cache is given a 0 by 0 screen.
        if (this.context == null) {
            return;
        }
        // getMetrics alone may leave out parts of the screen, so the raw size is read by
        // reflection where the platform provides it; a failed lookup keeps the metrics values.
        Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int sdkInt = Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT >= 15 && sdkInt < 17) {
            try {
                width = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
                height = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, point);
                width = point.x;
                height = point.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Store the size in portrait orientation: the shorter side is the width.
        if (width <= height) {
            int swap = width;
            width = height;
            height = swap;
        }
        // Both orientations give the same result: 1080x1920 is swapped to 1920x1080 and 1920x1080
        // is left as is, so screenHeight is 1920 and screenWidth 1080.
        this.screenHeight = width;
        this.screenWidth = height;
    }

    @Override
    public ImageSource createBitmap(int width, int height, Bitmap.Config config) {
        if (this.bitmapEngine != null) {
            return this.bitmapEngine.createBitmap(width, height, config);
        }
        return null;
    }

    private void pauseSensor() {
        // Starts the controller only while sensorsEnabled is set and requestPermissions has
        // already created one.
        if (this.sensorsEnabled && this.sensorHelper != null) {
            this.sensorHelper.start();
        }
    }

    private void stopSensor() {
        if (this.sensorHelper != null) {
            this.sensorHelper.stop();
        }
    }

    @Override
    public void onStop() {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override
    public void vibrate2(long duration) {
        try {
            ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            this.context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    @Override
    public void openLink(String path) {
        // Loads the sound at path into a lazily created SoundPool that allows up to 10 streams and
        // stores the returned id under the path; loading the same path again replaces the stored
        // id. Every failure is swallowed.
        try {
            if (this.soundIds == null) {
                this.soundIds = new HashMap<>();
            }
            if (this.soundPool == null) {
                this.soundPool = new SoundPool(10, 3, 0);
            }
            this.soundIds.put(path, Integer.valueOf(this.soundPool.load(path, 1)));
        } catch (Throwable e) {
        }
    }

    @Override
    public void sendMessage(String command, int code, String arg) {
        // A null command is dropped; others reach the host's onCommand, which is how AdContainer
        // receives anim_end.
        if (command == null) {
            return;
        }
        try {
            if (this.callback != null) {
                this.callback.onCommand(command, code, arg);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void shareContent(String first, String[] firstValues, String second, String[] secondValues, String third, String fourth, String[] thirdValues, String[] fourthValues) {
    }

    @Override
    public void requestPermissions(String name, String[] args) {
        try {
            // Creates the sensor controller on first use, bound to the facade, and registers with
            // the current sensorsEnabled flag.
            if (this.sensorHelper == null) {
                this.sensorHelper = new SensorController(this.context, this.facade);
            }
            this.sensorHelper.register(name, args, this.sensorsEnabled);
        } catch (Throwable e) {
        }
    }

    @Override
    public void finish() {
        this.bitmapEngine.finishDelayed(300L);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (this.bitmapEngine == null) {
            return;
        }
        this.bitmapEngine.clear();
    }

    @Override
    public void onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
        if (this.callback != null) {
            this.callback.onFling(first, second, velocityX, velocityY);
        }
    }

    @Override
    public void onTouchDown(MotionEvent event, int x, int y) {
        if (this.callback != null) {
            this.callback.onTouchDown(event, x, y);
        }
    }

    @Override
    public void onTouchUp(MotionEvent event, int x, int y) {
        if (this.callback != null) {
            this.callback.onTouchUp(event, x, y);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event, int x, int y) {
    }

    @Override
    public void onViewEvent(View view, Map map) {
        if (this.callback != null) {
            this.callback.onClick(view, map);
        }
    }

    @Override
    public void sendEvent(final String name, final int type, final int index, final int code, final Map extra) {
        if (this.callback != null) {
            this.callback.onEvent(name, type, index, code, extra);
        }
    }

    @Override
    public void sendTimedEvent(final String name, final int type, final int index, final int code, final Map extra) {
        if (this.callback != null) {
            this.callback.onTimedEvent(name, type, index, code, extra);
        }
    }

    @Override
    public void sendUniqueEvent(final String name, final int type, final int index, final int code, final Map extra) {
        if (this.callback != null) {
            this.callback.onUniqueEvent(name, type, index, code, extra);
        }
    }

    @Override
    public void fireEvent(String name, int type, int index, Map extra) {
        if (this.callback != null) {
            this.callback.onFire(name, type, index, extra);
        }
    }

    @Override
    public ImageSource createAnimation(String path, float scale, int flags) {
        if (this.bitmapEngine != null) {
            return this.bitmapEngine.loadPage(path, scale, flags);
        }
        return null;
    }

    @Override
    public void setProperty(String path, float volume, boolean loop, boolean keepPlaying) {
        try {
            // While muted the call returns before touching any stream.
            if (this.muted) {
                return;
            }
            // Unless keepPlaying is set, the previously started stream is stopped first, so the
            // new sound replaces it.
            if (!keepPlaying && this.playingStreamId != 0) {
                this.soundPool.stop(this.playingStreamId);
                this.playingStreamId = 0;
            }
            // SoundPool treats -1 as loop forever and 0 as play once.
            int loopCount = loop ? -1 : 0;
            Integer soundId = this.soundIds != null ? this.soundIds.get(path) : null;
            // A path not yet loaded is loaded on the spot through openLink and then looked up
            // again; a still-missing id makes the unboxing throw, which the catch swallows.
            if (soundId == null) {
                openLink(path);
                soundId = this.soundIds.get(path);
            }
            this.playingStreamId = this.soundPool.play(soundId, volume, volume, 0, loopCount, 1.0f);
        } catch (Throwable e) {
        }
    }

    /**
     * Each call replaces the callback target, but the view is built only on the first call, so a
     * second call with another path returns the first view.
     */
    public synchronized View getView(String path, InputCallbacks inputCallbacks) {
        this.callback = inputCallbacks;
        if (this.view == null) {
            this.view = this.facade.createView(path, inputCallbacks);
        }
        return this.view;
    }

    public void setMuted(boolean muted) {
        try {
            // The muted flag is stored, and the facade told, only when a facade exists; the facade
            // also gets mute_external as 1 or 0.
            if (this.facade != null) {
                this.muted = muted;
                this.facade.setMuted(muted);
                this.facade.setVariable("mute_external", muted ? "1" : "0");
            }
            // Muting pauses every active stream; unmuting leaves the pool untouched.
            if (muted && this.soundPool != null) {
                this.soundPool.autoPause();
            }
        } catch (Throwable e) {
        }
    }

    public EngineFacade getEngineFacade() {
        return this.facade;
    }

    /**
     * Tears everything down in order: the facade's startEngine call first, then the bitmap cache,
     * sound pool and id map, then the sensors, stopped before being released. The fields are
     * nulled so createBitmap and createAnimation return null afterwards, and clearing view makes
     * the next getView build a new one.
     */
    public void release() {
        try {
            this.facade.startEngine();
            if (this.bitmapEngine != null) {
                this.bitmapEngine.release();
                this.bitmapEngine = null;
            }
            if (this.soundPool != null) {
                this.soundPool.release();
                this.soundPool = null;
            }
            if (this.soundIds != null) {
                this.soundIds.clear();
                this.soundIds = null;
            }
            stopSensor();
            if (this.sensorHelper != null) {
                this.sensorHelper.release();
            }
            this.view = null;
        } catch (Throwable e) {
        }
    }

    /**
     * Clears sensorsEnabled first, so registrations made afterwards pass false. It then calls the
     * facade's onResume, pauses all sound streams and stops the sensors.
     */
    public void pause() {
        try {
            this.sensorsEnabled = false;
            this.facade.onResume();
            if (this.soundPool != null) {
                this.soundPool.autoPause();
            }
            stopSensor();
        } catch (Throwable e) {
        }
    }

    /**
     * Sets sensorsEnabled first because pauseSensor checks it, then calls the facade's onPause and
     * starts the sensors if a controller exists.
     */
    public void resume() {
        try {
            this.sensorsEnabled = true;
            this.facade.onPause();
            pauseSensor();
        } catch (Throwable e) {
        }
    }
}
