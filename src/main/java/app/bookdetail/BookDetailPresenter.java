/*
 * Loads book detail and exchange settings and reports the results to a BookDetailContract.View2.
 * Both detail loaders turn a '&'-separated key=value query into form parameters, check
 * connectivity, add the shelf book ids and post to the URL built for action 27. The response is
 * then mapped to loadDetailSuccess or to an error state from LoadState. Every request goes out
 * under the shared tag field, so cancel stops whatever was sent with the current tag.
 */
package app.bookdetail;

import android.os.Handler;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

import app.config3.AppEnvironment;
import app.config3.JsonUtils;
import app.reader.main.config.info.ReaderInfoHolder;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import app.reader.welfare.readaward.ReadSettingManager;

public class BookDetailPresenter implements BookDetailContract.Presenter {

    /**
     * Every call into the view is guarded by a null check, so setting this to null makes pending
     * callbacks do nothing.
     */
    public BookDetailContract.View2 view;

    /**
     * Starts as "bookDetail" and is replaced by loadDetail; loadDetailByQuery and loadExchangeInfo
     * reuse whatever value it holds at the time.
     */
    private String tag = "bookDetail";

    public BookDetailPresenter(BookDetailContract.View2 view) {
        this.view = view;
    }


    /**
     * Because params also holds the parsed query pairs, a query pair with key BookDetailActivity.k
     * is what reaches the view, decoded; without one the view gets "".
     */
    private String parseParams(Map<String, String> params) {
        if (params != null && params.containsKey(BookDetailActivity.k)) {
            String json = params.get(BookDetailActivity.k);
            return JsonUtils.decodeValue(json);
        }
        return "";
    }

    @Override
    public void cancel() {
        if (tag != null) {
            HttpEngine.getInstance().cancel(tag);
        }

    }

    @Override
    public void loadDetail(final String query, boolean needChapter, boolean needRecommend){
        // The tag is set before sending, so a later cancel targets this query's request.
        tag = AppEnvironment.tagFor(query);
        final Map<String, String> params = new HashMap<>();
        params.put("needChapter", needChapter ? "1" : "0");
        params.put("needRecommend", needRecommend ? "1" : "0");
        // The pairs are added after the two flags, so a query key named needChapter or
        // needRecommend overrides them.
        String[] strs = query.split("&");
        // only the first matching key gets renamed
        boolean firstSid = false;
        try {
            for (String str : strs) {
                if (!TextUtils.isEmpty(str)) {
                    // Only the text between the first and second '=' is kept: "x=b=c" stores x as
                    // "b", while "x=" splits to one element and is skipped.
                    String newStr[] = str.split("=");
                    String value = newStr[0];
                    // Only the first pair whose key equals BookDetailActivity.i is stored under
                    // BookDetailActivity.j; any later pair with that key keeps its own name.
                    if (!firstSid && BookDetailActivity.i.equals(newStr[0])) {
                        value = BookDetailActivity.j;
                        firstSid = true;
                    }
                    if (newStr.length > 1)
                        params.put(value, newStr[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When offline, no request is sent; the error state reaches the view 200 ms later through
        // a Handler on the calling thread's Looper.
        if (!Util.Network.isConnected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.loadErrorPage(LoadState.STATE_TWO_A, query);
                    }
                }
            }, 200);

            return;
        }
        // Added after the query pairs, so it overrides any shelfBookIds taken from the query.
        params.put("shelfBookIds", BookShelfManager.getInstance().getShelfBookIds());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 27, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onFailure(int errCode, String message) {
                if (view != null)
                    view.loadErrorPage(LoadState.STATE_ONE, query);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Code 113008 is passed straight through as the state, with an empty id in this
                // method.
                if (view != null && response.getCode() == 113008) {
                    view.loadErrorPage(113008 ,"");
                    return;
                }
                if (response.getCode() == 0 && response.getData() != null) {
                    BookDetailFull detail = JsonUtils.fromJson(response.getData(), BookDetailFull.class);
                    if (view == null) {
                        return;
                    }
                    if (detail != null) {
                        // A book with status 2 is reported as STATE_FOUR instead of as a success;
                        // a response that does not parse is reported as STATE_ONE.
                        if (detail.getBook().getStatus() == 2) {
                            view.loadErrorPage(LoadState.STATE_FOUR, query);
                        } else
                            view.loadDetailSuccess(detail, parseParams(params));
                    } else {
                        view.loadErrorPage(LoadState.STATE_ONE, query);
                    }
                } else {
                    if (view != null)
                        view.loadErrorPage(LoadState.STATE_ONE, query);
                }
            }
        }, true);
    }


    @Override
    public void loadDetailByQuery(final String query) {
        final Map<String, String> params = new HashMap<>();
        params.put("data", ReaderInfoHolder.INSTANCE.getData());

        String[] strs = query.split("&");
        // only the first matching key gets renamed
        boolean firstSid = false;
        try {
            for (String str : strs) {
                if (!TextUtils.isEmpty(str)) {
                    String newStr[] = str.split("=");
                    String value = newStr[0];
                    if (!firstSid && BookDetailActivity.i.equals(newStr[0])) {
                        value = BookDetailActivity.j;
                        firstSid = true;
                    }
                    if (newStr.length >= 2) {
                        params.put(value, newStr[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!Util.Network.isConnected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.loadErrorPage(LoadState.STATE_TWO_B, query);
                    }
                }
            }, 200);
            return;
        }
        params.put("shelfBookIds", BookShelfManager.getInstance().getShelfBookIds());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 27, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onFailure(int errCode, String message) {
                if (view != null)
                    view.loadErrorPage(LoadState.STATE_ONE_B, query);
            }

            @Override
            public void onResponse(ApiResponse response) {
                response.getCode();
                if (view != null && response.getCode() == 113008) {
                    // Unlike loadDetail, the 113008 state here carries the query as its id.
                    view.loadErrorPage(113008 ,query);
                    return;
                }
                if (response.getCode() == 0 && response.getData() != null) {
                    BookDetailFull detail = JsonUtils.fromJson(response.getData(), BookDetailFull.class);
                    if (view == null) {
                        return;
                    }
                    if (detail != null) {
                        if (detail.getBook().getStatus() == 2) {
                            view.loadErrorPage(LoadState.STATE_FOUR, query);
                        } else
                            view.loadDetailSuccess(detail, parseParams(params));
                    } else {
                        view.loadErrorPage(LoadState.STATE_ONE_B, query);
                    }
                } else {
                    if (view != null)
                        view.loadErrorPage(LoadState.STATE_ONE_B, query);
                }
            }
        }, true);

    }

    @Override
    public void loadExchangeInfo() {
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 99, null);
        ApiEngine.postFormASyncWithTag(tag, url, null, new ApiListener() {
            @Override
            public void onFailure(int errCode, String message) {
            }

            @Override
            public void onResponse(ApiResponse response) {
                CoinExcChangeBean.ExchangeOffLineDlBean bean = JsonUtils.fromJson(response.getData(), CoinExcChangeBean.ExchangeOffLineDlBean.class);
                ReadSettingManager.getInstance().setExchangeOffLine(bean);
            }
        }, true);
    }
}
