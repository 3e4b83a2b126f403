/*
 * Shows a confirmation dialog for downloading an advertised app, with the app's name, developer
 * and version, and links to its privacy agreement and permissions. newInstance packs the app info
 * and button text into arguments, and onCreate unpacks them. onViewCreated fills the views, routes
 * clicks to the listener, and finally calls fixViews to hide empty rows and adjust the margins.
 * The listener comes from setCallBack, is cleared in onDetach, and hears of each dismissal through
 * onDismiss; if any view step throws, onViewCreated catches it and only prints the stack trace.
 */
package com.evveza.ad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;

public class AdDownLoadDialogFragment extends DialogFragment {

    private AdDownLoadDialogListener mListener;
    private YYAdAppInfo adAppInfo;
    private String btnText;

    /**
     * These fields are assigned in onViewCreated before fixViews runs, so hidePermission and
     * hidePrivacy see them set; the null checks only matter if an earlier step threw.
     */
    private TextView privacyTV;
    private TextView permissionTV;
    private View privacyLine;

    /**
     * The permission link is hidden only when both the URL is empty and the map is null or empty.
     * For example, an empty URL with a one-entry map keeps the link. When permission, privacy,
     * developer and version are all missing, the layout is compacted: with an app name it keeps
     * just the name row, otherwise it uses the no-info layout.
     */
    private void fixViews(View view) {
        if (adAppInfo != null) {
            boolean hidePermission = TextUtils.isEmpty(adAppInfo.permissionsUrl)
                    && (adAppInfo.permissionsMap == null || adAppInfo.permissionsMap.isEmpty());
            boolean hidePrivacy = TextUtils.isEmpty(adAppInfo.privacyAgreement);
            if (hidePermission) {// 无权限和隐私协议，隐藏对应自控件
                hidePermission();
            }
            if (hidePrivacy) {
                hidePrivacy();
            }
            // 无权限、隐私协议、开发者、版本号，需要重新调整ui
            if (hidePermission && hidePrivacy
                    && TextUtils.isEmpty(adAppInfo.authorName)
                    && TextUtils.isEmpty(adAppInfo.versionName)) {
                if (TextUtils.isEmpty(adAppInfo.appName)) {
                    noAppInfoUi(view);
                } else {
                    onlyAppNameUI(view);
                }
            }
        } else {
            noAppInfoUi(view);
        }
    }

    // 隐藏权限
    private void hidePermission() {
        if (privacyLine != null) {
            privacyLine.setVisibility(View.GONE);
        }
        if (permissionTV != null) {
            permissionTV.setVisibility(View.GONE);
        }
    }

    // 隐藏隐私协议
    private void hidePrivacy() {
        if (privacyLine != null) {
            privacyLine.setVisibility(View.GONE);
        }
        if (privacyTV != null) {
            privacyTV.setVisibility(View.GONE);
        }
    }

    /**
     * The app info travels as a Serializable argument, so it survives fragment recreation. The
     * listener is not stored in the arguments, so it is not restored and setCallBack has to be
     * called again.
     */
    public static AdDownLoadDialogFragment newInstance(YYAdAppInfo app, String btnText) {
        AdDownLoadDialogFragment fragment = new AdDownLoadDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("app", app);
        args.putString("btnText", btnText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the name group and first divider, swaps the title for a generic question, and moves
     * the title down 44dp. The button gets 41dp of top margin and 30dp of bottom margin. The
     * default button text is applied only when btnText is empty, because onViewCreated has already
     * set any non-empty text.
     */
    private void noAppInfoUi(View view) {
        view.findViewById(R.id.g_name).setVisibility(View.GONE);
        view.findViewById(R.id.line1).setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.title);
        title.setText("是否下载APP");
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 44);
        title.setLayoutParams(layoutParams);

        TextView tvDownload = view.findViewById(R.id.tv_download);
        layoutParams = (ConstraintLayout.LayoutParams) tvDownload.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 41);
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 30);
        tvDownload.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(btnText)) {
            tvDownload.setText("立即下载");
        }
    }

    /**
     * Only the name row and the button remain, so the name label and value both get 32dp of top
     * margin, and the button gets 34dp of top margin and 30dp of bottom margin.
     */
    private void onlyAppNameUI(View view) {
        view.findViewById(R.id.line1).setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams;
        // 应用名称文本
        TextView tvName = view.findViewById(R.id.tv_name_tag);
        layoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 32);
        tvName.setLayoutParams(layoutParams);
        // 应用名称
        TextView tvNameValue = view.findViewById(R.id.tv_name_value);
        layoutParams = (ConstraintLayout.LayoutParams) tvNameValue.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 32);
        tvNameValue.setLayoutParams(layoutParams);

        // 立即下载按钮
        TextView tvDownload = view.findViewById(R.id.tv_download);
        layoutParams = (ConstraintLayout.LayoutParams) tvDownload.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 34);
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 30);
        tvDownload.setLayoutParams(layoutParams);
    }

    /**
     * This does nothing when the activity is gone or finishing. dismissAllowingStateLoss lets a
     * dismissal after onSaveInstanceState go through instead of throwing.
     */
    public void dimissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        super.dismissAllowingStateLoss();
    }

    public int getResId() {
        return R.layout.ad_download_dialog;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adAppInfo = (YYAdAppInfo) getArguments().getSerializable("app");
            btnText = getArguments().getString("btnText");
        }
        // The style is set here, before the dialog is built, so that the frameless style applies
        // to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        // The back key still cancels the dialog, but a tap outside it does not.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(getResId(), container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, no more callbacks reach the listener, including dialogClose from a later
        // onDismiss.
        mListener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.dialogClose();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = YYScreenUtil.getDisplayMetrics(getContext());
            // The window is sized in onStart, once it exists: its width is the screen width less
            // 60dp, and its height wraps the content. For example, a 1080px-wide screen at density
            // 3 gives 1080 − 180 = 900px.
            dialog.getWindow().setLayout(dm.widthPixels - YYUtils.dp2px(getContext(), 60), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // In night mode a mask view is shown over the content.
            if (YYAdSdk.isNightMode()) {
                view.findViewById(R.id.permission_mask).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.permission_mask).setVisibility(View.GONE);
            }
            Group gDev = view.findViewById(R.id.g_dev);
            if (adAppInfo == null || TextUtils.isEmpty(adAppInfo.authorName)) {
                gDev.setVisibility(View.GONE);
            }
            Group gVer = view.findViewById(R.id.g_ver);
            if (adAppInfo == null || TextUtils.isEmpty(adAppInfo.versionName)) {
                gVer.setVisibility(View.GONE);
            }
            if (adAppInfo != null) {
                ((TextView) view.findViewById(R.id.tv_name_value)).setText(adAppInfo.appName);
                ((TextView) view.findViewById(R.id.tv_dev_value)).setText(adAppInfo.authorName);
                ((TextView) view.findViewById(R.id.tv_ver_value)).setText(adAppInfo.versionName);
            }
            TextView btn = view.findViewById(R.id.tv_download);
            if (!TextUtils.isEmpty(btnText)) {
                btn.setText(btnText);
            }
            // Rapid repeat taps are ignored, and the listener is told before the dialog closes.
            btn.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mListener != null) {
                    mListener.downLoad();
                }
                dimissDialog();
            });

            privacyLine = view.findViewById(R.id.v_line);
            privacyTV = view.findViewById(R.id.tv_privacy);
            privacyTV.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mListener != null) {
                    mListener.openPrivacy();
                }
            });
            permissionTV = view.findViewById(R.id.tv_permission);
            permissionTV.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mListener != null) {
                    mListener.openPermission();
                }
            });
            // The close button only dismisses; onDismiss then reports dialogClose.
            view.findViewById(R.id.close).setOnClickListener(v -> {
                dimissDialog();
            });

            // 无权限、隐私协议、开发者、版本号，需要重新调整ui
            fixViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns the fragment so it can be chained, as in
     * newInstance(...).setCallBack(l).show(...).
     */
    public AdDownLoadDialogFragment setCallBack(AdDownLoadDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * When showNow is false, nothing is shown.
     */
    public void show(FragmentManager fm, String tag, boolean showNow) {
        if (showNow) {
            show(fm, tag);
        }
    }

    /**
     * Click handlers call downLoad, openPrivacy and openPermission, each after the fast
     * double-click check; dialogClose is called from onDismiss.
     */
    public interface AdDownLoadDialogListener {
        void downLoad();

        void openPrivacy();

        void openPermission();

        void dialogClose();
    }

}
