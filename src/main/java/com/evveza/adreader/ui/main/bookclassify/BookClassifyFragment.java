/*
 * Shows book classification channels as a row of tabs over a paging view, with one
 * BookClassifyPageFragment per tab. onViewCreated reads the arguments, binds the views, builds the
 * tab and pager adapters in initTabs, shows a loading animation and asks the presenter for the
 * classify info. The presenter answers through showBanners or loadError, and both post to the UI
 * thread. There, populateTabs fills the shared pageTitles and pageFragments lists and picks the
 * starting tab. When the fragment is resumed, shown or hidden, it restarts or pauses the current
 * page's refresh, re-reports channel exposure and shows a configured floating icon.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import ma.my.m9.mq.common.ActionCallback;
import ma.my.m9.mq.common.ProDialogView;
import ma.my.m9.mq.common.classify.ClassifyContract;
import ma.my.m9.mq.common.classify.ClassifyPresenter;
import ma.my.m9.mq.common.classify.bean.ClassifyPageInfo;
import ma.my.m9.mq.mi.v.mk.indicator.ScalePagerTitleView;
import app.config3.JsonUtils;
import app.reader.main.util.PopupUtils;
import app.reader.core.util.config.ConfigManager;
import ma.my.m9.mr.image.GlideImageLoader;
import app.ui.indicator.IndicatorPagerBinder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BookClassifyFragment extends YYBasePageFragment implements ClassifyContract.PageView2 {
    /**
     * These argument keys are written by newInstance and read in onViewCreated, which reads every
     * key except KEY_TITLE.
     */
    private static final String KEY_CLASSIFY_ID = "CLASSIFY_ID";
    private static final String KEY_TRACE = "CLASSIFY_TRACE";
    private static final String KEY_SUPPORT_BACK = "SUPPORT_BACK";
    private static final String KEY_TITLE = "key_title";

    /**
     * onViewCreated resets this to "43", or to the passed trace plus "_43"; for example, a trace
     * of "12" becomes "12_43".
     */
    private String trace = "";
    private String classifyId = "";
    private boolean supportBack;

    private MagicIndicator magicIndicator;
    private AutoViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter = null;
    /**
     * populateTabs adds to both lists in the same loop, and the navigator, the pager adapter and
     * the click and page listeners all read them by index.
     */
    private final List<BookClassifyPageFragment> pageFragments = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();
    /**
     * Set by onPageSelected and populateTabs; onResume and onHiddenChanged check it against
     * pageFragments.size() before using it.
     */
    private int currentIndex = 0;
    private YYImageView searchIcon;
    private View noNetLayout;
    private View noContentLayout;
    private ClassifyContract.Presenter presenter;
    private ImageView loadingImg;
    private YYImageView floatingIcon;
    private ViewGroup floatingIconGroup;
    /**
     * The shown flag makes the icon image load only once, while the closed flag, set by the close
     * button, stops all later showing and reporting.
     */
    private boolean floatingIconShown;
    private boolean floatingIconClosed;

    /**
     * loadingStartTime is stamped when the loading image appears; elapsedTime keeps how long the
     * last loading lasted so onLoadError can line up with the hide delay.
     */
    private long loadingStartTime;
    public long elapsedTime;

    /**
     * When not -1, populateTabs selects the tab whose id equals this value instead of the one
     * flagged as selected.
     */
    private int initialChannelId = -1;

    private ActionCallback listener;
    //当前频道的id
    private int channelId = -1;

    public static BookClassifyFragment newInstance(String classifyId, String trace, boolean supportBack, String tabName) {
        BookClassifyFragment fragment = new BookClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASSIFY_ID, classifyId);
        bundle.putString(KEY_TRACE, trace);
        bundle.putBoolean(KEY_SUPPORT_BACK, supportBack);
        bundle.putString(KEY_TITLE, tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.module_fragment_book_classify_new;
    }


    /**
     * Does nothing until a channel is known; supportBack is sent as "1" for true and "2" for
     * false, so channel 5 without back sends channelId "5" and supportBack "2".
     */
    private void reportChannelShow() {
        if (channelId == -1) {
            return;
        }
        HashMap<String, String> extendMap = new HashMap<>();
        extendMap.put("channelId", channelId + "");
        if (supportBack) {
            extendMap.put("supportBack", "1");
        } else {
            extendMap.put("supportBack", "2");
        }
        Analytics.getInstance().trackEvent("30-2-8", "show", Analytics.getInstance().buildParams(0, "", extendMap));
    }

    private void reportBannerShow(int pos) {
        Analytics.getInstance().trackEvent("43-1-3", "show", Analytics.getInstance().buildParams(pos, trace, new HashMap<>()));
    }

    /**
     * searchIcon is bound only in onViewCreated, so it is null before that.
     */
    private void reportSearchShow() {
        if (searchIcon != null) {
            searchIcon.reportExpose("33-10-1", 0, trace, new HashMap<>());
        }
    }

    /**
     * Needs the fragment to be visible, a configured floatingIcon and an activity. Unless the user
     * closed it, every call reports a show, plus an extra event with pos "4" when jumpType is 1.
     * The image is loaded and the group shown only on the first call.
     */
    private void loadFloatingAd() {
        if (isHidden()) return;
        if (ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null || getActivity() == null) {
            return;
        }
        if (!floatingIconClosed) {
            if (ConfigManager.getInstance().appConfig.floatingIcon.jumpType == 1) {
                HashMap<String, String> extraMap = new HashMap<>();
                extraMap.put("pos", "4");
                Analytics.getInstance().trackEvent("30-12-2", "show", Analytics.getInstance().buildParams(0, "", extraMap));
            }
            floatingIcon.reportShow();
            if (!floatingIconShown) {
                GlideImageLoader.loadContext(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.imageUrl, floatingIcon);
                floatingIconGroup.setVisibility(View.VISIBLE);
                floatingIconShown = true;
            }
        }
    }

    private void initData() {
    }

    /**
     * Light status bar mode is set only while visible. The listener's popup is shown only for a
     * logged-in user when the listener is not already active and PopupUtils allows type 2 for the
     * host activity.
     */
    private void updateStatusBar() {
        if (getActivity() == null) return;
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        if (!isHidden() && UserSession.isLogin()) {
            if (listener != null && !listener.isActive()) {
                if (PopupUtils.canShow((BaseActivity) getActivity(), 2)) {
                    listener.onShow();
                }
            }
        }
    }

    /**
     * Must run after the views are bound and before populateTabs, which calls notifyDataSetChanged
     * on the adapters created here; without an activity it returns and leaves them null.
     */
    private void initTabs() {
        if (getActivity() == null) return;

        CommonNavigator navigator = new CommonNavigator(this.getActivity());
        navigator.setAdjustMode(false);
        // getCount reads pageTitles on each call, so notifyDataSetChanged after the list changes
        // rebuilds the tabs.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pageTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Reads the superclass's declared fields "f" and "c" by reflection, casts them to
                // RectF and Paint, and gives the paint a LinearGradient across the rect between
                // two white colour entries before drawing a rounded rect with the indicator's
                // round radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    public void onDraw(Canvas canvas) {
                        try {
                            Field fRectField = LinePagerIndicator.class.getDeclaredField("f");
                            fRectField.setAccessible(true);
                            Field paintField = LinePagerIndicator.class.getDeclaredField("c");
                            paintField.setAccessible(true);

                            RectF rectF = (RectF) fRectField.get(this);
                            Paint paint = (Paint) paintField.get(this);

                            // If either field holds null, the default drawing is used instead of
                            // the custom rect.
                            if (rectF != null && paint != null) {
                                Shader shader = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom,
                                        new int[]{
                                                getResources().getColor(R.color.color_white),
                                                getResources().getColor(R.color.color_white)
                                        }, null, Shader.TileMode.CLAMP);
                                paint.setShader(shader);

                                canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // super.onDraw runs on every path, including after the custom rounded rect
                        // has been drawn.
                        super.onDraw(canvas);

                    }
                };
                // The line has a fixed width of 12 dp, a height of 4 dp and 2 dp corners at zero Y
                // offset; the accelerating start and decelerating end interpolators shape its
                // slide between tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(0F);
                indicator.setLineWidth(JsonUtils.dp(12f));
                indicator.setLineHeight(JsonUtils.dp(4f));
                indicator.setRoundRadius(JsonUtils.dp(2f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                // Each title is bold at text size 20, white_90 when normal and white when
                // selected, with its text taken from pageTitles at the same index.
                ScalePagerTitleView titleView = new ScalePagerTitleView(context, 0.8f);

                titleView.setNormalColor(getResources().getColor(R.color.color_white_90));
                titleView.setSelectedColor(getResources().getColor(R.color.color_white));
                titleView.setTextSize(20f);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(pageTitles.get(index));
                titleView.setGravity(Gravity.TOP);

                // A click reads the channelId of the page fragment at the same index for the click
                // event, then switches the pager, so pageFragments needs an entry at that index.
                titleView.setOnClickListener(v -> {
                    BookClassifyPageFragment tabPageFragment = pageFragments.get(index);
                    Analytics.getInstance().trackEvent("43-1-1", "click",
                            Analytics.getInstance().buildClickParams(tabPageFragment.channelId, trace, ""));

                    viewPager.setCurrentItem(index);
                });

                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(navigator);
        // The static adapter reads the fragment's lists through TabPageListener.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return pageTitles.size();
            }

            @Override
            public Fragment getFragment(int position) {
                return pageFragments.get(position);
            }

            @Override
            public String getTitle(int position) {
                return pageTitles.get(position);
            }
        });

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // The first selection also fills channelId and sends the channel exposure; later
                // selections only update channelId.
                currentIndex = position;

                BookClassifyPageFragment pageFragment = pageFragments.get(currentIndex);
                if (channelId == -1) {
                    channelId = pageFragment.channelId;
                    //第一次加载完成后上报曝光
                    reportChannelShow();
                } else {
                    channelId = pageFragment.channelId;
                }
            }
        });
        // Binds the indicator and the pager so that each follows the other's position.
        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * populateTabs changes views, so it is posted through YYHandler.runOnUi.
     */
    private void handleClassifyList(List<BookClassifyBean> list) {
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(() -> {
            populateTabs(list);
        });
    }

    /**
     * Gives TabPagerAdapter its count, pages and titles without a reference to the outer fragment.
     */
    public interface TabPageListener {
        int getCount();

        Fragment getFragment(int position);

        String getTitle(int position);
    }

    /**
     * getItem hands back the prebuilt instances from pageFragments rather than creating pages.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener tabPageListener;

        public TabPagerAdapter(FragmentManager fm, @NonNull TabPageListener tabPageListener) {
            super(fm);
            this.tabPageListener = tabPageListener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabPageListener.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabPageListener.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabPageListener.getTitle(position);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * The steps run in order: arguments, then view binding, then initTabs, then loading and the
     * request. initTabs must come before the presenter's answer reaches populateTabs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null) return;

        // The presenter field is set only through setPresenter, so this new presenter must call it
        // before the request below runs; otherwise presenter is still null there.
        new ClassifyPresenter(this);

        trace = "43";
        Bundle bundle = getArguments();
        if (bundle != null) {
            String trace = bundle.getString(KEY_TRACE);
            if (!TextUtils.isEmpty(trace)) {
                this.trace = trace + "_43";
            }
            this.classifyId = bundle.getString(KEY_CLASSIFY_ID);
            supportBack = bundle.getBoolean(KEY_SUPPORT_BACK);
        }

        pageTitles.clear();
        pageFragments.clear();
        initData();
        loadingImg = mRootView.findViewById(R.id.loading_img);
        GlideImageLoader.loadGif(getActivity(), R.drawable.page_loading, loadingImg);

        viewPager = mRootView.findViewById(R.id.book_classify_view_pager);
        searchIcon = mRootView.findViewById(R.id.book_classify_search);
        magicIndicator = mRootView.findViewById(R.id.book_classify_magic_indicator);
        View headBgV = mRootView.findViewById(R.id.head_bg_v);
        // The header background height is set to 200 dp here, and the params are applied after the
        // indicator layout change.
        ViewGroup.LayoutParams params = headBgV.getLayoutParams();
        params.height = Util.Size.dp2px(200);

        searchIcon.setImageResource(R.drawable.vector_book_shelf_search);
        headBgV.setBackgroundResource(R.mipmap.icon_tab_fragment_top_bg);

        // Without a back button, the indicator is aligned to the parent's start with a 16 dp start
        // margin.
        if (!supportBack) {
            RelativeLayout.LayoutParams magicIndicatorLayoutParams = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
            magicIndicatorLayoutParams.setMarginStart(Util.Size.dp2px(16));
            magicIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            magicIndicator.setLayoutParams(magicIndicatorLayoutParams);
        }
        headBgV.setLayoutParams(params);

        searchIcon.reportExpose("43-1-2", 0, trace, new HashMap<>());
        searchIcon.setOnClickListener(this::onSearchClick);
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(this::onNoContentRetry);
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(this::onNoNetRetry);


        initTabs();

        // showLoading(true) comes before the request so that loadingStartTime is stamped for the
        // minimum display time.
        showLoading(true);
        presenter.loadClassifyInfo(classifyId);
        // The floating icon views are bound here; loadFloatingAd, called from onResume, uses them.
        initFloatingIcon();
    }

    private void initFloatingIcon() {
        floatingIconGroup = mRootView.findViewById(R.id.book_classify_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_classify_floating_icon);
        floatingIcon.setReportInfo("30-7-1", 3, "", new HashMap<>());
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView icon = mRootView.findViewById(R.id.book_classify_floating_close);
        icon.setReportInfo("30-7-2", 3, "", new HashMap<>());
        icon.setOnClickListener(view -> onFloatingCloseClick(icon, view));
    }

    @Override
    public void setPresenter(ClassifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void hideLoading() {
        loadingImg.setVisibility(View.GONE);
    }

    /**
     * The loading image stays up for at least 500 ms. If a hide comes 200 ms after the show,
     * hideLoading is posted 300 ms later; after 700 ms it hides at once. elapsedTime records the
     * span either way.
     */
    public void showLoading(boolean isShow) {
        if (loadingImg == null) {
            return;
        }
        if (isShow) {
            loadingStartTime = SystemClock.elapsedRealtime();
            loadingImg.setVisibility(View.VISIBLE);
        } else {
            long spendTime = SystemClock.elapsedRealtime() - loadingStartTime;
            elapsedTime = spendTime;
            if (spendTime > 500) {
                loadingImg.setVisibility(View.GONE);
            } else {
                loadingImg.postDelayed(this::hideLoading, 500 - spendTime);
            }
        }
    }

    @Override
    public void showBanners(ClassifyPageInfo bean) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onDataLoaded(bean));
    }

    @Override
    public void loadError(int code, String errorMsg) {
        if (getActivity() == null) return;
        YYHandler.getInstance().runOnUi(this::onLoadError);
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (!hide) {
            updateStatusBar();
            reportChannelShow();

            //页面恢复可见时，通知当前fragment执行操作
            if (pageFragments.size() > currentIndex) {
                BookClassifyPageFragment currentFragment = pageFragments.get(currentIndex);
                currentFragment.stopRefresh();
                currentFragment.startRefresh();
            }
            if (noNetLayout != null && noNetLayout.getVisibility() == View.VISIBLE) {
                if (Util.Network.isConnected()) {
                    noNetLayout.setVisibility(View.GONE);
                    showLoading(true);
                    presenter.loadClassifyInfo(classifyId);
                }
            }
        } else {
            if (pageFragments.size() > currentIndex) {
                BookClassifyPageFragment currentFragment = pageFragments.get(currentIndex);
                currentFragment.pauseRefresh();
            }
        }
        // Called in both states; while the fragment is hidden, loadFloatingAd returns at once.
        loadFloatingAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        //状态栏沉浸适配
        updateStatusBar();
        loadFloatingAd();
        if (!isHidden()) {
            reportChannelShow();
        }
        //页面恢复可见时，通知当前fragment执行操作
        if (pageFragments.size() > currentIndex) {
            BookClassifyPageFragment currentFragment = pageFragments.get(currentIndex);
            currentFragment.stopRefresh();
            currentFragment.startRefresh();
        }
    }


    /**
     * The click is always reported. The returned json is forwarded to jumpUrl only when jumpType
     * is not 1, so jumpType 1 records the click and opens nothing.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null || ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null) {
            return;
        }
        String json = floatingIcon.reportClick();
        if (ConfigManager.getInstance().appConfig.floatingIcon.jumpType != 1) {
            JsonUtils.openUrl(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.jumpUrl, "", json);
        }
    }

    /**
     * Setting floatingIconClosed keeps loadFloatingAd from showing or reporting the icon again for
     * this fragment instance.
     */
    private void onFloatingCloseClick(YYImageView icon, View view) {
        floatingIconClosed = true;
        icon.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * Opens the search route and passes on the json supplied by the icon's click callback.
     */
    private void onSearchClick(View view, String json) {
        if (getActivity() == null) return;
        JsonUtils.openUrl(getActivity(), "evveza://bookStore/search/", "", json);
    }

    /**
     * Both retry handlers hide their layout, restart the loading timer and repeat the request with
     * the same classifyId.
     */
    private void onNoNetRetry(View v) {
        if (getActivity() == null) return;
        noNetLayout.setVisibility(View.GONE);
        showLoading(true);
        presenter.loadClassifyInfo(classifyId);
    }

    private void onNoContentRetry(View v) {
        if (getActivity() == null) return;
        noContentLayout.setVisibility(View.GONE);
        showLoading(true);
        presenter.loadClassifyInfo(classifyId);
    }

    /**
     * Only the classify bean list of the page info is used.
     */
    private void onDataLoaded(ClassifyPageInfo data) {
        handleClassifyList(data.getClassifyBeans());
    }

    /**
     * Error layouts appear only when no tabs have loaded yet. The no-network layout is timed to
     * appear as the loading image leaves: for example, an elapsed time of 120 ms gives a delay of
     * 380 ms, and anything over 500 ms shows it at once.
     */
    private void onLoadError() {
        showLoading(false);
        if (pageTitles.size() <= 0) {
            if (elapsedTime > 500) {
                noNetLayout.setVisibility(View.VISIBLE);
            } else {
                noNetLayout.postDelayed(this::showNoContent, 500 - elapsedTime);
            }
        }
    }

    /**
     * Despite its name, this makes the no-network layout visible; onLoadError posts it after a
     * delay.
     */
    private void showNoContent() {
        noNetLayout.setVisibility(View.VISIBLE);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }


    /**
     * A null list is ignored, while an empty list ends loading and shows the no-content layout.
     * Otherwise one page fragment per bean is built, each with the visibility checker and loading
     * hooks, and the pages and titles are appended to the shared lists.
     */
    private void populateTabs(List<BookClassifyBean> classifyList) {
        if (getActivity() == null
                || !isAttached
                || classifyList == null) {
            return;
        }
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        if (classifyList.isEmpty()) {
            showLoading(false);
            noContentLayout.setVisibility(View.VISIBLE);
            return;
        }

        //保存之前tab id 作为是否选中的判断
        BookClassifyBean tabSelectInfo = null;

        if (pageTitles.size() > 0) {
            pageTitles.clear();
        }

        // tabSelectPos counts the entries before the chosen one. For [A, B, C(selected),
        // D(selected)], it counts A and B, stops counting at C, and skips D, giving 2.
        int tabSelectPos = 0;
        for (BookClassifyBean e : classifyList) {
            pageTitles.add(e.name);

            BookClassifyPageFragment tabPageFragment = BookClassifyPageFragment.newInstance(e.id, e.name, trace, supportBack);
            tabPageFragment.setVisibleChecker(this::isPageVisible);
            tabPageFragment.setProDialogView(new ProDialogView() {
                @Override
                public void hideProDialog() {
                    showLoading(false);
                }

                @Override
                public void showProDialog() {
                    showLoading(true);
                }
            });
            pageFragments.add(tabPageFragment);
            //初始没有选中项
            if (initialChannelId == -1) {
                // With no preset channel, the first entry with selected == 1 wins, and later
                // flagged entries are skipped.
                if (e.selected == 1 && tabSelectInfo == null) {
                    tabSelectInfo = e;
                    continue;
                }
                if (tabSelectInfo != null) {
                    continue;
                }
            } else {
                // With a preset channel, the entry whose id equals initialChannelId wins, whatever
                // its selected flag.
                if (e.id == initialChannelId) {
                    tabSelectInfo = e;
                    continue;
                }
                if (tabSelectInfo != null) {
                    continue;
                }
            }

            tabSelectPos += 1;
        }

        // If nothing matched, the count equals the list size, so it falls back to the first tab.
        if (tabSelectInfo == null) {
            tabSelectPos = 0;
        }
        // Both adapters are notified before the pager moves, so the new position already exists
        // when the item is set.
        navigatorAdapter.notifyDataSetChanged();

        viewPager.setDefaultItem(tabSelectPos);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.m8(tabSelectPos);
        viewPager.setCurrentItem(tabSelectPos, false);
        //当前所选的下标
        currentIndex = tabSelectPos;
        // Starts the selected page's refresh and sends the first channel exposure if no channel
        // was known yet.
        BookClassifyPageFragment tabPageFragment = pageFragments.get(tabSelectPos);
        tabPageFragment.startRefresh();
        if (channelId == -1) {
            channelId = tabPageFragment.channelId;
            reportChannelShow();
        }
    }

    //fragment是否可见
    private boolean isPageVisible() {
        if (getActivity() == null) {
            return false;
        }
        // A host that is not a BaseActivity counts as running, so only the hidden state decides
        // visibility.
        boolean isResume = true;
        if (getActivity() instanceof BaseActivity) {
            isResume = ((BaseActivity) getActivity()).isRunning;
        }
        //是否隐藏
        boolean isHide = isHidden();
        //可见
        return !isHide && isResume;
    }
}
