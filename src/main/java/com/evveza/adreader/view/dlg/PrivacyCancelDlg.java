/*
 * Shows a dialog that the user cannot dismiss by tapping outside it or by pressing back, with a
 * title, a paragraph of resource text carrying four tappable ranges, and two buttons. Everything
 * is built in the constructor, and the listener is captured by the click lambdas and spans rather
 * than stored in a field. Each tappable range forwards to its own listener method. The cancel
 * button resets the screen mode, stores an enter mode if none exists and restarts the app at
 * SplashActivity in a fresh task. The ok button dismisses the dialog and reports onResult(true);
 * show() is the entry point that also blocks the back key.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.ClickUtil;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import app.config3.DensityUtil;
import app.core.mode.ScreenModeUtils;

public class PrivacyCancelDlg extends Dialog {

    /**
     * The constructor calls this before any findViewById, so every view lookup depends on this
     * layout containing the ids used below.
     */
    public int getLayoutId() {
        return R.layout.dialog_privact_cancle;
    }

    public PrivacyCancelDlg(final Context context, final PrivacyCancelListener listener) {

        super(context, R.style.dialog);
        setContentView(getLayoutId());
        // This only blocks outside taps; show() blocks the back key separately, so the two buttons
        // are the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        adjustWidth();
        TextView title = findViewById(R.id.tv_title);
        title.setText("温馨提示");

        TextView userAgreement = findViewById(R.id.tv_user_agreement);
        userAgreement.setOnClickListener(v -> {

        });

        findViewById(R.id.cancel).setOnClickListener(v -> {
            goToSplash(context, v);
        });
        findViewById(R.id.ok).setOnClickListener(v -> {
            confirmResult(listener, v);
        });

        // Each span checks the listener itself, so with a null listener the ranges are still
        // colored and underlined but tapping them does nothing.
        ClickableSpan userClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (null != listener) {
                    listener.clickUserAgreement();
                }
            }

        };


        ClickableSpan privateClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (null != listener) {
                    listener.clickPrivateAgreement();
                }
            }
        };

        ClickableSpan rulerClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (null != listener) {
                    listener.clickChildRule();
                }
            }
        };

        ClickableSpan baseClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (null != listener) {
                    listener.clickBaseMode();
                }
            }
        };


        StringBuilder stringBuilder = new StringBuilder();

        // The span offsets below are fixed numbers, so they match the intended words only as long
        // as this resource string keeps its current wording.
        stringBuilder.append(getContext().getResources().getString(R.string.user_privacy_cancle_content));

        SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuilder);

        int color = Color.parseColor("#222222");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(color);

        // Setting the paint color here, in addition to drawing the underline, keeps the linked
        // ranges in #222222 instead of the link color that ClickableSpan's default drawing
        // applies.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };

        UnderlineSpan underlineSpan1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };

        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
        UnderlineSpan underlineSpan3 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
        // fixed ranges of the four linked titles inside the resource text
        spannableString.setSpan(userClickableSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privateClickableSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(rulerClickableSpan, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are end-exclusive: 5..11 covers the six characters at indices 5 to 10. The
        // resource text must be at least 82 characters long, or SpannableStringBuilder.setSpan
        // throws IndexOutOfBoundsException.
        spannableString.setSpan(baseClickableSpan, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(foregroundColorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan3, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(underlineSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan2, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan3, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tapped range from showing a colored selection block.
        userAgreement.setHighlightColor(Color.TRANSPARENT);
        userAgreement.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpans never receive taps.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        TextView ok = findViewById(R.id.ok);
        // The width is the screen width minus dip2px(160). For example, if dip2px(160) returns 480
        // on a 1080-pixel-wide screen, the button is 600 pixels wide.
        ok.setWidth(Util.Size.getScreenWidth() - DensityUtil.dip2px(160.0F));

    }

    /**
     * The dialog is dismissed before the double-click check, so even a rapid repeat tap closes it;
     * only the first tap goes on to change the mode and restart.
     */
    private void goToSplash(Context context, View v) {
        dismiss();
        if (ClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        ScreenModeUtils.INSTANCE.setMode(2);
        // only store the enter mode when none has been chosen yet
        Integer mode = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_enter_mode", -1);
        // The default of -1 marks a missing value, so an enter mode the user already saved is
        // never overwritten here.
        if (mode == -1){
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_enter_mode", 2);
        }
        Intent intent = new Intent(context, SplashActivity.class);

        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so
        // SplashActivity becomes the only screen. NEW_TASK also lets a non-activity context start
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The dialog always closes. onResult fires only for a non-null listener and a tap that is not
     * a fast repeat, and it always carries true.
     */
    private void confirmResult(PrivacyCancelListener listener, View v) {
        dismiss();
        if (listener != null) {
            if (ClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }
            listener.onResult(true);
        }
    }

    /**
     * Sizes the dialog window to the screen width minus dip2px(100). It runs inside the
     * constructor, after setContentView.
     */
    private void adjustWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int sreenWidth = ScreenUtils.getScreenWidth(getContext());
        params.width = (sreenWidth - DensityUtil.dip2px(100.0F));
        getWindow().setAttributes(params);
    }

    public static void show(Context context, PrivacyCancelListener messageDlgListener) {
        Dialog dialog = new PrivacyCancelDlg(context, messageDlgListener);
        // setCancelable(false) disables the back key, which setCanceledOnTouchOutside(false) in
        // the constructor does not cover.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only the ok button calls onResult; the cancel button restarts the app without notifying the
     * listener.
     */
    public interface PrivacyCancelListener {
        void onResult(boolean isConfirm);

        void clickBaseMode();

        void clickUserAgreement();

        void clickPrivateAgreement();

        void clickChildRule();
    }

}
