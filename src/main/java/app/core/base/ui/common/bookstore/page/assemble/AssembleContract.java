package app.core.base.ui.common.bookstore.page.assemble;

/**
 * What an assemble page of the book store asks for: one page of a block's ranks.
 */
public interface AssembleContract {

    interface AssemblePresenter {
        /** Loads page (from 1) of block blockId of channel channelId. */
        void loadPage(int channelId, int blockId, int page);
    }
}
