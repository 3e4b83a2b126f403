/*
 * Builds a horizontal mixed-material ad card whose media width is about half the screen.
 * onCreateView binds the views and wires the close and reward buttons. onViewCreated sizes the
 * media, fills texts and tags, and gathers tappable views into clickList.
 * registerViewForInteraction then passes that list and videoParent to the ad. showAppInfo fills an
 * app-information panel only when the ad carries usable app info, and onDestroy releases the shake
 * view before the base teardown.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import app.ad.core.AppContext;
import ad.reader.config.AdConfigDefaults;
import ad.core.listener.AdListener2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import app.ad.core.listener.AdViewListener;
import app.ad.view.touch.BaseAdView;
import app.reader.cache.AdRewardController;
import app.reader.model.FreeReadRecord;
import ad.view.util.AdButtonText;
import app.ad.dialog.AdAppInfoDialog;

public abstract class MixtureAcrossView<T extends NativeAd2> extends BaseAdView<T> {

    public ViewGroup innerContainer;
    public View adCloseView, adCloseLayout, videoMask;
    public AppCompatImageView imgView, logoView, pendantView, iconView;
    public TextView descView, titleView, appAuthor,
            appVersion, appPermission, appPrivacy, appIntroView,
            shakeTip;
    public ViewGroup bottomMaskView, bottomMask;
    public ShakeViewWithoutSensor shakeView;
    public ViewGroup shakeGroup;
    public ViewGroup appInfo;
    public FrameLayout appLine1,appLine2;


    public MixtureAcrossView(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);


    }

    /**
     * Shows the app panel with author and version, both clickable, and hides each optional link
     * whose data is missing together with its separator. Each link opens the matching dialog on
     * tap; the dialogs cast the view's context to Activity, so the view must be hosted in an
     * Activity.
     */
    private void showAppInfo() {
        appInfo.setVisibility(View.VISIBLE);
        appAuthor.setText(nativeAd.getAppInfo().authorName);

        if (TextUtils.isEmpty(nativeAd.getAppInfo().versionName))
            appVersion.setText(nativeAd.getAppInfo().versionName);
        else
            appVersion.setText(getAppVersion(nativeAd.getAppInfo().versionName));

        clickList.add(appAuthor);
        clickList.add(appVersion);

        // The permission link is hidden only when there is neither a permissions URL nor a
        // non-empty permissions map.
        if (TextUtils.isEmpty(nativeAd.getAppInfo().permissionsUrl)
            && (nativeAd.getAppInfo().permissionsMap == null || nativeAd.getAppInfo().permissionsMap.isEmpty())) {
            appPermission.setVisibility(View.GONE);
            appLine1.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(nativeAd.getAppInfo().privacyAgreement)) {
            appPrivacy.setVisibility(View.GONE);
            appLine2.setVisibility(View.GONE);
        }

        // A missing introduction also hides appLine2, so that separator disappears when either
        // privacy or introduction is absent.
        if (TextUtils.isEmpty(nativeAd.getAppInfo().introduce)) {
            appIntroView.setVisibility(View.GONE);
            appLine2.setVisibility(View.GONE);
        }

        appPermission.setOnClickListener(v -> {
            AdAppInfoDialog.showPermissions((Activity) v.getContext(), nativeAd.getAppInfo());
        });
        appPrivacy.setOnClickListener(v -> {
            AdAppInfoDialog.showPrivacy((Activity) v.getContext(), nativeAd.getAppInfo());
        });
        appIntroView.setOnClickListener(v -> {
            AdAppInfoDialog.showIntroduce((Activity) v.getContext(), nativeAd.getAppInfo());
        });
    }
    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public void onCreateView() {
        innerContainer = findViewById(R.id.ad_mix_screen_mixture_across_root);
        adCloseLayout = findViewById(R.id.ad_mix_screen_mixture_across_close_layout);
        adCloseView = findViewById(R.id.ad_mix_screen_mixture_across_close);
        adCloseView.setOnClickListener(v -> nativeAd.onAdClose());

        // Same reward-button rule as the live screen: enabled and allowed for id 14, and no
        // free-read record.
        boolean showRewardAd = AdRewardController.getInstance().isSiteEnabled(14)
                && AdRewardController.getInstance().isAdAllowed(14);

        FreeReadRecord freeReadRecord = AdConfigDefaults.getFreeReadRecord();

        if (showRewardAd && freeReadRecord == null)
            showRewardAd = true;
        else showRewardAd = false;

        TextView rewardVideo = findViewById(R.id.ad_mix_screen_mixture_across_reward_video);
        rewardVideo.setVisibility(showRewardAd ? View.VISIBLE : View.GONE);
        if (showRewardAd)
            AppContext.reportEvent("12-66-1", "show");
        else {

            // Without the reward button the close view's end margin is cleared; the cast requires
            // its parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adCloseView.getLayoutParams();
            layoutParams.setMarginEnd(0);
            adCloseView.setLayoutParams(layoutParams);
        }


        rewardVideo.setOnClickListener(v -> {
            nativeAd.onRewardClick();
            AppContext.reportEvent("12-66-1", "click");
        });
        imgView = findViewById(R.id.ad_mix_screen_mixture_across_image);
        videoMask = findViewById(R.id.ad_mix_screen_mixture_across_video_mask);
        descView = findViewById(R.id.ad_mix_screen_mixture_across_desc);
        logoView = findViewById(R.id.ad_mix_screen_mixture_across_logo);
        iconView = findViewById(R.id.ad_mix_screen_mixture_across_icon);
        titleView = findViewById(R.id.ad_mix_screen_mixture_across_title);
        bottomMaskView = findViewById(R.id.ad_mix_screen_dual_across_mask);
        pendantView = findViewById(R.id.ad_mix_screen_mixture_across_pendant);
        shakeGroup = findViewById(R.id.ad_mix_screen_mixture_across_shake_group);
        shakeView = findViewById(R.id.ad_mix_screen_mixture_across_shake_view);
        shakeTip = findViewById(R.id.ad_mix_screen_mixture_across_shake_tip);
        bottomMask = findViewById(R.id.ad_mix_screen_mixture_across_btm_mask);
        appInfo = findViewById(R.id.ad_mix_app_info_2_root);
        appVersion = findViewById(R.id.ad_mix_app_info_2_version);
        appAuthor = findViewById(R.id.ad_mix_app_info_2_author);
        appPermission = findViewById(R.id.ad_mix_app_info_2_permission);
        appLine1 = findViewById(R.id.ad_mix_app_info_2_line);
        appPrivacy = findViewById(R.id.ad_mix_app_info_2_privacy);
        appLine2 = findViewById(R.id.ad_mix_app_info_2_line1);
        appIntroView = findViewById(R.id.ad_mix_app_info_2_intro);
    }

    @Override
    public void onDestroy() {
        // shakeView is set only in onCreateView, so it can still be null here.
        if (shakeView != null)
            shakeView.release();

        super.onDestroy();
    }

    @Override
    public void onViewCreated() {
        logoView.setBackgroundResource(defaultLogo());
        clickList.add(innerContainer);
        clickList.add(rootView);
        clickList.add(logoView);

        // Integer pixels: on a 1080 px wide screen where 27 dp is 81 px, viewWidth is 540 - 81 =
        // 459 and viewHeight is 459 × 9 / 16 = 258, with the division truncating.
        viewWidth = YYScreenUtil.getWidth(getContext()) / 2 - YYUtils.dip2px(getContext(), 27);
        viewHeight = viewWidth * 9 / 16;

        FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams) bottomMask.getLayoutParams();
        maskParams.width = viewWidth;
        maskParams.height = YYUtils.dp2px(36);
        bottomMask.setLayoutParams(maskParams);

        if (nativeAd.commonParams().getMaterialType() == 2) {
            addTemplateView((ViewStub)findViewById(R.id.ad_mix_screen_mixture_across_video_stub));
            // Vertical video keeps viewHeight and takes 0.5625 of it as width, centred, so 258
            // gives 145; horizontal video fills viewWidth × viewHeight. The mask always covers the
            // full viewWidth × viewHeight area.
            if (nativeAd.isVerticalAd()) {

                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) (viewHeight * 0.5625), viewHeight);
                param.gravity = Gravity.CENTER;
                videoParent.setLayoutParams(param);
            } else
                videoParent.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));

            videoMask.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
            videoMask.setVisibility(View.VISIBLE);
            clickList.add(videoParent);
            // videoParent is always clickable, but the mask over it joins clickList and becomes
            // the touch target only when the slot config enables cover clicks.
            if (nativeAd.commonParams().getSlot().adContentItem.config.isClickCoverEnabled()) {
                clickList.add(videoMask);
                setTouchSpecificView(videoMask);
            }

        } else {
            // Vertical images keep viewHeight with a wrapped width and are centred; others are
            // sized to viewWidth × viewHeight.
            if (nativeAd.isVerticalAd()) {
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, viewHeight);
                param.gravity = Gravity.CENTER;
                imgView.setLayoutParams(param);
            } else
                imgView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));

            if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty())
                YYImageUtil.loadImage(getRunningContext(), nativeAd.getImageUrls().get(0), imgView, R.mipmap.yyad_default_screen);
            clickList.add(imgView);
            setTouchSpecificView(imgView);
        }

        // The close row is shown only for layout 406 with child index 1, and the app panel is then
        // pushed down by 28 dp.
        if (nativeAd.getLayout() == 406 && nativeAd.getChildrenIndex() == 1) {
            adCloseLayout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appInfo.getLayoutParams();
            layoutParams.topMargin = YYUtils.dp2px(28);
            appInfo.setLayoutParams(layoutParams);
        }

        // The live tag appears for render type 5 or for a LiveCouponAd that reports a live ad.
        // Inflating the ViewStub replaces it in the hierarchy, so this block can succeed only once
        // per view.
        if ((nativeAd.getRenderType() == 5)
                || (nativeAd instanceof LiveCouponAd && ((LiveCouponAd) nativeAd).isLiveAd())) {

            View liveLayout = ((ViewStub) findViewById(R.id.ad_mix_screen_mixture_across_live_tag_stub)).inflate();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)liveLayout.getLayoutParams();
            int margin = YYUtils.dp2px(4);
            layoutParams.setMargins(margin,margin,0,0);
            liveLayout.setLayoutParams(layoutParams);
            ImageView icon = liveLayout.findViewById(R.id.ad_mix_live_tag_img);
            YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_srceen_ad_live, icon, R.mipmap.yyad_srceen_ad_live);
            clickList.add(liveLayout);
        }

        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();
        String[] titles = AdButtonText.splitTitleAndDesc(getContext(), title, desc, 0);
        clickList.add(titleView);
        // splitTitleAndDesc decides the split: two parts fill title and description, one part
        // hides the description, and any other length leaves both views as the layout set them.
        // titleView is clickable in every case, descView only with two parts.
        if (titles.length == 2) {
            descView.setText(titles[1]);
            titleView.setText(titles[0]);
            clickList.add(descView);
        } else if (titles.length == 1) {
            descView.setVisibility(View.GONE);
            titleView.setText(titles[0]);
        }

        String caption = titleView.getText().toString();
        // A title of two characters or fewer, including an empty one, gets a fixed suffix; an
        // empty title becomes just the suffix with its leading space.
        if (caption.length() <= 2) {
            caption += " 支持正版阅读";
            titleView.setText(caption);
        }

        // An icon URL is loaded when present; otherwise defaultIcon() is set as the background.
        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            YYImageUtil.loadImage(getRunningContext(), nativeAd.getIconUrl(), iconView);
        } else
            iconView.setBackgroundResource(defaultIcon());
        clickList.add(iconView);

        // The panel is filled only when app info exists and checkAppInfoUnValid returns false;
        // otherwise appInfo keeps its layout state.
        if (nativeAd.getAppInfo() != null && !nativeAd.checkAppInfoUnValid())
            showAppInfo();
    }


    @Override
    public void updateTheme(int theme) {

    }

    @Override
    public void registerViewForInteraction(AdListener2 adListener2) {
        // videoParent fills the second slot and the third is null, unlike the live screen's button
        // group.
        nativeAd.registerViewForInteraction(rootView,
                videoParent, null,
                clickList, creativeList, directDownloadList, adListener2);
        nativeAd.setContext(getContext());
    }

}
