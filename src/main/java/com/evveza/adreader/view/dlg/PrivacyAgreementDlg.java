package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

/**
 * First-start dialog asking the user to accept the user agreement, the privacy policy and the
 * children's information rules. The titles in the text open the documents. The user must choose
 * a button: back and outside taps do nothing. Agree reports onResult(true), disagree
 * onResult(false).
 */
public class PrivacyAgreementDlg extends Dialog {

    private final PrivacyAgreementListener listener;

    public PrivacyAgreementDlg(Context context, PrivacyAgreementListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        setContentView(R.layout.start_dialog_privacy_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        adjustWidth();

        TextView content = findViewById(R.id.start_privacy_content);
        String text = context.getString(R.string.start_privacy_agreement_content);
        SpannableString spannable = new SpannableString(text);
        link(spannable, text, context.getString(R.string.start_privacy_user_agreement), () -> {
            if (listener != null) {
                listener.clickUserAgreement();
            }
        });
        link(spannable, text, context.getString(R.string.start_privacy_private_agreement), () -> {
            if (listener != null) {
                listener.clickPrivateAgreement();
            }
        });
        link(spannable, text, context.getString(R.string.start_privacy_child_rule), () -> {
            if (listener != null) {
                listener.clickChildRule();
            }
        });
        content.setHighlightColor(Color.TRANSPARENT);
        content.setText(spannable);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.start_privacy_agree).setOnClickListener(v -> result(true));
        findViewById(R.id.start_privacy_disagree).setOnClickListener(v -> result(false));
    }

    /**
     * Makes the first occurrence of title in text a link.
     */
    private void link(SpannableString spannable, String text, String title, Runnable onClick) {
        int start = text.indexOf(title);
        if (start < 0) {
            return;
        }
        int color = getContext().getResources().getColor(R.color.start_link);
        spannable.setSpan(new ClickableSpan() {
            @Override public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void result(boolean agreed) {
        dismiss();
        if (listener != null) {
            listener.onResult(agreed);
        }
    }

    private void adjustWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        float density = getContext().getResources().getDisplayMetrics().density;
        params.width = screenWidth - (int) (60 * density);
        getWindow().setAttributes(params);
    }

    public static void show(Activity activity, PrivacyAgreementListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new PrivacyAgreementDlg(activity, listener).show();
    }

    public interface PrivacyAgreementListener {
        void clickUserAgreement();

        void clickPrivateAgreement();

        void clickChildRule();

        /**
         * true: the user agreed.
         */
        void onResult(boolean result);
    }
}
