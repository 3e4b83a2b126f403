package com.evveza.ad.reader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.handle.AdSplash;
import com.evveza.ad.service.AdSplashEventWatcher;
import com.evveza.adreader.R;
import com.evveza.common.http.base.NewApiListener;

import app.ad.manager.AdManager;
import ad.config.AdSlotConfig;
import reader.ads.core.splash.SplashHelper;

/**
 * Base of the cold-start splash. It holds the container the splash ad renders into, checks the
 * splash ad config, and closes the splash through finish messages: the first one bounds the whole
 * splash, the mode ones bound the wait for an ad, the instant one closes at once. Subclasses say
 * where to go in {@link #closeSplash()} and leave through {@link #startAppActivity(Intent)}.
 */
public abstract class YYAdSplashActivity extends FragmentActivity {

    /**
     * Splash ad site.
     */
    public static final int SPLASH_SITE_ID = 1;

    private static final int MSG_FINISH = 1001;

    /**
     * Longest a cold start stays on the splash.
     */
    private static final long FIRST_FINISH_DELAY = 5000L;
    /**
     * Longest wait for a splash ad once it was requested.
     */
    private static final long AD_FINISH_DELAY = 3000L;

    /**
     * Opened again from the background: leaving only closes the splash.
     */
    protected boolean hotSplash;

    /**
     * The splash ad took the user away (click) and the splash was paused meanwhile.
     */
    protected boolean mAdSplashPause;

    /**
     * Show mode of the splash ad expected, 0 for none.
     */
    protected int adShowMode;

    private boolean adRequested;
    private boolean appStarted;
    private ViewGroup splashContainer;

    @SuppressLint("HandlerLeak")
    private final Handler finishHandler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_FINISH && !isFinishing()) {
                closeSplash();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotSplash = getIntent() != null && getIntent().getBooleanExtra("hot_splash", false);
        setContentView(R.layout.start_activity_splash);
        splashContainer = findViewById(R.id.start_splash_container);
    }

    /**
     * Where the splash leads once it is done.
     */
    public abstract void closeSplash();

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    /**
     * An ad is expected for this show mode, so the splash waits for it.
     */
    public void advertisementNeedShow(int showMode) {
        adShowMode = showMode;
    }

    /**
     * Requests the splash ad config once. No ads (switched off, or nothing configured, or the
     * request failed) closes the splash at once; otherwise the mode's finish message bounds the
     * wait.
     */
    public void checkConfigAdLoadSplashAd(int showMode) {
        if (adRequested) {
            return;
        }
        adRequested = true;
        if (!AdManager.getInstance().enabled) {
            adShowMode = 0;
            sendInstantFinishHandler();
            return;
        }
        advertisementNeedShow(showMode);
        AdApi.getNewAdList(SPLASH_SITE_ID, 0, 0, 0, new NewApiListener<AdSlotConfig>() {
            @Override public void onSuccess(AdSlotConfig config) {
                SplashHelper.markSplashShown();
                if (config == null) {
                    onSplashAdEmpty();
                } else {
                    finishHandler.post(() -> showSplashAd());
                }
            }

            @Override public void onFailure(int code, String message) {
                onSplashAdEmpty();
            }
        });
    }

    private AdSplash adSplash;

    /**
     * Shows the splash ad (site 1) in the splash container through the ad SDK, once it is
     * started. Its close (or no partner to show) ends the splash at once; a shown ad stays at
     * most the first-finish bound.
     */
    private void showSplashAd() {
        if (isFinishing() || splashContainer == null || !YYAdSdk.isInit() || adSplash != null) {
            return;
        }
        adSplash = new AdSplash(this, new AdSplashEventWatcher() {
            @Override public void onLoaded(AdContent content) {
                sendFinishHandler(adShowMode);
            }

            @Override public void noADConfig() {
                onSplashAdEmpty();
            }

            @Override public void closed(AdContent ad) {
                sendInstantFinishHandler();
            }

            @Override public void showed(AdContent ad) {
                sendFirstFinishHandler();
            }

            @Override public void adClick() {
            }
        });
        adSplash.init(splashContainer);
        adSplash.load(this, splashContainer, null);
    }

    private void onSplashAdEmpty() {
        finishHandler.post(() -> {
            adShowMode = 0;
            sendInstantFinishHandler();
        });
    }

    /**
     * Bounds the whole splash of a cold start.
     */
    public void sendFirstFinishHandler() {
        finishHandler.removeMessages(MSG_FINISH);
        finishHandler.sendEmptyMessageDelayed(MSG_FINISH, FIRST_FINISH_DELAY);
    }

    /**
     * Bounds the wait for the splash ad of this show mode.
     */
    public void sendFinishHandler(int showMode) {
        finishHandler.removeMessages(MSG_FINISH);
        finishHandler.sendEmptyMessageDelayed(MSG_FINISH, showMode > 0 ? AD_FINISH_DELAY : 0L);
    }

    /**
     * Closes the splash at once.
     */
    public void sendInstantFinishHandler() {
        finishHandler.removeMessages(MSG_FINISH);
        finishHandler.sendEmptyMessage(MSG_FINISH);
    }

    public void removeAllMessage() {
        finishHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the app's screen once and closes the splash; a hot splash only closes.
     */
    public void startAppActivity(Intent intent) {
        if (appStarted) {
            return;
        }
        appStarted = true;
        removeAllMessage();
        if (!hotSplash) {
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adShowMode > 0 && splashContainer != null && splashContainer.getChildCount() > 0) {
            mAdSplashPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        removeAllMessage();
        if (adSplash != null) {
            adSplash.release();
        }
        super.onDestroy();
    }
}
