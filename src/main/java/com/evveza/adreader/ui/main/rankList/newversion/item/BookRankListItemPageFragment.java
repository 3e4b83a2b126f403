/*
 * Shows one page of a ranking list: a pull-to-refresh list of books, a horizontal strip of label
 * chips, a category selector and a no-network view. Tab, sub-tab, rank id and label come from an
 * injected RankDataProvider in loadTabConfig, and book pages are requested through the presenter.
 * Results return through showBookList or showLoadError and are applied on the UI thread. The flags
 * isLoading and isRequesting stop repeated content setup and overlapping refreshes. Books can be
 * preloaded through addBooks before the page is shown, and scrolling drives exposure analytics for
 * the visible books.
 */
package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;
import com.evveza.adreader.ui.main.rankList.newversion.adapter.RankListItemAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.redio.TabControlView;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import app.view.monitor.ViewRemoveMonitor;
import ma.my.m9.mq.common.RefreshListener;
import app.reader.main.ui.home.store.bean.RankPageInfo;
import app.reader.core.ui.main.ranking.list.RankDataProvider;
import ma.my.m9.mq.mi.v.mk.indicator.ScalePagerTitleView;
import ma.my.m9.mq.mi.v.mk.model.BookListResponse;
import ma.my.m9.mq.mi.v.mk.model.TagNav;
import ma.my.m9.mq.mi.v.mk.rank.RankListContract;
import ma.my.m9.mq.mi.v.mk.rank.RankListPresenter;
import app.config3.JsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @Description 新版排行榜列表的每一个页签的fragment
 */
public class BookRankListItemPageFragment extends BasePageFragment implements RankListContract.View2 ,
        RankListItemAdapter.OnRankItemListener, BookRankLabelPop.OnLabelSelectListener{


    /**
     * Bundle keys written by newInstance and read back once in onCreateView.
     */
    private static final String KEY_NAME = "rank_item_name";
    private static final String KEY_DISPLAY_NAME = "rank_item_displayName";
    private static final String KEY_INDEX = "rank_item_index";
    private static final String KEY_TYPE="rank_item_type";
    private static final String KEY_TRACE="rank_item_trace";


    /**
     * Only ever assigned through setPresenter; every book request, page advance and rank-info
     * request goes through it, and loadContent does nothing while it is null.
     */
    private RankListContract.Presenter presenter;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noNetLayout;
    private MagicIndicator magicIndicator;
    private ImageView screenButton;
    private TabControlView classifySelectView;

    private GridLayoutManager layoutManager;
    private RankListItemAdapter adapter;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter=null;

    /**
     * The one list handed to the adapter: filled by addBooks before the page loads, replaced on
     * refresh results, and emptied by clearBooks and showEmptyState.
     */
    private List<BookListResponse.BookItemInfo> books = new ArrayList<>();
    private View rootView;
    /**
     * tabPosition, subTabPosition and channelId are all derived from the provider in
     * loadTabConfig, in that order.
     */
    private int tabPosition;
    private int subTabPosition;
    private int channelId;

    /**
     * Fallback chip index used by onClassifyTabSelected when labelPositionMap has no saved
     * position for the chosen tab.
     */
    private int defaultLabelPosition;

    private int rankType;         //排行榜的类型
    private int labelType;          //标签类型
    private int rankId;          //榜单下的tab 的id
    /**
     * tabTrace and eventTrace are chained from tabBtnTrace in buildTraces and must be rebuilt
     * whenever rankId or currentLabel changes.
     */
    private String tabTrace;
    private String tabBtnTrace;     //tab按钮的曝光点击
    /**
     * True only between addBooks and the loadContent call that consumes the preloaded list;
     * onLazyLoad uses it to choose between first setup and re-reporting.
     */
    private boolean hasBooks;
    private String selectedTabName;
    private String displayName;
    private TagNav currentLabel;
    private String eventTrace;
    /**
     * rankTag and labelType come from currentLabel and are passed with every loadBookList call;
     * they keep their old values when the provider returns no label.
     */
    private String rankTag;
    /**
     * Start time of a pull refresh, used to keep the refresh animation visible for at least 1000
     * ms.
     */
    private long refreshStartTime;
    /**
     * Set only when this page is the parent's current page; the postShow methods measure their 500
     * ms minimum from it.
     */
    private long loadStartTime;
    private TextView screenText;
    private FrameLayout screenLine;
    // 首次滚动时上报一次可见条目
    private boolean pendingScrollLoad=false;

    /**
     * Chip index chosen by the provider; it decides which chip is highlighted when titles are
     * created and whether onMoreClick opens the classify page.
     */
    private int selectedLabelPosition;
    /**
     * Set in loadContent and cleared only by showNoNetView and clearBooks, so content setup runs
     * once until one of those resets it.
     */
    private boolean isLoading=false;
    /**
     * True while a refresh from loadData is in flight; refreshPageItemFragment skips while it is
     * set, and both result callbacks clear it.
     */
    private boolean isRequesting=false;

    private RankDataProvider.Provider dataProvider=null;

    /**
     * Chip position remembered per category tab name, so switching back to a tab restores its
     * chip; cleared on each lazy load and tab-config load.
     */
    private Map<String,Integer> labelPositionMap=new HashMap<>();  // 每个tab下面标签的选中的位置

    public String rankName;

    /**
     * Labels backing the navigator adapter; titleViews holds the created title views in index
     * order so backgrounds can be changed by position.
     */
    private List<TagNav> labels=new ArrayList<>();
    private List<ScalePagerTitleView> titleViews=new ArrayList<>();

    /**
     * This page's position among the parent's pages, compared with the parent's currentIndex
     * before showing the shared loading view.
     */
    private int index;
    public RefreshListener refreshListener;

    /**
     * @param trace      事件链
     * @param index      当前榜单下的tab
     * @param displayName 当前榜单下的tab的名称
     * @param type 榜单的类型
     * @param rankName 榜单名称
     * @return fragment
     */
    public static BookRankListItemPageFragment newInstance(String trace, int index, String displayName, int type,String rankName) {
        // Arguments are the only way the page learns its trace, index, display name, rank type and
        // rank name; onCreateView expects them to be set.
        BookRankListItemPageFragment fragment = new BookRankListItemPageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TRACE, trace);
        args.putInt(KEY_INDEX, index);
        args.putString(KEY_DISPLAY_NAME, displayName);
        args.putInt(KEY_TYPE,type);
        args.putString(KEY_NAME,rankName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view inflated earlier is reused: it is detached from its old parent so the framework
        // can attach it again, and binding and listeners are not set up a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                ViewRemoveMonitor.reportRemoveOffMainThread(parent,"com.evveza.adreader.ui.main.rankList.newversion.item.BookRankListItemPageFragment#onCreateView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:226 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_book_rank_item, null);
        // getArguments is dereferenced without a null check, so the fragment must be created
        // through newInstance.
        Bundle bundle=getArguments();
        tabBtnTrace=bundle.getString(KEY_TRACE);
        displayName =bundle.getString(KEY_DISPLAY_NAME);
        rankType=bundle.getInt(KEY_TYPE);
        index=bundle.getInt(KEY_INDEX);
        rankName=bundle.getString(KEY_NAME);
        bindViews();
        initRecyclerView();
        initListeners();
        return rootView;
    }




    @Override
    public void onDetach() {
        super.onDetach();
        // Stops whatever the presenter has pending once the fragment leaves its host.
        if(presenter!=null){
            presenter.cancel();
        }
    }

    private void initListeners() {
        noNetLayout.setOnClickListener(this::onNoNetClick);
        // Exposure is scanned each time scrolling settles, and once on the first onScrolled call;
        // pendingScrollLoad is never reset here, so that extra scan happens only once per
        // fragment.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(!pendingScrollLoad){
                    pendingScrollLoad=true;
                    findVisibleItem();
                }
            }
        });
        // Load-more requests the next page, with no full-page loading state; a pull refresh
        // records its start time, reloads from the first page and then notifies refreshListener.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestBooks();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshStartTime=SystemClock.elapsedRealtime();
                loadData(false);
                if(refreshListener!=null){
                    refreshListener.onRefresh();
                }
            }
        });
        screenButton.setOnClickListener(this::onScreenButtonClick);
    }

    private void bindViews() {
        recyclerView=rootView.findViewById(R.id.book_rank_list_item_recyc);
        refreshLayout=rootView.findViewById(R.id.book_rank_list_refreshLayout);
        noNetLayout=rootView.findViewById(R.id.view_no_net_layout);
        magicIndicator=rootView.findViewById(R.id.magic_indicator);
        screenButton=rootView.findViewById(R.id.screen_btn);
        classifySelectView=rootView.findViewById(R.id.item_rank_classify_select);
        screenText=rootView.findViewById(R.id.screen_tv);
        screenLine=rootView.findViewById(R.id.screen_line);
    }

    /**
     * Rebuilds the label strip from the provider's labels for the current tab and sub-tab; it
     * returns without changes until both an activity and a provider exist.
     */
    private void initLabelIndicator() {
        if(getActivity()==null||dataProvider==null){
            return;
        }
        titleViews.clear();
        labels.clear();
        labels.addAll(dataProvider.getLabels(tabPosition, subTabPosition));
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One extra trailing title follows the labels, for example 3 labels give 4 titles,
                // with index 3 being a blank one that has no background and ignores clicks.
                return labels.size()+1;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context , 1f);
                if(index<labels.size()) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme));
                    simplePagerTitleView.setTextSize(13);
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    simplePagerTitleView.setText(labels.get(index).tagName);
                    simplePagerTitleView.setGravity(Gravity.CENTER);
                    // Only the chip at selectedLabelPosition gets the theme outline; every other
                    // chip gets the grey fill.
                    if(index==selectedLabelPosition){
                        simplePagerTitleView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_theme_stroke_16dp,null));
                    }else{
                        simplePagerTitleView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_solid_f2f2f2_16,null));
                    }
                }else{
                    simplePagerTitleView.setTextSize(13);
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    simplePagerTitleView.setText("");
                    simplePagerTitleView.setGravity(Gravity.CENTER);
                }
                // 点击事件
                simplePagerTitleView.setOnClickListener(view -> {
                    if (index == labels.size()) {
                        return;
                    }
                    if (dataProvider != null) {
                        // Offline, the click only shows a toast and leaves both highlight and
                        // selection unchanged.
                        if (Util.Network.isConnected()) {
                            // All chips are reset to grey first, and the clicked chip is outlined
                            // again afterwards whether or not the label changed.
                            resetTabBackgrounds();
                            String currentTabName = dataProvider.getTabName(tabPosition);
                            String labelName = labels.get(index).tagName;
                            // The provider is told only when the clicked label differs from its
                            // current one; the position is stored under selectedTabName so the tab
                            // remembers this chip.
                            if (!labelName.equals(dataProvider.getCurrentLabelName())) {  //标签改变了
                                dataProvider.selectLabel(currentTabName, labelName, false);
                                reportLabelShow();
                                labelPositionMap.put(selectedTabName, index);
                                magicIndicator.m8(index);
                            }
                            titleViews.get(index).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_theme_stroke_16dp,null));
                        } else {
                            dataProvider.showToast(getString(R.string.http_error));
                        }
                    }
                });
                // Views are appended in creation order, and the list starts over whenever the
                // navigator creates index 0 again.
                if (index == 0) {
                    titleViews.clear();
                }
                titleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.m8(selectedLabelPosition);
        // The divider is a ColorDrawable with no color set whose intrinsic width is 8 dp, so
        // titles are separated by an 8 dp gap.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override


            public int getIntrinsicWidth() {
                return Util.Size.dp2px(8);
            }
        });
        // Reads the navigator's private HorizontalScrollView field by name to turn on 40 dp fading
        // edges; if the field is missing or of another type, the exception is printed and the
        // strip works without fading.
        try {
            Field declaredField = CommonNavigator.class.getDeclaredField("m0"); //获取 CommonNavigator 内部的 HorizontalScrollView
            declaredField.setAccessible(true); //关闭访问权限检查
            HorizontalScrollView scrollView = (HorizontalScrollView) declaredField.get(commonNavigator);
            if (scrollView == null) return;
            scrollView.setFadingEdgeLength(Util.Size.dp2px(40)); //设置左右两边的渐隐
            scrollView.setHorizontalFadingEdgeEnabled(true); //开启
            scrollView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onLazyLoad() {
        // Three cases: books present but already consumed means the page was shown before, so only
        // the tab-show event and, if nothing was recorded yet, an exposure scan run; preloaded
        // books run loadContent; otherwise nothing happens.
        labelPositionMap.clear();
        if(!hasBooks&&books.size()>0){
            reportTabShow("click");
            if(exposedBooks.size()==0){
                findVisibleItem();
            }
            return;
        }
        if(hasBooks){
            loadContent();
        }
    }


    public void loadContent() {
        // Every precondition is checked before isLoading is set, so an early return leaves the
        // page able to try again later.
        if(presenter==null||getActivity()==null||dataProvider==null||isLoading){
            return;
        }
        isLoading=true;
        loadTabConfig();
        setupClassifySelect();
        // Rank type 1 shows displayName as plain text and hides the label strip and screen button;
        // any other type shows the strip built from the provider's labels.
        if(rankType==1){
            screenText.setVisibility(View.VISIBLE);
            screenLine.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
            screenButton.setVisibility(View.GONE);
            screenText.setText(displayName);
        }else{
            screenText.setVisibility(View.GONE);
            screenLine.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);
            screenButton.setVisibility(View.VISIBLE);
            initLabelIndicator();
        }
        // A preloaded list is shown as the first page instead of requesting one; fewer than 20
        // books is treated as the last page, so load-more is turned off and the footer depends on
        // rankType.
        if(books.size()!=0){
            adapter.setItems(books);
            if(books.size()<20){
                refreshLayout.setEnableLoadMore(false);
                if(rankType==2){
                    adapter.setFootMore(true);
                }else{
                    adapter.showError(getString(R.string.item_no_load_text),false);
                }
            }
            adapter.notifyDataSetChanged();
            presenter.nextPage();
            // Clearing hasBooks makes later onLazyLoad calls take the re-reporting path instead of
            // running setup again.
            hasBooks=false;
            adapter.setNoContent(false);
            postShowContent();
        }else{
            // Nothing preloaded, so the first page is requested with the full-page loading state.
            loadData(true);
        }
    }

    //加载当前标签下的书籍信息
    private void requestBooks() {
        if(getActivity()==null){
            return;
        }
        // Passes false as the last argument, where loadData passes true.
        presenter.loadBookList(getActivity(), rankId,labelType, rankTag,false);
    }

    //初始化分类选择控件
    private void setupClassifySelect(){
        // While the listener is null, setting items and selection cannot reach
        // onClassifyTabSelected; the listener is attached only after the restore.
        restoreSavedTabPosition();
        classifySelectView.setOnItemSelectListener((text, value) -> onClassifyTabSelected(text, value));
    }

    private void initRecyclerView() {
        // The presenter object is not stored here; the presenter field changes only through
        // setPresenter.
        new RankListPresenter(this);
        // A single-span grid gives one column; its first and last visible positions drive the
        // exposure scan.
        layoutManager= new GridLayoutManager(getContext(),1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new RankListItemAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext(),0) );

    }

    private void loadData(boolean isShowStatePage) {
        if(getActivity()==null){
            return;
        }
        if(isShowStatePage){
            // The full-page loading state is shown only for first loads and retries, never for a
            // pull refresh.
            prepareLoading();
        }
        isRequesting=true;
        presenter.loadBookList(getActivity(), rankId, labelType, rankTag,true);
    }

    private void prepareLoading() {
        // Only under BookRankListNewFragment; the shared loading view and loadStartTime change
        // only when this page is the parent's current one, while the no-network view is hidden
        // either way.
        if(getParentFragment() instanceof  BookRankListNewFragment) {
            if(noNetLayout!=null) {
                noNetLayout.setVisibility(View.GONE);
            }
            if(noNetLayout!=null) {
                noNetLayout.setVisibility(View.GONE);
            }
            if(((BookRankListNewFragment) getParentFragment()).currentIndex==index){
                loadStartTime=SystemClock.elapsedRealtime();
                ((BookRankListNewFragment) getParentFragment()).showLoading(true);
            }
        }
    }

    /**
     * Hides the parent's loading view regardless of which page is current.
     */
    private void resetParentLoading() {
        if(getParentFragment() instanceof BookRankListNewFragment){
            ((BookRankListNewFragment) getParentFragment()).showLoading(false);
        }
    }

    //重新刷新按钮
    private void onNoNetClick(View view) {
        loadData(true);
    }

    /**
     * Opens a popup listing the same labels with the current chip preselected; a choice comes back
     * through onLabelSelected.
     */
    private void onScreenButtonClick(View view) {
        BookRankLabelPop pop=new BookRankLabelPop(getContext());
        pop.setBackgroundColor(Color.parseColor("#30000000"));
        pop.setShowAnimation(BookRankLabelPop.slideAnimation(true));
        pop.setDismissAnimation(BookRankLabelPop.slideAnimation(false));
        pop.setOutSideDismiss(true);
        pop.setBackPressEnable(true);
        pop.setLabels(labels);
        pop.setSelectedPosition(selectedLabelPosition);
        pop.setOnLabelSelectListener(this);
        pop.showPopupWindow();
        reportLabelClick();
    }


    @Override
    public void setPresenter(RankListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The provider stores the tab names for this rank as one comma-separated string; for example
     * three names give three items, and tabPosition 1 selects the second and stores
     * selectedLabelPosition under its name. An out-of-range tabPosition throws and is caught here.
     */
    private void restoreSavedTabPosition(){
        try {
            StringBuilder sb = dataProvider.getTabNamesMap().get(rankName);
            if (sb == null || sb.toString().length() == 0) {
                return;
            }
            String[] rankTabs = sb.toString().split(",");
            classifySelectView.setOnItemSelectListener(null);
            classifySelectView.setItems(rankTabs, rankTabs);
            classifySelectView.setSelectedIndex(tabPosition);
            labelPositionMap.put(rankTabs[tabPosition],selectedLabelPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换分类 tab
    private void onClassifyTabSelected(String tabName, String value) {
        // Rapid repeat selections are dropped before any work is done.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (dataProvider == null) {
            return;
        }
        if (Util.Network.isConnected()) {
            // For ranks other than type 1, the chip strip is replaced with the new tab's labels,
            // positioned at the saved chip or at the one matching the provider's current label
            // name (0 if none matches).
            if (rankType != 1) {
                List<TagNav> list = dataProvider.getLabelsOfTab(tabName, rankName);
                Integer savedPosition = labelPositionMap.get(tabName);
                if (savedPosition == null) {
                    defaultLabelPosition = findLabelPosition(list, dataProvider.getCurrentLabelName());
                }
                labels.clear();
                labels.addAll(list);
                // Recreating the titles also rebuilds titleViews, because the list restarts when
                // index 0 is created again.
                navigatorAdapter.notifyDataSetChanged();
                magicIndicator.m8(savedPosition != null ? savedPosition : defaultLabelPosition);
                labelPositionMap.put(tabName, savedPosition != null ? savedPosition : defaultLabelPosition);
                LinearLayout titleContainer = commonNavigator.getTitleContainer();
                titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                titleContainer.setDividerDrawable(new ColorDrawable() {
                    @Override
                    public int getIntrinsicWidth() {
                        return Util.Size.dp2px(8);
                    }
                });
                selectedTabName = tabName;
                // Assumes the parent is BookRankListNewFragment; any other parent makes this cast
                // throw.
                String title = ((BookRankListNewFragment) getParentFragment()).getCurrentTitle();
                String labelName = labels.get(savedPosition != null ? savedPosition : defaultLabelPosition).tagName;
                // The provider is told only when the tab differs from the one at tabPosition and
                // this page is the parent's current title; other pages only update their chips.
                if (!tabName.equals(dataProvider.getTabName(tabPosition)) && rankName.equals(title)) {
                    dataProvider.selectLabel(tabName, labelName, true);
                    reportLabelShow();
                }
            } else {
                String title = ((BookRankListNewFragment) getParentFragment()).getCurrentTitle();
                if (!tabName.equals(dataProvider.getTabName(tabPosition)) && rankName.equals(title)) {
                    // Type 1 ranks have no chip strip, so a fixed label name is passed instead of
                    // a chip's name.
                    dataProvider.selectLabel(tabName, "\u5168\u90e8", true);
                    reportLabelShow();
                }
            }
        } else {
            dataProvider.showToast(getString(R.string.http_error));
        }
    }

    public void setDataProvider( RankDataProvider.Provider provider){
        dataProvider =provider;
    }

    public void setRefreshListener(RefreshListener listener){
        this.refreshListener=listener;
    }


    //每次滑动滚动条，回调查找当前展示的item的id
    public void findVisibleItem(){
        // The scan runs only for the page whose rankName matches the parent's current title; with
        // no visible items the positions are -1 and the loop finds no holder.
        if(layoutManager==null||dataProvider==null||getParentFragment()==null){
            return;
        }
        String title= ((BookRankListNewFragment) getParentFragment()).getCurrentTitle();
        if(!rankName.equals(title)){
            return;
        }
        int startPosition=layoutManager.findFirstVisibleItemPosition();
        int endPosition=layoutManager.findLastVisibleItemPosition();
        Map<String,BiInfo> map=new HashMap<>();
        for(int i=startPosition;i<=endPosition;i++){
            RecyclerView.ViewHolder holder= recyclerView.findViewHolderForAdapterPosition(i);
            // Every book id in a visible book holder becomes a show entry; a visible footer
            // reports a tab show on each scan, with no de-duplication.
            if(holder instanceof RankListItemAdapter.SimpleBookViewHolder){
                RankListItemAdapter.SimpleBookViewHolder bookHolder=(RankListItemAdapter.SimpleBookViewHolder)holder;
                if(bookHolder.idList!=null&&bookHolder.idList.size()>0){
                    for (Integer bookId : bookHolder.idList) {
                        BiInfo biInfo = new BiInfo(bookId, "", "44-2-4", "show", "");
                        map.put(biInfo.key, biInfo);
                    }
                }
            }else  if(holder instanceof RankListItemAdapter.RankFootViewHolder){
                reportTabTrace("show");
            }
        }
        // Only keys that were not stored by the previous scan are reported; for example if the
        // previous scan stored keys K1 and K2 and now K2 and K3 are visible, only K3 is sent.
        for(Map.Entry<String,BiInfo> entry:map.entrySet()){
            if(!exposedBooks.containsKey(entry.getKey())){
                BiInfo biInfo=entry.getValue();
                HashMap<String,String> params=new HashMap<>();
                params.put("bookId",""+biInfo.sid);
                params.put("channelId",""+channelId);
                params.put("rankId",""+rankId);
                if(currentLabel!=null){
                    params.put("labelId",""+currentLabel.tagId);
                }
                params.put("type",""+rankType);
                Analytics.getInstance().reportEvent(biInfo.eventId,biInfo.action,Analytics.getInstance().buildParams(biInfo.sid,eventTrace,params));
            }
        }
        // The stored set is replaced rather than merged, so a book that scrolls out and back in is
        // reported again.
        exposedBooks.clear();
        exposedBooks.putAll(map);
    }

    /**
     * Only appends and marks the list as preloaded; nothing is shown until loadContent runs.
     */
    public void addBooks(List<BookListResponse.BookItemInfo> books){
        hasBooks=true;
        this.books.addAll(books);
    }

    @Override
    public void showBookList(List<BookListResponse.BookItemInfo> data, boolean clearCache,boolean isHaveMore) {
        // The flag is cleared on the calling thread before the guard, while view updates are
        // posted to the UI thread.
        isRequesting=false;
        if (noNetLayout == null||getActivity()==null) {
            return;
        }
        YYHandler.getInstance().runOnUi(()-> handleLoadResult(clearCache, data, isHaveMore));

    }

    /**
     * The parent's loading view and the matching refresh or load-more animation are stopped before
     * any data is applied.
     */
    private void handleLoadResult(boolean clearCache, List<BookListResponse.BookItemInfo> data, boolean isHaveMore) {
        resetParentLoading();
        if(clearCache) { //手动下拉刷新
            finishRefreshAnimation();
        }else{
            refreshLayout.finishLoadMore();
        }
        if (data != null && data.size() > 0) {
            adapter.setNoContent(false);
            postShowContent();
            // A refresh replaces the list and scrolls to the top; a load-more only appends through
            // the adapter.
            if (clearCache) {
                books.clear();
                books.addAll(data);
                adapter.setItems(books);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.appendItems(data);
            }
            // When isHaveMore is true, load-more is turned off and the end footer is shown (the
            // "more" footer for rankType 2); when false, load-more is turned on and the "more"
            // footer removed.
            if (isHaveMore) {
                refreshLayout.setEnableLoadMore(false);
                if(rankType==2) {
                    adapter.setFootMore(true);
                }else{
                    adapter.showError(getString(R.string.item_no_load_text),false);
                }
            } else {
                refreshLayout.setEnableLoadMore(true);
                adapter.setFootMore(false);
            }
            adapter.notifyDataSetChanged();
            // Posted so the exposure scan runs after the new items are laid out.
            recyclerView.post(()->{
                refreshVisibleItems();
            });
        } else {//没有更多数据
            // An empty first page shows the empty state; an empty later page ends load-more and
            // shows the end footer.
            if(clearCache){  //初次加载的时候就没有数据
                postShowEmptyResult();
            }else {         //加载更多的时候没有数据了
                refreshLayout.setEnableLoadMore(false);
                if(rankType==2) {
                    adapter.setFootMore(true);
                    adapter.notifyDataSetChanged();
                }else{
                    adapter.showError(getString(R.string.item_no_load_text),false);
                }
            }
        }
    }

    private  void refreshVisibleItems() {
        findVisibleItem();
    }

    //显示没有内容
    private void showEmptyResult() {
        showEmptyState();
    }
    private void showEmptyState() {
        noNetLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        books.clear();
        refreshLayout.setEnableLoadMore(false);
        adapter.setItems(books);
        adapter.setNoContent(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Delay equals 500 ms minus the time since loadStartTime, floored at 0; for example 200 ms
     * elapsed waits 300 ms, 700 ms elapsed shows at once, and a loadStartTime never set gives 0.
     */
    private void postShowNoNetResult() {
        long delay = SystemClock.elapsedRealtime() - loadStartTime;
        delay = 500 - delay;
        if(delay<0){
            delay=0;
        }
        noNetLayout.postDelayed(()-> showNoNetResult(), delay);
    }

    private void postShowContent(){
        long delay = SystemClock.elapsedRealtime() - loadStartTime;
        delay = 500 - delay;
        if(delay<0){
            delay=0;
        }
        recyclerView.postDelayed(()-> showContent(), delay);
    }

    private void postShowEmptyResult(){
        long delay = SystemClock.elapsedRealtime() - loadStartTime;
        delay = 500 - delay;
        if(delay<0){
            delay=0;
        }
        recyclerView.postDelayed(()-> showEmptyResult(), delay);
    }


    /**
     * Keeps the refresh animation for at least 1000 ms: 400 ms elapsed finishes after 600 ms, 1500
     * ms elapsed finishes at once.
     */
    private void finishRefreshAnimation() {
        if(refreshLayout==null){
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - refreshStartTime;
        if(elapsed>1000){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishRefresh((int) (1000-elapsed));
        }
    }

    //展示显示内容
    private void showContent() {
        showContentView();
    }
    private void showContentView() {
        noNetLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    //显示网络错误的代码
    private void showNoNetResult() {
        showNoNetView();
    }
    /**
     * Clearing isLoading here lets a later loadContent call run setup again.
     */
    private void showNoNetView() {
        isLoading=false;
        adapter.setNoContent(false);
        noNetLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(boolean clearCache) {
        // The flag is cleared before the guard, so a failed refresh never blocks
        // refreshPageItemFragment.
        isRequesting=false;
        if (noNetLayout == null||getActivity()==null||dataProvider==null) {
            return;
        }
        YYHandler.getInstance().runOnUi(()-> handleLoadError(clearCache));
    }

    private void handleLoadError(boolean clearCache) {
        resetParentLoading();
        if(clearCache) { // 手动下拉刷新
            finishRefreshAnimation();
        }else{
            refreshLayout.finishLoadMore();
        }
        // With items on screen, a failed refresh only shows a toast and keeps the list, while a
        // failed load-more shows an inline error footer; with nothing on screen, the no-network
        // view is shown after the 500 ms minimum.
        if (adapter != null && adapter.getItemCount() > 0) {
            if(clearCache){
                dataProvider.showToast(getActivity().getString(R.string.http_error));
            }else{
                if(adapter!=null){
                    adapter.showError(getString(R.string.item_load_error_text),true);
                }
            }
        } else { //当前是无内容的空页视图
            postShowNoNetResult();
        }
    }

    public void refreshPageItemFragment() {
        // Skipped while a refresh request is pending; otherwise it scrolls to the top and starts
        // the layout's own refresh, which reaches onRefresh.
        if(refreshLayout==null||recyclerView==null||isRequesting){
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    //更多按钮的点击
    @Override
    public void onMoreClick() {
        // Chip 0 opens the classify page with a click trace; any other chip asks the presenter for
        // rank info, whose result arrives in showRankInfo.
        if (selectedLabelPosition == 0) {
            String trace = reportTabTrace("click");
            BookClassifyActivity.start(getActivity(), channelId + "", trace);
        } else {
            if (currentLabel != null) {
                presenter.loadRankList(channelId, currentLabel.tagId, labelType);
            }

        }
    }


    // 已上报曝光的书籍
    private final Map<String,BiInfo> exposedBooks=new HashMap<>();



    public String getRankTypeText(){
        return ""+rankType;
    }

    /**
     * Reports the event for "show" or "click"; only "click" returns a new trace built on
     * eventTrace, and every other action returns eventTrace unchanged.
     */
    public String reportTabTrace(String action){
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId + "");
        params.put("rankId", rankId + "");
        if (currentLabel != null) {
            params.put("labelId", currentLabel.tagId + "");
        }

        if ("show".equals(action)) {
            Analytics.getInstance().reportEvent("44-2-5", action, Analytics.getInstance().buildParams( 0, eventTrace, params));
        } else if ("click".equals(action)) {
            Analytics.getInstance().reportEvent("44-2-5", action, Analytics.getInstance().buildParams( 0, eventTrace, params));
            return  Analytics.getInstance().buildTrace(eventTrace,"44-2-5", "" + 0);
        }
        return eventTrace;
    }

    public void reportTabShow(String action){
        // Reported only for the page whose rankName matches the parent's current title.
        if(dataProvider==null||getParentFragment()==null){
            return;
        }
        String title= ((BookRankListNewFragment) getParentFragment()).getCurrentTitle();
        if(!rankName.equals(title)){
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("channelId",""+channelId);
        params.put("rankId",""+rankId);
        if(currentLabel!=null){
            params.put("labelId",""+currentLabel.tagId);
        }
        params.put("type",""+rankType);
        params.put("isSelected","1");
        Analytics.getInstance().reportEvent("44-2-1",action, Analytics.getInstance().buildParams(rankId,tabBtnTrace,params));
    }

    public void reportLabelClick(){
        HashMap<String,String> params=new HashMap<>();
        params.put("channelId",""+channelId);
        params.put("rankId",""+rankId);
        if(currentLabel!=null){
            params.put("labelId",""+currentLabel.tagId);
        }
        Analytics.getInstance().reportEvent("44-2-2", "click",Analytics.getInstance().buildParams(currentLabel!=null?currentLabel.tagId:0,tabTrace,params));
    }

    public void reportLabelShow(){
        HashMap<String,String> params=new HashMap<>();
        params.put("channelId",""+channelId);
        params.put("rankId",""+rankId);
        if(currentLabel!=null){
            params.put("labelId",""+currentLabel.tagId);
        }
        Analytics.getInstance().reportEvent("44-2-3", "click",Analytics.getInstance().buildParams(currentLabel!=null?currentLabel.tagId:0,tabTrace,params));
    }

    public void clearBooks(){
        isLoading=false;
        if(books.size()>0){
            books.clear();
        }
    }

    /**
     * Order matters: each lookup feeds the next, from tabPosition to channelId, subTabPosition,
     * rankId, label position and label. Nothing changes when rankName is empty, and saved chip
     * positions and exposure history are cleared because they belong to the old configuration.
     */
    public void loadTabConfig() {
        if(!TextUtils.isEmpty(rankName)) {
            tabPosition = dataProvider.getTabPosition(rankName);
            channelId = dataProvider.getChannelId(tabPosition);

            subTabPosition = dataProvider.getSubTabPosition(tabPosition, rankName);
            rankId = dataProvider.getRankId(tabPosition, subTabPosition);

            selectedLabelPosition = dataProvider.getLabelPosition(tabPosition, subTabPosition);
            currentLabel = dataProvider.getLabel(tabPosition, subTabPosition, selectedLabelPosition);
            if (currentLabel != null) {
                rankTag = currentLabel.tagValue;
                labelType = currentLabel.tagType;
            }
            labelPositionMap.clear();
            exposedBooks.clear();
            buildTraces(tabBtnTrace);
        }

    }

    /**
     * tabTrace is built from tabBtnTrace and rankId, and eventTrace from tabTrace and the label
     * id, with a fixed value when there is no label.
     */
    public void buildTraces(String tabBtnTrace){
        this.tabBtnTrace=tabBtnTrace;
        tabTrace= Analytics.getInstance().buildTrace(this.tabBtnTrace,"44-2-1",rankId+"");
        eventTrace= Analytics.getInstance().buildTrace(tabTrace,"44-2-2",currentLabel!=null?currentLabel.tagId+"":"88888888");
    }

    @Override
    public void onItemClick(BookListResponse.BookItemInfo bean) {
        // The click is reported first, then a trace chained from eventTrace and the book id is
        // passed to the page opened from jumpUrl.
        int bookId = bean.bookId;
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        params.put("channelId", channelId + "");
        params.put("rankId", rankId + "");
        if (currentLabel != null) {
            params.put("labelId", currentLabel.tagId + "");
        }
        params.put("type",rankType+"");
        Analytics.getInstance().reportEvent("44-2-4", "click", Analytics.getInstance().buildParams(bookId, eventTrace, params));
        String trace= Analytics.getInstance().buildTrace(eventTrace,"44-2-4",bookId+"");
        JsonUtils.openPage(getActivity(), bean.jumpUrl, "",trace);
    }

    
    @Override
    public void onLabelSelected(int position) {
        navigatorAdapter.notifyDataSetChanged();
        if (dataProvider != null) {
            if (Util.Network.isConnected()) {
                resetTabBackgrounds();
                String currentTabName = dataProvider.getTabName(tabPosition);
                String labelName = labels.get(position).tagName;
                if (!labelName.equals(dataProvider.getCurrentLabelName())) {  //标签改变了
                    dataProvider.selectLabel(currentTabName, labelName, false);
                    reportLabelShow();
                    labelPositionMap.put(selectedTabName, position);
                    magicIndicator.m8(position);
                }
                titleViews.get(position).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_theme_stroke_16dp,null));
            } else {
                dataProvider.showToast(getString(R.string.http_error));
            }
        }
    }

    @Override
    public void onLoadFinished() {
        adapter.setLoading(false);
        refreshLayout.autoLoadMore();
    }

    @Override
    public void showRankInfo(RankPageInfo bean) {
        String currentTabName;
        // Needs currentLabel, because both destinations take its id and name; labelType 1 opens
        // the classify page, any other type opens the module-tag page.
        if(bean ==null||getActivity()==null||currentLabel==null){
            return;
        }
        String trace=reportTabTrace("click");
        currentTabName = dataProvider.getTabName(tabPosition);
        //跳转
        if (labelType == 1) {
            //组装二级页配置后跳转
            BookClassifyBean.ClassifyBean classifyBean = new BookClassifyBean.ClassifyBean();
            classifyBean.secondTabConfigs= bean.secondTabConfigs;
            ClassifyActivity.startWithClassify(getActivity(), channelId, currentTabName, bean.id, bean.name, currentLabel.tagId, currentLabel.tagName, classifyBean,trace);
        } else {
            //组装二级页配置后跳转
            BookClassifyBean.ModuleBean.ModuleTagBean classifyBean=new BookClassifyBean.ModuleBean.ModuleTagBean();
            classifyBean.secondTabConfigs= bean.secondTabConfigs;
           ClassifyActivity.startWithModuleTag(getActivity(), channelId, currentTabName, bean.id, bean.name, currentLabel.tagId, currentLabel.tagName, classifyBean,trace);
        }
    }



    /**
     * Returns the first index whose non-empty name equals lastLabelName; for example labels named
     * x, y, z with "y" give 1, and no match, a null list or an empty list give 0.
     */
    private int findLabelPosition(List<TagNav> tempLabelList,String lastLabelName) {
        if(tempLabelList==null||tempLabelList.size()==0){
            return 0;
        }
        for (int i = 0; i < tempLabelList.size(); i++) {
            TagNav tagNav = tempLabelList.get(i);
            if (tagNav == null || TextUtils.isEmpty(tagNav.tagName)) {
                continue;
            }
            if (tagNav.tagName.equals(lastLabelName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Resets every created title to the grey fill, including the trailing blank one.
     */
    private void resetTabBackgrounds(){
        int size=titleViews.size();
        for(int i=0;i<size;i++){
            titleViews.get(i).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_solid_f2f2f2_16,null));
        }
    }


}
