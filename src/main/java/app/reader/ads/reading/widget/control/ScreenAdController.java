package app.reader.ads.reading.widget.control;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The open-book ad page (a full page shown once when a book is opened, left by turning the page
 * once its countdown ran out). It is enabled only while an open-book ad source is attached with
 * setSource; without one the reader opens straight on the text.
 */
public class ScreenAdController {

    /** Where the reader goes from the ad page: result 1 back, otherwise forward. */
    public interface ResultCallback {
        void onResult(int result, boolean refresh);
    }

    /** What shows the open-book ad. */
    public interface Source {
        boolean isEnabled();

        boolean isFirstEnabled();

        int getCountdownSeconds();

        void load(Activity activity, int bookId, int chapterId, ResultCallback callback);

        void onShown(int index);

        void onHidden();

        void onTouch(MotionEvent event, int width, int height);

        void setSkinTheme(int skinTheme);

        void pause();

        void resume();

        void release();
    }

    private final ViewGroup adLayout;
    private Source source;
    private int skinTheme;

    public ScreenAdController(ViewGroup adLayout) {
        this.adLayout = adLayout;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void init() {
        setSource(new OpenBookAdSource(adLayout));
    }

    public boolean isEnabled() {
        return source != null && source.isEnabled();
    }

    public boolean isFirstEnabled() {
        return source != null && source.isFirstEnabled();
    }

    public boolean canLeave() {
        return source == null || source.getCountdownSeconds() <= 0;
    }

    public void onPageSettled(Activity activity, int bookId, int chapterId, boolean isReadAd, ResultCallback callback) {
        if (isReadAd && source != null) {
            source.load(activity, bookId, chapterId, callback);
        }
    }

    public void onPageStart(int index) {
    }

    public void onPageShown(int index) {
        if (source != null) {
            source.onShown(index);
        }
    }

    public void onLeave() {
        if (source != null) {
            source.onHidden();
        }
    }

    public void onScrollAdVisible(boolean visible) {
    }

    public void onTouchEdge(MotionEvent event, int width, int height) {
        if (source != null) {
            source.onTouch(event, width, height);
        }
    }

    public void setSkinTheme(int skinTheme) {
        this.skinTheme = skinTheme;
        if (source != null) {
            source.setSkinTheme(skinTheme);
        }
    }

    public void pause() {
        if (source != null) {
            source.pause();
        }
    }

    public void resume() {
        if (source != null) {
            source.resume();
        }
    }

    public void release() {
        if (source != null) {
            source.release();
        }
    }
}
