/*
 * Hosts the rank-list screen: a header with a scrolling tab indicator above a pager with one page
 * fragment per rank entry. onViewCreated reads the factory arguments, binds views and asks the
 * presenter for the rank list. The presenter answers through onLoadSuccess or onLoadFailed, and
 * both move the work to the UI thread. onDataLoaded then fills the parallel rankInfos and
 * rankFragments lists and wires the indicator and pager to them. A loading image is kept up for at
 * least 500 ms, tab-title exposure is reported from titleViewMap, and a floating icon and a bottom
 * native ad are shown or hidden on resume, on visibility change and on page refresh.
 */
package com.evveza.adreader.ui.main.rankList.newversion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.ui.main.rankList.newversion.item.BookRankListItemPageFragment;
import com.evveza.adreader.ui.main.welfare.view.WelfareShopFloatingView;
import com.evveza.adreader.view.NoScrollViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.core.reward.RewardVideoListener;
import ad.core.AdData;
import ad.tab.TabNativeAd;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.view.monitor.ViewRemoveMonitor;
import ma.my.m9.mq.common.ActionCallback;
import ma.my.m9.mq.common.RefreshListener;
import app.module.reader.ui.main.rank.list.RankContract.Presenter;
import app.module.reader.ui.main.rank.list.RankContract.RankView;
import app.module.reader.ui.main.rank.list.RankPresenter;
import ma.my.m9.mq.mi.v.mk.indicator.ScalePagerTitleView;
import ma.my.m9.mq.mi.v.mk.model.BookListResponse;
import ma.my.m9.mq.mi.v.mk.model.RankNavInfo;
import app.config3.DialogManager;
import app.config3.JsonUtils;
import app.reader.main.util.PopupUtils;
import app.reader.core.util.config.ConfigManager;
import ma.my.m9.mr.image.GlideImageLoader;
import ma.my.m9.chapterlist.ToastHelper;
import app.ui.indicator.IndicatorPagerBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Implements RankView so the presenter can call back with load results and refresh requests. It is
 * its own click listener for the search button and the two retry views.
 */
public class BookRankListNewFragment extends YYBasePageFragment implements RankView, View.OnClickListener {
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    private YYImageView searchButton;
    private View noContentView, noNetView;
    private ImageView loadingImage;
    private FrameLayout titleRoot;
    /**
     * Read from the "is_second_fragment" argument. When true it hides the search button, turns off
     * swiping and makes showFloatingAd return before the floating icon is shown.
     */
    private boolean isSecondFragment;

    private CommonNavigatorAdapter indicatorAdapter = null;
    /**
     * One page per navigation entry, in the same order as rankInfos and the pager positions.
     * currentIndex indexes both lists. The list is cleared in onViewCreated and onDestroyView.
     */
    private final List<BookRankListItemPageFragment> rankFragments = new ArrayList<>();
    /**
     * Same order and size as rankFragments once onDataLoaded has run. The indicator adapter reads
     * its count and labels from here at draw time.
     */
    private final List<RankNavInfo> rankInfos = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    /**
     * Follows the selected page. It is set by onPageSelected, updateTabSelection and onDataLoaded,
     * and it is read to pick the page to refresh or report.
     */
    public int currentIndex = 0;

    private Presenter presenter;
    public boolean inMainTab = false;
    public WelfareShopFloatingView shopFloatingView;
    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * Set once the floating icon group has been made visible, so the image is loaded only once.
     * showBottomAd also checks it before placing the bottom ad.
     */
    private boolean adShown;
    /**
     * Set by the close button and never reset in this class, so showFloatingAd stops showing the
     * icon for the rest of this fragment instance.
     */
    private boolean floatingClosed;
    /**
     * Compared with each RankNavInfo.displayName to mark which visible tab is the selected one in
     * the rank-show reports.
     */
    private String currentTitle;
    /**
     * Written by showLoading(false) as the time since the matching showLoading(true). The
     * *AfterLoad methods read it to delay the state views until 500 ms have passed.
     */
    public long loadDurationMs;
    public FrameLayout bottomIconAdLayout;

    /**
     * Default trace id. onViewCreated replaces it with a trace built from it when a non-empty
     * source argument is passed.
     */
    private String pageSourceId = "30-2-9";
    private int classifyId;
    private int rankId;
    private int navType;
    private int navId;
    /**
     * -1 until the first successful load stores the channel id. reportShow returns while it is -1,
     * and onDataLoaded runs the first show report and the delayed visibility report only in that
     * case.
     */
    private int initialChannelId = -1;
    /**
     * Start time from SystemClock.elapsedRealtime, so the load duration is not affected by
     * wall-clock changes.
     */
    private long loadStartTime;
    // 是否支持回退
    private boolean supportBack = false;
    /**
     * Registered through setStatusListener. updateStatusBar calls its onShow when it is not active
     * and the popup check allows it.
     */
    private ActionCallback statusListener;

    /**
     * Filled by getTitleView with every created title view and its nav entry. The two visibility
     * methods walk these entries to report which tabs are on screen.
     */
    private Map<ScalePagerTitleView, RankNavInfo> titleViewMap = new HashMap<>();
    /**
     * Scratch rect reused by every getLocalVisibleRect call to avoid an allocation per title view.
     */
    private Rect visibleRect = new Rect();

    public TabNativeAd adManager = null;

    public static boolean sEnabled = false;

    public BookRankListNewFragment() {
    }

    /**
     * Packs the arguments read back in onViewCreated. The keys must match the ones read there, for
     * example "classifyID" with capital ID.
     */
    public static BookRankListNewFragment newInstance(boolean supportBack, int classify, int rankId,
                                                      int navType, int navId, String source, String tabName) {
        BookRankListNewFragment fragment = new BookRankListNewFragment();
        Bundle args = new Bundle();
        args.putBoolean("supportBack", supportBack);
        args.putInt("classifyID", classify);
        args.putInt("rankId", rankId);
        args.putInt("navType", navType);
        args.putInt("navId", navId);
        args.putString("source", source);
        args.putString("title", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets only the second-fragment flag and the source. Bundle.getInt and getBoolean then give 0
     * and false for the rank, nav and back fields when onViewCreated reads them.
     */
    public static BookRankListNewFragment newSecondFragmentInstance( boolean isSecondFragment, String source) {
        BookRankListNewFragment fragment = new BookRankListNewFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_second_fragment", isSecondFragment);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_book_rank_list_new;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        // Read without a null check, so the fragment has to be built through one of the two
        // factories.
        Bundle args = getArguments();
        supportBack = args.getBoolean("supportBack");
        classifyId = args.getInt("classifyID");
        rankId = args.getInt("rankId");
        navType = args.getInt("navType");
        navId = args.getInt("navId");
        isSecondFragment = args.getBoolean("is_second_fragment");
        String source = args.getString("source");
        if (!TextUtils.isEmpty(source)) {
            pageSourceId = Analytics.getInstance().buildTrace(source, pageSourceId, "");
        }

        // Drops pages left from an earlier view before the new load fills the list again.
        rankFragments.clear();
        // presenter is assigned only in setPresenter, and loadData below calls it, so it has to be
        // set by the time loadData runs.
        new RankPresenter(this);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.book_rank_list_new_view_pager);
        searchButton = rootView.findViewById(R.id.book_rank_list_new_search);
        searchButton.setImageResource(R.drawable.vector_search_white);
        noContentView = rootView.findViewById(R.id.view_no_content_layout);
        noNetView = rootView.findViewById(R.id.view_no_net_layout);
        loadingImage = rootView.findViewById(R.id.loading_img);
        titleRoot = rootView.findViewById(R.id.title_root);
        GlideImageLoader.loadGif(getActivity(), R.drawable.page_loading, loadingImage);

        searchButton.bindPageTrace("44-1-1", 0,
                pageSourceId, new HashMap<>());

        // The header height is 0.4444 of the screen width. On a 1080 px wide screen that is (int)
        // 479.95 = 479 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(Util.getApp()) * 0.4444f);
        titleRoot.setLayoutParams(layoutParams);

        // The pager's top margin uses the same value, so the pages start right under the header.
        FrameLayout.LayoutParams viewPagerParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        viewPagerParams.topMargin = (int) (ScreenUtils.getScreenWidth(Util.getApp()) * 0.4444f);
        viewPager.setLayoutParams(viewPagerParams);

        // The adapter and the page listener are built before the request starts, because
        // onDataLoaded hands pagerAdapter to the pager and relies on the listener being set.
        setupPagerAdapter();
        setupPageListener();
        loadData();
        bindClickListeners();
        initFloatingViews();

        if (isSecondFragment) {
            searchButton.setVisibility(View.GONE);
            viewPager.setScrollable(false);
        } else {
            viewPager.setScrollable(true);
        }
    }

    /**
     * Clears earlier listeners first, so calling this again does not stack page callbacks.
     */
    private void setupPageListener() {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex is updated before the empty check, so it follows the pager even
                // when there are no pages yet.
                currentIndex = position;
                if (rankFragments.size() == 0) {
                    return;
                }
                currentTitle = rankFragments.get(position).rankName;
                // Loads the new page and its neighbours, then checks tab visibility 500 ms later
                // so that only newly visible tabs are reported.
                updateTabSelection(true, -1);
                scheduleVisibilityCheck();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * Builds the tab strip from the nav list and binds it to viewPager. The list size picks
     * fixed-width or scrolling tabs, and the same check sets the title padding.
     */
    private void setupIndicator(List<RankNavInfo> rankNavInfoList) {
        if (getActivity() == null) {
            return;
        }
        // CommonNavigator 是 Magic 库为我们提供的一个通用 IPagerNavigator 实现类，这个类为我们提供了很多贴心的api
        // 如果上述几个针对MagicIndicator的方法，不能满足你的定制要求，你可以继承CommonNavigator进行替代
        // 所有控件的属性api，均可通过CommonNavigatorAdapter提供的构造器进行构造
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Five or fewer tabs share the width in adjust mode. For example, 4 tabs each get a
        // quarter and do not scroll, while 7 tabs keep their own widths and the strip scrolls.
        if (rankNavInfoList != null && rankNavInfoList.size() != 0) {
            if (rankNavInfoList.size() <= 5) {
                // 这种就不需要左右滑了
                commonNavigator.setAdjustMode(true);
            } else {
                commonNavigator.setAdjustMode(false);
            }
        }
        // The counts and labels come from rankInfos when the navigator asks for them, not from the
        // list passed in, so rankInfos must be filled before setAdapter.
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankInfos.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Replaces the line's paint with a gradient shader and draws the line as a rounded
                // rect at the indicator's radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    public void onDraw(Canvas canvas) {
                        // Reads two private fields of LinePagerIndicator by name through
                        // reflection, as a RectF and a Paint. If either is null, only the base
                        // drawing runs.
                        try {
                            Field f;
                            f = LinePagerIndicator.class.getDeclaredField("f");
                            f.setAccessible(true);
                            Field c;
                            c = LinePagerIndicator.class.getDeclaredField("c");
                            c.setAccessible(true);
                            RectF rectF = (RectF) f.get(this); //私有变量f是LinePagerIndicator中代表矩形的，代码如下：  private  RectF f = new RectF();
                            Paint paint = (Paint) c.get(this); //私有变量c是LinePagerIndicator中代表画笔的，代码如下：  private  Paint c；
                            if (rectF != null && paint != null) {
                                // Both gradient stops are the same opaque white, so the line draws
                                // as solid white.
                                paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, new int[]{Color.parseColor("#ffffffff"), Color.parseColor("#ffffffff")}, null, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                // The line is a fixed 16 dp wide and 3 dp high with a 2 dp radius. The y offset of
                // 9 is raw pixels, not dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(JsonUtils.dp2px(16.0f));
                indicator.setLineHeight(JsonUtils.dp2px(3.0f));
                indicator.setRoundRadius(JsonUtils.dp2px(2.0f));
                indicator.setYOffset(9);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context, 0.9f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_FDEFEE));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_white));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(rankInfos.get(index).displayName);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Scrolling strips get 11 dp on each side of a title, while adjust-mode titles get
                // none because the navigator spaces them out.
                if (rankNavInfoList != null && rankNavInfoList.size() != 0) {
                    if (rankNavInfoList.size() <= 5) {
                        // 这种就不需要左右滑了
                        simplePagerTitleView.setPadding(0, 0, 0, 0);
                    } else {
                        int padding = UIUtil.dip2px(context, 11.0);
                        simplePagerTitleView.setPadding(padding, 0, padding, 0);
                    }
                }
                // Tapping the tab that is already selected refreshes that page. Any other tap sets
                // currentTitle and moves the pager, which then runs onPageSelected.
                simplePagerTitleView.setOnClickListener(view -> {
                    if (index == currentIndex) {
                        refreshCurrentFragment();
                        return;
                    }
                    if (rankFragments.size() != 0) {
                        currentTitle = rankFragments.get(index).rankName;
                    }
                    viewPager.setCurrentItem(index);
                });
                // Every created title view is added with its nav entry, so the visibility checks
                // can measure each tab on screen.
                titleViewMap.put(simplePagerTitleView, rankInfos.get(index));
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    private void setupPagerAdapter() {
        // The provider reads the live lists, so the adapter follows later changes once
        // notifyDataSetChanged is called.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageProvider() {
            @Override
            public int getCount() {
                return rankFragments.size();
            }

            @Override
            public Fragment getFragment(int position) {
                return rankFragments.get(position);
            }

            @Override
            public String getTitle(int position) {
                // Positions beyond rankInfos get an empty title instead of an index error.
                if (position < rankInfos.size()) {
                    return rankInfos.get(position).displayName;
                }
                return "";
            }
        });
    }

    private void bindClickListeners() {
        searchButton.setOnClickListener(this);
        noContentView.setOnClickListener(this);
        noNetView.setOnClickListener(this);
    }

    private void initFloatingViews() {
        // The shop view is refreshed here only if setInMainTab(true) ran before the view was
        // created.
        shopFloatingView = mRootView.findViewById(R.id.ranking_shop_floating_icon_group);
        if (inMainTab) {
            shopFloatingView.refreshShow();
        }

        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.bindTrace("30-7-1", 2, "", new HashMap<>());
        // The icon image is loaded only when both config objects exist. Whether the group is
        // visible is decided later by showFloatingAd.
        if (ConfigManager.getInstance().appConfig != null && ConfigManager.getInstance().appConfig.floatingIcon != null) {
            GlideImageLoader.loadContext(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.imageUrl, floatingIcon);
        }
        floatingIcon.setOnClickListener(this::onFloatingIconClick);

        YYImageView closeButton = mRootView.findViewById(R.id.book_rank_floating_close);
        closeButton.bindTrace("30-7-2", 2, "", new HashMap<>());
        closeButton.setOnClickListener(view -> onFloatingCloseClick(closeButton, view));
    }

    /**
     * These *Delayed wrappers exist so the matching state change can be posted as a method
     * reference.
     */
    private void showNoNetDelayed() {
        showNoNet();
    }

    /**
     * Keeps the no-network view back until 500 ms after the load started. For example, a 200 ms
     * failure posts it 300 ms later, and a 700 ms failure shows it at once.
     */
    private void showNoNetAfterLoad() {
        if (loadDurationMs > 500) {
            showNoNet();
        } else {
            noNetView.postDelayed(this::showNoNetDelayed, 500 - loadDurationMs);
        }
    }

    /**
     * Starts the loading timer, then requests the list for the classify, rank and nav values from
     * the arguments. The result comes back through onLoadSuccess or onLoadFailed.
     */
    private void loadData() {
        showLoading(true);
        presenter.requestRankList(classifyId, rankId, navType, navId);
    }

    /**
     * showContent, showNoContent and showNoNet each make exactly one of the pager, the empty view
     * and the no-network view visible.
     */
    private void showContent() {
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void showNoContent() {
        noContentView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void showNoContentDelayed() {
        showNoContent();
    }

    /**
     * This uses the same 500 ms floor as showContentAfterLoad. It runs after
     * showLoading(false) on the early-return path in onLoadSuccess, so loadDurationMs holds the
     * current load's value.
     */
    private void showNoContentAfterLoad() {
        if (loadDurationMs > 500) {
            showNoContent();
        } else {
            noNetView.postDelayed(this::showNoContentDelayed, 500 - loadDurationMs);
        }
    }

    private void showNoNet() {
        noNetView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void showContentDelayed() {
        showContent();
    }

    /**
     * Uses the same 500 ms floor as the loading image. For example, after a 350 ms load the
     * content appears 150 ms later, at the same time the loading image hides.
     */
    private void showContentAfterLoad() {
        if (loadDurationMs > 500) {
            showContent();
        } else {
            noNetView.postDelayed(this::showContentDelayed, 500 - loadDurationMs);
        }
    }

    /**
     * Runs on the UI thread with a non-empty topList. The response is edited in place before the
     * presenter builds the nav list and saves the response.
     */
    private void onDataLoaded(BookListResponse bookListResponse) {
        showLoading(false);
        // 只有一到两个榜单分组时，分类名只保留第一个字
        if (bookListResponse.topList.size() == 1) {
            if (bookListResponse.topList.get(0).classify != null) {
                if (!TextUtils.isEmpty(bookListResponse.topList.get(0).classify.name)) {
                    bookListResponse.topList.get(0).classify.name = bookListResponse.topList.get(0).classify.name.substring(0, 1);
                }
            }
        } else if (bookListResponse.topList.size() == 2) {
            if (bookListResponse.topList.get(0).classify != null) {
                if (!TextUtils.isEmpty(bookListResponse.topList.get(0).classify.name)) {
                    bookListResponse.topList.get(0).classify.name = bookListResponse.topList.get(0).classify.name.substring(0, 1);
                }
            }

            if (bookListResponse.topList.get(1).classify != null) {
                if (!TextUtils.isEmpty(bookListResponse.topList.get(1).classify.name)) {
                    bookListResponse.topList.get(1).classify.name = bookListResponse.topList.get(1).classify.name.substring(0, 1);
                }
            }
        }
        // A null nav list is treated as a failure and leads to the no-network view, unlike an
        // empty topList, which leads to the empty view.
        List<RankNavInfo> rankNavInfoList = presenter.buildNavList(bookListResponse);
        presenter.saveResponse(bookListResponse);
        if (rankNavInfoList == null) {
            onLoadFailed(0, "");
            return;
        }
        rankInfos.clear();
        rankInfos.addAll(rankNavInfoList);

        // 初始化 page fragment
        String parentTraceId = Analytics.getInstance().buildTrace("", pageSourceId, "" + presenter.getChannelId());
        // The presenter fills rankFragments. The getSelectedIndex lookups below index both lists,
        // so the presenter's selected index must be within them.
        presenter.buildPageFragments(rankFragments, rankNavInfoList, parentTraceId);
        for (BookRankListItemPageFragment f : rankFragments) {
            // Each page calls back here on refresh, so the shop view and the bottom ad are checked
            // again.
            f.setRefreshListener(refreshCallback);
        }

        showContentAfterLoad();
        setupIndicator(rankNavInfoList);
        BookRankListItemPageFragment fragment = rankFragments.get(presenter.getSelectedIndex());
        currentTitle = rankInfos.get(presenter.getSelectedIndex()).displayName;

        // Only the selected page gets the books from this response. Other pages load when selected
        // or as neighbours through loadContent.
        fragment.addBooks(bookListResponse.bookList);
        // The adapter is attached only after both lists are filled, so the pager never sees a
        // count that does not match its pages.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setDefaultItem(presenter.getSelectedIndex());
        // Moves the indicator at once, and the pager is then set without animation to the same
        // index.
        magicIndicator.onPageSelected(presenter.getSelectedIndex());
        viewPager.setCurrentItem(presenter.getSelectedIndex(), false);
        currentIndex = presenter.getSelectedIndex();
        // Only the first successful load sends the show report and schedules the visibility
        // report. Later reloads, such as retries, skip both.
        if (initialChannelId == -1) {
            initialChannelId = presenter.getChannelId();
            reportShow();
            scheduleReport();
        }
    }

    /**
     * Measures the titles 500 ms later so that the indicator built just before has been laid out.
     */
    private void scheduleReport() {
        magicIndicator.postDelayed(this::reportVisibleItems, 500);
    }

    private void scheduleVisibilityCheck() {
        magicIndicator.postDelayed(this::checkVisibleItems, 500);
    }

    /**
     * Returns before the first load, while hidden, with no pages or with no presenter. supportBack
     * is sent as "1" for true and "2" for false.
     */
    private void reportShow() {
        if (initialChannelId == -1 || isHidden() || rankFragments.size() == 0 || presenter == null) {
            return;
        }
        HashMap<String, String> traceMap = new HashMap<>();
        traceMap.put("channelId", "" + presenter.getChannelId());
        traceMap.put("type", rankFragments.get(currentIndex).getRankTypeText());
        if (supportBack) {
            traceMap.put("supportBack", "1");
        } else {
            traceMap.put("supportBack", "2");
        }
        Analytics.getInstance().report("30-2-9", "show",
                Analytics.getInstance().buildParams(0, "", traceMap));
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Keeps the loading image up for at least 500 ms. For example, hiding after 120 ms posts
     * hideLoading 380 ms later. Nothing happens before the views are bound.
     */
    public void showLoading(boolean show) {
        if (loadingImage == null) {
            return;
        }
        if (show) {
            loadStartTime = SystemClock.elapsedRealtime();
            loadingImage.setVisibility(View.VISIBLE);
        } else {
            loadDurationMs = SystemClock.elapsedRealtime() - loadStartTime;
            if (loadDurationMs > 500) {
                loadingImage.setVisibility(View.GONE);
            } else {
                loadingImage.postDelayed(this::hideLoading, 500 - loadDurationMs);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // A call is dropped when ClickUtil.isFastDoubleClick50 returns true, so toasts in quick
        // succession are not stacked.
        if (ClickUtil.isFastDoubleClick50()) {
            return;
        }
        ToastHelper.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoadSuccess(BookListResponse bookListResponse) {
        // A missing response or an empty topList shows the empty view rather than the no-network
        // view. Both paths run on the UI thread.
        if (presenter == null || getActivity() == null || bookListResponse == null ||
                bookListResponse.topList == null || bookListResponse.topList.size() == 0) {
            YYHandler.getInstance().runOnUi(() -> {
                showLoading(false);
                showNoContentAfterLoad();
            });
            return;
        }
        YYHandler.getInstance().runOnUi(() -> onDataLoaded(bookListResponse));
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::onLoadError);
    }

    private void onLoadError() {
        showLoading(false);
        showNoNetAfterLoad();
    }

    /**
     * The search click is reported and then opens the search page with the same trace. The two
     * retry views hide themselves and start a new load.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.book_rank_list_new_search) {
            if (getActivity() == null) {
                return;
            }
            if (ClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            String from = Analytics.getInstance().buildTrace("", pageSourceId, "" + presenter.getChannelId());
            Analytics.getInstance().report("44-1-1", "click",
                    Analytics.getInstance().buildParams(0, from, new HashMap<>()));
            JsonUtils.openUrl(getActivity(), "appreader://bookStore/search/", "", from);
        } else if (id == R.id.view_no_content_layout) {
            if (getActivity() == null) {
                return;
            }
            noContentView.setVisibility(View.GONE);
            loadData();
        } else if (id == R.id.view_no_net_layout) {
            if (getActivity() == null) {
                return;
            }
            noNetView.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * reportClick's return value is passed on as the trace for the jump. A jumpType of 1 reports
     * the click but does not open the URL here.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null || ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null) {
            return;
        }
        String report = floatingIcon.reportClick();
        if (ConfigManager.getInstance().appConfig.floatingIcon.jumpType != 1) {
            JsonUtils.openUrl(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.jumpUrl, "", report);
        }
    }

    /**
     * The closed flag stops later showFloatingAd calls. Because the group is now gone, the next
     * showBottomAd call can show the bottom ad.
     */
    private void onFloatingCloseClick(YYImageView closeButton, View view) {
        floatingClosed = true;
        closeButton.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * The lists are cleared and the adapter is notified, so the adapter reports zero pages instead
     * of stale fragments until onDataLoaded fills the lists again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rankInfos.clear();
        rankFragments.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The navigator and adapter are dropped and the presenter's request is cancelled, so a late
     * result does not reach a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (presenter != null) {
            presenter.cancel();
        }
    }

    /**
     * Runs for both hiding and showing. updateStatusBar and showFloatingAd check isHidden
     * themselves. On show, a visible no-network view with the network connected now starts a
     * reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        DialogManager.getInstance().checkShow(getActivity(), 50L);
        updateStatusBar();
        showFloatingAd();
        if (!hidden) {
            reportShow();
            if (noNetView != null && noNetView.getVisibility() == View.VISIBLE && Util.Network.isConnected()) {
                noNetView.setVisibility(View.GONE);
                loadData();
            }
            showBottomAd();
        }
    }

    /**
     * The bottom ad is placed only while the fragment is not hidden, matching the check in
     * onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateStatusBar();
        showFloatingAd();
        if (!isHidden()) {
            showBottomAd();
        }
    }

    /**
     * Sets a light status bar while shown. For a logged-in user it also fires the status listener,
     * but only when that listener is not active and the PopupUtils check passes for the host cast
     * to BaseActivity.
     */
    private void updateStatusBar() {
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
        if (!isHidden() && UserSession.isLoggedIn()) {
            if (statusListener != null && !statusListener.isActive()) {
                if (PopupUtils.canShow((BaseActivity) getActivity(), 2)) {
                    statusListener.onShow();
                }
            }
        }
    }

    /**
     * The guards are checked in order: hidden, no icon config, no activity or closed, second
     * fragment. Past them, an icon show is reported on every call, while the image load and the
     * group visibility happen only the first time.
     */
    private void showFloatingAd() {
        if (!isHidden() && inMainTab) {
            shopFloatingView.refreshShow();
        }

        if (isHidden()) {
            return;
        }
        if (ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null) {
            return;
        }
        if (getActivity() == null || floatingClosed) {
            return;
        }
        if (isSecondFragment) {
            return;
        }
        floatingIcon.reportShow();
        if (ConfigManager.getInstance().appConfig.floatingIcon.jumpType == 1) {
            HashMap<String, String> traceMap = new HashMap<>();
            traceMap.put("pos", "4");
            Analytics.getInstance().report("30-12-2", "show",
                    Analytics.getInstance().buildParams(0, "", traceMap));
        }
        if (!adShown) {
            GlideImageLoader.loadContext(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.imageUrl, floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            adShown = true;
        }
    }

    /**
     * A tabSelectedIndex of -1 keeps the current page, and any other value moves the pager there.
     * The neighbours are clamped to the list. For example, with 3 pages at index 2 they are 2 and
     * 1, and with 1 page the same page loads up to three times. The list must not be empty.
     */
    private void updateTabSelection(boolean isRefreshCurrentIndex, int tabSelectedIndex) {
        if (tabSelectedIndex != -1) {
            currentIndex = tabSelectedIndex;
            if (viewPager != null) {
                viewPager.setCurrentItem(tabSelectedIndex);
            }
        }
        int nextPosition = currentIndex + 1;
        int previousPosition = currentIndex - 1;
        if (nextPosition > rankFragments.size() - 1) {
            nextPosition = rankFragments.size() - 1;
        }
        if (previousPosition < 0) {
            previousPosition = 0;
        }
        if (isRefreshCurrentIndex) {
            rankFragments.get(currentIndex).loadContent();
        }
        rankFragments.get(nextPosition).loadContent();
        rankFragments.get(previousPosition).loadContent();
    }

    /**
     * rankId goes both into the params and the map. isSelected is sent as "1" or "0".
     */
    public void reportRankShow(int rankId, boolean isSelected, String trace) {
        HashMap<String, String> traceMap = new HashMap<>();
        traceMap.put("channelId", "" + presenter.getChannelId());
        traceMap.put("rankId", "" + rankId);
        if (isSelected) {
            traceMap.put("isSelected", "1");
        } else {
            traceMap.put("isSelected", "0");
        }
        Analytics.getInstance().report("44-2-1", "show",
                Analytics.getInstance().buildParams(rankId, trace, traceMap));
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    /**
     * Handed to every page in onDataLoaded. The lambda uses only members, so it works for pages
     * built after a view is recreated.
     */
    public RefreshListener refreshCallback = () -> refreshFloatingViews();

    private void refreshFloatingViews() {
        if (inMainTab) {
            shopFloatingView.refreshShow();
        }

        showBottomAd();
    }

    /**
     * Returns while a configured floating icon has not been shown yet. It then needs the main tab
     * and an activity. The ad object is built once and kept, and the layout is looked up only at
     * that point.
     */
    private void showBottomAd() {
        if (ConfigManager.getInstance().appConfig != null && ConfigManager.getInstance().appConfig.floatingIcon != null
                && !adShown) {
            return;
        }

        if (!inMainTab) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (adManager == null) {
            bottomIconAdLayout = mRootView.findViewById(R.id.fragment_rank_bottom_icon_ad);
            adManager = new TabNativeAd(4);
            adManager.setHandleListener(new RewardVideoListener() {
                @Override
                public void onError(int statusCode, String message) {
                }

                @Override
                public void onAdExposed() {
                }

                @Override
                public void onReward() {
                }

                @Override
                public void onAdClick(AdData nativeADDataRef) {
                }

                @Override
                public void onRewardReady() {
                }

                @Override
                public boolean isRewardGranted() {
                    // The ad may grant only while this fragment is shown, visible and not paused.
                    return !isHidden() && isVisible() && !isPause;
                }

                @Override
                public ViewGroup getAdContainer() {
                    return bottomIconAdLayout;
                }

                @Override
                public void onAdWillShow() {
                    // Checks again when the ad is about to show: a visible floating icon or an
                    // ad-free user keeps the bottom slot hidden.
                    if (floatingIconGroup.getVisibility() == View.VISIBLE || UserSession.isAdFree()) {
                        bottomIconAdLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdClose() {
                    // Clears the container on close. The monitor call gets the same layout just
                    // before removeAllViews.
                    FrameLayout layout = bottomIconAdLayout;
                    ViewRemoveMonitor.onRemoveViews(layout,
                            "com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment$4#onAdClose()V:1077 -> android.widget.FrameLayout#removeAllViews()V");
                    layout.removeAllViews();
                }
            });
        }
        // The same rule as onAdWillShow. When it holds, the slot is hidden and the ad is not
        // attached to the activity.
        if (floatingIconGroup.getVisibility() == View.VISIBLE
                || UserSession.isAdFree()) {
            bottomIconAdLayout.setVisibility(View.GONE);
            return;
        }
        bottomIconAdLayout.setVisibility(View.VISIBLE);
        adManager.attachActivity(activity);
    }

    public void setStatusListener(ActionCallback listener) {
        statusListener = listener;
    }

    /**
     * This has to be called before onViewCreated for the shop view to refresh in
     * initFloatingViews. Later calls take effect in the next showFloatingAd, refreshFloatingViews
     * or showBottomAd.
     */
    public void setInMainTab(boolean inMainTab) {
        this.inMainTab = inMainTab;
    }

    /**
     * Does nothing when no pages are loaded. Otherwise it refreshes the page at currentIndex.
     */
    public void refreshCurrentFragment() {
        if (rankFragments.size() > 0) {
            rankFragments.get(currentIndex).refreshPageItemFragment();
        }
    }

    /**
     * 切换到指定的分类和榜单
     */
    public void switchRank(int classifyId, int rankListId) {
        // Does nothing until the presenter has been set.
        if (presenter != null) {
            presenter.switchRank(classifyId, rankListId);
        }
    }

    /**
     * Returns when no pages exist. Every page is emptied and given traces built from the current
     * channel id, then the chosen or current page and its neighbours reload. The tab show is
     * reported only for a classify switch.
     */
    @Override
    public void onRankRefresh(boolean isClassifySwitch, int tabSelectedIndex) {
        // 刷新指定的 rank
        if (rankFragments.isEmpty()) {
            return;
        }

        String parentTraceId = Analytics.getInstance().buildTrace("", pageSourceId, "" + presenter.getChannelId());
        for (BookRankListItemPageFragment f : rankFragments) {
            f.clearBooks();
            f.buildTraces(parentTraceId);
        }

        updateTabSelection(true, tabSelectedIndex);
        if (isClassifySwitch) {
            rankFragments.get(currentIndex).reportTabShow("show");
        }
    }

    /**
     * Reports every title currently on screen and stores its visibility in selected.
     * checkVisibleItems later reports only tabs whose visibility changed since then.
     */
    private void reportVisibleItems() {
        String trace = Analytics.getInstance().buildTrace("", pageSourceId, "" + presenter.getChannelId());

        Set<Map.Entry<ScalePagerTitleView, RankNavInfo>> entries = titleViewMap.entrySet();
        for (Map.Entry<ScalePagerTitleView, RankNavInfo> e : entries) {
            ScalePagerTitleView key = e.getKey();
            // getLocalVisibleRect returns false when none of the view is on screen, for example a
            // tab scrolled out of a scrolling strip.
            boolean visible = key.getLocalVisibleRect(visibleRect);
            RankNavInfo value = e.getValue();
            final String navName = value.displayName;
            final int navRankId = value.categoryId;
            value.selected = visible;
            if (visible && !TextUtils.isEmpty(currentTitle)) {
                reportRankShow(navRankId, currentTitle.equals(navName), trace);
            }
        }
    }

    /**
     * Reports only tabs that went from hidden to visible. A tab that scrolls off only clears its
     * flag, and it is reported again when it returns.
     */
    private void checkVisibleItems() {
        Set<Map.Entry<ScalePagerTitleView, RankNavInfo>> entries = titleViewMap.entrySet();
        for (Map.Entry<ScalePagerTitleView, RankNavInfo> e : entries) {
            RankNavInfo value = e.getValue();
            ScalePagerTitleView key = e.getKey();

            boolean visible = key.getLocalVisibleRect(visibleRect);
            if (visible == value.selected) {
                continue;
            }

            value.selected = visible;
            if (!visible) {
                continue;
            }
            if (currentTitle == null) {
                continue;
            }
            final String navName = value.displayName;
            final int navRankId = value.categoryId;

            String trace = Analytics.getInstance().buildTrace("", pageSourceId, "" + presenter.getChannelId());
            reportRankShow(navRankId, currentTitle.equals(navName), trace);
        }
    }

    /**
     * Gives the adapter its pages from the fragment's lists, so the static adapter holds no
     * reference to the fragment itself.
     */
    public interface TabPageProvider {
        int getCount();

        Fragment getFragment(int index);

        String getTitle(int position);
    }

    /**
     * Passes every count, page and title to the provider, so it shows whatever the two lists hold
     * at that moment.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageProvider provider;

        public TabPagerAdapter(FragmentManager fm, @NonNull TabPageProvider tabPageListener) {
            super(fm);
            provider = tabPageListener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return provider.getCount();
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the page fragment instance, so pages built after the view is recreated
            // are not matched to older pages still held by the fragment manager.
            return System.identityHashCode(provider.getFragment(position));
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return provider.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return provider.getTitle(position);
        }
    }
}
