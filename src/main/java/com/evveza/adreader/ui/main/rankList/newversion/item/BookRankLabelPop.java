package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import ma.my.m9.mq.mi.v.mk.model.TagNav;

/**
 * A panel over the rank page that lists all labels of the rank, the selected one highlighted. A
 * tap on a label tells the listener its position and closes the panel; a tap on the dimmed area
 * or back closes it when allowed.
 */
public class BookRankLabelPop {

    public interface OnLabelSelectListener {
        void onLabelSelected(int position);
    }

    private static final int COLUMNS = 4;

    private final Context context;
    private final List<TagNav> labels = new ArrayList<>();
    private int selectedPosition;
    private OnLabelSelectListener listener;
    private int backgroundColor = Color.TRANSPARENT;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private PopupWindow window;

    public BookRankLabelPop(Context context) {
        this.context = context;
    }

    /**
     * A slide of the panel from above the screen into place (show) or back up (dismiss).
     */
    public static Animation slideAnimation(boolean show) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, show ? -1f : 0f, Animation.RELATIVE_TO_SELF, show ? 0f : -1f);
        animation.setDuration(250);
        return animation;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    public void setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
    }

    public void setLabels(List<TagNav> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnLabelSelectListener(OnLabelSelectListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow() {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        grid.setBackgroundColor(Color.WHITE);
        int padding = Util.Size.dp2px(12);
        grid.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(context);
            label.setText(labels.get(i).tagName);
            label.setTextSize(13);
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setTextColor(i == selectedPosition ? Color.parseColor("#FF4B4B") : Color.parseColor("#666666"));
            label.setOnClickListener(v -> onLabelClick(position));
            grid.addView(label);
        }
        root.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (showAnimation != null) {
            grid.startAnimation(showAnimation);
        }
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, backPressEnable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(outSideDismiss);
        if (outSideDismiss) {
            root.setOnClickListener(v -> dismiss());
        }
        View anchor = activity.getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    private void onLabelClick(int position) {
        selectedPosition = position;
        if (listener != null) {
            listener.onLabelSelected(position);
        }
        dismiss();
    }

    public void dismiss() {
        if (window == null || !window.isShowing()) {
            return;
        }
        View content = window.getContentView();
        if (dismissAnimation != null && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            final PopupWindow shown = window;
            dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    shown.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ((ViewGroup) content).getChildAt(0).startAnimation(dismissAnimation);
            return;
        }
        window.dismiss();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
