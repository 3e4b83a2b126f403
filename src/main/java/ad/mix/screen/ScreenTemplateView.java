/*
 * Renders a screen ad template whose native view is fetched directly from the ad. onCreateView
 * wires the close and reward buttons, moves the ad's view into innerContainer, sizes the container
 * from the screen's aspect ratio and passes a matching dp area to setStipulateRectData.
 * getViewRect then reports innerContainer's on-screen bounds, or an empty rectangle if
 * onCreateView has not run yet.
 */
package ad.mix.screen;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.common.YYScreenUtil;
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

public class ScreenTemplateView extends BaseTemplateView<NativeAdResponse> {
    /**
     * Holds the native view at index 0. It is assigned only in onCreateView.
     */
    public FrameLayout innerContainer;

    public ScreenTemplateView(Context context, NativeAdResponse nativeAd, TemplateAdListener adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public RectF getViewRect() {
        // Example: location (0, 200) and size 1080x1320 give RectF(0, 200, 1080, 1520).
        if (innerContainer == null) return new RectF();
        int[] location = new int[2];
        innerContainer.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        int width = innerContainer.getWidth();
        int height = innerContainer.getHeight();
        return new RectF(left, top, width + left, height + top);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_template_view;
    }

    @Override
    public void setRenderListener(RenderListener renderListener) {
        super.setRenderListener(renderListener);
    }

    @Override
    public void onCreateView() {
        TextView closeTV = (TextView) findViewById(R.id.ad_mix_screen_template_close);
        closeTV.setOnClickListener(v -> {
            nativeAd.onAdClose();
        });

        boolean switchEnable = AdSwitchManager.getInstance().isSiteEnabled(14) && AdSwitchManager.getInstance().isAdAllowed(14);
        RewardInfo reward = RewardManager.getCurrentReward();
        // Visible only when both switch checks for 14 pass and there is no current reward.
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

        innerContainer = (FrameLayout) findViewById(R.id.ad_mix_screen_template_inner);
        // Unlike the callback-based template, the view is available immediately, so sizing happens
        // in the same call.
        View nativeView = nativeAd.getView(getContext());
        if (nativeView.getParent() != null) {
            ViewGroup p = (ViewGroup) nativeView.getParent();
            // report the call site before detaching the view from its old parent
            ViewHook.beforeRemoveView(p, "com.evveza.ad.partner.base.views.screen.BaseScreenTemplateView#onCreateView()V:96 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            p.removeView(nativeView);
        }
        // The ad view keeps its own height inside the container, which gets a fixed height below.
        nativeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        innerContainer.addView(nativeView, 0);

        FrameLayout.LayoutParams params;
        // Screen size is read from the engine's context, not this view's.
        int width = YYScreenUtil.getWidth(AdEngine.getContext());
        int height = YYScreenUtil.getHeight(AdEngine.getContext());
        int stipulateW, stipulateH;
        // taller container and larger stipulated area on narrow (long) screens
        if ((float) width / height <= 0.5624f) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YYUtils.dp2px(600));
            stipulateW = 400;
            stipulateH = 200;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YYUtils.dp2px(470));
            stipulateW = 313;
            stipulateH = 157;
        }
        innerContainer.setLayoutParams(params);
        // The width and height are converted from dp to pixels here, and the flag is passed as
        // true.
        setStipulateRectData(true, YYUtils.dp2px(stipulateW), YYUtils.dp2px(stipulateH));
    }

    @Override
    public void updateTheme(int theme) {

    }

    @Override
    public void onViewCreated() {

    }
}
