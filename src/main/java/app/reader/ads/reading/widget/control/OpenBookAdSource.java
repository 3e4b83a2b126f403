package app.reader.ads.reading.widget.control;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.reader.banner2.LookOpenBookAd;

/**
 * The open-book ad page's source: LookOpenBookAd on the reader's ad layout. Its show gates
 * (config, global block, ad-free time, VIP) decide whether the page is offered; the reader may
 * leave the page once the ad reports ready (countdown run out, ad clicked, load failed).
 */
public class OpenBookAdSource implements ScreenAdController.Source {
    private final LookOpenBookAd openBookAd;

    public OpenBookAdSource(ViewGroup adLayout) {
        this.openBookAd = new LookOpenBookAd(adLayout);
    }

    @Override
    public boolean isEnabled() {
        return openBookAd.checkShowCondition();
    }

    @Override
    public boolean isFirstEnabled() {
        return openBookAd.checkShowPolicy();
    }

    @Override
    public int getCountdownSeconds() {
        // Before a load there is nothing to wait for.
        if (!openBookAd.inflated || openBookAd.isAdReady()) {
            return 0;
        }
        return Math.max(openBookAd.countdownSeconds, 1);
    }

    @Override
    public void load(Activity activity, int bookId, int chapterId, ScreenAdController.ResultCallback callback) {
        // The ad page is the settled page, so it is on screen now; direction 1 (a rightward
        // swipe) goes back, the reward's isOpenBook refreshes.
        openBookAd.loadAd(activity, bookId, chapterId, true, (direction, isOpenBook) -> callback.onResult(direction, isOpenBook));
    }

    @Override
    public void onShown(int index) {
        openBookAd.onPageSelected(index);
    }

    @Override
    public void onHidden() {
        openBookAd.onPageHidden();
    }

    @Override
    public void onTouch(MotionEvent event, int width, int height) {
        openBookAd.onTouchEvent(event, width, height);
    }

    @Override
    public void setSkinTheme(int skinTheme) {
        openBookAd.setSkinTheme(skinTheme);
    }

    @Override
    public void pause() {
        openBookAd.pauseAd();
    }

    @Override
    public void resume() {
        openBookAd.resumeAd();
    }

    @Override
    public void release() {
        openBookAd.release();
    }
}
