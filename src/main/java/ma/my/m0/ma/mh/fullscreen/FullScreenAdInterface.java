/*
 * Full-screen ad contract: shown in an activity with a listener, and exposes its window-view
 * manager.
 */
package ma.my.m0.ma.mh.fullscreen;

import android.app.Activity;

import ad.core.AdData;
import ad.view.util.WindowViewManager;

public interface FullScreenAdInterface extends AdData {

    void showFullScreen(Activity activity, FullScreenListener listener);

    WindowViewManager getDialogAdTracker();
}
