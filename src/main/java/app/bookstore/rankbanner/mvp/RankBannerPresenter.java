/*
 * Loads one page of rank banner sections over HTTP and turns them into BookStoreRenderObject rows
 * for the view. loadBanners posts a form request under requestTag, so cancel() drops it. On
 * success it parses RankBannerData, hands it to buildList and advances the page counter; otherwise
 * it reports the code to the view. The page counter is the only state kept between calls, and it
 * resets only on a gender-true call.
 */
package app.bookstore.rankbanner.mvp;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.module.stat.trace.Analytics;
import app.bookstore.rankbanner.bean.RankBannerData;
import app.config3.JsonUtils;

public class RankBannerPresenter implements RankBannerContract.Presenter {
    /**
     * The request and cancel() share this tag; it is public and reassignable, so cancel() checks
     * it for null.
     */
    public String requestTag = "rank_banner_list";
    public RankBannerContract.View2 view;
    /**
     * Next page to request: starts at 1, goes back to 1 on a gender-true call and grows by one
     * after each code-0 response; errors leave it unchanged, so the next call asks for the same
     * page again.
     */
    private int page = 1;

    public RankBannerPresenter(RankBannerContract.View2 view) {
        this.view = view;
        // Registers with the view at once, so the view must be non-null here even though later
        // calls check it for null.
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if(requestTag != null)
            HttpEngine.getInstance().cancel(requestTag);
    }

    @Override
    public void loadBanners(String sectionId, boolean gender, String dateNum, String trace) {
        // gender doubles as a reset flag and is forwarded unchanged to showBanners and showError;
        // example: a call with true sends page 1, success makes page 2, and a following call with
        // false sends page 2.
        if(gender) {
            page = 1;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("page", page + "");
        params.put("ignoreDateNum", dateNum);
        // The same params map is given to ActionUrl.getUrl and then sent as the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 91, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if(response.getCode() == 0) {
                    Type type = new TypeToken<RankBannerData>(){}.getType();
                    RankBannerData data = (RankBannerData) JsonUtils.parseByType(response.getData(), type);
                    buildList(data, gender, trace);
                    // Runs after buildList even when parsing gave null, so an empty-state result
                    // still moves paging forward.
                    page ++;
                } else {
                    if(view != null)
                        view.showError(response.getCode(),"",gender);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(view != null)
                    view.showError(code, msg, gender);
            }
        },true);
    }

    private void buildList(RankBannerData bean, boolean reset, String trace) {
        List<BookStoreRenderObject> data = new ArrayList<>();
        // Null data yields one placeholder row of type 100 keyed 0 with an empty list, shown with
        // an empty title and show=false; without a view nothing happens.
        if(bean == null) {
            if(view != null) {
                BookStoreRenderObject renderObject = new BookStoreRenderObject();
                renderObject.type = 100;
                renderObject.mapKey = 0;
                renderObject.map.put(0, new ArrayList<>());
                data.add(renderObject);
                view.showBanners("", data, false, reset);
            }
            return;
        }
        // Each section appends two rows in order, a text header keyed 10 with dateNumDesc and then
        // the book row keyed by bannerId, so three sections give six rows; a null sections list
        // still shows an empty list with show=true.
        if (bean.sections != null) for (RankBannerData.RankBannerSection section : bean.sections) {
            BookStoreHeaderOnlyText headerOnly = new BookStoreHeaderOnlyText();
            headerOnly.setId(0);
            headerOnly.setDisplayName(section.dateNumDesc);

            BookStoreRenderObject renderObject = new BookStoreRenderObject();
            renderObject.type = 3;
            renderObject.id = 10;
            renderObject.mapKey = 10;
            renderObject.isRankBannerList = true;
            renderObject.map.put(10, Collections.singletonList(headerOnly));
            data.add(renderObject);

            BookStoreRenderObject renderObject2 = new BookStoreRenderObject();
            // Banner type 10 gives row type 28 and 12 gives 29; any other value leaves the row
            // type as constructed.
            if(bean.type == 10)
                renderObject2.type = 28;
            else if(bean.type == 12)
                renderObject2.type = 29;
            renderObject2.id = bean.bannerId;
            renderObject2.mapKey = bean.bannerId;
            renderObject2.preTrace = trace;
            // The row keeps the caller's trace as preTrace and also registers a trace derived from
            // it under bannerId.
            String traceStr = Analytics.getInstance().buildTrace(trace, "33-14-2", "");
            renderObject2.addBookTrace(bean.bannerId, traceStr);
            renderObject2.isRankBannerList = true;
            // The books are copied into a new list, so changes to the row's list leave the parsed
            // section untouched.
            renderObject2.map.put(bean.bannerId, new ArrayList<>(section.books));
            data.add(renderObject2);
        }
        if(view != null) {
            view.showBanners(bean.displayName, data, true, reset);
        }
    }
}
