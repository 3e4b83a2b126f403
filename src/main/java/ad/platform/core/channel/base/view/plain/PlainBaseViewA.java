package ad.platform.core.channel.base.view.plain;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;

import java.util.List;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;

/**
 * Plain horizontal insert view: image, icon, title, description and action button of a native ad;
 * the whole view is clickable. Subclasses give the default logo and icon of their SDK.
 */
public abstract class PlainBaseViewA<T extends NativeAd2> extends BaseBannerView<T> {

    public PlainBaseViewA(Context context, T nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.mamy_plain_insert_a;
    }

    @Override
    public void onCreateView() {
        imageView = findViewById(R.id.mamy_plain_insert_image);
        iconView = findViewById(R.id.mamy_plain_insert_icon);
        logoView = findViewById(R.id.mamy_plain_insert_logo);
        titleView = findViewById(R.id.mamy_plain_insert_title);
        descView = findViewById(R.id.mamy_plain_insert_desc);
        buttonView = findViewById(R.id.mamy_plain_insert_button);
    }

    @Override
    public void onViewCreated() {
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDesc());
        int logo = nativeAd.getBannerLogo() != 0 ? nativeAd.getBannerLogo() : defaultLogo();
        if (logo != 0) {
            logoView.setImageResource(logo);
        } else {
            logoView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            Glide.with(getContext()).load(nativeAd.getIconUrl()).placeholder(defaultIcon()).into(iconView);
        } else {
            iconView.setImageResource(defaultIcon());
        }
        List<String> images = nativeAd.getImageUrls();
        if (images != null && !images.isEmpty()) {
            Glide.with(getContext()).load(images.get(0)).into(imageView);
        }
        clickList.add(rootView);
        clickList.add(buttonView);
        creativeList.add(imageView);
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        nativeAd.registerViewForInteraction(rootView, null, buttonView,
                clickList, creativeList, directDownloadList, listener);
    }

    @Override
    public void updateTheme(int theme) {
    }
}
