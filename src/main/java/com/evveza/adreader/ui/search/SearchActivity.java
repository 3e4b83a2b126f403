/*
 * Drives a search screen built from one keyword box and four pages (home, history, suggestions,
 * results). The pages are fragments in one container, and only one is shown at a time. Typing, the
 * clear button, the soft keyboard, the back key and both search triggers all change pages through
 * switchPage, which records the current page in pageState. Most handlers read pageState to choose
 * both their behaviour and the analytics event they report. The home page hands back hot words
 * that rotate as the box's hint and are searched when the box is empty. Two optional launch extras
 * set the trace tag sent with every event and pre-fill the keyword.
 */
package com.evveza.adreader.ui.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppDataDb;
import app.core.module.stat.trace.Analytics;
import com.evveza.adreader.ui.search.home.HomeFragment;
import com.evveza.adreader.ui.search.associate.AssociateFragment;
import com.evveza.adreader.ui.search.history.HistoryFragment;
import com.evveza.adreader.ui.search.result.ResultFragment;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import app.reader.dialog.LoadingDialog;
import com.evveza.common.YYLog;
import com.evveza.common.keyboard.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity {

    /**
     * Source of every keyword: getKeyword reads it, and its text watcher drives page changes
     * whenever its text is set, even from code.
     */
    private EditText keywordEdit;
    private ImageView searchIcon;

    private View rootView;
    /**
     * Filled only by setHotWords; while empty, rotateHintText leaves the hint unchanged.
     */
    private List<String> hotWords = new ArrayList<>();
    /**
     * Page ids held in pageState; the analytics event's middle digit is the id plus one, e.g.
     * STATE_ASSOCIATE (2) reports "40-3-x".
     */
    private final int STATE_HOME = 0;
    private final int STATE_HISTORY = 1;
    private final int STATE_ASSOCIATE = 2;
    private final int STATE_RESULT = 3;

    /**
     * Each fragment stays null until its page is first shown; after that it is only hidden and
     * re-shown, so there is one instance of each per activity.
     */
    private HomeFragment homeFragment;
    private HistoryFragment historyFragment;
    private ResultFragment resultFragment;
    private AssociateFragment associateFragment;

    private LoadingDialog loadingDialog;
    /**
     * Written only by switchPage; starts on the home page.
     */
    private int pageState = STATE_HOME;
    /**
     * Trace tag passed to each fragment at creation and to every analytics event; stays "40"
     * unless the launch extra replaces it.
     */
    private String searchTrace = "40";

    /**
     * 设置热门搜索词
     */
    private void setHotWords(List<String> hotWords) {
        // Clearing first makes each delivery replace the list rather than grow it; a null list
        // leaves it empty.
        this.hotWords.clear();
        if (hotWords != null) {
            this.hotWords.addAll(hotWords);
        }
        rotateHintText();
    }

    /**
     * 执行搜索
     */
    private void submitSearch() {
        // The keyword is judged after '&' removal and trimming, so a box holding only "  & "
        // counts as empty.
        if (TextUtils.isEmpty(getKeyword())) {
            String hintValue = (String) keywordEdit.getHint();
            // An empty hint, or one equal to the default prompt, means no hot word is on offer, so
            // the search is refused.
            if (TextUtils.isEmpty(hintValue) || hintValue.equals(getResources().getString(R.string.search_default_text))) {
                ToastUtil.show(SearchActivity.this, "搜索内容不能为空", 0);
                return;
            } else {
                // Setting the text fires the watcher, which first switches to the suggestions
                // page; the switchPage call below then replaces it with results.
                keywordEdit.setText(hintValue);
                keywordEdit.setSelection(hintValue.length());
            }
        }
        // On the first visit this only creates the results fragment; later visits call
        // search(true, 0) on the existing one.
        switchPage(STATE_RESULT);
    }

    private View clearButton;

    /**
     * setText fires afterTextChanged, so callers also get its page change: suggestions for
     * non-empty text, the initial page for empty text unless results are showing.
     */
    private void setKeyword(String keyword) {
        keywordEdit.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            keywordEdit.setSelection(keyword.length());
        }
    }

    /**
     * Picks a uniformly random hot word as the hint, e.g. with 3 words nextInt(3) yields 0, 1 or
     * 2.
     */
    private void rotateHintText() {
        int rotateCount = hotWords.size();
        if (rotateCount <= 0) {
            return;
        }
        String defaultHint = hotWords.get(0);
        int randomIndex = new Random().nextInt(rotateCount);
        String targetHint = randomIndex < rotateCount ? hotWords.get(randomIndex) : defaultHint;
        keywordEdit.setHint(targetHint);
    }

    @SuppressLint("NonConstantResourceId")
    private void switchPage(int page) {
        // One transaction per switch: hide every existing fragment, add or show the target, then
        // commit; commitAllowingStateLoss lets this run after state is saved, at the risk of the
        // change being lost on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        // Stored before the fragment is shown, so listeners firing during the switch see the new
        // page; an unknown value hides everything and shows nothing.
        pageState = page;
        switch (page) {
            case STATE_HOME: {
                Analytics.getInstance().reportEvent("40-1-1", "show", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                showHomeFragment(transaction, R.id.search_fragment_group);
            }
            break;
            case STATE_RESULT:
                YYLog.logD("search","tag 4");
                Analytics.getInstance().reportEvent("40-4-1", "show", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                showResultFragment(transaction, R.id.search_fragment_group);
                break;

            case STATE_HISTORY: {
                Analytics.getInstance().reportEvent("40-2-1", "show", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                showHistoryFragment(transaction, R.id.search_fragment_group);
            }
            break;
            case STATE_ASSOCIATE:
                Analytics.getInstance().reportEvent("40-3-1", "show", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                showAssociateFragment(transaction, R.id.search_fragment_group);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void showAssociateFragment(FragmentTransaction transaction, int containerId) {
        if (associateFragment == null) {
            // Created with the keyword current at first visit; later visits push the new keyword
            // through updateKeyword so suggestions follow typing.
            associateFragment = AssociateFragment.newInstance(getKeyword(), searchTrace);
            transaction.add(containerId, associateFragment, AssociateFragment.class.getName());
            associateFragment.setCallback(() -> {
            });
        } else {
            transaction.show(associateFragment);
            associateFragment.updateKeyword(getKeyword());
        }
    }


    /**
     * Goes to history only when both the stored history string is non-empty and its split list has
     * entries; otherwise home.
     */
    private void showInitialPage() {
        String history = AppDataDb.getSearchHistory();
        String[] list = AppDataDb.getSearchHistoryList();
        if (TextUtils.isEmpty(history) || list.length <= 0) {
            switchPage(STATE_HOME);
        } else {
            switchPage(STATE_HISTORY);
        }
    }

    private void showHistoryFragment(FragmentTransaction transaction, int containerId) {
        if (historyFragment == null) {
            historyFragment = HistoryFragment.newInstance(searchTrace);
            transaction.add(containerId, historyFragment, HistoryFragment.class.getName());
            historyFragment.setCallback(() -> {
            });
            // Tapping a history entry fills the box and searches at once; clearing history hides
            // the keyboard and falls back to home.
            historyFragment.setHistoryListener(new HistoryFragment.HistoryListener() {
                @Override
                public void onKeywordClick(String keyword) {
                    setKeyword(keyword);
                    submitSearch();
                }

                @Override
                public void clearHistory() {
                    hideKeyboard();
                    switchPage(STATE_HOME);
                }
            });
        } else {
            transaction.show(historyFragment);
            // Re-shown history is refreshed so entries added by searches since its last visit
            // appear.
            historyFragment.refresh();
        }
    }

    private void showHomeFragment(FragmentTransaction transaction, int containerId) {
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance(searchTrace);
            transaction.add(containerId, homeFragment, HomeFragment.class.getName());
            homeFragment.setCallback(() -> {
            });
            // Hot words from the home page replace the activity's list and immediately re-roll the
            // hint.
            homeFragment.setHotWordsListener(hotWordList -> {
                setHotWords(hotWordList);
            });
        } else {
            transaction.show(homeFragment);
            // Re-showing home refreshes it each time, including each keyboard-show on home or
            // history.
            homeFragment.refresh();
        }
    }

    private void showResultFragment(FragmentTransaction transaction, int containerId) {
        if (resultFragment == null) {
            resultFragment = ResultFragment.newInstance(searchTrace);
            transaction.add(containerId, resultFragment, ResultFragment.class.getName());
            resultFragment.setCallback(() -> {
            });
            resultFragment.setResultListener(new ResultListener(this));
        } else {
            transaction.show(resultFragment);
            resultFragment.search(true, 0);
        }
    }

    private void clearKeyword() {
        setKeyword("");
    }

    private String getKeyword() {
        // Removes every '&' before trimming, e.g. " a&b " gives "ab".
        return keywordEdit.getText().toString().replaceAll("&", "").trim();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // Every fragment created so far is hidden, including one added in a transaction not yet
        // executed, since transactions run in commit order.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
        if (associateFragment != null) {
            transaction.hide(associateFragment);
        }
        if (resultFragment != null) {
            transaction.hide(resultFragment);
        }
    }

    /**
     * The dialog is created in onCreate; the isShowing checks make repeated show or hide calls
     * no-ops.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showDialog();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void applyNightMode() {
        try {
            ReadSettingInfo readSettingInfo = AppDataDb.getReadSettingInfo();
            // Night mode in the stored reading settings shows the dimming mask and a dark bar
            // colour; otherwise the mask is removed and the bar turns white.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.search_mask).setVisibility(View.VISIBLE);
                AppUtils.setBarColor(R.color.readMenu, this);
            } else {
                findViewById(R.id.search_mask).setVisibility(View.GONE);
                AppUtils.setBarColor(R.color.color_white, this);
            }
        } catch (Exception e) {
            // Any failure, such as reading settings, is printed and leaves the screen as it was.
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        //重写实体键,主要为了处理输入法隐藏
        hideKeyboard();
        // Back walks up one level: home closes the screen, results and history go home,
        // suggestions go to history or home.
        if (pageState == STATE_HOME) {
            finish();
        } else if (pageState == STATE_RESULT) {
            // pageState is still results here, so the watcher skips showInitialPage and the
            // explicit switch home decides the page.
            clearKeyword();
            rotateHintText();
            switchPage(STATE_HOME);
        } else if (pageState == STATE_ASSOCIATE) {
            //清楚用户输入 根据是否有历史决定跳哪一页
            clearKeyword();
            showInitialPage();
        } else if (pageState == STATE_HISTORY) {
            rotateHintText();
            switchPage(STATE_HOME);

        }

    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the fullscreen flag and reapplies the attributes so the status bar stays visible.
        getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(getWindow().getAttributes());
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).hideBar(BarHide.FLAG_SHOW_BAR).init();
        setContentView(R.layout.activity_search);
        loadingDialog = new LoadingDialog(this, 0);
        rootView = findViewById(R.id.activityRoot);
        rootView.requestFocus(); // 主动抢夺焦点，一开始不想让editText出现焦点

        searchIcon = findViewById(R.id.search_icon);
        searchIcon.setImageResource(R.drawable.vector_search_search);

        // 获取搜索来源
        String traceExtra = getIntent().getStringExtra("search_key_trace");
        // A non-empty source extra is prefixed to the tag, e.g. "12" gives "12_40".
        if (!TextUtils.isEmpty(traceExtra)) {
            searchTrace = traceExtra + "_40";
        }

        // Each keyboard appearance reports a click event for the page it appeared on.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (pageState == STATE_HOME) {
                    Analytics.getInstance().reportEvent("40-1-2", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                } else if (pageState == STATE_HISTORY) {
                    Analytics.getInstance().reportEvent("40-2-2", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                } else if (pageState == STATE_ASSOCIATE) {
                    Analytics.getInstance().reportEvent("40-3-2", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                } else if (pageState == STATE_RESULT) {
                    Analytics.getInstance().reportEvent("40-4-2", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                }

                // Opening the keyboard on history moves to home; on suggestions or results the
                // page is kept.
                if (pageState == STATE_HISTORY || pageState == STATE_HOME) {
                    switchPage(STATE_HOME);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });

        keywordEdit = findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.search_clear);
        clearButton.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.search_back)).setImageResource(R.drawable.vector_back_white);

        findViewById(R.id.search_back).setOnClickListener(v -> onBackPressed());

        // Clearing fires the watcher, which shows the initial page except on results; the explicit
        // call covers the results case too.
        clearButton.setOnClickListener(v -> {
            keywordEdit.getText().clear();
            showInitialPage();
        });


        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action searches; the keyboard is hidden after any
                // action, and returning false leaves the action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (pageState == STATE_HOME) {
                        Analytics.getInstance().reportEvent("40-1-4", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                    } else if (pageState == STATE_HISTORY) {
                        Analytics.getInstance().reportEvent("40-2-6", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                    } else if (pageState == STATE_ASSOCIATE) {
                        Analytics.getInstance().reportEvent("40-3-5", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                    } else if (pageState == STATE_RESULT) {
                        Analytics.getInstance().reportEvent("40-4-4", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
                    }

                    submitSearch();
                }

                hideKeyboard();

                return false;
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button and the page follow whether the box is empty, since this runs on
                // every edit, typed or set by code.
                if (keywordEdit.getText().toString().length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    // Results stay in place when the box is emptied there, so back can clear it
                    // and choose the next page itself.
                    if (pageState != STATE_RESULT) {
                        showInitialPage();
                    }
                } else {
                    keywordEdit.setCursorVisible(true);
                    // Keeps the cursor at the end after each change and shows the suggestions
                    // page, which picks up the new keyword.
                    keywordEdit.setSelection(keywordEdit.getText().toString().length());
                    clearButton.setVisibility(View.VISIBLE);
                    switchPage(STATE_ASSOCIATE);
                }
            }
        });

        keywordEdit.setOnClickListener(v -> {
            keywordEdit.setCursorVisible(true);
        });

        // Asks for the soft keyboard to be shown with the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        findViewById(R.id.search_btn).setOnClickListener(v -> {
            if (pageState == STATE_HOME) {
                Analytics.getInstance().reportEvent("40-1-3", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
            } else if (pageState == STATE_HISTORY) {
                Analytics.getInstance().reportEvent("40-2-3", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
            } else if (pageState == STATE_ASSOCIATE) {
                Analytics.getInstance().reportEvent("40-3-3", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
            } else if (pageState == STATE_RESULT) {
                Analytics.getInstance().reportEvent("40-4-3", "click", Analytics.getInstance().buildTrace(0, searchTrace, ""));
            }

            submitSearch();
        });
        // Home is shown first, so its fragment always exists and can deliver hot words before any
        // pre-filled keyword is applied.
        switchPage(STATE_HOME);

        String keyword = getIntent().getStringExtra("search_key_board");
        if (!TextUtils.isEmpty(keyword)) {
            // 直接填充键盘并触发联想搜索
            setKeyword(keyword);
            // setKeyword has already reached the suggestions page through the watcher; this switch
            // leaves it there.
            switchPage(STATE_ASSOCIATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the non-fullscreen bar setup each time the screen returns, and re-reads night
        // mode.
        ImmersionBar.with(this).fullScreen(false).init();
        applyNightMode();
    }

    // 隐藏键盘
    protected void hideKeyboard() {
        // Hides the keyboard with the decor view's window token, skipped when no decor view exists
        // yet.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentView = getWindow().peekDecorView();
        if (currentView != null) {
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
        keywordEdit.requestFocus();
        // Focus returns to the box but the cursor is hidden until it is tapped or text changes.
        keywordEdit.setCursorVisible(false);
    }

}
