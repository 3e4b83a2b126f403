/*
 * Renders a native ad as a compact banner row: a thumbnail card holding an image or video, a title
 * and description, an optional app-info line, a call-to-action button and an ad-name tag. The
 * class is generic over the ad type. onCreateView binds the layout's views. onViewCreated fills
 * them from the ad, sizes the thumbnail, and collects the clickable and creative views. It then
 * settles which middle rows are visible before re-anchoring the ad-name constraints to match.
 * registerViewForInteraction hands the collected lists to the ad, updateTheme recolors the views
 * for a reading-theme index, and onDestroy releases the shake view.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.evveza.ad.R;
import com.evveza.ad.partner.base.theme.ReadThemeMacro;
import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.core.listener.AdViewListener;
import app.ad.view.touch.BaseAdView;
import app.ad.style.basic.TwoColorStyle;
import ad.view.util.AdButtonText;
import app.ad.dialog.AdAppInfoDialog;
import app.ad.manager.AdManager;
import app.time.DrawableFactory;

public abstract class MixBannerNormalView<T extends NativeAd2> extends BaseAdView<T> {
    /**
     * Card that frames the thumbnail. It is resized in onViewCreated and again when a bitmap
     * arrives, so its layout params must stay ConstraintLayout params.
     */
    public CardView cvIVGroup;
    public ViewGroup innerContainer;
    public View clickCover;
    public ImageView imgView;
    public ImageView logoView;
    public ImageView adPendant;
    public TextView titleView;
    public TextView descView;
    public PendView couponPendView;
    // 优惠券
    public TextView couponView;
    /**
     * Wraps the coupon and description rows. handleCenterGroup shows it only while one of them is
     * visible.
     */
    public View centerGroupView;
    public ViewGroup buttonView;
    /**
     * Registered in directDownloadList in onCreateView. updateTheme gives it the same background
     * drawable as buttonView.
     */
    public HnDownloadButton buttonHonor;
    public TextView buttonTextView;

    public LinearLayout appInfoGroup;
    public TextView appVersionView;
    public FrameLayout appLine;
    public TextView appPrivacyView;
    public TextView appPermissionView;
    public TextView appIntroView;


    public ShakeViewWithoutSensor shakeView;
    public FrameLayout shakeGroup;
    /**
     * Ad-name tag whose start, top and bottom constraints handleDependencies re-anchors to
     * whichever view ends up beside it.
     */
    public TextView tvAdName;

    /**
     * Visible only for render type 5. updateTheme swaps its animation asset per theme.
     */
    public LottieAnimationView liveTag;

    /**
     * Shown only when the ad layout is 232. handleDependencies reads its visibility, so it must be
     * set first.
     */
    public ImageView discountIcon;

    /**
     * Listener from the latest registerViewForInteraction call.
     */
    public AdListener2 ltr;

    public MixBannerNormalView(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public void cvs(boolean isCp, int videoRatio) {
        super.cvs(isCp, videoRatio);
    }

    /**
     * 处理中间组件的 显示逻辑
     */
    public void handleCenterGroup() {
        // Reads the final visibility of the coupon and description, so it has to run after
        // showAppInfo has switched them. If both are hidden, the group becomes GONE, and
        // handleDependencies then takes a branch where the center group is not visible.
        if (couponView.getVisibility() == View.VISIBLE ||
                descView.getVisibility() == View.VISIBLE) {
            centerGroupView.setVisibility(View.VISIBLE);
        } else {
            centerGroupView.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public void onCreateView() {
        // Binds every view from the layout returned by layoutId. Each id must exist there, or the
        // later unguarded calls in onViewCreated will fail on a null view.
        cvIVGroup = findViewById(R.id.ad_mix_banner_normal_card);
        tvAdName = findViewById(R.id.mix_banner_normal_ad_name);

        innerContainer = findViewById(R.id.ad_mix_banner_normal_root);
        clickCover = findViewById(R.id.ad_mix_banner_normal_click_cover);
        imgView = findViewById(R.id.ad_mix_banner_normal_image);
        logoView = findViewById(R.id.ad_mix_banner_normal_logo);
        adPendant = findViewById(R.id.ad_mix_banner_normal_pendant);
        titleView = findViewById(R.id.ad_mix_banner_normal_title);
        descView = findViewById(R.id.ad_mix_banner_normal_desc);
        couponView = findViewById(R.id.ad_mix_banner_normal_coupon);
        centerGroupView = findViewById(R.id.ban_center_group);

        buttonView = findViewById(R.id.ad_mix_banner_normal_btn_group);
        buttonHonor = findViewById(R.id.ad_mix_banner_normal_btn_honor);
        buttonTextView = findViewById(R.id.ad_mix_banner_normal_btn_name);

        appInfoGroup = findViewById(R.id.ad_mix_banner_normal_app_info_group);
        appVersionView = findViewById(R.id.ad_mix_banner_normal_app_version);
        appLine = findViewById(R.id.ad_mix_banner_normal_app_line);
        appPrivacyView = findViewById(R.id.ad_mix_banner_normal_app_privacy);
        appPermissionView = findViewById(R.id.ad_mix_banner_normal_app_permission);
        appIntroView = findViewById(R.id.ad_mix_banner_normal_app_intro);

        shakeView = findViewById(R.id.ad_mix_banner_normal_shake);
        shakeGroup = findViewById(R.id.ad_mix_banner_normal_shake_group);

        liveTag = findViewById(R.id.ad_mix_banner_normal_live);

        discountIcon = findViewById(R.id.ad_mix_banner_normal_discount);

        // The download button is kept apart from clickList so registerViewForInteraction can pass
        // it separately as a direct-download view.
        directDownloadList.add(buttonHonor);
    }

    @Override
    public void onDestroy() {
        // Releases the shake view before the base class tears down.
        if (shakeView != null)
            shakeView.release();
        super.onDestroy();
    }

    /**
     * Fills the bound views from the ad and builds the click and creative lists that
     * registerViewForInteraction later passes on. Order matters: showAppInfo changes visibility,
     * handleCenterGroup reads it, and handleDependencies reads the result of both plus the
     * discount icon.
     */
    @Override
    public void onViewCreated() {
        logoView.setBackgroundResource(nativeAd.getBannerLogo());

        // The container, the root and the logo are always clickable, whatever the creative type.
        clickList.add(innerContainer);
        clickList.add(rootView);
        clickList.add(logoView);

        // 创意控件列表
        creativeList.clear();
        // 视频创意
        if (nativeAd.commonParams().getMaterialType() == 2) {
            // A video thumbnail is 93x52 dp by default, or 37x66 dp when the ad reports itself
            // vertical. Both the card and the video parent get the same size.
            int width = YYUtils.dp2px(93);
            int height = YYUtils.dp2px(52);
            // 竖图
            if (nativeAd.isVerticalAd()) {
                width = YYUtils.dp2px(37); //当上述宽高不对时 调节宽高
                height = YYUtils.dp2px(66);
            }
            // The cast requires the card to stay a direct child of a ConstraintLayout in the
            // layout file.
            ConstraintLayout.LayoutParams vgLayoutParams = (ConstraintLayout.LayoutParams) cvIVGroup.getLayoutParams();
            vgLayoutParams.width = width;
            vgLayoutParams.height = height;

            cvIVGroup.setLayoutParams(vgLayoutParams);

            ViewStub templateViewStub = findViewById(R.id.ad_mix_banner_normal_video_stub);
            // videoParent is touched only after addTemplateView has been given the stub.
            addTemplateView(templateViewStub);

            FrameLayout.LayoutParams innerLayoutParams = new FrameLayout.LayoutParams(width, height);
            innerLayoutParams.gravity = Gravity.CENTER;
            // Centering the video parent inside the card keeps it aligned even if the card's final
            // size differs.
            videoParent.setLayoutParams(innerLayoutParams);

            clickList.add(videoParent);
        }
        // 图片创意
        else {
            // An image thumbnail starts at the portrait size of 37x66 dp so the placeholder has a
            // box. The real size is chosen once the bitmap is decoded.
            int width = YYUtils.dp2px(37);
            int height = YYUtils.dp2px(66);
            ConstraintLayout.LayoutParams vgLayoutParams = (ConstraintLayout.LayoutParams) cvIVGroup.getLayoutParams();
            vgLayoutParams.width = width;
            vgLayoutParams.height = height;

            cvIVGroup.setLayoutParams(vgLayoutParams);

            FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) imgView.getLayoutParams();
            imgLayoutParams.width = width;
            imgLayoutParams.height = height;
            imgView.setLayoutParams(imgLayoutParams);

            // Only the first URL is loaded. With no URLs, the image view keeps its
            // placeholder-free default but is still added to clickList below.
            if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
                Glide.with(getContext())
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .placeholder(R.mipmap.yyad_default_screen)
                        .load(nativeAd.getImageUrls().get(0))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Orientation comes from the decoded bitmap, not from the ad flag.
                                // For example, 1280x720 gives 93x52 dp and 720x1280 gives 37x66
                                // dp. A square bitmap is not strictly taller, so it gets the
                                // landscape size.
                                int width = YYUtils.dp2px(93);
                                int height = YYUtils.dp2px(52);
                                // 竖图
                                if (resource.getWidth() < resource.getHeight()) {
                                    width = YYUtils.dp2px(37); //当上述宽高不对时 调节宽高
                                    height = YYUtils.dp2px(66);
                                }
                                ConstraintLayout.LayoutParams vgLayoutParams = (ConstraintLayout.LayoutParams) cvIVGroup.getLayoutParams();
                                vgLayoutParams.width = width;
                                vgLayoutParams.height = height;

                                cvIVGroup.setLayoutParams(vgLayoutParams);

                                FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) imgView.getLayoutParams();
                                imgLayoutParams.width = width;
                                imgLayoutParams.height = height;
                                imgView.setLayoutParams(imgLayoutParams);

                                // FIT_XY stretches the bitmap to exactly the chosen box instead of
                                // keeping its own aspect ratio.
                                imgView.setAdjustViewBounds(false);
                                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imgView.setImageBitmap(resource);
                            }

                            // Nothing is released here, so the image view keeps the last bitmap
                            // set on it.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
            clickList.add(imgView);
        }

        // For ad style 64, the title and description text are not set and neither view is made
        // clickable or creative.
        if (nativeAd.commonParams().getAdStyle() != 64) {
            String title = getAdTitle();

            // The helper returns a two-element array: index 0 goes to the title and index 1 to the
            // description.
            String[] titleArray = AdButtonText.splitTitleAndDesc(getContext(), title, nativeAd.getDesc());
            titleView.setText(titleArray[0]);
            descView.setText(titleArray[1]);

            clickList.add(descView);
            clickList.add(titleView);

            creativeList.add(descView);
            creativeList.add(titleView);
        }

        String buttonText = nativeAd.buttonStr();
        // An empty or null button string falls back to the default text derived from the ad.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = AdButtonText.getDefaultText(nativeAd);
        }

        // Render type 5 shows the live tag and replaces the button text with the living string.
        // The override is skipped when there is no context.
        if (nativeAd.getRenderType() == 5) {
            liveTag.setVisibility(View.VISIBLE);
            clickList.add(liveTag);
            if (getContext() != null) {
                buttonText = getContext().getResources().getString(R.string.ad_living);
            }
        } else {
            liveTag.setVisibility(View.GONE);
        }

        buttonTextView.setText(buttonText);

        clickList.add(buttonView);
        // The click cover joins both lists only when the slot config enables it.
        if (nativeAd.commonParams().getSlot().adContentItem.config.isClickCoverEnabled()) {
            clickList.add(clickCover);
            creativeList.add(clickCover);
        }

        // buttonView is always added, so creativeList has at least one entry and the random pick
        // below cannot be given a zero bound.
        creativeList.add(buttonView);

        // showAppInfo may hide the coupon and force the description visible, which
        // handleCenterGroup then reflects.
        showAppInfo();
        handleCenterGroup();

        // 随机选取一个控件
        int nextInt = new Random().nextInt(creativeList.size());
        // One creative view is chosen at random for the touch-specific behavior. For example, with
        // style not 64 and the cover disabled, the list is [desc, title, button] and nextInt(3)
        // yields 0, 1 or 2.
        View touchSpecific = creativeList.get(nextInt);
        setTouchSpecificView(touchSpecific);

        // Reset to GONE first so only layout 232 ends up showing the discount icon.
        discountIcon.setVisibility(View.GONE);
        if (nativeAd.getLayout() == 232) {
            discountIcon.setVisibility(View.VISIBLE);
        }

        tvAdName.setText(nativeAd.getAdName());
        clickList.add(tvAdName);
        // Must come last: it reads the title, center group, app info and discount visibility set
        // above.
        handleDependencies();
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        ltr = listener;
        // Passes the root, the video parent, the button and the three lists that onCreateView and
        // onViewCreated fill.
        nativeAd.registerViewForInteraction(rootView, videoParent, buttonView, clickList, creativeList, directDownloadList, listener);
        nativeAd.setContext(getContext());
    }

    private void showAppInfo() {
        if (AdManager.getInstance().getConfig().isDebug()) {
            String log = "Banner 广告商: " + nativeAd.commonParams().getCp()
                    + " 是否是下载类型广告: " + nativeAd.commonParams().isDownload()
                    + " 标题: " + nativeAd.getTitle()
                    + " 描述: " + nativeAd.getDesc()
                    + " checkAppInfoUnValid: " + nativeAd.checkAppInfoUnValid()
                    + " 六要素信息: " + nativeAd.getAppInfo();

            if (nativeAd.getAppInfo() != null) {
                    String log1 = "Banner 广告商: " + nativeAd.commonParams().getCp()
                            + " 是否是下载类型广告: " + nativeAd.commonParams().isDownload()
                            + " 六要素信息: " + nativeAd.getAppInfo()
                            + " 应用名称: " + nativeAd.getAppInfo().appName
                            + " 开发者名称: " + nativeAd.getAppInfo().authorName
                            + " 版本名称: " + nativeAd.getAppInfo().versionName
                            + " 应用大小: " + nativeAd.getAppInfo().apkSize
                            + " 权限URL: " + nativeAd.getAppInfo().permissionsUrl
                            + " 权限MAP: " + nativeAd.getAppInfo().permissionsMap
                            + " 隐私URL: " + nativeAd.getAppInfo().privacyAgreement
                            + " 应用介绍: " + nativeAd.getAppInfo().introduce;

            }
        }

        // App info is used only when present and not flagged invalid. Otherwise every view here
        // keeps the visibility the layout gives it.
        if (nativeAd.getAppInfo() != null && !nativeAd.checkAppInfoUnValid()) {
            couponView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            appInfoGroup.setVisibility(View.VISIBLE);

            // 六要素 开发者名称
            descView.setText(nativeAd.getAppInfo().authorName);
            // The description now shows the developer name, replacing the text that onViewCreated
            // took from the title split.
            clickList.add(descView);
            // 六要素 版本名称
            if (TextUtils.isEmpty(nativeAd.getAppInfo().versionName)) {
                // The separator line is hidden together with the version, so no divider is left
                // dangling when there is no version.
                appVersionView.setVisibility(View.GONE);
                appLine.setVisibility(View.GONE);
            } else {
                appVersionView.setText(nativeAd.getAppInfo().versionName);
                clickList.add(appVersionView);
            }

            // 六要素 权限
            if (TextUtils.isEmpty(nativeAd.getAppInfo().permissionsUrl) && (nativeAd.getAppInfo().permissionsMap == null || nativeAd.getAppInfo().permissionsMap.isEmpty())) {
                // Permissions stay visible if either a URL or a non-empty permission map exists,
                // and are hidden only when both are missing.
                appPermissionView.setVisibility(View.GONE);
            }

            // 六要素 隐私
            if (TextUtils.isEmpty(nativeAd.getAppInfo().privacyAgreement)) {
                appPrivacyView.setVisibility(View.GONE);
            }

            // 六要素 应用介绍
            if (TextUtils.isEmpty(nativeAd.getAppInfo().introduce)) {
                appIntroView.setVisibility(View.GONE);
            }

            // Each link opens its dialog with the view's context cast to Activity, so the banner
            // has to be hosted in an Activity context.
            appPermissionView.setOnClickListener(v -> AdAppInfoDialog.showPermissions((Activity) v.getContext(), nativeAd.getAppInfo()));

            appPrivacyView.setOnClickListener(v -> AdAppInfoDialog.showPrivacy((Activity) v.getContext(), nativeAd.getAppInfo()));

            appIntroView.setOnClickListener(v -> AdAppInfoDialog.showIntroduce((Activity) v.getContext(), nativeAd.getAppInfo()));
        }
    }

    // 根据标题、中间组件和应用信息的显示状态，调整广告名称等控件的约束
    private void handleDependencies() {
        // Snapshots the visibilities once. The branches below only change constraints, not
        // visibility.
        int titleState = titleView.getVisibility();
        int centerState = centerGroupView.getVisibility();
        int appInfoGroupState = appInfoGroup.getVisibility();

        // Title and center rows are both visible with no app info. The ad name then sits at the
        // end of the center row, 6 dp below the title.
        if (titleState == View.VISIBLE && centerState == View.VISIBLE && appInfoGroupState != View.VISIBLE) {
            ConstraintLayout.LayoutParams centerLayoutParams = (ConstraintLayout.LayoutParams) centerGroupView.getLayoutParams();
            centerLayoutParams.topMargin = YYUtils.dp2px(6);
            centerLayoutParams.bottomMargin = 0;
            centerLayoutParams.setMarginEnd(0);
            centerLayoutParams.endToStart = R.id.mix_banner_normal_ad_name;
            centerGroupView.setLayoutParams(centerLayoutParams);
            ConstraintLayout.LayoutParams adNameLayoutParams = (ConstraintLayout.LayoutParams) tvAdName.getLayoutParams();
            // A chained assignment: top, bottom and start of the ad name are all pinned to the
            // center group, which vertically centers it on that row.
            adNameLayoutParams.topToTop = adNameLayoutParams.bottomToBottom = adNameLayoutParams.startToEnd = R.id.ban_center_group;
            tvAdName.setLayoutParams(adNameLayoutParams);
        } else if (titleState == View.VISIBLE && centerState != View.VISIBLE && appInfoGroupState != View.VISIBLE) {
            ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            // With only the title visible, the title is centered vertically on the card.
            // bottomToTop is cleared with -1, the unset value, so it no longer conflicts with
            // bottomToBottom.
            titleLayoutParams.topToTop = titleLayoutParams.bottomToBottom = R.id.ad_mix_banner_normal_card;
            titleLayoutParams.bottomToTop = -1;

            // When the discount icon shows, the icon instead of the title sits directly before the
            // ad name, and its endToEnd is cleared so endToStart takes effect.
            if (discountIcon.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams discountLayoutParams = (ConstraintLayout.LayoutParams) discountIcon.getLayoutParams();
                discountLayoutParams.endToStart = R.id.mix_banner_normal_ad_name;
                discountLayoutParams.endToEnd = -1;
                discountLayoutParams.setMarginEnd(0);
                discountIcon.setLayoutParams(discountLayoutParams);
                ConstraintLayout.LayoutParams appNameParams = (ConstraintLayout.LayoutParams) tvAdName.getLayoutParams();
                appNameParams.topToTop = appNameParams.bottomToBottom = appNameParams.startToEnd = R.id.ad_mix_banner_normal_discount;
                tvAdName.setLayoutParams(appNameParams);
            } else {
                titleLayoutParams.setMarginEnd(0);
                titleLayoutParams.endToStart = R.id.mix_banner_normal_ad_name;

                ConstraintLayout.LayoutParams adNameLayoutParams = (ConstraintLayout.LayoutParams) tvAdName.getLayoutParams();
                adNameLayoutParams.topToTop = adNameLayoutParams.bottomToBottom = adNameLayoutParams.startToEnd = R.id.ad_mix_banner_normal_title;
                tvAdName.setLayoutParams(adNameLayoutParams);
            }
            titleView.setLayoutParams(titleLayoutParams);
        } else {
            // Reached when the title is hidden or app info is visible. The discount icon decides
            // whether the ad name follows the center group or the title.
            ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            if (discountIcon.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams centerLayoutParams = (ConstraintLayout.LayoutParams) centerGroupView.getLayoutParams();
                centerLayoutParams.topMargin = YYUtils.dp2px(6);
                centerLayoutParams.bottomMargin = 0;
                centerLayoutParams.setMarginEnd(0);
                centerLayoutParams.endToStart = R.id.mix_banner_normal_ad_name;
                centerGroupView.setLayoutParams(centerLayoutParams);

                ConstraintLayout.LayoutParams adNameLayoutParams = (ConstraintLayout.LayoutParams) tvAdName.getLayoutParams();
                adNameLayoutParams.topToTop = adNameLayoutParams.bottomToBottom = adNameLayoutParams.startToEnd = R.id.ban_center_group;
                tvAdName.setLayoutParams(adNameLayoutParams);
            } else {
                titleLayoutParams.setMarginEnd(0);
                titleLayoutParams.endToStart = R.id.mix_banner_normal_ad_name;
                ConstraintLayout.LayoutParams adNameLayoutParams = (ConstraintLayout.LayoutParams) tvAdName.getLayoutParams();
                adNameLayoutParams.topToTop = adNameLayoutParams.bottomToBottom = adNameLayoutParams.startToEnd = R.id.ad_mix_banner_normal_title;
                tvAdName.setLayoutParams(adNameLayoutParams);
            }
            titleView.setLayoutParams(titleLayoutParams);
        }
    }

    @Override
    public void updateTheme(int readTheme) {
        // Themes without a color pair return before anything is changed, so the button, app info
        // and coupon keep their previous colors too.
        TwoColorStyle twoColorStyle = ReadThemeMacro.themeColorPairs.get(readTheme);
        if (twoColorStyle == null) {
            return;
        }
        titleView.setTextColor(twoColorStyle.titleColor);
        descView.setTextColor(twoColorStyle.descColor);

        if (couponPendView != null) {
            couponPendView.setTheme(readTheme);
        }

        // These defaults apply to every theme not listed in the switch below. Only themes 1, 3, 4,
        // 5, 6 and 8 override them.
        int shakeTextColor = Color.parseColor("#A99674");
        GradientDrawable shakeBg = DrawableFactory.createStrokedSolid(0, -5663116, 0.5f, 4);

        int textColor = Color.parseColor("#FFF1D5");
        GradientDrawable btnDrawable = DrawableFactory.createSolidRounded(-5275576, 15);

        int appInfoColor = Color.parseColor("#B9A685");

        String liveJson = "ad_live_tag.json";

        switch (readTheme) {
            case 3:
                appInfoColor = Color.parseColor("#9F9F9F");
                shakeTextColor = Color.parseColor("#999999");
                shakeBg = DrawableFactory.createStrokedSolid(0, -6710887, 0.5f, 4);
                textColor = Color.parseColor("#FFFFFF");
                btnDrawable = DrawableFactory.createSolidRounded(-7566196, 15);
                break;
            case 1:
                appInfoColor = Color.parseColor("#80867A");
                shakeTextColor = Color.parseColor("#919D83");
                shakeBg = DrawableFactory.createStrokedSolid(0, -7234173, 0.5f, 4);
                textColor = Color.parseColor("#E9F4DF");
                btnDrawable = DrawableFactory.createSolidRounded(-9271969, 15);
                break;
            case 4:
            case 8:
                appInfoColor = Color.parseColor("#BF948E");
                shakeTextColor = Color.parseColor("#B58A92");
                shakeBg = DrawableFactory.createStrokedSolid(0, -4879726, 0.5f, 4);
                textColor = Color.parseColor("#FFF2F0");
                btnDrawable = DrawableFactory.createSolidRounded(-3706007, 15);
                break;
            case 5:
            case 6:
                appInfoColor = Color.parseColor("#3A3A3A");
                shakeTextColor = Color.parseColor("#848484");
                shakeBg = DrawableFactory.createStrokedSolid(0, -8092540, 0.5f, 4);
                textColor = Color.parseColor("#333333");
                btnDrawable = DrawableFactory.createSolidRounded(-8684677, 15);
                // Themes 5 and 6 share these colors and the alternate live-tag asset, but the
                // coupon switch below treats them differently.
                liveJson = "ad_live_tag_nig.json";
                break;
            default:
                break;
        }

        appVersionView.setTextColor(appInfoColor);
        appLine.setBackgroundColor(appInfoColor);
        appPrivacyView.setTextColor(appInfoColor);
        appPermissionView.setTextColor(appInfoColor);
        appIntroView.setTextColor(appInfoColor);

        // The ad-name tag reuses the shake colors: a stroked background and a matching text color.
        tvAdName.setBackground(shakeBg);
        tvAdName.setTextColor(shakeTextColor);
        buttonTextView.setTextColor(textColor);
        buttonView.setBackground(btnDrawable);
        buttonHonor.setBackground(btnDrawable);
        updateLottieAnimation(liveJson);

        // Coupon styling uses a separate switch: 5 gets brown assets, 6 gets night assets, and
        // every other theme, including 1, 3, 4 and 8, gets the default set.
        switch (readTheme) {
            case 5:
                couponView.setTextColor(ResourcesCompat.getColor(rootView.getResources(), R.color.color_CCCCCC, null));
                couponView.setBackground(ResourcesCompat.getDrawable(rootView.getResources(), R.drawable.coupon_tip_bg_brown, null));
                Drawable couponTag = ResourcesCompat.getDrawable(rootView.getResources(), R.mipmap.coupon_tag4_brown, null);
                if (couponTag != null) {
                    // Bounds must be set explicitly because setCompoundDrawables, unlike the
                    // intrinsic-bounds variant, draws nothing with empty bounds.
                    couponTag.setBounds(0, 0, couponTag.getMinimumWidth(), couponTag.getMinimumHeight());
                    couponView.setCompoundDrawables(couponTag, null, null, null);
                    couponView.setCompoundDrawablePadding(YYUtils.dip2px(getContext(), 3));
                }
                discountIcon.setImageResource(R.mipmap.yyad_discount_brown);
                break;
            case 6:
                couponView.setTextColor(ResourcesCompat.getColor(rootView.getResources(), R.color.color_7F7F7F, null));
                couponView.setBackground(ResourcesCompat.getDrawable(rootView.getResources(), R.drawable.coupon_tip_bg_night, null));
                Drawable couponTag2 = ResourcesCompat.getDrawable(rootView.getResources(), R.mipmap.coupon_tag4_night, null);
                if (couponTag2 != null) {
                    couponTag2.setBounds(0, 0, couponTag2.getMinimumWidth(), couponTag2.getMinimumHeight());
                    couponView.setCompoundDrawables(couponTag2, null, null, null);
                    couponView.setCompoundDrawablePadding(YYUtils.dip2px(getContext(), 3));
                }
                discountIcon.setImageResource(R.mipmap.yyad_discount_night);
                break;

            default:
                couponView.setTextColor(ResourcesCompat.getColor(rootView.getResources(), R.color.color_FFFFFF, null));
                couponView.setBackground(ResourcesCompat.getDrawable(rootView.getResources(), R.drawable.coupon_tip_bg, null));
                Drawable couponTag3 = ResourcesCompat.getDrawable(rootView.getResources(), R.mipmap.coupon_tag4, null);
                if (couponTag3 != null) {
                    couponTag3.setBounds(0, 0, couponTag3.getMinimumWidth(), couponTag3.getMinimumHeight());
                    couponView.setCompoundDrawables(couponTag3, null, null, null);
                    couponView.setCompoundDrawablePadding(YYUtils.dip2px(getContext(), 3));
                }
                discountIcon.setImageResource(R.mipmap.yyad_discount);
                break;
        }
    }

    private void updateLottieAnimation(String liveTagJsonPathName) {
        // Cancels any running playback so the new asset starts cleanly. Progress is reset to 0 and
        // play is called, so every theme change restarts the live tag from its first frame.
        if (liveTag.isAnimating()) {
            liveTag.cancelAnimation();
        }
        liveTag.setAnimation(liveTagJsonPathName);
        liveTag.setProgress(0f);
        liveTag.playAnimation();
    }
}
