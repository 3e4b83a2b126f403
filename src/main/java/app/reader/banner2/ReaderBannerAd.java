/*
 * Drives a reader-page banner ad. bindView looks up the banner views inside a given layout,
 * creates a PageBannerHandle for the book and chapter, and wires its listeners. Loading, exposure,
 * click, error and animation events then change which views are visible and are relayed to a
 * ReaderBannerListener. Lifecycle calls such as resume, pause, startAd, loadAd and release forward
 * to that handle. applySkin stores the current theme and background colour so that showBannerAd
 * and hideAd can reapply them. Tapping the close icon opens either a reward popup or the remove-ad
 * popup through removeCoverListener. Many methods dereference adManager and the bound views
 * without checks, so bindView must run first.
 */
package app.reader.banner2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.AdBannerLayout;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.reader.view.page.YYReadPageBannerContainer;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import java.util.List;

import app.ad.core.AppContext;
import ad.adapter.AdAdapterBase;
import app.ad.core.container.AdContainerListener;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import ad.core.AdData;
import app.reader.model.ReadPluginConfig;
import app.reader.banner.AdPlacementInfo;
import app.reader.banner.PageBannerHandle;
import adlib.core.block.AdBlockChecker;

public class ReaderBannerAd {
    public PageBannerHandle adManager;
    public Activity activity;
    public AdBannerLayout bannerLayout;
    public YYReadPageBannerContainer bannerContainer;
    public ImageView bottomTip;
    public TextView freeTip;
    public ImageView closeIcon;
    /**
     * Set by bindView. Besides receiving events, it supplies the book and chapter ids used to
     * build the handle.
     */
    public ReaderBannerListener callback;
    //底部视图，用于修改背景颜色
    public ViewGroup bottomView;
    public ImageView commerceImage;
    /**
     * Last background colour and theme passed to applySkin. showBannerAd and hideAd reapply both
     * on every call.
     */
    public int bgColor;
    public int pendingCount;
    /**
     * Receives both popup actions with code 5. It may stay null, in which case those actions only
     * dismiss or do nothing.
     */
    public AdRemoveCoverView.RemoveClickListener removeCoverListener;
    public View bannerView;
    public int skinTheme;
    /**
     * Height of the fallback banner strip that getBannerRect measures up from the bottom of the
     * screen.
     */
    public float bottomOffset = YYUtils.dp2px(54);
    /**
     * Screen size is read once in the constructor and used only for the fallback rect.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * True while the commerce image is inside its 5-second window after an exposure. showBannerAd
     * brings the image back only while this is set.
     */
    public boolean commerceShown = false;
    /**
     * Set whenever the handle asks for the ad container. It is cleared only when the user closes
     * the ad with the button, and resume redisplays the banner only while it is set.
     */
    public boolean adLoaded = false;
    public boolean hasExtraState;
    public String label;

    public ReaderBannerAd(Activity activity) {
        this.activity = activity;
        screenWidth = YYScreenUtil.getWidth(activity);
        screenHeight = YYScreenUtil.getHeight(activity);
    }
    // region 关闭/去广告弹窗
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void showRewardPopup(View anchor, @NonNull AdAdapterBase contentListBean) {
        // The popup layout is inflated with no parent, because PopupWindow supplies its own
        // window.
        Context ctx = anchor.getContext();
        View container = LayoutInflater.from(ctx).inflate(R.layout.ad_banner_remove_pop, null, false);

        TextView tvReward = container.findViewById(R.id.ad_banner_remove_pop_reward);
        TextView tvClose  = container.findViewById(R.id.ad_banner_remove_pop_close);
        // Falls back to 20 minutes when the adapter reports no positive reward time. A value of 0
        // or -1 shows 20, while 15 shows 15.
        int time = contentListBean.getRewardFreeTime();
        tvReward.setText("看视频免" + (time > 0 ? time : 20) + "分钟广告");

        PopupWindow popup = new PopupWindow(container,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setAnimationStyle(R.anim.banner_pop_anim);
        popup.setTouchable(true);
        // The interceptor returns false, so touches are never consumed here and reach the popup's
        // normal handling.
        popup.setTouchInterceptor((v, e) -> false);
        // Gives the popup a transparent background.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // The content is measured unconstrained and the window height is set to the measured
        // value, so the popup is exactly as tall as its layout.
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.setHeight(popup.getContentView().getMeasuredHeight());
        // Shown below the anchor with a 10-pixel upward offset, so it overlaps the close icon
        // slightly.
        popup.showAsDropDown(anchor, 0, -10);

        // Each handler calls the listener if present and then dismisses the popup.
        tvReward.setOnClickListener(v -> onRewardClicked(popup, v));
        tvClose.setOnClickListener(v -> onRemoveAdClicked(popup, v));
    }

    private void onRewardClicked(PopupWindow popup, View v) {
        if (removeCoverListener != null) {
            removeCoverListener.clickRewardVideo(5, null);
        }
        popup.dismiss();
    }

    private void onRemoveAdClicked(PopupWindow popup, View v) {
        if (removeCoverListener != null) {
            removeCoverListener.showRemovePopWindow(5, adManager.getCurrentAdConfig(), null);
        }
        popup.dismiss();
    }

    /**
     * Which popup appears depends on the ad source registered under 14. If it has a current
     * content bean, the reward popup is anchored under the close icon. Otherwise the remove-ad
     * popup is requested directly with the handle's current ad config.
     */
    private void onCloseClicked(View view) {
        BaseAdManager adpterData = AdSourceRegistry.getInstance().getSource(14);
        if (adpterData != null && adpterData.hasContentBean() && adpterData.currentContentBean != null) {
            showRewardPopup(closeIcon, adpterData.currentContentBean);
        } else {
            if (removeCoverListener != null) {
                removeCoverListener.showRemovePopWindow(5, adManager.getCurrentAdConfig(), null);
            }
        }
    }

    /**
     * Receives the code from the handle's show callback. Codes 301 and 305 select the first close
     * icon, and every other code selects the alternate one.
     */
    private void updateCloseIcon(Integer code) {
        if (code == 301 || code == 305) {
            closeIcon.setImageResource(R.mipmap.yyad_banner_close_icon);
        } else {
            closeIcon.setImageResource(R.mipmap.yyad_banner_close_icon1);
        }
    }
    // endregion

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded only after bindView has created the handle.
        if (adManager != null) {
            adManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region 广告生命周期和状态
    public void onRelease() {
    }

    /**
     * Hides the whole banner layout, not just the ad container. Before bindView, or when the
     * layout is already GONE or INVISIBLE, nothing changes.
     */
    public void hideBanner() {
        //banner布局设置为隐藏
        if (bannerLayout == null) {
            return;
        }
        if (bannerLayout.getVisibility() == View.VISIBLE) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a layout in the GONE state is changed, and setMoveX(0) runs before it becomes visible.
     * An INVISIBLE layout is left as it is.
     */
    public void showBanner() {
        //banner布局设置可见
        if (bannerLayout == null) {
            return;
        }
        if (bannerLayout.getVisibility() == View.GONE) {
            bannerLayout.setMoveX(0);
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the handle supports redirect, the method stops after onDetachView, so neither the
     * handler nor the banner is resumed. Otherwise the banner is shown again only if an ad
     * container was already handed out.
     */
    public void resume() {
        adManager.onDetachView();
        if (adManager.supportsRedirect()) return;
        adManager.resumeHandler();
        if (adLoaded) {
            showBannerAd(true);
        }
    }

    /**
     * showBannerAd(false) here only reapplies the stored skin and changes no visibility.
     */
    public void resumeHidden() {
        adManager.onAttachView();
        if (adManager.supportsRedirect()) return;
        adManager.setInterstitialShowing();
        showBannerAd(false);
    }

    public void pause() {
        // Drops the handle's pending callbacks, so nothing queued before the pause runs while
        // paused.
        adManager.clearPendingCallbacks();
    }

    /**
     * bannerContainer is used before adManager is checked for null, so this also needs bindView to
     * have run.
     */
    public void release() {
        bannerContainer.setFullScreen(0);
        if(adManager != null) {
            adManager.resetState();
        }
    }

    public void stopAd() {
        adManager.onPause();
    }

    public void startAd() {
        // Nothing happens until AppContext is initialized. The same guard applies to loadAd.
        if (!AppContext.isInitialized()) return;
        adManager.tryRefresh(activity);
    }

    public void loadAd() {
        if (!AppContext.isInitialized()) return;
        adManager.attachActivity(activity);
    }

    /**
     * The views are hidden first, then the handle is released.
     */
    public void onAdClosed() {
        hideAd();
        adManager.release();
    }

    /**
     * A false flag comes from the animation's onPrepare and keeps adLoaded, so a later resume can
     * show the banner again. A true flag clears it. The flag is also passed to scheduleRefresh
     * with a delay of 0.
     */
    public void onCloseAd(boolean clickCloseBtn) {
        freeTip.setVisibility(View.GONE);
        hideAd();
        if (clickCloseBtn) {
            adLoaded = false;
        }
        adManager.scheduleRefresh(0, true, clickCloseBtn);
    }

    public void refreshAd() {
        adManager.onResume();
    }

    /**
     * Always reapplies the stored skin. Visibility changes only when showAd is true and the
     * container is not already VISIBLE, so repeated calls do not toggle the close icon and slogan
     * again.
     */
    public void showBannerAd(boolean showAd) {
        applySkin(skinTheme, bgColor);
        if (showAd && bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            bottomTip.setVisibility(View.GONE);
            if (commerceShown) {
                commerceImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps the ad views for the bottom slogan tip. commerceShown is left unchanged.
     */
    public void hideAd() {
        applySkin(skinTheme, bgColor);
        bannerContainer.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        bottomTip.setVisibility(View.VISIBLE);
        commerceImage.setVisibility(View.GONE);
    }
    // endregion

    //region 章节/皮肤/广告配置
    public ReaderBannerAd applySloganSkin(int skinTheme) {
        // Returns this for chaining and changes nothing before bindView, when bottomTip is null.
        // Themes 1, 3, 5 and 6 each select their own slogan, 4 and 8 share one, and any other
        // value keeps the parchment default. For example, theme 8 gives the pink image.
        if (bottomTip == null) return this;
        int bottomTipRes = R.mipmap.yyad_banner_slogan_parchment;
        if (skinTheme == 1) bottomTipRes = R.mipmap.yyad_banner_slogan_green;
        else if (skinTheme == 3) bottomTipRes = R.mipmap.yyad_banner_slogan_gray;
        else if (skinTheme == 4 || skinTheme == 8) {
            bottomTipRes = R.mipmap.yyad_banner_slogan_pink;
        }
        else if (skinTheme == 5) {
            bottomTipRes = R.mipmap.yyad_banner_slogan_brown;
        } else if (skinTheme == 6) bottomTipRes = R.mipmap.yyad_banner_slogan_night;

        bottomTip.setImageResource(bottomTipRes);
        return this;
    }

    /**
     * Stores the theme and colour first so later showBannerAd and hideAd calls reuse them.
     * bottomView and bannerView are required, while freeTip and commerceImage are styled only if
     * present.
     */
    public void applySkin(int skinTheme, int bgColor) {
        this.skinTheme = skinTheme;
        this.bgColor = bgColor;
        bottomView.setBackground(new ColorDrawable(bgColor));
        bannerView.setBackground(new ColorDrawable(bgColor));
        if (freeTip != null) {
            // Themes 6 and 3 each get their own tip colour and background. Every other theme uses
            // the light style.
            if (skinTheme == 6) {
                freeTip.setTextColor(Color.parseColor("#735D5E"));
                freeTip.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night2);
            } else if (skinTheme == 3) {
                freeTip.setTextColor(Color.parseColor("#E7BCBD"));
                freeTip.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night);
            } else {
                freeTip.setTextColor(Color.parseColor("#ffffff"));
                freeTip.setBackgroundResource(R.mipmap.yyad_icon_read_free_light);
            }
        }
        if (commerceImage != null) {
            // Themes 6 and 5 each get their own commerce image. Others use the default.
            if (skinTheme == 6) {
                commerceImage.setImageResource(R.mipmap.yyad_banner_commerce_pop_night);
            } else if (skinTheme == 5) {
                commerceImage.setImageResource(R.mipmap.yyad_banner_commerce_pop_brown);
            } else {
                commerceImage.setImageResource(R.mipmap.yyad_banner_commerce_pop);
            }
        }
        adManager.setSkinTheme(skinTheme);
    }

    public void updateReadTime(boolean reset, int readTime) {
        adManager.reloadAd(reset, readTime);
    }

    public void updateForChapter(boolean isVipChapter, int chapterNo, ReadPluginConfig chapterAdsCfg, boolean notShowAd, int bookId) {
        // A null config passes 0 as the banner chapter number.
        boolean shouldShowAdOnNewPage = adManager.manager.shouldShowChapterAd(isVipChapter, chapterNo, chapterAdsCfg, chapterAdsCfg != null ? chapterAdsCfg.bannerChapterNo : 0);
        // When the handle's chapter rule, the notShowAd flag or the block checker for this book
        // and chapter rules out an ad, the callback's onBannerClick is invoked. Otherwise nothing
        // happens.
        if(!shouldShowAdOnNewPage || notShowAd || AdBlockChecker.getInstance().isBlocked(bookId, chapterNo)){
            if (callback != null) callback.onBannerClick();
        }
    }
    // endregion

    //region 状态查询和UI显示
    public boolean isAdReady() {
        return adManager.hasLiveAd();
    }

    public boolean hasAdContent() {
        return adManager.canShowAd();
    }

    public boolean canShowChapterAd(boolean isVipChapter, int chapterNo, ReadPluginConfig chapterAdsCfg) {
        // Returns false while the handle or its manager is not set up. Otherwise it returns the
        // manager's chapter rule, called with the same arguments as in updateForChapter.
        boolean shouldShowAdOnNewPage = false;
        if (adManager != null && adManager.manager != null) {
            shouldShowAdOnNewPage = adManager.manager.shouldShowChapterAd(isVipChapter, chapterNo, chapterAdsCfg, chapterAdsCfg != null ? chapterAdsCfg.bannerChapterNo : 0);
            return shouldShowAdOnNewPage;
        }
        return shouldShowAdOnNewPage;
    }

    public void setRemoveCoverListener(AdRemoveCoverView.RemoveClickListener clickListener) {
        removeCoverListener = clickListener;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean isBannerShown() {
        // Requires bindView, since bannerLayout is not checked for null.
        return bannerLayout.getVisibility() == View.VISIBLE;
    }

    public AdBannerLayout getBannerLayout() {
        return bannerLayout;
    }

    public int getAdCount() {
        return adManager.getLayout();
    }

    public boolean shouldShowForPage(boolean isAdPage, int paddingTop) {
        return adManager.switchingPage(isAdPage, paddingTop);
    }

    @NonNull
    public List<AdPlacementInfo> getAdItems() {
        return adManager.getExposureRecords();
    }

    public int getAdSize() {
        return adManager.getRefreshMinutes();
    }

    public String getAdTitle() {
        return adManager.getCpList();
    }

    public RectF getBannerRect() {
        RectF rectF = adManager.getViewRect();
        // The handle reports an all-zero rect when it has no measured view, and a full-width strip
        // of height bottomOffset at the screen bottom is used instead. For a 1080 by 2340 screen
        // and a bottomOffset of 162, the result is (0, 2178, 1080, 2340).
        if (rectF.left == 0 && rectF.top == 0 && rectF.right == 0 && rectF.bottom == 0) {
            rectF = new RectF(0, screenHeight - bottomOffset, screenWidth, screenHeight);
        }
        return rectF;
    }
    // endregion

    public void bindView(ViewGroup viewGroup, View viewBanner, ReaderBannerListener cb) {
        this.callback = cb;
        this.bannerLayout = viewGroup.findViewById(R.id.banner_root_container);
        this.bottomView = viewGroup.findViewById(R.id.banner_bottom_view);
        this.bannerContainer = viewGroup.findViewById(R.id.ad_container_banner);
        this.bottomTip = viewGroup.findViewById(R.id.banner_bottom_tip);
        this.freeTip = viewGroup.findViewById(R.id.banner_free_tip);
        this.closeIcon = viewGroup.findViewById(R.id.iv_close);
        this.commerceImage = viewGroup.findViewById(R.id.banner_image_commerce);

        this.bannerView = viewBanner;
        this.bannerContainer.setListener(this.callback::onContainerReady);
        this.closeIcon.setOnClickListener(this::onCloseClicked);

        // The handle is created only after all views are found, since the listeners below refer to
        // them.
        this.adManager = new PageBannerHandle(cb.bookId(), cb.chapterId());
        bannerLayout.setBannerHandle(adManager);
        adManager.setChapterListener(cb);
        adManager.setShowAdCallback(this::updateCloseIcon);
        adManager.setAnimationListener(new PageBannerHandle.BannerAnimationListener() {
            @Override
            public void onPrepare() {
                // Closes the ad without counting it as a button close, so adLoaded stays set, and
                // then reports that the ad finished.
                onCloseAd(false);
                cb.onAdFinished();
            }

            @Override
            public void clearAnimation() {
                freeTip.setVisibility(View.GONE);
            }

            @Override
            public void playAnimation(int num, int dislikeTime) {
                // A num above 4 switches to the timed text. For num 5 and dislikeTime 30 the tip
                // names 30 minutes, while num 4 shows the privilege text.
                freeTip.setText(num > 4 ? "点击免" + dislikeTime + "分钟广告" : "点击领特权");
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.yyad_pop_grow_from_bottom);
                freeTip.startAnimation(anim);
                freeTip.setVisibility(View.VISIBLE);
            }
        });
        adManager.setHandleListener(new AdContainerListener() {
            @Override
            public void onAdWillShow() {
                cb.onAdWillShow();
            }

            @Override
            public void onAdExposed() {
                // 电商样式
                if (commerceImage == null) {
                    return;
                }
                // The commerce image is hidden at every exposure and shown again only when the
                // handle reports it loaded. A delayed task then clears commerceShown and hides it
                // after 5000 ms.
                commerceImage.setVisibility(View.GONE);
                boolean isLoaded = adManager.isLoaded();
                YYLog.logE("commerce_ad", "onAdExposed，是否包含电商样式：" + isLoaded);
                if (isLoaded) {
                    commerceShown = true;
                    commerceImage.setVisibility(View.VISIBLE);
                    YYHandler.getInstance().weakHandler.postDelayed(this::hideCommerceImage, 5000);
                }
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onError(int code, String message) {
                // Only error 20005 is relayed, as onNoAd. Every other code is ignored.
                if (code == 20005) {
                    cb.onNoAd();
                }
            }

            @Override
            public void onAdClick(AdData response) {
                // Clicks hide the whole banner layout and notify the reader only while the
                // handle's freeTimeArmed flag is set.
                if (adManager.freeTimeArmed) {
                    hideBanner();
                    cb.onBannerClick();
                }
            }

            private void hideCommerceImage() {
                commerceShown = false;
                if (commerceImage != null) {
                    commerceImage.setVisibility(View.GONE);
                }
            }

            @Override
            public ViewGroup getAdContainer() {
                // Every request marks the ad as loaded. The banner is shown and onBannerShow is
                // sent only when the handle is not already showing an ad. The returned container
                // receives the ad view.
                adLoaded = true;
                if (!adManager.adShowing) {
                    showBannerAd(true);
                    if (callback != null) callback.onBannerShow();
                }
                return bannerContainer;
            }
        });
    }
}
