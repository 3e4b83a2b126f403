package com.evveza.ad.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

import ma.my.m0.mh.md.common.RewardWithdrawListener;

/**
 * Chapter-end withdraw card: a tip line over one RewardWithdrawItem per amount level. Taps on a
 * slot that is not finished yet make the tip blink; other taps go to the listener.
 */
public class RewardWithdrawView extends LinearLayout {

    private final TextView tipsView;
    private final LinearLayout itemsLayout;
    private final List<RewardWithdrawItem> items = new ArrayList<>();
    private RewardWithdrawListener listener;
    private int theme;

    public RewardWithdrawView(Context context) {
        this(context, null);
    }

    public RewardWithdrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = YYUtils.dip2px(context, 8);
        addView(itemsLayout, lp);
    }

    public void setOnWithdrawItemClickListener(RewardWithdrawListener listener) {
        this.listener = listener;
        for (RewardWithdrawItem item : items) {
            item.setListener(listener);
        }
    }

    /**
     * One slot per level, in order; null or empty leaves no slot.
     */
    public void setAmountLevels(List<Integer> levels) {
        itemsLayout.removeAllViews();
        items.clear();
        if (levels == null) {
            return;
        }
        for (int i = 0; i < levels.size(); i++) {
            RewardWithdrawItem item = new RewardWithdrawItem(getContext());
            item.setIndex(i);
            item.setAmount(levels.get(i));
            item.setParent(this);
            item.setListener(listener);
            item.setTheme(theme);
            items.add(item);
            itemsLayout.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * States by slot index (1 unfinished, 2 waiting, 3 received); slots beyond the list keep theirs.
     */
    public void setItemStates(List<Integer> states) {
        if (states == null) {
            return;
        }
        for (int i = 0; i < states.size() && i < items.size(); i++) {
            items.get(i).setState(states.get(i));
        }
    }

    public void setRewardTips(String tips) {
        tipsView.setText(tips);
    }

    public void updateTheme(int theme, int contentColor, int tipTextColor, boolean night) {
        this.theme = theme;
        tipsView.setTextColor(tipTextColor);
        for (RewardWithdrawItem item : items) {
            item.applyTheme(theme);
        }
    }

    /**
     * A slot still to be earned was tapped: the tip that says how to earn it blinks.
     */
    public void onUndoneItemClick() {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(150);
        blink.setRepeatCount(3);
        blink.setRepeatMode(AlphaAnimation.REVERSE);
        tipsView.startAnimation(blink);
    }
}
