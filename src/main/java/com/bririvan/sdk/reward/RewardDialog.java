package com.bririvan.sdk.reward;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.model.AdStrategy;
import com.bririvan.sdk.ads.BidResponse;

/**
 * Dialog of the reward page: "keep watching / skip" on close, and the browse task offer.
 */
public class RewardDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;
    private final Button skipButton;
    private Runnable onConfirm;
    private Runnable skipListener;
    private View.OnClickListener continueListener;
    private View.OnClickListener taskClick;

    public RewardDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setText("继续观看视频可获得奖励");
        messageView = new TextView(context);
        confirmButton = new Button(context);
        confirmButton.setText("继续观看");
        skipButton = new Button(context);
        skipButton.setText("放弃奖励");
        root.addView(titleView);
        root.addView(messageView);
        root.addView(confirmButton);
        root.addView(skipButton);
        setContentView(root);
        setCancelable(false);
        messageView.setOnClickListener(v -> {
            if (taskClick != null) {
                taskClick.onClick(v);
            }
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (continueListener != null) {
                continueListener.onClick(v);
            }
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        skipButton.setOnClickListener(v -> {
            dismiss();
            if (skipListener != null) {
                skipListener.run();
            }
        });
    }

    public RewardDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public RewardDialog setButtonText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public RewardDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public RewardDialog setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
        return this;
    }

    public RewardDialog setSkipListener(Runnable skipListener) {
        this.skipListener = skipListener;
        return this;
    }

    public RewardDialog setContinueListener(View.OnClickListener continueListener) {
        this.continueListener = continueListener;
        return this;
    }

    /** The message starts the browse task of the ad. */
    public void bindAd(BidResponse.SeatBid.Ad ad, AdStrategy clickInfo, String responseId, View.OnClickListener onTaskClick) {
        this.taskClick = onTaskClick;
        skipButton.setVisibility(View.GONE);
    }
}
