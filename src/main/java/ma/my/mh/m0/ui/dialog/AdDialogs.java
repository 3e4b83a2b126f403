/*
 * Shows bottom sheets for an app download: a download confirmation, a privacy page and a
 * permission page. Each is a dialog fragment shown through a FragmentActivity's fragment manager
 * under a fixed tag, and a matching fragment already found under that tag stops a second copy. The
 * download dialog's permission and privacy links open the other two sheets with the same activity,
 * app info and night mode. Its confirm and close actions go to the caller's callback. Any other
 * kind of Activity gets no dialog and no callback.
 */
package ma.my.mh.m0.ui.dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;
import com.evveza.thirdparty.api.ui.ApiAdBottomSheetDialogFragment;
import com.evveza.thirdparty.api.ui.dialog.ApiAdDownLoadDialogFragment;
import com.evveza.thirdparty.api.ui.permission.ApiAdPermissionSheetFragment;
import com.evveza.thirdparty.api.ui.web.ApiAdWebViewBottomSheetDialogFragment;

import app.ad.sdk.core.util.HashUtil;

public class AdDialogs {
    /**
     * These tags name the fragments when shown and are looked up to detect a dialog that is
     * already open.
     */
    public static final String POP_STYLE_PRIVACY = "API_POP_STYLE_PRIVACY";
    public static final String POP_STYLE_PERMISSION = "API_POP_STYLE_PERMISSION";
    public static final String POP_STYLE_DOWNLOAD = "API_POP_STYLE_DOWNLOAD";

    public interface DialogCallback {
        void onConfirm();
        void onDialogClose();
    }

    public static void showDownloadDialog(final Activity activity,
                                          final ApiAppInfo appInfo, boolean nightMode,
                                          final DialogCallback callback) {
        if (!(activity instanceof FragmentActivity))
            return;
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        ApiAdDownLoadDialogFragment existing =
                (ApiAdDownLoadDialogFragment) fragmentManager.findFragmentByTag(POP_STYLE_DOWNLOAD);
        // If a download dialog is already present, this call does nothing, and its callback is
        // never attached or invoked.
        if (existing == null) {
            final ApiAdDownLoadDialogFragment dialog = ApiAdDownLoadDialogFragment
                    .newInstance(appInfo, null);
            dialog.setActionListener(new ApiAdDownLoadDialogFragment.OnActionListener() {
                @Override
                public void onPermissionClick() {
                    AdDialogs.showPermissionDialog(activity, appInfo, nightMode);
                }

                @Override
                public void onPrivacyClick() {
                    AdDialogs.showPrivacyDialog(activity, appInfo, nightMode);
                }

                @Override
                public void onConfirm() {
                    // The callback is used without a null check, so it must be non-null by the
                    // time the user confirms or closes.
                    callback.onConfirm();
                }

                @Override
                public void onDialogClose() {
                    callback.onDialogClose();
                }
            });
            try {
                // Exceptions from show are printed and not rethrown, so the caller gets no signal
                // when the dialog fails to appear.
                if (dialog.isStateSaved()) {
                    return;
                }
                dialog.show(fragmentManager, POP_STYLE_DOWNLOAD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showPrivacyDialog(Activity activity, ApiAppInfo appInfo, boolean nightMode) {
        if (!(activity instanceof FragmentActivity))
            return;

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        final ApiAdBottomSheetDialogFragment dialog;
        String tag = POP_STYLE_PRIVACY;

        String title = HashUtil.getString(activity, R.string.api_text_ad_privacy_agreement);
        // The fragment is built before the duplicate check, so appInfo must be non-null even when
        // an open sheet leads to an early return.
        dialog = ApiAdWebViewBottomSheetDialogFragment.newInstance(
                appInfo.privacyAgreement, title, nightMode);

        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing instanceof ApiAdWebViewBottomSheetDialogFragment)
            return;

        dialog.show(fragmentManager, tag);
    }

    public static void showPermissionDialog(Activity activity, ApiAppInfo appInfo, boolean nightMode) {
        if (!(activity instanceof FragmentActivity))
            return;
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        final ApiAdBottomSheetDialogFragment dialog;
        String tag = POP_STYLE_PERMISSION;

        // A permissions URL takes priority; without one, a non-empty permissions map gives the
        // list sheet, and a null or empty map falls back to the web sheet.
        if (appInfo.permissionsUrl != null) {
            String title = HashUtil.getString(activity, R.string.api_text_ad_permissions);
            dialog = ApiAdWebViewBottomSheetDialogFragment.newInstance(
                    appInfo.permissionsUrl, title, nightMode);
        } else if (appInfo.permissionsMap != null && !appInfo.permissionsMap.isEmpty()) {
            dialog = ApiAdPermissionSheetFragment.newInstance(appInfo.permissionsMap);
        } else {
            String title = HashUtil.getString(activity, R.string.api_text_ad_permissions);
            dialog = ApiAdWebViewBottomSheetDialogFragment.newInstance(
                    appInfo.permissionsUrl, title, nightMode);
        }

        Fragment existing = fragmentManager.findFragmentByTag(tag);
        // An existing map-style permission sheet or permission web sheet blocks a new one.
        if (existing instanceof ApiAdPermissionSheetFragment
                || existing instanceof ApiAdWebViewBottomSheetDialogFragment)
            return;

        dialog.show(fragmentManager, tag);
    }
}
