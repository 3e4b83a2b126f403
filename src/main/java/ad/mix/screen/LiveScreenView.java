/*
 * Builds a live-stream coupon ad card in three steps. onCreateView binds the layout's views and
 * wires the close and reward buttons. onViewCreated sizes the card from the screen, fills the
 * poster, texts and optional coupon, and collects every tappable view in clickList.
 * registerViewForInteraction then hands that list to the ad. onViewCreated reads fields that are
 * set only in onCreateView, so it must run after it; hooks not overridden here, such as
 * defaultLogo, come from subclasses or BaseAdView.
 */
package ad.mix.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import app.ad.core.AppContext;
import ad.reader.config.AdConfigDefaults;
import ad.core.listener.AdListener2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.ad.core.listener.AdViewListener;
import app.ad.view.touch.BaseAdView;
import app.ad.view.touch.AvoidRect;
import app.reader.cache.AdRewardController;
import app.reader.model.FreeReadRecord;
import ad.view.util.AdButtonText;

public abstract class LiveScreenView<T extends LiveCouponAd> extends BaseAdView<T> {
    private TextView mButtonText, mTvLiveName, mTvLiveNumbers, mTvSalesDesc, mTvGoodsName;
    private ImageView mImagePoster, mLiveGif, mLiveIcon, logoView;
    private FrameLayout mVideoPoster;
    private ViewGroup mCouponContainer;
    private ViewGroup buttonGroup;
    public FrameLayout shakeGroup;
    public AdRemoveCoverView mRemoveCover;
    public CardView innerContainer;
    public View nightMask;
    /**
     * Poster height in pixels, computed in onViewCreated as viewWidth × 1.786; stays 0 until then.
     */
    private int mHeight = 0;

    public LiveScreenView(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public void cvs(boolean clear, int height) {
        super.cvs(clear, height);
    }

    public AdRemoveCoverView getRemoveCoverView() {
        return mRemoveCover;
    }


    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_live;
    }

    @Override
    public void onCreateView() {
        TextView closeText = findViewById(R.id.ad_mix_screen_live_close);
        closeText.setOnClickListener(v -> nativeAd.onAdClose());

        // The reward button is shown only when id 14 is both enabled and allowed and no free-read
        // record exists; the if/else below folds the record check into the flag.
        boolean showRewardAd = AdRewardController.getInstance().isSiteEnabled(14)
                && AdRewardController.getInstance().isAdAllowed(14);

        FreeReadRecord freeReadRecord = AdConfigDefaults.getFreeReadRecord();

        if (showRewardAd && freeReadRecord == null)
            showRewardAd = true;
        else showRewardAd = false;

        TextView rewardVideo = findViewById(R.id.ad_mix_screen_live_reward_video);
        rewardVideo.setVisibility(showRewardAd ? View.VISIBLE : View.GONE);
        // The show event is reported only when the button is visible, while the click listener is
        // attached either way and reports its own event.
        if (showRewardAd) AppContext.reportEvent("12-66-1", "show");

        rewardVideo.setOnClickListener(v -> {
            nativeAd.onRewardClick();
            //点击奖励视频按钮
            AppContext.reportEvent("12-66-1", "click");

        });

        logoView = findViewById(R.id.ad_mix_screen_live_logo);
        mTvGoodsName = findViewById(R.id.ad_mix_screen_live_goods_name);
        mTvSalesDesc = findViewById(R.id.ad_mix_screen_live_sell_desc);
        mLiveIcon = findViewById(R.id.ad_mix_screen_live_icon);
        mTvLiveName = findViewById(R.id.ad_mix_screen_live_author_name);
        mTvLiveNumbers = findViewById(R.id.ad_mix_screen_live_view_numbers);
        mButtonText = findViewById(R.id.ad_mix_screen_live_button);
        buttonGroup = findViewById(R.id.ad_mix_screen_live_bottom_btn);
        mRemoveCover = findViewById(R.id.ad_mix_screen_live_remove);
        mVideoPoster = findViewById(R.id.ad_mix_screen_live_video);
        mImagePoster = findViewById(R.id.ad_mix_screen_live_img);
        mLiveGif = findViewById(R.id.ad_mix_screen_live_mark_left);
        mCouponContainer = findViewById(R.id.ad_mix_screen_live_coupon);
        innerContainer = findViewById(R.id.ad_mix_screen_live_inner);
        shakeGroup = findViewById(R.id.ad_mix_screen_live_shake_group);

        nightMask = findViewById(R.id.screen_live_night_mask);

    }

    @Override
    public void onViewCreated() {
        float deviceWidth = YYScreenUtil.getWidth(getContext());
        float deviceHeight = YYScreenUtil.getHeight(getContext());
        int narrowPadding = YYUtils.dip2px(getContext(), 80);
        int widePadding = YYUtils.dip2px(getContext(), 120);
        // Screens whose width-to-height ratio exceeds 0.5624 get the larger 120 dp padding:
        // 1080×1920 gives 0.5625, so the wider padding applies, while 1080×2340 gives about 0.46
        // and uses 80 dp.
        int padding = deviceWidth / deviceHeight > 0.5624F ? widePadding : narrowPadding;

        int viewWidth = (int) (deviceWidth - padding);
        // Height follows width at a fixed 1.786 ratio; a 1080 px screen minus 360 px padding gives
        // viewWidth 720 and mHeight 1285 after the int cast.
        mHeight = (int) (viewWidth * 1.786F);

        int inset = YYUtils.dp2px(8);
        int stripWidth = YYUtils.dp2px(136);
        int stripHeight = YYUtils.dp2px(20);

        // The coordinates describe a 136×20 dp strip inset 8 dp from the card's top and right
        // edges, registered through addAvoidRectF.
        AvoidRect rect = new AvoidRect(1, viewWidth - inset - stripWidth, inset, viewWidth - inset, inset + stripHeight);
        addAvoidRectF(rect);

        // The cast assumes rootView sits in a FrameLayout; width is fixed to viewWidth, height
        // wraps, and the card is centred.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(layoutParams);

        logoView.setBackgroundResource(defaultLogo());

        // Everything added to clickList here is passed to the ad in registerViewForInteraction, so
        // a view left out is not handed over as clickable.
        clickList.add(rootView);
        clickList.add(nightMask);
        clickList.add(innerContainer);
        clickList.add(logoView);

        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(viewWidth, mHeight);
        // Material type 2 takes the video path: the ad's own view goes into mVideoPoster when
        // getView returns one, otherwise the frame stays empty but is still clickable. Any other
        // type loads the first image URL into mImagePoster with a default placeholder. Both
        // posters use viewWidth × mHeight ConstraintLayout params, so their parent must be a
        // ConstraintLayout.
        if (nativeAd.commonParams().getMaterialType() == 2) {
            mVideoPoster.setLayoutParams(param);
            View videoView = nativeAd.getView(getContext());
            if (videoView != null)
                mVideoPoster.addView(videoView);

            clickList.add(mVideoPoster);


            setTouchSpecificView(mVideoPoster);
        } else {
            mImagePoster.setLayoutParams(param);
            List<String> images = nativeAd.getImageUrls();
            if (images != null && images.size() > 0) {
                YYImageUtil.loadImage(getRunningContext(), images.get(0), mImagePoster, R.mipmap.yyad_default_screen_vertical);
            }
            clickList.add(mImagePoster);
            setTouchSpecificView(mImagePoster);
        }
        YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_srceen_ad_live, mLiveGif, R.mipmap.yyad_srceen_ad_live);
        YYImageUtil.loadImage(getRunningContext(), nativeAd.getIconUrl(), mLiveIcon, R.mipmap.yyad_icon_default);

        mTvLiveNumbers.setText(AdButtonText.formatViewNumber(nativeAd.getViewNumber()));
        mTvLiveName.setText(nativeAd.getLiveName());
        mTvSalesDesc.setText(AdButtonText.formatSellCount(nativeAd.getSellCount()));
        mTvGoodsName.setText(nativeAd.getGoodsName());
        clickList.add(mTvLiveNumbers);
        clickList.add(mTvLiveName);
        clickList.add(mTvSalesDesc);
        clickList.add(mTvGoodsName);


        // A null or empty button string falls back to the fixed label.
        String button = !TextUtils.isEmpty(nativeAd.buttonStr()) ? nativeAd.buttonStr() : "去直播间";
        mButtonText.setText(button);
        clickList.add(mButtonText);
        // When createCouponView returns null the container keeps its layout visibility and nothing
        // is added; otherwise the coupon fills the width with 12 dp side margins, and both it and
        // its container become clickable.
        PendView couponView = nativeAd.createCouponView(getContext(), 407);
        if (couponView != null) {
            mCouponContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams couponParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            couponParams.setMarginStart(YYUtils.dp2px(12));
            couponParams.setMarginEnd(YYUtils.dp2px(12));
            mCouponContainer.addView(couponView, couponParams);
            clickList.add(mCouponContainer);
            clickList.add(couponView);
        }
    }

    @Override
    public void registerViewForInteraction(AdListener2 adListener2) {
        // Unlike the placeholder view, both optional slots are filled, with the video frame and
        // the bottom button group.
        nativeAd.registerViewForInteraction(rootView,
                mVideoPoster, buttonGroup,
                clickList, creativeList, directDownloadList, adListener2);
        nativeAd.setContext(getContext());
    }

    @Override
    public void updateTheme(int theme) {
    }
}
