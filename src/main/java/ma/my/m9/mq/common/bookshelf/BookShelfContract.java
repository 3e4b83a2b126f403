/*
 * Pairs a book-shelf presenter with its view: the view receives the presenter through
 * BaseContractView, the presenter handles edit mode, saving and cancellation, and the view renders
 * shelves, selected books, errors and delete results.
 */
package ma.my.m9.mq.common.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BookShelfContract {
    interface BookShelfPresenter {
        void cancel();

        void setEditMode(boolean setEdit);

        void saveBookShelf(int position, String action, int code, boolean reload, int reload_bid);

    }

    interface BookShelfView extends BaseContractView<BookShelfPresenter> {

        void showError(int code, String msg);

        void showBookShelf(List<BookShelfRenderObject> books, boolean everRequestNet,int bid);

        void showSelectedBooks(List<BookShelfRenderObject> books, List<Integer> toDelete, boolean markEdit, int pos,int action);

        void showDeleteResult(int code, String msg, boolean isDelete);
    }

}
