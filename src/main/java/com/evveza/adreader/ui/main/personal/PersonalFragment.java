/*
 * Drives the personal tab: it binds the header, balances, VIP card, read history, banner,
 * recommendation grid, text-link list, settings cells and floating ad slots, then keeps them
 * current. PersonalInfoPresenter loads the page payload. showPersonalInfo stores it in pageData
 * and hands view work to refreshUserData on the UI thread, which fans it out to update methods
 * that each hide their section first and show it only when their part of pageData is present. Read
 * history and cache size are computed off the main thread and posted back. onResume and
 * onHiddenChanged repeat the refreshes, and EventBus delivers night-mode and refresh events while
 * the view exists.
 */
package com.evveza.adreader.ui.main.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lrz.coroutine.Dispatcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BenefitActivity2;
import com.evveza.adreader.activity.MatrixListActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment;
import com.evveza.adreader.ui.earnings.EarningsActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.personal.view.PersonListCellView;
import com.evveza.adreader.ui.main.personal.view.PersonListLineView;
import com.evveza.adreader.ui.main.personal.view.PersonalHistoryViewHolder;
import com.evveza.adreader.ui.main.personal.view.PersonalMatrixCellView;
import com.evveza.adreader.ui.main.welfare.view.WelfareShopFloatingView;
import com.evveza.adreader.ui.message.MessageListActivity;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ScrollRecyclerView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.dlg.AdolescentDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FILE;
import com.evveza.common.toast.YYToast;
import com.evveza.common.ui.manager.DialogJob;
import com.evveza.common.ui.manager.DialogManagerCompat;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.router.store.ObjectStore;
import app.base.task.core.AsyncTask2;
import app.task.core.scheduler.TaskScheduler;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.reward.RewardVideoListener;
import ad.core.AdData;
import ad.tab.PopupAd;
import ad.tab.TabNativeAd;
import app.reader.main.data.event.WebviewReloadEvent;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import app.reader.core.data.book.BookTracker;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.reader.core.feature.config.model.AdConfigs;
import app.reader.welfare.readaward.ReadSettingManager;
import app.user.personalinfo.mvp.PersonalInfoContract;
import app.user.personalinfo.mvp.PersonalInfoPresenter;
import app.user.personalinfo.bean.PersonalInfoResponse;
import app.push.PushHelper;
import app.push.ThirdPushManager;
import app.benefit.RequestProvider;
import app.config3.AppConstants;
import app.config3.CacheCleaner;
import app.config3.DialogManager;
import app.config3.JsonUtils;
import app.reader.core.util.info.BasicInfoHolder;
import app.reader.core.util.config.ConfigManager;
import ma.my.m9.mr.image.GlideImageLoader;
import ma.my.m9.chapterlist.ToastHelper;
import ma.my.m9.payment.ViewCallbackDispatcher;
import app.ui.dialog.DialogQueueManager;
import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;
import app.reader.mode.AppRunMode;
import app.reader.state.ReadSettingConf;
import app.reader.state.UserAssetCache;
import app.reader.state.VipConf;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View side of PersonalInfoContract. The presenter calls back into showPersonalInfo,
 * loadError, showTtsButton and setPresenter, while the fragment calls loadPersonalInfo and
 * loadTtsConfig. Several views and ad fields are public so other classes can reach them. traceId
 * is static, so every instance shares the last value written by loadTraceId.
 */
public class PersonalFragment extends YYBasePageFragment implements PersonalInfoContract.View2, RequestProvider {
    private ImageView headBgView;
    public ImageView avatarBack;
    private AppCompatImageView avatarImage, vipLabelImage, pushSwitch;
    private TextView userNameText, readTimeText, readAllTimeText, gotoLoginText, vipOptText, goldText, yuanText, yyGoldText;
    private TextView recommendTitle, nightModeText, pushTipText, readingPrefText;
    private AppCompatTextView vipDetailText, clearCacheText, cacheSizeText, welfareButton, welfareContent;
    public TextView vipTagAd, vipTagListen, vipTagGift, vipTagListenTier1, vipTagGiftTier1;
    private ConstraintLayout rootLayout;
    private View accountBgView, recommendMore, dividerLine, historyContainer;
    private Group accountGroup, readTimeGroup, vipGroup;
    public Group vipReferenceGroup;
    private RelativeLayout welfarePlate;
    private ViewGroup floatingIconGroup, recommendGroup, recommendRow, otherRecommendGroup, otherRecommendLayout, bannerContainer;
    private YYImageView floatingIcon;
    private BannerPager bannerPager;
    private BannerIndicator bannerIndicator;
    private TextView cashText;
    private BannerAdapter bannerAdapter;
    private YLRecycleAdapter<BookReadHistoryItem> historyAdapter;
    private ScrollRecyclerView historyRecycler;
    private PersonalInfoContract.Presenter presenter;
    /**
     * Holds the eight grid cells bound in onViewCreated, in display order. updateMatrix fills them
     * by index and stops at eight items, so that cap must match this list's size.
     */
    private List<PersonalMatrixCellView> matrixCells = new ArrayList<>();
    /**
     * Last payload delivered by showPersonalInfo, or null before the first load. Most click
     * handlers and update methods return early when it, or the sub-object they need, is null.
     */
    private PersonalInfoResponse pageData;

    private SmartRefreshLayout refreshLayout = null;
    /**
     * floatingClosed is set by the close button and limits when showFloatingIconIfReady may show
     * the icon again. floatingImageLoaded makes showFloatingIcon fetch the image only once, and it
     * holds back updateFloatingAd until the icon has been shown.
     */
    private boolean floatingClosed, floatingImageLoaded;
    /**
     * True when the floating icon config has an empty jumpUrl and a jumpType other than 1. In that
     * case a tap on the icon opens the popup ad instead of a link.
     */
    public boolean saasAd = false;
    /**
     * Set just before leaving for the withdrawal or VIP web page. onResume clears it and reloads
     * the page data once, but only while the fragment is not hidden.
     */
    private boolean pendingRefresh = false;
    /**
     * Time in milliseconds of the last popup-ad request. showPopupAd ignores taps that come within
     * 3000 ms of it.
     */
    public long lastAdShowTime = 0;

    //阅读历史
    private final ArrayList<BookReadHistoryItem> historyItems = new ArrayList<>();
    /**
     * Scroll distance in pixels over which the title bar fades in. It stays 0 until the post in
     * bindViews sets it to 60 dp after the first layout.
     */
    public int headerOffsetPx = 0;


    //浮层广告
    public PopupAd popupAd;
    /**
     * Container the popup ad renders into. updateFloatingAd also reads its visibility so that the
     * popup ad and the book floating ad are not shown together.
     */
    public FrameLayout adFloatingGroup;

    public WelfareShopFloatingView welfareShopFloating;
    /**
     * Static, so the value loadTraceId copies from pageData.urls.abandonCancelAccount outlives
     * this instance and is shared by all instances. onFloatingIconClick declares a local with the
     * same name, which hides this field inside that method.
     */
    public static String traceId = "";

    /**
     * Native ad for the book floating slot. updateFloatingAd creates it lazily, together with
     * bookFloatingGroup, and reuses it on later calls.
     */
    public TabNativeAd floatingAd = null;
    public FrameLayout bookFloatingGroup;




    @Override
    public int getResId() {
        return R.layout.module_fragment_main_personal2;
    }

    /**
     * Creates the fragment with an empty argument bundle; this class never reads any arguments
     * back.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keeps onJSMessageEvent and
        // onRefreshEvent limited to the time the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        // Cancels the presenter's pending work, drops it, and then undoes the
        // ViewCallbackDispatcher registration made in onViewCreated. Methods that call presenter
        // directly depend on it being non-null, so they have to run before this point.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        ViewCallbackDispatcher.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again repeats the work onResume does for a visible tab, because showing
        // or hiding a fragment does not fire onResume. This path also reloads the TTS config and
        // calls showFloatingIconIfReady with initSaas false.
        if (!hidden) {
            updateNightModeText(isNightMode());
            presenter.loadPersonalInfo();
            presenter.loadTtsConfig();
            updateStatusBarMode();
            scheduleBackgroundCheck();
            showFloatingIconIfReady(false);
            loadCacheSize();
            syncPushState();
            updateFloatingAd();
            refreshShopFloatingIcon();

        }
    }

    /**
     * Delivered on a background thread, so the night-mode refresh is posted to the UI thread; any
     * exception is printed and swallowed. toggleNightMode posts this same event, so the label
     * update after a tap arrives through this round trip.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onJSMessageEvent(JSMessageEvent jsMessageEvent) {
        try {
            if (jsMessageEvent.getEvent() == JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE) {
                YYHandler.getInstance().runOnUi(() -> refreshNightMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshPersonalEvent event) {
        if (presenter != null) {
            presenter.loadPersonalInfo();
        }
    }



    @Override
    public void onResume() {
        // Logged-in users get a cash-account request whose callback redraws the balances through
        // refreshCashBalance. Logged-out users see "--" placeholders and no yuan label.
        super.onResume();
        refreshShopFloatingIcon();
        // 用户刷新的时候顺便将用户的余额，gold等数据进行一次刷新
        if ( UserSession.isLoggedIn() ) {
            loadCashAccount(true)
                    .subscribe(cashAccountBean -> {
                        refreshCashBalance(cashAccountBean);
                    })
                    .execute();
        } else {
            // 退出用户显示占位符
            goldText.setText("--");
            yyGoldText.setText("--");
            yuanText.setVisibility(View.GONE);
        }

        // These steps run even while the tab is hidden: the night label, the push switch state,
        // the floating icon with initSaas true (so a closed popup-ad icon stays closed), and the
        // read history.
        applyNightMode();
        syncPushState();
        showFloatingIconIfReady(true);
        loadReadHistory();
        // The rest applies only to the visible tab. A reload requested by pendingRefresh before
        // the user left for a web page is consumed here, exactly once.
        if (!isHidden()) {
            updateStatusBarMode();
            scheduleBackgroundCheck();
            loadCacheSize();
            if (pendingRefresh) {
                pendingRefresh = false;
                presenter.loadPersonalInfo();
            }
            updateFloatingAd();
        }

        // The dot also shows when the display mode equals AppConstants.showMode, even if the
        // config codes match. onViewCreated runs the same test, so the two checks have to change
        // together.
        final PersonListCellView settingCell = mRootView.findViewById(R.id.person_cell_setting);
        if ((!TextUtils.isEmpty(BasicInfoHolder.getInstance().getConfigCode()) && !BasicInfoHolder.getInstance().getConfigCode().equals(UserSession.getLocalCode()))
                || AppConstants.showMode.equals(UserSession.getDisplayMode())){ // 判断新线上内容和本地内容不同的时候，设置中就显示小红点
            settingCell.setSpotVisibility(View.VISIBLE);
        }else {
            settingCell.setSpotVisibility(View.GONE);
        }

        // Only the exact value "girl" shows the female label 女. Any other value, including null,
        // shows 男.
        if ("girl".equals(UserSession.getGender())) {
            readingPrefText.setText("女");
        } else {
            readingPrefText.setText("男");
        }

        // Reports a welfare plate impression on every resume while updateWelfare has left the
        // plate visible.
        if (welfarePlate != null && welfarePlate.getVisibility() == View.VISIBLE) {
            Analytics.getInstance().track("2-12-1", "show", new HashMap<>());
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new presenter is not stored here. The presenter field is filled only through
        // setPresenter, and the loadPersonalInfo call further down in this method depends on that
        // having happened.
        new PersonalInfoPresenter(this);

        Activity activity = getActivity();
        // Without an activity the method returns before any view is bound or any listener is set.
        if (activity == null) {
            return;
        }

        // The VIP tag views are bound ahead of bindViews because updateVipViews needs them
        // immediately. vipReferenceGroup and the vipGroup bound later both point to the same
        // vip_group view.
        vipReferenceGroup = mRootView.findViewById(R.id.vip_group);
        vipTagAd = mRootView.findViewById(R.id.tv_vip_tag_ad);
        vipTagListen = mRootView.findViewById(R.id.tv_vip_tag_listen);
        vipTagGift = mRootView.findViewById(R.id.tv_vip_tag_gift);
        vipTagListenTier1 = mRootView.findViewById(R.id.tv_vip_tag_listen_t1);
        vipTagGiftTier1 = mRootView.findViewById(R.id.tv_vip_tag_gift_t1);
        updateVipViews();

        // Must run before the code below that uses accountGroup and the click targets, since those
        // fields are assigned in bindViews.
        bindViews();

        historyContainer = mRootView.findViewById(R.id.history_container);
        historyRecycler = mRootView.findViewById(R.id.recycle_history);
        // Asks the parent to stop intercepting touches so that horizontal drags reach the history
        // list.
        historyRecycler.getParent().requestDisallowInterceptTouchEvent(true);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Adds 6 dp before the first card and after the last one. With five items, position 0 gets
        // left padding and position 4 gets right padding. A single item gets only the left
        // padding, because the first branch wins. historyAdapter is read at layout time, after it
        // has been assigned below.
        historyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
                final int position = parent.getChildAdapterPosition(view);
                final int itemCount = historyAdapter.getItemCount();
                if (position == 0) {
                    outRect.set(Util.Size.dp2px(6.0F), 0, 0, 0);
                } else if (position == (itemCount - 1)) {
                    outRect.set(0, 0, Util.Size.dp2px(6.0F), 0);
                }

            }
        });
        TextView textMore = mRootView.findViewById(R.id.text_history_more);
        textMore.setOnClickListener(v -> onReadHistoryMoreClick(v));

        //设置适配器
        historyAdapter = new YLRecycleAdapter<BookReadHistoryItem>() {

        }.itemCreator((context, group, viewType) -> new PersonalHistoryViewHolder(context, group))
                .clickListener((v, position, item) -> onReadHistoryItemClick(v, position, item));
        // The adapter is given historyItems, which updateReadHistory clears and refills in place
        // before calling notifyDataSetChange.
        historyAdapter.setDataList(historyItems);
        historyRecycler.setAdapter(historyAdapter);
        // The history is loaded here and again in onResume, so the first display queries the
        // database twice.
        loadReadHistory();


        /**     刷新布局   */
        refreshLayout = mRootView.findViewById(R.id.personal_scrollview_refreshLayout);
        // Pull-to-refresh only, with load-more turned off. The spinner is stopped by
        // refreshUserData on success or by showLoadErrorToast on failure. The other refreshes
        // started in onRefresh do not touch it.
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 0));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据
                presenter.loadPersonalInfo();
                refreshShopFloatingIcon();
                loadReadHistory();
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                updateFloatingAd();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        rootLayout = mRootView.findViewById(R.id.root_cl);

        avatarImage = mRootView.findViewById(R.id.person_login_u_photo);
        userNameText = mRootView.findViewById(R.id.person_login_u_name);
        readTimeText = mRootView.findViewById(R.id.person_login_u_read_time);
        readAllTimeText = mRootView.findViewById(R.id.person_login_u_read_all_time);
        dividerLine = mRootView.findViewById(R.id.line1);
        // bindClickListeners later replaces this listener with onUserNameClick. A view keeps only
        // one click listener, and the same id is bound there as userNameText.
        mRootView.findViewById(R.id.person_login_u_name).setOnClickListener(this::onUserNameLoginEvent);
        vipOptText = mRootView.findViewById(R.id.vip_opt_tv);
        vipOptText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                onVipOpenClick();
            }
        });
        // The empty listener makes the info area clickable, so taps on it are consumed without any
        // action.
        mRootView.findViewById(R.id.person_user_info).setOnClickListener(v -> {
        });

        goldText = mRootView.findViewById(R.id.person_user_gold);
        yuanText = mRootView.findViewById(R.id.text_yuan);
        goldText.setOnClickListener(this::onGoldClick);
        view.findViewById(R.id.person_user_gold_unit).setOnClickListener(this::onGoldUnitClick);

        yyGoldText = mRootView.findViewById(R.id.person_user_yy_gold);
        mRootView.findViewById(R.id.person_user_yy_gold_unit).setOnClickListener(this::onYyGoldUnitClick);
        yyGoldText.setOnClickListener(this::onYyGoldClick);

        bannerContainer = mRootView.findViewById(R.id.person_banner);
        bannerPager = view.findViewById(R.id.person_banner_pager);
        // Banner auto-play interval, in milliseconds.
        bannerPager.setDelayTime(3000);
        bannerIndicator = view.findViewById(R.id.person_banner_pager_bi);
        final BannerLayoutManager layoutManager = new BannerLayoutManager(getActivity());
        bannerPager.setLayoutManager(layoutManager);
        bannerAdapter = new BannerAdapter(getActivity());
        // The earn-money block check at the end of this method overrides this visibility.
        accountGroup.setVisibility(View.VISIBLE);
        bannerPager.setBannerAdapter(bannerAdapter);
        bannerPager.setOnPageChangedListener(this::onBannerPageChanged);
        // When scrolling stops, reports an impression for the first visible banner. This happens
        // only if the pager's left edge on screen is strictly between 0 and 100 px and the
        // fragment is resumed. The banner at position 0 is reported by BannerAdapter when it is
        // bound.
        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int index = layoutManager.findFirstVisibleItemPosition();
                    int[] position = new int[2];
                    recyclerView.getLocationOnScreen(position);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                    if (viewHolder != null) {
                        BannerPager.BannerViewHolder holder = (BannerPager.BannerViewHolder) viewHolder;
                        if (position[0] > 0 && position[0] < 100) {
                            PersonalInfoResponse.RetentionConfig.Banner2.BannerItem item = (PersonalInfoResponse.RetentionConfig.Banner2.BannerItem) holder.getItem();
                            if (item != null && isResumed()) {
                                Analytics.getInstance().track("2-1-11", "show", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRootView.findViewById(R.id.person_user_like).setOnClickListener(this::onUserLikeClick);
        Analytics.getInstance().track("2-1-24", "show", new HashMap<>());// 消息
        final AppBasicInfo basicInfo = BasicInfoHolder.getInstance().getBasicInfo();
        // Because of operator precedence this reads: basicInfo non-null and (isMsgUpdate == 1, or
        // the key is non-empty and differs from the key stored in VipConf). After onMessageClick
        // stores the key, the dot stays off unless isMsgUpdate is 1.
        boolean showPoint = basicInfo != null && (basicInfo.isMsgUpdate == 1 || (TextUtils.isEmpty(basicInfo.vipExpireMsgKey) != true)
                && ObjectStore.AdConfigHolder.get(VipConf.class).getVipExpireMsgKey().equals(basicInfo.vipExpireMsgKey) != true);
        mRootView.findViewById(R.id.my_message_point).setVisibility(showPoint ? View.VISIBLE : View.GONE);
        // basicInfo is the snapshot taken above. Later changes in BasicInfoHolder are not seen by
        // this click or by the feedback click.
        mRootView.findViewById(R.id.my_message).setOnClickListener(v -> onMessageClick(basicInfo, v));

        mRootView.findViewById(R.id.person_user_account).setOnClickListener(this::onAccountClick);

        recommendGroup = mRootView.findViewById(R.id.person_rec);
        recommendTitle = mRootView.findViewById(R.id.person_rec_title);
        recommendMore = mRootView.findViewById(R.id.person_rec_more);
        recommendMore.setOnClickListener(this::onRecommendMoreClick);
        recommendRow = mRootView.findViewById(R.id.person_rec_1);
        // Eight cells in fixed order. updateMatrix indexes into this list and ignores items past
        // the eighth.
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad0));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad1));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad2));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad3));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad4));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad5));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad6));
        matrixCells.add((PersonalMatrixCellView) mRootView.findViewById(R.id.person_rec_ad7));
        otherRecommendGroup = mRootView.findViewById(R.id.person_rec_other);
        otherRecommendLayout = mRootView.findViewById(R.id.person_rec_other_layout);

        nightModeText = mRootView.findViewById(R.id.night_mode_tv);
        updateNightModeText(isNightMode());
        nightModeText.setOnClickListener(this::onNightModeClick);
        //个性化推荐
        ImageView ivSwitchView = mRootView.findViewById(R.id.person_cell_user_recom);
        // When recommendations are enabled, the layout's default image is kept; only the disabled
        // state is drawn here. A click toggles the stored flag and then redraws from the new
        // value.
        if (!UserSession.isRecommendEnabled()) {
            ivSwitchView.setImageResource(R.drawable.vector_switch_nor);
        }
        ivSwitchView.setOnClickListener(v -> {
            UserSession.toggleRecommend();
            ivSwitchView.setImageResource(R.drawable.vector_switch_nor);
            if (UserSession.isRecommendEnabled()) {
                ivSwitchView.setImageResource(R.drawable.vector_switch_sel);
            }
        });
        ViewGroup pushCell = mRootView.findViewById(R.id.person_cell_user_push);
        pushTipText = mRootView.findViewById(R.id.person_cell_user_push_tip);
        pushSwitch = mRootView.findViewById(R.id.person_push_open_close);
        pushCell.setOnClickListener(v -> onPushSwitchClick(activity, v));
        PersonListCellView feedBackCell = mRootView.findViewById(R.id.person_cell_feed_back);
        feedBackCell.setDrawableStart(R.drawable.vector_feedback);
        feedBackCell.setTitleAndDes("帮助与反馈", "");
        feedBackCell.setOnClickListener(v -> onFeedbackClick(basicInfo, v));
        PersonListCellView readingPref = mRootView.findViewById(R.id.person_reading_preference);
        readingPref.setTitleAndDes("阅读偏好", "");
        readingPref.setDrawableStart(R.drawable.vector_personal_read_love);
        // Same rule as onUserLikeClick: fast double taps are ignored, and the preference screen
        // opens only when pageData carries a non-empty sex URL.
        readingPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getActivity() == null) {
                    return;

                }
                if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.sex)) {
                    Analytics.getInstance().track("2-1-15", "click", new HashMap<>());
                    String gender = UserSession.getGender();
                    UserReadPrefActivity.start(getActivity(), gender);
                }
            }
        });
        readingPrefText = mRootView.findViewById(R.id.person_reading_preference_text);
        PersonListCellView listCellSetting = mRootView.findViewById(R.id.person_cell_setting);
        listCellSetting.setDrawableStart(R.drawable.icon_personal_setting);
        listCellSetting.setTitleAndDes("设置", "");

        // Same dot rule as in onResume, evaluated once when the view is created.
        if ((!TextUtils.isEmpty(BasicInfoHolder.getInstance().getConfigCode()) && !BasicInfoHolder.getInstance().getConfigCode().equals(UserSession.getLocalCode()))
                || AppConstants.showMode.equals(UserSession.getDisplayMode())){ // 判断新线上内容和本地内容不同的时候，设置中就显示小红点
            listCellSetting.setSpotVisibility(View.VISIBLE);
        }else {
            listCellSetting.setSpotVisibility(View.GONE);
        }

        listCellSetting.setOnClickListener(v -> onSettingClick(v));

        floatingIconGroup = mRootView.findViewById(R.id.personal_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.personal_floating_icon);
        // Decides whether the floating icon triggers the popup ad. For example, an empty jumpUrl
        // with jumpType 0 gives saasAd true, while jumpType 1 gives false whatever the URL.
        // Without a floating icon config, saasAd keeps its default of false.
        if (ConfigManager.getInstance().appConfig != null && ConfigManager.getInstance().appConfig.floatingIcon != null) {
            final AdConfigs.FloatingIcon config = ConfigManager.getInstance().appConfig.floatingIcon;
            saasAd = TextUtils.isEmpty(config.jumpUrl) && config.jumpType != 1;
        }
        // The saasAd flag travels as "1" or "0" in the trace parameters of both the icon and its
        // close button.
        Map<String, String> params = new HashMap<>();
        if (saasAd) {
            params.put("saasAd", "1");
        } else {
            params.put("saasAd", "0");
        }
        floatingIcon.showWithTrace("30-7-1", 4, "", params);
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView floatingCloseIcon = mRootView.findViewById(R.id.personal_floating_close);
        floatingCloseIcon.showWithTrace("30-7-2", 4, "", params);
        floatingCloseIcon.setOnClickListener(v -> onFloatingCloseClick(floatingCloseIcon, v));
        // onDetach undoes this registration. The page load just below is the first one, and its
        // result reaches the views through showPersonalInfo and refreshUserData.
        ViewCallbackDispatcher.getInstance().register(this);
        // 加载个性化数据

        presenter.loadPersonalInfo();
        presenter.loadTtsConfig();
        bindClickListeners();
        checkAdolescentMode();
        //投放广告

        adFloatingGroup = mRootView.findViewById(R.id.ad_floating_group_view);

        welfareShopFloating = mRootView.findViewById(R.id.personal_shop_floating_icon_group);
        welfareShopFloating.refresh();

        // Shows cached balances right away for a logged-in user, before the account request in
        // onResume completes. The "#,###" pattern groups thousands, so 1234567 coins show as
        // 1,234,567 in a locale that uses commas.
        if (UserSession.isLoggedIn()) {
            DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
            goldText.setText(mDecimalFormat.format(UserAssetCache.getUserCoin(UserSession.getUserId())));
            yyGoldText.setText(Util.Str.getCashNum(UserAssetCache.getUserAmount(UserSession.getUserId())));
            yuanText.setVisibility(View.VISIBLE);
        } else {
            goldText.setText("--");
            yyGoldText.setText("--");
            yuanText.setVisibility(View.GONE);
        }

        // The block config overrides the login branch above. When earn money is closed, the
        // account row and balances are hidden and the top area shrinks to 88 dp. Otherwise the
        // area is 152 dp and the yuan label is made visible whatever the login state; onResume
        // hides it again for a logged-out user.
        boolean isEarnMoneyClose = false;
        BlockConfig blockConfig = BasicInfoHolder.getInstance().getBlockConfig();
        if (blockConfig != null) {
            isEarnMoneyClose = blockConfig.isEarnMoneyClose();
        }
        accountGroup.setVisibility(isEarnMoneyClose ? View.GONE : View.VISIBLE);
        goldText.setVisibility(isEarnMoneyClose ? View.GONE : View.VISIBLE);
        yyGoldText.setVisibility(isEarnMoneyClose ? View.GONE : View.VISIBLE);
        yuanText.setVisibility(isEarnMoneyClose ? View.GONE : View.VISIBLE);
        View topView = mRootView.findViewById(R.id.top_back);
        ViewGroup.LayoutParams topParams = topView.getLayoutParams();
        topParams.height = Util.Size.dp2px(isEarnMoneyClose ? 88.0F : 152.0F);
        topView.setLayoutParams(topParams);
    }

    /**
     * Returns false when there is no context or no stored read setting; otherwise returns the read
     * setting's night flag.
     */
    public boolean isNightMode() {
        Context context = getContext();
        if (context == null) return false;
        ReadSettingInfo info = ReadSettingManager.getInstance().getSetting();
        return info != null && info.isNight();
    }

    /**
     * Binds the header and welfare views and wires the scroll fade. The offset that onHeaderScroll
     * divides by is set only after avatarBack has been laid out.
     */
    private void bindViews() {
        headBgView = mRootView.findViewById(R.id.head_bg_v);
        vipLabelImage = mRootView.findViewById(R.id.vip_label_iv);
        gotoLoginText = mRootView.findViewById(R.id.person_goto_login_tv);
        accountGroup = mRootView.findViewById(R.id.account_group);
        accountBgView = mRootView.findViewById(R.id.account_bg_v);
        cashText = mRootView.findViewById(R.id.text_cash);
        readTimeGroup = mRootView.findViewById(R.id.read_time_group);
        vipDetailText = mRootView.findViewById(R.id.vip_detail_tv);
        clearCacheText = mRootView.findViewById(R.id.clear_cache_tv);
        cacheSizeText = mRootView.findViewById(R.id.cache_size_tv);
        vipGroup = mRootView.findViewById(R.id.vip_group);
        welfarePlate = mRootView.findViewById(R.id.welfare_plate);
        welfareButton = mRootView.findViewById(R.id.person_welfare_btn);
        welfareContent = mRootView.findViewById(R.id.person_welfare_content);

        ImageView headBack = mRootView.findViewById(R.id.image_head_back);
        NestedScrollView scrollView = mRootView.findViewById(R.id.view_scroll);
        View top_view = mRootView.findViewById(R.id.personal_top_view);
        avatarBack = mRootView.findViewById(R.id.avatar_back);
        avatarBack.post(() -> {
            initHeaderOffset();
        });

        // The cast picks NestedScrollView's own listener type for the lambda, since View also has
        // a setOnScrollChangeListener method.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onHeaderScroll(top_view, headBack, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

    }

    /**
     * Opens the full history list, passing tabIsHide true and the click's trace string as extras.
     */
    private void onReadHistoryMoreClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        Analytics.getInstance().track("2-1-27", "click", new HashMap<>());
        Intent intent = new Intent(getActivity(), ReadHistoryActivity.class);
        intent.putExtra("tabIsHide", true);
        intent.putExtra("trace", "2-1-27");
        getActivity().startActivity(intent);
    }


    /**
     * 点击Item进入阅读器或书籍详情
     */
    private void onReadHistoryItemClick(View view, int position, BookReadHistoryItem item) {
        // Books on the shelf open straight in the reader, with the built trace passed as
        // keyIsTmpBookTrace. Other books open the detail page, whose KEY_PARAMS extra is a
        // query-style string: KEY_BOOK_ID's value, "=", the id, "&", KEY_TRACE's value, "=", and
        // the encoded trace. Only the detail path also reports through BookTracker.
        final HashMap<String, String> params = new HashMap<>();
        params.put("bookId", item.getBookId() + "");
        Analytics.getInstance().track("2-1-28", "click", Analytics.getInstance().buildParams(0, mTrace, params));
        final String trace = Analytics.getInstance().buildTraceId(mTrace, "2-1-28", item.getBookId() + "");
        if (BookShelfManager.getInstance().isInShelf(item.getBookId())) {
            final Map<String, Object> readParams = new HashMap<>();
            readParams.put("keyBookId", item.getBookId());
            readParams.put("keyIsTmpBook", Boolean.FALSE);
            readParams.put("keyIsTmpBookTrace", trace);
            JsonUtils.openActivity(getActivity(), ReadActivity.class, readParams);
        } else {
            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
            intent.putExtra(BookDetailActivity.KEY_PARAMS, BookDetailActivity.KEY_BOOK_ID +
                    "=" + item.getBookId() + "&" + BookDetailActivity.KEY_TRACE + "=" + JsonUtils.encodeTrace(trace));
            getActivity().startActivity(intent);
            BookTracker.trackEvent(getActivity(), "bookDetail", "click", item.getBookId(), item.getSource());
        }

    }

    /**
     * 更新轮播
     */
    private void updateBanner() {
        // The banner is hidden first, so a null or empty item list, or screen mode 4, leaves it
        // hidden. A fresh adapter is built on every refresh, and the indicator count comes from
        // the same list so that dots and pages match.
        bannerContainer.setVisibility(View.GONE);
        if (pageData != null && pageData.retention != null && pageData.retention.banner != null) {
            if (pageData.retention.banner.items != null
                    && pageData.retention.banner.items.size() > 0) {
                if (AppRunMode.ScreenModeUtils.getScreenMode() == 4) {
                    return;
                }
                bannerContainer.setVisibility(View.VISIBLE);
                bannerAdapter = new BannerAdapter(getActivity());
                bannerAdapter.setAdapterData(pageData.retention.banner.items);
                bannerPager.setBannerAdapter(bannerAdapter);

                bannerIndicator.setIndicatorCount(pageData.retention.banner.items.size());
                bannerPager.startAutoPlay();
            }
        }
    }

    /**
     * 更新矩阵
     */
    private void updateMatrix() {
        // All eight cells are reset before binding, so cells left over from a longer earlier list
        // come back empty. The second row shows only when there are more than four items: with
        // six, cells 0 to 5 are bound, the row is visible, and cells 6 and 7 stay reset. The title
        // is replaced only by a non-empty displayName, and impressions are reported only while
        // resumed.
        if (getActivity() == null) {
            return;
        }
        recommendGroup.setVisibility(View.GONE);
        if (pageData == null || pageData.retention == null || pageData.retention.matrix == null
                || pageData.retention.matrix.items == null || pageData.retention.matrix.items.size() <= 0) {
            return;
        }
        recommendGroup.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(pageData.retention.matrix.displayName)) {
            recommendTitle.setText(pageData.retention.matrix.displayName);
        }
        recommendMore.setVisibility(View.GONE);
        if (pageData.retention.matrix.hasMore) {
            recommendMore.setVisibility(View.VISIBLE);
            if (isResumed()) {
                Analytics.getInstance().track("2-1-18", "show", new HashMap<>());
            }
        }
        recommendRow.setVisibility(View.GONE);
        if (pageData.retention.matrix.items.size() > 4) {
            recommendRow.setVisibility(View.VISIBLE);
        }

        for (PersonalMatrixCellView cellView : matrixCells) {
            cellView.reset();
        }

        int i = 0;
        for (final PersonalInfoResponse.RetentionConfig.Matrix2.MatrixItem item : pageData.retention.matrix.items) {
            if (i >= 8) break;
            PersonalMatrixCellView cellView = matrixCells.get(i);
            if (isResumed()) {
                Analytics.getInstance().track("2-1-12", "show", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
            }
            cellView.bind(getActivity(), item, () -> onMatrixItemClick(item));
            i++;
        }

    }

    /**
     * Reports the click and opens jumpUrl, using the item's display name as the page title.
     */
    private void onMatrixItemClick(PersonalInfoResponse.RetentionConfig.Matrix2.MatrixItem item) {
        Analytics.getInstance().track("2-1-12", "click", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
        TextUtils.isEmpty(item.action);
        JsonUtils.openLink(getActivity(), item.jumpUrl, item.displayName, "", "");
    }

    /**
     * 更新推荐列表
     */
    private void updateRetentList() {
        // Rebuilds the text-link list from scratch on each refresh. A separator follows every cell
        // except the last, so three items give cell, line, cell, line, cell. A cell shows a dot
        // when its hash is non-null and differs from the value stored for its itemId;
        // onRecommendItemClick saves that value on tap.
        otherRecommendGroup.setVisibility(View.GONE);
        if (pageData == null || pageData.retention == null || pageData.retention.textChain == null
                || pageData.retention.textChain.items == null || pageData.retention.textChain.items.size() <= 0) {
            return;
        }
        otherRecommendGroup.setVisibility(View.VISIBLE);
        int count = pageData.retention.textChain.items.size();
        otherRecommendLayout.removeAllViews();

        if (getActivity() == null) {
            return;
        }
        int i = 0;
        for (final PersonalInfoResponse.RetentionConfig.TextChain.TextChainItem item : pageData.retention.textChain.items) {
            PersonListCellView cellView = new PersonListCellView(getActivity());
            cellView.setTitleAndDes(item.displayName, item.description);
            cellView.setSpotVisibility(View.GONE);

            if (item.hash == null) {

            } else if (!item.hash.equals(UserSession.getRecommendedValue(item.itemId))) {
                cellView.setSpotVisibility(View.VISIBLE);
            }
            if (isResumed()) {
                Analytics.getInstance().track("2-1-13", "show", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
            }
            cellView.bindItem(item, () -> onRecommendItemClick(item, cellView));
            otherRecommendLayout.addView(cellView);
            i++;
            if (i > 0 && i < count) {
                otherRecommendLayout.addView(new PersonListLineView(getContext()));
            }
        }
    }


    public void reloadPersonalData(){
        presenter.loadPersonalInfo();
    }
    // 个人信息
    @Override
    public void showPersonalInfo(PersonalInfoResponse data) {
        // Stores the payload and updates the shared VIP free-ad flag before the activity check, so
        // the flag is set even if the views are gone. data must be non-null. The view updates are
        // deferred to refreshUserData.
        pageData = data;
        // 判断当前存在VIP免广告模式
        if ( data.vipFreeAdConf != null ) {
            VipFreeAdState.getInstance().setFreeAd( data.vipFreeAdConf.isFreeAd() );
        }
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshUserData());
    }

    /**
     * The only place presenter is assigned; onDetach is the only place it is cleared.
     */
    @Override
    public void setPresenter(PersonalInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Draws the balances from UserAssetCache for the current user id, not from the bean. The yuan
     * label follows the gold text's visibility, so a hidden balance row also hides the label.
     */
    private void refreshCashBalance( final CashAccountBean cashAccountBean ) {
        //根据缓存更新现金账户信息
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
        goldText.setText(mDecimalFormat.format(UserAssetCache.getUserCoin(UserSession.getUserId())));
        yyGoldText.setText(Util.Str.getCashNum(UserAssetCache.getUserAmount(UserSession.getUserId())));
        yuanText.setVisibility(goldText.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The activity and isAttached are checked again because this runs after a thread hop, and the
     * fragment may have left in the meantime. The method stops the pull-to-refresh spinner, then
     * redraws each section from pageData; updateUserInfo also redraws the VIP card through
     * updateVipCard.
     */
    private void refreshUserData() {
        Activity activity = getActivity();
        if (activity == null || !isAttached) {
            return;
        }

        refreshLayout.finishRefresh();//关闭刷新
        updateVipViews();
        updateUserInfo();

        if ( UserSession.isLoggedIn() ) {
            loadCashAccount(true)
                    .subscribe(cashAccountBean -> {
                        //根据缓存更新现金账户信息
                        updateCashBalance( cashAccountBean );
                    })
                    .execute();
        } else {
            goldText.setText("--");
            yyGoldText.setText("--");
            yuanText.setVisibility(View.GONE);
        }
        updateBanner();
        updateMatrix();
        updateRetentList();
        loadTraceId();
        updateWelfare();

    }

    /**
     * Overwrites the static traceId only when the payload carries urls; otherwise the previous
     * value stays.
     */
    private void loadTraceId() {
        if (pageData != null && pageData.urls != null) {
            traceId = pageData.urls.abandonCancelAccount;
        }
    }

    /**
     * Chooses which tag views the vip_group Group controls: the three plain tags in VIP free-ad
     * mode, or the two tier-one tags otherwise. updateVipCard and showTtsButton later set the
     * Group's visibility, and that applies only to the referenced set. The explicit visibility
     * calls here are what keep the other set hidden.
     */
    private void updateVipViews(){
        // 判断当前用户是否有VIP的免费广告模式
        if ( VipFreeAdState.getInstance().isFreeAd() ) { //VIP的免费广告
            vipReferenceGroup.setReferencedIds( new int[]{
                    R.id.vip_detail_tv,
                    R.id.avatar_back,
                    R.id.image_vip_text,
                    R.id.vip_opt_tv,
                    R.id.tv_vip_tag_gift,
                    R.id.tv_vip_tag_listen,
                    R.id.tv_vip_tag_ad
            } );
            vipTagAd.setVisibility(View.VISIBLE);
            vipTagListen.setVisibility(View.VISIBLE);
            vipTagGift.setVisibility(View.VISIBLE);
            vipTagListenTier1.setVisibility(View.GONE);
            vipTagGiftTier1.setVisibility(View.GONE);
        } else {
            vipReferenceGroup.setReferencedIds( new int[]{
                    R.id.vip_detail_tv,
                    R.id.avatar_back,
                    R.id.image_vip_text,
                    R.id.vip_opt_tv,
                    R.id.tv_vip_tag_gift_t1,
                    R.id.tv_vip_tag_listen_t1
            } );
            vipTagAd.setVisibility(View.GONE);
            vipTagListen.setVisibility(View.GONE);
            vipTagGift.setVisibility(View.GONE);
            vipTagListenTier1.setVisibility(View.VISIBLE);
            vipTagGiftTier1.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads up to 100 recent entries on the IO dispatcher and hands the list to updateReadHistory
     * on the main dispatcher.
     */
    private void loadReadHistory(){
        TaskScheduler.submitTask(new AsyncTask2<List<BookReadHistoryItem>>() {
            @Override
            public List<BookReadHistoryItem> submit() {
                return AppDatabase.getInstance().getReadHistoryDao().queryRecent(100);
            }
        }).subscribe(Dispatcher.MAIN, this::updateReadHistory)
                .execute(Dispatcher.IO);
    }
    /**
     * Scrolls back to the start only when the first book has changed. For example, an old first id
     * of 12 and a new first id of 34 trigger a scroll, while an unchanged first id keeps the
     * user's position; an empty list counts as id -1. The scroll is posted so that it runs after
     * the new data is laid out. The impression is reported only when the container goes from GONE
     * to visible.
     */
    private void updateReadHistory(List<BookReadHistoryItem> items) {


        int lastBookId = historyItems.isEmpty() ? -1 : historyItems.get(0).bookId;

        historyItems.clear();
        historyItems.addAll(items);
        historyAdapter.notifyDataSetChange();
        int currentBookId = items.isEmpty() ? -1 : items.get(0).bookId;
        if (lastBookId != currentBookId && historyRecycler != null) {
            historyRecycler.post(() -> scrollHistoryToStart());
        }

        if (historyItems.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            //阅读历史之前是隐藏的，现在加载的时候可见了，上报阅读历史可见
            if (historyContainer.getVisibility() == View.GONE) {
                historyContainer.setVisibility(View.VISIBLE);
                Analytics.getInstance().track("2-1-26", "show", new HashMap<>());
            }
        }
    }

    /**
     * Computes the cache size as a high-priority background task and posts the result to
     * applyCacheSize on the UI thread.
     */
    private void loadCacheSize() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                // 在后台线程计算缓存大小
                long size = CacheCleaner.getCacheSize(EvveZaApplication.getContext());
                YYHandler.getInstance().runOnUi(() -> applyCacheSize(size));
            }
        });
    }

    /**
     * A positive size is shown formatted and enables the clear button. Zero or less shows 已清理
     * (cleared) and disables the button.
     */
    private void applyCacheSize(long size) {
        if (size > 0) {
            cacheSizeText.setText(FILE.FormatFileSize(size));
            clearCacheText.setEnabled(true);
        } else {
            cacheSizeText.setText("已清理");
            clearCacheText.setEnabled(false);
        }
    }

    private void updateCashBalance(CashAccountBean cashAccountBean) {
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
        goldText.setText(mDecimalFormat.format(UserAssetCache.getUserCoin(UserSession.getUserId())));
        yyGoldText.setText(Util.Str.getCashNum(UserAssetCache.getUserAmount(UserSession.getUserId())));
        yuanText.setVisibility(goldText.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the text currently shown, such as a formatted size or 已清理, or an empty string before
     * the view is bound.
     */
    public String getCacheSizeString() {
        if (cacheSizeText != null) {
            return cacheSizeText.getText().toString();
        }
        return "";
    }

    /**
     * These listeners are attached after onViewCreated's own, so a tap on the user name ends in
     * onAvatarClick rather than onUserNameLoginEvent.
     */
    private void bindClickListeners() {
        userNameText.setOnClickListener(this::onUserNameClick);
        avatarImage.setOnClickListener(this::onPhotoClick);
        gotoLoginText.setOnClickListener(this::onGotoLoginClick);
        clearCacheText.setOnClickListener(this::onClearCacheClick);
        cashText.setOnClickListener(this::onWithdrawClick);
    }

    public void cacheCleared() {
        onCacheCleared();
    }

    /**
     * Logged-out users go to the login screen with trace 2-1-29. Logged-in users open the earnings
     * page on its first tab. The click is reported in both cases, and onGoldUnitClick behaves the
     * same for the unit label.
     */
    private void onGoldClick(View view) {
        if (!UserSession.isLoggedIn()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.sFirstTab, EarningsActivity.sSecondSource);
        }
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().track("2-3-11", "click", Analytics.getInstance().buildParams(0, "", params));
    }

    private void onGoldUnitClick(View view) {
        if (!UserSession.isLoggedIn()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.sFirstTab, EarningsActivity.sSecondSource);
        }
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().track("2-3-11", "click", Analytics.getInstance().buildParams(0, "", params));
    }

    /**
     * Unlike the balance taps, a logged-out tap only opens login and is not reported. Setting
     * pendingRefresh makes the next onResume on a visible tab reload the page data after the
     * withdrawal page closes.
     */
    private void onWithdrawClick(View view) {
        if (!UserSession.isLoggedIn()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
            return;
        }
        pendingRefresh = true;
        Analytics.getInstance().track("2-3-10", "click", new HashMap<>());
        JsonUtils.openWebPage(getActivity(), "https://h5.app.example/newWithdrawal", "提现", "", "1-20-1");

    }

    /**
     * Second-tab counterpart of onGoldUnitClick; onYyGoldClick below behaves identically.
     */
    private void onYyGoldUnitClick(View view) {
        if (!UserSession.isLoggedIn()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.sSecondTab, EarningsActivity.sSecondSource);
        }
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().track("2-3-12", "click", Analytics.getInstance().buildParams(0, "", params));
    }

    private void onYyGoldClick(View view) {

        if (!UserSession.isLoggedIn()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.sSecondTab, EarningsActivity.sSecondSource);
        }
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().track("2-3-12", "click", Analytics.getInstance().buildParams(0, "", params));
    }

    /**
     * Keeps the indicator dot in step with the page the pager reports.
     */
    private void onBannerPageChanged(int position) {
        bannerIndicator.setCurrentIndicator(position);
    }

    /**
     * Runs from a post on avatarBack, so the offset becomes non-zero only after the first layout
     * pass.
     */
    private void initHeaderOffset() {
        headerOffsetPx = Util.Size.dp2px(60.0F);
    }

    /**
     * Fades the top bar in over one offset length, starting half an offset down. With the offset
     * at 180 px, scrollY 90 gives alpha 0, 180 gives 0.5, and 270 or more gives 1, clamped to
     * 0..1. headBack is shifted up by the full scroll so that it moves with the content.
     */
    private void onHeaderScroll(View topView, ImageView headBack, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha = (scrollY - headerOffsetPx / 2) * 1.0f / headerOffsetPx;
        if (alpha > 1) {
            alpha = 1.0f;
        }
        if (alpha < 0) {
            alpha = 0f;
        }
        topView.setAlpha(alpha);
        headBack.setTranslationY(-scrollY);
    }

    private void onPhotoClick(View view) {
        onAvatarClick();
    }

    private void onUserNameClick(View view) {
        onAvatarClick();
    }

    /**
     * Ignores fast double taps, reports the click and opens the benefit screen with the same trace
     * string.
     */
    private void onWelfareClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Analytics.getInstance().track("2-12-1", "click", new HashMap<>());
        BenefitActivity2.startBenefitActivity(getActivity(), "2-12-1");
    }

    /**
     * Hides the plate unless pageData has an activity benefit and a block config exists with earn
     * money open; a missing config hides it too. The click listener is set again on each visible
     * refresh.
     */
    private void updateWelfare() {
        BlockConfig config = BasicInfoHolder.getInstance().getBlockConfig();
        if (pageData == null || pageData.activity == null || pageData.activity.benefit == null
                || config == null || config.isEarnMoneyClose()) {
            welfarePlate.setVisibility(View.GONE);
            return;
        }

        welfarePlate.setVisibility(View.VISIBLE);
        welfareButton.setText(pageData.activity.benefit.title);
        welfarePlate.setOnClickListener(this::onWelfareClick);
        if (isResumed()) {
            Analytics.getInstance().track("2-12-1", "show", new HashMap<>());
        }
    }

    /**
     * readVipStatus 2 is treated as an active VIP, here as in updateVipCard. It switches both the
     * trace and the page title between renew and open. pendingRefresh makes the return from the
     * page reload the data.
     */
    private void onVipOpenClick() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.vip)) {
            boolean isVip = pageData.ads != null && pageData.ads.readVipStatus == 2;
            final String trace = isVip ? "2-1-6" : "2-1-3";
            Analytics.getInstance().track(trace, "click", new HashMap<>());
            pendingRefresh = true;
            JsonUtils.openWebPage(getActivity(), pageData.urls.vip, isVip ? "会员续费" : "开通会员", "", trace);
        }
    }

    private void onGotoLoginClick(View view) {
        onGotoLoginEvent();
    }

    /**
     * Requires a non-empty login URL in pageData but does not pass it on. It only reports the
     * click and posts BusStringEvent(10, "2-1-19") for another subscriber to handle.
     * onGotoLoginEvent below does exactly the same.
     */
    private void onUserNameLoginEvent(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData == null || pageData.urls == null || TextUtils.isEmpty(pageData.urls.login)) {
            return;
        }
        Analytics.getInstance().track("2-1-19", "click", new HashMap<>());
        EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
    }

    private void onGotoLoginEvent() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        if (pageData == null || pageData.urls == null || TextUtils.isEmpty(pageData.urls.login)) {
            return;
        }
        Analytics.getInstance().track("2-1-19", "click", new HashMap<>());
        EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
    }


    /**
     * Opens account management with the cancel-account and bind-phone URLs from pageData; either
     * URL may be null.
     */
    private void onAccountClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData == null || pageData.urls == null) {
            return;
        }
        Analytics.getInstance().track("2-1-17", "click", new HashMap<>());
        AccountManagerActivity.start(getActivity(), pageData.urls.cancelAccount, pageData.urls.bindPhone);
    }

    /**
     * Opens the reading-preference screen with the stored gender, following the same rules as the
     * preference cell listener in onViewCreated.
     */
    private void onUserLikeClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData == null || pageData.urls == null || TextUtils.isEmpty(pageData.urls.sex)) {
            return;
        }
        Analytics.getInstance().track("2-1-15", "click", new HashMap<>());
        String gender = UserSession.getGender();
        UserReadPrefActivity.start(getActivity(), gender);
    }

    /**
     * Hides the dot at once and stores the current vipExpireMsgKey in VipConf. From then on, the
     * comparison in onViewCreated treats this key as already seen.
     */
    private void onMessageClick(AppBasicInfo basicInfo, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        mRootView.findViewById(R.id.my_message_point).setVisibility(View.GONE);

        startActivity(new Intent(view.getContext(), MessageListActivity.class));

        if (basicInfo != null) {
            if (TextUtils.isEmpty(basicInfo.vipExpireMsgKey) != true) {
                ObjectStore.AdConfigHolder.get(VipConf.class).setVipExpireMsgKey(basicInfo.vipExpireMsgKey);
            }
        }

        Analytics.getInstance().track("2-1-25", "click", new HashMap<>());
    }

    /**
     * When pageData lacks a problem-list URL, the one from the captured basic info is written into
     * pageData.urls, so later taps reuse it without the fallback. With neither URL, the tap does
     * nothing.
     */
    private void onFeedbackClick(AppBasicInfo basicInfo, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        //如果问题列表为空, 从基础信息中取一份
        if (pageData != null && pageData.urls != null &&
                TextUtils.isEmpty(pageData.urls.problemList) && basicInfo != null && basicInfo.urLs != null) {
            pageData.urls.problemList = basicInfo.urLs.problemList;
        }

        if (pageData == null || pageData.urls == null || TextUtils.isEmpty(pageData.urls.problemList)) {
            return;
        }
        Analytics.getInstance().track("2-1-8", "click", new HashMap<>());
        JsonUtils.openWebPageWithTrace(getActivity(), pageData.urls.problemList, "帮助与反馈", "noRefresh", "", "2-1-8");
    }

    /**
     * Reloads the page and asks UserApi for fresh VIP info. reloadPersonal, refreshPersonalInfo
     * and reloadPersonalData below are plain reloads.
     */
    public void onVipStatusChanged() {
        presenter.loadPersonalInfo();
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }

    public void reloadPersonal() {
        presenter.loadPersonalInfo();
    }

    public void refreshPersonalInfo() {
        presenter.loadPersonalInfo();
    }

    /**
     * Always reloads the page; only the "personal" action also posts a webview reload event.
     */
    public void onRefreshAction(String action) {
        presenter.loadPersonalInfo();
        if ("personal".equals(action)) {
            EventBus.getDefault().post(new WebviewReloadEvent("event_reload_webview"));
        }
    }

    private void refreshNightMode() {
        applyNightMode();
    }

    /**
     * Looks the dialog up by its tag first, so a second tap while it is open does not add another
     * copy.
     */
    private void showClearDataDialog() {
        ConfirmDialogFragment fragment = (ConfirmDialogFragment) getChildFragmentManager().findFragmentByTag("tag_clear_data");
        if (fragment == null) {
            fragment = ConfirmDialogFragment.newInstance("tag_clear_data", "", "", true);
            fragment.show(getChildFragmentManager(), "tag_clear_data");
        }
    }

    private void onClearCacheClick(View view) {
        showClearDataDialog();
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().track("2-9-1", "click", params);
    }

    /**
     * Shows the adolescent dialog at most times per day. With times 2, a stored date of today and
     * a count of 2, nothing is shown; a count of 1, or a stored date from another day, lets it
     * show. A negative times removes the cap. Screen mode 4 skips the dialog as well.
     */
    public void checkAdolescentMode() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        AppBasicInfo info = BasicInfoHolder.getInstance().getBasicInfo();
        if (info == null || info.teenCfg == null) {
            return;
        }

        int times = info.teenCfg.times;
        int dailyCount = UserSession.getPopupDailyCount();
        String dailyDate = UserSession.getPopupDailyDate();
        String todayDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        if (todayDate.equals(dailyDate) && dailyCount >= times && times >= 0) {
            return; //不弹出防沉迷弹框
        }
        if (AppRunMode.ScreenModeUtils.getScreenMode() == 4) {
            return;
        }

        // The counter advances only when the dialog job succeeds, and it re-reads the stored
        // values at that moment. On the same day it adds one; on a new day it stores today's
        // yyyyMMdd date and resets the count to 1.
        DialogJob dialogJob = DialogJob.Create(AdolescentDialog.class);
        dialogJob.setOnSuccessListener(dialog -> {
            int dialogDailyCount = UserSession.getPopupDailyCount();
            String dialogDailyDate = UserSession.getPopupDailyDate();
            String dialogTodayDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
            if (dialogTodayDate.equals(dialogDailyDate)) {
                UserSession.setPopupDailyCount(dialogDailyCount + 1);
            } else {
                UserSession.setPopupDailyDate(dialogTodayDate);
                UserSession.setPopupDailyCount(1);
            }
        });
        DialogManagerCompat.getDialogManagerCompat(getActivity()).offer(dialogJob);

    }


    /**
     * Always ends the refresh as failed, but shows a toast only when nothing has loaded yet, so a
     * failed reload over existing data stays silent. An empty error falls back to the fixed
     * message, which asks the user to retry later.
     */
    private void showLoadErrorToast(String error) {
        refreshLayout.finishRefresh(false);
        if (pageData == null) {
            if (!TextUtils.isEmpty(error)) {
                ToastHelper.showToast(getActivity(), error, Toast.LENGTH_SHORT);
            } else {
                ToastHelper.showToast(getActivity(), "获取配置失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Ignored once the activity is gone; otherwise the refresh end and the toast are posted to the
     * UI thread.
     */
    @Override
    public void loadError(int errorCode, String error) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showLoadErrorToast(error));
    }

    /**
     * Sets the VIP card's visibility from the block config. For a VIP, it shows the part of
     * readVipEndTime before the first space, followed by 到期 (expires); an end time with no space
     * leaves the text empty. Returns early until the detail view and the ads data exist.
     */
    @Override
    public void showTtsButton(boolean show) {
        if (vipDetailText == null || pageData == null || pageData.ads == null) {
            return;
        }
        boolean isVip = pageData.ads.readVipStatus == 2;
        boolean isCloseVip = false;
        BlockConfig blockConfig = BasicInfoHolder.getInstance().getBlockConfig();
        if (blockConfig != null) {
            isCloseVip = !blockConfig.isNormalMyPageVip(isVip);
        }
        if (isCloseVip) {
            vipGroup.setVisibility(View.GONE);
            return;
        }
        vipGroup.setVisibility(View.VISIBLE);
        String detail = "";
        if (isVip) {
            boolean isEndTime = pageData.ads != null && pageData.ads.readVipEndTime != null &&
                    pageData.ads.readVipEndTime.contains(" ");
            detail = isEndTime ? pageData.ads.readVipEndTime.split(" ")[0].concat(" 到期") : "";
        }
        vipDetailText.setText(isVip ? detail : "");
    }

    /**
     * Marks the cache as cleared without measuring it again; does nothing before the views are
     * bound.
     */
    private void onCacheCleared() {
        if (cacheSizeText != null) {
            cacheSizeText.setText("已清理");
            clearCacheText.setEnabled(false);
        }
    }

    /**
     * Flips and saves the night flag, records that the user has set it, reports the tap under the
     * new mode, and retints the floating view when hosted by MainActivity. The label is not
     * updated here; the posted UPDATE_NIGHT_MODE event comes back through onJSMessageEvent and
     * applyNightMode.
     */
    public void toggleNightMode() {
        if (getContext() == null || ClickUtil.isFastDoubleClick()) {
            return;
        }
        ReadSettingInfo info = ReadSettingManager.getInstance().getSetting();
        info.setNight(!info.isNight());

        info.save();
        ObjectStore.AdConfigHolder.get(ReadSettingConf.class).setNightSet(true);
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().track(info.isNight() ? "2-1-7" : "2-1-20", "click", params);
        if ( getActivity() != null && getActivity() instanceof MainActivity ) {
            final BaseActivity baseActivity = (MainActivity) getActivity();
            if ( baseActivity.getFloatingView() != null ) {
                baseActivity.getFloatingView().setFloatViewTheme( info.isNight() ? 6 : 2 );
            }
        }
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
    }

    private void onNightModeClick(View view) {
        toggleNightMode();
    }

    /**
     * In night mode the label offers day mode (日间模式) with the light icon; otherwise it offers
     * night mode (夜间模式). Bounds are set by hand because setCompoundDrawables draws with whatever
     * bounds the drawable already has. Resource errors are printed and ignored.
     */
    private void updateNightModeText(boolean isNight) {
        try {
            Drawable drawable;
            if (isNight) {
                drawable = getResources().getDrawable(R.drawable.vector_model_light);
                nightModeText.setText("日间模式");
            } else {
                drawable = getResources().getDrawable(R.drawable.vector_model_night);
                nightModeText.setText("夜间模式");
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nightModeText.setCompoundDrawables(null, drawable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStatusBarMode() {
        if (getActivity() == null) {
            return;
        }
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
    }

    private void scheduleBackgroundCheck() {
        if(getActivity() == null ){
             return;
        }
        DialogManager.getInstance().checkShow(getActivity(), 50L);
    }

    /**
     * Only guests trigger the login event; a loginType of 1 returns. Unlike onGotoLoginEvent, no
     * login URL is required.
     */
    private void onAvatarClick() {
        if (pageData != null && pageData.user != null){
            if (pageData.user.user != null){
                if (getActivity() == null){
                    return;
                }
                // 已登录用户不再跳转登录
                if (pageData.user.user.loginType == 1){
                    return;
                }
                EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));

            }
        }

    }

    /**
     * Bolds the first and last digit runs and pads each with two spaces on both sides. For "read
     * 12 of 345" the ranges are [5,7) and [11,14). After padding, the text is "read   12   of
     * 345  " and the spans cover [7,9) and [17,20). That is why the second range is shifted by 4
     * for the insert and by 6 for the span. A single run is bolded once; empty text, text without
     * digits, or any exception leave it unstyled.
     */
    public SpannableString formatHighlightText(String oriStr) {
        try {
            //保留两个数字高亮
            int[] dimens = findDigitRanges(oriStr);

            if (dimens == null || dimens[0] == -1) {
                return new SpannableString(oriStr);
            }
            final String highlightedText = oriStr.substring(dimens[0], dimens[1]);
            oriStr = oriStr.replaceFirst(highlightedText, "  " + highlightedText + "  ");
            boolean isNotSameIndex = false;
            if (dimens[0] != -1 && dimens[2] != -1 && dimens[0] != dimens[2]) {
                isNotSameIndex = true;
            }
            if (isNotSameIndex) {
                StringBuilder stringBuilder = new StringBuilder(oriStr);
                stringBuilder.insert(dimens[2] + 4, "  ");
                stringBuilder.insert(dimens[3] + 6, "  ");
                oriStr = stringBuilder.toString();
            }
            SpannableString spannableString = new SpannableString(oriStr);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), dimens[0] + 2, dimens[1] + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isNotSameIndex) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), dimens[2] + 6, dimens[3] + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } catch (Exception e) {
            return new SpannableString(oriStr);
        }

    }

    /**
     * Returns {firstStart, firstEnd, lastStart, lastEnd} over runs of ASCII digits, for example
     * {5, 7, 11, 14} for "read 12 of 345". With a single run the two pairs are equal. Empty text,
     * or text without digits, gives null.
     */
    private int[] findDigitRanges(String oriStr) {
        if (TextUtils.isEmpty(oriStr)) {
            return null;
        }
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(oriStr);

        int[] result = new int[4]; // 保存第一个和最后一个数字的起始和结束位置
        int lastStart = -1, lastEnd = -1;

        // 查找所有匹配的数字
        while (matcher.find()) {
            if (lastStart == -1) {
                result[0] = matcher.start();
                result[1] = matcher.end();
            }
            lastStart = matcher.start();
            lastEnd = matcher.end();
        }

        if (lastStart != -1 && lastEnd != -1) {
            result[2] = lastStart;
            result[3] = lastEnd;
            return result;
        }

        return null;
    }


    /**
     * A logged-in user's avatar is loaded as a circle, with the default photo used for an empty
     * URL or a failed load. The digits in the daily and total reading messages are highlighted,
     * and the total line and its divider hide when totalMsg is empty. Guests get the default photo
     * and the tourist string followed by displayName. Both paths end in updateVipCard.
     */
    @SuppressLint("SetTextI18n")
    private void updateUserInfo() {
        if (pageData == null || pageData.user == null || pageData.user.user == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // loginType 为 1 时显示已登录用户信息，否则按游客显示
        if (pageData.user.user.loginType == 1) {
            gotoLoginText.setVisibility(View.GONE);
            readTimeGroup.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(pageData.user.user.avatarUrl)) {
                Glide.with(getActivity())
                        .load(R.drawable.person_default_photo)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.person_default_photo)
                        .placeholder(R.drawable.person_default_photo)
                        .into(avatarImage);
            } else {
                Glide.with(getActivity())
                        .load(pageData.user.user.avatarUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.person_default_photo)
                        .placeholder(R.drawable.person_default_photo)
                        .into(avatarImage);
            }
            userNameText.setText(pageData.user.user.nickname);
            final SpannableString format = formatHighlightText(pageData.user.dailyMsg);
            readTimeText.setText(format);

            if (TextUtils.isEmpty(pageData.user.totalMsg)) {
                dividerLine.setVisibility(View.GONE);
                readAllTimeText.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
                readAllTimeText.setVisibility(View.VISIBLE);
                readAllTimeText.setText(formatHighlightText(pageData.user.totalMsg));
            }
        } else {
            avatarImage.setImageResource(R.drawable.person_default_photo);
            userNameText.setText(userNameText.getContext().getString(R.string.tourist).concat(pageData.user.user.displayName));
            gotoLoginText.setVisibility(View.VISIBLE);
            readTimeGroup.setVisibility(View.GONE);
        }
        updateVipCard();
    }

    /**
     * Uses the same VIP test as showTtsButton. For a non-VIP with minCost set, the button shows
     * minCost divided by 100, followed by 元开通: 990 gives 9.9元开通 and 1000 gives 10.0元开通, because a
     * float always prints with a decimal. With the card hidden, the header shrinks to 134 dp and
     * its bitmap is scaled uniformly to the screen width; a 720 px bitmap on a 1080 px screen gets
     * scale 1.5. Otherwise the header is 214 dp and stretched with FIT_XY.
     */
    private void updateVipCard() {
        boolean isVip = pageData.ads != null && pageData.ads.readVipStatus == 2;
        boolean isCloseVip = false;
        BlockConfig blockConfig = BasicInfoHolder.getInstance().getBlockConfig();
        if (blockConfig != null) {
            isCloseVip = !blockConfig.isNormalMyPageVip(isVip);
        }
        if (isCloseVip) {
            vipGroup.setVisibility(View.GONE);
        } else {
            vipGroup.setVisibility(View.VISIBLE);
            if (isVip) {
                vipDetailText.setText(pageData.ads.readVipEndTime != null ? pageData.ads.readVipEndTime.split(" ")[0] + " 到期" : "");
                vipOptText.setText(R.string.vip_renew);
            } else {
                vipDetailText.setText("");
                if (pageData != null && pageData.minCost != 0) {
                    vipOptText.setText((pageData.minCost / 100.0f) + "元开通");
                } else {
                    vipOptText.setText(R.string.vip_open);
                }
            }
        }
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) headBgView.getLayoutParams();
        if (isCloseVip) {
            layoutParams.height = Util.Size.dp2px(134.0F);
            headBgView.setLayoutParams(layoutParams);
            headBgView.setScaleType(ImageView.ScaleType.MATRIX);
            if (headBgView.getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) headBgView.getDrawable();
                int bitmapWidth = drawable.getIntrinsicWidth();
                Matrix matrix = new Matrix();
                float scale = (float) Util.Size.getScreenWidth() / (float) bitmapWidth;
                matrix.setScale(scale, scale);
                headBgView.setImageMatrix(matrix);
            }
        } else {
            layoutParams.height = Util.Size.dp2px(214.0F);
            headBgView.setLayoutParams(layoutParams);
            headBgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Push counts as wanted when the stored key_user_agree_push flag is true or when PushHelper
     * reports that the user just asked for push. It is enabled only if the system also allows
     * notifications, and disabled otherwise, in both cases without a toast. The ask flag is
     * cleared at the end, so it affects only the first sync after onPushSwitchClick sent the user
     * to the system settings.
     */
    private void syncPushState() {
        boolean userPushIsOpen = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_agree_push", Boolean.FALSE) || PushHelper.getInstance().isUserOpenPush();
        //如果app push开关开启了，并且用户允许了通知权限，就开启app push sdk运行回调
        if (!userPushIsOpen || !JsonUtils.isNotificationEnabled(EvveZaApplication.getContext())) {
            disablePush(false);
        } else {
            enablePush(false);
        }
        PushHelper.getInstance().setUserOpenPush(false);
    }


    /**
     * Taps are throttled per view id and require a network connection. A selected switch means
     * push is on, so the tap only shows the close-tips dialog. An unselected switch enables push
     * when notifications are allowed; otherwise it sets the ask flag and opens the app
     * notification settings, so that syncPushState can finish on return.
     */
    private void onPushSwitchClick(Activity activity, View view) {
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        boolean networkAvailable = Util.Network.isConnected();
        if (!networkAvailable) {
            ToastHelper.showToast(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        boolean on = pushSwitch.isSelected();
        if (on) {
            Analytics.getInstance().track("2-1-21", "click", new HashMap<>());
            DialogQueueManager.getInstance().showPushCloseTipsDialog(getChildFragmentManager());
        } else {
            Analytics.getInstance().track("2-1-22", "click", new HashMap<>());
            if (JsonUtils.isNotificationEnabled(getActivity())) {
                enablePush(true);
            } else {
                PushHelper.getInstance().setUserOpenPush(true);
                JsonUtils.openSettingsAction(getActivity(), "android.settings.APP_NOTIFICATION_SETTINGS");
            }
        }
    }

    /**
     * Unregisters push only if it is registered, stops ThirdPushManager and unselects the switch.
     * The argument controls only the success toast.
     */
    private void disablePush(boolean track) {
        if (PushHelper.getInstance().isRegistered()) {
            PushHelper.getInstance().disablePush(EvveZaApplication.getContext(), () -> {
            });
        }
        ThirdPushManager.getInstance().stop();
        if (isResumed()) {
            Analytics.getInstance().track("2-1-22", "show", new HashMap<>());
        }
        if (track) {
            ToastHelper.showToast(getActivity(), "成功关闭推送通知", Toast.LENGTH_SHORT);
        }
        if (pushSwitch != null) {
            pushSwitch.setSelected(false);
        }
    }

    /**
     * Ensures push is registered, starts ThirdPushManager, selects the switch and stores the
     * user's consent. Later syncPushState calls then keep push on for as long as notifications
     * stay allowed.
     */
    private void enablePush(boolean showToast) {
        // 注册第三方推送
        PushHelper.getInstance().ensurePushRegistered(getContext(), () -> {
        });
        ThirdPushManager.getInstance().start();

        if (isResumed()) {
            Analytics.getInstance().track("2-1-21", "show", new HashMap<>());
        }
        if (showToast) {
            ToastHelper.showToast(getActivity(), "成功开启推送通知", Toast.LENGTH_SHORT);
        }
        if (pushSwitch != null) {
            pushSwitch.setSelected(true);
        }
        DefaultKV.getInstance(EvveZaApplication.getContext())
                .putValue("key_user_agree_push", Boolean.TRUE); // 保存下用户是否有打开通知设置
    }


    /**
     * Reads the night flag straight from the stored read setting and redraws the label.
     */
    private void applyNightMode() {
        boolean isNight = ReadSettingManager.getInstance().getSetting().isNight();
        updateNightModeText(isNight);
    }

    /**
     * A popup-ad icon opens the popup ad. Other icons open jumpUrl with the icon's own trace id,
     * except when jumpType is 1, where the tap does nothing here.
     */
    private void onFloatingIconClick(View view) {

        if (getActivity() == null) {
            return;
        }
        if (ConfigManager.getInstance().appConfig == null || ConfigManager.getInstance().appConfig.floatingIcon == null) {
            return;
        }
        String traceId = floatingIcon.getTraceId();
        if (saasAd) {
            showPopupAd();
        } else {
            final AdConfigs.FloatingIcon config = ConfigManager.getInstance().appConfig.floatingIcon;
            if (config.jumpType != 1) {
                JsonUtils.openLink(getActivity(), config.jumpUrl, "", traceId);
            }
        }

    }

    /**
     * Hides the icon for the rest of this fragment's life. showFloatingIconIfReady brings it back
     * only for a popup-ad icon, and only when called with initSaas false.
     */
    private void onFloatingCloseClick(YYImageView floatingCloseIcon, View view) {
        floatingClosed = true;
        floatingCloseIcon.getTraceId();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * Expects appConfig.floatingIcon to be non-null, which showFloatingIconIfReady checks first.
     * The image is loaded on the first show only, and setting floatingImageLoaded also lets
     * updateFloatingAd proceed.
     */
    private void showFloatingIcon() {
        if (ConfigManager.getInstance().appConfig.floatingIcon.jumpType == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pos", "5");
            Analytics.getInstance().track("30-12-2", "show", Analytics.getInstance().buildParams(0, "", params));
        }
        floatingIcon.resetState();
        floatingIconGroup.setVisibility(View.VISIBLE);
        if (!floatingImageLoaded) {
            GlideImageLoader.loadContext(getActivity(), ConfigManager.getInstance().appConfig.floatingIcon.imageUrl, floatingIcon);
            floatingImageLoaded = true;
        }
    }

    /**
     * An icon that is not closed is shown. A closed popup-ad icon is shown from onHiddenChanged
     * (initSaas false) but not from onResume (initSaas true). A closed link icon is never shown
     * again.
     */
    private void showFloatingIconIfReady(boolean initSaas) {
        if (!isHidden() && ConfigManager.getInstance().appConfig != null
                && ConfigManager.getInstance().appConfig.floatingIcon != null && getActivity() != null) {
            if (!floatingClosed || saasAd) {
                if (initSaas && floatingClosed) {
                    return;
                }
                getActivity().runOnUiThread(() -> showFloatingIcon());
            }
        }
    }

    /**
     * Called through a post from updateReadHistory, after the new first book has been laid out.
     */
    private void scrollHistoryToStart() {
        historyRecycler.scrollToPosition(0);
    }


    /**
     * Skips the request when there is no activity, ads are closed globally, the last request was
     * under 3000 ms ago, or the screen mode is 4. The timestamp is recorded before showing, so
     * rapid taps collapse into one request. The PopupAd and its listener are built once and
     * reused; the ad renders into adFloatingGroup, which is emptied and hidden when the ad closes.
     */
    private void showPopupAd() {
        Activity activity = getActivity();
        long now = System.currentTimeMillis();
        if (activity == null || AdManager.getInstance().isAdClosed() || now - lastAdShowTime < 3000 || AppRunMode.ScreenModeUtils.getScreenMode() == 4) {
            return;
        }
        lastAdShowTime = now;



        if ( popupAd == null ) {
            popupAd = new PopupAd(62,0,0);
            popupAd.setHandleListener(new RewardAdListener() {
                @Override
                public ViewGroup getAdContainer() {
                    return adFloatingGroup;
                }

                @Override
                public void onRewardReady() {

                }

                @Override
                public void onAdExposed() {
                }

                @Override
                public void onReward() {

                }

                @Override
                public void onAdClick(AdData response) {

                }

                @Override
                public void onAdClose() {
                    HashMap<String, String> params = new HashMap<>();
                    Analytics.getInstance().track("2-10-1", "click", params);
                    adFloatingGroup.removeAllViews();
                    adFloatingGroup.setVisibility(View.GONE);
                }

                @Override
                public void onError(int code, String msg) {
                    activity.runOnUiThread(() -> YYToast.showToast(activity, "请稍后重试。", 0, false));
                }

                @Override
                public void onAdWillShow() {
                    adFloatingGroup.setVisibility(View.VISIBLE);
                    adFloatingGroup.removeAllViews();

                }
            });
        }


        popupAd.setOpenImmediately(true);
        popupAd.attachActivity(activity);

    }

    /**
     * When a floating icon is configured, the native ad waits until that icon has been shown once.
     * The ad and its listener are created only once. The slot is hidden whenever the floating
     * icon, the popup ad or a popup block is active. onAdWillShow repeats the same test because
     * those states can change while the ad loads. isRewardGranted is true only while the tab is
     * visible, not hidden and not paused.
     */
    private void updateFloatingAd() {
        if (ConfigManager.getInstance().appConfig != null && ConfigManager.getInstance().appConfig.floatingIcon != null) {
            if (!floatingImageLoaded) return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if ( floatingAd == null ) {
            bookFloatingGroup = mRootView.findViewById(R.id.book_personal_floating_icon_group);
            floatingAd = new TabNativeAd(5);
            floatingAd.setHandleListener(new RewardVideoListener()  {
                @Override
                public boolean isRewardGranted() {
                    return !isHidden() && isVisible() && !isPause;
                }

                @Override
                public ViewGroup getAdContainer() {
                    return bookFloatingGroup;
                }

                @Override
                public void onRewardReady() {

                }

                @Override
                public void onAdExposed() {

                }

                @Override
                public void onReward() {

                }

                @Override
                public void onAdClick(AdData response) {

                }

                @Override
                public void onAdClose() {
                    bookFloatingGroup.removeAllViews();
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onAdWillShow() {
                    // 其他浮层已展示或弹窗被屏蔽时隐藏该广告位
                    if (floatingIconGroup.getVisibility() == View.VISIBLE || adFloatingGroup.getVisibility() == View.VISIBLE || UserSession.isPopupBlocked()) {
                        bookFloatingGroup.setVisibility(View.GONE);
                    }
                }

            });
        }
        if (floatingIconGroup.getVisibility() == View.VISIBLE || adFloatingGroup.getVisibility() == View.VISIBLE || UserSession.isPopupBlocked()) {
            bookFloatingGroup.setVisibility(View.GONE);
        } else {
            bookFloatingGroup.setVisibility(View.VISIBLE);
            floatingAd.attachActivity(activity);
        }
    }

    /**
     * Opens the full grid list, passing the grid's display name and matrixId from pageData.
     */
    private void onRecommendMoreClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (pageData == null || pageData.retention == null || pageData.retention.matrix == null) {
            return;
        }

        Analytics.getInstance().track("2-1-18", "click", new HashMap<>());
        Context context = getContext();
        MatrixListActivity.startMatrixListActivity(context, pageData.retention.matrix.displayName, pageData.retention.matrix.matrixId);
    }

    /**
     * Saving the hash stops updateRetentList from showing the dot for this item on later rebuilds,
     * until the server sends a different hash. The dot on the current cell is hidden straight
     * away.
     */
    private void onRecommendItemClick(PersonalInfoResponse.RetentionConfig.TextChain.TextChainItem item,
                                      PersonListCellView cellView) {
        if (item.hash != null) {
            UserSession.saveRecommendRecord(item.itemId, item.hash);
        }
        cellView.setSpotVisibility(View.GONE);
        Analytics.getInstance().track("2-1-13", "click", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
        TextUtils.isEmpty(item.action);
        JsonUtils.openLink(getActivity(), item.jumpUrl, item.displayName, "", "");

    }

    /**
     * Opens settings with the cancel-account, bind-phone and about URLs, plus the host activity's
     * hashCode.
     */
    private void onSettingClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData == null || pageData.urls == null) {
            return;

        }
        Analytics.getInstance().track("2-11-1", "click", new HashMap<>());
        PersonalSettingActivity.start(getActivity(), pageData.urls.cancelAccount, pageData.urls.bindPhone, pageData.urls.about, getActivity().hashCode());
    }

    /**
     * Skipped while the tab is hidden; onHiddenChanged calls it again when the tab is shown.
     */
    private void refreshShopFloatingIcon() {
        if (isHidden()) return;
        welfareShopFloating.refresh();
    }

    /**
     * An inner, non-static class, so binding can read the fragment's isResumed. items is the
     * adapter's own list, refilled by setAdapterData.
     */
    public class BannerAdapter extends BannerPager.BannerPagerAdapter<BannerPager.BannerViewHolder> {

        public List<PersonalInfoResponse.RetentionConfig.Banner2.BannerItem> items = new ArrayList<>();
        public Activity activity;

        public BannerAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Position 0 is reported here on bind while the fragment is resumed; later pages are
         * reported by the idle-scroll listener in onViewCreated. The cover is loaded with a corner
         * radius of 5, and a tap opens jumpUrl with a trace id built from the item id.
         */
        @Override
        public void onBindViewHolder(final BannerPager.BannerViewHolder holder, int position) {
            final PersonalInfoResponse.RetentionConfig.Banner2.BannerItem item = items.get(position);
            holder.bind(item);

            ImageView imageView = (ImageView) holder.getView(R.id.personal_banner_item_img);
            GlideImageLoader.loadRoundedCover(imageView, item.imageUrl, 5);
            if (position == 0 && isResumed()) {
                Analytics.getInstance().track("2-1-11", "show", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
            }
            imageView.setOnClickListener(view -> onBannerItemClick(item, view));
        }

        private void onBannerItemClick(PersonalInfoResponse.RetentionConfig.Banner2.BannerItem item, View view) {
            Analytics.getInstance().track("2-1-11", "click", Analytics.getInstance().buildItemParams(item.itemId, "", ""));
            String traceId = Analytics.getInstance().buildTraceId("", "2-1-11", String.valueOf(item.itemId));
            JsonUtils.openLink(activity, item.jumpUrl, item.displayName, traceId);
        }

        @Override
        public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.module_fragment_personal_banner_item, parent, false);
            return new BannerPager.BannerViewHolder(view);
        }

        /**
         * Copies the given items into the adapter's own list; null or empty input leaves the list
         * empty.
         */
        public void setAdapterData(List<PersonalInfoResponse.RetentionConfig.Banner2.BannerItem> items) {
            this.items.clear();
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
            }
        }
    }
}
