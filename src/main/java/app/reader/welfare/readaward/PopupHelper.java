/*
 * Builds, shows and dismisses the bottom read-award popup while fading the host window.
 * createPopup inflates the layout, toggles a night mask from the current read settings and
 * configures a focusable, outside-touchable window; showPopup dims the window to 0.9 alpha and
 * pins the popup to the bottom center, and dismissPopup or the dismiss listener brings alpha back
 * to 1.0. The context passed in must be an Activity, because the fade casts it to reach its
 * Window.
 */
package app.reader.welfare.readaward;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

public class PopupHelper {
    public static void dismissPopup(PopupWindow mPopupWindow, Context mContext) {
        // Does nothing when there is no popup or it is already hidden, so repeated calls do not
        // re-run the fade.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        animateWindowAlpha(false, mContext);
        mPopupWindow.dismiss();
    }

    public static PopupWindow createPopup(Context mContext, AdRemoveCoverView.RemoveClickListener removebtnClickListener) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_fragment_bottom_sheet_read_award,
                frameLayout);

        // The mask layer is shown only when settings exist and report night mode; missing settings
        // fall back to the day look.
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            view.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.read_award_mask).setVisibility(View.GONE);
        }
        // 创建一个 PopupWindow 对象并指定窗口大小、样式等属性
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Restores full alpha on any dismissal, including outside touches, which never pass
        // through dismissPopup.
        mPopupWindow.setOnDismissListener(()->{
            animateWindowAlpha(false, mContext);
        });

        return mPopupWindow;
    }

    private static void animateWindowAlpha(boolean isopen, Context mContext) {
        // Returns before API 11, where ValueAnimator is not available.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setFlags(2, 2);
        ValueAnimator valueAnimator = null;
        // Opening fades 1.0 to 0.9 and closing reverses it, each over 200 ms; every frame writes
        // the animated value back through setAttributes.
        if (isopen) {
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.9f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.9f, 1.0f);
        }
        valueAnimator.setDuration(200L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float f = (Float) animation.getAnimatedValue();
                layoutParams.alpha = f.floatValue();
                window.setAttributes(layoutParams);
            }
        });
        valueAnimator.start();
    }

    public static void showPopup(PopupWindow mPopupWindow, Context mContext, View rootLayout) {
        // Skips a null or already visible popup and a missing anchor view, so the window is dimmed
        // only when the popup is actually shown.
        if (mPopupWindow == null || mPopupWindow.isShowing() || rootLayout == null) {
            return;
        }
        animateWindowAlpha(true, mContext);
        mPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
