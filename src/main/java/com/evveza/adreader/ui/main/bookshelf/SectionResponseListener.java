/*
 * Converts the section reply into a header plus book render objects and hands them, with the extra
 * books, to the view. On code 0 with a parsed SectionResponse, it builds a renderType 10 header
 * and one renderType 12 object per book. When there are no extra books, it also adds a renderType
 * 14 object. A failed call, a nonzero code or a null parse result is reported through
 * showDeleteResult instead. Every object's rankId is the section id.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;
import app.reader.core.feature.common.bookshelf.model.SectionResponse;
import app.config3.JsonUtils;

public class SectionResponseListener implements ApiListener {
    public final SectionLoadTask loadTask;

    public SectionResponseListener(SectionLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onFailure(int code, String message) {
        if (loadTask.presenter.view != null)
            loadTask.presenter.view.showDeleteResult(code, message, loadTask.refresh);
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getCode() == 0) {
            if (loadTask.presenter.view != null) {
                SectionResponseType responseType = new SectionResponseType(this);
                SectionResponse responseObject = (SectionResponse) JsonUtils.fromJson(response.getData(), responseType.getType());
                // A null parse result is reported with code 0 and the server message.
                if (responseObject == null) {
                    loadTask.presenter.view.showDeleteResult(response.getCode(), response.getMsg(), loadTask.refresh);
                } else {
                    List<BookShelfRenderObject> selectedBooks = new ArrayList<>();
                    BookShelfRenderObject header = new BookShelfRenderObject();
                    // The header carries the section's id, title, header URL, and jump title and
                    // URL.
                    header.sectionHeaderUrl = responseObject.sectionHeaderUrl;
                    header.sectionTitle = responseObject.sectionTitle;
                    header.sectionId = responseObject.sectionId;
                    header.sectionJumpTitle = responseObject.sectionJumpTitle;
                    header.sectionJumpUrl = responseObject.sectionJumpUrl;
                    header.renderType = 10;
                    header.rankId = responseObject.sectionId;
                    selectedBooks.add(header);

                    // Books are numbered from 1, so after the loop index equals the book count: 4
                    // books get bookIndex 1 to 4 and leave index at 4, which showSelectedBooks
                    // receives.
                    int index = 0;
                    for (BookItem bookBean : responseObject.books) {
                        BookShelfRenderObject object = new BookShelfRenderObject();
                        index++;
                        object.bookIndex = index;
                        object.bookBean = bookBean;
                        object.rankId = responseObject.sectionId;
                        object.renderType = 12;
                        selectedBooks.add(object);
                    }
                    // The renderType 14 object is added only when extraBooks is empty; otherwise
                    // the extra books go to the view separately.
                    if (responseObject.extraBooks.size() <= 0) {
                        BookShelfRenderObject object = new BookShelfRenderObject();
                        object.renderType = 14;
                        object.rankId = responseObject.sectionId;
                        selectedBooks.add(object);
                    }

                    if (loadTask.presenter.view != null)
                        loadTask.presenter.view.showSelectedBooks(selectedBooks, responseObject.extraBooks, loadTask.refresh, index, responseObject.sectionId);
                }
            }
        } else {
            if (loadTask.presenter.view != null)
                loadTask.presenter.view.showDeleteResult(response.getCode(), response.getMsg(), loadTask.refresh);
        }
    }
}
