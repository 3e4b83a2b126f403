/*
 * Shows a paged list of assemble items for one channel and block, below a fixed header row that
 * opens the rank list and classify screens, with pull-to-refresh and automatic load-more. Loads
 * start in refreshData or in the load-more listener through requestPage, which pass the shared
 * pageIndex to pageLoader.loadPage. The presenter answers through onPageLoaded or
 * onPageLoadFailed, and both ignore answers for another blockId. A refresh resets pageIndex to 1
 * so the reply replaces the list, and each non-empty page advances it so later pages are appended.
 * pageLoader must be assigned from outside before any request is sent, and channelId and blockId
 * come from the arguments that newInstance stores.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ma.my.m9.chapterlist.ToastHelper
import app.core.module.stat.trace.Analytics
import ma.my.m9.mq.common.RefreshListener
import app.core.base.ui.common.bookstore.page.assemble.AssembleContract
import app.core.base.ui.common.bookstore.page.assemble.AssembleItem
import app.core.base.ui.common.bookstore.page.assemble.LoadMoreView
import app.config3.JsonUtils
import app.config3.ResourceUtils
import ma.my.m9.mr.image.GlideImageLoader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evveza.adreader.R
import com.evveza.adreader.activity.BookRankListActivity
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.ui.classify.BookClassifyActivity
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity
import com.evveza.adreader.view.AppRefreshHeaderView
import com.evveza.common.ClickUtil
import com.evveza.common.base.BasePageFragment
import com.evveza.common.util.Util

open class BookStorePageAssembleFragment : BasePageFragment() {
    /**
     * Holds the ids of the items seen on the last exposure pass. Keys and values are the same id
     * string, and only key membership is checked.
     */
    private val exposedIds: HashMap<String, Any> = HashMap<String, Any>()
    /**
     * Builds the adapter on first access, so it lives as long as the fragment and not only as long
     * as the view.
     */
    private val assembleAdapterLazy: Lazy<AssembleAdapter> = lazy { AssembleAdapter() }
    /**
     * The next page to request. It starts at 1 and is reset to 1 by a non-forced-away refreshData
     * load.
     */
    private var pageIndex: Int = 1
    private var lastRefreshTime: Long = 0
    /**
     * The presenter that performs loads. While it is null, refreshData and requestPage send no
     * request.
     */
    var pageLoader: AssembleContract.AssemblePresenter? = null


    companion object {
        /**
         * Stores the values under the keys that onCreate reads back.
         */
        fun newInstance(channelId: Int, trace: String, level: Int, blockId: Int): BookStorePageAssembleFragment {
            val bookStorePageAssembleFragment = BookStorePageAssembleFragment()
            val args = Bundle()
            args.putString("PAGE_TRACE", trace)
            args.putInt("PAGE_CHANNEL_ID", channelId)
            args.putInt("PAGE_LEVEL", level)
            args.putInt("PAGE_BLOCK_ID", blockId)
            bookStorePageAssembleFragment.arguments = args
            return bookStorePageAssembleFragment
        }
    }

    private var refreshLayout : SmartRefreshLayout? = null
    /**
     * Told about a pull-to-refresh before the forced reload starts.
     */
    var refreshListener : RefreshListener? = null
    var channelId: Int = 0
    var blockId: Int = 0
    var level: Int = 0
    /**
     * Set from outside. onLazyLoad reports the block show event only while it is true.
     */
    var visibleToUser = false
    private var rootView: View? = null
    private var tipsView: View? = null
    private var loadingText: TextView? = null
    private var loadingImage: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var biTrace: String? = null
    /**
     * Hides the list and shows loadingText with a top drawable. true gives the no-content text and
     * image, and false gives the reload text with the no-network image.
     */
    private fun showErrorView(isNoContent: Boolean) {
        tipsView?.visibility = View.GONE
        loadingImage?.visibility = View.GONE
        loadingText?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        loadingText?.setText(if (isNoContent) R.string.error_no_content else R.string.error_reload)
        val drawable = ResourceUtils.getDrawable(
            EvveZaApplication.getContext(),
            if (isNoContent) R.drawable.error_no_content else R.drawable.error_no_network
        )
        // When the drawable cannot be loaded, the drawable already on loadingText is left in
        // place.
        if (drawable != null) {
            loadingText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    private fun getPlv(): Int {
        return level
    }

    /**
     * Sends event "33-15-2" as "show" or "click" with plv, channel, block and item id. Only a
     * click returns a trace, built from biTrace, for the screen that opens next; a show returns an
     * empty string.
     */
    private fun reportAssembleItem(isClick: Boolean, item: AssembleItem): String {
        val map = HashMap<String, String>()
        map["plv"] = getPlv().toString()
        map["channelId"] = channelId.toString()
        map["blockId"] = blockId.toString()
        map["rankId"] = item.id.toString()
        val biParam = if (isClick) "click" else "show"
        Analytics.getInstance().reportEvent("33-15-2", biParam, Analytics.getInstance().buildParams(item.id, "33", map))
        if (isClick) {
            return Analytics.getInstance().buildTrace(biTrace, "33-15-2", item.id.toString(), map)
        }
        return ""
    }

    private val assembleAdapter: AssembleAdapter
        get() = assembleAdapterLazy.value

    // Reports a "show" event only for items that were not visible on the previous pass.
    private fun findVisibleItem() {
        recyclerView?.let {
            if (it.layoutManager != null && assembleAdapter.data.size > 0) {
                var start = 0
                var end = 0
                val lm: RecyclerView.LayoutManager? = it.layoutManager
                if (lm is LinearLayoutManager) {
                    start = lm.findFirstVisibleItemPosition()
                    end = lm.findLastVisibleItemPosition()
                }
                // A position of -1 means nothing is laid out, so there is nothing to report.
                if (start == -1 || end == -1) {
                    return
                }
                // Layout positions count the header rows, data indices do not.
                start = Math.max(start - assembleAdapter.headerLayoutCount, 0)
                val exposeList: HashMap<String, Any> = HashMap<String, Any>()
                exposeList.putAll(exposedIds)
                exposedIds.clear()
                // findLastVisibleItemPosition is inclusive but until is exclusive, hence +1;
                // clamped to the data size so getItem stays in range. With one header, 10 items and
                // positions 8..10, end becomes min(10, 10) = 10.
                end = Math.min(end + 1 - assembleAdapter.headerLayoutCount, assembleAdapter.data.size)
                // Every item in view replaces the previous set, so an item that scrolls out and
                // back in is reported again.
                for (i in start until end) {
                    val item = assembleAdapter.getItem(i)
                    exposedIds[item.id.toString()] = item.id.toString()
                    if (!exposeList.containsKey(item.id.toString())) {
                        reportAssembleItem(false, item)
                    }
                }
            }
        }
    }

    /**
     * Returns early when ClickUtil flags a fast repeated click.
     */
    private fun openAssembleItem(item: AssembleItem, trace: String) {
        if (ClickUtil.isFastDoubleClick(99)) {
            return
        }
        // Types 10 and 12 open a banner-list route built from the item id. Every other type opens
        // the level page.
        if (item.type == 10 || item.type == 12) {
            val url: String = "evveza://bookStore/v4/section/bannerList/" + item.id
            JsonUtils.openUrl(
                activity, url,
                item.name, trace, getPlv()
            )
            return
        }
        AssembleLevelPageActivity.start(activity, item.id, item.name, trace, "")
    }

    /**
     * The views are reset and the refresh spinner is stopped before the blockId check, so a reply
     * for another block still ends the loading state.
     */
    fun onPageLoaded(blockId: Int, list: List<AssembleItem>) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        recyclerView?.visibility = View.VISIBLE
        refreshLayout?.visibility = View.VISIBLE
        tipsView?.visibility = View.GONE
        loadingText?.visibility = View.GONE
        assembleAdapter.loadMoreModule.isEnableLoadMore = true
        refreshLayout?.finishRefresh()
        if (this.blockId != blockId) {
            return
        }
        // An empty first page shows the no-content error. An empty later page marks the end of
        // load-more.
        if (list.isEmpty()) {
            if (pageIndex == 1) {
                refreshLayout?.visibility = View.GONE
                showErrorView(true)
            } else {
                assembleAdapter.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            if (pageIndex == 1) {
                assembleAdapter.setList(list)
                // Reads visible positions after a delay, so the new rows are laid out first and
                // the first screen is reported without waiting for a scroll.
                recyclerView?.postDelayed({
                    findVisibleItem()
                }, 150)
            } else {
                assembleAdapter.addData(list)
            }
            // Advances only after a non-empty page. For example, after the first page loads,
            // pageIndex is 2 and the next load-more requests page 2.
            pageIndex++
            assembleAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * With no rows loaded, the whole list is replaced by the error view. Otherwise the rows stay
     * and load-more is marked failed so it can be retried.
     */
    fun onPageLoadFailed(blockId: Int, isNetworkError: Boolean) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        refreshLayout?.finishRefresh()
        if (this.blockId != blockId) {
            return
        }
        if (assembleAdapter.data.size == 0) {
            refreshLayout?.visibility = View.GONE
            showErrorView(isNetworkError)
        } else {
            tipsView?.visibility = View.GONE
            assembleAdapter.loadMoreModule.isEnableLoadMore = true
            assembleAdapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Auto load-more calls requestPage when the list nears its last rows (preLoadNumber 2). It
     * stays active even when the first page does not fill the screen.
     */
    open fun initLoadMore() {
        assembleAdapter.loadMoreModule.loadMoreView = LoadMoreView()
        assembleAdapter.loadMoreModule.setOnLoadMoreListener {
            requestPage()
        }
        assembleAdapter.loadMoreModule.isAutoLoadMore = true
        assembleAdapter.loadMoreModule.preLoadNumber = 2
        assembleAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }

    /**
     * Reads the values stored by newInstance. level defaults to 1, and blockId and channelId
     * default to 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val trace = args.getString("PAGE_TRACE", "")
            channelId = args.getInt("PAGE_CHANNEL_ID")
            level = args.getInt("PAGE_LEVEL", 1)
            blockId = args.getInt("PAGE_BLOCK_ID", 0)
            // biTrace is the parent trace for item clicks and for the classify screen.
            biTrace =
                Analytics.getInstance().buildTrace(trace, "33-15-1", channelId.toString() + "")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        rootView =
            inflater.inflate(R.layout.fragment_book_store_assemble, null)
        return rootView
    }

    /**
     * Reports the block show event "33-15-1" only for a real block and channel while visibleToUser
     * is set.
     */
    override fun onLazyLoad() {
        if (blockId != 0 && channelId != 0 && visibleToUser) {
            val map = HashMap<String, String>()
            map["plv"] = getPlv().toString()
            map["channelId"] = channelId.toString()
            map["blockId"] = blockId.toString()
            Analytics.getInstance().reportEvent("33-15-1", "show", Analytics.getInstance().buildParams(blockId, "33", map))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView comes from onCreateView, and every view reference the other methods use is set
        // here.
        rootView?.let {
            // The !! throws if the layout lacks this id.
            val refreshLayout = it.findViewById<SmartRefreshLayout>(R.id.book_store_refreshLayout)!!
            refreshLayout.setRefreshHeader(AppRefreshHeaderView(activity, 0))
            // A pull always forces a reload, whatever the state of needsLoad.
            refreshLayout.setOnRefreshListener {
                lastRefreshTime = SystemClock.currentThreadTimeMillis()
                refreshListener?.onRefresh()
                refreshData(true)
            }
            this.refreshLayout = refreshLayout

            loadingText = it.findViewById(R.id.loading_tv)
            loadingImage = it.findViewById(R.id.loading_img)
            GlideImageLoader.loadGif(context, R.drawable.page_loading, loadingImage)
            loadingImage?.visibility = View.GONE

            val tips_v = it.findViewById<View>(R.id.tips_v)!!
            // Tapping the tips view hides the indicators and forces a reload.
            tips_v.setOnClickListener {
                loadingImage?.visibility = View.GONE
                tipsView?.visibility = View.GONE
                refreshData(true)
            }
            tips_v.setBackgroundColor(Color.TRANSPARENT)
            tipsView = tips_v

            val recyclerView = it.findViewById<RecyclerView>(R.id.book_store_item_recyclerview)!!
            recyclerView.setHasFixedSize(true)
            (recyclerView.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is computed only once scrolling has stopped, not on every scroll
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findVisibleItem()
                    }
                }
            })

            val headerView = View.inflate(recyclerView.context, R.layout.view_assemble_header, null)
            val imageRank =  headerView.findViewById<ImageView>(R.id.image_assemble_rank)
            val imageBookStore =  headerView.findViewById<ImageView>(R.id.image_book_store)
            GlideImageLoader.loadResourceRounded(imageRank, R.drawable.icon_assemble_rank, 12)
            GlideImageLoader.loadResourceRounded(imageBookStore, R.drawable.icon_assemble_book_store, 12)
            headerView.findViewById<View>(R.id.layout_rank)!!.setOnClickListener {
                BookRankListActivity.startBookRankListActivity(activity,0,0,0,0,"")
            }
            headerView.findViewById<View>(R.id.layout_book_store)!!.setOnClickListener {
                BookClassifyActivity.start(activity,"0",biTrace)
            }


            // The adapter outlives the view, so a recreated view would otherwise add a second
            // header.
            assembleAdapter.removeAllHeaderView()
            assembleAdapter.addHeaderView(headerView)
            // A click reports the click event first and passes the returned trace to the opened
            // screen.
            assembleAdapter.setOnItemClickListener { _, _, position ->
                val item = assembleAdapter.data[position] as AssembleItem
                val trace = reportAssembleItem(true, item)
                openAssembleItem(item, trace)
            }

            recyclerView.adapter = assembleAdapter
            // Load-more is configured after the adapter is attached to the list.
            initLoadMore()
            this.recyclerView = recyclerView
        }
    }

    /**
     * When offline, no request is sent and load-more is marked failed after 800 ms. Otherwise the
     * current pageIndex is requested.
     */
    fun requestPage() {
        if (!Util.Network.isConnected()) {
            recyclerView?.postDelayed({
                assembleAdapter.loadMoreModule.loadMoreFail()
            }, 800)
        } else {
            pageLoader?.loadPage(channelId, blockId, pageIndex)
        }
    }

    /**
     * Cleared by the first refreshData call, even when that call finds no network.
     */
    private var needsLoad = true
    // Without force, only the first call actually loads.
    fun refreshData(force: Boolean) {
        // Since needsLoad is cleared before the network check, a non-forced call after an offline
        // attempt does nothing.
        if (force || needsLoad) {
            needsLoad = false
            if (!Util.Network.isConnected()) {
                // After 400 ms, shows a toast and stops the spinner. The network error view
                // appears only when no rows are loaded.
                recyclerView?.postDelayed({
                    ToastHelper.showToast(context, R.string.http_error, Toast.LENGTH_SHORT)
                    refreshLayout?.finishRefresh()
                    if (assembleAdapter.data.size == 0) {
                        showErrorView(false)
                    }
                }, 400)
            } else {
                // Starting again at page 1 makes onPageLoaded replace the list instead of
                // appending.
                pageIndex = 1
                tipsView?.visibility = View.GONE
                loadingText?.visibility = View.GONE
                loadingImage?.visibility = View.VISIBLE
                assembleAdapter.loadMoreModule.isEnableLoadMore = true
                pageLoader?.loadPage(channelId, blockId, pageIndex)
            }
        }
    }
}
