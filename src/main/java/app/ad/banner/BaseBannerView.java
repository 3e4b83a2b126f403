package app.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;

import java.util.List;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.view.touch.BaseAdView;

/**
 * Banner view for one native ad: icon, title, description, main image, the source logo and the
 * action button. Like the other ad views it is built by its constructor, bound when added to a
 * parent and registered for clicks afterwards. Subclasses give the default icon and logo for ads
 * that carry none. The read page's screen cells (ScreenDualVerticalView) stand on it too, with
 * their own layout and views, so NativeViewLoadListener gets them like any single-ad view.
 */
public abstract class BaseBannerView<T extends NativeAd2> extends BaseAdView<T> {

    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;
    public ImageView logoView;
    public TextView buttonView;
    /**
     * Pendant image and shake hint; hidden until a subclass shows them for an ad that has them.
     */
    public ImageView pendantView;
    public ShakeViewWithoutSensor shakeView;
    /**
     * Coupon text, live tag and the coupon pendant a subclass may show in the second creation step
     * (onViewCreatedStep2); innerContainer holds the normal banner content.
     */
    public ViewGroup innerContainer;
    public TextView couponView;
    public View liveTag;
    public PendView couponPendView;

    public BaseBannerView(Context context, T nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.appads_banner_view;
    }

    @Override
    public void onCreateView() {
        iconView = findViewById(R.id.appads_banner_icon);
        titleView = findViewById(R.id.appads_banner_title);
        descView = findViewById(R.id.appads_banner_desc);
        imageView = findViewById(R.id.appads_banner_image);
        logoView = findViewById(R.id.appads_banner_logo);
        buttonView = findViewById(R.id.appads_banner_button);
        pendantView = findViewById(R.id.appads_banner_pendant);
        shakeView = findViewById(R.id.appads_banner_shake);
        innerContainer = findViewById(R.id.appads_banner_root);
        couponView = findViewById(R.id.appads_banner_coupon);
        liveTag = findViewById(R.id.appads_banner_live);
    }

    @Override
    public void onViewCreated() {
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDesc());
        buttonView.setText(nativeAd.buttonStr());

        String iconUrl = nativeAd.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setImageResource(defaultIcon());
        } else {
            Glide.with(getContext()).load(iconUrl).into(iconView);
        }

        List<String> imageUrls = nativeAd.getImageUrls();
        if (imageUrls == null || imageUrls.isEmpty() || TextUtils.isEmpty(imageUrls.get(0))) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrls.get(0)).into(imageView);
            clickList.add(imageView);
            creativeList.add(imageView);
        }

        // The ad's own logo wins: its URL first, then its resource; the default last.
        String logoUrl = nativeAd.getLogoUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(getContext()).load(logoUrl).into(logoView);
        } else if (nativeAd.getBannerLogo() != 0) {
            logoView.setImageResource(nativeAd.getBannerLogo());
        } else {
            logoView.setImageResource(defaultLogo());
        }

        clickList.add(rootView);
        clickList.add(titleView);
        clickList.add(descView);
        clickList.add(buttonView);
        creativeList.add(buttonView);
        onViewCreatedStep2();
    }

    /**
     * Second creation step, after the texts, images and logo are bound; subclasses add coupon,
     * live and shake views here and call super first.
     */
    public void onViewCreatedStep2() {
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        nativeAd.registerViewForInteraction(rootView, videoParent, buttonView, clickList, creativeList,
                directDownloadList, listener);
    }

    /**
     * The banner keeps its own colours on every reading theme.
     */
    @Override
    public void updateTheme(int theme) {
    }
}
