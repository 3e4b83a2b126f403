/*
 * Runs a standalone search screen that switches among three states kept in `mode`: the idle page
 * (history, hot words, rank list), the suggestion fragment and the result fragment, both hosted in
 * `search_container` and looked up by tag. `SearchViewModel.loadSearchData` feeds three LiveData
 * streams: the data stream fills the rotating input hint, hot words and rank list, and the empty
 * and error streams show `tipsTv` only when no history exists. History is a Gson-encoded
 * `HistoryList` stored under `EXTRA_HISTORY_KEY`. `associateEnabled` keeps programmatic text
 * changes from opening suggestions, and `searchSource` records where a query came from for the
 * result fragment.
 */
package com.evveza.adreader.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.ui.base.BaseActivityKt
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.search.adapter.HotSearchAdapter
import com.evveza.adreader.ui.search.adapter.HotSearchRankAdapter
import com.evveza.adreader.ui.search.adapter.SearchHistoryAdapter
import com.evveza.adreader.ui.search.associate.SearchAssociateFragment
import com.evveza.adreader.ui.search.result.SearchResultFragment
import com.evveza.adreader.ui.search.viewmodel.SearchViewModel
import com.evveza.common.ClickUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.KeyboardUtil
import com.evveza.common.util.Util
import app.history.model.ChapterContent
import app.history.model.HistoryList
import app.history.model.SearchResponse
import app.reader.welfare.readaward.ReadSettingManager
import ma.my.m9.mq.common.ViewIndexState
import app.core.module.stat.trace.Analytics
import app.config3.JsonUtils
import app.config3.ResourceUtils
import app.reader.core.util.info.BasicInfoHolder
import app.reader.core.util.config.stat.ClickStatManager
import ma.my.m9.mr.image.GlideImageLoader

/**
 * 独立搜索页 Activity
 * 管理整页状态、Header（返回+输入框+搜索按钮）、历史、热搜、热搜榜、联想、结果。
 */
class SearchPageActivity : BaseActivityKt(), SearchAssociateFragment.OnBookNameSelectedListener {

    /**
     * Each hide helper resets `mode` to MODE_NONE, so the code that enters MODE_ASSOCIATE or
     * MODE_RESULT must set the mode after hiding the other fragment.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_ASSOCIATE = 1
        const val MODE_RESULT = 2

        const val EXTRA_SEARCH_BOARD = "search_key_board"
        const val EXTRA_SEARCH_TRACE = "search_key_trace"
        /**
         * Used as a storage key in DefaultKV and SharedPreferences, not as an intent extra.
         */
        const val EXTRA_HISTORY_KEY = "search_history_key"

        /**
         * `searchKey` becomes the initial input text and `prefix` becomes `searchTrace`, the head
         * of every analytics trace string. For example, prefix "p" yields "p_40-1-1" in the
         * page-show report.
         */
        fun start(context: Context, searchKey: String, prefix: String) {
            val intent = Intent(context, SearchPageActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_BOARD, searchKey)
            intent.putExtra(EXTRA_SEARCH_TRACE, prefix)
            context.startActivity(intent)
        }
    }
    /**
     * All views are nullable and are assigned in initViews. Code that runs before initViews sees
     * null and skips through the `?.` calls.
     */
    private var backIv: AppCompatImageView? = null
    private var searchEt: AppCompatEditText? = null
    private var clearIv: AppCompatImageView? = null
    private var searchTv: AppCompatTextView? = null
    private var scrollView: NestedScrollView? = null
    private var historyGroup: Group? = null
    private var historyDeleteIv: AppCompatImageView? = null
    private var historyRv: RecyclerView? = null
    private var hotSearchTv: View? = null
    private var hotSearchLine: View? = null
    private var hotSearchRv: RecyclerView? = null
    private var hotSearchRankRv: RecyclerView? = null
    private var rankCardView: View? = null
    private var rankContainer: View? = null
    private var headView: View? = null
    private var tipsTv: AppCompatTextView? = null
    private var loadingRoot: FrameLayout? = null
    /**
     * Each adapter is created once and reused. Later data arrivals replace its contents through
     * setList rather than building a new adapter.
     */
    private val historyAdapter by lazy { SearchHistoryAdapter() }
    private val hotSearchAdapter by lazy { HotSearchAdapter() }
    private val hotSearchRankAdapter by lazy { HotSearchRankAdapter() }
    private val viewModel by lazy {
        ViewModelProvider(this@SearchPageActivity).get(
            SearchViewModel::class.java
        )
    }
    override val layoutId: Int
        get() = R.layout.activity_search_page

    /**
     * Dedupe store for exposure reports. reportShowOnce keys it by position id, and
     * checkRankItemsExposed merges `tempMap` into it before each rank exposure call.
     */
    private val exposedIds = LinkedHashMap<String, String>()
    /**
     * Passed to hotSearchRankAdapter.reportExposure together with `exposedIds`. It is merged into
     * `exposedIds` and cleared before every call.
     */
    private val tempMap = HashMap<String, String>()
    /** 当前展现模式：MODE_NONE / MODE_ASSOCIATE / MODE_RESULT */
    private var mode: Int = MODE_NONE
    /**
     * Replaced only by a non-empty list in applyHintList, so an empty server list keeps the
     * previous words for rotation.
     */
    private var hintList: List<SearchResponse.SearchData.PrefilledWord.PrefilledWordItem> = emptyList()
    /**
     * Sent with hint show and click reports and handed to the result fragment as its cfgId.
     */
    private var hintCfgId: String = ""
    /**
     * Set in showHotRank before the rank show report and the item reports read it.
     */
    private var rankCfgId: String = ""
    /** 当前展示的 hint 数据（用于上报 id） */
    private var currentHint: SearchResponse.SearchData.PrefilledWord.PrefilledWordItem? = null
    private var searchTrace: String? = null
    /** 搜索来源：0=手动输入，1=热词（prefilledWord），2=历史 */
    private var searchSource: Int = 0
    /** 是否允许触发联想（热词填充/清空输入/点击历史时设为 false） */
    private var associateEnabled: Boolean = true

    /**
     * Called by the suggestion fragment when a book is picked. It records a book entry in history
     * without starting a search.
     */
    override fun onBookNameSelected(bookId: Int, bookName: String) {
        saveBookHistory(bookId, bookName)
    }

    override fun initViews() {
        val basicInfo = BasicInfoHolder.getInstance().appBasicInfo
        // A missing basic info or behavior config counts as not forbidden.
        val isForbid = basicInfo?.behaviorConf?.isForbid("search") ?: false
        setBehaviorForbid(isForbid)

        backIv = findViewById(R.id.back_iv)
        searchEt = findViewById(R.id.search_et)
        searchEt?.hint = "请输入搜索关键字"
        clearIv = findViewById(R.id.search_clear_iv)
        searchTv = findViewById(R.id.search_tv)
        scrollView = findViewById(R.id.scroll_view)
        historyDeleteIv = findViewById(R.id.history_delete_iv)
        historyRv = findViewById(R.id.search_history_rv)
        hotSearchRv = findViewById(R.id.hot_search_rv)
        hotSearchTv = findViewById(R.id.hot_search_tv)
        hotSearchLine = findViewById(R.id.hot_search_line)
        hotSearchRankRv = findViewById(R.id.hot_search_rank_rv)
        historyGroup = findViewById(R.id.search_history_group)
        rankCardView = findViewById(R.id.rank_cv)
        rankContainer = findViewById(R.id.rank_cl)
        tipsTv = findViewById(R.id.tips_tv)
        // The loader stays visible until one of the three LiveData observers in bindListeners
        // hides it.
        val loadingImg: ImageView = findViewById(R.id.loading_img)!!
        loadingRoot = findViewById(R.id.loading_root)

        GlideImageLoader.loadGif(this, R.drawable.page_loading, loadingImg)
        loadingRoot?.visibility = View.VISIBLE

        // The text is set before bindListeners attaches the TextWatcher, so this initial text
        // neither shows the clear button nor opens suggestions.
        searchEt?.setText(intent.getStringExtra(EXTRA_SEARCH_BOARD))
        searchTrace = intent.getStringExtra(EXTRA_SEARCH_TRACE)

        // 页面展现上报 40-1-1
        reportPageShow()

        // Passing true sends the history exposure reports for this first display. The listeners
        // must be bound after every findViewById above, because they capture these fields.
        showHistory(true)
        requestHotSearch()
        bindListeners()

        // 页面初始化后自动弹出键盘
        searchEt?.let { et ->
            et.postDelayed({
                // Deferred by 300 ms so the keyboard request runs after the input has been laid
                // out and can take focus.
                KeyboardUtil.showKeyBoard(et)
            }, 300)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a night setting changed on another screen is applied when the
        // user returns.
        applyNightMode()
        initModeNight()
        // 刷新历史
        showHistory(false)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch-down anywhere on the page, including on the input, first hides the keyboard.
        // The event is still dispatched normally afterwards.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            searchEt?.let { KeyboardUtil.hideKeyBoard(it) }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        searchEt?.let {
            // Clearing focus as well as hiding the keyboard keeps the input from holding focus
            // while the page is in the background.
            KeyboardUtil.hideKeyBoard(it)
            it.clearFocus()
        }
        super.onPause()
    }

    override fun onBackPressed() {
        // System back shares the back icon's state handling but skips reportBackClick.
        handleBack()
    }

    // ==================== 状态机核心方法 ====================

    private fun bindListeners() {
        // Each click handler is first gated by ClickUtil.isFastDoubleClick keyed on the view id,
        // so rapid repeat taps are dropped.
        backIv?.setOnClickListener { v ->
            if (ClickUtil.isFastDoubleClick(v.id)) return@setOnClickListener
            reportBackClick()
            handleBack()
        }

        searchTv?.setOnClickListener { v ->
            if (ClickUtil.isFastDoubleClick(v.id)) return@setOnClickListener
            // The order matters. The report reads `mode` before doSearch changes it to
            // MODE_RESULT, and fillHintIntoInput must copy the hint into the input and set
            // `searchSource` before doSearch reads both.
            reportModeSearchClick()
            fillHintIntoInput()
            doSearch(getInputText())
            KeyboardUtil.hideKeyBoard(v)
        }

        clearIv?.setOnClickListener { v ->
            if (ClickUtil.isFastDoubleClick(v.id)) return@setOnClickListener
            // Emptying the text re-enters the TextWatcher's empty branch, which calls
            // clearInputAndHint again. That nested call passes through the same isFastDoubleClick
            // check on the input's id.
            clearInputAndHint()
            hideAssociateFragment()
            hideResultFragment()
            searchEt?.let { et -> et.postDelayed({ KeyboardUtil.showKeyBoard(et) }, 100) }
        }

        historyDeleteIv?.setOnClickListener { v ->
            if (ClickUtil.isFastDoubleClick(v.id)) return@setOnClickListener
            reportClearClick()
            clearSearchHistory()
        }

        viewModel.searchData().observe(this) { searchData: SearchResponse.SearchData ->
            loadingRoot?.visibility = View.GONE
            scrollView?.visibility = View.VISIBLE
            tipsTv?.visibility = View.GONE

            if (searchData.prefilledWord != null) {
                applyHintList(
                    searchData.prefilledWord.id.toString(),
                    searchData.prefilledWord.items
                )
            }
            if (searchData.searchHotWord != null) {
                showHotSearch(
                    searchData.searchHotWord.id.toString(),
                    searchData.searchHotWord.items
                )
            }
            if (searchData.section != null) {
                showHotRank(searchData.section)
            }
        }

        viewModel.emptyState().observe(this) { showEmptyView ->
            if (!showEmptyView) return@observe
            loadingRoot?.visibility = View.GONE
            // When history exists, only the loader is hidden, and the scroll view keeps whatever
            // it already shows. The full-page empty tip appears only on a page with no history.
            if (readSearchHistory().isNullOrEmpty()) {
                scrollView?.visibility = View.GONE
                tipsTv?.visibility = View.VISIBLE
                val img = ResourceUtils.getDrawable(this, R.drawable.error_no_content)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tipsTv?.setCompoundDrawables(null, img, null, null)
                tipsTv?.text = getString(R.string.no_relevant_books)
                tipsTv?.setOnClickListener { /* empty view click */ }
            }
        }

        viewModel.errorState().observe(this) { showErrorView ->
            if (!showErrorView) return@observe
            loadingRoot?.visibility = View.GONE
            // Same rule as the empty state: the network error tip and retry appear only when there
            // is no stored history.
            if (readSearchHistory().isNullOrEmpty()) {
                scrollView?.visibility = View.GONE
                tipsTv?.visibility = View.VISIBLE
                val img = ResourceUtils.getDrawable(this, R.drawable.error_no_network)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tipsTv?.setCompoundDrawables(null, img, null, null)
                tipsTv?.text = getString(R.string.error_reload)
                tipsTv?.setOnClickListener { v ->
                    if (!ClickUtil.isFastDoubleClickOneSecond()) {
                        loadingRoot?.visibility = View.VISIBLE
                        requestHotSearch()
                    }
                }
            }
        }

        // IME 搜索点击
        val editText = searchEt
        // Any editor action is reported and hides the keyboard, but only IME_ACTION_SEARCH starts
        // a search. Returning false lets the default handling continue.
        editText?.setOnEditorActionListener { v, actionId, event ->
            if (!ClickUtil.isFastDoubleClick(editText.id)) {
                reportSearchBoxClick()
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fillHintIntoInput()
                    doSearch(getInputText())
                }
                KeyboardUtil.hideKeyBoard(editText)
            }
            false
        }

        // 输入框文本变化 → 控制清除按钮和联想
        searchEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Non-empty text shows the clear button and opens suggestions unless suppressed.
                // For example, a history click sets `associateEnabled` to false, then sets the
                // text, so this pass skips openAssociate and re-arms the flag.
                val text = s?.toString() ?: return
                if (text.isNotEmpty()) {
                    clearIv?.visibility = View.VISIBLE
                    if (associateEnabled) {
                        openAssociate(text)
                    }
                    associateEnabled = true
                } else {
                    // Empty text rotates the hint through clearInputAndHint, closes suggestions
                    // only in MODE_ASSOCIATE, and redraws history. In MODE_RESULT the result
                    // fragment stays shown.
                    clearIv?.visibility = View.GONE
                    clearInputAndHint()
                    if (mode == MODE_ASSOCIATE) {
                        hideAssociateFragment()
                    }
                    associateEnabled = true
                    showHistory(false)
                    // 文本全部删除后，弹出键盘
                    searchEt?.let { et -> et.postDelayed({ KeyboardUtil.showKeyBoard(et) }, 100) }
                }
            }
        })

        // 热搜榜滚动停止后重新检查曝光
        hotSearchRankRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is rechecked only when a scroll settles to idle, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rescheduleRankExposure()
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun handleBack() {
        // MODE_RESULT and MODE_ASSOCIATE both return to the idle page; only MODE_NONE leaves.
        // showHistory(true) sends the per-item history reports again, but reportShowOnce keeps
        // "40-2-1" to one report per activity.
        when (mode) {
            MODE_RESULT -> {
                // 结果页 → 回搜索页（显示历史），并弹出输入框键盘
                clearInputAndHint()
                hideResultFragment()
                showHistory(true)
                searchEt?.let { et -> et.postDelayed({ KeyboardUtil.showKeyBoard(et) }, 200) }
            }
            MODE_ASSOCIATE -> {
                // 联想状态 → 退到剛进入状态（清除输入并显示历史）
                clearInputAndHint()
                hideAssociateFragment()
                showHistory(true)
            }
            MODE_NONE -> {
                // 剛进入状态 → 返回上一页
                finish()
            }
        }
    }

    // ==================== 联想 ====================

    private fun openAssociate(keyword: String?) {
        val fm = supportFragmentManager
        // On first use the fragment is created with the keyword and added. Later calls show the
        // existing instance and push the new keyword through updateKeyword.
        // commitAllowingStateLoss keeps a commit made after state saving from throwing.
        var f = fm.findFragmentByTag("SearchAssociateFragment") as SearchAssociateFragment?
        if (f == null) {
            f = SearchAssociateFragment.newInstance(keyword, "")
        }
        if (f != null) {
            if (!f.isAdded) {
                fm.beginTransaction()
                    .add(R.id.search_container, f, "SearchAssociateFragment")
                    .commitAllowingStateLoss()
            } else {
                fm.beginTransaction().show(f).commitAllowingStateLoss()
                f.updateKeyword(keyword)
            }
        }
        // hideResultFragment sets MODE_NONE, so MODE_ASSOCIATE must be assigned after it.
        hideResultFragment()
        mode = MODE_ASSOCIATE
    }

    private fun hideAssociateFragment() {
        val fm = supportFragmentManager
        val f = fm.findFragmentByTag("SearchAssociateFragment") as SearchAssociateFragment?
        if (f != null && f.isAdded) {
            fm.beginTransaction().hide(f).commitAllowingStateLoss()
        }
        // Runs even when no fragment is present, so calling it always leaves the page in
        // MODE_NONE.
        mode = MODE_NONE
    }

    // ==================== 结果 ====================

    private fun doSearch(keyword: String?) {
        // A blank keyword only shows a toast; the history and mode stay unchanged. A non-blank
        // keyword is saved to history before the fragment is touched.
        if (keyword.isNullOrBlank()) {
            showToast("请输入搜索关键词")
            return
        }
        saveKeywordHistory(keyword)
        val fm = supportFragmentManager
        var f = fm.findFragmentByTag("SearchResultFragment") as SearchResultFragment?

        val sourcePos = if (mode == MODE_NONE) "40-1-3"
            else if (mode == MODE_ASSOCIATE) "40-3-3"
            else "40-4-3"
        // Built from the mode before this call changes it. For example, searchTrace "abc" in
        // MODE_ASSOCIATE gives "abc_40-3-3". The trace reaches only a newly created fragment, and
        // a reused fragment keeps the trace it was created with.
        val fromTrace: String = "${searchTrace}_$sourcePos"

        if (f == null) {
            f = SearchResultFragment.newInstance(fromTrace)
        }
        if (f != null) {
            // A newly added fragment receives only the keyword. A reused one is shown, given the
            // keyword, and reloaded with the current `searchSource`.
            if (!f.isAdded) {
                fm.beginTransaction()
                    .add(R.id.search_container, f, "SearchResultFragment")
                    .commitAllowingStateLoss()
                f.setSearchContent(keyword)
            } else {
                fm.beginTransaction().show(f).commitAllowingStateLoss()
                f.setSearchContent(keyword)
                f.reload(true, searchSource)
            }
            val cfgIdForResult = hintCfgId
            // The hint id is sent only for hint-driven searches. With `searchSource` 1 and a
            // current hint whose id is 57, the id is "57"; for sources 0 and 2 it is "".
            val hintIdForResult = if (searchSource == 1 && currentHint != null)
                currentHint!!.id.toString() else ""
            f.setSearchSource(searchSource, cfgIdForResult, hintIdForResult)
        }

        // hideAssociateFragment resets the mode to MODE_NONE, so MODE_RESULT is set after it.
        hideAssociateFragment()
        mode = MODE_RESULT
    }

    private fun hideResultFragment() {
        val fm = supportFragmentManager
        val f = fm.findFragmentByTag("SearchResultFragment") as SearchResultFragment?
        if (f != null && f.isAdded) {
            // The results are cleared before hiding, so the next search does not briefly show
            // stale entries.
            f.clearResults()
            fm.beginTransaction().hide(f).commitAllowingStateLoss()
        }
        mode = MODE_NONE
    }

    // ==================== 历史 ====================

    private fun readSearchHistory(): String? {
        // Reads DefaultKV first and falls back to SharedPreferences named after the package only
        // when the value is null or empty. Writes in this class go only to DefaultKV. The result
        // may be null or empty.
        val context = EvveZaApplication.getContext()
        var historyStr = DefaultKV.getInstance(context).getValue(EXTRA_HISTORY_KEY, "")
        val sharedPreferences = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
        if (historyStr == null || historyStr.isEmpty()) {
            historyStr = sharedPreferences.getString(EXTRA_HISTORY_KEY, "")
        }
        return historyStr
    }

    /**
     * An empty store hides the history group and skips all reports. Otherwise the stored JSON is
     * parsed, and a null parse becomes an empty list.
     */
    private fun showHistory(showExposure: Boolean) {
        val historyStr = readSearchHistory()
        if (historyStr.isNullOrEmpty()) {
            historyGroup?.visibility = View.GONE
            return
        }
        // 搜索历史展现上报 40-2-1
        if (showExposure) {
            reportShowOnce("40-2-1")
        }
        val historyList = Util.Gson.fromJson(historyStr, HistoryList::class.java) ?: HistoryList(ArrayList())
        historyGroup?.visibility = View.VISIBLE
        // A new three-line flex layout manager is set on every call.
        historyRv?.layoutManager = FlexBoxLayoutMaxLinesManager(this).apply { maxLines = 3 }
        historyRv?.adapter = historyAdapter
        historyAdapter.setList(historyList.entries)
        // 历史项展现上报
        if (showExposure && historyList.entries != null) {
            for (i in historyList.entries.indices) {
                reportHistoryItem(i, false, historyList.entries[i])
            }
        }
        // Reassigned on every call, so only the latest listener is active.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            searchEt?.let { KeyboardUtil.hideKeyBoard(it) }
            if (Util.Network.isConnected()) {
                // Suggestions are suppressed before setText. `searchSource` is set to 2 before
                // doSearch runs, and this path never calls fillHintIntoInput, so 2 is the value
                // the result fragment receives.
                associateEnabled = false
                val item = historyAdapter.data[position]
                searchEt?.setText(item.content)
                searchEt?.setSelection(item.content.length)
                searchSource = 2
                val fromTrace = reportHistoryItem(position, true, item)
                when (item.type) {
                    0 -> doSearch(item.content)
                    1 -> BookDetailActivity.start(this@SearchPageActivity, item.bookId, fromTrace)
                }
                moveHistoryToTop(item)
            } else {
                showToast("网络异常，请检查网络")
            }
        }
    }

    /**
     * Entries match on `content` only, so a book entry replaces a keyword entry with the same
     * text. A match is removed and the new item is put first, which keeps the count unchanged.
     */
    private fun recordHistoryItem(item: ChapterContent) {
        val historyStr = readSearchHistory()
        if (historyStr.isNullOrEmpty()) {
            val historyList = HistoryList(mutableListOf(item))
            val json = Util.Gson.toJson(historyList)
            DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(EXTRA_HISTORY_KEY, json)
            return
        }
        val historyList = Util.Gson.fromJson(historyStr, HistoryList::class.java)
        var find: ChapterContent? = null
        for (h in historyList.entries) {
            if (item.content == h.content) {
                find = h
                break
            }
        }
        if (find != null) {
            historyList.entries.remove(find)
        }
        historyList.entries.add(0, item)
        // Caps the list at ten entries. An 11th insert keeps indices 0 to 9, which drops the
        // oldest entry.
        if (historyList.entries!!.size > 10) {
            historyList.entries = historyList.entries!!.subList(0, 10)
        }
        val json = Util.Gson.toJson(historyList)
        DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(EXTRA_HISTORY_KEY, json)
    }

    private fun saveKeywordHistory(keyword: String?) {
        // Blank keywords never reach storage.
        if (keyword.isNullOrBlank()) return
        recordHistoryItem(ChapterContent(keyword, 0, 0))
    }

    private fun saveBookHistory(bookId: Int, bookName: String?) {
        // A book pick with a blank name is not recorded.
        if (bookName.isNullOrBlank()) return
        recordHistoryItem(ChapterContent(bookName, 1, bookId))
    }

    private fun moveHistoryToTop(item: ChapterContent) {
        // Unlike recordHistoryItem, this method matches on both content and type and edits
        // historyAdapter.data in place. For example, clicking C in [A, B, C] at i = 2 inserts C to
        // give [C, A, B, C], then removeAt(3) gives [C, A, B].
        val historyList = historyAdapter.data
        if (historyList.isNotEmpty()) {
            for (i in historyList.indices) {
                if (TextUtils.equals(item.content, historyList[i].content) && item.type == historyList[i].type) {
                    historyList.add(0, item)
                    historyList.removeAt(i + 1)
                    break
                }
            }
        }
        // This writes back the list from historyAdapter.data whether or not a match was found, with
        // no 10-item cap. For keyword items it runs after doSearch saved its own update, so this
        // write is the one left in storage.
        val json = Util.Gson.toJson(HistoryList(historyList))
        DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(EXTRA_HISTORY_KEY, json)
    }

    private fun clearSearchHistory() {
        // The key is removed from both stores so that readSearchHistory's fallback cannot bring
        // the cleared history back.
        historyGroup?.visibility = View.GONE
        DefaultKV.getInstance(EvveZaApplication.getInstance()).remove(EXTRA_HISTORY_KEY)
        val context = EvveZaApplication.getContext()
        context.getSharedPreferences(context.packageName, MODE_PRIVATE).edit().remove(EXTRA_HISTORY_KEY).apply()
    }

    // ==================== 热搜 ====================

    private fun requestHotSearch() {
        // The results come back through the LiveData observers bound in bindListeners, not as a
        // return value.
        viewModel.loadSearchData()
    }

    private fun showHotSearch(
        cfgId: String,
        hotSearchList: List<SearchResponse.SearchData.HotWord.HotWordItem>
    ) {
        // An empty list leaves the hot-word views as they were. The show report is sent on every
        // data arrival without deduplication.
        if (hotSearchList.isNotEmpty()) {
            hotSearchTv?.visibility = View.VISIBLE
            hotSearchLine?.visibility = View.VISIBLE
            hotSearchRv?.visibility = View.VISIBLE
            hotSearchRv?.layoutManager = FlexBoxLayoutMaxLinesManager(this).apply { maxLines = 2 }
            hotSearchRv?.adapter = hotSearchAdapter
            hotSearchAdapter.setList(hotSearchList)
            // 热搜词展现上报 40-1-5
            reportHotSearchShow(cfgId)
            // Posted so the exposure check runs after layout, when the flex manager knows which
            // items fit in its two lines.
            hotSearchRv?.post {
                reportHotSearchExposed(hotSearchList)
            }

            hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
                if (Util.Network.isConnected()) {
                    val item = hotSearchAdapter.data[position] as SearchResponse.SearchData.HotWord.HotWordItem
                    val fromTrace = reportHotSearchItem(position, true, item)
                    // A hot-word click opens the item's jumpUrl directly. The input, history and
                    // mode stay unchanged.
                    JsonUtils.openUrl(this@SearchPageActivity, item.jumpUrl, item.displayName, fromTrace, 0)
                } else {
                    showToast("网络异常，请检查网络")
                }
            }
        }
    }

    private fun reportHotSearchExposed(hotSearchList: List<SearchResponse.SearchData.HotWord.HotWordItem>) {
        val layoutManager = hotSearchRv!!.layoutManager as FlexBoxLayoutMaxLinesManager
        // Reports positions 0 to lastVisibleItem. For example, a last visible position of 5 sends
        // six show reports, and -1 sends none.
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (lastVisibleItem >= 0) {
            for (i in 0..lastVisibleItem) {
                reportHotSearchItem(i, false, hotSearchList[i])
            }
        }
    }

    // ==================== 热搜榜 ====================

    private fun showHotRank(section: SearchResponse.SearchData.SearchSection?) {
        // An empty section hides the card with INVISIBLE, not GONE.
        if (section == null || section.list == null || section.list.isEmpty()) {
            rankCardView?.visibility = View.INVISIBLE
            return
        }
        // Must be set before reportRankShow and the item reports read it.
        rankCfgId = section.id.toString()
        hotSearchRankRv?.layoutManager = LinearLayoutManager(this)
        hotSearchRankRv?.isNestedScrollingEnabled = true
        hotSearchRankRv?.adapter = hotSearchRankAdapter
        hotSearchRankAdapter.setList(section.list)
        // 榜单区域展现上报 40-5-1
        reportRankShow()

        // The header and footer are each added only once and reused on later data arrivals. The
        // header title is refreshed every time.
        if (headView == null) {
            headView = layoutInflater.inflate(R.layout.head_hot_search_rank, hotSearchRankAdapter.headerLayout)
            hotSearchRankAdapter.addHeaderView(headView!!)
        }
        if (section.list == null || section.list.isEmpty()) {
            headView?.setOnClickListener { v ->
                searchEt?.let { KeyboardUtil.hideKeyBoard(it) }
            }
        }
        val headTv = headView?.findViewById<AppCompatTextView>(R.id.head_tv)
        headTv?.text = section.displayName

        if (hotSearchRankAdapter.footerLayout == null) {
            val footerView = layoutInflater.inflate(
                R.layout.footer_hot_search_rank,
                hotSearchRankAdapter.footerLayout
            )
            if (section.list == null || section.list.isEmpty()) {
                footerView.setOnClickListener { v ->
                    searchEt?.let { KeyboardUtil.hideKeyBoard(it) }
                }
            }
            hotSearchRankAdapter.addFooterView(footerView)
        }

        hotSearchRankAdapter.setOnItemClickListener { adapter, view, position ->
            if (Util.Network.isConnected()) {
                val item =
                    hotSearchRankAdapter.data[position] as SearchResponse.SearchData.SearchSection.SectionBook
                val fromTrace: String? = reportRankItem(true, position, item)
                JsonUtils.openUrl(this@SearchPageActivity, item.jumpUrl, item.bookName, fromTrace, 0)
                // Rank items whose source is 3 also record a click under ClickStatManager type
                // "8002", keyed by bookId.
                if (item.source == 3) {
                    ClickStatManager.forType("8002")
                        .addClick(item.bookId.toString())
                }
            } else {
                showToast("网络异常，请检查网络")
            }
        }
        rankContainer?.visibility = View.VISIBLE
        hotSearchRankRv?.post {
            // Posted so the first exposure check, delayed a further 500 ms, runs after the list
            // has laid out its children.
            rescheduleRankExposure()
        }
    }

    // ==================== 预填/热词列表 ====================

    /**
     * 保存热词列表并立即填充到输入框 hint。
     */
    private fun applyHintList(
        cfgId: String,
        list: List<SearchResponse.SearchData.PrefilledWord.PrefilledWordItem>
    ) {
        // An empty list keeps the stored words, skips the rotation below, and still requests focus
        // when older words exist.
        if (list.isNotEmpty()) {
            hintList = list
            hintCfgId = cfgId
        }
        if (hintList.isNotEmpty() && searchEt != null) {
            if (list.isNotEmpty()) {
                // The index is shared through ViewIndexState, and an out-of-range value restarts
                // at 0. With three words and a stored 2, word 2 is shown and 0 is stored; a stored
                // 5 shows word 0 and stores 1.
                var index = ViewIndexState.getInstance().searchPrefillIndex
                if (index < 0 || index >= hintList.size) {
                    index = 0
                }
                currentHint = list[index]
                searchEt!!.hint = currentHint?.displayName
                reportHintShow(currentHint?.id.toString())
                ViewIndexState.getInstance().setSearchPrefillIndex((index + 1) % hintList.size)
            }
            searchEt!!.requestFocus()
        }
    }

    /**
     * 搜索按钮上报 40-1-3 / 40-3-3 / 40-4-3
     */
    private fun reportModeSearchClick() {
        // The mode is read before doSearch switches it.
        val posId = when (mode) {
            MODE_NONE -> "40-1-3"
            MODE_ASSOCIATE -> "40-3-3"
            else -> "40-4-3"
        }
        Analytics.getInstance().report(posId, "click", Analytics.getInstance().buildClickParams(0, "${searchTrace}_40-1-1", ""))
    }

    // ==================== 输入辅助 ====================

    private fun getInputText(): String {
        // 去除所有 & 后再 trim
        val raw = searchEt?.text.toString()
            .replace("&", "").trim { it <= ' ' }
        
        // Removes every "&", then trims characters up to a space. For example, " a&b " becomes
        // "ab", and "&&" becomes empty, which falls back to the hint. The default text, whether
        // typed or shown as the hint, yields an empty query, which doSearch rejects.
        if (raw.isBlank()) {
            // 输入框为空 → 取 hint 值（hint 也去 & 再 trim）
            val hintText = searchEt?.hint.toString()
                .replace("&", "").trim { it <= ' ' }
            if (hintText != getString(R.string.search_default_text)) {
                return hintText
            }
            return ""
        }
        return if (raw != getString(R.string.search_default_text)) raw else ""
    }

    /**
     * 搜索前：如果用户只点了搜索/回车未修改已填充的内容，纯热词 → 填入输入框；
     * 如果用户在输入框手打了文字（无论是否有联想结果）→ 保持原样，不填写。
     * 同时记录 searchSource：0=手动输入，1=热词。
     */
    private fun fillHintIntoInput() {
        // The hint is read before the edits below, so the inserted text is the hint that was on
        // screen when the search was triggered.
        val text = searchEt?.text
        val hint = searchEt?.hint

        if (text.isNullOrBlank() && !hint.isNullOrBlank()
            && hint != getString(R.string.search_default_text)
        ) {
            // 框内为空，热词有效 → 填入
            searchEt?.editableText?.clear()
            // The flag is cleared after clear() and before insert(), so the insert's watcher pass
            // skips openAssociate.
            associateEnabled = false
            searchEt?.editableText?.insert(0, hint.toString())
            searchEt?.setSelection(hint.length)
            clearIv?.visibility = View.VISIBLE
            // 填充后记录来源为热词
            searchSource = 1
            reportHintClick()
        } else {
            // 框内有用户输入，或热词无效 → 来源记为手动输入
            searchSource = 0
        }
    }

    // ==================== 模式切换 ====================

    /**
     * 清除输入并轮换热词（取 +1）。
     * 被输入删光、clearIv 点击、back 调用。
     */
    private fun clearInputAndHint() {
        // The early return on a fast repeat leaves both the text and the hint unchanged. The
        // method asserts that `searchEt` is non-null.
        if (ClickUtil.isFastDoubleClick(searchEt!!.id)) return
        associateEnabled = false
        searchEt?.editableText?.replace(0, searchEt!!.editableText!!.length, "")
        // hint +1，同时更新当前展示的 hint 数据用于上报
        val fillIndex = ViewIndexState.getInstance().searchPrefillIndex
        // Uses the same rotation as applyHintList: a stored index outside hintList falls back to
        // 0, and the next index is stored modulo the list size.
        var index = if (fillIndex in hintList.indices) fillIndex else 0
        if (hintList.isNotEmpty()) {
            currentHint = hintList[index]
            if (currentHint != null) {
                searchEt?.hint = currentHint?.displayName
                reportHintShow(currentHint?.id.toString())
                ViewIndexState.getInstance().setSearchPrefillIndex((index + 1) % hintList.size)
            }
        }
        // Hides the clear button to match the now-empty input.
        clearIv?.visibility = View.GONE
    }

    // ==================== 上报方法 ====================

    private fun reportPageShow() {
        Analytics.getInstance().report("40-1-1", "show", Analytics.getInstance().buildClickParams(0, "${searchTrace}_40-1-1", ""))
    }

    /** 一次性上报：同一位置只在首次调用时上报 */
    private fun reportShowOnce(pos: String) {
        // Keys are never removed in this class, so each position is reported at most once per
        // activity instance.
        if (!exposedIds.containsKey(pos)) {
            Analytics.getInstance().report(pos, "show", Analytics.getInstance().buildClickParams(0, "${searchTrace}_40-1-1", ""))
            exposedIds[pos] = pos
        }
    }

    private fun reportBackClick() {
        Analytics.getInstance().report("40-6-3", "click", Analytics.getInstance().buildClickParams(0, "${searchTrace}_40-1-1", ""))
    }

    private fun reportClearClick() {
        Analytics.getInstance().report("40-2-5", "click", Analytics.getInstance().buildClickParams(0, "${searchTrace}_40-1-1", ""))
    }

    /** 输入法搜索动作上报 40-1-4 / 40-3-5 / 40-4-4 */
    private fun reportSearchBoxClick() {
        // The position id depends on the mode before any search started by the same action.
        val posId = when (mode) {
            MODE_NONE -> "40-1-4"
            MODE_ASSOCIATE -> "40-3-5"
            else -> "40-4-4"  // 结果页
        }
        Analytics.getInstance().report(posId, "click", Analytics.getInstance().buildClickParams(0, "${searchTrace}_40-1-1", ""))
    }

    private fun reportHotSearchShow(cfgId: String) {
        val map = HashMap<String, String>()
        map["cfgId"] = cfgId
        Analytics.getInstance().report("40-1-5", "show", Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1", map))
    }

    /**
     * A show report returns "". Only a click builds a trace, which the caller hands to the opened
     * page.
     */
    private fun reportHotSearchItem(pos: Int, isClick: Boolean, item: SearchResponse.SearchData.HotWord.HotWordItem): String {
        val map = HashMap<String, String>()
        map["pos"] = pos.toString()
        map["id"] = item.id.toString()
        map["style"] = item.style.toString()
        val nowId = "40-1-6"
        val action = if (isClick) "click" else "show"
        Analytics.getInstance().report(nowId, action, Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1_40-1-5", map))
        var fromTrace = ""
        if (isClick) {
            fromTrace = Analytics.getInstance().buildTrace("${searchTrace}_40-1-5", "40-1-6", item.id.toString(), map)
        }
        return fromTrace
    }

    /**
     * Click traces use "0" as the item id for every history entry, and the entry type travels in
     * the map.
     */
    private fun reportHistoryItem(pos: Int, isClick: Boolean, item: ChapterContent): String {
        val map = HashMap<String, String>()
        map["pos"] = pos.toString()
        map["type"] = item.type.toString()
        val nowId = "40-2-4"
        val action = if (isClick) "click" else "show"
        Analytics.getInstance().report(nowId, action, Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1_40-2-1", map))
        var fromTrace = ""
        if (isClick) {
            fromTrace = Analytics.getInstance().buildTrace("${searchTrace}_40-1-1_40-2-1", "40-2-4", "0", map)
        }
        return fromTrace
    }

    private fun reportRankShow() {
        val map = HashMap<String, String>()
        map["cfgId"] = rankCfgId
        Analytics.getInstance().report("40-5-1", "show", Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1", map))
    }

    /**
     * Used for clicks here; rank show reports go through hotSearchRankAdapter.reportExposure
     * instead.
     */
    private fun reportRankItem(isClick: Boolean, pos: Int, item: SearchResponse.SearchData.SearchSection.SectionBook): String {
        val map = HashMap<String, String>()
        map["pos"] = pos.toString()
        map["rankId"] = item.id.toString()
        map["cfgId"] = rankCfgId
        map["bookId"] = item.bookId.toString()
        val nowId = "40-5-2"
        val action = if (isClick) "click" else "show"
        Analytics.getInstance().report(nowId, action, Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1_40-5-1", map))
        var fromTrace = ""
        if (isClick) {
            fromTrace = Analytics.getInstance().buildTrace("${searchTrace}_40-1-1_40-5-1", "40-5-2", item.bookId.toString(), map)
        }
        return fromTrace
    }

    private fun reportHintShow(hintId: String) {
        val map = HashMap<String, String>()
        map["cfgId"] = hintCfgId
        map["id"] = hintId
        Analytics.getInstance().report("40-6-1", "show", Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1", map))
    }

    private fun reportHintClick() {
        // Nothing is reported when no hint has been chosen yet.
        val hint = currentHint ?: return
        val map = HashMap<String, String>()
        map["cfgId"] = hintCfgId
        map["id"] = hint.id.toString()
        Analytics.getInstance().report("40-6-2", "click", Analytics.getInstance().buildParams(0, "${searchTrace}_40-1-1", map))
    }

    // ==================== 热搜榜重新调度 ====================

    private fun rescheduleRankExposure() {
        // Each call schedules a new check 500 ms later without cancelling earlier ones, so bursts
        // of idle events run several checks.
        try {
            hotSearchRankRv?.postDelayed({
                checkRankItemsExposed()
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkRankItemsExposed() {
        // Works on attached child views, not adapter positions. Child 0 and the last child are
        // skipped as the header and footer, and child i maps to data index i - 1. For example, 8
        // children check data 0 to 5, and fewer than 3 children check nothing.
        val maxIndex = hotSearchRankRv?.childCount ?: return
        // 跳过首个头部与末尾的底部视图
        for (i in 1..maxIndex - 2) {
            val child = hotSearchRankRv?.getChildAt(i) ?: continue
            if (isItemFullyVisible(child)) {
                // Nothing is reported while `searchTrace` is null, and a failure in one report
                // does not stop the loop.
                if (searchTrace != null) {
                    val item =
                        hotSearchRankAdapter.data[i - 1] as SearchResponse.SearchData.SearchSection.SectionBook
                    try {
                        exposedIds.putAll(tempMap)
                        tempMap.clear()
                        searchTrace?.let { trace ->
                            hotSearchRankAdapter.reportExposure(exposedIds, tempMap, i, rankCfgId, trace, item)
                        }
                    } catch (e: Exception) {
                        // 上报失败不影响流程
                    }
                }
            }
        }
    }

    private fun isItemFullyVisible(view: View): Boolean {
        val rect = Rect()
        val isVisible = view.getGlobalVisibleRect(rect)
        // Requires the whole height to be on screen. For example, a 120 px child with 80 px
        // showing does not count.
        return isVisible && (rect.bottom - rect.top >= view.height)
    }

    // ==================== 主题 ====================

    private fun applyNightMode() {
        // Both branches hide `search_mask`; only the bar color differs between night and day. Any
        // exception is printed and then ignored.
        try {
            val readConfig = ReadSettingManager.getInstance().readSettingInfo
            if (readConfig != null && readConfig.isNight) {
                findViewById<View>(R.id.search_mask)!!.visibility = View.GONE
                JsonUtils.applyBarColor(R.color.readMenu, this)
            } else {
                findViewById<View>(R.id.search_mask)!!.visibility = View.GONE
                JsonUtils.applyBarColor(R.color.color_white, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
