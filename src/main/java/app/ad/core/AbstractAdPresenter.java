/*
 * Base presenter that receives loaded ads of type T through the AdLoadListener callbacks and
 * reports to a listener of type L. It holds the host Activity, the manager that loads ads and the
 * view delegate that shows the current ad. Page lifecycle calls (pause, resume, release) are
 * forwarded to that delegate, and release also destroys the manager. isRewardEnabled reads the
 * free-ad configuration from the shared ObjectStore. onAdClick2 compares the manager registered
 * for this siteId with its own manager to decide whether to close or preload.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.router.store.ObjectStore;
import app.ad.core.listener.AdListener2;
import ad.core.AdData;
import app.ad.view.AdViewDelegate;
import ad.waterfall.AdListenerUtils;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import app.reader.state.PullActFreeAd;

/**
 * 抽象广告表示基类
 */
public abstract class AbstractAdPresenter<T extends AdData, L extends AdListener2> implements AdLoadListener<T> {

    public Activity activity;
    public AdRequest.Builder requestBuilder;
    public L handleListener;
    public BaseAdManager<? extends AdData> manager;

    /**
     * The ad site id; it selects which sites qualify in isRewardEnabled and which manager
     * onAdClick2 fetches from AdSourceRegistry.
     */
    public int siteId;
    public int bookId;
    public int chapterId;
    public int skinTheme;

    /**
     * Current view delegate. It may be null, and every forwarding method below checks for that
     * first.
     */
    public AdViewDelegate adPresenter;
    public List<AdViewDelegate> pendingAds = new ArrayList<>();
    public List<AdViewDelegate> loadedAds = new ArrayList<>();

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only for freeAdvType 1 with siteId 15, or freeAdvType 2 with siteId 5, 15 or 3,
     * and only when the duration check also passes. durationType 1 needs a positive read time and
     * durationType 2 needs the current time to be before the end time. Example: type 2, siteId 3,
     * durationType 2 with an end time tomorrow gives true; the same with siteId 4 gives false. Any
     * other type or duration value gives false.
     */
    public boolean isRewardEnabled() {
        boolean ret = false;
        int freeAdvType = ObjectStore.INSTANCE.get(PullActFreeAd.class).getFreeAdvType();
        int durationType = ObjectStore.INSTANCE.get(PullActFreeAd.class).getDurationType(); // 1-阅读时长 2-阅读截止时间
        if (freeAdvType == 1) {
            if (siteId == 15) {
                if (durationType==1 && isWithinLimit()){
                    ret = true;
                }else if (durationType==2 && isBeforeDeadline()){
                    ret = true;
                }
            }
        } else if (freeAdvType == 2) {

            if (siteId == 5 || siteId == 15 || siteId == 3) {
                if (durationType==1 && isWithinLimit()){
                    ret = true;
                }else if (durationType==2 && isBeforeDeadline()){
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Any positive configured read time counts as within the limit; zero or a negative value gives
     * false.
     */
    private boolean isWithinLimit(){
        // 读时计免配置
        long ltReadTime = ObjectStore.INSTANCE.get(PullActFreeAd.class).getReadTime();
        // 判断是否在生效时
        if (ltReadTime > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否在生效时间内
     */
    private boolean isBeforeDeadline(){
        // 截止时间
        Date endTime = ObjectStore.INSTANCE.get(PullActFreeAd.class).getEndTime();
        Date currentTime = new Date();
        // A current time equal to the end time gives false, so the deadline itself is excluded.
        return currentTime.before(endTime);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    /**
     * Destroys the manager before the delegate, then drops the Activity reference. The manager and
     * delegate fields keep their references after this call.
     */
    public void release() {
        if (manager != null) {
            manager.destroy();
        }

        if (adPresenter != null) {
            adPresenter.onDestroy();
        }

        activity = null;
    }

    public void onPause(){
        if (adPresenter == null){
            return;
        }
        adPresenter.onPause();
    }

    public void onResume(){
        if (adPresenter == null){
            return;
        }
        adPresenter.onResume();
    }

    @Override
    public abstract void onAdLoad(List<T> adList);

    /**
     * On exposure, passes this presenter to AdListenerUtils.notifyEnd.
     */
    @Override
    public void onAdExpose() {
        AdListenerUtils.notifyEnd(this);
    }

    /**
     * Looks up the manager registered for this siteId and acts only when its configRefreshed flag
     * is set and this presenter has its own manager. If the registered manager needs a redirect
     * and has the same siteId as the own manager, the ad is closed through onAdClose2(context,
     * false, true). If no redirect is needed and the siteIds differ, onPreload is called instead.
     */
    @Override
    public void onAdClick2(Context context) {
        BaseAdManager<?> curManager = AdSourceRegistry.getInstance().getSource(siteId);

        if (curManager == null || !curManager.configRefreshed || manager == null) {
            return;
        }
        // Clearing the flag first makes each config refresh trigger at most one action; a second
        // click before the next refresh returns at the check above.
        curManager.configRefreshed = false;

        if (curManager.needsRedirect()) {
            if (curManager.siteId == manager.siteId) {
                onAdClose2(context,false,true);
            }
        } else {
            if (curManager.siteId != manager.siteId) {
                onPreload(context);
            }
        }
    }

    /**
     * Always reports ready.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void replaceActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandleListener(L handleListener) {
        this.handleListener = handleListener;
    }

    public void setManager(BaseAdManager<? extends AdData> manager) {
        this.manager = manager;
    }

    /**
     * The theme is stored even when no delegate exists yet, and it is forwarded only to a delegate
     * that is already set.
     */
    public void setSkinTheme(int theme) {
        skinTheme = theme;
        if (adPresenter == null) {
            return;
        }
        adPresenter.updateTheme(theme);
    }

    /**
     * Leaves siteId, bookId and chapterId at 0. A siteId of 0 matches none of the sites in
     * isRewardEnabled, so it returns false.
     */
    @Deprecated
    public AbstractAdPresenter() {
    }
    public AbstractAdPresenter(int siteId,int bookId,int chapterId) {
        this.siteId = siteId;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onAdStart() {
    }
}
