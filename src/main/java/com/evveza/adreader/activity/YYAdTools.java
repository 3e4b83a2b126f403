/*
 * Connects the ad SDK to the reader app. initYYAdSdk starts YYAdSdk with a non-debug config and a
 * listener whose callbacks answer from app state. That listener forwards analytics events and HTTP
 * logs, and reads user, device, install and remote-config values from AppDataDb,
 * AppBasicInfoManager and static fields on the application class. It also tests activity types and
 * running flags, and writes dislike times and click flags into ReadActivity and status flags into
 * WebViewState. The context passed to initYYAdSdk is captured by the listener and reused for
 * channel, device id, oaid and getContext lookups.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evveza.ad.YYAdConfig;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.reader.bean.ReadVipCfgBean;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.user.CancelUser;
import com.evveza.adreader.bean.user.UserSaveInfo;
import com.evveza.adreader.core.read.ReadTimeManager;
import com.evveza.adreader.logic.http.HttpLogManager;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppDataDb;
import app.core.module.stat.trace.Analytics;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.PopManager;
import com.evveza.adreader.util.ViewDefaults;
import com.evveza.adreader.util.manager.AppBasicInfoManager;
import com.evveza.adreader.view.dialog.AccountDialogManager;
import com.evveza.adreader.view.webview.WebViewState;
import com.evveza.adreader.wxapi.WechatApi;

import java.util.HashMap;

public class YYAdTools {

    public static void initYYAdSdk(Context context) {
        // The anonymous listener keeps a reference to the context argument, so each later callback
        // uses that same context.
        YYAdSdk.init(new YYAdConfig.Builder().setDebug(false).build(), new YYAdSdk.Listener() {
            @Override
            public void addBiData(String category, String action, HashMap<String, Object> info) {
                Analytics.getInstance().reportEvent(category, action, info);
            }

            @Override
            public void addBiData(String category, String action, int eventType, String extra, HashMap<String, String> params) {
                // The event type, extra text and string params are merged by buildParams into one
                // map before reporting.
                Analytics.getInstance().reportEvent(category, action,
                        Analytics.getInstance().buildParams(eventType, extra, params));
            }

            @Override
            public void addBook(String name, int siteBookId, String imageUrl, String copyrightName, String author, String source, int type) {
                // The type argument is not stored on the book. It is passed to the shelf manager
                // alongside three true flags.
                BookInfo book = new BookInfo();
                book.setName(name);
                book.setSiteBookID(siteBookId);
                book.setImageUrl(imageUrl);
                book.setCopyrightName(copyrightName);
                book.setAuthor(author);
                book.setSource(source);
                BookShelfManager.getInstance().addBook(book, type, true, true, true);
                // getContext() here resolves to the listener's own method, which returns the
                // captured context.
                AppUtils.saveBookInfo(getContext(), book);
            }

            @Override
            public void addHttpLog(String tag, String action, String url, String method, String header, String body) {
                HttpLogManager.getInstance().addLog(tag, action, url, method, header, body);
            }

            @Override
            public boolean appBasicInfoNotNull() {
                return AppBasicInfoManager.getInstance().getAppBasicInfo() != null;
            }

            @Override
            public boolean checkCanLoadEnterAppScreenPop() {
                // Returns true only when ads are not closed app-wide, the user is not a VIP and no
                // upgrade is pending.
                return !EvveZaApplication.isAdClosed && !AppDataDb.isVip() && !EvveZaApplication.isNeedUpgrade;
            }

            @Override
            public void dealHttpResponse(int code, Object data) {
                // Code 6 stores user info and code 256 opens the cancel-user dialog. Any other
                // code is ignored, and a null parse result is skipped in either branch.
                if (code == 6) {
                    UserSaveInfo info = (UserSaveInfo) AppUtils.parseObject(data, UserSaveInfo.class);
                    if (info != null) {
                        AppDataDb.saveUserInfo(info);
                    }
                } else if (code == 256) {
                    CancelUser user = (CancelUser) AppUtils.parseObject(data, CancelUser.class);
                    if (user != null) {
                        // The dialog link is the fixed API host followed by the path from the
                        // response.
                        AccountDialogManager.getInstance()
                                .showCancelUserDialog(user.getTitle(), user.getContent(),
                                        "https://api.reader.example" + user.getUrl());
                    }
                }
            }

            @Override
            public String generateTrace(String category, String action, String source, HashMap<String, String> params) {
                return Analytics.getInstance().generateTrace(category, action, source, params);
            }

            @Override
            public String getActiveTags() {
                return EvveZaApplication.activeTags;
            }

            @Override
            public Application getApplication() {
                return EvveZaApplication.getInstance();
            }

            @Override
            public TextView getBannerFreeTv(Activity activity) {
                // Only ReadActivity exposes a banner-free text view, so every other activity gets
                // null.
                if (activity instanceof ReadActivity) {
                    return ((ReadActivity) activity).mBannerFreeTv;
                }
                return null;
            }

            @Override
            public String getChannelId() {
                return AppUtils.getChannelId(context);
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public int getDailyReadTime() {
                return ReadTimeManager.getInstance().getDailyReadTime();
            }

            @Override
            public String getDeviceId() {
                return AppUtils.getDeviceId(context);
            }

            @Override
            public ReadVipCfgBean getFirstCfgBean() {
                // Returns null when the basic info has not been loaded.
                if (AppBasicInfoManager.getInstance().getAppBasicInfo() != null) {
                    return AppBasicInfoManager.getInstance().getAppBasicInfo().readVipFirstCfg;
                }
                return null;
            }

            @Override
            public int getHotAdConfigTime() {
                // Falls back to 0 when either the basic info or its hot ad config is missing.
                AppBasicInfo info = AppBasicInfoManager.getInstance().getAppBasicInfo();
                if (info != null) {
                    AppBasicInfo.HotAdConfig hotAdConfig = info.hotAdConfig;
                    if (hotAdConfig != null) {
                        return hotAdConfig.times;
                    }
                }
                return 0;
            }

            @Override
            public long getInstallTime() {
                return AppBasicInfoManager.getInstance().getInstallInfo().installTime;
            }

            @Override
            public boolean getNormalAdFreeVip() {
                // Before blockCfg is set this reports true. Afterwards blockCfg decides from the
                // current VIP status.
                if (EvveZaApplication.getInstance().blockCfg == null) {
                    return true;
                }
                return EvveZaApplication.getInstance().blockCfg.isNormalAdFreeVip(AppDataDb.isVip());
            }

            @Override
            public ReadVipCfgBean getNormalCfgBean() {
                if (AppBasicInfoManager.getInstance().getAppBasicInfo() != null) {
                    return AppBasicInfoManager.getInstance().getAppBasicInfo().readVipNormalCfg;
                }
                return null;
            }

            @Override
            public String getOaid() {
                return AppUtils.getOaid(context);
            }

            @Override
            public String getSessionToken() {
                return EvveZaApplication.getInstance().getSessionToken();
            }

            @Override
            public String getSexType() {
                return AppDataDb.getSexType();
            }

            @Override
            public String getShelfBookIds() {
                return BookShelfManager.getInstance().getShelfBookIds();
            }

            @Override
            public String getSourceChannel() {
                return AppBasicInfoManager.getInstance().getSourceChannel();
            }

            @Override
            public int getThisReadTime(Activity activity) {
                // Read time comes from the activity's field and is 0 for any activity that is not
                // a ReadActivity.
                if (activity instanceof ReadActivity) {
                    return ((ReadActivity) activity).mThisReadTime;
                }
                return 0;
            }

            @Override
            public String getToken() {
                return AppDataDb.getToken();
            }

            @Override
            public String getUdid() {
                return AppBasicInfoManager.getInstance().getUdid();
            }

            @Override
            public String getUserAgent() {
                return AppBasicInfoManager.getInstance().getUserAgent();
            }

            @Override
            public String getUserId() {
                return AppDataDb.getUserId();
            }

            @Override
            public String getUserIp() {
                return EvveZaApplication.mUserIp;
            }

            @Override
            public String getUtid() {
                return AppBasicInfoManager.getInstance().getInstallInfo().utid;
            }

            @Override
            public String getWChatOpenID() {
                UserSaveInfo info = AppBasicInfoManager.getInstance().getUserSaveInfo();
                // An empty string stands in for a missing user record, so callers never get null
                // here.
                return info != null ? info.getOpenid() : "";
            }

            @Override
            public boolean haveHotAdConfig() {
                AppBasicInfo info = AppBasicInfoManager.getInstance().getAppBasicInfo();
                // True exactly when getHotAdConfigTime can read a configured times value instead
                // of falling back to 0.
                return info != null && info.hotAdConfig != null;
            }

            @Override
            public boolean haveOtherPop(Activity activity) {
                // A shown raffle dialog counts as another popup for any activity. Otherwise, only
                // a FragmentActivity whose PopManager refuses a new popup does.
                if (EvveZaApplication.isRaffleDialogShown) {
                    return true;
                }
                return activity instanceof FragmentActivity
                        && !PopManager.getInstance().canShowPop((FragmentActivity) activity);
            }

            @Override
            public boolean instanceofBaseActivity(Activity activity) {
                return activity instanceof BaseActivity;
            }

            @Override
            public boolean instanceofMainActivity(Activity activity) {
                return activity instanceof MainActivity;
            }

            @Override
            public boolean instanceofSpeechActivity(Activity activity) {
                return activity instanceof SpeechActivity;
            }

            @Override
            public boolean isBaseActivityRunning(Activity activity) {
                return activity instanceof BaseActivity
                        && ((BaseActivity) activity).isRunning;
            }

            @Override
            public boolean isCanLoad(Activity activity, boolean checkPop) {
                // Loading is allowed for any activity other than MainActivity and for a
                // MainActivity that is not running. For a running MainActivity the result depends
                // on checkPop: with false it returns false, and with true it asks PopManager.
                if (!(activity instanceof MainActivity)) {
                    return true;
                }
                if (!((MainActivity) activity).isRunning) {
                    return true;
                }
                if (checkPop) {
                    return PopManager.getInstance().canShowPop((FragmentActivity) activity);
                }
                return false;
            }

            @Override
            public boolean isMainActivityRunning(Activity activity) {
                return activity instanceof MainActivity
                        && ((MainActivity) activity).isRunning;
            }

            @Override
            public boolean isNightMode() {
                ReadSettingInfo info = AppDataDb.getReadSettingInfo();
                // Missing read settings are treated as day mode.
                return info != null && info.isNight();
            }

            @Override
            public boolean isSpeechActivityRunning(Activity activity) {
                return activity instanceof SpeechActivity
                        && ((SpeechActivity) activity).isRunning;
            }

            @Override
            public boolean isSplashActivity(Activity context) {
                return context instanceof SplashActivity;
            }

            @Override
            public boolean isUserAgreePrivacy() {
                // Both stored flags must be true, and each defaults to false when absent.
                return  AppUtils.getBoolean("user_privacy_next", false)
                        && AppUtils.getBoolean("user_agreement", false);
            }

            @Override
            public boolean isWechatInstalled() {
                return WechatApi.getInstance().isInstalled();
            }

            @Override
            public void onClickBannerFreeView(Activity activity, int dislikeTime) {
                // Other activity types are ignored. A ReadActivity gets the dislike time and the
                // banner-free click flag.
                if (activity instanceof ReadActivity) {
                    ReadActivity readActivity = (ReadActivity) activity;
                    readActivity.dislikeTime = dislikeTime;
                    readActivity.isBannerFreeClick = true;
                }
            }

            @Override
            public void onClickScreenFreeView(Activity activity, int dislikeTime) {
                // Same as the banner case, except it sets the screen-free click flag instead.
                if (activity instanceof ReadActivity) {
                    ReadActivity readActivity = (ReadActivity) activity;
                    readActivity.dislikeTime = dislikeTime;
                    readActivity.isScreenFreeClick = true;
                }
            }

            @Override
            public void onHotSplashFinish(int splashType) {
                // only the first hot splash result is kept
                if (ViewDefaults.hotSplashType == 0) {
                    // A value of 0 means unset, so a first call with type 0 leaves the slot open
                    // for a later call.
                    ViewDefaults.hotSplashType = splashType;
                }
                // Set on every call, even when the stored splash type was not replaced.
                EvveZaApplication.mIsHotSplash = true;
            }

            @Override
            public void openVipView(Activity activity) {
                WebViewActivity.show(activity, ActionUrl.URL_AD_VIP, "account", "");
            }

            @Override
            public void openWebView(Activity activity, String url) {
                // The third argument to WebViewActivity.show is built by checks where a later
                // match overrides an earlier one. The default is "closed", then "noRefresh=1"
                // gives "noRefresh", then the game host with "gamecenter" gives "gameCenter", then
                // the game host with "yztype=GAME" gives "game". A URL matching all of them ends
                // as "game".
                String refreshStatus = "closed";
                if (url.contains("noRefresh=1")) {
                    refreshStatus = "noRefresh";
                }
                String gameCenter = refreshStatus;
                if (url.contains("ezhigame.com") && url.contains("gamecenter")) {
                    gameCenter = "gameCenter";
                }
                String playGame = gameCenter;
                if (url.contains("ezhigame.com") && url.contains("yztype=GAME")) {
                    playGame = "game";
                }
                WebViewActivity.show(activity, url, playGame, "");
            }

            @Override
            public void pageJump(Activity activity, String url, String trace, String extra, Object... args) {
                AppUtils.jumpPage(activity, url, trace, extra, args);
            }

            @Override
            public void updateAdClosedFlag() {
                // Only sets the static flag.
                WebViewState.adClosed = true;
            }

            @Override
            public void updateRewardVerify() {
                // Only sets the static reward flag.
                WebViewState.rewardVerified = true;
            }

            @Override
            public boolean userVip() {
                return AppDataDb.isVip();
            }

            @Override
            public void yyadJump(Context context, String url, String trace, String extra) {
                // The context must be an Activity, or this cast throws ClassCastException.
                Activity activity = (Activity) context;
                AppUtils.jumpPage(activity, url, trace, "");
                // A MainActivity is never finished here, whatever the URL.
                if (context instanceof MainActivity) {
                    return;
                }
                // tab links return to the main screen, so the current page is closed
                if (url.contains("evveza://tab")) {
                    activity.finish();
                }
            }
        });
    }
}
