/*
 * Screen reward ad. It inflates the reward layout and fixes the root at full width and 251dp high.
 * It shows the ad description in a text view and uses the ad's getFormat value as the background
 * image resource. The mask, text and root views are added to clickList, which
 * registerViewForInteraction passes to the ad data. updateTheme only recolors the mask overlay.
 */
package app.ads.core.partner.local.template.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.listener.AdListener2;
import app.ad.view.touch.BaseAdView;
import ad.lib.core.adapter.api.item.NativeAdData2;

public class RewardAd<T extends NativeAdData2> extends BaseAdView<T> {

    /**
     * Overlay whose background color updateTheme swaps per theme.
     */
    public View maskView;
    public AppCompatTextView textView;
    public AppCompatImageView bgImage;

    public RewardAd(Context context, T nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_local_screen_reward;
    }

    @Override
    public void onCreateView() {
        bgImage = findViewById(R.id.yyad_screen_reward_bg);
        maskView = findViewById(R.id.yyad_screen_reward_mask);
        textView = findViewById(R.id.yyad_screen_reward_text);

        // The root's layout params are replaced here. At a density of 3.0, the 251dp height comes
        // to about 753px.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, YYUtils.dip2px(getContext(), 251.0F)));
        // These three views reach registerViewForInteraction through clickList, so taps on any of
        // them can be reported.
        clickList.add(maskView);
        clickList.add(textView);
        clickList.add(rootView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated() {
        // The text comes straight from getDesc and is not checked for null or empty.
        textView.setText(nativeAd.getDesc());
        // The getFormat value is used directly as an image resource id, so it has to name a
        // drawable.
        bgImage.setImageResource(nativeAd.getFormat());
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(AdListener2 adListener) {
        // Registers rootView plus the click, creative and direct-download lists; the two middle
        // arguments are null.
        nativeAd.registerViewForInteraction(rootView, null, null,
                clickList, creativeList, directDownloadList, adListener);
    }

    @Override
    public void updateTheme(int screenTheme) {
        // Nothing happens if maskView was never found.
        if (maskView != null) {
            // Theme 6 picks common_50_percent_black and theme 5 picks common_20_percent_black.
            // Every other value, including 0, falls through to common_0_percent_black.
            if (screenTheme == 6) {
                maskView.setBackgroundColor(maskView.getResources().getColor(R.color.common_50_percent_black));
            } else if (screenTheme == 5) {
                maskView.setBackgroundColor(maskView.getResources().getColor(R.color.common_20_percent_black));
            } else {
                maskView.setBackgroundColor(maskView.getResources().getColor(R.color.common_0_percent_black));
            }
        }
    }
}
