/*
 * Turns the book-list reply into render objects for the presenter's view. A code of 0 with a
 * non-empty list yields one renderType 12 object per book, numbered on from the task's lastIndex.
 * A renderType 14 object is added when lastLoad is set. A failed call, a nonzero code, or an empty
 * or unparsable list goes to showError instead.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;
import app.config3.JsonUtils;

public class BookListResponseListener implements ApiListener {
    public final BookListLoadTask loadTask;

    public BookListResponseListener(BookListLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onFailure(int code, String message) {
        if (loadTask.presenter.view != null)
            loadTask.presenter.view.showError(code, message);
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getCode() == 0) {
            if (loadTask.presenter.view != null) {
                // The TypeToken subclass supplies the generic List<BookItem> type that
                // JsonUtils.fromJson needs to build the list.
                BookListResponseType responseType = new BookListResponseType(this);
                List<BookItem> bookList = (List<BookItem>) JsonUtils.fromJson(response.getData(), responseType.getType());
                // A null result and an empty list are handled alike, and showError then receives
                // code 0 with the server's message.
                if (bookList == null || bookList.size() <= 0)
                    loadTask.presenter.view.showError(response.getCode(), response.getMsg());
                else {
                    List<BookShelfRenderObject> currShowBooks = new ArrayList<>();
                    // Numbering continues from lastIndex: with lastIndex 6 and three books, the
                    // objects get bookIndex 7, 8 and 9, and endIndex ends at 9, which is passed on
                    // to showBookShelf.
                    int endIndex = loadTask.lastIndex;
                    for (BookItem bookBean : bookList) {
                        endIndex++;
                        BookShelfRenderObject object = new BookShelfRenderObject();
                        object.bookIndex = endIndex;
                        object.bookBean = bookBean;
                        object.renderType = 12;
                        object.rankId = loadTask.rankId;
                        currShowBooks.add(object);
                    }
                    if (loadTask.lastLoad) {
                        BookShelfRenderObject object = new BookShelfRenderObject();
                        object.renderType = 14;
                        object.rankId = loadTask.rankId;
                        currShowBooks.add(object);
                    }
                    if (loadTask.presenter.view != null)
                        loadTask.presenter.view.showBookShelf(currShowBooks, loadTask.lastLoad, endIndex);
                }
            }
        } else {
            if (loadTask.presenter.view != null)
                loadTask.presenter.view.showError(response.getCode(), response.getMsg());
        }
    }
}
