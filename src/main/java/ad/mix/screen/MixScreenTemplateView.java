/*
 * Shows a screen ad whose native view arrives through a render callback. onCreateView wires the
 * close and reward buttons, records rootView and container as clickable, then starts rendering
 * with addNativeView as the callback. addNativeView adds the rendered view to the same click list,
 * sizes it and places it in container. registerViewForInteraction hands that list to the ad, so
 * the rendered view is in it only if the callback ran before registration.
 */
package ad.mix.screen;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.ad.partner.grm.GrmNativeResponse;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import vendor.ads.engine.AdEngine;
import vendor.ads.engine.core.model.interaction.InteractionListener;
import ad.core.listener.AdListener2;
import vendor.ads.engine.core.view.nativetemplate.BaseNativeTemplateView;
import vendor.ads.support.hook.ViewHook;
import vendor.ads.engine.config.manager.AdSwitchManager;
import vendor.ads.engine.config.bean.RewardInfo;
import vendor.ads.engine.reward.RewardManager;

public class MixScreenTemplateView extends BaseNativeTemplateView<GrmNativeResponse> {
    /**
     * Host for the rendered native view. It is null until onCreateView, which getViewRect checks
     * for.
     */
    public FrameLayout container;

    public MixScreenTemplateView(Context context, GrmNativeResponse nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public void onCreateView() {
        TextView closeTV = (TextView) findViewById(R.id.ad_mix_screen_template_close);
        closeTV.setOnClickListener(v -> {
            nativeAd.onAdClose();
        });

        boolean switchEnable = AdSwitchManager.getInstance().isSiteEnabled(14) && AdSwitchManager.getInstance().isAdAllowed(14);
        RewardInfo reward = RewardManager.getCurrentReward();
        // The same visibility rule applies as in the other templates: both switch checks pass and
        // no reward is active.
        boolean showReward = switchEnable && reward == null;

        TextView rewardTV = (TextView) findViewById(R.id.ad_mix_screen_template_reward);
        rewardTV.setVisibility(showReward ? View.VISIBLE : View.GONE);
        if (showReward) {
            AdEngine.reportEvent("12-66-1", "show");
        }
        rewardTV.setOnClickListener(v -> {
            nativeAd.onRewardClick();
            AdEngine.reportEvent("12-66-1", "click");
        });
        container = (FrameLayout) findViewById(R.id.ad_mix_screen_template_inner);
        // The template root and the inner container both count as click areas for
        // registerViewForInteraction.
        clickList.add(rootView);
        clickList.add(container);
        // addNativeView runs whenever the ad delivers its view, which may be after onCreateView
        // returns.
        nativeAd.startRender(this::addNativeView);
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Depends on container, so it only works once onCreateView has assigned it.
     */
    private void addNativeView(View nativeView) {
        clickList.add(nativeView);
        if (nativeView.getParent() != null) {
            ViewGroup p = (ViewGroup) nativeView.getParent();
            // report the call site before detaching the view from its old parent
            ViewHook.beforeRemoveView(p, "com.evveza.ad.partner.base.views.screen.BaseScreenNativeTemplateView#lambda$onCreateView$ee4f9191$1(Landroid/view/View;)V:112 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            p.removeView(nativeView);
        }
        // Default size is full width with the view's own height. Only the cp value checked below
        // replaces it with a fixed height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = YYScreenUtil.getWidth(AdEngine.getContext());
        int height = YYScreenUtil.getHeight(AdEngine.getContext());
        // For that cp value the ad view's first child is stretched to full width. The height then
        // follows the aspect ratio: 1080x2400 gives 0.45, which is at most 0.5624, so 600dp;
        // 1080x1920 gives 0.5625, so 470dp.
        if ("guangdiantong".equals(nativeAd.commonParams().getCp())) {
            if (nativeView instanceof ViewGroup) {
                View mediaView =((ViewGroup) nativeView).getChildAt(0);
                ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
                mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(mediaParams);
            }
            // taller container on narrow (long) screens
            if ((float) width / height <= 0.5624f) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YYUtils.dp2px(600));
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YYUtils.dp2px(470));
            }
        }
        nativeView.setLayoutParams(params);
        container.addView(nativeView, 0);
        // The same params object goes on both the native view and container, so the two end up the
        // same size.
        container.setLayoutParams(params);
    }

    @Override
    public void updateTheme(int theme) {

    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_template_view;
    }

    @Override
    public int defaultLogo() {
        // Android never assigns 0 as a resource id, so no default logo or icon is supplied.
        return 0;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(InteractionListener adListener) {
        // Click areas gathered in clickList so far are registered. creativeList and
        // directDownloadList come from the base class and are not filled here.
        nativeAd.registerViewForInteraction(rootView, null,
                null, clickList, creativeList, directDownloadList, adListener);
    }

    @Override
    public RectF getViewRect() {
        // The bounds are measured on container, with an empty rectangle before onCreateView.
        if (container == null) return new RectF();
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        int width = container.getWidth();
        int height = container.getHeight();
        return new RectF(left, top, width + left, height + top);
    }
}
