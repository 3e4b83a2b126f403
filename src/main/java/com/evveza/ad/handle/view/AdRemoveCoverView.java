/*
 * Lays a panel of remove-ad choices over an ad: open VIP, watch a reward video, exchange coins for
 * VIP, and not interested, plus a close control. The attribute constructor reads the style
 * attributes, inflates one of two layouts and then initView finds and wires the buttons. A caller
 * then sets the listener and adSite through setRemoveBtnsViewClickListener, stores the ad under
 * the R.id.remove_ad_content tag, and calls setBtnText to choose which buttons appear and log show
 * events. Each button click is logged by addClickStatic before it is handed to the listener.
 * Tapping close, or the cover itself for any view type but 5, hides the cover.
 */
package com.evveza.ad.handle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.read.CoinVipBean;
import com.evveza.ad.reader.bean.FaultTolerantBean;
import com.evveza.ad.service.AdLoader;
import com.evveza.common.ClickUtil;
import com.evveza.common.view.RoundRelativeLayout;

import java.util.HashMap;

public class AdRemoveCoverView extends RoundRelativeLayout {
    private TextView vipBtn, rewardBtn;
    private TextView unInsBtn;
    private View closeBtn;
    /**
     * Read from the removeAdSite attribute with default 15. It picks the layout, the icon set,
     * whether close is shown and whether taps hide the cover. It is kept apart from adSite, which
     * drives only logging and callbacks.
     */
    private int viewType;
    private View rmaddlgmask;
    private OnAdRemoveDlgListener removeBtnsClickListener;
    /**
     * Set only by setRemoveBtnsViewClickListener. It stays 0 until then, which matches none of the
     * logged sites, so no BI event is sent.
     */
    int adSite = 0;
    /**
     * Inflates no layout and never runs initView, so every button field stays null; only the
     * attribute constructor builds a working cover.
     */
    public AdRemoveCoverView(Context context) {
        super(context);
    }

    /** The remove-ad cover's listener as the reader's bottom banner holds it. */
    public interface RemoveClickListener extends OnAdRemoveDlgListener {
        /** The banner's remove-ad choice, with the ad config of the banner shown. */
        void showRemovePopWindow(int position, ad.config.AdConfig adConfig, View view);
    }

    /** One listener the reader hands to all its ads' remove-ad covers. */
    public interface RemoveDialogListener extends RemoveClickListener {
    }

    /**
     * Each click callback gets adSite and whatever object sits under the R.id.remove_ad_content
     * tag, which may be null or of any type.
     */
    public interface OnAdRemoveDlgListener {
        //  点击购买vip
        void clickOpenVipButton(int adSite, Object adContent);

        //  点击看视频免广告
        void clickRewardVideo(int adSite, Object adContent);

        //   点击金币兑换vip
        void clickExchangeVip( int adSite, Object adContent);

        // 不感兴趣
        void clickUnInterested( int adSite, Object adContent);

        void showRemovePopWindow(int position, AdContent adContent, View view);
    }


    public AdRemoveCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // A positive radius turns on background clipping in the inherited round layout. The
        // default of 0 leaves clipping off.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdRemoveDlg);
        viewType = a.getInt(R.styleable.AdRemoveDlg_removeAdSite, 15);
        mRadius = a.getDimension(R.styleable.AdRemoveDlg_radius, 0);
        isClipBackground = mRadius > 0;

        a.getBoolean(R.styleable.AdRemoveDlg_removeBig, false);
        a.recycle();



        int layout;
        // Types 15 and 42 use the screen layout, and every other type uses the banner layout. Both
        // layouts must hold all the ids initView looks up.
        if (viewType == 15 || viewType == 42) {
            layout = R.layout.yyad_pop_remove_ad_screen;
        } else {
            layout = R.layout.yyad_pop_remove_ad_banner;
        }
        // The layout has to be inflated before initView, because findViewById only sees attached
        // children.
        inflate(getContext(), layout, this);

        initView(viewType);

        // With view type 5, a tap on the cover background does nothing; every other type hides the
        // cover, ignoring fast double taps.
        if (viewType != 5){
            setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) return;
                setVisibility(GONE);
            });
        }
    }
    /**
     * Maps a button id plus adSite to a BI click event; any other site or id logs nothing. The
     * reward, coin and not-interested codes are the same strings that setBtnText logs as show
     * events for that button and site.
     */
    private void addClickStatic(int adSite, int id) {
        if (id == R.id.tv_rm_ad_dlg_vip) {
            if (adSite == 5) {
                YYAdSdk.addBiData("12-3-6", "click", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-2", "click", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-2", "click", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-18", "click", new HashMap<>());
            }


        } else if (id == R.id.tv_rm_ad_dlg_reward) {
            if (adSite == 5) {
                YYAdSdk.addBiData("12-3-7", "click", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-3", "click", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-3", "click", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-19", "click", new HashMap<>());
            }
        } else if (id == R.id.tv_rm_ad_dlg_coin) {
            if (adSite == 5) {
                YYAdSdk.addBiData("12-3-8", "click", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-4", "click", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-4", "click", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-20", "click", new HashMap<>());
            }
        } else if (id == R.id.tv_rm_ad_dlg_unins) {
            if (adSite == 5) {
                YYAdSdk.addBiData("12-3-14", "click", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-13", "click", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-5", "click", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-21", "click", new HashMap<>());
            }
        }
    }

    /**
     * Must run after initView has assigned the buttons. Type 5 gets the black icon set and an icon
     * on not interested; other types get white icons and an underlined not-interested label
     * instead. setCompoundDrawables draws with the bounds already set, so each drawable gets its
     * intrinsic size first.
     */
    private void initDrawableIcon() {
        Drawable drawablevip, drawablereward, drawablecoin;
        if (viewType == 5) {
            drawablevip = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_openvip_black, null);
            drawablereward = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_reward_black, null);
            drawablecoin = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_coin_ex_black, null);
            Drawable drawableUninter = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_unins_black, null);
            drawableUninter.setBounds(0, 0, drawableUninter.getIntrinsicWidth(), drawableUninter.getIntrinsicHeight());
            unInsBtn.setCompoundDrawables(drawableUninter, null, null, null);
        } else {
            drawablevip = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_openvip_white, null);
            drawablereward = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_reward_white, null);
            drawablecoin = ResourcesCompat.getDrawable(getResources(), R.mipmap.yyad_pop_remove_ad_coin_ex_white, null);
            // setFlags replaces every paint flag with underline, so anti-aliasing has to be turned
            // back on afterwards.
            unInsBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            unInsBtn.getPaint().setAntiAlias(true);
        }

        drawablevip.setBounds(0, 0, drawablevip.getIntrinsicWidth(), drawablevip.getIntrinsicHeight());
        drawablereward.setBounds(0, 0, drawablereward.getIntrinsicWidth(), drawablereward.getIntrinsicHeight());
        drawablecoin.setBounds(0, 0, drawablecoin.getIntrinsicWidth(), drawablecoin.getIntrinsicHeight());


        vipBtn.setCompoundDrawables(drawablevip, null, null, null);
        rewardBtn.setCompoundDrawables(drawablereward, null, null, null);
        excVipBtn.setCompoundDrawables(drawablecoin, null, null, null);
    }

    public  TextView excVipBtn;

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView(int viewType) {
        vipBtn = findViewById(R.id.tv_rm_ad_dlg_vip);
        rewardBtn = findViewById(R.id.tv_rm_ad_dlg_reward);
        excVipBtn = findViewById(R.id.tv_rm_ad_dlg_coin);
        unInsBtn = findViewById(R.id.tv_rm_ad_dlg_unins);
        closeBtn = findViewById(R.id.tv_rm_ad_dlg_close);
        rmaddlgmask = findViewById(R.id.rm_ad_dlg_mask);

        // VIP visibility is decided once, when the view is built; a later change in
        // YYAdSdk.getNormalAdFreeVip does not update it.
        if (YYAdSdk.getNormalAdFreeVip()){
            vipBtn.setVisibility(View.VISIBLE);
        }else {
            vipBtn.setVisibility(View.GONE);
        }

        initDrawableIcon();
        // Other types keep whatever close visibility the layout declares.
        if (viewType == 15 || viewType == 42) {
            closeBtn.setVisibility(VISIBLE);
        }
        //1 开通vip
        vipBtn.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) return;
            // Clicks made before a listener is set are dropped and not logged. Otherwise the click
            // is logged first, then the callback receives the tagged ad content.
            if (removeBtnsClickListener != null) {
                addClickStatic(adSite, v.getId());
                removeBtnsClickListener.clickOpenVipButton(adSite, getTag(R.id.remove_ad_content));
            }
        });
        //2 看视频免广告
        rewardBtn.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) return;
            if (removeBtnsClickListener != null) {
                addClickStatic(adSite, v.getId());
                removeBtnsClickListener.clickRewardVideo(adSite, getTag(R.id.remove_ad_content));
            }
        });


        //3 金币兑换
        excVipBtn.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) return;
            if (removeBtnsClickListener != null) {
                addClickStatic(adSite, v.getId());
                removeBtnsClickListener.clickExchangeVip(adSite, getTag(R.id.remove_ad_content));
            }
        });

        //4 不感兴趣
        unInsBtn.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) return;
            if (removeBtnsClickListener != null) {
                addClickStatic(adSite, v.getId());
                removeBtnsClickListener.clickUnInterested( adSite, getTag(R.id.remove_ad_content));
                // Only not interested hides the cover itself, and not for type 5. The VIP, reward
                // and coin buttons leave hiding to the listener.
                if (this.viewType != 5){
                    setVisibility(GONE);
                }
            }
        });

        closeBtn.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) return;
            setVisibility(GONE);
        });
    }

    @SuppressLint("SetTextI18n")
    public void setBtnText(CoinVipBean coinVipBean,boolean show) {
        // The cover's show event is logged on every call, whichever buttons end up visible.
        if (adSite == 5) {
            YYAdSdk.addBiData("12-3-5", "show", new HashMap<>());
        } else if (adSite == 42) {
            YYAdSdk.addBiData("12-27-1", "show", new HashMap<>());
        } else if (adSite == 15) {
            YYAdSdk.addBiData("12-3-1", "show", new HashMap<>());
        } else if (adSite == 3) {
            YYAdSdk.addBiData("12-3-17", "show", new HashMap<>());
        }

        // Only sites 5 and 3 follow the SDK night mode. Other sites leave the mask as it is.
        if (adSite == 5 || adSite == 3) {
            setNightMode(YYAdSdk.isNightMode());
        }
        //不感兴趣
        boolean showUnInterested = false;
        // A null tag, or one that is not an AdContent, keeps not interested hidden.
        Object object = getTag(R.id.remove_ad_content);
        if (object instanceof AdContent) {
            AdContent adContent = (AdContent) object;
            showUnInterested = adContent.showDislike == 1;
        }
        if (coinVipBean !=null){
            if (adSite == 5) {
                YYAdSdk.addBiData("12-3-8", "show", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-4", "show", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-4", "show", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-20", "show", new HashMap<>());
            }
            excVipBtn.setText("金币兑换vip");
            excVipBtn.setVisibility(VISIBLE);
        }else {
            excVipBtn.setVisibility(GONE);
        }

        FaultTolerantBean rewardBean = YYAdShp.getRewardShowConfig();
        if (show && rewardBean ==null){
            if (adSite == 5){
                YYAdSdk.addBiData("12-3-7", "show", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-3", "show", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-3", "show", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-19", "show", new HashMap<>());
            }
            int retainFreeTime = AdLoader.getInstance().getAdFreeTimes();
            rewardBtn.setText("看视频免"+retainFreeTime+"分钟广告");
            rewardBtn.setVisibility(VISIBLE);
        }else {
            rewardBtn.setVisibility(GONE);
        }
        if (showUnInterested){
            if (adSite == 5) {
                YYAdSdk.addBiData("12-3-14", "show", new HashMap<>());
            } else if (adSite == 15) {
                YYAdSdk.addBiData("12-3-13", "show", new HashMap<>());
            } else if (adSite == 42) {
                YYAdSdk.addBiData("12-27-5", "show", new HashMap<>());
            } else if (adSite == 3) {
                YYAdSdk.addBiData("12-3-21", "show", new HashMap<>());
            }
            unInsBtn.setVisibility(VISIBLE);
        }else {
            unInsBtn.setVisibility(GONE);
        }

    }

    /**
     * Shows the dark mask in night mode and hides it otherwise. It does nothing when the layout
     * has no mask, and it returns this for chaining.
     */
    public AdRemoveCoverView setNightMode(boolean isNightMode) {
        if (rmaddlgmask != null) {
            if (isNightMode) {
                rmaddlgmask.setVisibility(VISIBLE);
            } else {
                rmaddlgmask.setVisibility(GONE);
            }
        }
        return this;
    }


    /**
     * Setting the listener and the site together keeps the callbacks and the BI events keyed to
     * the same site.
     */
    public AdRemoveCoverView setRemoveBtnsViewClickListener(OnAdRemoveDlgListener removeBtnsClickListener, int adSite) {
        this.removeBtnsClickListener = removeBtnsClickListener;
        this.adSite = adSite;
        return this;
    }

}
