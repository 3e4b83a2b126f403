package app.reader.main.module.common.store;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.common.base.BaseContractView;

import java.util.List;

import app.reader.main.module.common.store.bean.PageBean;
import app.reader.main.module.common.store.bean.TagBean;

/**
 * The book store's pages (tabs): the presenter loads them, the view shows them and answers its
 * pages' questions about tags and level.
 */
public interface BookStoreContract {

    interface Presenter {

        /**
         * The pages of the main book store.
         */
        void loadPage();

        /**
         * The pages of a store opened from a link for some channels, a choice or a block
         * preference.
         */
        void loadSubPage(String channelIds, String choiceId, String blockPrefer);

        void cancel();
    }

    interface View extends BaseContractView<Presenter> {

        void onLoadSuccess(List<PageBean> list);

        void onLoadError(int code, String msg);

        /**
         * The tags of channelId's page (empty when it has none).
         */
        List<TagBean> pageData(int channelId);

        /**
         * How many pages deep the store was opened.
         */
        int pageLevel();

        void showSignDialog(SignData signData);
    }
}
