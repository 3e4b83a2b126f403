package com.evveza.adreader.ui.main.bookclassify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;

import java.util.HashMap;
import java.util.List;

import app.config3.JsonUtils;
import app.core.module.stat.trace.Analytics;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;
import ma.my.m9.mq.common.ProDialogView;
import ma.my.m9.mq.common.classify.ClassifyContract;
import ma.my.m9.mq.common.classify.ClassifyPresenter;

/**
 * One channel (tab) of the classify page: its banner, categories, tag modules and recommended
 * books. The content loads the first time the page is shown. While refreshing is on and the page
 * is visible, the banner turns to its next picture every few seconds.
 */
public class BookClassifyPageFragment extends BasePageFragment implements ClassifyContract.ClassifyView {

    private static final String KEY_ID = "classify_page_id";
    private static final String KEY_NAME = "classify_page_name";
    private static final String KEY_TRACE = "classify_page_trace";
    private static final String KEY_SUPPORT_BACK = "classify_page_support_back";
    private static final long BANNER_INTERVAL = 3000L;

    /**
     * Whether the page is in front for the user.
     */
    public interface VisibleChecker {
        boolean isVisible();
    }

    public int channelId;
    private String channelName = "";
    private String trace = "";

    private ClassifyContract.Presenter presenter;
    private VisibleChecker visibleChecker;
    private ProDialogView proDialogView;
    private BookClassifyPageAdapter adapter;
    private TextView tipsView;
    private ScheduledTask bannerTask;
    private boolean refreshing;
    private boolean loading;
    private boolean loaded;

    public static BookClassifyPageFragment newInstance(int id, String name, String trace, boolean supportBack) {
        BookClassifyPageFragment fragment = new BookClassifyPageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putString(KEY_NAME, name);
        args.putString(KEY_TRACE, trace);
        args.putBoolean(KEY_SUPPORT_BACK, supportBack);
        fragment.setArguments(args);
        fragment.channelId = id;
        return fragment;
    }

    public void setVisibleChecker(VisibleChecker visibleChecker) {
        this.visibleChecker = visibleChecker;
    }

    public void setProDialogView(ProDialogView proDialogView) {
        this.proDialogView = proDialogView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getInt(KEY_ID);
            channelName = args.getString(KEY_NAME, "");
            trace = args.getString(KEY_TRACE, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_classify_page, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.book_classify_page_recycler);
        tipsView = root.findViewById(R.id.book_classify_page_tips);
        adapter = new BookClassifyPageAdapter(rowClickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), BookClassifyPageAdapter.SPAN);
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        tipsView.setOnClickListener(v -> load());
        new ClassifyPresenter(this);
        return root;
    }

    @Override
    public void setPresenter(ClassifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLazyLoad() {
        if (!loaded) {
            load();
        }
    }

    private void load() {
        if (presenter == null || loading || getActivity() == null) {
            return;
        }
        loading = true;
        tipsView.setVisibility(View.GONE);
        presenter.loadClassifyPage(channelId);
    }

    /**
     * Turns refreshing on: the banner starts turning, and a page never loaded loads.
     */
    public void startRefresh() {
        refreshing = true;
        if (!loaded) {
            load();
        }
        if (bannerTask == null && adapter != null && adapter.hasBanner()) {
            bannerTask = TaskScheduler.interval(Dispatcher.MAIN, this::onBannerTick, BANNER_INTERVAL);
        }
    }

    /**
     * Turns refreshing off.
     */
    public void stopRefresh() {
        refreshing = false;
        cancelBanner();
    }

    /**
     * Holds the banner while the page is hidden; startRefresh turns it on again.
     */
    public void pauseRefresh() {
        cancelBanner();
    }

    private void cancelBanner() {
        if (bannerTask != null) {
            bannerTask.cancel();
            bannerTask = null;
        }
    }

    private void onBannerTick() {
        if (adapter != null && (visibleChecker == null || visibleChecker.isVisible())) {
            adapter.nextBanner();
        }
    }

    @Override
    public void showSecondClassify(BookClassifyBean.SecondClassifyBean secondClassifyBean, List<BookClassifyBean.ModuleBean> modules,
                                   BookClassifyBean.BannerBean bannerBean, List<BookClassifyBean.ListItemBean> items) {
        YYHandler.getInstance().runOnUi(() -> {
            loadFinished();
            if (!isAttached || adapter == null) {
                return;
            }
            loaded = true;
            adapter.setContent(secondClassifyBean, modules, bannerBean, items);
            if (adapter.getItemCount() == 0) {
                tipsView.setText(R.string.book_classify_page_no_content);
                tipsView.setVisibility(View.VISIBLE);
            }
            if (refreshing) {
                startRefresh();
            }
        });
    }

    @Override
    public void loadError(int code, String msg) {
        YYHandler.getInstance().runOnUi(() -> {
            loadFinished();
            if (!isAttached || tipsView == null || adapter.getItemCount() > 0) {
                return;
            }
            tipsView.setText(R.string.book_classify_page_error);
            tipsView.setVisibility(View.VISIBLE);
        });
    }

    /** The page answered: the classify screen's loading image goes (it waits for the page's hideProDialog). */
    private void loadFinished() {
        loading = false;
        if (proDialogView != null) {
            proDialogView.hideProDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelBanner();
        loaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    private String clickTrace(String eventId, int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        Analytics.getInstance().trackEvent(eventId, "click", Analytics.getInstance().buildParams(id, trace, params));
        return Analytics.getInstance().buildTrace(trace, eventId, String.valueOf(id));
    }

    private final BookClassifyPageAdapter.OnRowClickListener rowClickListener = new BookClassifyPageAdapter.OnRowClickListener() {
        @Override
        public void onBannerClick(BookClassifyBean.BannerBean.BannerItemBean banner) {
            Activity activity = getActivity();
            if (activity != null) {
                JsonUtils.openUrl(activity, banner.jumpUrl, "", clickTrace("43-1-4", 0));
            }
        }

        @Override
        public void onCategoryClick(BookClassifyBean.ClassifyBean category) {
            Activity activity = getActivity();
            if (activity != null) {
                ClassifyActivity.startWithClassify(activity, channelId, channelName, category.id, category.name, 0, "",
                        category, clickTrace("43-2-1", category.id));
            }
        }

        @Override
        public void onTagClick(BookClassifyBean.ModuleBean.ModuleTagBean tag) {
            Activity activity = getActivity();
            if (activity != null) {
                ClassifyActivity.startWithModuleTag(activity, channelId, channelName, tag.id, tag.name, 0, "",
                        tag, clickTrace("43-3-1", tag.id));
            }
        }

        @Override
        public void onBookClick(BookClassifyBean.ListItemBean book) {
            Activity activity = getActivity();
            if (activity != null) {
                BookDetailActivity.start(activity, book.bookId, clickTrace("43-4-1", book.bookId));
            }
        }
    };
}
