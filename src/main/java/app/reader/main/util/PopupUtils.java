package app.reader.main.util;

import com.bririvan.sdk.common.base.BaseActivity;

/**
 * Whether a page may open a popup now. scene names the page asking (2: a main tab); a popup
 * opens only over an activity that is in front and not finishing.
 */
public final class PopupUtils {

    private PopupUtils() {
    }

    public static boolean canShow(BaseActivity activity, int scene) {
        return activity != null && activity.isRunning && !activity.isFinishing() && !activity.isDestroyed();
    }
}
