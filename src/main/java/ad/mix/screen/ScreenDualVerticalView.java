/*
 * Builds a two-column vertical screen banner for general native ads, fitting video or image
 * material into a box that is half the screen wide and 9:16 in shape. onCreateView looks up the
 * views and decides whether to show the reward tip. onViewCreated sizes the box, picks the video
 * or image path, and adds a live tag, close button, title and description, icon, full-cover click
 * area and app-info row as the ad requires. Tappable views collect in clickList, which
 * registerViewForInteraction passes to the ad together with videoParent.
 */
package ad.mix.screen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.listener.AdListener2;
import app.ad.banner.BaseBannerView;
import app.ad.core.AppContext;
import app.ad.dialog.AdAppInfoDialog;
import app.reader.cache.AdRewardController;
import ad.reader.config.AdConfigDefaults;
import ad.view.util.AdButtonText;

/**
 * Unlike the live variant, this extends BaseBannerView and works with any NativeAd2, using a video
 * template stub instead of embedding the ad's own view directly.
 */
public abstract class ScreenDualVerticalView<T extends NativeAd2> extends BaseBannerView<T> {

    public ViewGroup innerContainer;
    public View adCloseView, adCloseLayout;
    public AppCompatImageView logoView;
    public AppCompatImageView imgView;
    public TextView descView, titleView;
    public AppCompatImageView iconView;
    public View clickCover;
    public AppCompatImageView pendantView;
    public ViewGroup bottomMaskView;
    public ViewGroup shakeGroup;
    public FrameLayout couponGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTip;

    public ViewGroup appInfo;
    public TextView appVersion;
    public TextView appAuthor;
    public TextView appPermission;
    public FrameLayout appLine1;
    public TextView appPrivacy;
    public FrameLayout appLine2;
    public TextView appIntroView;


    public ScreenDualVerticalView(Context context, T nativeAd2, AdListener2 adListener) {
        super(context, nativeAd2, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_vertical;
    }


    @Override
    public void onCreateView() {
        innerContainer = findViewById(R.id.ad_mix_screen_dual_vertical_root);
        clickCover = findViewById(R.id.ad_mix_screen_dual_vertical_click_cover);
        adCloseLayout = findViewById(R.id.ad_mix_screen_dual_vertical_close_layout);
        adCloseView = findViewById(R.id.ad_mix_screen_dual_vertical_close);
        adCloseView.setOnClickListener(v -> nativeAd.onAdClose());
        // The reward tip needs the same three conditions as the live card: site 14 enabled, ads
        // allowed for 14, and no free-read record.
        boolean rewardSiteIsOn = AdRewardController.getInstance().isSiteEnabled(14);
        boolean rewardIsOn = rewardSiteIsOn && AdRewardController.getInstance().isAdAllowed(14);
        boolean rewardAdUserOpen = rewardSiteIsOn && rewardIsOn;
        boolean rewardAdCount = AdConfigDefaults.getFreeReadRecord() == null;
        boolean rewardAdTip = rewardAdUserOpen && rewardAdCount;
        TextView rewardVideoView = findViewById(R.id.ad_mix_screen_dual_vertical_reward_video);
        rewardVideoView.setVisibility(rewardAdTip ? View.VISIBLE : View.GONE);
        if (rewardAdTip) {
            AppContext.report("12-66-1", "show");
        } else {
            // With the tip hidden, the close button's end margin is set to zero so it does not
            // keep the gap reserved for the tip. This cast requires the close view to sit inside a
            // LinearLayout.
            LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) adCloseView.getLayoutParams();
            linearLayoutParam.setMarginEnd(0);
            adCloseView.setLayoutParams(linearLayoutParam);
        }
        rewardVideoView.setOnClickListener(v -> {
            nativeAd.onRewardClick();
            AppContext.report("12-66-1", "click");
        });

        imgView = findViewById(R.id.ad_mix_screen_dual_vertical_image);
        descView = findViewById(R.id.ad_mix_screen_dual_vertical_desc);
        logoView = findViewById(R.id.ad_mix_screen_dual_vertical_logo);
        iconView = findViewById(R.id.ad_mix_screen_dual_vertical_icon);
        titleView = findViewById(R.id.ad_mix_screen_dual_vertical_title);
        bottomMaskView = findViewById(R.id.ad_mix_screen_dual_vertical_mask);
        pendantView = findViewById(R.id.ad_mix_screen_dual_vertical_title_pendant);
        shakeGroup = findViewById(R.id.ad_mix_screen_dual_vertical_shake_group);
        shakeView = findViewById(R.id.ad_mix_screen_dual_vertical_shake_view);
        shakeTip = findViewById(R.id.ad_mix_screen_dual_vertical_shake_tip);

        appInfo = findViewById(R.id.ad_mix_app_info_1_root);
        appVersion = findViewById(R.id.ad_mix_app_info_1_version);
        appAuthor = findViewById(R.id.ad_mix_app_info_1_author);
        appPermission = findViewById(R.id.ad_mix_app_info_1_permission);
        appLine1 = findViewById(R.id.ad_mix_app_info_1_line);
        appPrivacy = findViewById(R.id.ad_mix_app_info_1_privacy);
        appLine2 = findViewById(R.id.ad_mix_app_info_1_line1);
        appIntroView = findViewById(R.id.ad_mix_app_info_1_intro);

        couponGroup = findViewById(R.id.ad_mix_screen_dual_vertical_coupon);
    }

    @Override
    public void onDestroy() {
        // The shake view is released before the base class tears the view down.
        if (shakeView != null) {
            shakeView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated() {
        logoView.setBackgroundResource(defaultLogo());

        clickList.add(innerContainer);
        clickList.add(rootView);
        clickList.add(logoView);

        // Same sizing as the live card. On a 1080px screen at density 3, the width is 540 - 81 =
        // 459px and the height is 816px. The click cover gets the full box size.
        viewWidth = (YYScreenUtil.getWidth(getContext()) / 2 - YYUtils.dip2px(getContext(), 27));
        viewHeight = viewWidth * 16 / 9;
        clickCover.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        // LayoutParams must match the parent's type, so the subclass is chosen by the parent's
        // class. A null parent or any other parent type leaves innerContainer's params unchanged.
        ViewGroup viewParent = (ViewGroup) innerContainer.getParent();
        if (viewParent instanceof RelativeLayout) {
            innerContainer.setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));
        } else if (viewParent instanceof FrameLayout) {
            innerContainer.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        } else if (viewParent instanceof LinearLayout) {
            innerContainer.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
        } else if (viewParent instanceof ConstraintLayout) {
            innerContainer.setLayoutParams(new ConstraintLayout.LayoutParams(viewWidth, viewHeight));
        }
        // Material type 2 inflates the video template from its stub, then sizes videoParent.
        // Vertical ads fill the box. Horizontal ones get a centred 16:9 strip, for example 459
        // wide and (int)(459 * 9 / 16.0) = 258 tall.
        if (nativeAd.commonParams().getMaterialType() == 2) {
            addTemplateView((ViewStub) findViewById(R.id.ad_mix_screen_dual_vertical_video_stub));
            if (nativeAd.isVerticalAd()) {
                videoParent.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, (int) (viewWidth * 9d / 16d));
                layoutParams.gravity = Gravity.CENTER;
                videoParent.setLayoutParams(layoutParams);
            }
            clickList.add(videoParent);
            setTouchSpecificView(videoParent);
        } else {
            // A horizontal image keeps the box width with wrap-content height, centred with
            // FIT_CENTER, so the whole picture shows letterboxed inside the 9:16 box.
            if (nativeAd.isVerticalAd()) {
                imgView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                imgView.setLayoutParams(layoutParams);
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getRunningContext(), nativeAd.getImageUrls().get(0), imgView, R.mipmap.yyad_default_screen);
            }
            clickList.add(imgView);
            setTouchSpecificView(imgView);
        }
        // Render type 5 inflates the live tag stub, inset 4dp from the top and start, and plays
        // the animated live image in it. The stub can be inflated only once, which happens here
        // once per view creation.
        if (nativeAd.getRenderType() == 5) {
            View liveTag = ((ViewStub) findViewById(R.id.ad_mix_screen_dual_vertical_live_tag_stub)).inflate();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) liveTag.getLayoutParams();
            int dp4 = YYUtils.dp2px(4);
            layoutParams.setMargins(dp4, dp4, 0, 0);
            liveTag.setLayoutParams(layoutParams);
            final ImageView liveTagIMg = liveTag.findViewById(R.id.ad_mix_live_tag_img);
            YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_srceen_ad_live, liveTagIMg, R.mipmap.yyad_srceen_ad_live);
            clickList.add(liveTag);
        }

        // For layout 419 or the child at index 1, the close button is shown and the app-info row
        // is pushed 28dp down from the top. The cast requires appInfo to sit in a FrameLayout.
        if (nativeAd.getLayout() == 419) {
            adCloseLayout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams linearLayoutParam = (FrameLayout.LayoutParams) appInfo.getLayoutParams();
            linearLayoutParam.topMargin = YYUtils.dp2px(28);
            appInfo.setLayoutParams(linearLayoutParam);
        } else if (nativeAd.getChildrenIndex() == 1) {
            adCloseLayout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams linearLayoutParam = (FrameLayout.LayoutParams) appInfo.getLayoutParams();
            linearLayoutParam.topMargin = YYUtils.dp2px(28);
            appInfo.setLayoutParams(linearLayoutParam);
        }
        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();
        // A two-element result fills both fields and makes the description clickable, while a
        // one-element result hides the description. Any other length leaves both texts as the
        // layout sets them, though the title is always clickable.
        String[] descTitle = AdButtonText.getTitleAndDesc(getContext(), title, desc, 0);
        clickList.add(titleView);
        if (descTitle.length == 2) {
            descView.setText(descTitle[1]);
            titleView.setText(descTitle[0]);
            clickList.add(descView);
        } else if (descTitle.length == 1) {
            descView.setVisibility(View.GONE);
            titleView.setText(descTitle[0]);
        }

        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            YYImageUtil.loadImage(getRunningContext(), nativeAd.getIconUrl(), iconView);
        } else {
            iconView.setBackgroundResource(defaultIcon());
        }
        clickList.add(iconView);
        //是否需要全部点击
        if (nativeAd.commonParams().getSlot().adContentItem.config.isClickCoverEnabled()) {
            clickList.add(clickCover);
        }
        // The app-info row appears only when app info exists and checkAppInfoUnValid reports it
        // usable.
        if (nativeAd.getAppInfo() != null && !nativeAd.checkAppInfoUnValid()) {
            showAppInfo();
        }
    }


    private void showAppInfo() {
        appInfo.setVisibility(View.VISIBLE);
        appAuthor.setText(nativeAd.getAppInfo().authorName);
        // An empty version name is set unchanged. A non-empty one is formatted with getAppVersion
        // first.
        if (TextUtils.isEmpty(nativeAd.getAppInfo().versionName)) {
            appVersion.setText(nativeAd.getAppInfo().versionName);
        } else {
            appVersion.setText(getAppVersion(nativeAd.getAppInfo().versionName));
        }
        clickList.add(appAuthor);
        clickList.add(appVersion);
        // Permissions are hidden, with their separator, only when there is neither a permissions
        // URL nor a non-empty permissions map.
        if (TextUtils.isEmpty(nativeAd.getAppInfo().permissionsUrl)
                && (nativeAd.getAppInfo().permissionsMap == null || nativeAd.getAppInfo().permissionsMap.isEmpty())) {
            appPermission.setVisibility(View.GONE);
            appLine1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(nativeAd.getAppInfo().privacyAgreement)) {
            appPrivacy.setVisibility(View.GONE);
            appLine2.setVisibility(View.GONE);
        }
        // A missing privacy text or a missing introduction hides the second separator.
        if (TextUtils.isEmpty(nativeAd.getAppInfo().introduce)) {
            appIntroView.setVisibility(View.GONE);
            appLine2.setVisibility(View.GONE);
        }
        // Each dialog casts the clicked view's context to Activity, so these rows must be hosted
        // in an Activity context.
        appPermission.setOnClickListener(v -> AdAppInfoDialog.showPermissions((Activity) v.getContext(), nativeAd.getAppInfo()));
        appPrivacy.setOnClickListener(v -> AdAppInfoDialog.showPrivacy((Activity) v.getContext(), nativeAd.getAppInfo()));
        appIntroView.setOnClickListener(v -> AdAppInfoDialog.showIntroduce((Activity) v.getContext(), nativeAd.getAppInfo()));
    }


    @Override
    public void registerViewForInteraction(AdListener2 adListener) {
        // Unlike the live card, videoParent is passed so the ad can bind its video, and it is null
        // when the material is an image.
        nativeAd.registerViewForInteraction(rootView, videoParent, null, clickList, creativeList, directDownloadList, adListener);
        nativeAd.setContext(getContext());
    }

    @Override
    public void updateTheme(int theme) {

    }

}
