/*
 * Tip view above reading content that switches between a normal text row with icons and a reward
 * button, and records which one it shows in tipType. The two modes are chosen by showText,
 * updateRewardButton and setRewardButtonText. updateRewardButton picks the mode from the free-read
 * record in AdConfigDefaults and then calls refreshState, which shows the ad icon when AdManager's
 * read-ad setting enables the reward tip. playAnimation runs a 600 ms ProgressAnimation whose
 * progress makes dispatchDraw bounce the whole content upward twice.
 */
package com.evveza.ad.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import ad.reader.config.AdConfigDefaults;
import app.reader.model.FreeReadRecord;
import app.ad.manager.AdManager;

public class RewardTipView extends FrameLayout {

    private ProgressAnimation animation;

    private ViewGroup normalLayout;
    private ViewGroup normalTitleLayout;
    private TextView tipText;
    private ImageView arrowView;
    private ImageView adIconView;
    private ImageView iconView;


    private ConstraintLayout buttonLayout;
    private ImageView buttonBgView;
    private ImageView reAdView;
    private TextView rewardTextView;
    /**
     * 0 is the normal text mode and 3 is the button mode. showText stores whatever type its caller
     * passes; getTipType reports the value.
     */
    private int tipType = 0;

    private float arrowOffset;
    private float progress;

    /**
     * Only the two-argument constructor inflates the layout and creates the animation. With this
     * one, every view field and the animation stay null.
     */
    public RewardTipView(@NonNull Context context) {
        super(context);
    }

    public RewardTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyad_reward_tip_view_layout, this);
        normalLayout = findViewById(R.id.cl_normal);
        normalTitleLayout = findViewById(R.id.cl_normal_title);
        tipText = findViewById(R.id.reward_tip_view_text);
        iconView = findViewById(R.id.reward_tip_icon);
        adIconView = findViewById(R.id.ad_reward_tip_icon);
        arrowView = findViewById(R.id.reward_tip_view_arrow);

        buttonLayout = findViewById(R.id.cl_button);
        buttonBgView = findViewById(R.id.iv_button_bg);
        reAdView = findViewById(R.id.iv_re_ad);
        rewardTextView =  findViewById(R.id.tv_reward_tip);
        // 8 dp converted to pixels; this is the peak upward shift of the bounce in dispatchDraw.
        arrowOffset = YYUtils.dip2px(context, 8);

        animation = new ProgressAnimation();

        animation.setDuration(600);


    }

    public void applyNightTheme(boolean nightMode) {
        if (nightMode) {
            tipText.setTextColor(Color.parseColor("#ff70111c"));
            iconView.setBackgroundResource(R.mipmap.yyad_play_video_ad_night);
            arrowView.setBackgroundResource(R.mipmap.yyad_reward_tip_arrow_night);
            adIconView.setBackgroundResource(R.mipmap.yyad_reward_tip_night);
        } else {
            tipText.setTextColor(Color.parseColor("#fffd454a"));
            iconView.setBackgroundResource(R.mipmap.yyad_play_video_ad);
            arrowView.setBackgroundResource(R.mipmap.yyad_reward_tip_arrow);
            adIconView.setBackgroundResource(R.mipmap.yyad_reward_tip);
        }
    }

    /**
     * Skipped while the view is not shown, so the ad icon only changes on a visible tip. onUpdated
     * is an empty public hook that runs before the icon check.
     */
    public void refreshState() {
        if (!isShown()) {
            return;
        }
        onUpdated();
        showArrowIfReady();
    }

    /**
     * A null text is ignored with no state change. Otherwise the view switches to the normal
     * layout, hides the play icon and stores the caller's type.
     */
    public void showText(String text, int type) {
        if (text == null) return;
        normalLayout.setVisibility(VISIBLE);
        buttonLayout.setVisibility(GONE);
        iconView.setVisibility(GONE);
        tipType = type;
        tipText.setText(text);
    }

    /**
     * Wraps showArrowIfReady in a Runnable so that callers can post it to run later.
     */
    public Runnable showArrowTask = () -> showArrowIfReady();

    @SuppressLint("SetTextI18n")
    public void updateRewardButton(int rewardMinutes, int rewardCount) {
        FreeReadRecord freeReadRecord = AdConfigDefaults.getFreeReadRecord();
        if (freeReadRecord != null) {
            int durationH = freeReadRecord.freeTime;
            if (durationH == 0) {
                return;
            }
            normalLayout.setVisibility(GONE);
            buttonLayout.setVisibility(VISIBLE);
            tipType = 3;
            if (durationH > 0) {
                rewardTextView.setText("看视频免" + durationH + "小时广告");
            } else {
                rewardTextView.setText("看视频今日免广告");
            }
        } else {
            normalLayout.setVisibility(VISIBLE);
            buttonLayout.setVisibility(GONE);
            tipType = 0;

            int duration = rewardMinutes;

            this.iconView.setVisibility(VISIBLE);
            String text = "看视频免" + duration + "分钟广告（剩余" + rewardCount + "次）";
            if (rewardCount <= 0) {
                text = "看视频免" + duration + "分钟广告";
            }
            tipText.setText(text);
        }
        refreshState();
    }

    public void playAnimation() {
        if (animation != null) {
            startAnimation(animation);
        }
    }

    /**
     * Compares the exact packed color int, so only these five values change the resources. Any
     * other color leaves the previous button background, icon and text color in place.
     */
    public void setColor(int buttonBgColor) {
        if (buttonBgColor == -3216685) {
            buttonBgView.setBackgroundResource(R.mipmap.yyad_reward_button_green);
            reAdView.setBackgroundResource(R.mipmap.yyad_re_ad_green);
            rewardTextView.setTextColor(Color.parseColor("#499F63"));
        } else if (buttonBgColor == -2899292) {
            buttonBgView.setBackgroundResource(R.mipmap.yyad_reward_button_yellow);
            reAdView.setBackgroundResource(R.mipmap.yyad_re_ad_red);
            rewardTextView.setTextColor(Color.parseColor("#F92F2F"));
        } else if (buttonBgColor == -657931) {
            buttonBgView.setBackgroundResource(R.mipmap.yyad_reward_button_white);
            reAdView.setBackgroundResource(R.mipmap.yyad_re_ad_red);
            rewardTextView.setTextColor(Color.parseColor("#F92F2F"));
        } else if (buttonBgColor == -728601) {
            buttonBgView.setBackgroundResource(R.mipmap.yyad_reward_button_pink);
            reAdView.setBackgroundResource(R.mipmap.yyad_re_ad_red);
            rewardTextView.setTextColor(Color.parseColor("#F92F2F"));
        } else if (buttonBgColor == -13028303) {
            buttonBgView.setBackgroundResource(R.mipmap.yyad_reward_button_gray);
            reAdView.setBackgroundResource(R.mipmap.yyad_re_ad_gray);
            rewardTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @SuppressLint("SetTextI18n")
    public void setRewardButtonText(int freeReadHours) {
        if (freeReadHours == 0) {
            return;
        }
        normalLayout.setVisibility(GONE);
        buttonLayout.setVisibility(VISIBLE);
        tipType = 3;
        if (freeReadHours > 0) {
            rewardTextView.setText("看视频免" + freeReadHours + "小时广告");
        } else {
            rewardTextView.setText("看视频今日免广告");
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // progress maps to a two-peak triangle wave. For example, 0.125 gives half of arrowOffset,
        // 0.25 gives the full offset, 0.5 gives 0, and 0.75 gives the full offset again. At 0 and
        // 1 the offset is 0, so the content rests in place when no animation is running.
        float processValue = 0;
        if (progress > 0 && progress <= 0.25f) { // 0 ~ 0.25 上移
            processValue = arrowOffset * progress * 4;
        } else if (progress > 0.25f && progress <= 0.5f) { // 0.25 ~ 0.5 下移
            processValue = arrowOffset * (1 - 4 * (progress - 0.25f));
        } else if (progress > 0.5f && progress <= 0.75f) { // 0.5 ~ 0.75 上移
            processValue = arrowOffset * (progress - 0.5f) * 4;
        } else if (progress > 0.75f && progress < 1) { // 0.75 ~ 1 下移
            processValue = arrowOffset * (1 - 4 * (progress - 0.75f));
        }
        // A negative translation moves everything drawn by the children upward, not only the
        // arrow.
        canvas.translate(0, -processValue);
        super.dispatchDraw(canvas);
    }

    public void onUpdated() {

    }

    private void showArrowIfReady() {
        // This is the only place in the class that changes adIconView's visibility, and it only
        // ever sets it to VISIBLE. It requires the normal layout to be in use.
        if (AdManager.getInstance().getReadAd().isRewardTipEnabled() && normalLayout.getVisibility() != GONE) {
            adIconView.setVisibility(VISIBLE);
        }
    }

    public int getTipType() {
        return tipType;
    }

    /**
     * An inner class, so that each animation step can write the outer view's progress and
     * invalidate it. The Transformation is left untouched, so the view's matrix does not change
     * and all the motion comes from dispatchDraw.
     */
    public class ProgressAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            progress = interpolatedTime;
            invalidate();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }
    }
}
