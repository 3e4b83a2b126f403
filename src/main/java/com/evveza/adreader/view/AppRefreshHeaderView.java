package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of the app's lists: one line of text that follows the refresh state.
 * style 0 draws dark text for light pages; any other style draws white text.
 */
public class AppRefreshHeaderView extends SimpleComponent implements RefreshHeader {
    private final TextView stateText;

    public AppRefreshHeaderView(Context context, int style) {
        super(context, null, 0);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setPadding(0, padding, 0, padding);
        stateText.setTextSize(13);
        stateText.setTextColor(style == 0 ? Color.parseColor("#999999") : Color.WHITE);
        stateText.setText("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(stateText, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                stateText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                stateText.setText("释放刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                stateText.setText("正在刷新");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stateText.setText(success ? "刷新完成" : "刷新失败");
        return 300;
    }
}
