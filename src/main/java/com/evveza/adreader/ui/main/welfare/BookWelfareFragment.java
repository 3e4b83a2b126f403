/*
 * Hosts the welfare page, which shows either a single standalone web welfare fragment or, when
 * AdManager reports a welfare ad, a two-tab pager holding a web welfare fragment and a shop
 * fragment. onViewCreated calls initWelfareContent to choose between them. If no welfare ad
 * existed at that point, needWebReload makes a later fragmentShow remove the web fragment and
 * rebuild with tabs once the ad is present. Page selections and visibility changes update
 * currentTabPosition and tabLeaveTime, which checkRefreshShop reads to decide when the shop
 * refreshes. A set of public methods passes lifecycle, back-press and activity-result calls on to
 * the web fragment when it exists.
 */
package com.evveza.adreader.ui.main.welfare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;
import com.evveza.adreader.ui.main.welfare.child.shop.ShopFragment;
import com.evveza.adreader.ui.main.welfare.child.web.WebWelfareFragment;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.base.YYBasePageFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.manager.AdManager;
import app.ad.common.widget.tab.title.ColorTitleView;
import app.core.module.stat.trace.Analytics;
import app.config3.JsonUtils;
import app.ui.indicator.IndicatorPagerBinder;

import app.task.core.scheduler.TaskScheduler;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BookWelfareFragment extends YYBasePageFragment {
    /**
     * Tab index that openTab asked for before the second title view existed; initWelfareContent
     * replays it once after building the tabs and resets it to 0.
     */
    public int pendingTabIndex;
    /**
     * Millisecond timestamp set on every page selection and after each shop refresh, with 0
     * meaning not set yet; checkRefreshShop measures time spent away from the shop against it.
     */
    public long tabLeaveTime;
    /**
     * Titles in page order; their count drives both the navigator and the pager adapter, so it
     * must equal the number of entries added to fragments.
     */
    public List<String> tabTitles = new ArrayList<String>() {{
        add("福利中心");
        add("福利商城");
    }};
    /**
     * Set when the view is created without a welfare ad, so that a later fragmentShow that finds
     * the ad rebuilds the content with tabs.
     */
    public boolean needWebReload = false;
    public ImageView topImage;
    public ColorTitleView secondTabView;
    /**
     * Index of the selected page, updated in onPageSelected: 0 is the web tab and 1 is the shop
     * tab.
     */
    public int currentTabPosition;
    /**
     * True until the shop tab is first selected; that first selection refreshes the shop without
     * checking any timer.
     */
    public boolean firstShopSelect = true;
    public WelfarePagerAdapter pagerAdapter;
    public CommonNavigatorAdapter navigatorAdapter = null;
    public ShopFragment shopFragment;
    public WebWelfareFragment webWelfareFragment;
    private AutoViewPager viewPager;
    private MagicIndicator magicIndicator;

    /**
     * Pager pages in tab order, filled by setupTabs and read through getFragments by the pager
     * adapter.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public BookWelfareFragment() {

    }

    /**
     * Static accessor that the inner title click listener uses to reach the pager.
     */
    public static AutoViewPager getViewPager(BookWelfareFragment fragment) {
        return fragment.viewPager;
    }

    public static List<Fragment> getFragments(BookWelfareFragment fragment) {
        return fragment.fragments;
    }

    /**
     * Picks the layout from the current welfare-ad state. With an ad it reveals the tab container
     * and builds the tabs; without one it puts a standalone web fragment, created with true, into
     * welfare_container under the tag web_welfare, replacing whatever that container held.
     */
    private void initWelfareContent() {
        if (AdManager.getInstance().getWelfareAd().hasWelfareAd()) {
            magicIndicator = mRootView.findViewById(R.id.welfare_magic_indicator);
            viewPager = mRootView.findViewById(R.id.welfare_view_pager);
            mRootView.findViewById(R.id.tab_welfare_container).setVisibility(View.VISIBLE);
            setupTabs();
            if (pendingTabIndex > 0) {
                // The pending index is copied and cleared before posting, so the delayed openTab
                // runs once; if secondTabView is still null by then, openTab records the index as
                // pending again.
                AtomicInteger integer = new AtomicInteger(pendingTabIndex);
                pendingTabIndex = 0;
                // openTab runs 100 ms later on the main dispatcher rather than straight after
                // setupTabs.
                TaskScheduler.runDelayed(Dispatcher.MAIN, () -> openTabDelayed(integer), 100);
            }
        } else {
            webWelfareFragment = WebWelfareFragment.newInstance(true);
            FragmentManager child = getChildFragmentManager();
            FragmentTransaction transaction = child.beginTransaction();
            transaction.replace(R.id.welfare_container, webWelfareFragment, "web_welfare");
            transaction.commit();
        }
    }

    /**
     * Static wrapper that the page-change listener calls to reach the private refresh check.
     */
    public static void checkRefreshShopOf(BookWelfareFragment fragment, long interval, boolean fromClickTab) {
        fragment.checkRefreshShop(interval, fromClickTab);
    }

    /**
     * Acts only while the shop exists and its tab is selected, and refreshes when any of three
     * holds: the shop reports needRefresh, interval is at least 30000 ms, or the call comes from a
     * tab click and at least 30 s passed since tabLeaveTime. Example: interval 12000 with no
     * pending need refreshes only if fromClickTab is true and tabLeaveTime is 30 s old or older.
     */
    private void checkRefreshShop(long interval, boolean fromClickTab) {
        if(shopFragment != null && currentTabPosition == 1) {
            String message = "checkRefreshShop: " + shopFragment.needRefresh() + " interval1: " + interval / 1000 + " interval2: " + (System.currentTimeMillis() - tabLeaveTime) / 1000 + " leaveTime: " + leaveTime + " currentTimeMillis: " + System.currentTimeMillis() + " tabLeaveTime: " + tabLeaveTime;
            if(shopFragment.needRefresh() || interval >= 30 * 1000 || (fromClickTab && System.currentTimeMillis() - tabLeaveTime >= 30 * 1000)) {
                shopFragment.refresh();
                // Restarting the timer after a refresh means the next click-based check needs
                // another 30 s away before refreshing again.
                tabLeaveTime = System.currentTimeMillis();
            }
        }
    }

    private void openTabDelayed(AtomicInteger integer) {
        openTab(integer.get());
    }

    private View getIndicatorView() {
        return magicIndicator;
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static BookWelfareFragment newInstance() {
        BookWelfareFragment fragment = new BookWelfareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds both pages, the title navigator and the pager, then binds indicator and pager
     * together. When detached from an activity it returns at once, leaving fragments empty and
     * secondTabView null.
     */
    private void setupTabs() {
        if (getActivity() == null) return;
        webWelfareFragment = WebWelfareFragment.newInstance(false);
        webWelfareFragment.setIndicatorViewGetter(() -> getIndicatorView());
        fragments.add(webWelfareFragment);
        shopFragment = ShopFragment.newInstance();
        fragments.add(shopFragment);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Titles keep their own widths rather than being spread evenly across the navigator.
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @Override
                    @SuppressLint("DrawAllocation")
                    public void onDraw(Canvas canvas) {
                        try {
                            // Reads the indicator's private RectF field f and Paint field c
                            // reflectively, so the line can be filled through a LinearGradient
                            // shader and drawn as a rounded rectangle; if either value is null the
                            // stock drawing is used instead. A missing field or denied access is
                            // only logged.
                            Field field = LinePagerIndicator.class.getDeclaredField("f");
                            field.setAccessible(true);
                            Field fillPaintFiled = LinePagerIndicator.class.getDeclaredField("c");
                            fillPaintFiled.setAccessible(true);
                            RectF rectF = (RectF) field.get(this);
                            Paint fillPaint = (Paint) fillPaintFiled.get(this);
                            if (rectF == null || fillPaint == null) {
                                super.onDraw(canvas);
                            } else {
                                Shader rectShader = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom,
                                        new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")}, null, Shader.TileMode.CLAMP);
                                fillPaint.setShader(rectShader);
                                canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), fillPaint);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // The stock drawing also runs after whichever branch above was taken,
                        // including after a reflection failure.
                        super.onDraw(canvas);
                    }
                };
                // 设置指示器模式
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                // 设置垂直偏移
                indicator.setYOffset(5);

                // 设置指示器宽度（MODE_EXACTLY 下生效）
                indicator.setLineWidth(JsonUtils.dp2px(16));

                // 设置指示器高度
                indicator.setLineHeight(JsonUtils.dp2px(4));

                // A 2 dp radius is half the 4 dp line height, which gives the line fully rounded
                // ends.
                indicator.setRoundRadius(JsonUtils.dp2px(2));

                // 设置指示器滑动插值器
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title gets a 0.8f argument and a flag that is true only for index 1; normal
                // and selected colors are both white.
                ColorTitleView mColorTitleView = new ColorTitleView(context, null, tabTitles.get(index), 0.8f, index == 1);
                mColorTitleView.setNormalColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_FFFFFF));
                mColorTitleView.setSelectedColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_FFFFFF));
                if (index == 1) {
                    // Only the shop title gets a 26 dp left padding, spacing it away from the
                    // first title.
                    mColorTitleView.setPadding(UIUtil.dip2px(context, 26), 0, 0, 0);
                } else {
                    mColorTitleView.setPadding(0, 0, 0, 0);
                }
                // A click jumps straight to the page without smooth scrolling; openTab relies on
                // this listener through performClick.
                mColorTitleView.setOnClickListener(view ->
                        getViewPager(BookWelfareFragment.this).setCurrentItem(index, false));
                if (1 == index) {
                    // Kept so openTab can click the shop title; while it is null, openTab only
                    // records a pending index.
                    secondTabView = mColorTitleView;
                }
                return mColorTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // The adapter pulls its count, pages and titles from tabTitles and fragments through this
        // listener.
        pagerAdapter = new WelfarePagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getFragment(int index) {
                return getFragments(BookWelfareFragment.this).get(index);
            }

            @Override
            public String getTitle(int index) {
                return tabTitles.get(index);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public int pageScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For a later shop selection, tabLeaveTime holds the moment the web tab was
                // selected, so the click-based check refreshes after at least 30 s away: 45 s away
                // refreshes, while 10 s away does not unless the shop reports needRefresh.
                currentTabPosition = position;
                if(position == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    // The click event is reported on every selection of the shop tab, the first
                    // one included.
                    Analytics.getInstance().report("66-4-1", "click", Analytics.getInstance().buildParams(0, "", map));
                    topImage.setVisibility(View.VISIBLE);
                    if(firstShopSelect) {
                        shopFragment.refresh();
                        firstShopSelect = false;
                    } else {
                        // Covers the case with no earlier timestamp, so elapsed time counts from
                        // now instead of from zero, which would always exceed 30 s.
                        if (0 == tabLeaveTime) {
                            tabLeaveTime = System.currentTimeMillis();
                        }
                        checkRefreshShopOf(BookWelfareFragment.this, 0, true);
                    }
                } else {
                    topImage.setVisibility(View.GONE);
                }
                // Stamped on every selection, so leaving the shop tab starts the away timer that
                // the next shop selection measures.
                tabLeaveTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }
        });
        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (webWelfareFragment != null) {
            webWelfareFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean handleBackPressed() {
        if (webWelfareFragment != null) {
            return webWelfareFragment.handleBackPressed();
        }
        return false;
    }

    public void pauseWeb() {
        if (webWelfareFragment != null) {
            webWelfareFragment.pauseWeb();
        }
    }

    /**
     * Reports hidden when there is no web fragment.
     */
    public boolean isWebHidden() {
        if (webWelfareFragment != null) {
            return webWelfareFragment.isHidden();
        }
        return true;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main_welfare;
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Rebuilds the content once if the view was created without an ad and the ad now exists,
     * reports the show event only when the ad exists, then checks the shop with fromClickTab
     * false, so only needRefresh or an interval of at least 30000 ms triggers a refresh.
     */
    @Override
    public void fragmentShow(long interval) {
        super.fragmentShow(interval);

        if (needWebReload && AdManager.getInstance().getWelfareAd().hasWelfareAd()) {
            if (webWelfareFragment != null) {
                FragmentManager child = getChildFragmentManager();
                FragmentTransaction transaction = child.beginTransaction();
                // Removes the old standalone web fragment before initWelfareContent assigns the
                // tabbed web fragment to webWelfareFragment.
                transaction.remove(webWelfareFragment);
                transaction.commit();
            }
            // 重新init
            initWelfareContent();
            // Cleared only after the rebuild, so it happens once per flag.
            needWebReload = false;
        }
        if (AdManager.getInstance().getWelfareAd().hasWelfareAd()) {
            HashMap<String, String> map = new HashMap<>();
            Analytics.getInstance().report("66-4-1", "show", Analytics.getInstance().buildParams(0, "", map));
        }
        checkRefreshShop(interval, false);
    }

    public void refreshShop() {
        if (webWelfareFragment != null) {
            webWelfareFragment.refreshPage();
        }
    }

    public void resumeWeb() {
        if (webWelfareFragment != null) {
            webWelfareFragment.resumeWeb();
        }
    }

    public void destroyWeb() {
        if (webWelfareFragment != null) {
            webWelfareFragment.destroyWeb();
        }
    }

    /**
     * Does nothing while a tab other than 0 is selected. Before the title views exist it stores
     * the index in pendingTabIndex. Otherwise any positive index clicks the shop title, so 1 and 3
     * both select page 1, and 0 changes nothing.
     */
    public void openTab(int tab) {
        String message = "openTab mCurrSelectItemPosition: " + currentTabPosition + " secondView: " + secondTabView;
        if(currentTabPosition > 0) {
            return;
        }
        if (null == secondTabView) {
            pendingTabIndex = tab;
        } else {
            if(tab > 0) {
                secondTabView.performClick();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && currentTabPosition == 0) {
            // Notifies the web page only when this fragment becomes visible with the web tab
            // selected.
            webWelfareFragment.onTabShow();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topImage = mRootView.findViewById(R.id.welfare_magic_top_img);
        // Remembers that content was built without an ad, so fragmentShow can switch to tabs once
        // the ad appears.
        if (!AdManager.getInstance().getWelfareAd().hasWelfareAd()) {
            needWebReload = true;
        }
        initWelfareContent();
    }

    public void startWeb() {
        if (webWelfareFragment != null) {
            webWelfareFragment.startWeb();
        }
    }

    public void stopWeb() {
        if (webWelfareFragment != null) {
            webWelfareFragment.stopWeb();
        }
    }

    public interface TabPageListener {
        int getCount();

        Fragment getFragment(int index);

        String getTitle(int index);
    }

    /**
     * Pager adapter that takes its pages and titles from a TabPageListener instead of holding them
     * itself.
     */
    public static class WelfarePagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener tabPageListener;

        public WelfarePagerAdapter(FragmentManager fm, @NonNull TabPageListener tabPageListener) {
            super(fm);
            this.tabPageListener = tabPageListener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // BookRankListNewFragment pages skip the base class, so they are not detached when
            // they leave the retained range; every other page follows the default destroy path.
            if (object instanceof BookRankListNewFragment) {
                //单个不销毁
            } else {
                super.destroyItem(container, position, object);
            }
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
}
