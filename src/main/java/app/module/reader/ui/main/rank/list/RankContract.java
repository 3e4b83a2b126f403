package app.module.reader.ui.main.rank.list;

import com.evveza.adreader.ui.main.rankList.newversion.item.BookRankListItemPageFragment;
import com.evveza.common.base.BaseContractView;

import java.util.List;

import ma.my.m9.mq.mi.v.mk.model.BookListResponse;
import ma.my.m9.mq.mi.v.mk.model.RankNavInfo;

/**
 * The rank lists page: its classify groups (topList), the ranks of the selected group as tabs,
 * and the books of the selected rank.
 */
public interface RankContract {

    interface Presenter {

        /**
         * Loads the groups and ranks; 0 leaves a value to the server.
         */
        void requestRankList(int classifyId, int rankId, int navType, int navId);

        /**
         * The ranks of the selected group, null when the response has none.
         */
        List<RankNavInfo> buildNavList(BookListResponse response);

        /**
         * Keeps the response the page fragments read their tabs and labels from.
         */
        void saveResponse(BookListResponse response);

        /**
         * Makes one page fragment per rank into fragments (cleared first).
         */
        void buildPageFragments(List<BookRankListItemPageFragment> fragments, List<RankNavInfo> navList, String parentTrace);

        /**
         * Index of the rank to open first.
         */
        int getSelectedIndex();

        /**
         * Classify id of the selected group, 0 before a load.
         */
        int getChannelId();

        /**
         * Selects the group classifyId and its rank rankListId, and refreshes the pages.
         */
        void switchRank(int classifyId, int rankListId);

        void cancel();
    }

    interface RankView extends BaseContractView<Presenter> {

        void showToast(String msg);

        void onLoadSuccess(BookListResponse response);

        void onLoadFailed(int code, String msg);

        /**
         * The selection changed: the pages reload. isClassifySwitch is true when the group
         * changed; tabSelectedIndex is the rank to show, -1 to stay.
         */
        void onRankRefresh(boolean isClassifySwitch, int tabSelectedIndex);
    }
}
