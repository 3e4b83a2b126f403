/*
 * Fetches classify data, building both request URLs with ActionUrl id 74, and sends results to the
 * view the presenter was built with. Each constructor stores one view and registers the presenter
 * on it, so the other view field stays null and its callbacks are skipped. loadClassifyPage
 * requests one classify and picks the matching entry from the returned list for ClassifyView.
 * loadClassifyInfo passes the whole parsed page to PageView2. Requests are tagged so cancel can
 * stop them.
 */
package ma.my.m9.mq.common.classify;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import app.config3.JsonUtils;
import ma.my.m9.mq.common.classify.bean.ClassifyPageInfo;

public class ClassifyPresenter implements ClassifyContract.Presenter {

    public ClassifyContract.PageView2 bannerView;

    public ClassifyContract.ClassifyView classifyView;

    public ClassifyPresenter(ClassifyContract.PageView2 bannerView) {
        this.bannerView = bannerView;
        this.bannerView.setPresenter(this);
    }

    public ClassifyPresenter(ClassifyContract.ClassifyView classifyView) {
        this.classifyView = classifyView;
        this.classifyView.setPresenter(this);
    }

    /**
     * Tags given to each request; cancel stops in-flight requests by these same strings, so
     * changing a tag changes what cancel stops.
     */
    public String classifyInfoTag = "book_classify_info";
    public String classifyPageInfoTag = "book_classify_page_info_";

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(classifyInfoTag);
        HttpEngine.getInstance().cancel(classifyPageInfoTag);
    }

    @Override
    public void loadClassifyPage(int pos) {
        HashMap<String, String> params = new HashMap<>();
        // The position is sent as a decimal string, e.g. pos 3 becomes "3", and the response is
        // later matched on that same number.
        params.put("classify", pos + "");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, params);
        ApiEngine.postFormASyncWithTag(classifyPageInfoTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (classifyView != null)
                    classifyView.loadError(code, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 is success; any other code goes to the view with the server message.
                if (response.getCode() == 0) {
                    ClassifyPageInfo pageInfo = JsonUtils.fromJson(response.getData(), ClassifyPageInfo.class);
                    // A missing list is reported as error code 0 instead of showing nothing.
                    if (pageInfo.getClassifyBeans() == null) {
                        if (classifyView != null)
                            classifyView.loadError(0,"list is null");
                        return;
                    }
                    boolean success = false;
                    // Only the first bean whose classifyId equals pos is shown; e.g. pos 3 with
                    // ids 1, 3, 3 shows the second entry and stops.
                    for (BookClassifyBean classifyBean : pageInfo.getClassifyBeans()) {
                        if (classifyBean.classifyId != pos)
                            continue;
                        success = true;
                        if (classifyView != null)
                            classifyView.showSecondClassify(classifyBean.secondClassify, classifyBean.modules, classifyBean.bannerBean, classifyBean.items);
                        break;
                    }
                    // No matching id yields error code 0 naming the requested pos.
                    if (!success && classifyView != null)
                        classifyView.loadError(0, "not search match list classifyId: " + pos);
                } else {
                    if (classifyView != null)
                        classifyView.loadError(response.getCode(), response.getMsg());
                }
            }
        }, true);
    }


    @Override
    public void loadClassifyInfo(String classfiyId) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty id leaves out the classify parameter entirely.
        if (!TextUtils.isEmpty(classfiyId)) {
            params.put("classify", classfiyId);
        }
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, params);
        ApiEngine.postFormASyncWithTag(classifyInfoTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (bannerView != null)
                    bannerView.loadError(code, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    ClassifyPageInfo info = JsonUtils.fromJson(response.getData(), ClassifyPageInfo.class);
                    // The parsed page, banners and lists alike, reaches the view unfiltered.
                    if (bannerView != null)
                        bannerView.showBanners(info);
                } else {
                    if (bannerView != null)
                        bannerView.loadError(response.getCode(), response.getMsg());
                }
            }
        }, true);
    }

}
