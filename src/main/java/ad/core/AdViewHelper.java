/*
 * Static helpers that give AdData implementations shared behaviour: click reporting for fixed-mode
 * ads with a top strip excluded, one-time exposure reporting, a direct-download check, and fixed
 * default answers for view-state methods an ad may delegate to. The delegating methods route
 * setTouchListeners to setClickTracking, setContext to initDeviceInfo, viewWillAppear to
 * recordExposure, tryCloseAd to onAdClose and isReady to isValid; the rest return constants or do
 * nothing.
 */
package ad.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.common.YYUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.core.report.AdEventReporter;
import ad.view.util.AdButtonText;
import adsdk.mediation.download.DownloadPolicy;

public final class AdViewHelper {

    /**
     * 添加点击监听
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickTracking(@NonNull AdData adData, List topSpace, int openCloseSize) {
        // Only fixed-mode ads get tracking; an ad whose isFixedMode returns the false default
        // below never does.
        if (!adData.isFixedMode()) {
            return;
        }
        // Zero disables tracking; a negative size passes here but never marks a touch as opened,
        // since the strip test also needs a positive size.
        if (openCloseSize == 0) {
            return;
        }
        int py2 = YYUtils.dp2px(openCloseSize);
        // These three holders are created once and shared by every view's listener, so the width
        // from the first view touched sizes the strip for all views, and opened set by one view
        // affects all of them.
        AtomicInteger newWidth = new AtomicInteger();
        AtomicInteger oldWidth = new AtomicInteger();
        AtomicBoolean opened = new AtomicBoolean(false);
        for (View view : (List<View>) topSpace) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (newWidth.get() == 0 && oldWidth.get() == 0) {
                        // Width is read on the first down; if the view still reports 0, both
                        // holders stay 0 and the next down reads it again.
                        newWidth.set(view.getWidth());
                        oldWidth.set(view.getWidth());
                    }
                    // The strip spans the captured width and py2 pixels from the top; e.g. with
                    // width 300 and py2 40, a down at (100, 30) lands inside and one at (100, 50)
                    // does not.
                    RectF closeRect = new RectF(0, 0, newWidth.get(), py2);
                    if (openCloseSize > 0 && closeRect.contains(event.getX(), event.getY())) {
                        // opened is never cleared, so after one down inside the strip no later
                        // release on any of these views reports a click.
                        opened.set(true);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A click is reported on release only when the touch ends inside the view.
                    if (!opened.get() && AdButtonText.isTouchInView(view, event)) {
                        AdEventReporter.reportClick(adData);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            });
        }
    }

    public static void initDeviceInfo(AdData adData, Context context) {
        if (context == null) {
            return;
        }
        AdInfo info = adData.commonParams();
        // Runs only while the flag is unset and getTimeMinutes is true; once set true it is never
        // recomputed, and with the getTimeMinutes default below nothing happens.
        if (!info.getExtra().isDirectDownload && adData.getTimeMinutes()) {
            info.getExtra().isDirectDownload = DownloadPolicy.isDirectDownload(context);
        }
    }

    public static void recordExposure(AdData adData, View view) {
        if (view != null) {
            // The context is passed on before the exposure check, so it is set even when no
            // exposure is reported.
            adData.setContext(view.getContext());
        }
        // isRewarded serves as the already-reported mark: exposure is reported at most once while
        // it stays true.
        if (!adData.recordShouldExposed() || adData.commonParams().getExtra().isRewarded) {
            return;
        }
        // The mark is set before reporting, so a nested call made during reportExposure returns
        // early.
        adData.commonParams().getExtra().isRewarded = true;
        AdEventReporter.reportExposure(adData);
    }

    /**
     * These defaults give fixed answers and ignore adData.
     */
    public static boolean isDisabled(AdData adData) {
        return false;
    }

    public static boolean isEnabled(AdData adData) {
        return true;
    }

    public static boolean canShowPopup(AdData adData) {
        return true;
    }

    public static boolean needsRefresh(AdData adData) {
        return false;
    }

    public static boolean isBlocked(AdData adData) {
        return false;
    }

    public static void onAdPrepared(AdData adData) {
    }

    public static boolean isValidForShow(AdData adData) {
        return true;
    }

    public static void onAdReleased(AdData adData) {
    }

    public static void onAdStart(AdData adData) {
    }

    public static void onAdPause(AdData adData) {
    }

    // View-state defaults for ads that keep no view state of their own (insert and full-screen
    // ads delegate here).
    public static void tryCloseAd(AdData adData) {
        adData.onAdClose();
    }

    public static boolean beforeAddViewRegister(AdData adData) {
        return true;
    }

    public static void setContext(AdData adData, Context context) {
        initDeviceInfo(adData, context);
    }

    public static void setTouchListeners(AdData adData, List<View> views, int clickMode) {
        // clickMode is passed on as the strip size, so 0 turns tracking off.
        setClickTracking(adData, views, clickMode);
    }

    public static boolean getTimeMinutes(AdData adData) {
        return false;
    }

    /**
     * With this default, setClickTracking returns at once.
     */
    public static boolean isFixedMode(AdData adData) {
        return false;
    }

    public static boolean isHidden(AdData adData) {
        return false;
    }

    public static boolean isReady(AdData adData) {
        // Readiness is reduced to validity.
        return adData.isValid();
    }

    public static boolean recordShouldExposed(AdData adData) {
        return true;
    }

    public static void viewAppear(AdData adData) {
    }

    public static void viewDisappear(AdData adData) {
    }

    public static void viewWillAppear(AdData adData, View view) {
        // Exposure is recorded as the view is about to appear, not once it has appeared.
        recordExposure(adData, view);
    }

    public static void viewWillDisappear(AdData adData) {
    }
}
