package app.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;

/**
 * Banner view for one native ad: icon, title, description, main image, the source logo and the
 * action button. The view binds the ad and registers it for clicks on construction. Subclasses
 * give the default icon and logo for ads that carry none.
 */
public abstract class BaseBannerView<T extends NativeAd2> extends FrameLayout {

    public final T nativeAd;
    public final AdListener2 adListener;

    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;
    public ImageView logoView;
    public TextView buttonView;

    /**
     * Views that open the ad when clicked.
     */
    public final List<View> clickList = new ArrayList<>();

    public BaseBannerView(Context context, T nativeAd, AdListener2 adListener) {
        super(context);
        this.nativeAd = nativeAd;
        this.adListener = adListener;
        rootView = LayoutInflater.from(context).inflate(R.layout.appads_banner_view, this, true);
        iconView = findViewById(R.id.appads_banner_icon);
        titleView = findViewById(R.id.appads_banner_title);
        descView = findViewById(R.id.appads_banner_desc);
        imageView = findViewById(R.id.appads_banner_image);
        logoView = findViewById(R.id.appads_banner_logo);
        buttonView = findViewById(R.id.appads_banner_button);
        if (nativeAd != null) {
            bindData();
            registerInteraction();
        }
    }

    /**
     * Logo shown when the ad has no logo of its own.
     */
    public abstract int defaultLogo();

    /**
     * Icon shown when the ad has no icon URL.
     */
    public abstract int defaultIcon();

    /**
     * The ad this view renders.
     */
    public T renderResponse() {
        return nativeAd;
    }

    private void bindData() {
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
    }

    private void registerInteraction() {
        clickList.add(rootView);
        clickList.add(buttonView);
        nativeAd.registerViewForInteraction(this, null, buttonView, clickList, clickList,
                new ArrayList<>(), adListener);
    }
}
