/*
 * Renders one native ad card on a reading screen: a top media area and a bottom group with title,
 * description, icon, provider logo, app details and a call-to-action button. The media area is
 * either a provider's video container or a cover image. The attrs constructor inflates the layout
 * and binds the children, setAdSize sets the image height, setColor applies a theme, and setData
 * fills the card and returns the views that should receive ad clicks. setData picks the media view
 * from the AdContent cp value and passes logos to setAdLogo and setCpLogo and app details to
 * setAppInfo. For the gromore cp it also attaches a view binder to the first returned view, while
 * startFreeAnimation reveals and animates a promotional text only while that text is hidden.
 */
package com.evveza.ad.handle.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.qq.e.ads.nativ.MediaView;
import com.umeng.union.widget.UMVideoView;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.ReadTheme;
import com.evveza.ad.model.RpsThemeModel;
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

/**
 * RelativeLayout that holds every provider's media container at once; setData hides them all and
 * then shows only the one that matches the ad, so media from a previous ad stays hidden unless the
 * new ad's branch shows it again.
 */
public class ScreenPageAdHighLightView extends RelativeLayout {
    // 点击按钮的文案
    public String mAdButtonStr;
    /**
     * Size type from the last setAdSize call; the -1 start value matches no real type, so the
     * first call always measures, and later calls with the same type return early without touching
     * layout params.
     */
    int lastAdSize = -1;
    int BIG_SIZE = 280;
    int SMALL_SIZE = 170;

    /**
     * Used by startFreeAnimation to choose between its two texts.
     */
    Random random = new Random();

    public View closeBtn; //关闭按钮
    FrameLayout videoFL;
    MediaView gdtMV;
    private UMVideoView umengMV;

    private TTMediaView groMoreMV; // GroMore 推出的适用于信息流自定义渲染的视频展示控件
    com.heytap.msp.mobad.api.params.MediaView oppoMV; //播放oppo信息流广告视频
    NativeVideoView huaweiMv; // 华为视频容器

    // 该控件用于展示视频广告
    com.vivo.mobilead.unified.base.view.NativeVideoView vvVideoView;
    ImageView picIV; // 图片
    ImageView cpLogoIV;  // 广告供应商Logo
    ImageView pendantIV;  // 挂件
    AdRemoveCoverView removeCoverView; //移除层

    RelativeLayout bottomGroup;
    public FrameLayout adExpAppInfo; //应用详情容器
    TextView desTV;
    TextView titleTV;
    public TextView btnTV;
    ConstraintLayout btnGroup;
    public ImageView gifButton;
    ImageView iconView;
    ImageView btnArrow;
    TextView freeTv;
    /**
     * Card height in pixels, computed by setAdSize as a fixed 190 dip block plus the image height;
     * stays 0 until setAdSize has run.
     */
    public int height = 0;

    public ScreenPageAdHighLightView(Context context) {
        super(context);
    }

    public ScreenPageAdHighLightView(Context context, AttributeSet attrs) {
        // Only this constructor inflates the layout and binds the child fields, and every other
        // method reads those fields; the bottom-group fields are looked up inside bottomGroup
        // rather than in the whole tree.
        super(context, attrs);
        inflate(getContext(), R.layout.yyad_read_screen_ad_hl, this);
        closeBtn = findViewById(R.id.img_close_hl);
        videoFL = findViewById(R.id.video_poster);
        gdtMV = findViewById(R.id.gdt_media_view);
        umengMV = findViewById(R.id.umeng_media_view);
        groMoreMV = findViewById(R.id.gromore_media_view_hl);
        oppoMV = findViewById(R.id.oppo_media_view);
        huaweiMv = findViewById(R.id.huawei_media_view);
        vvVideoView = findViewById(R.id.nvv_video_hl);
        picIV = findViewById(R.id.img_poster);
        cpLogoIV = findViewById(R.id.cp_logo);
        pendantIV = findViewById(R.id.img_pendant);
        removeCoverView = findViewById(R.id.native_ad_remove_hl);
        bottomGroup = findViewById(R.id.bottom_container_hl);
        adExpAppInfo = findViewById(R.id.normal_ad_app_info);
        desTV = bottomGroup.findViewById(R.id.text_desc);
        titleTV = bottomGroup.findViewById(R.id.text_title);
        btnTV = bottomGroup.findViewById(R.id.button);
        btnGroup = bottomGroup.findViewById(R.id.rl_bottom_btn);
        gifButton = bottomGroup.findViewById(R.id.iv_git_button);
        iconView = bottomGroup.findViewById(R.id.ad_hl_icon);
        btnArrow = bottomGroup.findViewById(R.id.iv_mark_right);
        freeTv = bottomGroup.findViewById(R.id.chapter_free_tv);
    }

    /**
     * 获取移除层
     *
     * @return AdRemoveCoverView
     */
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    /**
     * 隐藏移除层
     *
     * @return ScreenPageAdHighLightView
     */
    public ScreenPageAdHighLightView hideRemoveCoverView() {
        if (removeCoverView != null) {
            removeCoverView.setVisibility(GONE);
        }
        // Returns this so the call can be chained with setAdSize.
        return this;
    }

    /**
     * Sets the heights of the top container and the cover image from the screen width and the size
     * type. Width is the screen width minus 30 dp. Example: on a 1080 px wide screen where
     * dp2px(30) gives 90, width is 990, type 1 gives 990 × 0.5636 = 557 px, and if dip2px(190)
     * gives 570, height becomes 1127.
     */
    public ScreenPageAdHighLightView setAdSize(View parent, int sizeType) {
        if (lastAdSize == sizeType) {
            return this;
        }
        DisplayMetrics dm = YYScreenUtil.getDisplayMetrics(getContext());
        int width = dm.widthPixels - YYUtils.dp2px(getContext(), 30);
        int imgHeight;
        if (sizeType == 2) {
            // 占据全屏的宽高比
            float percent = ((float) dm.widthPixels / dm.heightPixels) <= 0.5192308f ? 0.94f : 0.7272f;
            imgHeight = (int) (width * percent);
        } else {
            imgHeight = (int) (width * 0.5636f);
        }
        this.height = YYUtils.dip2px(getContext(), 190) + imgHeight;
        ConstraintLayout topContainer = findViewById(R.id.cl_ad_top);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topContainer.getLayoutParams();
        layoutParams.height = imgHeight;
        topContainer.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams imgLayoutParams = (ConstraintLayout.LayoutParams) picIV.getLayoutParams();
        imgLayoutParams.height = imgHeight;
        // For type 2 the image keeps its aspect ratio with a wrap-content width; for other types a
        // width of 0 lets the constraints decide it.
        picIV.setAdjustViewBounds(sizeType == 2);
        imgLayoutParams.width = sizeType == 2 ? ConstraintLayout.LayoutParams.WRAP_CONTENT : 0;
        picIV.setLayoutParams(imgLayoutParams);
        // Only type 1 forces FIT_XY; type 2 keeps whatever scale type the image already has.
        if (sizeType == 1) {
            picIV.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        lastAdSize = sizeType;
        return this;
    }

    /**
     * Applies theme colors from ReadTheme.RPS_THEME at index, and an index with no entry returns
     * before any view changes. Indexes 5 and 6 share one style for the promotional text and,
     * through setButtonTheme, one button style, while every other index uses the default pair.
     */
    public void setColor(int index) {
        RpsThemeModel theme = ReadTheme.RPS_THEME.get(index);
        if (theme == null) {
            return;
        }
        if (index == 6 || index == 5) {
            if (freeTv != null) {
                freeTv.setTextColor(Color.parseColor("#E7BCBD"));
                freeTv.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night);
            }
        } else {
            if (freeTv != null) {
                freeTv.setTextColor(Color.parseColor("#ffffff"));
                freeTv.setBackgroundResource(R.mipmap.yyad_icon_read_free_light);
            }
        }
        desTV.setTextColor(theme.descColor);
        titleTV.setTextColor(theme.titleColor);
        bottomGroup.setBackgroundColor(theme.bgColor);
        btnTV.setTextColor(theme.buttonTextColor);
        setButtonTheme(index);
    }


    /**
     * 设置广告数据
     *
     * @param topParent         顶部区域的控件
     * @param adContent         广告配置
     * @param title             标题
     * @param desc              描述
     * @param btnText           按钮文字
     * @param adLogo            广告商标LOGO地址
     * @param cover             封面地址
     * @param videoView         视频容器控件
     * @param mAdNativeNotifier 广告通知
     * @param mRes              接口返回参数
     * @return 广告展示区域的控件
     */
    public View[] setData(View topParent, AdContent adContent, String title, String desc
            , String btnText, String adLogo, String cover, View videoView
            , AdNativeNotifier mAdNativeNotifier, AdResponse mRes) {
        // Any exception in the body ends in the catch, which prints it, so callers get null
        // instead of an array and must check for it. The array always starts with topParent and
        // ends with this view.
        List<View> views = new ArrayList<>();
        try {
            // A missing button text falls back to the fixed default, which also keeps the later
            // switch on btnText from receiving null.
            if (TextUtils.isEmpty(btnText)) {
                btnText = "查看详情";
            }
            if (!TextUtils.isEmpty(title)) {
                title = title.trim();
            }
            if (!TextUtils.isEmpty(desc)) {
                desc = desc.trim();
            }
            // Example of the title and description rules: title "Hello" with an empty desc moves
            // "Hello" into the description and uses the default title. Title "abc" with a
            // non-empty desc is shorter than 10 characters, so the default text is appended. For
            // the baidu splash style the limit is 3, so "abc" stays unchanged.
            if (TextUtils.isEmpty(desc)) {
                // 无描述时标题移至描述，标题使用默认文案
                if (!TextUtils.isEmpty(title)) {
                    desc = title;
                }
                title = "支持正版阅读";
            } else {
                if (!TextUtils.isEmpty(title)) {
                    int lenMax = 10;
                    // getCp() and getStyle() are called here without null checks; if either
                    // returns null the call throws and setData returns null from the catch.
                    if (adContent.getCp().equals("baidu") && adContent.getStyle().equals("splash")) {
                        lenMax = 3;
                    }
                    if (title.length() < lenMax) {
                        title = title + " 支持正版阅读";
                    }
                } else {
                    title = "支持正版阅读";
                }
            }
            // Every media container starts hidden so that only the branch below makes one visible;
            // without this, a reused card could show two media areas.
            picIV.setVisibility(GONE);
            pendantIV.setVisibility(GONE);
            videoFL.setVisibility(GONE);
            gdtMV.setVisibility(GONE);
            vvVideoView.setVisibility(GONE);
            oppoMV.setVisibility(GONE);
            huaweiMv.setVisibility(GONE);
            umengMV.setVisibility(GONE);
            groMoreMV.setVisibility(GONE);

            titleTV.setText(title);

            // The description shows only when it is non-empty after the swaps above.
            desTV.setVisibility(GONE);
            if (!TextUtils.isEmpty(desc)) {
                desTV.setVisibility(VISIBLE);
                desTV.setText(desc);
            }

            // The v_bg backdrop starts hidden; only the gromore, huawei and final image branches
            // show it, and only for size type 2.
            findViewById(R.id.v_bg).setVisibility(GONE);
            mAdButtonStr = btnText;
            btnTV.setText(btnText);

            // topParent is always element 0, which is where assemblyGroMoreBuilderIfNeed puts the
            // binder tag.
            views.add(topParent);

            // Each branch shows one media view and adds it to the click list; where a cover URL
            // exists, most branches load it into picIV with a default placeholder instead of using
            // the provider's own container.
            if ("umeng".equals(adContent.getCp())) {
                // 添加视频容器
                if (TextUtils.isEmpty(cover)) {
                    umengMV.setVisibility(VISIBLE);
                    views.add(umengMV);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    views.add(picIV);
                }
            } else if (adContent.getCp().equals("gromore")) {
                if (TextUtils.isEmpty(cover)) {
                    groMoreMV.setVisibility(VISIBLE);
                    views.add(groMoreMV);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    //图片全显示
                    findViewById(R.id.v_bg).setVisibility(adContent.getSizeType() == 2 ? VISIBLE : GONE);
                    views.add(picIV);
                }
            } else if (adContent.getCp().equals("vivo")) {
                // vivo and meishu choose by adType rather than by whether cover is empty.
                if (adContent.adType == AdContent.AD_TYPE_VIDEO) {
                    // 视频广告
                    vvVideoView.setVisibility(VISIBLE);
                    views.add(vvVideoView);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    views.add(picIV);
                }
            } else if (adContent.getCp().equals("galtedor")) {
                // For galtedor video, videoView is placed in videoFL but nothing is added to the
                // click list. The image case adds this view, gdtMV and picIV, so this view appears
                // twice in the final array.
                if (adContent.adType == AdContent.AD_TYPE_VIDEO) {
                    // 添加视频容器
                    videoFL.setVisibility(VISIBLE);
                    // removeAllViews before addView leaves videoFL with videoView as its only
                    // child.
                    videoFL.removeAllViews();
                    videoFL.addView(videoView);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    views.add(this);
                    views.add(gdtMV);  // 增加可点击区域
                    views.add(picIV);  // 增加可点击区域
                }
            } else if ("oppo".equals(adContent.getCp())) {
                if (TextUtils.isEmpty(cover)) {
                    oppoMV.setVisibility(VISIBLE);
                    views.add(oppoMV);
                } else {
                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    views.add(picIV);
                }
            } else if ("meishu".equals(adContent.getCp())) {
                // meishu video tags videoFL with itself under yyad_video_tag and returns videoFL
                // as a click view, without loading the cover.
                if (adContent.adType == AdContent.AD_TYPE_VIDEO) {
                    // 添加视频容器
                    videoFL.setVisibility(VISIBLE);
                    videoFL.removeAllViews();
                    videoFL.setTag(R.id.yyad_video_tag, videoFL);
                    views.add(videoFL);
                } else {
                    picIV.setVisibility(VISIBLE);
                    views.add(picIV);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                }
            } else if ("huawei".equals(adContent.getCp())) {
                if (TextUtils.isEmpty(cover)) {
                    huaweiMv.setVisibility(VISIBLE);
                    views.add(huaweiMv);
                } else {
                    picIV.setVisibility(VISIBLE);
                    //图片全显示
                    findViewById(R.id.v_bg).setVisibility(adContent.getSizeType() == 2 ? VISIBLE : GONE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    views.add(picIV);
                }
            } else if (cover != null && cover.startsWith("gdt_video#")) {
                //广点通视频
                gdtMV.setVisibility(VISIBLE);
                views.add(gdtMV);
                if (!TextUtils.isEmpty(adContent.pendantUrl)) {
                    showPendant(adContent, views);
                }
            } else {
                // Only this final branch sets btnGroup visibility before the button-style step;
                // the other branches keep whatever visibility btnGroup already had.
                if (adContent.getCp().equals("baidu") && adContent.getStyle().equals("splash")) {
                    // 百度开屏按钮全局隐藏
                    btnGroup.setVisibility(GONE);
                    gifButton.setVisibility(GONE);
                } else {
                    btnGroup.setVisibility(VISIBLE);
                    gifButton.setVisibility(VISIBLE);
                }
                // An empty cover means video: videoView replaces the children of videoFL, and only
                // the toutiao cp also gets videoView as a click view.
                if (TextUtils.isEmpty(cover)) {
                    // 添加视频容器
                    videoFL.setVisibility(VISIBLE);

                    videoFL.removeAllViews();
                    videoFL.addView(videoView);
                    // 添加可点击事件
                    if (adContent.getCp().equals("toutiao")) {
                        views.add(videoView);
                    }
                } else {
                    //图片全显示
                    findViewById(R.id.v_bg).setVisibility(adContent.getSizeType() == 2 ? VISIBLE : GONE);

                    picIV.setVisibility(VISIBLE);
                    YYImageUtil.loadImage(getContext(), cover, picIV, R.mipmap.yyad_default_screen);
                    views.add(picIV);
                    // The description is forced visible here even when desc is empty.
                    desTV.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(adContent.pendantUrl)) {
                        showPendant(adContent, views);
                    }
                }
            }
            // These shared bottom views join the click list for every cp.
            views.add(bottomGroup); //容器
            views.add(cpLogoIV); //cpLogo
            views.add(titleTV); //标题
            views.add(desTV); //文案
            // For gromore the logos follow the real cp reported by mRes rather than gromore
            // itself. mRes is read on every path through appInfo, so a null mRes ends in the
            // catch.
            if ("gromore".equals(adContent.getCp())) {
                setAdLogo(mRes.getGmRealCp(), adLogo, cover, mRes);
                setCpLogo(mRes.getGmRealCp());
            } else {
                setAdLogo(adContent.getCp(), adLogo, cover, mRes);
                setCpLogo(adContent.getCp());
            }
            setAppInfo(adContent.getCp(), mRes.appInfo, views);
            views.add(btnTV); // 按钮文案区域
            views.add(btnArrow); //按钮箭头
            // 按钮样式
            if (adContent.getButtonStyle() == 1) {
                btnGroup.setVisibility(GONE);
                // 显示 gif 按钮
                int resId;
                switch (btnText) {
                    case "立即下载":
                        resId = 0;
                        break;
                    case "点击下载":
                        resId = 1;
                        break;
                    case "立即安装":
                        resId = 2;
                        break;
                    case "点击安装":
                        resId = 3;
                        break;
                    case "立即试玩":
                        resId = 4;
                        break;
                    case "查看详情":
                        resId = 5;
                        break;
                    default:
                        resId = -1;
                        break;
                }
                switch (resId) {
                    case 0:
                    case 1:
                        YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_download, gifButton, R.mipmap.yyad_default_cover);
                        break;
                    case 2:
                    case 3:
                        YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_install, gifButton, R.mipmap.yyad_default_cover);
                        break;
                    case 4:
                        YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_try, gifButton, R.mipmap.yyad_default_cover);
                        break;
                    default:
                        YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_button_detail, gifButton, R.mipmap.yyad_default_cover);
                        break;
                }
                // Exactly one of gifButton or btnGroup joins the click list, depending on the
                // button style.
                views.add(gifButton);
            } else {
                gifButton.setVisibility(GONE);
                views.add(btnGroup);
            }
            views.add(this);
            // Runs after the list is complete, so element 0 is topParent when the binder is
            // tagged.
            assemblyGroMoreBuilderIfNeed(views, adContent.getCp(), adContent.adType);
            View[] viewArray = new View[views.size()];
            views.toArray(viewArray);
            return viewArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For the gromore cp only, builds a GMViewBinder and stores it as a tag on the first click
     * view. Video ads bind the ids of this view's title, description, icon and button, plus
     * groMoreMV as media. Other ads bind fixed R.id values with picIV as the main image. Both use
     * the yyad_read_page_screen_gromore layout and the app author name view as the source.
     */
    private void assemblyGroMoreBuilderIfNeed(List<View> clickViews, String cp, int adType) {
        if (!"gromore".equals(cp)) {
            return;
        }
        GMViewBinder buildGroMore = adType == AdContent.AD_TYPE_VIDEO ? new GMViewBinder.Builder(R.layout.yyad_read_page_screen_gromore)
                .titleId(titleTV.getId()).descriptionTextId(desTV.getId()).iconImageId(iconView.getId())
                .callToActionId(btnGroup.getId()).mediaViewIdId(groMoreMV.getId()).sourceId(R.id.normal_ad_app_author_name).build()
                : new GMViewBinder.Builder(R.layout.yyad_read_page_screen_gromore)
                .titleId(R.id.tv_title).descriptionTextId(R.id.tv_des).iconImageId(R.id.ad_hl_icon)
                .callToActionId(R.id.rl_bottom_btn).mainImageId(picIV.getId()).sourceId(R.id.normal_ad_app_author_name).build();
        clickViews.get(0).setTag(GMUtils.GROMORE_BINDER_TAG_ID, buildGroMore);
    }

    /**
     * Shows the pendant and adds it to the click views. A URL ending in .gif goes through the GIF
     * loader and any other URL through the plain image loader; callers check that pendantUrl is
     * non-empty first.
     */
    private void showPendant(AdContent adContent, List<View> views) {
        pendantIV.setVisibility(VISIBLE);
        if (adContent.pendantUrl.endsWith(".gif")) {
            YYImageUtil.loadResGifImage(getContext(), adContent.pendantUrl, pendantIV, R.mipmap.yyad_default_screen);
        } else {
            YYImageUtil.loadImage(getContext(), adContent.pendantUrl, pendantIV, R.mipmap.yyad_default_screen);
        }
        views.add(pendantIV);
    }

    /**
     * Theme indexes 5 and 6 get the brown button background and arrow, and all other indexes get
     * the default pair; called from setColor after the text colors are set.
     */
    private void setButtonTheme(int theme) {
        switch (theme) {
            case 5:
            case 6:
                btnGroup.setBackgroundResource(R.drawable.yyad_vector_screen_button_brown);
                btnArrow.setImageResource(R.drawable.yyad_vector_right_read_arrow_big_brown);
                break;
            default:
                btnGroup.setBackgroundResource(R.drawable.yyad_vector_screen_button);
                btnArrow.setImageResource(R.drawable.yyad_vector_right_read_arrow_big);
                break;
        }
    }

    /**
     * Shows the app-details row only when appInfo has at least one of name, version, author,
     * permissions URL, a non-empty permissions map or privacy text. Null or all-empty info hides
     * the container and adds no views.
     */
    @SuppressLint("SetTextI18n")
    private void setAppInfo(String cp, YYAdAppInfo appInfo, List<View> views) {
        if (appInfo != null) {
            if (TextUtils.isEmpty(appInfo.appName) && TextUtils.isEmpty(appInfo.versionName)
                    && TextUtils.isEmpty(appInfo.authorName) && TextUtils.isEmpty(appInfo.permissionsUrl)
                    && (appInfo.permissionsMap == null || appInfo.permissionsMap.isEmpty())
                    && TextUtils.isEmpty(appInfo.privacyAgreement)) {
                adExpAppInfo.setVisibility(GONE);
            } else {
                adExpAppInfo.setVisibility(VISIBLE);
                TextView version = findViewById(R.id.normal_ad_app_version);
                TextView authorName = findViewById(R.id.normal_ad_app_author_name);
                // Version and author are set only when present, so an empty field keeps whatever
                // text the view already had; versionName 1.2 displays as V1.2.
                if (!TextUtils.isEmpty(appInfo.versionName)) {
                    version.setText("V" + appInfo.versionName);
                }
                if (!TextUtils.isEmpty(appInfo.authorName)) {
                    authorName.setText(appInfo.authorName);
                }
                // All three rows start visible and are then narrowed: the permissions row and its
                // line stay only when there is a URL or a non-empty map.
                findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
                findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
                findViewById(R.id.normal_ad_app_privacy).setVisibility(VISIBLE);
                if (TextUtils.isEmpty(appInfo.permissionsUrl)) {
                    if (appInfo.permissionsMap != null && !appInfo.permissionsMap.isEmpty()) {
                        findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
                        findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
                    } else {
                        findViewById(R.id.normal_ad_app_permissions).setVisibility(GONE);
                        findViewById(R.id.normal_ad_exp_line).setVisibility(GONE);
                    }
                } else {
                    findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
                    findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
                }
                // Missing privacy text hides both the privacy row and the separator line, even
                // when the permissions row stays visible.
                if (TextUtils.isEmpty(appInfo.privacyAgreement)) {
                    findViewById(R.id.normal_ad_exp_line).setVisibility(GONE);
                    findViewById(R.id.normal_ad_app_privacy).setVisibility(GONE);
                }

                // Both click handlers cast the context to Activity, so this view must be created
                // with an Activity context or a click throws.
                findViewById(R.id.normal_ad_app_permissions).setOnClickListener(v -> YYAdDialogControl.openPermissionDialog((Activity) getContext(), appInfo));
                findViewById(R.id.normal_ad_app_privacy).setOnClickListener(v -> YYAdDialogControl.openPrivacyDialog((Activity) getContext(), appInfo));
                // Only the container, version and author views join the click list.
                views.add(adExpAppInfo);
                views.add(version);
                views.add(authorName);
            }
        } else {
            adExpAppInfo.setVisibility(GONE);
        }
    }

    /**
     * 设置 Logo
     *
     * @param cp    供应商
     * @param adLogo 供应商 Logo 地址
     */
    private void setAdLogo(String cp, String adLogo, String cover, AdResponse mRes) {
        // LOGO 优先网络配置
        if (!TextUtils.isEmpty(adLogo)) {
            YYImageUtil.loadImage(getContext(), adLogo, iconView, 0.1f);
        } else {
            // Without a network logo, known cp values map to bundled logos, a listed group shares
            // the default logo, and any other cp loads the cover image into the icon. A switch on
            // a null cp throws, which setData catches.
            switch (cp) {
                case "guangdiantong":
                    iconView.setImageResource(R.mipmap.yyad_logo_gdt);
                    break;
                case "kuaishou":
                    iconView.setImageResource(R.mipmap.yyad_logo_kuaishou);
                    break;
                case "toutiao":
                    iconView.setImageResource(R.mipmap.yyad_logo_csj);
                    break;
                case "oppo":
                    iconView.setImageResource(R.mipmap.yyad_logo_oppo);
                    break;
                case "vivo":
                    iconView.setImageResource(R.mipmap.yyad_logo_vivo);
                    break;
                case "baidu":
                    iconView.setImageResource(R.mipmap.yyad_logo_baidu);
                    break;
                case "meishu":
                case "julang":
                case "pdd":
                case "qtt":
                case "ydzx":
                case "huawei":
                case "zhihu":
                case "token":
                case "umeng":
                case "galtedor":
                    iconView.setImageResource(R.mipmap.yyad_logo_default);
                    break;
                default:
                    YYImageUtil.loadImage(getContext(), cover, iconView, 0.1f);
                    break;
            }

        }

    }

    /**
     * Maps cp to the small provider logo. An unmatched cp leaves cpLogoRes at 0, and
     * setImageResource(0) clears the image, so no logo from an earlier ad remains.
     */
    private void setCpLogo(String cp) {
        int cpLogoRes = 0;
        switch (cp) {
            case "xiaomi":
                cpLogoRes = R.mipmap.yyad_style_0_xm;
                break;
            case "youkeying":
                cpLogoRes = R.mipmap.yyad_style_0_kv;
                break;
            case "guangdiantong":
                cpLogoRes = R.mipmap.yyad_style_0_gdt;
                break;
            case "kuaishou":
                cpLogoRes = R.mipmap.yyad_style_0_ks;
                break;
            case "qtt":
                cpLogoRes = R.mipmap.yyad_style_0_qtt;
                break;
            case "toutiao":
                cpLogoRes = R.mipmap.yyad_style_0_tt;
                break;
            case "oppo":
                cpLogoRes = R.mipmap.yyad_style_0_oppo;
                break;
            case "vivo":
                cpLogoRes = R.mipmap.yyad_style_0_vv;
                break;
            case "baidu":
                cpLogoRes = R.mipmap.yyad_style_0_bd;
                break;
            case "umeng":
                cpLogoRes = R.mipmap.yyad_style_0_umeng;
                break;
            case "evveza":
                cpLogoRes = R.mipmap.yyad_style_0_yy;
                break;
            case "galtedor":
                cpLogoRes = R.mipmap.yyad_style_0_fl;
                break;
            case "julang":
                cpLogoRes = R.mipmap.yyad_logo_com_julang;
                break;
            case "huawei":
                cpLogoRes = R.mipmap.yyad_style_0_hw;
                break;
            case "meishu":
                cpLogoRes = R.mipmap.yyad_style_0_ms;
                break;
            case "pdd":
                cpLogoRes = R.mipmap.yyad_logo_com_pdd;
                break;
            case "ydzx":
                cpLogoRes = R.mipmap.yyad_logo_com_ydzx;
                break;
            case "zhihu":
                cpLogoRes = R.mipmap.yyad_logo_com_zhihu;
                break;
            case "token":
                cpLogoRes = R.mipmap.yyad_logo_com_token;
                break;
        }
        cpLogoIV.setImageResource(cpLogoRes);
    }

    /**
     * Runs only while freeTv is GONE, so after the first call, repeated calls do nothing until
     * something hides it again. nextInt(10) yields 0 to 9: values 5 to 9 show the minutes text
     * with hourMinute and 0 to 4 show the other text, each half the time. clearAnimation drops any
     * running animation before the pop-grow animation starts.
     */
    public void startFreeAnimation(int hourMinute) {
        if (freeTv != null && freeTv.getVisibility() == GONE) {
            freeTv.setVisibility(VISIBLE);
            int p = random.nextInt(10);
            freeTv.setText(p > 4 ? "点击免" + hourMinute + "分钟广告" : "点击领特权");
            Animation animation = AnimationUtils.loadAnimation(freeTv.getContext(), R.anim.yyad_pop_grow_from_bottom);
            freeTv.clearAnimation();
            freeTv.startAnimation(animation);
        }
    }
}
