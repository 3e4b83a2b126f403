/*
 * Implements AdViewDelegate for a view built around one native ad T, keeping the touch target,
 * avoid regions and window rectangle used for hit-testing. The root view's window position is
 * recomputed on every rectangle query, so hit-tests follow layout changes. Visibility callbacks
 * set isShowing and pass the view to a NativeAdHandler created in initAdView. Pause, resume and
 * destroy go straight to the ad. Subclasses supply the layout, default images and click
 * registration, and may narrow hit-testing by changing the touch view or setting a stipulated
 * rectangle.
 */
package app.ad.view.touch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.loader.NativeAdHandler;
import ad.core.listener.AdExtraInfo;
import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.model.view.ViewAd;
import app.ad.view.AdViewDelegate;
import app.ad.view.ShouldClickedCallback;

/**
 * Shared state for ad views: root view, touch target, avoid regions and the window rectangle used
 * for hit-testing.
 * <p>
 * A view is built for one native ad: the constructor inflates layoutId() and runs onCreateView,
 * addToParent attaches the root view and then runs onViewCreated, which fills the click lists
 * that registerViewForInteraction hands to the ad.
 */
public abstract class BaseAdView<T extends NativeAd2> implements AdViewDelegate {

    /**
     * The constructor calls this before subclass fields are initialized, so it should return a
     * constant resource id.
     */
    public abstract int layoutId();

    /**
     * Runs in the constructor after inflation and setAdView but before initAdView, so the
     * NativeAdHandler and the touch view are not set yet.
     */
    public abstract void onCreateView();

    public abstract void onViewCreated();

    /**
     * Logo and icon shown when the ad carries none of its own.
     */
    public abstract int defaultLogo();

    public abstract int defaultIcon();

    /**
     * The version line of an app ad's six elements.
     */
    public String getAppVersion(String versionName) {
        // For example, versionName 1.2 gives the prefix, a space and 1.2; a null name gives the
        // prefix followed by the text null.
        return "版本 " + versionName;
    }

    /**
     * Hands clickList, creativeList and directDownloadList to the ad; call after addToParent.
     */
    public abstract void registerViewForInteraction(AdListener2 listener);

    public T nativeAd;
    public AdListener2 adListener;
    /**
     * These lists start empty at construction; BaseAdView itself never adds to them or clears
     * them.
     */
    public List<View> clickList = new ArrayList<>();
    public List<View> creativeList = new ArrayList<>();
    public List<View> directDownloadList = new ArrayList<>();

    /**
     * Set by addToParent and null until then.
     */
    public ViewGroup rootViewParent; // 根View父view
    public View rootView;
    public ViewGroup videoParent;
    /**
     * getTouchViewRound and getTouchViewLocationInWindow report this view's size and window
     * location. initAdView sets it to rootView, and subclasses may narrow it to a child.
     */
    public View mTouchSpecificView;
    /**
     * Set to this by viewWillAppear and cleared by resetFullState.
     */
    public AdViewDelegate mTouchNativeView = null;
    public NativeAdHandler viewInteraction;
    public boolean isSupportHover;
    public boolean isShowed;
    /**
     * True between viewAppear and viewDisappear, while the page shows this view.
     */
    public boolean isShowing;
    public boolean isSpecialView;
    /**
     * When stipulateRectUnDependView is true and the touch view is rootView, the reported touch
     * area uses stipulateRectHeight instead of the view height. It is also shifted down by
     * stipulateRectTopMargin.
     */
    public boolean stipulateRectUnDependView;
    public int stipulateRectTopMargin;
    public int stipulateRectHeight;
	/**
	 * Container size recorded from the last disposeTouchEvent call.
	 */
	public float screenAdContainerWidth;
	public float screenAdContainerHeight;

    public int mState;

    public int viewWidth;
    public int viewHeight;

    /**
     * Rebuilt on each touchInWindowRect and getWindowRectF call, and null before the first one.
     */
    public RectF mRectF;
    public boolean isAlreadyTouch = false;

    /**
     * touchInAvoidRect checks these regions in insertion order. initAdView replaces this list
     * after onCreateView, so any region added during onCreateView is lost.
     */
    public List<AvoidRect> avoidRectList = new ArrayList<>();

    public int showTime;

    /**
     * Creates no view and no NativeAdHandler; the lifecycle and visibility methods need nativeAd
     * and viewInteraction set by other means.
     */
    public BaseAdView(){
    }

    /**
     * Inflates the layout at once and ties this view to the ad, which reads it back through
     * commonParams().getAdView(). Subclass fields are not yet set while onCreateView runs here, so
     * subclasses declare their view fields without initializers.
     */
    public BaseAdView(Context context, T nativeAd, AdListener2 adListener) {
        this.nativeAd = nativeAd;
        this.adListener = adListener;
        // With a null root, the layout's root attributes are not applied until the view is added
        // to a parent.
        rootView = LayoutInflater.from(context).inflate(layoutId(), null, false);
        nativeAd.commonParams().setAdView(this);
        onCreateView();
        // Runs last so the handler, touch view and avoid list are set after subclass setup.
        initAdView();
    }

    @Override
    public View adView() {
        return rootView;
    }

    /**
     * Attaches the root view to parentView, then runs onViewCreated.
     */
    @Override
    public void addToParent(ViewGroup parentView) {
        rootViewParent = parentView;
        // ViewGroup.addView throws if rootView already has a parent, so attach only once.
        parentView.addView(rootView);
        onViewCreated();
    }

    @Override
    public ViewAd renderResponse() {
        return nativeAd;
    }

    public String getAdTitle() {
        return nativeAd.getTitle();
    }

    public String getAdDesc() {
        return nativeAd.getDesc();
    }

    /**
     * Material type 2 is a template (video) creative: the stub is inflated into videoParent and
     * the ad's own view is put inside it. Other material types leave the stub untouched.
     */
    public void addTemplateView(ViewStub viewStub) {
        // For any material type other than 2, or with no stub, nothing changes.
        if (nativeAd.commonParams().getMaterialType() != 2 || viewStub == null) {
            return;
        }
        // ViewStub.inflate replaces the stub in its parent, so a second call on the same stub
        // fails.
        videoParent = (ViewGroup) viewStub.inflate();
        // A null template view leaves videoParent inflated but empty.
        View templateView = nativeAd.getView(getContext());
        if (templateView != null) {
            videoParent.addView(templateView);
        }
    }

    @Override
    public void onDestroy() {
        nativeAd.destroy();
    }

    @Override
    public void onPause() {
        nativeAd.pause();
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    @Override
    public RectF getViewRect() {
        return getWindowRectF();
    }

    @Override
    public void setState(int state) {
        mState = state;
    }

    @Override
    public int getState() {
        return mState;
    }

    /**
     * Page turning past the ad is allowed only when the ad's flipSwitch is exactly 1.
     */
    @Override
    public boolean isCanFlip() {
        return nativeAd.commonParams().getFlipSwitch() == 1;
    }

    /**
     * Ad style 64 is the live style.
     */
    @Override
    public boolean isContainsLive() {
        return nativeAd.commonParams().getAdStyle() == 64;
    }

    /**
     * Nothing to adjust in the base view; subclasses that resize on it call super first.
     */
    @Override
    public void cvs(boolean visible, int adListFlipTime) {
    }

    public void initAdView() {
        // Each call creates a fresh handler and drops the previous handler and any avoid regions.
        viewInteraction = new NativeAdHandler();
        setTouchSpecificView(rootView);
        avoidRectList = new ArrayList<>();
    }

    public interface TouchType {
        int TOUCH_DOWN = 1; //手指触控屏幕
        int TOUCH_MOVE = 2; //手指滑动
        int TOUCH_UP = 3; //手指抬开屏幕
    }

    public boolean isSupportHover() {
        return this.isSupportHover;
    }

    public void setSupportHover(boolean isSupportHover) {
        this.isSupportHover = isSupportHover;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        this.isShowed = showed;
    }

    public boolean isSpecialView() {
        return this.isSpecialView;
    }

    public void setSpecialView(boolean isSpecialView) {
        this.isSpecialView = isSpecialView;
    }

    public void resetSpecialViewState() {
        setSpecialView(false);
    }

    public Context getRunningContext() {
        // Uses the root view's Activity while it is alive. A destroyed Activity, a non-Activity
        // context or a null rootView falls back to AppContext.getActiveContext().
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            return context;
        }
        // 无可用的Activity时使用兜底Context
        return AppContext.getActiveContext();
    }

    public Context getContext() {
        // Null when no view was inflated, as with the no-arg constructor.
        if (rootView == null) {
            return null;
        }
        return rootView.getContext();
    }

    @Override
    public void refreshLayout(ViewGroup newContainer) {
    }

    @Override
    public void resetView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void setBackgroundColor(int color) {
        // A CardView root takes the color through setCardBackgroundColor; any other root takes it
        // through setBackgroundColor.
        if (rootView instanceof CardView) {
            ((CardView) rootView).setCardBackgroundColor(color);
        } else {
            rootView.setBackgroundColor(color);
        }
    }

    /**
     * 封装要触摸避让的区域
     */
    public void addAvoidRectF(AvoidRect bean) {
        // Order matters, because touchInAvoidRect returns the first region that matches.
        avoidRectList.add(bean);
    }

    @Override
    public void disposeTouchEvent(MotionEvent event, int controlWidth, int controlHeight, int[] controlLocation, ShouldClickedCallback shouldClickedCallback) {
        // Only the container size is recorded here; the event and callback are not used by the
        // base.
        screenAdContainerWidth = controlWidth;
        screenAdContainerHeight = controlHeight;

    }

    public void findTouchNativeView() {
        // The base treats itself as the touched view; subclasses may point this at another ad
        // view.
        mTouchNativeView = this;
    }

    @Override
    public void viewWillAppear() {
        // The touch target is set before the handler sees this view.
        this.findTouchNativeView();
        viewInteraction.handleRewardState(this);
    }

    @Override
    public void viewAppear() {
        isShowing = true;
        viewInteraction.onAdClose(this);
    }

    @Override
    public void viewWillDisappear() {
        viewInteraction.onAdSkip(this);
    }

    @Override
    public void viewDisappear() {
        isShowing = false;
        viewInteraction.onAdClick(this);
    }

    @Override
    public void resetFullState() {
        // Resets the touched view's response and, in debug mode, sets that view's background to 0,
        // which is transparent. mTouchNativeView is cleared even when it was already null.
        if (mTouchNativeView != null) {
            ViewAd response = mTouchNativeView.renderResponse();
            resetFullIdentification(response);

            if (AdManager.getInstance().getSettings().isDebug()) {
                mTouchNativeView.setBackgroundColor(0);
            }
        }
        mTouchNativeView = null;
    }

    public void resetFullIdentification(ViewAd response) {
        // A null response is ignored; otherwise adState returns to 0 and resetReserved runs.
        if (response == null) return;
        response.commonParams().getExtra().adState = 0;
        response.resetReserved();
    }

    /**
     * 触摸位置是否避让
     */
    @Override
    public AvoidRect touchInAvoidRect(float touchRawX, float touchRawY) {
        // Linear scan in insertion order, so the first region added wins where regions overlap.
        // For example, if regions A and B both contain (50, 50), A is returned.
        for (AvoidRect rectf : avoidRectList) {
            if (rectf.rect.contains(touchRawX, touchRawY)) {
                return rectf;
            }
        }

        return null;
    }

    /**
     * 触摸位置是否在window rect
     */
    @Override
    public boolean touchInWindowRect(float touchRawX, float touchRawY) {
        // Example: a root at window (0, 200) sized 1080×300 gives the rect (0, 200, 1080, 500).
        // That rect contains (540, 350) but not (540, 100).
        initRootViewRectF();

        return mRectF.contains(touchRawX, touchRawY);
    }

    @Override
    public RectF getWindowRectF() {
        initRootViewRectF();
        return this.mRectF;
    }

    @Override
    public int[] getViewSize() {
        return new int[]{0, 0};
    }

    public void initRootViewRectF() {
        // Without a root view the rect is empty, so contains is false for every point.
        if (rootView == null) {
            mRectF = new RectF();
        } else {
            int topLeftRect[] = new int[2];
            // Width and height are 0 before layout, which also gives an empty rect.
            rootView.getLocationInWindow(topLeftRect);
            float left = topLeftRect[0];
            float top = topLeftRect[1];
            float right = left + this.rootView.getWidth();
            float bottom = top + this.rootView.getHeight();

            mRectF = new RectF(left, top, right, bottom);
        }
    }

    /**
     * 满足广告展示点击条件，上报反馈
     */
    @Override
    public void onShouldClicked(AdViewDelegate AdViewDelegate) {
        // 满足点击条件
        viewInteraction.reportExposure(AdViewDelegate);
    }

    @Override
    public void getTouchViewRound(int[] mXY) {
        // Leaves the array untouched when no touch view is set.
        if (mTouchSpecificView == null){
            return;
        }
        mXY[0] = mTouchSpecificView.getWidth();
        mXY[1] = mTouchSpecificView.getHeight();

        // Example: with the stipulated rect on, a 1080×1920 rootView and stipulateRectHeight 600,
        // the array becomes {1080, 600}; the width still comes from the view.
        if (stipulateRectUnDependView) {
            if (mTouchSpecificView == rootView) {
                mXY[1] = stipulateRectHeight;
            }
        }
    }

    @Override
    public void getTouchViewLocationInWindow(int[] mXY) {
        if(mTouchSpecificView == null){
            return;
        }
        mTouchSpecificView.getLocationInWindow(mXY);

        // Example: a rootView at window y 100 with stipulateRectTopMargin 40 reports y 140, and x
        // is unchanged.
        if (stipulateRectUnDependView) {
            if (mTouchSpecificView == rootView) {
                mXY[1] += stipulateRectTopMargin;
            }
        }
    }

    public void setStipulateRectData(boolean stipulateRectUnDependView, int stipulateRectTopMargin, int stipulateRectHeight) {
        this.stipulateRectUnDependView = stipulateRectUnDependView;
        this.stipulateRectTopMargin = stipulateRectTopMargin;
        this.stipulateRectHeight = stipulateRectHeight;
    }

    /**
     * A child touch view turns off the stipulated-rect adjustments, which apply only while the
     * touch view is rootView.
     */
    public void setTouchSpecificView(View view) {
        mTouchSpecificView = view;
    }

    /**
     * Searches only the inflated root, so rootView must be set.
     */
    public <V extends View> V findViewById(int id){
        return rootView.findViewById(id);
    }

    @Override
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    @Override
    public int getShowTime() {
        return this.showTime;
    }

    public boolean isTemplateBannerRect(AdExtraInfo extra) {
        // Only the isPlayable flag decides the result.
        if (extra.isPlayable) {
            return true;
        }
        return false;
    }

    public boolean isNeedDisposeTouch(AdExtraInfo extra) {
        // True when a countdown should show, or for a screen-insert ad not yet shown. A
        // screen-insert ad that has already shown and has no countdown gives false.
        if (extra.getShouldShowCountDown() ||
                (extra.isScreenInsertAd() && !extra.isScreenAdShowed())) {
            return true;
        }

        return false;
    }

}
