package com.bririvan.sdk.reward;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.config.DefaultConfig;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;
import java.util.TreeMap;

/**
 * "Not interested" dialog of an ad: the close reasons from the config (or the defaults); a
 * chosen reason goes to the listener, which closes the ad.
 */
public class DislikeDialog extends Dialog {

    public DislikeDialog(Activity activity, DMTemplateAd.DislikeAdListener listener) {
        super(activity);
        Map<Integer, String> reasons = DefaultConfig.dislikeReasons;
        if (reasons == null || reasons.isEmpty()) {
            reasons = DefaultConfig.getDefaultDislikeReasons();
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        for (Map.Entry<Integer, String> entry : new TreeMap<>(reasons).entrySet()) {
            TextView item = new TextView(activity);
            item.setText(entry.getValue());
            item.setPadding(0, pad / 2, 0, pad / 2);
            int pos = entry.getKey();
            String content = entry.getValue();
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(pos, content);
                }
                dismiss();
            });
            root.addView(item);
        }
        setContentView(root);
        setOnShowListener(d -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
