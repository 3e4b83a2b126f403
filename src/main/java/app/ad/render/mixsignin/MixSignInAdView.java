/*
 * Builds a sign-in ad from a logo, a description and either a video container or an image, at a
 * fixed width with a 9:16 aspect. onCreateView looks up the child views, and onViewCreated fills
 * them and collects the clickable ones into clickList. registerViewForInteraction then passes
 * clickList and videoParent to the ad, so the three must run in that order.
 */
package app.ad.render.mixsignin;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.view.touch.BaseAdView;

public abstract class MixSignInAdView<T extends NativeAd2> extends BaseAdView<T> {

    /**
     * These public view fields stay null until onCreateView has run.
     */
    public ViewGroup innerContainer;
    public ImageView logoView;
    public TextView descView;
    public ImageView imgView;

    public MixSignInAdView(Context context, T data, AdListener2 listener) {
        super(context, data, listener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public void onCreateView() {
        innerContainer = findViewById(R.id.ad_mix_sign_in_root);
        logoView = findViewById(R.id.ad_mix_sign_in_logo);
        descView = findViewById(R.id.ad_mix_sign_in_desc);
        imgView = findViewById(R.id.ad_mix_sign_in_image);
    }

    @Override
    public void onViewCreated() {
        // Width is 240dp in pixels and height is width*16/9 in integer math; at density 3 that
        // gives 720 by 1280 pixels.
        viewWidth = YYUtils.dip2px(getContext(), 240);
        viewHeight = viewWidth * 16 / 9;

        logoView.setBackgroundResource(defaultLogo());

        descView.setText(nativeAd.getDesc());

        clickList.add(rootView);
        clickList.add(innerContainer);
        clickList.add(logoView);
        clickList.add(descView);
        // Material type 2 takes the video path: the ViewStub goes to addTemplateView, after which
        // videoParent is sized and made clickable. Any other type shows the first image URL
        // instead.
        if (nativeAd.commonParams().getMaterialType() == 2) {
            ViewStub viewStub = findViewById(R.id.ad_mix_sign_in_video_stub);
            addTemplateView(viewStub);
            videoParent.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
            clickList.add(videoParent);
        } else {
            imgView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
            // With no image URLs the image view keeps its size but loads nothing, and it is still
            // added as clickable.
            if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getContext(), nativeAd.getImageUrls().get(0),
                        imgView, Integer.valueOf(R.mipmap.yyad_default_screen));
            }
            clickList.add(imgView);
        }
    }

    /**
     * 当换肤的时候，可以在这里重新设置样式
     */
    @Override
    public void updateTheme(int theme) {

    }

    /**
     * 广告点击事件
     * 如果需要处理 点击事件，在onViewCreated()方法时将需要监听的View添加到 clickList
     */
    @Override
    public void registerViewForInteraction(AdListener2 adInteractListener) {
        nativeAd.registerViewForInteraction(rootView, videoParent, null, clickList, creativeList, directDownloadList, adInteractListener);
    }
}
