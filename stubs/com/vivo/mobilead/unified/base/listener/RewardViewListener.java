// Stand-in for the vivo ad SDK's RewardViewListener.
package com.vivo.mobilead.unified.base.listener;

import android.view.View;
import com.vivo.mobilead.model.Analysis;

public class RewardViewListener {
    public void onVideoPrepared() {}

    public void onVisibilityChanged(int value) {}

    public void onVideoError(int value, int value2, String text) {}

    public void onVideoProgress(long value, long value2) {}

    public void onVideoAreaClick(View view, Analysis analysis) {}

    public void onAdClick(View view, Analysis analysis, int value) {}

    public void onClickWithoutTouch(Analysis analysis) {}

    public void onVideoReady() {}

    public void onButtonClick(View view, Analysis analysis) {}

    public void onComponentClick(View view, Analysis analysis, int value) {}

    public void onSkipClick() {}

    public void onSlideClick(View view, Analysis analysis) {}

    public void onDialogClick(View view, Analysis analysis, int value) {}

    public void onCloseClick() {}

    public void onCardClick(View view, Analysis analysis, int value) {}

    public void onResumeRequest() {}

    public void onFeedbackClick() {}

    public void onDialogDismiss() {}

    public void onDialogShow() {}

    public void onReplayClick() {}

    public void onVideoCompletion() {}

    public void onVideoPause() {}

    public void onVideoResume() {}

    public void onVideoStart() {}
}
