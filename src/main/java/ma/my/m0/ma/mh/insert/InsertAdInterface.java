/*
 * Insert ad contract: shown in an activity with a listener, with an optional fallback mode and a
 * window-view manager.
 */
package ma.my.m0.ma.mh.insert;

import android.app.Activity;

import ad.core.AdData;
import ad.view.util.WindowViewManager;

public interface InsertAdInterface extends AdData {

    void showInsert(Activity activity, InsertListener listener);

    void addFullMode(); // 增加全屏兜底模式

    boolean hasFullMode(); // 是否有兜底模式方案

    WindowViewManager getDialogAdTracker();
}
