/*
 * Contract pairing the rank list view with its presenter. The presenter loads rank info and paged
 * book lists and reports them through View2's show methods.
 */
package ma.my.m9.mq.mi.v.mk.rank;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import java.util.List;

import app.reader.main.ui.home.store.bean.RankPageInfo;
import ma.my.m9.mq.mi.v.mk.model.BookListResponse;

public interface RankListContract {

    int TYPE_RANK_LIST = 2;
    int TYPE_BOOK_LIST = 1;

    interface View2 extends BaseContractView<Presenter> {

        /**
         * resetData is true when the loaded page came back null or empty, as RankListPresenter
         * sets it.
         */
        void showBookList(List<BookListResponse.BookItemInfo> bookList, boolean isRefresh, boolean resetData);

        void showRankInfo(RankPageInfo rankInfo);

        void showLoadError(boolean isRefresh);
    }

    interface Presenter {

        void cancel();

        void loadRankList(int cateId, int tabId, int pvId);

        void nextPage();

        void loadBookList(Context context, int itemId, int types, String codes, boolean isRefresh);
    }
}
