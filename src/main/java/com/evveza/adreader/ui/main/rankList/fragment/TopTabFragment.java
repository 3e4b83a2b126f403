/*
 * Shows a rank list as a row of tabs over a swipeable pager, with one SecondTagFragment page for
 * each top navigation entry. The entries either arrive ahead of time through setTopNavData and are
 * bound in onViewCreated, or are fetched on lazy load through RankListPresenter.loadTopNav, whose
 * onConfigLoaded callback posts bindTabs to the UI thread. initTabs has to run before bindTabs,
 * because bindTabs notifies the adapters and indicator that initTabs creates. tagTitles and
 * secondTagFragments are parallel lists read live by both adapters and by the page listener. When
 * loading fails, a no-content or no-network view is shown, and tapping it retries under a loading
 * dialog.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ma.my.m9.mq.mi.v.mk.rank.RankListContract;
import ma.my.m9.mq.mi.v.mk.rank.RankListPresenter;
import app.reader.core.feature.rank.list.model.RankConfigBean;
import app.reader.lib.module.rank.contract.bean.RankTabBean;
import app.reader.main.ui.home.store.bean.RankPageInfo;
import app.config3.JsonUtils;
import app.config3.DialogManager;
import app.reader.dialog.LoadingDialog;
import app.core.module.stat.trace.Analytics;
import app.view.monitor.ViewRemoveMonitor;
import app.ui.indicator.IndicatorPagerBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopTabFragment extends BasePageFragment implements RankListContract.IView {
    private static final String TAG = "TopTabFragment";
    private MagicIndicator magicIndicator;
    private AutoViewPager viewPager;
    
    /**
     * Kept index-aligned with secondTagFragments: bindTabs adds one title and one fragment for
     * each nav entry, and onViewCreated clears both together.
     */
    private final List<String> tagTitles = new ArrayList<>();
    private final List<SecondTagFragment> secondTagFragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter = null;
    private RankListPresenter presenter;
    /**
     * Position of the current page in secondTagFragments; onPageSelected sets it, bindTabs resets
     * it to 0, and refreshCurrentPage and the drag handler read it.
     */
    private int selectedIndex = 0;
    //二级分类标签id
    private int classifyId = 0;
    //排行榜id
    private int rankId = 0;

    private View noContentView;
    private View noNetView;
    private LoadingDialog loadingDialog;
    /**
     * Set by setTabVisible; bindTabs sends per-tab "show" reports only while this is true.
     */
    private boolean isVisibleToUser = false;
    private View rootView;

    public String traceId = "";

    /**
     * Builds the tab strip and the pager adapter, both of which read tagTitles and
     * secondTagFragments on each call, so later appends show up after notifyDataSetChanged. Both
     * onViewCreated lookups must finish first, because this uses rootView and viewPager.
     */
    private void initTabs() {
        if (getActivity() == null) {
            return;
        }
        magicIndicator = rootView.findViewById(R.id.magic_indicator_tag);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // With adjust mode off, MagicIndicator lets the tabs keep their own widths and scroll
        // instead of sharing the width equally.
        navigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(0.1f);
                indicator.setLineWidth(JsonUtils.dp2px(context, 15));
                indicator.setRoundRadius(JsonUtils.dp2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(getResources().getColor(R.color.color_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black333));
                titleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                titleView.setTextSize(14);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(tagTitles.get(index));
                titleView.setGravity(Gravity.TOP);
                // Moving the pager here fires onPageSelected, which selects the page and sends the
                // click report, so a tab tap and a swipe take the same path.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        };

        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return tagTitles.size();
            }

            @Override
            public Fragment getFragment(int index) {
                return (Fragment) secondTagFragments.get(index);
            }

            @Override
            public String getTitle(int index) {
                return (String) tagTitles.get(index);
            }
        });
        viewPager.setAdapter(pagerAdapter);

        // rootView is reused when the view is recreated, and this method runs again in
        // onViewCreated; clearing first keeps page listeners from stacking up across recreations.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the latest scroll state so the preview logic below runs only during a user
            // drag and not while the pager settles.
            int scrollState = 0;
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // position is the left page of the pair on screen, so selectedIndex > position
                    // means the drag is toward the previous page. For example, with selectedIndex
                    // 2, position 1 and offset 0.3, page 1 fills 70% of the screen and shows its
                    // progress dialog; at offset 0.7 it closes it again.
                    if (selectedIndex > position) {
                        if (positionOffset <= 0.4f) {
                            secondTagFragments.get(position).showProgressDialog();
                        } else {
                            secondTagFragments.get(position).closeProgressDlg();
                        }
                    } else {
                        // Dragging toward the next page targets position + 1, which the size check
                        // keeps within range on the last page. With offset 0.6 or more, the next
                        // page covers at least 60% of the screen and shows its dialog.
                        if (position + 1 < secondTagFragments.size()) {
                            if (positionOffset >= 0.6f) {
                                secondTagFragments.get(position + 1).showProgressDialog();
                            } else {
                                secondTagFragments.get(position + 1).closeProgressDlg();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                // Shows the dialog on the newly selected page before selectPage marks it selected
                // and reports the click.
                secondTagFragments.get(selectedIndex).showProgressDialog();
                selectPage(selectedIndex, true);
            }
        });
        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Tab title that sets its X and Y scale from the enter and leave percentages. With scale fixed
     * at 1.0, both formulas give 1.0 for any percentage.
     */
    public static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

        private final float scale = 1.0F;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void m0(int index, int totalCount, float enterPercent, boolean rightToLeft) {
            super.m0(index, totalCount, enterPercent, rightToLeft);
            setScaleX((1.0F + (this.scale - 1.0F) * enterPercent));
            setScaleY((1.0F + (this.scale - 1.0F) * enterPercent));
        }

        @Override
        public void ma(int index, int totalCount, float leavePercent, boolean rightToLeft) {
            super.ma(index, totalCount, leavePercent, rightToLeft);
            setScaleX((this.scale + (1.0F - this.scale) * leavePercent));
            setScaleY((this.scale + (1.0F - this.scale) * leavePercent));
        }
    }

    /**
     * Does nothing when selectedPosition is not below the fragment count, for example when there
     * are no tabs yet. Otherwise it marks exactly one fragment selected and the rest unselected.
     * The click report reads topNavList at the same index; this lines up because bindTabs builds
     * the fragments from that same list in both call paths.
     */
    private void selectPage(int selectedPosition, boolean needReportClick) {
        if (secondTagFragments.size() > selectedPosition) {
            for (int i = 0; i < secondTagFragments.size(); i++) {
                if (i == selectedPosition) {
                    secondTagFragments.get(i).setTabSelected(true);

                    if (needReportClick) {
                        final int finalI = i;
                        if (topNavList!=null && topNavList.size()>i) {
                            HashMap<String, String> params = new HashMap() {{
                                put("type", "" + topNavList.get(finalI).type);
                            }};
                            Analytics.getInstance().report("44-1-3", "click",
                                    Analytics.getInstance().buildParams(secondTagFragments.get(i).getTagId(), traceId, params));
                        }
                    }
                } else {
                    secondTagFragments.get(i).setTabSelected(false);
                }
            }
        }
    }

    /**
     * The presenter callback can arrive off the UI thread, so the tab binding is posted through
     * YYHandler instead of being run directly.
     */
    private void onTopNavLoaded(final List<RankConfigBean.TopNavBean> _topNavList, final List<RankConfigBean.BookBean> _bookList) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> bindTabs(_topNavList));
    }

    /**
     * Holds the nav entries, either stored by setTopNavData or replaced by onConfigLoaded. A
     * non-empty list makes onLazyLoad skip the network request and lets selectPage attach the
     * entry type to click reports.
     */
    private List<RankConfigBean.TopNavBean> topNavList;
    private List<RankConfigBean.BookBean> bookList;

    /**
     * Appends one title and one fragment for each entry without clearing the lists first; only
     * onViewCreated clears them. It then refreshes both adapters and lands on page 0. It returns
     * early when the fragment is detached, leaving the lists untouched.
     */
    private void bindTabs(final List<RankConfigBean.TopNavBean> _topNavList) {
        if (getActivity() == null || !isAttached) {
            return;
        }
        // Dismisses the loading dialog from a retry click, if any, now that data has arrived.
        requestFinish();
        noContentView.setVisibility(View.GONE);
        Iterator<RankConfigBean.TopNavBean> it = _topNavList.iterator();
        while (it.hasNext()) {
            RankConfigBean.TopNavBean topNavListBean = it.next();
            tagTitles.add(topNavListBean.name);
            SecondTagFragment fragment = SecondTagFragment.newInstance(topNavListBean.id, traceId, topNavListBean.type);
            fragment.setTabData(topNavListBean.rankList, topNavListBean.id, createTabBean(topNavListBean));
            secondTagFragments.add(fragment);
            // When the tab is not yet visible, these "show" reports are sent later by
            // setTabVisible(true) instead.
            if (isVisibleToUser) {
                HashMap<String, String> params = new HashMap() {{
                    put("type", "" + topNavListBean.type);
                }};
                Analytics.getInstance().report("44-1-3", "show",
                        Analytics.getInstance().buildParams(topNavListBean.id, traceId, params));
            }
        }
        navigatorAdapter.notifyDataSetChanged();
        viewPager.setDefaultItem(0);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.m8(0);
        // Without smooth scroll, and when the pager is already on page 0, ViewPager fires no
        // page-selected callback. So selection is applied directly below, without a click report.
        viewPager.setCurrentItem(0, false);
        selectedIndex = 0;
        selectPage(selectedIndex, false);
    }

    /**
     * The keys written here are the ones onCreate reads back; sourceID becomes the base of
     * traceId.
     */
    public static TopTabFragment newInstance(int classifyID, int rankId, String sourceID) {
        TopTabFragment fragment = new TopTabFragment();
        Bundle args = new Bundle();
        args.putInt("classifyID", classifyID);
        args.putInt("rankId", rankId);
        args.putString("sourceId", sourceID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the current page to refresh; does nothing before any tabs are bound.
     */
    public void refreshCurrentPage() {
        if (secondTagFragments.size() > 0) {
            secondTagFragments.get(selectedIndex).refreshPageItemFragment();
        }
    }

    /**
     * Returns null when classifyId is not positive (it stays 0 when the argument is missing) or
     * when the entry is null. Otherwise it copies the entry's id, name, code and type together
     * with classifyId.
     */
    private RankTabBean createTabBean(RankConfigBean.TopNavBean topNavListBean) {
        if (classifyId > 0 && topNavListBean != null) {
            RankTabBean bean = new RankTabBean();
            bean.classifyId = classifyId;
            bean.id = topNavListBean.id;
            bean.name = topNavListBean.name;
            bean.code = topNavListBean.code;
            bean.type = topNavListBean.type;
            return bean;
        }
        return null;
    }

    /**
     * Only data stored before onViewCreated gets bound by it; data stored later is used by
     * onLazyLoad and selectPage, but nothing here turns it into tabs.
     */
    public void setTopNavData(List<RankConfigBean.TopNavBean> topNavList, List<RankConfigBean.BookBean> bookList) {
        this.topNavList = topNavList;
        this.bookList = bookList;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Bundle.getInt gives 0 for absent keys, so missing arguments leave classifyId and rankId at
     * 0. traceId is then replaced by the source id extended with this screen's trace segment and
     * classifyId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            classifyId = arguments.getInt("classifyID");
            rankId = arguments.getInt("rankId");
            traceId = arguments.getString("sourceId");
            traceId = Analytics.getInstance().appendTrace(traceId, "44-1-2", classifyId + "");
        }
    }

    /**
     * The inflated view is kept across view recreations. A view can have only one parent, so it is
     * detached from its old container before being returned again; adding it while still attached
     * would throw.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // record the removal before detaching the reused root view
                ViewRemoveMonitor.onRemoveView(parent,
                        "com.evveza.adreader.ui.main.rankList.fragment.TopTabFragment#onCreateView(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:136 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getResId(), null);
        return rootView;
    }

    public int getResId() {
        return R.layout.rank_list_fragment_tag;
    }

    /**
     * The lists are cleared before initTabs and before any binding, so a recreated view does not
     * get duplicate tabs. A fresh presenter is created each time, and data already supplied is
     * bound at once instead of waiting for lazy load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new RankListPresenter(this);

        tagTitles.clear();
        secondTagFragments.clear();

        viewPager = rootView.findViewById(R.id.book_store_view_pager_tag);
        noContentView = rootView.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentClick);
        noNetView = rootView.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetClick);
        initTabs();
        if(topNavList!=null && topNavList.size() > 0){
            onTopNavLoaded(topNavList, bookList);
        }
    }

    /**
     * Each switch to visible reports a "show" event for every stored nav entry, so repeated calls
     * report repeatedly. Switching to hidden only records the flag.
     */
    public void setTabVisible(final boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (topNavList != null) {
            for (RankConfigBean.TopNavBean topNavListBean : topNavList) {
                if (isVisibleToUser) {
                    HashMap<String, String> params = new HashMap() {{
                        put("type", "" + topNavListBean.type);
                    }};
                    Analytics.getInstance().report("44-1-3", "show",
                            Analytics.getInstance().buildParams(topNavListBean.id, traceId, params));
                }
            }
        }
    }

    /**
     * Runs on every hidden-state change in both directions, as long as an activity is attached.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if(getActivity()==null){
            return;
        }
        DialogManager.getInstance().checkShow(getActivity(), 50L);
    }

    /**
     * A null config is ignored and leaves the current views as they are. Storing topNavList first
     * means a later onLazyLoad will not request again.
     */
    @Override
    public void onConfigLoaded(RankConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        topNavList = configBean.topNavList;
        onTopNavLoaded(topNavList, configBean.bookList);
    }

    @Override
    public void onSecondPageLoaded(RankPageInfo pageInfo) {

    }

    @Override
    public void onRankListLoaded(List<BookVaultRankListBean> list, boolean isClickFlag) {

    }

    /**
     * Skipped once the activity is finishing; otherwise the placeholder update is posted to the UI
     * thread.
     */
    @Override
    public void onRequestFailed(boolean isConnected, int code, String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> showNetworkState());
        }
    }

    @Override
    public void onLoadFailed(boolean isConnected, int code, String message) {

    }

    @Override
    public void onEmptyResult(boolean isConnected, int code, String message) {
    }

    /**
     * Requests the nav config only when no entries are stored, whether they would come from
     * setTopNavData or an earlier load.
     */
    @Override
    public void onLazyLoad() {
        if (topNavList == null || topNavList.size() == 0) {
            requestData();
        }
    }

    /**
     * May run before onViewCreated has looked up the placeholders, hence the null checks; the
     * presenter is also created here if needed for that reason.
     */
    private void requestData() {
        if (noContentView != null && noNetView != null) {
            noContentView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
        }
        if (presenter == null) {
            presenter = new RankListPresenter(this);
        }
        presenter.loadTopNav(classifyId, rankId);
    }

    /**
     * A connected device with no data gets the no-content view; otherwise the no-network view is
     * shown. Either one can be tapped to retry.
     */
    private void showNetworkState() {
        if (getActivity() == null || !isAttached) {
            return;
        }
        requestFinish();
        if (Util.Network.isConnected()) {
            noContentView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            noContentView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void onNoContentClick(View v) {
        if (getActivity() == null) {
            return;
        }
        noContentView.setVisibility(View.GONE);
        // Kept in the field so requestFinish can dismiss it once bindTabs or showNetworkState
        // runs.
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.scheduleShow();
        requestData();
    }

    private void onNoNetClick(View v) {
        if (getActivity() == null) {
            return;
        }
        noNetView.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity(), 0);
        loadingDialog.scheduleShow();
        requestData();
    }

    private void requestFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public int getClassifyId() {
        return classifyId;
    }

    /**
     * Pager adapter that asks the listener for its count, pages and titles on every call, so it
     * always reflects the current lists. As a FragmentPagerAdapter, it calls getItem only when the
     * fragment manager holds no fragment for that position yet.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener listener;

        public TabPagerAdapter(FragmentManager fm, @NonNull TabPageListener tabPageListener) {
            super(fm);
            listener = tabPageListener;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return listener.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return listener.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return listener.getTitle(position);
        }
    }

    /**
     * Lets TabPagerAdapter read its pages from the owning fragment's lists without holding them;
     * TopTabFragment implements it over tagTitles and secondTagFragments.
     */
    public interface TabPageListener {
        int getCount();
        Fragment getFragment(int position);
        String getTitle(int position);
    }

}
