/*
 * A splash layout showing the ad image, a countdown label that doubles as the skip button, and a
 * logo. It is inflated from yyad_splash_evveza_ad and stays invisible until Glide delivers the
 * image. Taps on the image and the label go to SplashViewListener as clickAd and clickSkip, but
 * only once setAdData has stored a listener. An empty URL, a failed load or an exception while
 * starting the load all reach loadImgError. Only the one-argument constructor inflates the layout
 * and finds the child views that setAdData and setTimeCount use.
 */
package com.evveza.ad.newpartner.evveza.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evveza.ad.R;

public class SplashAdView extends ConstraintLayout {
    private static final String TAG = "SplashAdView";

    private ImageView bigPic;
    private TextView timeCount;
    private ImageView logo;
    private SplashViewListener mViewListener;

    public interface SplashViewListener {

        void clickAd();

        void clickSkip();

        void loadImgError();
    }


    public SplashAdView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyad_splash_evveza_ad, this);
        bigPic = findViewById(R.id.iv_ad);
        timeCount = findViewById(R.id.tv_time_count);
        logo = findViewById(R.id.iv_logo);

        bigPic.setOnClickListener(v -> {
            if (mViewListener != null) {
                mViewListener.clickAd();
            }
        });

        timeCount.setOnClickListener(v -> {
            if (mViewListener != null) {
                mViewListener.clickSkip();
            }
        });
        // INVISIBLE keeps the layout space while hiding the view until onResourceReady shows it.
        setVisibility(INVISIBLE);
    }

    /**
     * Does not inflate the layout, so bigPic, timeCount and logo stay null here.
     */
    public SplashAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * An empty URL is reported to the given listener without storing it, so taps on this view stay
     * ignored.
     */
    public void setAdData(String imageUrl, SplashViewListener listener) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (listener != null) {
                listener.loadImgError();
            }
            return;
        }
        mViewListener = listener;
        try {
            // URLs ending in .gif decode as ARGB_8888 and all others as RGB_565, which takes two
            // bytes per pixel instead of four. thumbnail(0.1f) loads a tenth-size version first,
            // and returning false from both callbacks lets Glide apply its default handling.
            Glide.with(getContext()).load(imageUrl)
                    .format((!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".gif")) ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (mViewListener != null) {
                                mViewListener.loadImgError();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Either the thumbnail or the full image can trigger this first, and
                            // the view becomes visible on that first one.
                            setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).thumbnail(0.1f).into(bigPic);
            logo.setImageResource(R.mipmap.yyad_style_0_yy);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports a failure to start the load through the stored listener.
            mViewListener.loadImgError();
        }
    }

    /**
     * SplashAd writes the countdown text here on each tick.
     */
    public void setTimeCount(String seconds) {
        timeCount.setText(seconds);
    }


}
