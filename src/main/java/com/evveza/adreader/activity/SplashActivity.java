/*
 * Runs the app's launch screen. In screen mode 2 it schedules a jump to the book-store page;
 * otherwise it shows the privacy agreement, and once the user agrees (now or on an earlier run)
 * enterApp parses any deep link, may start importing an opened file, initialises SDKs and requests
 * a splash ad. Navigation converges on closeSplash, which opens the book-store page in mode 3 and
 * MainActivity otherwise, passing built-in book, deep-link and incoming-intent extras. The
 * handler, SDK init callbacks, the background import task and presenter callbacks share flags such
 * as sdkInitFinished, oaId, importingFile, localBookId, waitForAd, appInfoReady and
 * pullAwardReady. presenter must be set through setPresenter before any path reaches
 * markSplashRequested, which dereferences it.
 */
package com.evveza.adreader.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.tencent.tauth.Tencent;
import com.evveza.ad.reader.activity.YYAdSplashActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.AppUpdateInfo;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.splash.BaseModeDetailActivity;
import com.evveza.adreader.util.Gender;
import com.evveza.adreader.util.ShareSourceDecoder;
import com.evveza.adreader.view.dlg.PrivacyAgreementDlg;
import com.evveza.adreader.view.dlg.PrivacyCancelDlg;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.io.FILE;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.util.YYAppUtil;
import com.evveza.common.util.YYPhoneUtil;

import java.io.IOException;

import app.ad.core.AppContext;
import ad.reader.config.AdConfigDefaults;
import ma.my.m0.ma.mb.AdCacheManager;
import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;
import app.config2.AppState;
import app.config2.OeSdkManager;
import app.push.PushHelper;
import app.push.ThirdPushManager;
import app.reader.ads.AdSdkInitializer;
import app.core.main.stat.report.EventUploader;
import app.core.main.stat.report.LaunchStatHelper;
import app.core.main.stat.report.ReadStatUploader;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.core.main.ui.book.local.LocalBookImporter;
import app.core.main.ui.splash.SplashAdController;
import app.core.main.ui.splash.SplashContract;
import app.config3.AppConstants;
import app.config3.JsonUtils;
import com.evveza.adreader.util.manager.AppBasicInfoManager;
import ads.sdk.core.base.app.AppConfig;
import app.core.main.util.config.BuiltinBookInfo;
import adlib.core.block.AdBlockChecker;
import app.core.mode.AgreementHelper;
import app.reader.mode.AppRunMode;

public class SplashActivity extends YYAdSplashActivity implements ConfirmDialogFragment.ConfirmDialogListener , SplashContract.SplashView {

    /**
     * 动画切换完成
     */
    public static final int MSG_SEX_ANIMA_FINISH = 2;
    /**
     * 跳转书店页面
     */
    public static final int MSG_JUMP_BASE_MODE_ACT = 3;
    /**
     * 跳转首页
     */
    public static final int MSG_JUMP_DYNAMIC_MODE_ACT = 4;


    /**
     * checkDeepLinkUri resets these four strings to empty on every call and fills them from the
     * incoming VIEW URI; closeSplash copies all of them into MainActivity's bundle, so empty
     * strings mean no deep link.
     */
    public String deepLinkPath = "";
    public String deepLinkUri = "";
    public String deepLinkBookId = "";
    public String deepLinkChapterId = "";
    public String shareUserId = "";
    public String shareChannel = "";
    /**
     * Set to true only by handleShareDeepLink, and only after the decoded book info splits into at
     * least four parts.
     */
    public boolean isDeepLinkShare = false;//是否通过分享链接进入

    /**
     * Cleared when the deep link carries hideSplash=1; enterApp then skips the splash ad for a
     * returning user and finishes at once through sendInstantFinishHandler.
     */
    public boolean showSplash = true;

    /**
     * 是否已经请求过闪屏逻辑
     */
    private boolean splashFinishRequested = false;

    /**
     * Mirrors the isAgreedPrivacy argument of the latest enterApp call; runAutoLogin loads the
     * first-launch ads only while it is true.
     */
    private boolean firstLaunch;
    /**
     * Keeps the two AdCacheManager loads in runAutoLogin to a single run, even though both SDK
     * callbacks call runAutoLogin.
     */
    private boolean splashAdLogicRequested;
    /**
     * Written from the SDK init callback and read from the background import task and the handler,
     * hence volatile; closeSplash is only reached through the polling message once it is true.
     */
    private volatile boolean sdkInitFinished;
    /**
     * Stays null until sdkCallBack delivers a value; runAutoLogin does nothing while it is null.
     */
    private String oaId;
    private SplashContract.SplashPresenter presenter;
    /**
     * True when the launching intent has a "t" extra; loadSplashAd then loads no splash ad at all.
     */
    private boolean hasTargetExtra;
    private boolean resumeHandled = false;

    /**
     * 是否从外部文件跳转进来的
     */
    private volatile boolean importingFile = false;
    /**
     * 当前以文件路径进入阅读器，bookId
     */
    private volatile int localBookId = 0;

    /**
     * When false, getAppInfoSuccess and onGetPullActAwardFinish ignore their callbacks. While it
     * is true, both appInfoReady and pullAwardReady must become true, in either order, before
     * sendInstantFinishHandler is called.
     */
    private boolean waitForAd = true;
    private boolean appInfoReady = false;
    private boolean pullAwardReady = false;

    /**
     * Created as an activity field, so it is bound to the main thread's looper. closeSplash
     * removes all of its pending messages before navigating.
     */
    @SuppressLint("HandlerLeak") private final Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            // Example: if the tick first arrives at 0 ms and SDK init completes at 250 ms, the
            // checks run at 0, 100, 200 and 300 ms, and the splash closes at 300 ms.
            if (msg.what == MSG_SEX_ANIMA_FINISH) {
                if (isSdkInitFinished(SplashActivity.this)) {
                    closeSplash();
                } else {
                    getHandler(SplashActivity.this).sendEmptyMessageDelayed(MSG_SEX_ANIMA_FINISH, 100);
                }
            } else if (msg.what == MSG_JUMP_BASE_MODE_ACT) {
                // Copies every extra of the launching intent into the book-store intent, then
                // finishes so the splash leaves the back stack.
                Intent it = new Intent(SplashActivity.this, BookStorePageActivity.class);
                Bundle bd = new Bundle();
                if (getIntent().getExtras() != null) {
                    bd.putAll(getIntent().getExtras());
                }
                it.putExtras(bd);
                startActivity(it);
                finish();
            } else if(msg.what == MSG_JUMP_DYNAMIC_MODE_ACT){
                // Unlike the book-store branch, this opens MainActivity without forwarding any
                // extras.
                Intent it = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application-wide launch flag becomes true on the first creation and stays true on
        // later ones.
        if (!EvveZaApplication.isLaunch) {
            EvveZaApplication.isLaunch = true;
        }

        // Only after the agreement has been accepted, the basic-info config can mark this window
        // secure, which blocks screenshots and screen recording. This needs recordScreen == 1 and
        // a positions string containing "openScreen" or "all", e.g. "reader,openScreen".
        if (JsonUtils.getBoolean("user_agreement", false)) {
            AppBasicInfo info = AppBasicInfoManager.getInstance().getBasicInfo();
            if (info != null && info.behaviorConf != null && info.behaviorConf.recordScreen == 1) {
                if (!TextUtils.isEmpty(info.behaviorConf.positions) && (info.behaviorConf.positions.contains("openScreen") || info.behaviorConf.positions.contains("all"))) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }

        // When the task already has another root and this instance came from a plain launcher MAIN
        // intent, it finishes at once, so the existing task is shown and the launch flow does not
        // run again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Recorded before any dialog or SDK work, so it marks when the splash started.
        AppState.readStartTime = System.currentTimeMillis();

        // On API 28+ lets the window extend into a display cutout on the short edges, so the
        // splash fills the screen.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        // The constructed object is not stored here; presenter only gets a value through
        // setPresenter.
        new SplashAdController(this);
        // showMode=2
        if (AppRunMode.ScreenModeUtils.getMode() == 2) {
            waitForAd = false;
            markSplashRequested();
            handler.sendEmptyMessageDelayed(MSG_JUMP_BASE_MODE_ACT, 3000);
        } else {
            showUserAgreement();
        }
    }

    /**
     * These static helpers let the anonymous listeners and runnables below reach the activity's
     * private state through an explicit activity reference; each setter returns the value it
     * stored.
     */
    public static Handler getHandler(SplashActivity activity) {
        return activity.handler;
    }

    public static boolean isSdkInitFinished(SplashActivity activity) {
        return activity.sdkInitFinished;
    }

    public static void recordFirstOpen(SplashActivity activity) {
        activity.saveFirstOpenTime();
    }

    public static void enterAppAfterAgreement(SplashActivity activity, boolean isAgreedPrivacy) {
        activity.enterApp(isAgreedPrivacy);
    }

    public static void autoLoginAfterInit(SplashActivity activity) {
        activity.runAutoLogin();
    }

    public static String setOaId(SplashActivity activity, String oaId) {
        activity.oaId = oaId;
        return oaId;
    }

    public static boolean setSdkInitFinished(SplashActivity activity, boolean finished) {
        activity.sdkInitFinished = finished;
        return finished;
    }

    public static int setLocalBookId(SplashActivity activity, int bookId) {
        activity.localBookId = bookId;
        return bookId;
    }

    public static boolean setImporting(SplashActivity activity, boolean importing) {
        activity.importingFile = importing;
        return importing;
    }

    /**
     * Acts as a one-shot gate: the first call asks the presenter for the splash, and every later
     * call from enterApp, runAutoLogin, postDelayedFinish or the mode-2 path returns immediately.
     */
    private void markSplashRequested() {
        if (splashFinishRequested) {
            return;
        }
        splashFinishRequested = true;
        presenter.requestSplash();
    }

    private void loadSplashAfterInit(boolean isWap, boolean isDeepLink, boolean isExternalBook) {
        if (oaId != null && sdkInitFinished) {
            markSplashRequested();
            if (isWap || isDeepLink || isExternalBook) {
                YYHandler.getInstance().runOnUi(() -> showDefaultSplashAd());
            }
        }
    }

    /**
     * Returns true only when a background import has been started. It requires all-files access on
     * API 30+, the read-storage permission, a non-null MIME type and a VIEW or SEND action; every
     * other case returns false with importingFile left false.
     */
    private boolean tryImportFileIntent(Intent intent) {
        String action = intent.getAction();
        String dataType = intent.getType();
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (dataType == null || (!Intent.ACTION_VIEW.equals(action) && !Intent.ACTION_SEND.equals(action))) {
            return false;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            // SEND intents usually carry the file in EXTRA_STREAM rather than in the data URI.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        String filePath = FILE.getFileFromUri(this, uri);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // Set before submitting, so a closeSplash that runs during the import returns without
        // navigating until localBookId is known.
        importingFile = true;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override public void run() {
                try {
                    // On success localBookId becomes the imported book's id, and closeSplash later
                    // opens it through keyBookId. On IOException localBookId keeps 0, so clearing
                    // importingFile lets closeSplash open the normal home page. Either way the
                    // splash is closed from here only if SDK init has already finished.
                    localBookId = LocalBookImporter.instance.importBook(filePath, 0, true);
                    importingFile = false;
                    if (isSdkInitFinished(SplashActivity.this)) {
                        closeSplash();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    importingFile = false;
                    if (isSdkInitFinished(SplashActivity.this)) {
                        closeSplash();
                    }
                }
            }
        });
        return true;
    }

    /**
     * Sets the application's upgrade flag. It becomes true only for response code 0 whose parsed
     * AppUpdateInfo has both a non-empty url and apkVersion; failure, a non-zero code, a null
     * parse or a missing field give false. A parse exception leaves the flag unchanged.
     */
    private void checkAppUpdate() {
        AppApi.instance().checkAppUpdate(this, new ApiListener() {
            @Override public void onFailure(int code, String msg) {
                EvveZaApplication.isNeedUpgrade = false;
            }

            @Override public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() != 0) {
                    EvveZaApplication.isNeedUpgrade = false;
                    return;
                }
                YYHandler.getInstance().runOnUi(() -> {
                    try {
                        AppUpdateInfo appUpdateInfo = JsonUtils.fromJson(apiResponse.getData(), AppUpdateInfo.class);
                        if (appUpdateInfo == null) {
                            EvveZaApplication.isNeedUpgrade = false;
                        } else if (!TextUtils.isEmpty(appUpdateInfo.getUrl()) && !TextUtils.isEmpty(appUpdateInfo.getApkVersion())) {
                            EvveZaApplication.isNeedUpgrade = true;
                        } else {
                            EvveZaApplication.isNeedUpgrade = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private void checkPrivacyConfirm() {
        int value = UserSession.getAgreedCount();
        if (JsonUtils.getBoolean("user_privacy_next", false) || value > 0) {
            if (value > 0) {
                JsonUtils.putBoolean("user_privacy_next", true);
                UserSession.setPrivacyAgreed();
            }
            enterApp(false);
            return;
        }
        ConfirmDialogFragment fragment =
                (ConfirmDialogFragment) getSupportFragmentManager().findFragmentByTag("CONFIRM_DIALOGFRAGMENT");
        if (fragment == null) {
            fragment = ConfirmDialogFragment.newInstance("tag_privacy", "取消", "拒绝", false);
            fragment.show(getSupportFragmentManager(), "tag_privacy");
        }
    }

    /**
     * Below API 23, or when READ_PHONE_STATE is already granted, it records the agreement and
     * enters the app at once. Otherwise it requests the permission, and onRequestPermissionsResult
     * enters the app whatever the user answers.
     */
    private void requestPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, this);
            } else {
                UserSession.setPrivacyAgreed();
                JsonUtils.putBoolean("user_privacy_next", true);
                enterApp(true);
            }
        } else {
            UserSession.setPrivacyAgreed();
            JsonUtils.putBoolean("user_privacy_next", true);
            enterApp(true);
        }
    }

    /**
     * Called by both SDK init callbacks and acts only after both have arrived (oaId non-null and
     * init finished), whichever comes second. On a first launch it loads the two first-launch ad
     * slots once; only the first load's result is passed to onAutoLoginResult.
     */
    private void runAutoLogin() {
        if (oaId != null && sdkInitFinished) {
            markSplashRequested();
            if (firstLaunch && !splashAdLogicRequested) {
                splashAdLogicRequested = true;
                AdCacheManager.getInstance().loadAd(4, 4, value -> onAutoLoginResult(value));
                AdCacheManager.getInstance().loadAd(1, 1, null);
            }
        }
    }

    private void showDefaultSplashAd() {
        loadSplashAd(1);
    }

    /**
     * Only a result of 3 acts. It stops waiting for presenter callbacks, then marks, loads and
     * schedules the finish for show mode 4, in that order; any other value leaves the timers
     * started by enterApp in charge.
     */
    private void onAutoLoginResult(Integer value) {
        if (value == 3) {
            waitForAd = false;
            advertisementNeedShow(4);
            loadSplashAd(4);
            sendFinishHandler(4);
        }
    }

    /**
     * Common entry once the agreement is settled. isAgreedPrivacy is true right after the user
     * agrees (a first launch) and false for a returning user.
     */
    private void enterApp(boolean isAgreedPrivacy) {
        // With channel config enabled, two specific package names get fixed channel ids; any other
        // package keeps its current id.
        if (AdConfigDefaults.isChannelEnabled()) {
            String packageName = YYAppUtil.getPackageName(this);
            if ("com.shibei.adreader".equals(packageName)) {
                AppContext.setChannelId("5627688");
            } else if ("com.evveza.fast".equals(packageName)) {
                AppContext.setChannelId("5286118");
            }
        }

        String prevUa = AppConfig.getInstance().getConfig().getUserAgent();
        // Mode 1 replaces the configured user agent with the device's one, but only when the
        // device returns a non-empty value.
        if (AppRunMode.ScreenModeUtils.getMode() == 1) {
            String userAgent = YYPhoneUtil.getUserAgent(this);
            if (!TextUtils.isEmpty(userAgent)) {
                AppConfig.getInstance().getConfig().setUserAgent(userAgent);
            }
            String nextUa = JsonUtils.getUa();
        }

        AppState.readDuration = System.currentTimeMillis();
        Analytics.getInstance().onAppLaunch();
        Tencent.setIsPermissionGranted(true);
        // Parsing the deep link first fills the fields closeSplash forwards and may clear
        // showSplash before the branch below reads it.
        checkDeepLinkUri();
        hasTargetExtra = getIntent().hasExtra("t");
        tryImportFileIntent(getIntent());
        // On the very first run ever, AdBlockChecker is told about the first start and the flag is
        // persisted as false, so later runs skip this.
        if (DefaultKV.getInstance(SplashActivity.this).getValue("app_first_start", true)) {
            AdBlockChecker.getInstance().setFirstStart(true);
            DefaultKV.getInstance(SplashActivity.this).putValue("app_first_start", false);
        }
        // Without a stored gender, "noSex" is set to 0 and the type name is set to unknown.
        if (UserSession.getGender() == null) {
            DefaultKV.getInstance(SplashActivity.this).putValue("noSex", 0);
            DefaultKV.getInstance(SplashActivity.this).putValue("sex_type_name", Gender.UNKNOWN.getName());
        }
        AppRunMode.ScreenModeUtils.refreshScreenMode();
        AdSdkInitializer.resetSdkState();
        firstLaunch = isAgreedPrivacy;
        OeSdkManager.initOeSdk(this);
        EvveZaApplication.getInstance().isFirstLaunch = isAgreedPrivacy;
        // Three outcomes. An agreement made now starts async SDK init, whose two callbacks feed
        // runAutoLogin, plus a 1500 ms delayed markSplashRequested and the first-launch finish
        // timer. A returning user with showSplash initialises synchronously, loads a mode-1 splash
        // ad and schedules its finish. A hidden splash initialises and finishes at once.
        if (isAgreedPrivacy) {
            EvveZaApplication.getInstance()
                    .sdkInitAsync(true, new EvveZaApplication.SdkInitListener() {
                        @Override public void initFinish() {
                            setSdkInitFinished(SplashActivity.this, true);
                            autoLoginAfterInit(SplashActivity.this);
                        }

                        @Override public void sdkCallBack(String oaId) {
                            setOaId(SplashActivity.this, oaId);
                            autoLoginAfterInit(SplashActivity.this);
                        }
                    });
            postDelayedFinish();
            sendFirstFinishHandler();
        } else if (showSplash) {
            // waitForAd stays true only when the agreement was accepted and the user is in the
            // ad-free state; otherwise presenter callbacks are ignored.
            if (!UserSession.hasAcceptedAgreement() || !VipFreeAdState.getInstance().isFreeAd()) {
                waitForAd = false;
            }
            advertisementNeedShow(1);
            EvveZaApplication.getInstance().init(null);
            markSplashRequested();
            loadSplashAd(1);
            sendFinishHandler(1);
        } else {
            EvveZaApplication.getInstance().init(null);
            markSplashRequested();
            sendInstantFinishHandler();
        }
    }

    private void showUserAgreement() {
        if (!JsonUtils.getBoolean("user_agreement", false)) {
            // The push opt-in is reset to false whenever the agreement has not been accepted yet.
            DefaultKV.getInstance(this).putValue("key_user_agree_push", false);
            if (AppConstants.isFlagZg) {
                Analytics.getInstance().trackEvent("50-2-6", null, UserSession.isFirstStartToday());
            }
            PrivacyAgreementDlg.show(this, new PrivacyAgreementDlg.PrivacyAgreementListener() {

                @Override public void clickUserAgreement() {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    PrivacyCusWebActivity.startPrivacyCusWebActivity(SplashActivity.this,
                            "file:///android_asset/html/agree.html",
                            "用户协议");
                }

                @Override public void clickPrivateAgreement() {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    PrivacyCusWebActivity.startPrivacyCusWebActivity(SplashActivity.this,
                            "file:///android_asset/html/secret.html",
                            "用户隐私协议");
                }

                @Override public void clickChildRule() {
                    PrivacyCusWebActivity.startPrivacyCusWebActivity(SplashActivity.this,
                            "file:///android_asset/html/childRules.html",
                            "儿童个人信息保护规则");
                }

                // A refusal does not close the app at once: a second dialog offers base mode, the
                // documents, and a final accept or reject.
                @Override public void onResult(boolean result) {
                    if (!result) {
                        if (AppConstants.isFlagZg) {
                            Analytics.getInstance().trackEventSimple("50-2-2", null);
                        }
                        PrivacyCancelDlg.show(SplashActivity.this, new PrivacyCancelDlg.PrivacyCancelListener() {
                                    @Override public void clickBaseMode() {
                                        if (ClickUtil.isFastDoubleClick()) {
                                            return;
                                        }

                                        if (AppConstants.isFlagZg) {
                                            Analytics.getInstance().trackEventSimple("50-2-5", null);
                                        }
                                        Intent it = new Intent(SplashActivity.this, BaseModeDetailActivity.class);
                                        startActivity(it);
                                    }

                                    @Override public void clickChildRule() {
                                        if (ClickUtil.isFastDoubleClick()) {
                                            return;
                                        }
                                        PrivacyCusWebActivity.startPrivacyCusWebActivity(SplashActivity.this,
                                                "file:///android_asset/html/childRules.html",
                                                "儿童个人信息保护规则");
                                    }

                                    @Override public void clickPrivateAgreement() {
                                        if (ClickUtil.isFastDoubleClick()) {
                                            return;
                                        }

                                        PrivacyCusWebActivity.startPrivacyCusWebActivity(SplashActivity.this,
                                                "file:///android_asset/html/secret.html",
                                                "用户隐私协议");
                                    }

                                    @Override public void clickUserAgreement() {
                                        if (ClickUtil.isFastDoubleClick()) {
                                            return;
                                        }
                                        PrivacyCusWebActivity.startPrivacyCusWebActivity(SplashActivity.this,
                                                "file:///android_asset/html/agree.html",
                                                "用户协议");
                                    }

                                    // Accepting here repeats the direct-accept steps except for
                                    // key_enter_mode. Rejecting finishes the activity; when the
                                    // flag is set, it waits for the event upload to succeed or
                                    // fail first, so the event is sent before the screen closes.
                                    @Override public void onResult(boolean result) {
                                        if (result) {
                                            JsonUtils.putBoolean("user_agreement", true);
                                            AgreementHelper.instance.submit(null);
                                            AppRunMode.ScreenModeUtils.setAgreementAccepted(true);
                                            if (AppConstants.isFlagZg) {
                                                Analytics.getInstance().trackEventSimple("50-2-3", null);
                                            }
                                            JsonUtils.putBoolean("user_privacy_next", true);
                                            recordFirstOpen(SplashActivity.this);
                                            enterAppAfterAgreement(SplashActivity.this, true);
                                        } else {
                                            if (AppConstants.isFlagZg) {
                                                Analytics.getInstance().trackEventSimple("50-2-4",
                                                        new EventUploader.DownloadCallback() {
                                                            @Override public void responseSuccess(String filePath) {
                                                                SplashActivity.this.finish();
                                                            }

                                                            @Override public void responseFail() {
                                                                SplashActivity.this.finish();
                                                            }
                                                        });
                                            } else {
                                                SplashActivity.this.finish();
                                            }
                                        }
                                    }
                                });
                    } else {
                        // Order matters: the agreement is persisted and the screen-mode flag set
                        // before enterApp, so code run from enterApp sees it accepted.
                        // key_enter_mode defaults to 1 only when it has never been set (-1).
                        JsonUtils.putBoolean("user_agreement", true);
                        AgreementHelper.instance.submit(null);
                        AppRunMode.ScreenModeUtils.setAgreementAccepted(true);
                        if (AppConstants.isFlagZg) {
                            Analytics.getInstance().trackEventSimple("50-2-1", null);
                        }
                        JsonUtils.putBoolean("user_privacy_next", true);
                        recordFirstOpen(SplashActivity.this);
                        enterAppAfterAgreement(SplashActivity.this, true);

                        if (DefaultKV.getInstance(EvveZaApplication.getContext())
                                .getValue("key_enter_mode", -1) == -1) {
                            DefaultKV.getInstance(EvveZaApplication.getContext())
                                    .putValue("key_enter_mode", 1);
                        }
                    }
                }
            });
        } else {
            enterApp(false);
        }
        // Runs whichever agreement branch was taken. On a later start the same day it checks for
        // updates; on the day's first start it records the start time instead.
        if (!UserSession.isFirstStartToday()) {
            //检查更新
            checkAppUpdate();
        } else {
            DefaultKV.getInstance(EvveZaApplication.getContext())
                    .putValue("key_user_first_start_date", System.currentTimeMillis());
        }
    }

    /**
     * Reported at most once per process through the application-wide flag, and never for a hot
     * splash.
     */
    private void reportLoginToBi() {
        if (!hotSplash && !EvveZaApplication.isReportLogin2BiEvent) {
            EvveZaApplication.isReportLogin2BiEvent = true;
            ReadStatUploader.reportLogin2Bi(this, BuiltinBookInfo.getInstance().getSiteId(),
                    BuiltinBookInfo.getInstance().getBookId(), BuiltinBookInfo.getInstance().getBookName());
        }
    }

    /**
     * A 1500 ms delayed request, so the splash is requested even if the SDK callbacks have not
     * both arrived; markSplashRequested ignores repeat calls.
     */
    private void postDelayedFinish() {
        YYHandler.getInstance().weakHandler.postDelayed(() -> markSplashRequested(), 1500L);
    }

    /**
     * Writes only while no positive time is stored, so the first recorded open time is never
     * overwritten.
     */
    private void saveFirstOpenTime() {
        long firstOpenTime = JsonUtils.getLong("first_open_time", 0L);
        if (firstOpenTime > 0) {
            return;
        }
        JsonUtils.putLong(this, "first_open_time", System.currentTimeMillis());
    }

    /**
     * Only type=read is handled. The decoded bookInfo is split on "<;>" and needs at least four
     * parts: "x<;>1001<;>7<;>y" gives book 1001 and chapter 7. The decoded source is read as two
     * "key=value" pairs joined by "&": "c=abc&u=42" gives channel "abc" and user id "42". The keys
     * themselves are not checked.
     */
    private void handleShareDeepLink(Uri uri) {
        String type = uri.getQueryParameter("type");
        String source = uri.getQueryParameter("source");
        String bookInfo = uri.getQueryParameter("bookInfo");
        if ("read".equals(type)) {
            if (TextUtils.isEmpty(source)) {
                source = JsonUtils.decodeSource(source);
            }
            String ds = ShareSourceDecoder.decodeSource(EvveZaApplication.getContext(), source);
            String bk = JsonUtils.decodeBookInfo(bookInfo);
            String[] bks = bk.split("<;>");
            if (bks.length < 4) {
                return;
            }
            isDeepLinkShare = true;
            deepLinkPath = "path_read";
            deepLinkBookId = bks[1];
            deepLinkChapterId = bks[2];
            String[] dss = ds.split("&");
            if (dss.length >= 2) {
                if (dss[0].contains("=") && dss[1].contains("=")) {
                    String[] ddi = dss[0].split("=", -1);
                    shareChannel = ddi[1];//渠道
                    String[] dui = dss[1].split("=", -1);
                    shareUserId = dui[1];//用户id
                }
            }
            Analytics.getInstance().trackReadEvent("50-4-1", deepLinkBookId, shareUserId, shareChannel, 0, "");
        }
    }

    /**
     * Stores the unknown gender only when none is set, so an existing choice is kept.
     */
    private void ensureGenderSet() {
        if (UserSession.getGender() == null) {
            UserSession.setGender(Gender.UNKNOWN.getName());
        }
    }

    // 关闭Splash，跳转首页/阅读
    @Override
    public void closeSplash() {
        removeAllMessage();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (importingFile && localBookId == 0) {
            return;
        }
        if (AppRunMode.ScreenModeUtils.getMode() == 3) {
            Intent it = new Intent(this, BookStorePageActivity.class);
            it.putExtra("key_from_splash", true);
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("keyBookId"))) {
                it.putExtra("keyBookId", getIntent().getStringExtra("keyBookId"));
            } else if (localBookId > 0) {
                it.putExtra("keyBookId", String.valueOf(localBookId));
            }
            startActivity(it);
            finish();
            return;
        }
        try {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("intent_builtin_book_name",
                    BuiltinBookInfo.getInstance().getBookName());
            bundle.putString("intent_builtin_book_id",
                    BuiltinBookInfo.getInstance().getBookId());
            bundle.putString("intent_builtin_chapter_id",
                    BuiltinBookInfo.getInstance().getChapterId());
            bundle.putString("intent_builtin_site_id",
                    BuiltinBookInfo.getInstance().getSiteId());
            bundle.putString("intent_deep_link_path", deepLinkPath);
            bundle.putString("intent_deep_link_uri", deepLinkUri);
            bundle.putString("intent_deep_link_book_id", deepLinkBookId);
            bundle.putString("intent_deep_link_chapter_id", deepLinkChapterId);
            bundle.putString("intent_deep_link_share_channel", shareChannel);
            bundle.putString("intent_deep_link_share_userid", shareUserId);
            bundle.putBoolean("intent_deep_link_is_share", isDeepLinkShare);
            // Missing t, s or p extras are stored as null values.
            bundle.putString("t", getIntent().getStringExtra("t"));
            bundle.putString("s", getIntent().getStringExtra("s"));
            bundle.putString("p", getIntent().getStringExtra("p"));
            if (localBookId > 0) {
                bundle.putBoolean("key_main_jump_read_local_book", true);
                bundle.putString("keyBookId", String.valueOf(localBookId));
            }
            // Incoming extras are added last and override same-named keys, e.g. an incoming
            // keyBookId replaces the local book's id.
            if (getIntent().getExtras() != null) {
                bundle.putAll(getIntent().getExtras());
            }
            intent.putExtras(bundle);
            super.startAppActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 解析深度链接
    public boolean checkDeepLinkUri() {
        deepLinkPath = "";
        deepLinkUri = "";
        deepLinkBookId = "";
        deepLinkChapterId = "";

        Intent intent = getIntent();
        String action = intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        // The launch source fields are cleared only once the URI has a path, so a link-less launch
        // keeps their earlier values.
        AppState.launchUri = "";
        AppState.launchSource = "";
        String uriText = uri.toString();
        // hideSplash=1 is honoured on any path, even one the switch does not recognise.
        if (uriText != null && uriText.contains("hideSplash")) {
            if ("1".equals(uri.getQueryParameter("hideSplash"))) {
                showSplash = false;
            }
        }
        switch (path) {
            case "/read":
                String source;
                LaunchStatHelper.reportLaunch(this, "8081");
                // "__src__" is checked first because any URI containing it also contains "_src_";
                // the reverse order would read the wrong parameter.
                if (uriText.contains("__src__")) {
                    AppState.launchUri = uriText;
                    try {
                        source = uri.getQueryParameter("__src__");
                        AppState.launchSource = source;
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppState.launchSource = "";
                    }
                } else if (uriText.contains("_src_")) {
                    AppState.launchUri = uriText;
                    try {
                        source = uri.getQueryParameter("_src_");
                        AppState.launchSource = source;
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppState.launchSource = "";
                    }
                }

                if ("ks".equals(AppState.launchSource)) {
                    AppConfig.getInstance().setKsSource(true);
                }

                // The channelId query value is stored as the screen-mode channel id, then passed
                // to the book event and the read stat as remark.
                String bookInfo = uri.getQueryParameter("bookInfo");
                String remark = uri.getQueryParameter("channelId");
                AppRunMode.ScreenModeUtils.setChannelId(remark);
                String bk = JsonUtils.decodeBookInfo(bookInfo);
                if (TextUtils.isEmpty(bk)) {
                    return false;
                }
                String[] bks = bk.split("<;>");
                if (bks.length < 4) {
                    return false;
                }
                // The read cache is cleared and a gender ensured only after the book info has
                // passed validation.
                JsonUtils.clearReadCache();
                ensureGenderSet();

                deepLinkPath = "path_read";
                deepLinkBookId = bks[1];
                deepLinkChapterId = bks[2];
                Analytics.getInstance().trackBookEvent("50-3-1", deepLinkBookId, 0, 0, remark);
                // The read stat also carries the built-in book's site, id and name alongside the
                // linked book id.
                String defaultBookId = BuiltinBookInfo.getInstance().getBookId();
                String siteId = BuiltinBookInfo.getInstance().getSiteId();
                String defaultBookName = BuiltinBookInfo.getInstance().getBookName();
                ReadStatUploader.uploadReadStat(getApplicationContext(), siteId, defaultBookId, defaultBookName, deepLinkBookId, remark);
                break;
            case "/bookshelf":
                deepLinkPath = "path_bookshelf";
                break;
            case "/bookStore/recommend":
                deepLinkPath = "path_bookStore";
                break;
            case "/web":
                String url = uri.getQueryParameter("url");
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                deepLinkPath = "path_web";
                deepLinkUri = url;
                break;
            case "/share":
                handleShareDeepLink(uri);
                break;
        }
        return true;
    }

    // 操作对话框回调
    @Override public void confirmDialogResult(String tag, boolean isConfirm) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (isConfirm) {
            if ("tag_privacy".equals(tag)) {
                requestPhonePermission();
            }
        } else if ("tag_privacy".equals(tag)) {
            JsonUtils.putBoolean("user_privacy_next", true);
            enterApp(true);
        }
    }

    /**
     * With onGetPullActAwardFinish this forms a join: whichever of the two arrives second sends
     * the instant finish.
     */
    @Override public void getAppInfoSuccess() {
        if (!waitForAd) {
            return;
        }
        appInfoReady = true;
        if (pullAwardReady) {
            sendInstantFinishHandler();
        }
    }

    /**
     * Enters the app whatever the grant results are; the catch block repeats the steps without
     * setPrivacyAgreed, so a failure there still lets the user in. The config is reloaded
     * afterwards.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            UserSession.setPrivacyAgreed();
            JsonUtils.putBoolean("user_privacy_next", true);
            enterApp(true);
        } catch (Exception e) {
            JsonUtils.putBoolean("user_privacy_next", true);
            enterApp(true);
        }
        AppConfig.getInstance().reload();
    }

    @Override public void onGetPullActAwardFinish() {
        if (!waitForAd) {
            return;
        }
        pullAwardReady = true;
        if (appInfoReady) {
            sendInstantFinishHandler();
        }
    }

    /**
     * The back key is consumed, so the user cannot leave the splash with it.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void setPresenter(SplashContract.SplashPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Pins fontScale to 1, so the system font size does not change the splash layout; the shared
     * configuration is updated only when it differs.
     */
    @Override public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Modes 2 and 4 cancel the polling tick and re-post their jump with 1000 ms; other modes load
     * user data and sync push tags. Outside mode 1, pullAwardReady is set here, so only
     * getAppInfoSuccess is still needed before the instant finish.
     */
    @Override public void authLoginSuccess() {
        reportLoginToBi();//登录成功后上报后台用户登录BI数据
        if (AppRunMode.ScreenModeUtils.getMode() == 2) {
            handler.removeMessages(MSG_SEX_ANIMA_FINISH);
            handler.removeMessages(MSG_JUMP_BASE_MODE_ACT);
            handler.sendEmptyMessageDelayed(MSG_JUMP_BASE_MODE_ACT, 1000);
        } else if (AppRunMode.ScreenModeUtils.getMode() == 4) {
            handler.removeMessages(MSG_SEX_ANIMA_FINISH);
            handler.removeMessages(MSG_JUMP_DYNAMIC_MODE_ACT);
            handler.sendEmptyMessageDelayed(MSG_JUMP_DYNAMIC_MODE_ACT, 1000);
        } else {
            UserApi.instance().getUserIp(this);
            presenter.loadUserData();
            PushHelper.syncUserTags();
            ThirdPushManager.getInstance().addTag(UserSession.getUserTag());

        }

        if (AppRunMode.ScreenModeUtils.getMode() == 1){
            presenter.showSplash();
        }else {
            pullAwardReady = true;
        }
        presenter.getAppInfo();
        presenter.loadConfig();
        AdManager.getInstance().preloadSplash();
        AdManager.getInstance().getWelfareAd().onRefresh();
    }

    /**
     * A launching intent with a "t" extra suppresses the splash ad for every show mode.
     */
    public void loadSplashAd(int showMode) {
        if (!hasTargetExtra) {
            checkConfigAdLoadSplashAd(showMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeHandled && mAdSplashPause) {
            resumeHandled = false;
            mAdSplashPause = false;
            if (AppState.isPrivacyMode) {
                if (!JsonUtils.getBoolean("user_agreement", false) || !JsonUtils.getBoolean("user_privacy_next", false)) {
                    return; // 隐私协议没有同意
                }
                closeSplash();
            } else {
                if (!JsonUtils.getBoolean("user_agreement", false)) {
                    return; // 隐私协议没有同意
                }
                closeSplash();
            }
        }
        resumeHandled = false;
    }

}
