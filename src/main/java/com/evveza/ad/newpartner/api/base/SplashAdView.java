/*
 * Inflates a full-screen splash layout that has an ad image and a skip label. Taps on either one
 * go to a SplashViewListener. setAdData loads the image and attaches that listener, and SplashAd's
 * countdown updates the label text through setTimeCount.
 */
package com.evveza.ad.newpartner.api.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

public class SplashAdView extends ConstraintLayout {
    private static final String TAG = "SplashAdView";
    private ImageView bigPic;
    private TextView timeCount;
    private SplashViewListener mViewListener;

    public SplashAdView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyad_api_splash_ad, this);
        bigPic = findViewById(R.id.iv_ad);
        timeCount = findViewById(R.id.tv_time_count);

        // Until setAdData stores a listener, taps on the image or the skip label are ignored.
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
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setAdData(String imgUrl, SplashViewListener viewListener) {
        // An empty URL returns early, so neither the image nor the listener is set.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The listener is stored only after loadImage returns without throwing, so a failed load
        // leaves clicks unhandled.
        try {
            // The final argument is passed straight to YYImageUtil.loadImage.
            YYImageUtil.loadImage(getContext(), imgUrl, bigPic, 0.1f);
            mViewListener = viewListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimeCount(String text) {
        timeCount.setText(text);
    }

    public interface SplashViewListener {
        void clickAd();

        void clickSkip();
    }

    /**
     * This constructor does not inflate the layout, so the image and label fields stay null.
     */
    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
