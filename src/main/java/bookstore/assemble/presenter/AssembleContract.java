package bookstore.assemble.presenter;

import java.util.List;

import app.core.base.ui.common.bookstore.page.assemble.AssembleItem;

/**
 * The assemble page's config (action 97): the presenter loads it, the view shows it.
 */
public interface AssembleContract {

    interface AssembleView {
        /** A load failed; isPullToRefresh is true when the server answered but gave nothing usable. */
        void setState(boolean isFirstPage, int blockId, boolean isPullToRefresh);

        /** The first page: every block of the channel. */
        void setConfigs(List<AssembleConfig> configs);

        /** A later page of one block. */
        void setBlockData(int blockId, List<AssembleItem> ranks);
    }

    interface AssemblePresenter {
        void loadFirstPage(int chanId);

        void loadBlockPage(int chanId, int blockId, int page);

        void cancel();
    }
}
