/*
 * Card that shows a live-stream ad on a screen page. The constructor inflates the layout, and
 * initView caches the child views and makes the card transparent with 8dp corners and no
 * elevation. setAdSize fits the video poster to the screen's aspect and pads the parent. setData
 * then fills the text, images, video view and coupon from an AdResponse and returns the card's key
 * views, or null on failure. The embedded remove-ad cover is exposed for the caller to configure
 * or hide.
 */
package com.evveza.ad.handle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evveza.ad.R;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

public class ScreenPageAdLiveView extends CardView {


    private TextView mTvGoodsName, mTvSalesDesc, mTvLiveName, mTvLiveNumbers;
    private ImageView mLiveIcon, mImagePoster, mLiveGif;
    private FrameLayout mVideoPoster;
    public AdRemoveCoverView mRemoveCover;
    private ViewGroup mCouponContainer;
    private TextView mCouponDesc;
    private TextView mCouponNoThreshold;

    private void initView() {
        mTvGoodsName = findViewById(R.id.text_goods_name);
        mTvSalesDesc = findViewById(R.id.text_sell_desc);
        mLiveIcon = findViewById(R.id.ad_live_icon);
        mTvLiveName = findViewById(R.id.text_author_name);
        mTvLiveNumbers = findViewById(R.id.text_view_numbers);
        mButtonText = findViewById(R.id.button);
        mRemoveCover = findViewById(R.id.native_ad_remove_live);
        mVideoPoster = findViewById(R.id.video_poster);
        mImagePoster = findViewById(R.id.img_poster);
        mLiveGif = findViewById(R.id.iv_mark_left);

        mCouponContainer = findViewById(R.id.coupon_container);
        mCouponDesc = findViewById(R.id.text_coupon_amount);
        mCouponNoThreshold = findViewById(R.id.text_coupon_flag);

        setCardBackgroundColor(getResources().getColor(R.color.yyad_color_transparent));
        setRadius(YYUtils.dip2px(getContext(),8));
        setElevation(0);
    }
    private TextView mButtonText;

    public ScreenPageAdLiveView(@NonNull Context context) {
        this(context, null);
    }

    public ScreenPageAdLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.yyad_read_screen_ad_live, this);
        initView();
    }

    public void setColor(int color) {
    }

    public AdRemoveCoverView getRemoveCoverView() {
        return mRemoveCover;
    }

    /**
     * Hides the embedded remove-ad cover when the layout has one, and returns this for chaining.
     */
    public ScreenPageAdLiveView removeCoverView() {
        if (mRemoveCover != null) {
            mRemoveCover.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Holds the poster height computed by setAdSize; it stays 0 until that runs.
     */
    public int height = 0;
    public void setAdSize(View container, int adSiteChapterScreen) {
        ViewGroup.LayoutParams lps = mVideoPoster.getLayoutParams();
        DisplayMetrics metrics = YYScreenUtil.getDisplayMetrics(getContext());
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Tall screens at or under the 0.5192308 ratio lose 80dp of width, and wider ones lose
        // 120dp. At density 3, 1080x2340 gives 0.46, so the width is 1080-240=840. 1080x1920 gives
        // 0.56, so the width is 1080-360=720.
        float widthScreenRatio = screenWidth / (float) screenHeight;

        if (widthScreenRatio <= 0.5192308f) {
            lps.width = screenWidth - YYUtils.dip2px(getContext(), 80);
        } else {
            lps.width = screenWidth - YYUtils.dip2px(getContext(), 70 + 50);
        }
        // The height is width times 1.786, truncated. 840 gives 1500 and 720 gives 1285.
        height = lps.height = (int) (lps.width * 1.786f);
        mVideoPoster.setLayoutParams(lps);


        // Only a parent that is a View gets 5dp top and bottom padding. Before the card is
        // attached, getParent is null and no padding is applied.
        ViewParent viewParent = getParent();
        if (viewParent instanceof View) {
            View view = (View) viewParent;
            view.setPadding(0, YYUtils.dip2px(getContext(), 5), 0, YYUtils.dip2px(getContext(), 5));
        }
    }

    /**
     * Missing strings become empty text, and a missing button label falls back to a fixed default.
     */
    public View[] setData(View container, AdContent adContent, AdResponse adResponse) {
        try {

            mTvGoodsName.setText(!TextUtils.isEmpty(adResponse.title) ? adResponse.title : "");
            mTvSalesDesc.setText(!TextUtils.isEmpty(adResponse.desc) ? adResponse.desc : "");
            mTvLiveName.setText(!TextUtils.isEmpty(adResponse.liveNickName) ? adResponse.liveNickName : "");
            mTvLiveNumbers.setText(!TextUtils.isEmpty(adResponse.liveViewDesc) ? adResponse.liveViewDesc : "");

            if (mButtonText != null) {
                mButtonText.setText(!TextUtils.isEmpty(adResponse.buttonStr) ? adResponse.buttonStr : "去直播间");
            }

            // The poster, image and coupon views are only switched on when their data is present.
            // Otherwise they keep the layout's visibility, so reusing the card for an ad without
            // them leaves the earlier state.
            if (adResponse.view != null) {
                mVideoPoster.setVisibility(VISIBLE);
                // The response view is added again on each call. If that view already has a
                // parent, addView throws and the method returns null.
                mVideoPoster.addView(adResponse.view);
            }

            if (!TextUtils.isEmpty(adResponse.iconUrl)) {
                YYImageUtil.loadImage(getContext(), adResponse.iconUrl, mLiveIcon, 0.1f, R.mipmap.yyad_logo_default);
            }

            if (!TextUtils.isEmpty(adResponse.imgUrl)) {
                mImagePoster.setVisibility(VISIBLE);
                YYImageUtil.loadImage(getContext(), adResponse.imgUrl, mImagePoster, 0.1f, R.mipmap.yyad_default_screen_vertical);
            }

            if (mLiveGif != null) {
                YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_srceen_ad_live, mLiveGif, R.mipmap.yyad_srceen_ad_live);
            }

            if (!TextUtils.isEmpty(adResponse.couponAmountDesc)) {
                mCouponContainer.setVisibility(VISIBLE);
                mCouponDesc.setText(adResponse.couponAmountDesc);
                mCouponNoThreshold.setVisibility(adResponse.isCouponDirect ? VISIBLE : GONE);

            }

            return new View[]{container, mVideoPoster, mTvGoodsName, mTvSalesDesc, mTvLiveName, mTvLiveNumbers, mImagePoster, this, findViewById(R.id.rl_bottom_btn)};
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}
