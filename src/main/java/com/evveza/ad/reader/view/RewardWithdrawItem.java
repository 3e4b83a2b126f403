/*
 * One clickable slot of the reward-withdraw row, drawn with an image chosen from its state and its
 * theme. The state is 1 for not done, 2 for waiting to be claimed and 3 for claimed; theme 5 and
 * theme 6 have their own images, and any other theme uses the default set. A click does nothing
 * unless both a listener and a parent RewardWithdrawView are set. A slot that is not done forwards
 * the click to the parent's onUndoneItemClick, and any other state passes this item to
 * listener.onWithdrawItem.
 */
package com.evveza.ad.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evveza.ad.R;

import ma.my.m0.mh.md.common.RewardWithdrawListener;

public class RewardWithdrawItem extends FrameLayout {

    private ImageView imageView;

    public RewardWithdrawView parentView;
    private RewardWithdrawListener listener;

    /**
     * Set by the owner through setIndex and read back through getIndex, so a listener can tell
     * which slot was clicked.
     */
    private int index;
    private int amount;
    /**
     * Starts at 0 until a theme is set, so setState before any theme call draws the default image
     * set.
     */
    private int theme;
    // 1 未完成，2 待领取，3 已领取
    private int state = 1;

    public RewardWithdrawItem(Context context) {
        this(context, null);
    }

    public RewardWithdrawItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.yyad_reward_withdraw_layout_item, this);
        initViews();
    }

    private void initViews() {
        imageView = findViewById(R.id.img_reward_withdraw);
        // The click is bound to the image child rather than to the whole frame.
        imageView.setOnClickListener(this::onItemClick);
    }

    /**
     * Every state other than 1, including an unexpected value such as 0, is treated as claimable
     * and passed to the listener.
     */
    private void onItemClick(View view) {
        if (listener != null && parentView != null) {
            if (state == 1) {
                parentView.onUndoneItemClick();
            } else {
                listener.onWithdrawItem(this);
            }
        }
    }

    /**
     * A state outside 1 to 3 leaves the current image unchanged.
     */
    private void updateBackground(int state, int theme) {
        if (state == 1) {
            if (theme == 5) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_original_brown);
            } else if (theme == 6) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_original_night);
            } else {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_original);
            }
        } else if (state == 2) {
            if (theme == 5) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_wait_receive_brown);
            } else if (theme == 6) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_wait_receive_night);
            } else {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_wait_receive);
            }
        } else if (state == 3) {
            if (theme == 5) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_received_brown);
            } else if (theme == 6) {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_received_night);
            } else {
                imageView.setImageResource(R.mipmap.yyad_bg_reward_withdraw_received);
            }
        }
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    @SuppressLint("DefaultLocale")
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * setTheme, refreshTheme and applyTheme all do the same thing: store the theme and redraw with
     * the current state.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        updateBackground(state, theme);
    }

    public void refreshTheme(int theme) {
        this.theme = theme;
        updateBackground(state, theme);
    }


    public void applyTheme(int theme) {
        this.theme = theme;
        updateBackground(state, theme);
    }

    /**
     * The image is redrawn with the stored theme, so the theme should be set before or after the
     * state without any other call needed.
     */
    public void setState(int state) {
        this.state = state;

        updateBackground(state, this.theme);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(RewardWithdrawListener listener) {
        this.listener = listener;
    }

    public void setParent(RewardWithdrawView parentView) {
        this.parentView = parentView;
    }
}
