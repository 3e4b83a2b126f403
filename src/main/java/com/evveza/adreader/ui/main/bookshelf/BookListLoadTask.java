/*
 * Sends one book-list request for a shelf section on a background thread.
 * BookShelfPresenter.saveBookShelf creates and submits the task. run() packs its fields into
 * BookListRequestParams, resolves the URL for action code 89 and posts the request.
 * BookListResponseListener later reads the same fields to build the view's render objects.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

public class BookListLoadTask extends PriorityRunnable {
    public final BookShelfPresenter presenter;
    public final int sectionId;
    public final String bookIds;
    public final int lastIndex;
    public final int rankId;
    public final boolean lastLoad;

    public BookListLoadTask(BookShelfPresenter presenter, Priority priority, int sectionId, String bookIds, int lastIndex, int rankId, boolean lastLoad) {
        super(priority);
        this.presenter = presenter;
        this.sectionId = sectionId;
        this.bookIds = bookIds;
        this.lastIndex = lastIndex;
        this.rankId = rankId;
        this.lastLoad = lastLoad;
    }

    @Override
    public void run() {
        BookListRequestParams params = new BookListRequestParams(this);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 89, params);
        // The request is tagged with presenter.sectionBookListTag, the same string
        // BookShelfPresenter.cancel() passes to HttpEngine.
        ApiEngine.postFormASyncWithTag(presenter.sectionBookListTag, url, params, new BookListResponseListener(this), false);
    }
}
