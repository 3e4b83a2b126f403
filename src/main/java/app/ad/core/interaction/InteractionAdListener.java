/*
 * Ad callbacks for interaction ads, reporting show and click with the view delegate and a progress
 * value.
 */
package app.ad.core.interaction;

import app.ad.core.listener.AdListener2;
import app.ad.view.AdViewDelegate;

/**
 * 信息流广告监听接口
 */
public interface InteractionAdListener extends AdListener2 {

    void onInteractionShow(AdViewDelegate delegate);

    void onInteractionClick(AdViewDelegate delegate);

    void onInteractionProgress(int progress);
}
