/*
 * Shows a book store screen, either as the main tab or, when filter arguments are given, as a sub
 * page. It asks a presenter for a list of channel pages and builds one child fragment per page.
 * The two lists pageBeans and fragments are shared: a MagicIndicator tab strip, a ViewPager
 * adapter and the page listener all read them by the same index, so both lists must be filled
 * before the adapters are notified. It also shows a read-history bar loaded from the local
 * database. That bar can hide itself on a timer and runs a VIP countdown driven by sign-in events.
 * Floating icons and a bottom native ad are also managed here, and tab, channel and icon exposure
 * are reported to Analytics.
 */
package com.evveza.adreader.ui.main.bookstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.bean.sign.SignData;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePageItemPageFragment;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookStorePageAssembleTabFragment;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;
import com.evveza.adreader.ui.main.welfare.child.web.BookWelfareDialog;
import com.evveza.adreader.ui.main.welfare.view.WelfareShopFloatingView;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.MagicPageImageView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.YYHandler;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.eventbus.SignPatchSuccessEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.router.store.ObjectStore;
import app.base.task.core.AsyncTask2;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;
import app.ad.core.reward.RewardVideoListener;
import ad.core.AdData;
import ad.tab.TabNativeAd;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.reader.main.manager.event.HistorySignConfEvent;
import app.reader.main.manager.event.OpenReadActivityEvent;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import ma.my.m9.mq.common.ActionCallback;
import ma.my.m9.mq.common.ProDialogView;
import ma.my.m9.mq.common.RefreshListener;
import app.reader.main.module.common.store.BookStoreContract;
import app.reader.main.module.common.store.BookStorePresenter;
import app.ad.core.listener.AdViewListener;
import app.reader.main.module.common.store.ad.BookStoreAdView;
import app.reader.main.module.common.store.bean.PageBean;
import app.reader.main.module.common.store.bean.TagBean;
import ma.my.m9.mq.mi.v.mk.indicator.ScalePagerTitleView;
import app.reader.core.feature.config.model.AdConfigs;
import app.view.monitor.ViewRemoveMonitor;
import app.config3.DialogManager;
import app.config3.JsonUtils;
import app.reader.main.util.PopupUtils;
import app.reader.main.util.ReadRecord;
import app.reader.core.util.info.BasicInfoHolder;
import app.reader.core.util.config.ConfigManager;
import ma.my.m9.mr.image.GlideImageLoader;
import app.ui.indicator.IndicatorPagerBinder;
import app.reader.state.SignConf;
import ma.my.ma.model.SignInInfo;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 书城fragment
 */
public class BookStoreFragment extends YYBasePageFragment implements BookStoreAdView, BookStoreContract.View {

    /**
     * Assigned only through setPresenter. loadPageList calls it without a null check, so it must
     * be set before the first page request.
     */
    private BookStoreContract.Presenter presenter;

    /**
     * 是否为子页面
     */
    private boolean isSubPage = false;

    /**
     * 分类id组
     */
    private String channelIds = "";
    /**
     * 精选id
     */
    private String choiceId = "";
    /**
     * 块偏好
     */
    private String blockPrefer = "";
    /**
     * 用来记录进入下个页面的层级
     */
    private int traceLevel = 0;
    /**
     * 当前页面的trace
     */
    private String trace = "33";
    /**
     * Argument keys read in onCreate. A non-empty value under any of the first three keys makes
     * the fragment a sub page.
     */
    public static final String ARG_CHANNEL_IDS = "KEY_CHANNEL_IDS";
    public static final String ARG_CHOICE_ID = "KEY_CHOICE_ID";
    public static final String ARG_BLOCK_PREFER = "KEY_BLOCK_PREFER";
    public static final String ARG_TRACE = "KEY_TRACE";
    /**
     * Read with a default of 0. The level then grows by one on each search jump made from this
     * fragment.
     */
    public static final String ARG_LEVEL = "KEY_LEVEL";

    /**
     * Built in initTabs. Its count and title views read pageBeans live, so onLoadSuccess fills
     * pageBeans before calling notifyDataSetChanged on it.
     */
    private CommonNavigatorAdapter navigatorAdapter = null;
    private TabPagerAdapter tabAdapter;
    /**
     * Index-aligned with pageBeans: the fragment at position i is built from the page at position
     * i in onLoadSuccess, and both adapters use the same position for both lists.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private List<PageBean> pageBeans = new ArrayList<>();
    /**
     * Pager position of the page on screen. Tab clicks compare against it to choose between
     * refreshing and switching, and refreshCurrentPage reads it.
     */
    private int currentIndex = 0;
    /**
     * Channel requested by selectChannel. The next onLoadSuccess prefers it over the server
     * default and then resets it to -1.
     */
    private int pendingChannelId = -1;
    /**
     * 当前频道id，-1 表示尚未初始化
     */
    private int firstChannelId = -1;
    /**
     * Id of the page whose tags fill tagList. pageData hands the tags out only for this id, and -1
     * means no page.
     */
    private int selectedChannelId = -1;
    /**
     * Tags of the page chosen at load. onLoadSuccess appends to this list, and pageData returns
     * the list object itself, not a copy.
     */
    private final List<TagBean> tagList = new ArrayList<>();
    private AutoViewPager viewPager;
    private MagicIndicator magicIndicator;
    private View noContentLayout;
    private View noNetLayout;
    private ImageView loadingImg;
    /**
     * SystemClock.elapsedRealtime at the moment the spinner was shown. showLoading(false)
     * subtracts it to get loadDurationMs.
     */
    private long loadingStartTime;
    /**
     * Last measured spinner duration in milliseconds. showNoNetDelayed reads it right after
     * showLoading(false) sets it, so the no-network layout waits until at least 500 ms after
     * loading began.
     */
    public long loadDurationMs;

    private Map<ScalePagerTitleView, PageBean> viewToPageMap = new HashMap<>();
    /**
     * Scratch rectangle reused by every getLocalVisibleRect call in the two tab-visibility scans.
     */
    private Rect visibleRect = new Rect();

    /**
     * 阅读历史
     */
    private View historyReadView;
    private ImageView historyReadIcon;
    private TextView historyReadTitle;
    private TextView historyReadProgress;
    /**
     * The three sign text views form one line: the first holds the label, the second the mm:ss
     * countdown, and the third an optional sign-in prize text.
     */
    private TextView historySignConf1;
    private TextView historySignConf2;
    private TextView historySignConf3;
    private LinearLayout signContainer;
    private View signBg;
    private ImageView signArrow;

    /**
     * Pending auto-hide of the history bar. scheduleHistoryRead sets it, and
     * hideHistoryReadTimeout or cancelHistoryTask clears it.
     */
    private ScheduledTask historyTask;
    /**
     * Repeating one-second countdown started by startSignCountdown. Only one runs at a time,
     * because startSignCountdown cancels the previous one first.
     */
    private ScheduledTask prizeTask;
    /**
     * Seconds left on the ad-free reading benefit. showReadVipCountdown sets it from the VIP end
     * time, and each updateSignCountdown tick decrements it.
     */
    private long remainingSeconds;

    /**
     * Shows the image from appConfig.floatingIcon. showFloatingIconIfNeeded loads it only once per
     * fragment instance.
     */
    private YYImageView floatingIcon;
    /**
     * Holds the floating icon and its close button. refreshBottomAd hides the bottom ad whenever
     * this group is visible.
     */
    private ViewGroup floatingIconGroup;
    /** 悬浮图标是否已加载展示 */
    private boolean floatingIconLoaded;
    /**
     * onResume 时按条件触发的回调
     */
    private ActionCallback floatingListener;

    /**
     * Handed to child page fragments, so their progress-dialog calls drive this fragment's
     * spinner, including its 500 ms minimum display.
     */
    public ProDialogView pageCallback = new ProDialogView() {
        @Override
        public void hideProDialog() {
            showLoading(false);
        }

        @Override
        public void showProDialog() {
            showLoading(true);
        }
    };

    /**
     * Given to item page fragments. When one fires, the shop floating view and the bottom ad are
     * re-evaluated.
     */
    public RefreshListener refreshCallback = this::refreshBottomIcon;

    /**
     * 默认创建该fragment
     */
    public static BookStoreFragment newInstance() {
        // Empty arguments leave every filter argument null, so onCreate keeps this a main-tab
        // fragment.
        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 带参数创建该fragment
     */
    public static BookStoreFragment newInstance(Bundle bundle) {
        // The bundle is used as given. A non-empty channel, choice or block-prefer value makes
        // this a sub page.
        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelIds = bundle.getString(ARG_CHANNEL_IDS);
            choiceId = bundle.getString(ARG_CHOICE_ID);
            blockPrefer = bundle.getString(ARG_BLOCK_PREFER);
            // trace is replaced outright by the argument, so a bundle without ARG_TRACE leaves it
            // null. onLoadSuccess then falls back to "33" for assemble and rank pages, but passes
            // the value unchanged to item pages.
            trace = bundle.getString(ARG_TRACE);
            traceLevel = bundle.getInt(ARG_LEVEL, 0);
            // Any one non-empty filter marks a sub page. A sub page gets its own layout, a back
            // button, at most two tabs and at most three pager pages.
            if (!TextUtils.isEmpty(channelIds) || !TextUtils.isEmpty(choiceId) || !TextUtils.isEmpty(blockPrefer))
                isSubPage = true;
        }
    }

    @Override
    public int getResId() {
        // Sub pages use an activity-style layout and the main tab uses the fragment layout. Both
        // must contain the ids looked up in onViewCreated and initFloatingIcons, because most of
        // those lookups are not null-checked.
        return isSubPage ? R.layout.activity_book_store : R.layout.module_fragment_main_book_store;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the fragment has no activity it returns early, leaving the presenter, views and
        // EventBus registration unset.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The presenter field is filled only by setPresenter, and loadPageList below uses it
        // unchecked. So this construction must end with the presenter assigned.
        new BookStorePresenter(this);
        loadingImg = view.findViewById(R.id.loading_img);
        GlideImageLoader.loadGif(getActivity(), R.drawable.page_loading, loadingImg);

        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.book_store_view_pager);
        //查询
        if (isSubPage) {
            YYImageView searchIcon = view.findViewById(R.id.book_store_search);
            searchIcon.setImageResource(R.drawable.vector_search_white);
            searchIcon.setOnClickListener(this::onSearchClick);
            ImageView backIc = view.findViewById(R.id.book_store_back);
            backIc.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.INVISIBLE);
            backIc.setImageResource(R.drawable.vector_back_white);
            backIc.setOnClickListener(this::onBackClick);

            // The indicator's left margin is zeroed so the tab strip starts at the layout edge
            // next to the back button.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) magicIndicator.getLayoutParams();
            layoutParams.leftMargin = 0;
            magicIndicator.setLayoutParams(layoutParams);
        } else {
            view.findViewById(R.id.fl_search_container).setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    // The pre-increment raises traceLevel for good, so each later search jump and
                    // every report that reads the level carries the higher value.
                    JsonUtils.jumpWithLevel(getActivity(), "evveza://bookStore/search/", "", "33-10-1", ++traceLevel, "");
                }
            });
            view.findViewById(R.id.tv_store_classify).setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    BookClassifyActivity.start(getActivity(), "", "33");
                }
            });
        }

        // Emptied so that loadPageList, which skips when pageBeans is non-empty, requests pages
        // again when a new view is created on the same fragment instance.
        pageBeans.clear();
        fragments.clear();

        View searchIcon = view.findViewById(R.id.iv_search);
        if (searchIcon != null) {
            // The icon starts transparent and hidden. Clicks jump to search only while its alpha
            // is above 0.4, so taps on a faded icon do nothing.
            searchIcon.setAlpha(0f);
            searchIcon.setVisibility(View.INVISIBLE);
            searchIcon.setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    if (searchIcon.getAlpha() > 0.4f) {
                        JsonUtils.jumpWithLevel(getActivity(), "evveza://bookStore/search/", "", "33-10-1", ++traceLevel, "");
                    }
                }
            });
        }

        // Both error layouts retry through loadPageList, which does nothing once pages are loaded.
        noContentLayout = view.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(this::onNoContentClick);
        noNetLayout = view.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(this::onNoNetClick);

        // Tabs and adapters are set up before the page request, because onLoadSuccess notifies
        // navigatorAdapter and tabAdapter without null checks.
        initTabs();
        initFloatingIcons();
        String bookIdStr = ReadRecord.getInstance().getLastBookId();
        loadPageList();

        // The history bar is loaded only on the main tab, only in read-history mode 2, and only
        // with a numeric last book id and a connected network.
        if (BasicInfoHolder.getInstance().getReadHistoryMode() == 2 && !TextUtils.isEmpty(bookIdStr) && TextUtils.isDigitsOnly(bookIdStr) && Util.Network.isConnected() && !isSubPage) {
            loadLastReadHistory(bookIdStr);
        }
        // The check avoids a second registration when a new view is created on the same instance;
        // EventBus rejects duplicate registration. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setPresenter(BookStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void releasePresenter() {
    }

    /**
     * Wires the tab strip and the pager to the shared pageBeans and fragments lists. The navigator
     * adapter makes the title views, the pager adapter hands out the pre-built fragments, and the
     * page listener keeps currentIndex and the channel report in step with swipes.
     */
    private void initTabs() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(activity);
        if (isSubPage)
            navigator.setAdjustMode(true);
        else navigator.setAdjustMode(false);

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A sub page shows at most two tabs. For example, five pages give two titles,
                // while the pager adapter still exposes three pages.
                if (isSubPage) {
                    return pageBeans.size() > 2 ? 2 : pageBeans.size();
                }

                return pageBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The index and page are captured for each title view, so its click handlers act
                // on the page the view was built for.
                PageBean page = pageBeans.get(index);
                // Image tabs switch with a smooth scroll. They are never put into viewToPageMap,
                // so the tab visibility reports skip them.
                if (BasicInfoHolder.getInstance().isImageTab()) {
                    MagicPageImageView iv = new MagicPageImageView(context, page.imageUrl, page.selectedImageUrl);
                    iv.setOnClickListener(v -> onTabClickSmooth(index, page, v));
                    return iv;
                }

                ScalePagerTitleView pageTab = new ScalePagerTitleView(context, 0.8f);
                pageTab.setNormalColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_FDEFEE));
                pageTab.setSelectedColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_white));
                pageTab.setTextSize(20);
                int paddingHorizontal = UIUtil.dip2px(context, 12);
                pageTab.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                pageTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pageTab.setGravity(Gravity.CENTER);
                // Text tabs switch pages without animation.
                pageTab.setOnClickListener(v -> onTabClickInstant(index, page, v));
                String title = pageBeans.get(index).name;
                // Sub-page titles are cut to four characters; a six-character name shows only its
                // first four. getPageTitle in the pager adapter still returns the full name.
                if (isSubPage && title.length() > 4) {
                    title = title.substring(0, 4);
                }
                pageTab.setText(title);
                // Registers the tab for checkVisibleItems and reportVisibleItems.
                viewToPageMap.put(pageTab, pageBeans.get(index));
                return pageTab;
            }

            // Clicking the tab that is already shown refreshes its item page, then still reports
            // the click and moves the pager to that index.
            private void onTabClickSmooth(int index, PageBean page, View v) {
                if (index == currentIndex) {
                    refreshCurrentPage();
                }
                HashMap<String, String> infoMap = new HashMap<>();
                infoMap.put("plv", String.valueOf(traceLevel));
                Analytics.getInstance().report("33-1-1", "click", Analytics.getInstance().buildParams(page.id, trace, infoMap));
                viewPager.setCurrentItem(index);
            }

            // Same as onTabClickSmooth, but jumps without the scroll animation.
            private void onTabClickInstant(int index, PageBean page, View v) {
                if (index == currentIndex) {
                    refreshCurrentPage();
                }
                HashMap<String, String> infoMap = new HashMap<>();
                infoMap.put("plv", String.valueOf(traceLevel));
                Analytics.getInstance().report("33-1-1", "click", Analytics.getInstance().buildParams(page.id, trace, infoMap));
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws the line itself before the library does. It reads the indicator's fields
                // "f" and "c" by reflection, cast to RectF and Paint, and paints a rounded line
                // using a gradient with two equal colours.
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    public void onDraw(Canvas canvas) {
                        try {
                            Field fRectField = LinePagerIndicator.class.getDeclaredField("f");
                            fRectField.setAccessible(true);
                            Field mPaintField = LinePagerIndicator.class.getDeclaredField("c");
                            mPaintField.setAccessible(true);

                            RectF rect = (RectF) fRectField.get(this);
                            Paint mPaint = (Paint) mPaintField.get(this);
                            if (rect == null || mPaint == null) {
                                super.onDraw(canvas);
                            } else {
                                // With zero or one page the gradient is fully transparent, so a
                                // lone tab shows no underline. With more pages the line is solid
                                // white.
                                if (pageBeans.size() <= 1) {
                                    LinearGradient linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP);
                                    mPaint.setShader(linearGradient);
                                } else {
                                    LinearGradient linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{Color.parseColor("#ffffffff"), Color.parseColor("#ffffffff")}, null, Shader.TileMode.CLAMP);
                                    mPaint.setShader(linearGradient);
                                }
                                canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), mPaint);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                indicator.setMode(2);
                // The Y offset of 5.0f is passed unconverted, unlike the width, height and radius,
                // which go through dp2px: 16dp wide, 4dp high, 2dp corners.
                indicator.setYOffset(5.0f);
                indicator.setLineWidth(JsonUtils.dp2px(16.0f));
                indicator.setLineHeight(JsonUtils.dp2px(4.0f));
                indicator.setRoundRadius(JsonUtils.dp2px(2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        };

        navigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(navigator);

        // The pager adapter returns fragments from the shared list instead of creating them.
        // fragments must therefore be filled before tabAdapter.notifyDataSetChanged.
        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return pageBeans.size();
            }

            @Override
            public Fragment getFragment(int index) {
                return fragments.get(index);
            }

            @Override
            public String getTitle(int index) {
                return pageBeans.get(index).name;
            }
        });

        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex follows every selection, including swipes, so a later tab click on
                // this index counts as a re-click.
                currentIndex = position;

                // Only item page fragments are told their position and selection. Assemble and
                // rank pages get no callback here.
                if (fragments.get(currentIndex) instanceof BookStorePageItemPageFragment) {
                    BookStorePageItemPageFragment fragment = (BookStorePageItemPageFragment) fragments.get(currentIndex);
                    fragment.setPosition(currentIndex);
                    fragment.onSelected();

                    // The first selected item page sets firstChannelId and triggers a channel-show
                    // report. Later selections only update the id, which onResume and
                    // onHiddenChanged report again.
                    if (firstChannelId == -1) {
                        firstChannelId = fragment.channelId;
                        reportChannelShow();
                    } else {
                        firstChannelId = fragment.channelId;
                    }
                }

                // Tab visibility is checked again once the indicator has had 500 ms to follow the
                // selection.
                postCheckVisible();
            }
        });

        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    private void loadPageList() {
        // Loaded pages make this a no-op, so retry clicks and unhide reloads act only after a
        // failed load or before the first one.
        if (pageBeans.size() > 0) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        showLoading(true);
        // Sub pages request pages by the filters from their arguments. The main tab requests its
        // full page list.
        if (isSubPage)
            presenter.loadSubPage(channelIds, choiceId, blockPrefer);
        else
            presenter.loadPage();
    }

    @Override
    public void onLoadSuccess(List<PageBean> list) {
        // Results that arrive after the fragment has lost its activity are dropped. The view work
        // is posted through YYHandler to the UI thread.
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            noContentLayout.setVisibility(View.GONE);

            // Old fragments and pages are replaced wholesale, which keeps the two lists
            // index-aligned.
            fragments.clear();
            if (pageBeans == null) {
                pageBeans = new ArrayList<>();
            } else {
                pageBeans.clear();
            }
            pageBeans.addAll(list);

            int defaultShowIndex = 0;
            PageBean defaultShowTag = null;

            for (PageBean page : list) {
                // Page type 2 builds an assemble tab fragment, type 3 a rank list fragment, and
                // any other type an item page fragment. Only item pages get the refresh listener
                // and the page host.
                if (page.type == 2) {
                    BookStorePageAssembleTabFragment fragment = BookStorePageAssembleTabFragment.Companion.newInstance(page.id, TextUtils.isEmpty(trace) ? "33" : trace, pageLevel());
                    fragment.setProDialogView(pageCallback);
                    fragments.add(fragment);
                } else if (page.type == 3) {
                    BookRankListNewFragment fragment = BookRankListNewFragment.newSecondFragmentInstance(true, TextUtils.isEmpty(trace) ? "33" : trace);
                    fragments.add(fragment);
                } else {
                    BookStorePageItemPageFragment fragment = BookStorePageItemPageFragment.newInstance(trace, page.id, page.type, "0");
                    fragment.setRefreshListener(refreshCallback);
                    fragment.setPageHost(this);
                    fragment.setProDialogView(pageCallback);
                    fragments.add(fragment);
                }

                // Picks the start page. With no pending channel, pages with defaultSelect 0, 1, 1
                // give index 1, the first flagged page. With pending id 9 among ids 5, 7, 9, the
                // two non-matching pages before it are counted, giving 2. If nothing matches, the
                // index ends at the list size and is reset to 0 below.
                if (pendingChannelId == -1) {
                    if (page.defaultSelect == 1 && defaultShowTag == null) {
                        defaultShowTag = page;
                    } else if (defaultShowTag == null) {
                        defaultShowIndex++;
                    }
                } else if (page.id == pendingChannelId) {
                    defaultShowTag = page;
                } else if (defaultShowTag == null) {
                    defaultShowIndex++;
                }
            }
            // The pending request is used up by this load, whether or not a page matched.
            pendingChannelId = -1;

            //确认默认选择tag
            if (defaultShowTag == null) {
                defaultShowIndex = 0;
            } else {
                // Only the chosen page's tags are kept, and pageData returns them for its id.
                selectedChannelId = defaultShowTag.id;
                if (defaultShowTag.tags != null) {
                    tagList.addAll(defaultShowTag.tags);
                }
            }

            // Both adapters are notified after the lists are final. The indicator, the pager
            // default and the current item all take the same index, so the tab and the page agree.
            navigatorAdapter.notifyDataSetChanged();
            viewPager.setDefaultItem(defaultShowIndex);
            tabAdapter.notifyDataSetChanged();

            magicIndicator.m8(defaultShowIndex);
            PageBean selectedPage = pageBeans.get(defaultShowIndex);
            Fragment fragment = fragments.get(defaultShowIndex);
            if (fragment instanceof BookStorePageItemPageFragment) {
                ((BookStorePageItemPageFragment) fragment).setPosition(defaultShowIndex);
            }
            viewPager.setCurrentItem(defaultShowIndex, false);
            // Set directly as well, so currentIndex is right even if no page-selected callback
            // runs for this index.
            currentIndex = defaultShowIndex;

            // On the first successful load, the chosen page's id is reported as shown and the
            // visible tabs are reported 500 ms later. Later reloads skip both, because
            // firstChannelId stays set.
            if (firstChannelId == -1) {
                firstChannelId = selectedPage.id;
                reportChannelShow();
                postCheckChannelVisible();
            }
        });
    }

    @Override
    public void onLoadError(int code, String msg) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        // An error ends the spinner and shows the no-network layout no sooner than 500 ms after
        // loading began.
        YYHandler.getInstance().runOnUi(() -> showNoNetDelayed());
    }

    /**
     * Refreshes only item page fragments; other page types ignore the call. An empty fragments
     * list returns at once.
     */
    public void refreshCurrentPage() {
        if (fragments.size() <= 0) {
            return;
        }

        Fragment fragment = fragments.get(currentIndex);
        if (fragment instanceof BookStorePageItemPageFragment) {
            ((BookStorePageItemPageFragment) fragment).refreshPageItemFragment();
        }
    }

    private void onNoNetClick(View view) {
        loadPageList();
    }

    private void onNoContentClick(View view) {
        loadPageList();
    }

    private void postCheckVisible() {
        magicIndicator.postDelayed(this::checkVisibleItems, 500);
    }

    /**
     * Reports only tabs that went from hidden to visible since the last scan, using the visible
     * flag stored on each PageBean. A tab that becomes hidden only has its flag cleared.
     */
    private void checkVisibleItems() {
        for (Map.Entry<ScalePagerTitleView, PageBean> entry : viewToPageMap.entrySet()) {
            ScalePagerTitleView scalePagerTitleView = entry.getKey();
            PageBean pageBean = entry.getValue();
            boolean visible = scalePagerTitleView.getLocalVisibleRect(visibleRect);
            if (visible != pageBean.visible) {
                pageBean.visible = visible;
                if (visible) {
                    reportItemShow(pageBean.id);
                }
            }
        }
    }

    /**
     * Each jump raises traceLevel, and the second argument is passed on as the search trace.
     */
    private void onSearchClick(View view, String search) {
        if (getActivity() == null) {
            return;
        }
        JsonUtils.jumpWithLevel(getActivity(), "evveza://bookStore/search/", "", search, ++traceLevel, "");
    }


    /**
     * Relies on showLoading(false) having just updated loadDurationMs. A failure after 200 ms
     * shows the no-network layout 300 ms later; a failure after 800 ms shows it at once.
     */
    private void showNoNetDelayed() {
        showLoading(false);
        if (loadDurationMs > 500) {
            showNoNetLayout();
        }
        //如果耗时小于无内容延迟时间，需要补充剩余的时间
        else {
            noNetLayout.postDelayed(this::showNoNetLayout, 500 - loadDurationMs);
        }
    }

    private void showNoNetLayout() {
        noNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始加载动画
     *
     * @param show true，展示；false，隐藏
     */
    public void showLoading(boolean show) {
        // Keeps the spinner up for at least 500 ms: hiding after 120 ms posts hideLoading for the
        // remaining 380 ms. Before the view exists loadingImg is null, so nothing happens and
        // loadDurationMs keeps its old value.
        if (loadingImg != null) {
            if (show) {
                loadingStartTime = SystemClock.elapsedRealtime();
                loadingImg.setVisibility(View.VISIBLE);
            } else {
                loadDurationMs = SystemClock.elapsedRealtime() - loadingStartTime;

                //如果加载耗时大于延迟展示无内容时间，立刻隐藏
                if (loadDurationMs > 500) {
                    loadingImg.setVisibility(View.GONE);
                }
                //如果耗时小于无内容延迟时间，需要补充剩余的时间
                else {
                    loadingImg.postDelayed(this::hideLoading, 500 - loadDurationMs);
                }
            }
        }
    }

    /**
     * The delayed half of showLoading(false).
     */
    private void hideLoading() {
        loadingImg.setVisibility(View.GONE);
    }

    /**
     * Child item pages ask for their tags here. Only the page chosen at load gets the shared
     * tagList; any other id, and -1, gets a new empty list.
     */
    @Override
    public List<TagBean> pageData(int channelId) {
        if (selectedChannelId == channelId && selectedChannelId != -1) {
            return tagList;
        }
        return new ArrayList<>();
    }

    /**
     * Stores the incoming trace with a "_33" suffix, so "50" becomes "50_33", while item pages
     * receive the bare value. An empty trace changes nothing.
     */
    public void updateTrace(String trace) {
        if (TextUtils.isEmpty(trace)) {
            return;
        }
        this.trace = trace + "_33";
        for (Fragment page : fragments) {
            if (page instanceof BookStorePageItemPageFragment) {
                ((BookStorePageItemPageFragment) page).updateTrace(trace);
            }
        }
    }

    @Override
    public int pageLevel() {
        // Assemble pages are created with this level, and it grows with each search jump.
        return traceLevel;
    }

    public void reportItemShow(int channelId) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("plv", String.valueOf(traceLevel));
        // Tab exposure is reported with the fixed trace "33", not the trace field.
        Analytics.getInstance().report("33-1-2", "show", Analytics.getInstance().buildParams(channelId, "33", infoMap));
    }

    private void postCheckChannelVisible() {
        magicIndicator.postDelayed(this::reportVisibleItems, 500);
    }

    /**
     * Runs once after the first load. Unlike checkVisibleItems, it reports every visible tab, not
     * only newly visible ones, and sets each flag to the current state.
     */
    private void reportVisibleItems() {
        for (Map.Entry<ScalePagerTitleView, PageBean> entry : viewToPageMap.entrySet()) {
            ScalePagerTitleView scalePagerTitleView = entry.getKey();
            PageBean pageBean = entry.getValue();
            boolean visible = scalePagerTitleView.getLocalVisibleRect(visibleRect);
            pageBean.visible = visible;
            if (visible) {
                reportItemShow(pageBean.id);
            }
        }
    }

    /**
     * Does nothing until firstChannelId is known. It is called on the first selection and the
     * first load, and again on every resume and unhide, so the same channel is reported many
     * times.
     */
    private void reportChannelShow() {
        if (firstChannelId == -1) {
            return;
        }

        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("channelId", "" + firstChannelId);
        infoMap.put("plv", String.valueOf(traceLevel));
        Analytics.getInstance().report("30-2-2", "show", Analytics.getInstance().buildParams(0, "", infoMap));
    }

    /**
     * Works both before and after loading. pendingChannelId steers the next onLoadSuccess, while
     * an existing page list is searched now. An unknown id leaves index equal to pageBeans.size().
     * Before onViewCreated, viewPager is null, so only the request is stored.
     */
    public void selectChannel(int channelId) {
        pendingChannelId = channelId;
        Iterator<PageBean> iterator = pageBeans.iterator();
        int index = 0;
        while (iterator.hasNext() && iterator.next().id != channelId) {
            index++;
        }
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(index, false);
    }

    /**
     * mRootView must already exist. floatingIcon and the close button are used without null
     * checks, while the shop view may be absent.
     */
    private void initFloatingIcons() {
        WelfareShopFloatingView shopFloatingView = mRootView.findViewById(R.id.book_store_shop_floating_icon_group);
        this.shopFloatingView = shopFloatingView;
        if (shopFloatingView != null) {
            shopFloatingView.refreshShow();
            updateFloatingMargin();
        }

        floatingIconGroup = mRootView.findViewById(R.id.book_store_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.book_store_floating_icon);
        floatingIcon.setReportInfo("30-7-1", 1, "", new HashMap<>());
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView icon = mRootView.findViewById(R.id.book_store_floating_close);
        icon.setReportInfo("30-7-2", 1, "", new HashMap<>());
        // Closing sets floatingIconClosed, which stops showFloatingIconIfNeeded from reporting or
        // reshowing the icon for this fragment instance.
        icon.setOnClickListener(v -> hideFloatingIcon(icon, v));
    }

    private void onFloatingIconClick(View view) {
        if (getActivity() == null) {
            return;
        }

        // Without a floating icon config the click is ignored.
        if (ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null) {
            return;
        }

        // reportClick returns the page id that is passed to the jump. With jumpType 1 the click is
        // recorded but nothing opens.
        String pageId = floatingIcon.reportClick();
        AdConfigs.FloatingIcon floatingIcon = ConfigManager.getInstance().appConfig.floatingIcon;
        if (floatingIcon.jumpType != 1) {
            JsonUtils.jump(getActivity(), floatingIcon.jumpUrl, "", pageId);
        }
    }

    @Override
    public boolean isShow() {
        // Counts as shown only when the fragment is not hidden and the host, cast to BaseActivity,
        // is running. A host of another type would fail the cast.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        return !isHidden() && ((BaseActivity) getActivity()).isRunning;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating callback fires only when the fragment is visible, the user is logged in,
        // the callback is not already active, and PopupUtils.canShow passes for this activity with
        // argument 2.
        if (!isHidden() && UserSession.isLoggedIn()) {
            if (floatingListener != null && !floatingListener.isActive() && PopupUtils.canShow((BaseActivity) getActivity(), 2)) {
                floatingListener.onShow();
            }
        }
        // Floating icons are checked on every resume. The channel report and the bottom ad are
        // handled only while the fragment is visible.
        showFloatingIconIfNeeded();
        if (!isHidden()) {
            reportChannelShow();
            refreshBottomAd();
        }
    }

    @Override
    public void pauseAd() {
    }

    @Override
    public void resumeAd() {
    }

    @Override
    public void closeBigImg() {
    }

    @Override
    public void closeRightImg() {
    }

    @Override
    public void closeThreeImg() {
    }

    @Override
    public void loadBigImg(ViewGroup viewGroup, AdViewListener listener) {
    }

    @Override
    public void loadRightImg(ViewGroup viewGroup, AdViewListener listener) {
    }

    @Override
    public void loadThreeImg(ViewGroup viewGroup, AdViewListener listener) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // DialogManager.checkShow runs with argument 50 on every hide and every show.
        DialogManager.getInstance().checkShow(activity, 50);

        if (!hidden) {
            reportChannelShow();
            //无网布局可见且网络已连接时重新加载
            if (noNetLayout != null && noNetLayout.getVisibility() == View.VISIBLE && Util.Network.isConnected()) {
                loadPageList();
            }
            refreshBottomAd();
        }

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BookStorePageItemPageFragment) {
                    ((BookStorePageItemPageFragment) fragment).onParentHiddenChanged(hidden);
                }
            }
        }

        showFloatingIconIfNeeded();

        if (!isHidden()) {
            reportChannelShow();
        }
    }

    /**
     * Each call that gets past the checks reports a floating icon show, with an extra show event
     * when jumpType is 1. The image is loaded and the group made visible only on the first pass,
     * tracked by floatingIconLoaded.
     */
    private void showFloatingIconIfNeeded() {
        // The shop view is refreshed and its margin updated before the early returns, so it
        // updates even without a floating icon config.
        if (!isHidden() && shopFloatingView != null) {
            shopFloatingView.refreshShow();
            updateFloatingMargin();
        }
        if (isHidden()) {
            return;
        }
        if (ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (floatingIconClosed) {
            return;
        }

        floatingIcon.reportShow();
        AdConfigs.FloatingIcon floatingIcon = ConfigManager.getInstance().appConfig.floatingIcon;
        if (floatingIcon.jumpType == 1) {
            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("pos", "2");
            Analytics.getInstance().report("30-12-2", "show", Analytics.getInstance().buildParams(0, "", infoMap));
        }

        if (!floatingIconLoaded) {
            GlideImageLoader.loadContext(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.imageUrl, this.floatingIcon);
            floatingIconGroup.setVisibility(View.VISIBLE);
            floatingIconLoaded = true;
        }
    }

    public void setFloatingListener(ActionCallback callback) {
        this.floatingListener = callback;
    }

    @Override
    public void onDestroy() {
        // EventBus registration lasts for the fragment's whole life, not just its view's. Both
        // timers are cancelled so they stop touching the history bar.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        cancelPrizeTask();
        cancelHistoryTask();
    }

    @Override
    public void onDetach() {
        // Unhooks the indicator and the pager from this fragment's adapters and cancels the
        // presenter's work.
        super.onDetach();
        if (magicIndicator != null)
            magicIndicator.setNavigator(null);
        if (viewPager != null)
            viewPager.setAdapter(null);
        if (presenter != null)
            presenter.cancel();
        releasePresenter();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetHistorySignConf(HistorySignConfEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (historyReadView == null || historyReadView.getVisibility() != View.VISIBLE) {
            return;
        }
        scheduleHistoryRead();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onGetOpenReadActivity(OpenReadActivityEvent event) {
        if (historyReadView == null || historyReadView.getVisibility() != View.VISIBLE) {
            return;
        }
        historyReadView.setVisibility(View.GONE);
        cancelPrizeTask();
        cancelHistoryTask();
    }

    private void loadLastReadHistory(String bookIdStr) {
        // The database query runs on Dispatcher.IO with the last book id read again there, and the
        // row goes to onHistoryReadLoaded on Dispatcher.MAIN. A non-numeric id yields null.
        TaskScheduler.create(new AsyncTask2<BookReadHistoryItem>() {
            @Override
            public BookReadHistoryItem submit() {
                String bookIdStr = ReadRecord.getInstance().getLastBookId();
                if (!TextUtils.isEmpty(bookIdStr) && TextUtils.isDigitsOnly(bookIdStr)) {
                    return AppDatabase.getInstance().getReadHistoryDao().queryByBookId(Integer.parseInt(bookIdStr));
                }
                return null;
            }
        }).subscribe(Dispatcher.MAIN, item -> onHistoryReadLoaded(item))
                .execute(Dispatcher.IO);
    }

    /**
     * If the history table has no row for the book, the bar is never inflated and no timer starts.
     */
    private void onHistoryReadLoaded(BookReadHistoryItem item) {
        if (item != null) {
            showHistoryRead(item);
            scheduleHistoryRead();
        }
    }

    /**
     * Reports the bar show, inflates or reuses the bar, fills its views from the history row, and
     * sets the click and close handlers. It then moves the shop view up for the bar.
     */
    private void showHistoryRead(BookReadHistoryItem item) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("plv", String.valueOf(traceLevel));
        Analytics.getInstance().report("33-11-1", "show", Analytics.getInstance().buildParams(0, trace, infoMap));
        // A ViewStub can be inflated only once, and a remade view keeps the root view, so the bar
        // inflated for an earlier view creation is reused.
        historyReadView = historyReadView != null ? historyReadView : ((ViewStub) this.mRootView.findViewById(R.id.book_store_history_read)).inflate();
        historyReadIcon = this.mRootView.findViewById(R.id.book_store_history_read_icon);
        historyReadTitle = this.mRootView.findViewById(R.id.book_store_history_read_title);
        historyReadProgress = this.mRootView.findViewById(R.id.book_store_history_read_progress);
        historySignConf1 = this.mRootView.findViewById(R.id.book_store_history_read_sign_conf1);
        historySignConf2 = this.mRootView.findViewById(R.id.book_store_history_read_sign_conf2);
        historySignConf3 = this.mRootView.findViewById(R.id.book_store_history_read_sign_conf3);
        signContainer = mRootView.findViewById(R.id.ll_sing_container);
        signBg = mRootView.findViewById(R.id.book_store_history_read_sign_bg);
        signArrow = mRootView.findViewById(R.id.book_store_history_read_sign_arrow);
        GlideImageLoader.loadRoundedCover(historyReadIcon, item.getBookCover(), 2);
        historyReadTitle.setText(item.getBookName());
        // Uses the chapter name when the row has one. Otherwise the placeholder string is filled
        // with two numbers taken from the row.
        if (!TextUtils.isEmpty(item.getChapterName())) {
            historyReadProgress.setText(getResources().getString(R.string.book_store_read_history_chapter, item.getChapterName()));
        } else {
            historyReadProgress.setText(getResources().getString(R.string.placeholders_info6, String.valueOf(item.getChapterIndex() - item.getBookId()), String.valueOf(item.getChapterCount())));
        }
        // The click captures this row and infoMap, so a later click opens the book shown now.
        this.historyReadView.setOnClickListener(view -> onHistoryReadClick(item, infoMap, activity, view));
        this.mRootView.findViewById(R.id.book_store_history_read_close).setOnClickListener(this::onHistoryCloseClick);
        updateFloatingMargin();
    }

    /**
     * The shop floating view sits 100dp from the bottom while the history bar shows and 20dp
     * otherwise. If either view is absent, nothing changes.
     */
    private void updateFloatingMargin() {
        if (shopFloatingView == null || historyReadView == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shopFloatingView.getLayoutParams();
        if (historyReadView.getVisibility() == View.VISIBLE) {
            layoutParams.bottomMargin = YYUtils.dp2px(100f);
        } else {
            layoutParams.bottomMargin = YYUtils.dp2px(20f);
        }
        shopFloatingView.setLayoutParams(layoutParams);
    }

    /**
     * Saves the row's chapter index and offset as shelf progress before starting ReadActivity. A
     * book not on the shelf is marked temporary ("true") and also gets the last stored offset.
     */
    private void onHistoryReadClick(BookReadHistoryItem item, HashMap<String, String> infoMap, Activity activity, View view) {
        String reportParams = Analytics.getInstance().buildTrace(trace, "33-11-1", "" + item.getBookId());
        Analytics.getInstance().report("33-11-1", "click", Analytics.getInstance().buildParams(0, trace, infoMap));
        BookInfo book = new BookInfo();
        book.setName(item.getBookName());
        book.setSiteBookID(item.getBookId());
        book.setImageUrl(item.getBookCover());
        book.setCopyrightName(item.getCopyrightName());
        book.setAuthor(item.getAuthor());
        book.setSource(item.getSource());
        book.setTips(item.getTips());
        BookShelfManager.getInstance().saveReadProgress(book, item.getChapterIndex(), item.getDisplayOffset(), true, false, false);
        String tmpBook = BookShelfManager.getInstance().isInShelf(item.bookId) ? "false" : "true";

        Intent intent = new Intent(activity, ReadActivity.class);
        intent.putExtra("keyBookId", "" + item.getBookId());
        intent.putExtra("keyIsTmpBook", tmpBook);
        intent.putExtra("plv", String.valueOf(traceLevel));
        intent.putExtra("keyIsTmpBookTrace", reportParams);
        intent.putExtra("shortcut_bundle_type", 6);
        if ("true".equals(tmpBook)) {
            intent.putExtra("shortcut_last_book_Offset", ReadRecord.getInstance().getLastBookOffset());
        }
        // Started for result with request code 24 on the host activity, so the result goes to the
        // activity's own onActivityResult.
        activity.startActivityForResult(intent, 24);

        historyReadView.setVisibility(View.GONE);
        cancelPrizeTask();
        cancelHistoryTask();
    }

    /**
     * Closing hides the bar, moves the shop view back to its lower margin, stops both timers and
     * reports the close.
     */
    private void onHistoryCloseClick(View view) {
        historyReadView.setVisibility(View.GONE);
        updateFloatingMargin();
        cancelPrizeTask();
        cancelHistoryTask();
        HashMap<String, String> infoMap = new HashMap<>();
        Analytics.getInstance().report("33-11-2", "click", Analytics.getInstance().buildParams(0, "", infoMap));
    }

    /**
     * Picks the auto-hide delay. A sign config id of 0 always hides after 7 s. Otherwise the bar
     * hides only when isAutoClose is 1, after stayTime seconds, or after 7 s when stayTime is not
     * positive; stayTime 5 gives 5000 ms. Any other isAutoClose value keeps the bar until it is
     * closed or clicked.
     */
    private void scheduleHistoryRead() {
        SignInInfo signInfo = ObjectStore.instance.get(SignConf.class).getContinueReadAge();
        if (signInfo.getId() == 0) {
            historyTask = TaskScheduler.delay(Dispatcher.MAIN, this::hideHistoryReadTimeout, 7000L);
            return;
        }

        if (signInfo.getIsAutoClose() == 1) {
            int autoCloseTime = signInfo.getStayTime();
            historyTask = TaskScheduler.delay(Dispatcher.MAIN, this::hideHistoryReadTimeout, autoCloseTime > 0 ? autoCloseTime * 1000L : 7000L);
        }
        if (signInfo.getShowSevenSignIn() != 1) {
        }
    }

    /**
     * Runs from historyTask itself, so the field is only cleared, not cancelled. The prize
     * countdown stops together with the bar.
     */
    private void hideHistoryReadTimeout() {
        historyReadView.setVisibility(View.GONE);
        cancelPrizeTask();
        historyTask = null;
    }

    /**
     * Can be called repeatedly; a null field means nothing is scheduled.
     */
    private void cancelHistoryTask() {
        if (historyTask != null) {
            historyTask.cancel();
            historyTask = null;
        }
    }

    private void cancelPrizeTask() {
        if (prizeTask != null) {
            prizeTask.cancel();
            prizeTask = null;
        }
    }

    private void loadVipInfo() {
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, (code, result) -> onVipInfoLoaded(code, result));
    }

    /**
     * Uses the later of the read-VIP and all-VIP end times; ends at 10:00 and 12:00 give 12:00,
     * and a single non-null time is used alone. A null parse result or no end time changes
     * nothing.
     */
    private void onVipInfoLoaded(int code, Object result) {
        VipInfo vipInfo = (VipInfo) JsonUtils.fromJson(result, new TypeToken<VipInfo>() {
        }.getType());

        if (vipInfo == null) {
            return;
        }

        Date vipEndDate = null;
        if (vipInfo.getReadVipEndTime() != null) {
            vipEndDate = vipInfo.getReadVipEndTime();
        }

        if (vipInfo.getAllVipEndTime() != null) {
            if (vipEndDate != null) {
                if (vipInfo.getAllVipEndTime().after(vipEndDate))
                    vipEndDate = vipInfo.getAllVipEndTime();
            } else {
                vipEndDate = vipInfo.getAllVipEndTime();
            }
        }

        if (vipEndDate == null) {
            return;
        }

        //获得vip过期时间
        Date finalVipEndDate = vipEndDate;
        // The countdown label is set on the main dispatcher. The ticking task started below then
        // decrements remainingSeconds every second, with isSigned true.
        TaskScheduler.run(Dispatcher.MAIN, () -> showReadVipCountdown(finalVipEndDate));
        SignConf signInfo = ObjectStore.instance.get(SignConf.class);

        SignInInfo readAgeDays = signInfo.getContinueReadAge();

        SignInInfo.SignPrize prize = readAgeDays.getTodayPrize();
        // With no prize for today the label is shown but never ticks.
        if (prize == null) {
            return;
        }

        startSignCountdown(prize, true);
    }

    private void showReadVipCountdown(Date endTime) {
        // Whole seconds left: an end 90500 ms away gives 90, shown as "01:30".
        remainingSeconds = (endTime.getTime() - System.currentTimeMillis()) / 1000;
        String timeText = "无广告阅读权益剩余";
        historySignConf1.setText(timeText);
        historySignConf2.setText(formatTime(remainingSeconds));
        historySignConf2.setVisibility(View.VISIBLE);
        historySignConf3.setVisibility(View.GONE);
        signArrow.setVisibility(View.GONE);
    }

    /**
     * Any running countdown is cancelled first, so repeated sign events never have two tasks
     * decrementing remainingSeconds.
     */
    private void startSignCountdown(SignInInfo.SignPrize prize, boolean isSigned) {
        cancelPrizeTask();
        prizeTask = TaskScheduler.interval(Dispatcher.MAIN, () -> updateSignCountdown(isSigned, prize), 1000L);
    }

    /**
     * Each tick decrements first, so the first value shown is one below what showReadVipCountdown
     * set. At zero or below, the task is cancelled and "00:00" shown. With isSigned false and no
     * prize, nothing is written.
     */
    private void updateSignCountdown(boolean isSigned, SignInInfo.SignPrize prize) {
        remainingSeconds--;
        String timeText;
        if (remainingSeconds > 0) {
            timeText = formatTime(remainingSeconds);
        } else {
            cancelPrizeTask();
            timeText = "00:00";
        }
        String prizeText1 = "无广告阅读权益剩余";
        if (isSigned) {
            historySignConf1.setText(prizeText1);
            historySignConf2.setText(timeText);
            historySignConf2.setVisibility(View.VISIBLE);
            historySignConf3.setVisibility(View.GONE);
        } else {
            if (prize != null) {
                historySignConf1.setText(prizeText1);
                historySignConf2.setText(timeText);
                // String.format uses the default locale for the prize amount.
                historySignConf3.setText(String.format("，签到立加%d%s", prize.getAmount(), prize.getUnitName()));
                historySignConf2.setVisibility(View.VISIBLE);
                historySignConf3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats as mm:ss with no cap on minutes: 125 gives "02:05", 45 gives "00:45", and 3725 gives
     * "62:05".
     */
    private String formatTime(long seconds) {
        long second = seconds % 60;
        String secondText = second < 10 ? "0" + second : String.valueOf(second);
        if (seconds >= 60) {
            long minutes = seconds / 60;
            String minuteText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            return minuteText + ":" + secondText;
        }
        return "00:" + secondText;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSignSuccess(SignSuccessEvent event) {
        // Acts only while the history bar shows. It fetches VIP info again for the countdown and
        // stores today's prize back with status 1.
        if (historyReadView == null || historyReadView.getVisibility() != View.VISIBLE) {
            return;
        }
        loadVipInfo();
        ObjectStore holder = ObjectStore.instance;
        SignInInfo readAgeDays = holder.get(SignConf.class).getContinueReadAge();
        SignInInfo.SignPrize prize = readAgeDays.getTodayPrize();
        if (prize != null) {
            prize.setStatus(1);
            holder.get(SignConf.class).setContinueReadAge(readAgeDays);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSignPatchSuccessEvent(SignPatchSuccessEvent event) {
        // A patch sign-in only refreshes the VIP countdown.
        if (historyReadView == null || historyReadView.getVisibility() != View.VISIBLE) {
            return;
        }
        loadVipInfo();
    }

    @Override
    public void showSignDialog(SignData signData) {
        // The passed SignData is changed in place to source 2007 before the welfare dialog opens
        // in the child fragment manager.
        signData.source = 2007;
        BookWelfareDialog.showDialog(getChildFragmentManager(), signData);
    }

    /**
     * Pager adapter over the shared fragments list. A sub page exposes at most three pages, so
     * five pages give three.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener pageListener;

        public TabPagerAdapter(@NonNull FragmentManager fm, BookStoreFragment.TabPageListener tabPageListener) {
            super(fm);
            pageListener = tabPageListener;
        }

        @Override
        public int getCount() {
            if (isSubPage) {
                return pageListener.getCount() > 3 ? 3 : pageListener.getCount();
            }

            return pageListener.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pageListener.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return pageListener.getTitle(position);
        }

        /**
         * Rank list fragments are never passed to super.destroyItem, so FragmentPagerAdapter does
         * not detach them when they leave the offscreen range.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof BookRankListNewFragment) {
                return;
            }
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Lets the adapter read the fragment's lists live instead of holding copies.
     */
    public interface TabPageListener {
        int getCount();

        Fragment getFragment(int index);

        String getTitle(int index);
    }

    /**
     * Writes nothing into outState and skips the super call, which the lint suppression allows.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Called by item pages through refreshCallback.
     */
    private void refreshBottomIcon() {
        if (shopFloatingView != null) {
            shopFloatingView.refreshShow();
            updateFloatingMargin();
        }
        refreshBottomAd();
    }

    /**
     * Manages the bottom native ad. It waits while a configured floating icon has not loaded yet,
     * and stays out while the history bar shows. The TabNativeAd and its listener are created
     * once. Each call then hides the container when the floating group is visible or the user is
     * ad-free; otherwise it shows the container and attaches the activity.
     */
    private void refreshBottomAd() {
        if (ConfigManager.getInstance().appConfig != null && ConfigManager.getInstance().appConfig.floatingIcon != null
                && !floatingIconLoaded) {
            return;
        }

        if (historyReadView != null && historyReadView.getVisibility() == View.VISIBLE) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (adHelper == null) {
            bottomIconAdLayout = mRootView.findViewById(R.id.fragment_store_bottom_icon_ad);
            adHelper = new TabNativeAd(2);
            adHelper.setHandleListener(new RewardVideoListener() {
                @Override
                public ViewGroup getAdContainer() {
                    return bottomIconAdLayout;
                }

                @Override
                public void onRewardReady() {
                }

                @Override
                public void onAdWillShow() {
                    // The same floating-icon and ad-free check runs again just before the ad
                    // shows, because either may change after attachActivity.
                    if (floatingIconGroup.getVisibility() == View.VISIBLE || UserSession.isAdFree())
                        bottomIconAdLayout.setVisibility(View.GONE);
                }

                @Override
                public boolean isRewardGranted() {
                    // The reward counts only while this fragment is shown and not paused.
                    return !isHidden() && isVisible() && !isPause;
                }

                @Override
                public void onAdExposed() {

                }

                @Override
                public void onReward() {
                }

                @Override
                public void onAdClick(AdData ad) {

                }

                @Override
                public void onAdClose() {
                    // The removal is reported to ViewRemoveMonitor before the ad views are
                    // cleared.
                    FrameLayout layout = bottomIconAdLayout;
                    ViewRemoveMonitor.reportRemove(layout,
                            "com.evveza.adreader.ui.main.bookstore.BookStoreFragment$10#onAdClose()V:1644 -> android.widget.FrameLayout#removeAllViews()V");
                    layout.removeAllViews();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        if (floatingIconGroup.getVisibility() == View.VISIBLE || UserSession.isAdFree()) {
            bottomIconAdLayout.setVisibility(View.GONE);
        } else {
            bottomIconAdLayout.setVisibility(View.VISIBLE);
            adHelper.attachActivity(activity);
        }
    }

    public FrameLayout bottomIconAdLayout;
    /**
     * Created in refreshBottomAd; null until a call gets past its early returns.
     */
    public TabNativeAd adHelper;
    /**
     * Present only when the layout has the shop floating view. Every use checks it for null.
     */
    public WelfareShopFloatingView shopFloatingView;

    /**
     * The back button on sub pages finishes the host activity.
     */
    private void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Set once by the close button and never reset, so the floating icon stays gone for the rest
     * of this fragment instance.
     */
    private boolean floatingIconClosed;

    private void hideFloatingIcon(YYImageView icon, View view) {
        floatingIconClosed = true;
        // The click is reported through the close button's own report info.
        icon.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }
}
