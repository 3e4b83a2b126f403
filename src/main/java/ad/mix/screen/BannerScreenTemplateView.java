/*
 * Renders a banner-style screen ad inside a card layout. onCreateView wires the close and reward
 * buttons, moves the ad's own view into innerGroup, fixes the template height at 320dp and makes
 * innerGroup the touch target. getViewRect later reports innerGroup's bounds, and updateTheme
 * recolors the card and the mask overlay. Both read fields that only onCreateView assigns, so it
 * has to run first: getViewRect returns an empty rectangle until then, while updateTheme uses
 * maskView directly.
 */
package ad.mix.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.theme.ReadThemeMacro;
import com.evveza.common.YYUtils;

import vendor.ads.engine.AdEngine;
import app.ad.kdxf.NativeAdResponse;
import vendor.ads.engine.core.model.nativead.RenderListener;
import vendor.ads.engine.core.view.template.BaseTemplateView;
import ad.core.drawad.TemplateAdListener;
import vendor.ads.support.hook.ViewHook;
import vendor.ads.engine.config.manager.AdSwitchManager;
import vendor.ads.engine.config.bean.RewardInfo;
import vendor.ads.engine.reward.RewardManager;
import vendor.ads.engine.partner.base.theme.style.ThemeDetailStyle;

public class BannerScreenTemplateView extends BaseTemplateView<NativeAdResponse> {
    public FrameLayout innerGroup;
    public FrameLayout maskView;

    public BannerScreenTemplateView(Context context, NativeAdResponse nativeAd, TemplateAdListener adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public RectF getViewRect() {
        // Before onCreateView the group is null, so an all-zero rectangle comes back. Otherwise
        // screen position plus size gives the bounds, e.g. location (0, 300) with size 1080x840
        // yields RectF(0, 300, 1080, 1140).
        if (innerGroup == null) return new RectF();
        int[] location = new int[2];
        innerGroup.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        int width = innerGroup.getWidth();
        int height = innerGroup.getHeight();
        return new RectF(left, top, width + left, height + top);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_template_banner_view;
    }

    @Override
    public void setRenderListener(RenderListener renderListener) {
        super.setRenderListener(renderListener);
    }

    @Override
    public void onCreateView() {
        TextView closeTV = (TextView) findViewById(R.id.ad_mix_screen_template_banner_close);
        closeTV.setOnClickListener(v -> {
            nativeAd.onAdClose();
        });

        boolean switchEnable = AdSwitchManager.getInstance().isSiteEnabled(14) && AdSwitchManager.getInstance().isAdAllowed(14);
        RewardInfo reward = RewardManager.getCurrentReward();
        // The reward button is visible only when both switch checks for 14 pass and no reward is
        // currently active.
        boolean showReward = switchEnable && reward == null;

        TextView rewardTV = (TextView) findViewById(R.id.ad_mix_screen_template_banner_reward);
        rewardTV.setVisibility(showReward ? View.VISIBLE : View.GONE);
        if (showReward) {
            // The show event is sent once per onCreateView call, and only while the button is
            // visible.
            AdEngine.reportEvent("12-66-1", "show");
        }
        rewardTV.setOnClickListener(v -> {
            nativeAd.onRewardClick();
            AdEngine.reportEvent("12-66-1", "click");
        });

        maskView = (FrameLayout) findViewById(R.id.ad_mix_screen_template_banner_mask);
        innerGroup = (FrameLayout) findViewById(R.id.ad_mix_screen_template_banner_group);
        View nativeView = nativeAd.getView(getContext());
        // A view can have only one parent, and addView throws if it already has one, so a view
        // left attached from an earlier render is detached first.
        if (nativeView.getParent() != null) {
            ViewGroup p = (ViewGroup) nativeView.getParent();
            // report the call site before detaching the view from its old parent
            ViewHook.beforeRemoveView(p, "com.evveza.ad.partner.base.views.screen.BaseScreenTemplateBannerView#onCreateView()V:122 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            p.removeView(nativeView);
        }
        nativeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the ad beneath the group's other children, since a FrameLayout draws later
        // children on top.
        innerGroup.addView(nativeView, 0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                YYUtils.dp2px(320));
        // The whole template is full width and 320dp tall, whatever size the native view has.
        rootView.setLayoutParams(params);
        setTouchSpecificView(innerGroup);
    }

    @Override
    public void updateTheme(int theme) {
        ThemeDetailStyle style = ReadThemeMacro.themeDetailStyles.get(theme);
        // Themes missing from the style map leave the card and mask untouched.
        if (style == null) {
            return;
        }
        ((CardView) rootView).setCardBackgroundColor(style.bgColor);
        // The root is cast to CardView for the background. Theme 5 tints the mask black at alpha
        // 0x33 (51/255, about 20%), theme 6 at alpha 0x7d (125/255, about 49%), and every other
        // theme clears it to transparent.
        if (theme == 5) {
            int shadowColor = Color.parseColor("#33000000");
            maskView.setBackgroundColor(shadowColor);
        } else if (theme == 6) {
            int shadowColor = Color.parseColor("#7d000000");
            maskView.setBackgroundColor(shadowColor);
        } else {
            maskView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated() {

    }
}
