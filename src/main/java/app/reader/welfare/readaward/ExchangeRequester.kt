/*
 * Posts a request to redeem a level and reports the result through an optional callback.
 * redeemLevel builds the form fields and maps the caller's source code to the value sent. It then
 * posts the request asynchronously. On response code zero it refreshes account info and reports
 * success on the UI thread. Any other code, or a transport failure, passes the message straight to
 * the callback.
 */
package app.reader.welfare.readaward

import android.content.Context

import com.evveza.adreader.service.api.UserApi
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.ad.api.ApiEngine
import com.evveza.common.YYHandler
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse

class ExchangeRequester(val listener: ExchangeCallback?) {
    interface ExchangeCallback {
        fun onExchangeSuccess(msg: String, position: Int)
        fun onExchangeFailure(msg: String)
    }

    fun redeemLevel(context: Context, id: String, levelId: String, position: Int, source: Int) {
        val map = HashMap<String?, String?>()
        map["id"] = id
         // Only sources 1, 2, 6 and 7 add a source field, so source 6 sends 32, and any other
         // value sends the request without one.
         when (source) {
             1 -> map["source"] = "22"
             2 -> map["source"] = "21"
             6 -> map["source"] = "32"
             7 -> map["source"] = "33"
        }
        map["levelId"] = levelId
        val url = ActionUrl.getUrl(context, 102, HashMap())
        ApiEngine.postFormASync(context, url, map, object : ApiListener {
            override fun onFailure(code: Int, message: String) {
                if (listener != null) {
                    listener.onExchangeFailure(message)
                }
            }

            override fun onResponse(response: ApiResponse) {
                if (response.code == 0) {
                    //兑换后请求accountinfo
                    UserApi.instance().getUserAccountInfo(context, null, 34)
                    // Success is delivered on the UI thread after the account-info request starts,
                    // and the caller's position is passed back unchanged.
                    YYHandler.getInstance().runOnUi {
                        if (listener != null) {
                            listener.onExchangeSuccess("兑换成功", position)
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onExchangeFailure(response.msg)
                    }
                }
            }
        }, false)
    }

}
