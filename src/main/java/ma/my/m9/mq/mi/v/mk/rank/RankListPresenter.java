/*
 * Fetches rank page info and paged book lists and hands the results to the view. loadBookList
 * builds a form request from the rank id, an optional nav filter and the current page. It posts
 * the request under requestTag, so cancel can abort it, and parses the data into BookItemInfo
 * entries. The page counter is shared state: a refresh resets it to 1, and each successful parse
 * advances it, as does nextPage. Failures and non-zero codes reach the view through showLoadError.
 */
package ma.my.m9.mq.mi.v.mk.rank;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.main.ui.home.store.bean.RankPageInfo;
import ma.my.m9.mq.mi.v.mk.model.BookListResponse;
import app.config3.JsonUtils;

public class RankListPresenter implements RankListContract.Presenter {

    /**
     * Every book-list request carries this tag; cancel passes it to HttpEngine to drop requests
     * still pending.
     */
    public String requestTag = "rank_list_item_info";

    public RankListContract.View2 view;

    private  List<BookListResponse.BookItemInfo> bookList;

    private int page = 1;
    private int pageSize = 20;
    public RankListPresenter(RankListContract.View2 view) {
        this.view = view;
        // Registers itself with the view so the view can call back into this presenter.
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if(requestTag != null){
            HttpEngine.getInstance().cancel(requestTag);
        }
    }

    @Override
    public void loadRankList(int cateId, int tagId, int pvId) {
        // Only a response code of 0 reaches the view; failures and other codes produce no
        // callback.
        BookSelectedApi.instance().getRankListSecondPage(EvveZaApplication.getContext(), cateId, tagId, pvId, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    RankPageInfo rankInfo = JsonUtils.fromJson(apiResponse.getData(), RankPageInfo.class);
                    view.showRankInfo(rankInfo);
                }
            }
        });
    }

    @Override
    public void nextPage() {
        page++;
    }

    @Override
    public void loadBookList(Context context, int itemId, int types, String code, boolean isRefresh) {
        // A refresh restarts at the first page; otherwise page keeps the value left by the last
        // success or by nextPage.
        if(isRefresh) {
            page = 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("rankId", itemId + "");
        // navType and navValue are sent only together and only when code is non-empty; otherwise
        // types is not sent.
        if(!TextUtils.isEmpty(code)) {
            params.put("navType", types + "");
            params.put("navValue", code);
        }
        params.put("page", "" + page);
        params.put("psize", "" + pageSize);

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 76, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if(view != null) {
                    view.showLoadError(isRefresh);
                }
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                try {
                    if(apiResponse.getCode() != 0) {
                        if(view != null) {
                            view.showLoadError(isRefresh);
                            return;
                        }
                    }

                    bookList = (List<BookListResponse.BookItemInfo>) JsonUtils.fromJson(apiResponse.getData(), new TypeToken<List<BookListResponse.BookItemInfo>>(){}.getType());

                    if(view != null) {
                        // page advances before showing the list, so the next non-refresh call asks
                        // for the following page. For example, a refresh sends page 1 and leaves
                        // page at 2.
                        page++;
                        boolean isResetData = false;
                        // A null or empty page sets resetData so the view learns that nothing came
                        // back.
                        if(bookList == null || bookList.size() == 0) {
                            isResetData = true;
                        }

                        view.showBookList(bookList, isRefresh, isResetData);
                    }

                } catch (Exception e){
                    // Parse errors are logged and reported to the view as a load error.
                    e.printStackTrace();
                    if(view != null) {
                        view.showLoadError(isRefresh);
                    }
                }
            }
        }, true);
    }
}
