// Stand-in for the Pangle (TT) ad SDK's TTSplashAd: a loaded splash ad whose view is a plain
// layout with the slot's title and description. Setting the interaction listener reports the show
// on the main looper (the SDK reports it once the view is on screen); a click on the view is
// reported as a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTSplashAd {
    /** Interaction type the callbacks report: opens a landing page. */
    static final int INTERACTION_BROWSER = 3;

    private final Context context;
    private final String codeId;
    private View splashView;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public View getSplashView() {
        if (splashView == null && context != null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText("Stand-in ad " + codeId);
            TextView descView = new TextView(context);
            descView.setText("Stand-in splash ad for slot " + codeId);
            layout.addView(titleView);
            layout.addView(descView);
            splashView = layout;
        }
        return splashView;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener iSplashClickEyeListener) {}

    public Object splashClickEyeAnimationFinish() {
        return null;
    }

    public void setSplashInteractionListener(TTSplashAd.AdInteractionListener adInteractionListener) {
        if (adInteractionListener == null) {
            return;
        }
        View view = getSplashView();
        if (view != null) {
            view.setOnClickListener(v -> adInteractionListener.onAdClicked(v, INTERACTION_BROWSER));
        }
        new Handler(Looper.getMainLooper()).post(() -> adInteractionListener.onAdShow(view, INTERACTION_BROWSER));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int value);

        void onAdShow(View view, int value);

        void onAdSkip();

        void onAdTimeOver();
    }
}
