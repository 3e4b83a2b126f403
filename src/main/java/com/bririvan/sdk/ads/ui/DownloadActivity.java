/*
 * Shows a dialog page describing the app an ad would install, and lets the user open its privacy,
 * permission and introduction pages or start the download. The ad, a cache flag and tracking info
 * arrive through static fields that setAdData must fill before the activity starts, and onCreate
 * closes the page at once when the ad is missing. Creation runs initViews, fillViews and initEvent
 * in that order, then plays an entry animation. onClick routes each button, and onDestroy clears
 * the ad and tracking info, so a later launch needs a fresh setAdData call.
 */
package com.bririvan.sdk.ads.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.common.base.BaseActivity;
import com.bririvan.sdk.download.AdTrackInfo;
import com.bririvan.sdk.download.AppDownloadHandler;
import com.bririvan.sdk.network.NetworkUtils;
import com.bririvan.sdk.support.ClickHandler;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.ImageLoader;
import com.bririvan.sdk.util2.Logger;

/**
 * 应用下载弹框
 */
public class DownloadActivity extends BaseActivity {

    public ImageView logoView;

    public TextView appNameView;

    public TextView appVersionView;

    public TextView appDeveloperView;

    public TextView privacyView;

    public TextView permissionsView;

    public TextView introduceView;

    public LinearLayout layout;

    /**
     * Static so the caller can hand the ad over before the activity exists; it is shared by every
     * instance and cleared in onDestroy.
     */
    public static BidResponse.SeatBid.Ad adData;

    /**
     * Passed to every web page opened from this dialog; unlike adData and trackInfo it is not
     * cleared in onDestroy, so it keeps the last value set.
     */
    public static boolean useCache;

    /**
     * Handed to AppDownloadHandler together with the ad when the user starts the download; cleared
     * in onDestroy.
     */
    public static AdTrackInfo trackInfo;

    /**
     * Must be called before launching the activity; a launch without it, after an earlier dialog
     * was destroyed, finds adData null and closes immediately.
     */
    public static void setAdData(BidResponse.SeatBid.Ad ad, boolean cache, AdTrackInfo tr) {

        adData = ad;

        useCache = cache;

        trackInfo = tr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any failure during setup closes the page instead of leaving a half-filled dialog on
        // screen.
        try {

            if (null == adData) {

                Logger.logError("DownloadActivity 广告数据为空,关闭页面");

                finish();

                return;
            }

            // fillViews and initEvent read the view fields, so initViews has to run first.
            initViews();

            fillViews();

            initEvent();

            // layout stays null if initViews failed before finding it, so the entry animation is
            // guarded.
            if (null != layout) {

                layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dm_ads_anim_translate_in));
            }

        } catch (Throwable e) {

            final String error = "DownloadActivity 页面打开异常,直接关闭: " + e;

            Logger.logError(error);

            finish();
        }
    }

    /**
     * Inflates the dialog layout and caches each view in a field; on failure the page finishes and
     * the remaining fields stay null.
     */
    public final void initViews() {

        try {

            setContentView(R.layout.dm_ads_download_dialog);

            layout = findViewById(R.id.dm_ads_download_dialog_layout);

            logoView = findViewById(R.id.dm_ads_download_dialog_logo);
            appNameView = findViewById(R.id.dm_ads_download_dialog_app_name);
            appVersionView = findViewById(R.id.dm_ads_download_dialog_app_version);
            appDeveloperView = findViewById(R.id.dm_ads_download_dialog_app_develop);
            privacyView = findViewById(R.id.dm_ads_download_dialog_privacy);
            permissionsView = findViewById(R.id.dm_ads_download_dialog_permissions);
            introduceView = findViewById(R.id.dm_ads_download_dialog_introduce);

        } catch (Throwable e) {

            final String error = "DownloadActivity initEvent() 出现异常: " + e;

            Logger.logError(error);

            finish();
        }
    }

    /**
     * Attaches the shared customClick listener to the close, start and three link views; a missing
     * view throws here and closes the page.
     */
    public final void initEvent() {

        try {

            findViewById(R.id.dm_ads_download_dialog_close).setOnClickListener(customClick);
            findViewById(R.id.dm_ads_download_dialog_start).setOnClickListener(customClick);
            privacyView.setOnClickListener(customClick);
            permissionsView.setOnClickListener(customClick);
            introduceView.setOnClickListener(customClick);
            //拦截点击事件,防止触发背后的点击事件
            layout.setOnClickListener(null);

        } catch (Throwable e) {

            final String error = "DownloadActivity initEvent() 出现异常: " + e;

            Logger.logError(error);

            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Branches by view id; the three link branches open the matching ad URL in a web view with
        // the stored cache flag.
        if (v.getId() == R.id.dm_ads_download_dialog_privacy) {

            ClickHandler.openWebView(this, adData.getAppPrivacy(), useCache);

        } else if (v.getId() == R.id.dm_ads_download_dialog_permissions) {

            ClickHandler.openWebView(this, adData.getAppPermission(), useCache);

        } else if (v.getId() == R.id.dm_ads_download_dialog_introduce) {

            ClickHandler.openWebView(this, adData.getIntroduction(), useCache);

        } else if (v.getId() == R.id.dm_ads_download_dialog_start) {

            // Without network the dialog stays open and shows a toast so the user can retry; only
            // a started download closes the dialog.
            if (!NetworkUtils.isNetworkAvailable(this)) {

                CommonUtils.showToast(this, "网络异常，请稍后重试");

                return;
            }

            // The application context outlives this activity, which finishes on the next line.
            new AppDownloadHandler().startDownload(getApplicationContext(), adData, trackInfo);

            finish();

        } else if (v.getId() == R.id.dm_ads_download_dialog_close) {

            finish();
        }
    }

    public final void fillViews() {

        try {

            // Empty name, version or developer values leave the layout's own text. Each of the
            // three link views is hidden when its URL is empty and underlined otherwise, so only
            // links that have a target appear.
            if (adData != null) {

                String iconUrl = adData.getMaterial().getIconUrl();

                if (!TextUtils.isEmpty(iconUrl)) {

                    // On load failure the logo is hidden rather than left blank; the callback
                    // reaches the view through getLogoView.
                    ImageLoader.loadIcon(mContext, iconUrl, logoView, new ImageLoader.ImageLoadListener2() {

                        @Override
                        public boolean onSuccess() {
                            return false;
                        }

                        @Override
                        public boolean onFailure(String error) {

                            Logger.logError("应用下载弹框,logo渲染失败: " + error);

                            CommonUtils.hideView(getLogoView(DownloadActivity.this));

                            return true;
                        }
                    });

                } else {

                    Logger.logError("应用下载弹框,原生广告素材为空");

                    CommonUtils.hideView(logoView);
                }

                if (!TextUtils.isEmpty(adData.getAppName())) {

                    appNameView.setText(adData.getAppName());
                }

                if (!TextUtils.isEmpty(adData.getAppVersion())) {

                    appVersionView.setText("版本号： " + adData.getAppVersion());
                }

                if (!TextUtils.isEmpty(adData.getDeveloper())) {

                    appDeveloperView.setText("开发者： " + adData.getDeveloper());
                }

                if (TextUtils.isEmpty(adData.getAppPrivacy())) {

                    CommonUtils.hideView(privacyView);

                } else {

                    CommonUtils.underlineText(privacyView);
                }

                if (TextUtils.isEmpty(adData.getAppPermission())) {

                    CommonUtils.hideView(permissionsView);

                } else {

                    CommonUtils.underlineText(permissionsView);
                }

                if (TextUtils.isEmpty(adData.getIntroduction())) {

                    CommonUtils.hideView(introduceView);

                } else {

                    CommonUtils.underlineText(introduceView);
                }

            } else {

                Logger.logError("应用下载弹框,广告信息为空,关闭页面");

                finish();
            }

        } catch (Throwable e) {

            final String error = "DownloadActivity initEvent() 出现异常: " + e;

            Logger.logError(error);

            finish();
        }
    }

    @Override
    public void finish() {

        // super.finish() runs first, then the exit animation starts on the layout; an animation
        // failure is only logged.
        super.finish();

        try {

            if (null != layout) {

                layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dm_ads_anim_translate_out));
            }

        } catch (Throwable e) {

            Logger.logError("DownloadActivity finish动画异常: " + e);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Clearing the static ad and tracking info drops them once the dialog is gone, and makes
        // the null check in onCreate close any later launch that skipped setAdData.
        adData = null;

        trackInfo = null;
    }

    /**
     * Static accessor used by the icon-load failure callback in fillViews.
     */
    public static ImageView getLogoView(DownloadActivity activity) {
        return activity.logoView;
    }
}
