package com.evveza.adreader.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.personal.PersonalFragment;
import com.evveza.adreader.ui.main.welfare.BookWelfareFragment;
import com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ad.popup.ExitAppPopAd;
import app.ad.manager.AdManager;
import app.config3.CacheCleaner;

/**
 * Home of the app: a tab container above a bottom bar (bookshelf, book store, welfare, me). The
 * splash hands over the built-in book and the deep link it was opened with. Each tab's fragment is
 * made when the tab is first chosen and kept, hidden, while another tab shows.
 */
public class MainActivity extends BaseActivity implements ConfirmDialogFragment.ConfirmDialogListener {

    public static final int TAB_BOOKSHELF = 0;
    public static final int TAB_BOOKSTORE = 1;
    public static final int TAB_WELFARE = 2;
    public static final int TAB_PERSONAL = 3;

    /**
     * Deep link the app was opened with ("path_bookshelf", "path_bookStore", ...), empty for none.
     */
    public String deepLinkPath = "";

    private ViewGroup tabBar;
    private int currentTab = -1;
    private boolean exitPopOffered;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_main);
        tabBar = findViewById(R.id.start_main_tab_bar);
        EventBus.getDefault().register(this);
        // the ad layer's start on the main screen: its configs (the app pops' among them), then the
        // main scene, which opens the enter-app pop here once that config is in
        AdManager.getInstance().initSdk(config -> {
        });
        AdManager.getInstance().getMainAd().bindActivity(this);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }

        String path = getIntent().getStringExtra("intent_deep_link_path");
        deepLinkPath = path == null ? "" : path;
        if ("path_bookStore".equals(deepLinkPath)) {
            selectTab(TAB_BOOKSTORE);
        } else {
            selectTab(TAB_BOOKSHELF);
        }
        if ("path_web".equals(deepLinkPath)) {
            WebViewActivity.start(this, getIntent().getStringExtra("intent_deep_link_uri"), "", "");
        }
        if ("path_read".equals(deepLinkPath)) {
            String bookId = getIntent().getStringExtra("intent_deep_link_book_id");
            String chapterId = getIntent().getStringExtra("intent_deep_link_chapter_id");
            try {
                ReadActivity.start(this, Integer.parseInt(bookId), TextUtils.isEmpty(chapterId) ? 0 : Integer.parseInt(chapterId), "deeplink");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // a book file the splash imported opens in the reader
        if (getIntent().getBooleanExtra(ReadActivity.KEY_LOCAL_BOOK, false)) {
            startActivity(new Intent(this, ReadActivity.class).putExtra(ReadActivity.KEY_LOCAL_BOOK, true)
                    .putExtra(ReadActivity.KEY_BOOK_ID, getIntent().getStringExtra(ReadActivity.KEY_BOOK_ID)));
        }
    }

    /** Code 10 asks for the login page (the me tab's login entries), with the trace of the entry. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequest(BusStringEvent event) {
        if (event.code == 10) {
            WechatLoginActivity.start(this, event.value, 0);
        }
    }

    /** The me tab's 清除缓存 question: on confirm the cache is cleared off the main thread, then the tab shows it. */
    @Override public void confirmDialogResult(String tag, boolean isConfirm) {
        if (isConfirm && "tag_clear_data".equals(tag)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
                CacheCleaner.clearCache(getApplicationContext());
                runOnUiThread(() -> {
                    Fragment personal = getSupportFragmentManager().findFragmentByTag(tag(TAB_PERSONAL));
                    if (personal instanceof PersonalFragment) {
                        ((PersonalFragment) personal).cacheCleared();
                    }
                });
            });
        }
    }

    /**
     * A tapped in-house book recommendation whose link is the read link (evveza://bookStore/bookRead),
     * from the reader or any page that shows them: the reader opens on that book, where it was left
     * or at its first chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadRecommendedBook(TSBookBean book) {
        ReadActivity.start(this, book.bookId, 0, book.clickTrace);
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabBar.getChildCount() || index == currentTab) {
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tab = tabBar.getChildAt(i);
            tab.setSelected(i == index);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            Fragment old = i == index ? null : fm.findFragmentByTag(tag(i));
            if (old != null) {
                ft.hide(old);
            }
        }
        Fragment next = fm.findFragmentByTag(tag(index));
        if (next == null) {
            ft.add(R.id.start_main_container, createTab(index), tag(index));
        } else {
            ft.show(next);
        }
        ft.commitAllowingStateLoss();
        if (currentTab >= 0) {
            ExitAppPopAd.getInstance().preloadOnTabSwitch();
        }
        currentTab = index;
    }

    @Override public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof BookWelfareFragment && ((BookWelfareFragment) current).handleBackPressed()) {
            return;
        }
        // the exit-app pop (site 84) shows on the page the back key was pressed on, once; the next
        // back press leaves
        ExitAppPopAd exitPop = ExitAppPopAd.getInstance();
        if (!exitPopOffered) {
            exitPopOffered = true;
            if (exitPop.shouldShowPopAd(AdManager.getInstance().getAppPopManager().getAppExitPop())) {
                exitPop.attachActivity(this);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment welfare = getSupportFragmentManager().findFragmentByTag(tag(TAB_WELFARE));
        if (welfare instanceof BookWelfareFragment) {
            ((BookWelfareFragment) welfare).forwardActivityResult(requestCode, resultCode, data);
        }
    }

    /** The fragment showing the current tab, or null before the first one is made. */
    public Fragment getCurrentFragment() {
        return currentTab < 0 ? null : getSupportFragmentManager().findFragmentByTag(tag(currentTab));
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    private static Fragment createTab(int index) {
        switch (index) {
            case TAB_BOOKSTORE:
                return BookStoreFragment.newInstance();
            case TAB_WELFARE:
                return BookWelfareFragment.newInstance();
            case TAB_PERSONAL:
                return PersonalFragment.newInstance();
            default:
                return BookShelfFragment.newInstance();
        }
    }
}
