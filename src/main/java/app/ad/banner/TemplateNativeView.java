/*
 * Banner view for a GrmNativeResponse rendered from a template. onCreateView makes the root
 * clickable and starts the ad's render. The render callback fetches the ad's view, detaches it
 * from any current parent, stretches it to fill the root, and inserts it at index 0, so it sits
 * beneath any other children. The view is also added to clickList before
 * registerViewForInteraction passes that list to the ad.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.ad.partner.grm.GrmNativeResponse;

import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.listener.AdListener2;
import app.ad.view.touch.BaseAdView;
import app.view.monitor.ViewRemoveMonitor;

public class TemplateNativeView extends BaseAdView<GrmNativeResponse> {

    public FrameLayout frameContainer;

    public TemplateNativeView(Context context, GrmNativeResponse nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_template;
    }

    @Override
    public void onCreateView() {
        clickList.add(rootView);
        nativeAd.startRender(view ->
            addNativeView(view));
    }

    /**
     * 添加原生模板view
     */
    private void addNativeView(View view) {
        // The view passed in by the callback is not used. The ad's view is fetched again from
        // nativeAd.
        View nativeView = nativeAd.getView(getContext());
        clickList.add(nativeView);
        // An Android view can have only one parent, and addView throws IllegalStateException if
        // the view is still attached. So any existing parent gives it up first, after the removal
        // is reported to ViewRemoveMonitor.
        if (nativeView.getParent() != null) {
            ViewGroup parent = (ViewGroup) nativeView.getParent();
            ViewRemoveMonitor.reportRemoveOffMainThread(parent,
                    "com.evveza.ad.partner.base.views.banner.BaseBannerNativeTemplateView#lambda$onCreateView$ee4f9191$1(Landroid/view/View;)V:74 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            parent.removeView(nativeView);
        }
        // The cast requires the inflated root of ad_mix_banner_template to be a ViewGroup.
        nativeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)rootView).addView(nativeView, 0);
    }

    @Override
    public void onViewCreated() {}

    @Override
    public void updateTheme(int skinTheme) {}

    /**
     * Returns 0, so no default icon resource is supplied for template ads.
     */
    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        nativeAd.registerViewForInteraction(rootView, null, null, clickList, creativeList,
                directDownloadList, listener);
    }

    /**
     * 获取该广告容器在屏幕上的矩形
     */
    @Override
    public RectF getViewRect() {
        // While frameContainer is null, the result is an empty RectF with all edges at zero.
        if(frameContainer == null) {
            return new RectF();
        }
        // Screen position plus size, for example: location (0, 200) with size 1080x300 gives
        // RectF(0, 200, 1080, 500).
        int[] location = new int[2];
        frameContainer.getLocationOnScreen(location);
        float x = location[0];
        float y = location[1];

        float right = x + frameContainer.getWidth();
        float bottom = y + frameContainer.getHeight();
        return new RectF(x, y, right, bottom);
    }
}
