package com.evveza.adreader.activity;

import android.app.Application;
import android.content.Context;

import com.evveza.ad.lifecycle.YYAdLifecycleCallbacks;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import ad.lifecycle.AdActivityLifecycle;
import ad.reader.hook.ReadActivityHook;
import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;
import app.config2.OeSdkManager;
import app.config3.JsonUtils;
import app.push.PushHelper;
import app.push.ThirdPushManager;
import app.reader.ads.AdSdkInitializer;

/**
 * The application. It keeps the process-wide state the screens share; the SDKs start only after
 * the user accepted the privacy agreement, when the splash calls init or sdkInitAsync.
 */
public class EvveZaApplication extends Application {

    private static EvveZaApplication instance;

    /**
     * Set once the splash screen has run in this process.
     */
    public static boolean isLaunch = false;

    /**
     * Listening state: "iflyPlaying", "iflyPause" or "iflyStop".
     */
    public static String playState = "iflyStop";

    public static boolean isNeedUpgrade = false;
    public static boolean isAdClosed = false;
    public static boolean isReportLogin2BiEvent = false;
    public static boolean isRaffleDialogShown = false;
    public static boolean mIsHotSplash = false;
    public static boolean mIsShowWelfareInfo = true;
    public static String mUserIp = "";
    public static String activeTags = "";

    public boolean isFirstLaunch = false;
    public boolean isNewUser = false;
    public int guideStep = 0;
    public BlockConfig blockCfg;

    private String sessionToken = "";
    private long listenSeconds = 0;

    public static Context getContext() {
        return instance;
    }

    public static EvveZaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new YYAdLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new AdActivityLifecycle());
    }

    /**
     * Starts the SDKs on the calling thread, once per launch. Only after the privacy agreement.
     */
    public void init(SdkInitListener listener) {
        if (JsonUtils.getBoolean("user_agreement", false) && AdSdkInitializer.beginInit()) {
            OeSdkManager.initOeSdk(this);
            YYAdTools.initYYAdSdk(this);
            ReadActivityHook.init(this, AdManager.getInstance().getSettings().isDebug());
            VipFreeAdState.getInstance().loadFreeAdFlag();
            AdManager.getInstance().startSplash();
            PushHelper.getInstance().restorePush(this);
            ThirdPushManager.getInstance().start();
        }
        if (listener != null) {
            listener.sdkCallBack(OeSdkManager.getOaid());
            listener.initFinish();
        }
    }

    /**
     * Starts the SDKs in the background; the listener hears back on the main thread.
     */
    public void sdkInitAsync(boolean isAgreedPrivacy, SdkInitListener listener) {
        if (!isAgreedPrivacy) {
            return;
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override public void run() {
                init(null);
                YYHandler.getInstance().runOnUi(() -> {
                    if (listener != null) {
                        listener.sdkCallBack(OeSdkManager.getOaid());
                        listener.initFinish();
                    }
                });
            }
        });
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken == null ? "" : sessionToken;
    }

    /**
     * Adds listening time of the book and chapter being read aloud.
     */
    public void incrListenSeconds(int seconds, int bookId, int chapterId) {
        if (seconds <= 0) {
            return;
        }
        listenSeconds += seconds;
    }

    public interface SdkInitListener {
        void initFinish();

        void sdkCallBack(String oaId);
    }
}
