/*
 * Opens the ad download, permission and privacy bottom sheets on a FragmentActivity, each under a
 * fixed tag that keeps a second copy from stacking. The download sheet is the entry point: its
 * callback opens the permission or privacy sheet on the same activity and forwards close and
 * download events to the caller's AdDownLoadListener. An activity that is not a FragmentActivity
 * makes each method return without showing anything.
 */
package com.evveza.ad.ui.control;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.ui.AdDownLoadDialogFragment;
import com.evveza.ad.ui.WebViewBottomSheetDialogFragment;
import com.evveza.ad.ui.permission.PermissionSheetFragment;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.Map;

public class YYAdDialogControl {

    public static final String POP_STYLE_PRIVACY = "POP_STYLE_PRIVACY";

    public static final String POP_STYLE_PERMISSION = "POP_STYLE_PERMISSION";

    public static final String POP_STYLE_DOWNLOAD = "POP_STYLE_DOWNLOAD";

    public static void openDownLoadDialog(final Activity activity,
                                          final YYAdAppInfo appInfo,
                                          final AdDownLoadListener downLoadListener) {


        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // A sheet already under the download tag means one is up, so nothing new is shown and its
        // callback is left as it was.
        AdDownLoadDialogFragment popupDownloadFragment = (AdDownLoadDialogFragment) fragmentManager.findFragmentByTag(POP_STYLE_DOWNLOAD);
        if (popupDownloadFragment == null) {
            popupDownloadFragment = AdDownLoadDialogFragment.newInstance(appInfo, null);

            // The callback captures activity, appInfo and downLoadListener; dialogClose and
            // downLoad call the listener directly, so callers must pass a non-null one.
            popupDownloadFragment.setCallBack(new AdDownLoadDialogFragment.AdDownLoadDialogListener() {
                @Override
                public void openPermission() {
                    openPermissionDialog(activity, appInfo);
                }

                @Override
                public void dialogClose() {
                    downLoadListener.onDialogClose();
                }

                @Override
                public void downLoad() {
                    downLoadListener.startDownLoad();
                }

                @Override
                public void openPrivacy() {
                    openPrivacyDialog(activity, appInfo);
                }
            });
            popupDownloadFragment.show(fragmentManager, POP_STYLE_DOWNLOAD);
        }
    }

    /**
     * Picks the sheet by what appInfo carries: a permissions URL wins over the map, and with
     * neither, or with an empty map, nothing is shown.
     */
    public static void openPermissionDialog(final Activity activity, YYAdAppInfo appInfo) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        YYBottomSheetDialogFragment fragment;
        if (appInfo.permissionsUrl != null) {
            // For cp "guangdiantong" the URL is fetched and parsed as a JSON permission list by
            // PermissionSheetFragment; any other source shows the URL as a web page titled with
            // the permissions string.
            if ("guangdiantong".equals(appInfo.cp)) {
                fragment = PermissionSheetFragment.newInstance(appInfo.permissionsUrl);
            } else {
                final String title = YYAdUtils.getString(activity, R.string.yyad_text_ad_permissions);
                fragment = WebViewBottomSheetDialogFragment.newInstance(appInfo.permissionsUrl, title);
            }
        } else {
            if (appInfo.permissionsMap != null && !appInfo.permissionsMap.isEmpty()) {
                fragment = PermissionSheetFragment.newInstance(appInfo.permissionsMap);
            } else {
                return;
            }
        }

        // The fragment is built first but dropped when a PermissionSheetFragment or a web sheet
        // already holds the tag.
        Fragment existing = fragmentManager.findFragmentByTag(POP_STYLE_PERMISSION);
        if (existing instanceof PermissionSheetFragment
                || existing instanceof WebViewBottomSheetDialogFragment) {
            return;
        }
        fragment.show(fragmentManager, POP_STYLE_PERMISSION);
    }

    /**
     * Shows appInfo.privacyAgreement in a web sheet titled with the privacy-agreement string.
     */
    public static void openPrivacyDialog(final Activity activity, final YYAdAppInfo appInfo) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        final FragmentManager fragmentManager =
                ((FragmentActivity) activity).getSupportFragmentManager();
        final String title = YYAdUtils.getString(activity, R.string.yyad_text_ad_privacy_agreement);
        final YYBottomSheetDialogFragment fragment =
                WebViewBottomSheetDialogFragment.newInstance(appInfo.privacyAgreement, title);

        // Only a web sheet already under the privacy tag blocks a new one.
        if (fragmentManager.findFragmentByTag(POP_STYLE_PRIVACY) instanceof WebViewBottomSheetDialogFragment) {
            return;
        }
        fragment.show(fragmentManager, POP_STYLE_PRIVACY);
    }


    /**
     * Caller's hooks for the download sheet: startDownLoad when the user chooses to download,
     * onDialogClose when the sheet closes.
     */
    public interface AdDownLoadListener {
        public void startDownLoad();

        public void onDialogClose();
    }

}
