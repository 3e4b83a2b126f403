/*
 * Hint shown under a page that tells the reader to go to the next page. Its text and arrow depend
 * on hasRewardTip, and its arrow image and text color depend on a numeric skin theme. applyTheme
 * stores the theme, forcing 6 in night mode, and then re-applies the current reward-tip state
 * through setRewardTip, so both methods end up updating the same child views.
 */
package com.evveza.ad.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;

public class NextTipView extends FrameLayout {

    private TextView tipText;
    private ImageView arrowView;

    /**
     * Kept public and stored by setRewardTip, so that applyTheme can redraw with the current tip
     * mode after a theme change.
     */
    public boolean hasRewardTip;
    /**
     * Written only by applyTheme; setRewardTip uses its argument and leaves this field untouched.
     */
    public int skinTheme;

    /**
     * Delegates to the two-argument constructor, which inflates the layout and finds tipText and
     * arrowView.
     */
    public NextTipView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view as its root and then looks up the two children, which
     * every later method uses without a null check.
     */
    public NextTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyad_reward_tip_view_layout_right, this);
        tipText = findViewById(R.id.bottom_tip_view_text);
        arrowView = findViewById(R.id.bottom_tip_view_arrow);
    }

    /**
     * Themes 2 and 8 and any unmatched value all resolve to the parchment arrow, and 6 resolves to
     * the night arrow. For example, theme 7 falls to the final branch and gets parchment.
     */
    private int arrowResource(int skinTheme) {
        if (skinTheme == 3) {
            return R.mipmap.yyad_reward_tip_arrow_gray;
        } else if (skinTheme == 1) {
            return R.mipmap.yyad_reward_tip_arrow_green;
        } else if (skinTheme == 4) {
            return R.mipmap.yyad_reward_tip_arrow_pink;
        } else if (skinTheme == 5) {
            return R.mipmap.yyad_reward_tip_arrow_brown;
        } else if (skinTheme == 8) {
            return R.mipmap.yyad_reward_tip_arrow_parchment;
        } else if (skinTheme == 6) {
            return R.mipmap.yyad_reward_tip_arrow_night_new;
        } else if (skinTheme == 2) {
            return R.mipmap.yyad_reward_tip_arrow_parchment;
        } else {
            return R.mipmap.yyad_reward_tip_arrow_parchment;
        }
    }

    /**
     * Some themes share a color: 1 and 3 return the same value, and so do 4 and 8. Themes 2, 7 and
     * any other unmatched value fall to the final default color.
     */
    private int textColorForTheme(int skinTheme) {
        if (skinTheme == 3) {
            return 0xff222222;
        } else if (skinTheme == 1) {
            return 0xff222222;
        } else if (skinTheme == 4) {
            return 0xff4d1a23;
        } else if (skinTheme == 5) {
            return 0xffb4a79f;
        } else if (skinTheme == 8) {
            return 0xff4d1a23;
        } else if (skinTheme == 6) {
            return 0xff565656;
        } else {
            return 0xff462e0c;
        }
    }

    public void applyTheme(boolean nightMode, int skinTheme) {
        this.skinTheme = skinTheme;
        if (nightMode) {
            // 6 为夜间模式
            this.skinTheme = 6;
        }
        // Passes the stored theme rather than the argument, so in night mode the caller's theme is
        // replaced by 6 for both the arrow and the text color.
        setRewardTip(hasRewardTip, this.skinTheme);
    }

    public void setRewardTip(boolean hasRewardTip, int skinTheme) {
        this.hasRewardTip = hasRewardTip;
        if (hasRewardTip) {
            tipText.setText("阅读下一页");
            arrowView.setVisibility(VISIBLE);
            // The arrow image is only refreshed when the arrow is visible, so a theme change made
            // while hasRewardTip is false does not reach the hidden arrow until the tip is turned
            // on.
            arrowView.setBackgroundResource(arrowResource(skinTheme));
        } else {
            tipText.setText("点击或滑动继续阅读下一页");
            arrowView.setVisibility(GONE);
        }
        // The text color is applied in both modes, so it always follows the given theme.
        tipText.setTextColor(textColorForTheme(skinTheme));
    }
}
