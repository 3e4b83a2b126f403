/*
 * Abstract banner view built on the ad_mix_banner_203 layout. onCreateView binds the container,
 * image, logo and pendant views. onViewCreated then fills them and collects the clickable ones, so
 * it must run after onCreateView or the fields are still null. registerViewForInteraction hands
 * the root view and the collected lists to the ad object, which handles clicks.
 */
package app.ad.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.listener.AdListener2;
import app.ad.view.touch.BaseAdView;
import ad.core.nativead.NativeAd2;

public abstract class BannerNativeView<T extends NativeAd2> extends BaseAdView<T> {

    public ViewGroup innerContainer;

    public ImageView imgView;
    public ImageView logoView;

    public ImageView adPendant;

    public BannerNativeView(Context context, T ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void cvs(boolean clip, int height) {
        super.cvs(clip, height);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_203;
    }

    @Override
    public void onCreateView() {
        innerContainer = findViewById(R.id.ad_mix_banner_203_inner);
        imgView = findViewById(R.id.ad_mix_banner_203_img);
        logoView = findViewById(R.id.ad_mix_banner_203_logo);
        adPendant = findViewById(R.id.ad_mix_banner_203_pendant);
    }

    @Override
    public void onViewCreated() {
        // The logo is drawn from the subclass's defaultLogo resource, not from ad data.
        logoView.setBackgroundResource(defaultLogo());

        clickList.add(innerContainer);
        clickList.add(rootView);
        clickList.add(logoView);
        // Only the first image URL is used. With a null or empty list, no load is started and
        // imgView keeps whatever the layout gives it.
        if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
            YYImageUtil.loadImage(getContext(), nativeAd.getImageUrls().get(0), imgView, R.mipmap.yyad_default_screen);
        }
        // imgView is clickable even when no image was loaded.
        clickList.add(imgView);
    }


    /**
     * Left empty, so skin theme changes do not restyle this banner.
     */
    @Override
    public void updateTheme(int skinTheme) {
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        nativeAd.registerViewForInteraction(rootView, null, null, clickList, creativeList, directDownloadList, listener);
    }
}
