package app.reader.main.module.common.store;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.List;

import app.config3.JsonUtils;
import app.reader.main.module.common.store.bean.PageBean;

/**
 * Loads the book store's pages. A reply with code 0 and at least one page goes to onLoadSuccess;
 * anything else, network failures included, to onLoadError.
 */
public class BookStorePresenter implements BookStoreContract.Presenter {

    public final BookStoreContract.View view;

    public BookStorePresenter(BookStoreContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadPage() {
        BookSelectedApi.instance().getStorePages(EvveZaApplication.getContext(), null, null, null, listener);
    }

    @Override
    public void loadSubPage(String channelIds, String choiceId, String blockPrefer) {
        BookSelectedApi.instance().getStorePages(EvveZaApplication.getContext(), channelIds, choiceId, blockPrefer, listener);
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(BookSelectedApi.TAG_STORE_PAGES);
    }

    private final ApiListener listener = new ApiListener() {
        @Override
        public void onFailure(int code, String msg) {
            view.onLoadError(code, msg);
        }

        @Override
        public void onResponse(ApiResponse response) {
            if (response.getCode() != 0) {
                view.onLoadError(response.getCode(), response.getMsg());
                return;
            }
            List<PageBean> pages = JsonUtils.fromJson(response.getData(), new TypeToken<List<PageBean>>() {
            }.getType());
            if (pages == null || pages.isEmpty()) {
                view.onLoadError(0, "no page");
                return;
            }
            view.onLoadSuccess(pages);
        }
    };
}
