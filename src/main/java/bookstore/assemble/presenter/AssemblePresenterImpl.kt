/*
 * Loads store page configurations from the server and pushes them to an optional view on the UI
 * thread. Both load methods build a form map of channel, block and page, then pass it to
 * requestAssemble. In run mode 1 they also add book store data and the shelf book ids. The request
 * is tagged with the map's text so that cancel can drop it. Replies go to handleConfigs, which
 * replaces the whole list for the first page or sends one block's ranks. Failed loads end in
 * sendState.
 */
package bookstore.assemble.presenter

import com.google.gson.reflect.TypeToken
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.ad.api.ApiEngine
import com.evveza.common.YYHandler
import com.evveza.common.YYLog
import com.evveza.common.http.HttpEngine
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse

import app.config3.JsonUtils
import app.reader.mode.AppRunMode
import app.reader.main.data.shelf.BookShelfStore
import app.reader.main.util.data.Store

class AssemblePresenterImpl(var view: AssembleContract.AssembleView?) : AssembleContract.AssemblePresenter {

    /**
     * Holds the tag of the latest request; each new request overwrites it, so cancel only reaches
     * the most recent one.
     */
    var requestTag: String = ""

    /**
     * Reports a load that produced no data: the last flag is false after a transport failure and
     * true after an empty or unsuccessful reply.
     */
    private fun sendState(isFirstPage: Boolean, blockId: Int, isPullToRefresh: Boolean) {
        view?.let {
            YYHandler.getInstance().runOnUi { it.setState(isFirstPage, blockId, isPullToRefresh) }
        }
    }

    private fun handleConfigs(isFirstPage: Boolean, blockId: Int, configs: List<AssembleConfig>) {
        view?.let {
            // A first-page reply replaces every configuration at once, so block matching is
            // skipped.
            if (isFirstPage) {
                YYHandler.getInstance().runOnUi { it.setConfigs(configs) }
                return
            }
            // For a block page, the first config whose blockId matches supplies the ranks, with
            // null or empty ranks sent as an empty list; if no config matches, the block still
            // receives an empty list.
            configs.forEach { config ->
                if (blockId == config.blockId) {
                    val ranks = config.ranks
                    YYHandler.getInstance().runOnUi { it.setBlockData(blockId, if (ranks.isNullOrEmpty()) ArrayList() else ranks) }
                    return
                }
            }
            YYHandler.getInstance().runOnUi { it.setBlockData(blockId, ArrayList()) }

        }
    }

    private fun requestAssemble(isFirstPage: Boolean, blockId: Int, param: HashMap<String, String>) {
        val apiUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 97, param)
        // The param map's text is used as the tag, so two loads with identical params share one
        // tag.
        requestTag = param.toString()
        ApiEngine.postFormASyncWithTag(requestTag, apiUrl, param, object : ApiListener {
            override fun onFailure(code: Int, message: String) {
                YYLog.logD("assemble", "presenter load error code=$code message=$message")
                sendState(isFirstPage, blockId, false)
            }

            override fun onResponse(response: ApiResponse) {
                // Code 0 with configs goes to handleConfigs, while an empty list or any code other
                // than 0 and 11 goes to sendState; code 11 counts as a success with no configs.
                if (response.code == 0) {
                    val configs = JsonUtils.fromJson(
                        response.getData(), object : TypeToken<List<AssembleConfig?>?>() {}.type
                    ) as List<AssembleConfig>
                    if (configs.isEmpty()) {
                        YYLog.logD("assemblePresenter", " gson is Error")
                        sendState(isFirstPage, blockId, true)
                        return
                    }
                    handleConfigs(isFirstPage, blockId, configs)
                } else if (response.code == 11) {
                    handleConfigs(isFirstPage, blockId, ArrayList<AssembleConfig>())
                } else {
                    YYLog.logD("assemblePresenter", " gson is empty")
                    sendState(isFirstPage, blockId, true)
                }
            }
        }, true)
    }

    override fun loadFirstPage(chanId: Int) {
        val param = HashMap<String, String>()
        param["chanId"] = chanId.toString()
        param["blockId"] = "0"
        param["page"] = "1"

        // book store data and shelf book ids are only sent in run mode 1
        if (AppRunMode.instance.mode == 1) {
            param["data"] = Store.INSTANCE.bookStoreData

            // Shelf ids are joined with commas and the trailing comma is removed, so ids 5 and 9
            // give "5,9"; an empty shelf sends an empty string.
            if (BookShelfStore.getInstance().bookIds.size > 0) {
                val builder = StringBuilder()
                for (bookId in BookShelfStore.getInstance().bookIds) {
                    builder.append("" + bookId)
                    builder.append(",")
                }
                builder.deleteCharAt(builder.length - 1)
                val bIds = builder.toString()
                param["shelfBIds"] = bIds
            } else {
                param["shelfBIds"] = ""
            }
        }
        requestAssemble(true, 0, param)
    }

    override fun loadBlockPage(chanId: Int, blockId: Int, page: Int) {
        val param = HashMap<String, String>()
        param["chanId"] = chanId.toString()
        param["blockId"] = blockId.toString()
        param["page"] = page.toString()
        YYLog.logD("assemblePresenter", "blockId=" + blockId + " page=" + page)
        // Adds the same mode-1 extras as loadFirstPage, but the reply is handled as a page of the
        // given block.
        if (AppRunMode.instance.mode == 1) {
            param["data"] = Store.INSTANCE.bookStoreData
            if (BookShelfStore.getInstance().bookIds.size > 0) {
                val builder = StringBuilder()
                for (bookId in BookShelfStore.getInstance().bookIds) {
                    builder.append("" + bookId)
                    builder.append(",")
                }
                builder.deleteCharAt(builder.length - 1)
                val bIds = builder.toString()
                param["shelfBIds"] = bIds
            } else {
                param["shelfBIds"] = ""
            }
        }
        requestAssemble(false, blockId, param)
    }


    /**
     * Does nothing before the first request, since the tag starts empty.
     */
    override fun cancel() {
        if (requestTag.isNotEmpty()) {
            HttpEngine.getInstance().cancel(requestTag)
        }
    }
}
