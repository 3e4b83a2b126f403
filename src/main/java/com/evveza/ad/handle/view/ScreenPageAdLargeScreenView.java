/*
 * Shows one native ad in a large-screen card, picking one media container (a poster image, one of
 * several ad-SDK media views, or a video view supplied by the caller) from the ad's cp value, ad
 * type and picture URL. setData fills in the title, description, button, logos and app-info rows,
 * and returns the views that should respond to clicks. setAdSize sizes the media area from display
 * metrics and returns a top padding; it caches by size type and click mode. setColor applies a
 * theme, and startFreeAnimation pops up a promo label. Only the two-argument constructor inflates
 * the layout and binds the child fields that all the other methods dereference.
 */
package com.evveza.ad.handle.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.qq.e.ads.nativ.MediaView;
import com.umeng.union.widget.UMVideoView;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.gmore.GMUtils;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScreenPageAdLargeScreenView extends RelativeLayout {
    static final String TAG = "LargeScreen";

    /**
     * -1 means no size has been applied yet; setAdSize compares this and lastClickMode with its
     * arguments to skip recomputing for a repeated pair.
     */
    int lastAdSize = -1;

    int lastClickMode = -1;
    public View closeBtn;
    private FrameLayout videoFL;
    private MediaView gdtMV;
    private UMVideoView umengMV;
    private TTMediaView groMoreMV;
    com.heytap.msp.mobad.api.params.MediaView oppoMV;
    private NativeVideoView vvVideoView;
    private ImageView picIV;
    private ImageView cpLogoIV;
    private AdRemoveCoverView removeCoverView;
    private ConstraintLayout rootView;
    private RelativeLayout bottomGroup;
    /**
     * Expanded app-info block, shown by setAppInfo only for sizeType 2; adAppInfo below is the
     * compact block used for sizeType 1.
     */
    public FrameLayout adExpAppInfo;
    public ConstraintLayout adAppInfo;
    /**
     * Fallback tip shown only for sizeType 1 when the response carries no app info;
     * setAppFourInfoSize moves it down when adAppInfo is hidden.
     */
    TextView defaultTip;
    private RelativeLayout desBackGround;
    private TextView titleView;
    private TextView desView;
    public TextView btnTV;
    private ConstraintLayout btnGroup;
    /**
     * Animated button that replaces btnGroup when the ad's button style is 1; setData picks its
     * GIF from the button text.
     */
    public ImageView gifButton;
    ImageView iconView;
    private View btnArrow;
    /**
     * setColor and startFreeAnimation check this for null before touching it.
     */
    TextView freeTv;

    /**
     * Last padding computed by setAdSize, returned unchanged when the size type and click mode
     * repeat.
     */
    private int paddingTop = 0;

    /**
     * Used only by startFreeAnimation to choose between its two label texts.
     */
    private final Random random = new Random();

    /**
     * This constructor does not inflate the layout, so every child field stays null here.
     */
    public ScreenPageAdLargeScreenView(Context context) {
        super(context);
    }

    public ScreenPageAdLargeScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById lookups below resolve inside
        // it.
        inflate(getContext(), R.layout.yyad_read_screen_ad_large_screen, this);

        closeBtn = findViewById(R.id.img_close_ls);
        videoFL = findViewById(R.id.video_poster);
        gdtMV = findViewById(R.id.gdt_media_view);
        umengMV = findViewById(R.id.umeng_media_view);
        groMoreMV = findViewById(R.id.gromore_media_view_large);
        oppoMV = findViewById(R.id.oppo_media_view);
        vvVideoView = findViewById(R.id.nvv_video_hl);
        picIV = findViewById(R.id.img_poster);
        cpLogoIV = findViewById(R.id.cp_logo);
        removeCoverView = findViewById(R.id.native_ad_remove_hl);
        rootView = findViewById(R.id.cl_root);
        bottomGroup = findViewById(R.id.bottom_container_ls);
        adExpAppInfo = findViewById(R.id.normal_ad_app_info);
        adAppInfo = findViewById(R.id.horizontal_ad_app_info);
        defaultTip = findViewById(R.id.tv_default);
        desBackGround = findViewById(R.id.ad_ls_desc_rl);
        // These lookups are scoped to bottomGroup, so the ids resolve within the bottom container
        // only.
        titleView = bottomGroup.findViewById(R.id.tv_title);
        desView = bottomGroup.findViewById(R.id.tv_des);
        btnTV = bottomGroup.findViewById(R.id.button);
        btnGroup = bottomGroup.findViewById(R.id.rl_bottom_btn);
        gifButton = bottomGroup.findViewById(R.id.iv_git_button);
        iconView = bottomGroup.findViewById(R.id.ad_hl_icon);
        btnArrow = bottomGroup.findViewById(R.id.iv_mark_right);
        freeTv = bottomGroup.findViewById(R.id.chapter_free_tv);
    }

    /**
     * Runs only when cp is "gromore". It builds a GMViewBinder that maps layout ids to ad parts:
     * video ads bind the media view and other ads bind the poster image. sourceId points at the
     * author-name view of the app-info block that setAppInfo shows for this sizeType (2 gives the
     * expanded block, any other value the compact one). The binder is stored as a tag on the first
     * click view; setData calls this last, when that first element is the rootView argument it
     * added first. An empty list would throw here.
     */
    private void assemblyGroMoreBuilderIfNeed(List<View> clickViews, String cp, int adType, int sizeType) {
        if (!"gromore".equals(cp)) {
            return;
        }
        GMViewBinder viewBinder;
        if (adType == AdContent.AD_TYPE_VIDEO) {
            viewBinder = new GMViewBinder.Builder(R.layout.yyad_read_page_screen_gromore)
                    .titleId(R.id.tv_title)
                    .descriptionTextId(R.id.tv_des)
                    .iconImageId(R.id.ad_hl_icon)
                    .callToActionId(R.id.rl_bottom_btn)
                    .mediaViewIdId(R.id.gromore_media_view_large)
                    .sourceId(sizeType == 2 ? R.id.normal_ad_app_author_name : R.id.horizontal_ad_app_author_name)
                    .build();
        } else {
            viewBinder = new GMViewBinder.Builder(R.layout.yyad_read_page_screen_gromore)
                    .titleId(R.id.tv_title)
                    .descriptionTextId(R.id.tv_des)
                    .iconImageId(R.id.ad_hl_icon)
                    .callToActionId(R.id.rl_bottom_btn)
                    .mainImageId(R.id.img_poster)
                    .sourceId(sizeType == 2 ? R.id.normal_ad_app_author_name : R.id.horizontal_ad_app_author_name)
                    .build();
        }

        View adView = clickViews.get(0);
        adView.setTag(GMUtils.GROMORE_BINDER_TAG_ID, viewBinder);
    }

    /**
     * Space left for the bottom info area: the screen height minus the media height and a fixed
     * 420dp, kept between 76dp and 120dp. At density 3, a 2340px screen with 557px of media gives
     * 2340-(557+1260)=523, which is capped to 360. A 1920px screen gives 103, which is raised to
     * 228.
     */
    private int getForInfoHeight(int adHeight, int screenHeight) {
        int errorSize =  YYUtils.dip2px(getContext(), 420);
        int infoSize = screenHeight - (adHeight + errorSize);
        if (infoSize > YYUtils.dip2px(getContext(), 120)) {
            infoSize = YYUtils.dip2px(getContext(), 120);
        } else if (infoSize < YYUtils.dip2px(getContext(), 76)) {
            infoSize = YYUtils.dip2px(getContext(), 76);
        }

        return infoSize;
    }

    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ScreenPageAdLargeScreenView hideRemoveCoverView() {
        if (removeCoverView != null) {
            removeCoverView.setVisibility(GONE);
        }

        return this;
    }

    /**
     * Picks the small ad icon in order: the adLabelIcon URL if present, then a bundled logo for a
     * known cp, and otherwise the poster picUrl itself.
     */
    private void setAdLogo(String cp, String adLabelIcon, String picUrl, AdResponse response) {
        if (!TextUtils.isEmpty(adLabelIcon)) {
            YYImageUtil.loadImage(getContext(), adLabelIcon, iconView, 0.1f);
        } else {
            if ("oppo".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_oppo);
            } else if ("baidu".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_baidu);
            } else if ("kuaishou".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_kuaishou);
            } else if ("toutiao".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_csj);
            } else if ("guangdiantong".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_gdt);
            } else if ("vivo".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_vivo);
            } else if ("huawei".equals(cp)) {
                iconView.setImageResource(R.mipmap.yyad_logo_huawei);
            } else {
                YYImageUtil.loadImage(getContext(), picUrl, iconView, 0.1f);
            }
        }

    }


    /**
     * If the compact app-info block is visible, its height becomes forInfoHeight minus 20dp.
     * Otherwise defaultTip gets that amount as its top margin, with its other margins set to 0.
     * The result depends on the visibility that setAppInfo last set.
     */
    private void setAppFourInfoSize(int forInfoHeight) {
        if(adAppInfo.getVisibility() == VISIBLE) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) adAppInfo.getLayoutParams();
            lp.height = forInfoHeight - YYUtils.dip2px(getContext(), 20);
            adAppInfo.setLayoutParams(lp);
        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) defaultTip.getLayoutParams();
            lp.setMargins(0 ,forInfoHeight - YYUtils.dip2px(getContext(), 20),0,0);
            defaultTip.setLayoutParams(lp);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setAppInfo(int sizeType, YYAdAppInfo appInfo, List<View> views) {
        if (appInfo == null) {
            adExpAppInfo.setVisibility(GONE);
            adAppInfo.setVisibility(GONE);
            if (sizeType == 1) {
                defaultTip.setVisibility(VISIBLE);
            } else {
                defaultTip.setVisibility(GONE);
            }
            return;
        }
        // Hides all three first, so a reused view keeps none of the previous ad's info blocks.
        adExpAppInfo.setVisibility(GONE);
        adAppInfo.setVisibility(GONE);
        defaultTip.setVisibility(GONE);
        if (sizeType == 2) {
            adExpAppInfo.setVisibility(VISIBLE);
            TextView normalVersion = findViewById(R.id.normal_ad_app_version);
            TextView normalAuthorName = findViewById(R.id.normal_ad_app_author_name);
            // Text is set only when non-empty; otherwise the view keeps whatever text it already
            // had.
            if (!TextUtils.isEmpty(appInfo.versionName)) {
                normalVersion.setText("V" + appInfo.versionName);
            }
            if (!TextUtils.isEmpty(appInfo.authorName)) {
                normalAuthorName.setText(appInfo.authorName);
            }

            // Shows every row first, then hides rows whose data is missing.
            findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
            findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
            findViewById(R.id.normal_ad_app_privacy).setVisibility(VISIBLE);

            // In the expanded block the permissions row stays visible if either a permissions URL
            // or a non-empty permissions map exists.
            if (TextUtils.isEmpty(appInfo.permissionsUrl)) {
                if (appInfo.permissionsMap == null || appInfo.permissionsMap.isEmpty()) {
                    findViewById(R.id.normal_ad_app_permissions).setVisibility(GONE);
                    findViewById(R.id.normal_ad_exp_line).setVisibility(GONE);
                } else {
                    findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
                    findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
                }
            } else {
                findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
                findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
            }

            // A missing privacy agreement also hides the separator line, even when the permissions
            // row is shown.
            if (TextUtils.isEmpty(appInfo.privacyAgreement)) {
                findViewById(R.id.normal_ad_exp_line).setVisibility(GONE);
                findViewById(R.id.normal_ad_app_privacy).setVisibility(GONE);
            }

            // The click handlers cast the context to Activity, so this view must be hosted in an
            // Activity context for the dialogs to open.
            findViewById(R.id.normal_ad_app_permissions).setOnClickListener(v -> {
                YYAdDialogControl.openPermissionDialog((Activity) getContext(), appInfo);
            });
            findViewById(R.id.normal_ad_app_privacy).setOnClickListener(v -> {
                YYAdDialogControl.openPrivacyDialog((Activity) getContext(), appInfo);
            });

            views.add(adExpAppInfo);
            views.add(normalVersion);
            views.add(normalAuthorName);
        } else if (sizeType == 1) {
            adAppInfo.setVisibility(VISIBLE);
            TextView horizontalVersion = findViewById(R.id.horizontal_ad_app_version);
            TextView horizontalAuthorName = findViewById(R.id.horizontal_ad_app_author_name);
            if (!TextUtils.isEmpty(appInfo.versionName)) {
                horizontalVersion.setText("V" + appInfo.versionName);
            }
            if (!TextUtils.isEmpty(appInfo.authorName)) {
                horizontalAuthorName.setText(appInfo.authorName);
            }
            findViewById(R.id.horizontal_ad_app_permissions).setVisibility(VISIBLE);
            findViewById(R.id.horizontal_ad_exp_line).setVisibility(VISIBLE);
            findViewById(R.id.horizontal_ad_app_privacy).setVisibility(VISIBLE);

            // Unlike the expanded block, the compact block looks only at permissionsUrl and
            // ignores permissionsMap.
            if (TextUtils.isEmpty(appInfo.permissionsUrl)) {
                findViewById(R.id.horizontal_ad_app_permissions).setVisibility(GONE);
                findViewById(R.id.horizontal_ad_exp_line).setVisibility(GONE);
            }
            if (TextUtils.isEmpty(appInfo.privacyAgreement)) {
                findViewById(R.id.horizontal_ad_exp_line).setVisibility(GONE);
                findViewById(R.id.horizontal_ad_app_privacy).setVisibility(GONE);
            }

            findViewById(R.id.horizontal_ad_app_permissions).setOnClickListener(v -> {
                YYAdDialogControl.openPermissionDialog((Activity) getContext(), appInfo);
            });
            findViewById(R.id.horizontal_ad_app_privacy).setOnClickListener(v -> {
                YYAdDialogControl.openPrivacyDialog((Activity) getContext(), appInfo);
            });

            views.add(adAppInfo);
            views.add(horizontalVersion);
            views.add(horizontalAuthorName);
        }
    }

    /**
     * Maps cp to the corner logo; an unknown cp gives resource 0, which clears the image.
     */
    private void setCpLogo(String cp) {
        int resId;
        switch (cp) {
            case "umeng":
            case "galtedor":
                resId = R.mipmap.yyad_style_0_mix;
                break;
            case "baidu":
                resId = R.mipmap.yyad_style_0_bd;
                break;
            case "youkeying":
                resId = R.mipmap.yyad_style_0_kv;
                break;
            case "kuaishou":
                resId = R.mipmap.yyad_style_0_ks;
                break;
            case "xiaomi":
                resId = R.mipmap.yyad_style_0_xm;
                break;
            case "guangdiantong":
                resId = R.mipmap.yyad_style_0_gdt;
                break;
            case "vivo":
                resId = R.mipmap.yyad_style_0_vv;
                break;
            case "toutiao":
                resId = R.mipmap.yyad_style_0_tt;
                break;
            case "huawei":
                resId = R.mipmap.yyad_style_0_hw;
                break;
            case "oppo":
                resId = R.mipmap.yyad_style_0_oppo;
                break;
            case "evveza":
                resId = R.mipmap.yyad_style_0_yy;
                break;
            default:
                resId = 0;
        }
        cpLogoIV.setImageResource(resId);
    }

    /**
     * Binds the ad content and returns the click views as an array whose first element is the
     * rootView argument and whose last is this view. Any exception is logged and null is returned,
     * so callers must handle null.
     */
    @SuppressLint("CheckResult")
    public View[] setData(View rootView, AdContent xAdContent, String title, String desc, String buttonText,
                   String adLabelIcon, String picUrl, View view, AdNativeNotifier adNativeNotifier,
                   AdResponse response) {
        List<View> views = new ArrayList<>();
        try {
            // "查看详情" ("view details") is the default, and it also maps to btnType 5 further down.
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = "查看详情";
            }

            String mTitle = null;
            if (!TextUtils.isEmpty(title)) {
                mTitle = title.trim();
            }
            String mDesc = null;
            if (!TextUtils.isEmpty(desc)) {
                mDesc = desc.trim();
            }

            // 只有一段文字时放到描述里，标题用默认文案；都没有时只显示默认文案
            if (TextUtils.isEmpty(mDesc)) {
                // Example: title "Foo" with an empty desc becomes desc "Foo" and title "支持正版阅读".
                // When both are empty, mTitle stays null and the title view stays hidden.
                if (TextUtils.isEmpty(mTitle)) {
                    mDesc = "支持正版阅读";
                } else {
                    mDesc = mTitle;
                    mTitle = "支持正版阅读";
                }
            } else if (TextUtils.isEmpty(mTitle)) {
                mTitle = "支持正版阅读";
            }

            // Hides every media container up front, so only the branch below makes one visible
            // when the view is rebound to another ad.
            picIV.setVisibility(GONE);
            videoFL.setVisibility(GONE);
            gdtMV.setVisibility(GONE);
            umengMV.setVisibility(GONE);
            oppoMV.setVisibility(GONE);
            vvVideoView.setVisibility(GONE);
            desView.setVisibility(GONE);
            groMoreMV.setVisibility(GONE);

            if (!TextUtils.isEmpty(mDesc)) {
                desView.setVisibility(VISIBLE);
                desView.setText(mDesc);
            }

            titleView.setVisibility(GONE);
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(mTitle);
            }
            // The backdrop stays hidden unless the large-image fallback path below re-shows it for
            // sizeType 2.
            findViewById(R.id.v_bg).setVisibility(GONE);

            btnTV.setText(buttonText);
            // Must stay first: assemblyGroMoreBuilderIfNeed tags element 0.
            views.add(rootView);
            // For "umeng" and "oppo" an empty picUrl selects the SDK media view; for "vivo",
            // "galtedor" and "gromore" the ad type decides instead.
            if ("umeng".equals(xAdContent.getCp())) { //友盟
                if (TextUtils.isEmpty(picUrl)) {
                    umengMV.setVisibility(VISIBLE);
                    views.add(umengMV);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), picUrl, picIV);
                    views.add(picIV);
                }
            } else if (xAdContent.getCp().equals("vivo")) {
                if(xAdContent.adType == AdContent.AD_TYPE_VIDEO){
                    vvVideoView.setVisibility(VISIBLE);
                    views.add(vvVideoView);
                }else{
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), picUrl, picIV);
                    views.add(picIV);
                }
            } else if (xAdContent.getCp().equals("galtedor")) { //枫海
                if(xAdContent.adType == AdContent.AD_TYPE_VIDEO) {
                    gdtMV.setVisibility(VISIBLE);
                    views.add(gdtMV);
                } else {
                    // The image case registers rootView, gdtMV and picIV as click views, while
                    // gdtMV stays hidden.
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), picUrl, picIV);
                    views.add(rootView);
                    views.add(gdtMV);
                    views.add(picIV);
                }
            } else if (xAdContent.getCp().equals("gromore")) {
                if(xAdContent.adType == AdContent.AD_TYPE_VIDEO) {
                    groMoreMV.setVisibility(VISIBLE);
                    views.add(groMoreMV);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), picUrl, picIV);
                    views.add(picIV);
                }
            } else if ("oppo".equals(xAdContent.getCp())) { //OPPO
                if (TextUtils.isEmpty(picUrl)) {
                    oppoMV.setVisibility(VISIBLE);
                    views.add(oppoMV);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), picUrl, picIV);
                    views.add(picIV);
                }
            } else if (picUrl != null && picUrl.startsWith("gdt_video#")) {
                gdtMV.setVisibility(VISIBLE);
                views.add(gdtMV);
            } else {
                // Only this fallback branch sets btnGroup and gifButton visibility before the
                // button-style step; the baidu splash style hides both.
                if (xAdContent.getCp().equals("baidu") && xAdContent.getStyle().equals("splash")) { //百度原生开屏
                    btnGroup.setVisibility(GONE);
                    gifButton.setVisibility(GONE);
                } else {
                    btnGroup.setVisibility(VISIBLE);
                    gifButton.setVisibility(VISIBLE);
                }

                // An empty picUrl puts the caller's view into videoFL, replacing earlier children;
                // that view counts as clickable only for the "huawei" and "toutiao" cp values.
                if (TextUtils.isEmpty(picUrl)) { // 视频
                    videoFL.setVisibility(VISIBLE);
                    videoFL.removeAllViews();
                    videoFL.addView(view);
                    if (xAdContent.getCp().equals("huawei") || xAdContent.getCp().equals("toutiao")) {
                        views.add(view);
                    }
                } else { // 大图广告
                    // The backdrop is shown only for sizeType 2 images.
                    findViewById(R.id.v_bg).setVisibility(xAdContent.getSizeType() == 2 ? VISIBLE : GONE);
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), picUrl, picIV);
                    views.add(picIV);
                    // The title is forced visible here even when mTitle was null.
                    titleView.setVisibility(VISIBLE);
                }
            }

            // These views are clickable for every cp.
            views.add(bottomGroup);
            views.add(cpLogoIV);
            views.add(desView);
            views.add(titleView);
            // For gromore ads, both logos come from the cp returned by response.getGmRealCp()
            // instead of the ad's own cp.
            if("gromore".equals(xAdContent.getCp())){
                setAdLogo(response.getGmRealCp(), adLabelIcon, picUrl, response);
                setCpLogo(response.getGmRealCp());
            }else{
                setAdLogo(xAdContent.getCp(), adLabelIcon, picUrl, response);
                setCpLogo(xAdContent.getCp());
            }
            // Appends the app-info views in the middle of the list, before the button views.
            setAppInfo(xAdContent.getSizeType(), response.appInfo, views);
            views.add(btnTV);
            views.add(btnArrow);


            // Button style 1 hides the plain button group and maps known button texts to a GIF:
            // the two download texts, the two install texts and the try text each get their own,
            // and every other text, including the default, gets the details GIF.
            if (xAdContent.getButtonStyle() == 1) {
                btnGroup.setVisibility(GONE);

                int btnType;
                switch (buttonText) {
                    case "点击下载":
                        btnType = 1;
                        break;
                    case "立即下载":
                        btnType = 0;
                        break;
                    case "立即安装":
                        btnType = 2;
                        break;
                    case "点击安装":
                        btnType = 3;
                        break;
                    case "立即试玩":
                        btnType = 4;
                        break;
                    case "查看详情":
                        btnType = 5;
                        break;
                    default:
                        btnType = -1;
                }

                if (btnType == 0 || btnType == 1) {
                    YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_download, gifButton, R.mipmap.yyad_default_cover);
                } else if (btnType == 2 || btnType == 3) {
                    YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_install, gifButton, R.mipmap.yyad_default_cover);
                } else if (btnType == 4) {
                    YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_try, gifButton, R.mipmap.yyad_default_cover);
                } else {
                    YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_detail, gifButton, R.mipmap.yyad_default_cover);
                }

                views.add(gifButton);
            } else {
                // Any other style hides the GIF and registers the plain button group as clickable.
                gifButton.setVisibility(GONE);
                views.add(btnGroup);
            }

            views.add(this);
            // Runs after all views are added, so element 0 is still rootView when the binder is
            // attached.
            assemblyGroMoreBuilderIfNeed(views, xAdContent.getCp(), xAdContent.adType, xAdContent.getSizeType());
            View[] viewArray = new View[views.size()];
            views.toArray(viewArray);
            return viewArray;
        } catch (Exception e) {
            Log.e(TAG, "setData failed", e);
        }

        return null;
    }

    /**
     * Recomputes only when sizeType or clickMode differs from the last call. sizeType 2 is the
     * portrait branch; every other value takes the landscape branch.
     */
    public int setAdSize(int sizeType, int clickMode) {
        if (lastAdSize == sizeType && lastClickMode == clickMode) {
            return paddingTop;
        }

        DisplayMetrics displayMetrics = YYScreenUtil.getDisplayMetrics(getContext());
        // The card width is the screen width minus 30dp.
        int viewWidth = displayMetrics.widthPixels - YYUtils.dip2px(getContext(), 30);
        int mediaHeight = 0;
        int infoHeight = 0;
        // 设置实际高度
        if (sizeType == 2) { // 2竖版视频广告
            float radio = (float) displayMetrics.widthPixels / (float) displayMetrics.heightPixels;
            // Example at density 3 on a 1080x2340 screen: the ratio is 0.46, which is under the
            // threshold, so viewWidth 990 gives mediaHeight 930. paddingTop is then
            // (2340-930-771)/2-20 = 299.
            if (radio <= 0.5192308f) {
                mediaHeight = (int) (viewWidth * 0.94f);
            } else {
                mediaHeight = (int) (viewWidth * 0.7272f);
            }
            // 计算上下padding数据
            paddingTop = (displayMetrics.heightPixels - mediaHeight - YYUtils.dip2px(getContext(), 257)) / 2 - 20;
        } else { // 1横版图片
            // 广告实际高度
            mediaHeight = (int) (viewWidth * 0.5636f);
            // 计算底部信息数据
            infoHeight = getForInfoHeight(mediaHeight, displayMetrics.heightPixels);
            // 设置底部信息的控制参数
            setAppFourInfoSize(infoHeight);
            // 计算上下padding数据
            paddingTop = (displayMetrics.heightPixels - mediaHeight - YYUtils.dip2px(getContext(), 240) - infoHeight) / 2 - 20;
        }

        // The top container takes the computed media height, so the media views inside it match.
        ConstraintLayout adTopCl = findViewById(R.id.cl_ad_top);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) adTopCl.getLayoutParams();
        lp.height = mediaHeight;
        adTopCl.setLayoutParams(lp);

        // 设置ImageView的宽高和缩放模式
        ConstraintLayout.LayoutParams ivPosterLp = (ConstraintLayout.LayoutParams) picIV.getLayoutParams();
        ivPosterLp.height = mediaHeight;
        // For portrait ads, a WRAP_CONTENT width with adjustViewBounds lets the width follow the
        // image's aspect at a fixed height. For landscape ads, width 0 fills the constraints and
        // FIT_XY stretches the image.
        picIV.setAdjustViewBounds(sizeType == 2);
        ivPosterLp.width = sizeType == 2 ? ConstraintLayout.LayoutParams.WRAP_CONTENT : 0;
        picIV.setLayoutParams(ivPosterLp);
        if (sizeType == 1) {
            picIV.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // The cache is stored before the clickMode override, so a repeated clickMode 2 call
        // returns the already zeroed padding.
        this.lastAdSize = sizeType;
        this.lastClickMode = clickMode;

        // Click mode 2 always yields zero top padding.
        if (clickMode == 2) {
            paddingTop = 0;
        }
        return paddingTop;
    }

    /**
     * Night mode ignores bgColor. In day mode only the listed bgColor values are themed; any other
     * value sets every color and the drawable to 0, which gives transparent text, no root color
     * and no description background.
     */
    public void setColor(int bgColor, boolean nightMode) {
        int rootColor;
        int titleColor;
        int desColor;
        int descBg;

        if (nightMode) {//夜间
            descBg = R.drawable.yyad_bg_black_rectangle_12_night;
            rootColor = 0xff605C5A;
            titleColor = 0xffE4E4E4;
            desColor = 0xffE4E4E4;
            if (freeTv != null) {
                freeTv.setTextColor(Color.parseColor("#E7BCBD"));
                freeTv.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night);
            }
        } else {
            if (freeTv != null) {
                freeTv.setTextColor(Color.parseColor("#ffffff"));
                freeTv.setBackgroundResource(R.mipmap.yyad_icon_read_free_light);
            }

            if (bgColor == -2594) {
                rootColor = 0x66FFFFFF;
                descBg = R.drawable.yyad_bg_black_rectangle_12;
                titleColor = 0xff444444;
                desColor = 0xff666666;
            } else if (bgColor == -1118482) {
                rootColor = 0xffEAEAEA;
                descBg = R.drawable.yyad_bg_black_rectangle_12;
                titleColor = 0xff444444;
                desColor = 0xff666666;
            } else if (bgColor == -4464959) {
                rootColor = 0x66FFFFFF;
                descBg = R.drawable.yyad_bg_black_rectangle_12;
                titleColor = 0xff444444;
                desColor = 0xff666666;
            } else if (bgColor == -865321) {
                rootColor = 0x66FFFFFF;
                descBg = R.drawable.yyad_bg_black_rectangle_12;
                titleColor = 0xff444444;
                desColor = 0xff666666;
            } else if (bgColor == -11975615) {
                // The one day-mode value that uses the night drawable and the night styling of the
                // free label.
                rootColor = 0xff3F3A38;
                descBg = R.drawable.yyad_bg_black_rectangle_12_night;
                titleColor = 0xffAEAEAE;
                desColor = 0xffE4E4E4;
                if (freeTv != null) {
                    freeTv.setTextColor(Color.parseColor("#E7BCBD"));
                    freeTv.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night);
                }
            } else {
                rootColor = 0;
                descBg = 0;
                titleColor = 0;
                desColor = 0;
            }
        }

        titleView.setTextColor(titleColor);
        desView.setTextColor(desColor);
        rootView.setBackgroundColor(rootColor);
        desBackGround.setBackgroundResource(descBg);
    }

    @SuppressLint("CheckResult")
    public void startFreeAnimation(int duration) {
        if (null != freeTv && freeTv.getVisibility() == GONE) {
            freeTv.setVisibility(VISIBLE);
            int offset = random.nextInt(10);
            String text = offset > 4 ? "点击免" + duration + "分钟广告" : "点击领特权";
            freeTv.setText(text);
            Animation animation = AnimationUtils.loadAnimation(freeTv.getContext(), R.anim.yyad_pop_grow_from_bottom);
            // Clears any running animation so the pop-up animation starts from its first frame.
            freeTv.clearAnimation();
            freeTv.startAnimation(animation);
        }
    }

}
