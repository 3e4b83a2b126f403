/*
 * Shows a ranking screen as a row of title tabs above a pager of TopTabFragment pages, filled from
 * a rank configuration that RankListPresenter loads. onViewCreated wires the views, builds the tab
 * strip and the pager adapter, then starts the load. onConfigLoaded posts bindRankConfig to the UI
 * thread, which appends one title and one page per configured tab and selects the default tab.
 * tabTitles and tabFragments are the shared state that both adapters read live. A failed request
 * swaps in a no-network or no-content view whose click retries the load behind a LoadingDialog,
 * while resume and unhide refresh the status bar, floating icon and page-show report.
 */
package com.evveza.adreader.ui.main.rankList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.ui.main.rankList.fragment.TopTabFragment;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.reader.core.feature.config.model.AdConfigs;
import ma.my.m9.mq.common.ActionCallback;
import ma.my.m9.mq.mi.v.mk.rank.RankListContract;
import ma.my.m9.mq.mi.v.mk.rank.RankListPresenter;
import app.reader.core.feature.rank.list.model.RankConfigBean;
import app.reader.main.ui.home.store.bean.RankPageInfo;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.config3.DialogManager;
import app.config3.JsonUtils;
import app.reader.core.util.PageUtils;
import app.reader.core.util.config.ConfigManager;
import ma.my.m9.mr.image.GlideImageLoader;
import app.reader.dialog.LoadingDialog;
import app.ui.indicator.IndicatorPagerBinder;

import md.m0.m0.m0.md.m8.m0.m0_2;
import md.m0.m0.m0.md.m8.m0.m8_2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as the presenter's callback; only onConfigLoaded and onRequestFailed do any work, and the
 * other callback methods have empty bodies.
 */
public class BookRankListFragment extends YYBasePageFragment implements RankListContract.Callback {
    private static String TAG = "BookRankListFragment";
    /**
     * Argument key for supportBack, written by newInstance and read back in onCreate.
     */
    private static final String SUPPORT_BACK_KEY = "SUPPORT_BACK";
    //顶部分类
    private m0_2 navigatorAdapter = null;
    private MagicIndicator magicIndicator;
    //内容区Fragment
    private final List<TopTabFragment> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private AutoViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the current page, updated from the pager's selection callback and from
     * bindRankConfig.
     */
    private int selectedPosition = 0;
    private View noNetLayout;
    private View noContentLayout;
    private LoadingDialog loadingDialog;
    private RankListPresenter presenter;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    private boolean floatingShown;
    /**
     * Read from the arguments in onCreate. When true, the back button is shown, the tab strip is
     * centred and page-show reports carry supportBack=1 instead of 2.
     */
    private boolean supportBack = false;

    /**
     * The tab whose classifyId equals this value receives rankId; every other tab is created with
     * rank id 0.
     */
    private int classifyId = 0; // 分类标识
    private int rankId = 0; // 排行id
    /**
     * Stays -1 until the first tab is selected. reportPageShow does nothing while it is -1, so the
     * first selectTab call is what sends the first page-show report.
     */
    private int reportedChannelId = -1;
    public String sourceId = "";
    /**
     * Set in onViewCreated to "44", or to sourceId followed by "_44" when a source id was passed,
     * and handed to every tab page and to the search stat.
     */
    private String pageId = "";
    private ActionCallback pageCallback;

    /**
     * Must run after viewPager is looked up, because it sets the pager's adapter and listener. It
     * must also run before any config is bound, because bindRankConfig notifies navigatorAdapter
     * and pagerAdapter, which are built here.
     */
    private void initTabs() {
        if (getActivity() == null) {
            return;
        }
        magicIndicator = mRootView.findViewById(R.id.magic_indicator_1);
        // The cast assumes the indicator's parent is a RelativeLayout; the centring rule applies
        // only when a back button is shown.
        if (supportBack) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            magicIndicator.setLayoutParams(params);
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter = new m0_2() {

            @Override
            public int getCount() {
                // Reads the live title list, so titles added later appear once the adapter is
                // notified.
                return tabTitles.size();
            }

            @Override
            public md.m0.m0.m0.md.m8.m0.ma_2 getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black666));
                titleView.setSelectedColor(getResources().getColor(R.color.black222));
                titleView.setTextSize(20);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(tabTitles.get(index));
                titleView.setGravity(Gravity.TOP);
                // Tapping a title moves the pager, which in turn fires onPageSelected and a
                // selectTab call that includes the click report.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public m8_2 getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @Override
                    @SuppressLint("DrawAllocation")
                    public void onDraw(Canvas canvas) {
                        // Reads two private LinePagerIndicator fields by name through reflection
                        // and casts them to a RectF and a Paint, then fills that rectangle with a
                        // two-colour gradient spanning its bounds. If either field is null, it
                        // falls back to the plain drawing.
                        try {
                            Field mRect = LinePagerIndicator.class.getDeclaredField("f");
                            mRect.setAccessible(true);

                            Field mRectPaint = LinePagerIndicator.class.getDeclaredField("c");
                            mRectPaint.setAccessible(true);

                            RectF rectF = (RectF) mRect.get(this);
                            Paint rectPaint = (Paint) mRectPaint.get(this);
                            if (rectF != null && rectPaint != null) {
                                // The gradient is rebuilt on every draw from the rectangle's
                                // current bounds, so it follows the rectangle wherever it is
                                // drawn.
                                rectPaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, new int[]{Color.parseColor("#ffff9795"), Color.parseColor("#fff92c2c")}, null, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), rectPaint);
                            } else {
                                super.onDraw(canvas);
                            }

                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Runs after either branch and after a caught reflection exception, which
                        // is only printed.
                        super.onDraw(canvas);
                    }
                };
                indicator.setMode(2);
                indicator.setYOffset(5);
                indicator.setLineWidth(JsonUtils.dp2px(context, 16));
                indicator.setLineHeight(JsonUtils.dpToPx(4));
                indicator.setRoundRadius(JsonUtils.dp2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The listener reads the same live lists, so the adapter never holds its own copy of pages
        // or titles.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getFragment(int index) {
                return tabFragments.get(index);
            }

            @Override
            public String getTitle(int index) {
                return tabTitles.get(index);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int pageScrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passes true, so selection changes dispatched by the pager send the click report
                // as well as the show report.
                selectedPosition = position;
                selectTab(selectedPosition, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }
        });
        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Shows the configured floating icon at most once per fragment instance. floatingShown stays
     * true afterwards, so once the close button hides the group, it is not shown again. Mode 1
     * icons also send an extra show report with pos 4.
     */
    private void showFloatingIcon() {
        if (!isHidden() && ConfigManager.getInstance().commonConfig != null && ConfigManager.getInstance().commonConfig.floatIcon != null && floatingIconGroup.getVisibility() != View.VISIBLE && getActivity() != null && !floatingShown) {
            floatingIcon.reportShow();
            if (ConfigManager.getInstance().commonConfig.floatIcon.mode == 1) {
                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("pos", "4");
                Analytics.getInstance().report("30-12-2", "show", Analytics.getInstance().buildParams(0, "", extMap));
            }
            GlideImageLoader.loadCrossFadeDefault(getActivity(), ConfigManager.getInstance().commonConfig.floatIcon.imageUrl, floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            floatingShown = true;
        }
    }

    /**
     * Called on resume and on every hide change; the status bar and the callback are left alone
     * while the fragment is hidden.
     */
    private void applyStatusBar() {
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        if (!isHidden() && UserSession.isEnabled()) {
            // onShow fires only when a callback is set, it is not already active, and
            // PageUtils.isCurrentPage accepts the activity with argument 2. The cast assumes the
            // host is a BaseActivity.
            if (null != pageCallback && !pageCallback.isActive() && PageUtils.isCurrentPage((BaseActivity) getActivity(), 2)) {
                pageCallback.onShow();
            }
        }
    }

    private void reportPageShow() {
        // Example: channel 12 on a screen without a back button reports channelId=12 and
        // supportBack=2 under event 30-2-9.
        if (reportedChannelId != -1 && !isHidden()) {
            HashMap<String, String> ext = new HashMap<>();
            ext.put("channelId", "" + reportedChannelId);
            if (supportBack) {
                ext.put("supportBack", "1");
            } else {
                ext.put("supportBack", "2");
            }
            Analytics.getInstance().report("30-2-9", "show", Analytics.getInstance().buildParams(0, "", ext));
        }
    }

    public static BookRankListFragment newInstance(boolean supportBack, int classifyId, int rankId, String sourceId) {
        BookRankListFragment newFragment = new BookRankListFragment();
        Bundle args = new Bundle();
        args.putBoolean(SUPPORT_BACK_KEY, supportBack);
        // The key is spelled "classifyID", and onCreate reads it with the same spelling; changing
        // one without the other silently yields 0.
        args.putInt("classifyID", classifyId);// 跳转当前页
        args.putInt("rankId", rankId);// 跳转当前数据id
        args.putString("sourceId", sourceId);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Needs mRootView, so it runs from onViewCreated. The image is loaded here and again in
     * showFloatingIcon, which is the method that makes the group visible.
     */
    private void initFloatingIcon() {
        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);

        floatingIcon = mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.setStatInfo("30-7-1", 2, "", new HashMap<>());
        if (ConfigManager.getInstance().commonConfig != null && ConfigManager.getInstance().commonConfig.floatIcon != null) {
            GlideImageLoader.loadCrossFadeDefault(getActivity(), ConfigManager.getInstance().commonConfig.floatIcon.imageUrl, floatingIcon);
        }
        floatingIcon.setOnClickListener(view -> onFloatingIconClick(view));

        YYImageView close = mRootView.findViewById(R.id.book_rank_floating_close);
        close.setStatInfo("30-7-2", 2, "", new HashMap<>());
        close.setOnClickListener(view -> onFloatingCloseClick(close, view));
    }

    private void onFloatingIconClick(View view) {
        if (getActivity() == null || ConfigManager.getInstance().commonConfig == null || ConfigManager.getInstance().commonConfig.floatIcon == null) {
            return;
        }
        // The click is reported before the mode check, so mode 1 icons count clicks but never open
        // jumpUrl.
        String extValue = floatingIcon.reportClick();
        AdConfigs.FloatIcon rankMedia = ConfigManager.getInstance().commonConfig.floatIcon;
        if (rankMedia.mode == 1) {
            return;
        }
        JsonUtils.openUrl(getActivity(), rankMedia.jumpUrl, "", extValue);
    }

    /**
     * Hides the group without resetting floatingShown.
     */
    private void onFloatingCloseClick(YYImageView close, View view) {
        close.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet; otherwise it reattaches the existing one. Replacing an entry in tabFragments
     * therefore does not replace a page that was already created.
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
        public Fragment getItem(int i) {
            return tabPageListener.getFragment(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabPageListener.getTitle(position);
        }
    }

    /**
     * Title view that shrinks to 90% size as it leaves and grows back to full size as it enters.
     * It switches to bold type when fully entered and to normal type when fully left.
     */
    public static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

        private final float minScale = 0.9f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void m0(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
            super.m0(index, totalCount, enterPercent, leftToRight);
            // Example: enterPercent 0.5 gives 0.9 + 0.1 × 0.5 = 0.95; at 1 the title is full size.
            float scaleFactor = minScale + (1.0f - minScale) * enterPercent;
            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
        }

        @Override
        public void m8(int index, int totalCount) { // 完全进入
            super.m8(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void m9(int index, int totalCount) { //完全离开
            super.m9(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void ma(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
            super.ma(index, totalCount, leavePercent, leftToRight);
            // Mirror of the enter case: leavePercent 0.5 gives 1 − 0.1 × 0.5 = 0.95, and 1 gives
            // 0.9.
            float scaleFactor = 1.0f + (minScale - 1.0f) * leavePercent;
            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
        }
    }

    private void updateNetworkState() {
        // Dismisses any loading dialog first, then picks the empty view by connectivity: with a
        // connection the no-content view is shown, without one the no-network view.
        requestFinish();
        if (Util.Network.isConnected()) {
            noContentLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View v) {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    private void onSearchSubmit(View v, String text) {
        if (getActivity() == null) {
            return;
        }
        JsonUtils.openUrl(getActivity(), "novelapp://bookStore/search/", "", text);
    }

    private void onNoContentClick(View v) {
        if (getActivity() == null) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        // Each retry creates a fresh LoadingDialog and replaces the reference, so requestFinish
        // dismisses only the latest one.
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.scheduleShow();

        presenter.loadRankConfig(classifyId, rankId);
    }

    private void onNoNetClick(View v) {
        if (getActivity() == null) {
            return;
        }
        // Same retry path as onNoContentClick, reached from the no-network view.
        noNetLayout.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.scheduleShow();
        presenter.loadRankConfig(classifyId, rankId);
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Does nothing before the first retry, since loadingDialog is created only by the retry
     * handlers.
     */
    private void requestFinish() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRankListLoaded(List<BookVaultRankListBean> rankListBean, boolean isRefresh) {

    }

    @Override
    public void onSecondPageLoaded(RankPageInfo rankListSecondPage) {

    }

    /**
     * Runs on the UI thread through handleConfig and returns early once the fragment is detached,
     * because it touches views and the adapters.
     */
    private void bindRankConfig(final RankConfigBean config) {
        if (getActivity() == null || !isAttached) {
            return;
        }

        requestFinish();
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);

        // An empty or missing tab list leaves both empty views hidden and builds no pages.
        if (config.tabs != null && config.tabs.size() > 0) {
            RankConfigBean.Tab defaultItem = null;
            // selectIndex counts the tabs before the first one flagged default. Example: with
            // flags [0, 1, 0], the first tab raises it to 1, the second sets defaultItem and skips
            // the count, and the third adds nothing, so page 1 opens.
            int selectIndex = 0;
            for (RankConfigBean.Tab item : config.tabs) {
                tabTitles.add(item.name);
                TopTabFragment fragment;
                if (item.classifyId == classifyId) {
                    fragment = TopTabFragment.newInstance(item.classifyId, rankId, pageId);
                } else {
                    fragment = TopTabFragment.newInstance(item.classifyId, 0, pageId);
                }
                // Only tabs flagged default receive the topNav and books already present in the
                // config.
                if (item.defaultFlag == 1) {
                    fragment.setTopNavAndBooks(config.topNav, config.books);
                }
                tabFragments.add(fragment);
                if (item.defaultFlag == 1 && defaultItem == null) {
                    defaultItem = item;
                    continue;
                }
                if (defaultItem == null) {
                    selectIndex += 1;
                }
            }
            // With no flagged tab, the loop has counted every tab, so the index is reset to the
            // first page.
            if (defaultItem == null) {
                selectIndex = 0;
            }
            // Both adapters are notified before setCurrentItem, so the pager already knows the new
            // page count when the selection is applied.
            navigatorAdapter.notifyDataSetChanged();
            viewPager.setDefaultItem(selectIndex);
            pagerAdapter.notifyDataSetChanged();
            magicIndicator.m8(selectIndex);
            viewPager.setCurrentItem(selectIndex, false);
            selectedPosition = selectIndex;
            // Passes false, so this initial selection sends only the show report, not the click
            // report.
            selectTab(selectedPosition, false);
        }
    }

    /**
     * Indices at or beyond the page count are ignored. Otherwise exactly one page is marked
     * visible and the rest hidden, and the first call also triggers the first page-show report.
     */
    private void selectTab(int index, boolean needClickEvent) {
        if (tabFragments.size() > index) {
            int classifyId;
            for (int i = 0; i < tabFragments.size(); i++) {
                if (i == index) {
                    tabFragments.get(i).setTabVisible(true);
                    classifyId = tabFragments.get(i).getClassifyId();

                    if (reportedChannelId == -1) {
                        reportedChannelId = classifyId;
                        reportPageShow();
                    } else {
                        reportedChannelId = classifyId;
                    }

                    Analytics.getInstance().report("44-1-2", "show", Analytics.getInstance().buildClassifyParams(classifyId, "44", ""));
                    if (needClickEvent) {
                        Analytics.getInstance().report("44-1-2", "click", Analytics.getInstance().buildClassifyParams(classifyId, "44", ""));
                    }
                } else {
                    tabFragments.get(i).setTabVisible(false);
                }
            }
        }
    }

    @Override
    public void onConfigLoaded(RankConfigBean config) {
        handleConfig(config);
    }

    @Override
    public void onEmptyResult(boolean isConnection, int code, String msg) {

    }

    @Override
    public void onLoadFailed(boolean isConnection, int code, String msg) {

    }

    @Override
    public void onRequestFailed(boolean isConnection, int code, String msg) {
        // Skipped when the host is gone or finishing, since the posted update changes this
        // fragment's views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> updateNetworkState());
    }

    private void handleConfig(final RankConfigBean configBean) {
        if (getActivity() == null) {
            return;
        }
        // A null config is dropped without showing an empty view, so the screen stays as it was.
        if (configBean == null) {
            return;
        }

        // bindRankConfig changes views, so it is posted through YYHandler's runOnUi.
        YYHandler.getInstance().runOnUi(() -> bindRankConfig(configBean));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither rankId nor sourceId is given an explicit default: when the key is missing,
        // getInt yields 0 and getString yields null.
        if (getArguments() != null) {
            supportBack = getArguments().getBoolean(SUPPORT_BACK_KEY);
            classifyId = getArguments().getInt("classifyID", 0);
            rankId = getArguments().getInt("rankId");
            sourceId = getArguments().getString("sourceId");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // Runs on every visibility change, shown or hidden; only the page-show report is limited
        // to the fragment becoming visible.
        DialogManager.getInstance().showPendingDialog(getActivity(), 50L);
        applyStatusBar();
        showFloatingIcon();
        if (!hidden) {
            reportPageShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBar();
        showFloatingIcon();
        if (!isHidden()) {
            reportPageShow();
        }
    }

    @Override
    public int getResId() {
        return R.layout.rank_list_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Created before anything that can trigger a load, since the retry handlers and the final
        // load call both use it.
        presenter = new RankListPresenter(this);

        // A recreated view starts with empty lists, so bindRankConfig does not append a second set
        // of tabs.
        tabTitles.clear();
        tabFragments.clear();

        pageId = "44";
        // Example: sourceId "7" gives pageId "7_44", while a null or empty sourceId keeps "44".
        if (!TextUtils.isEmpty(sourceId)) {
            pageId = sourceId + "_44";
        }

        View back = mRootView.findViewById(R.id.book_vault_back);
        back.setVisibility(View.GONE);
        if (supportBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> onBackClick(v));
        }
        initHook();

        // Looked up before initTabs, which attaches the adapter and the page listener to it.
        viewPager = mRootView.findViewById(R.id.book_store_view_pager_1);
        viewPager.setScrollable(false);
        YYImageView search = mRootView.findViewById(R.id.book_store_search_1);
        search.setStatInfoWithTrace("44-1-1", 0, pageId, new HashMap<>());
        search.setOnClickListener((view, text) -> onSearchSubmit(view, text));
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(v -> onNoContentClick(v));
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(v -> onNoNetClick(v));

        initTabs();

        initFloatingIcon();

        // Starts the config load last, after both adapters exist, because the result is bound into
        // them.
        presenter.loadRankConfig(classifyId, rankId);
    }

    public void setPageCallback(ActionCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    private void initHook() {

    }

    /**
     * Supplies page count, pages and titles to TabPagerAdapter by index; the implementation in
     * initTabs reads them from tabFragments and tabTitles.
     */
    public interface TabPageListener {
        int getCount();

        Fragment getFragment(int index);

        String getTitle(int index);
    }
}
