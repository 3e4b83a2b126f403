/*
 * Requests a shelf section's information on a background thread. BookShelfPresenter.setEditMode
 * submits it, and run() builds SectionRequestParams, resolves the URL for action code 88 and posts
 * under presenter.sectionInfoTag. SectionResponseListener handles the result. The refresh flag is
 * passed back unchanged to every view callback.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

public class SectionLoadTask extends PriorityRunnable {
    public final BookShelfPresenter presenter;
    public final boolean refresh;

    public SectionLoadTask(BookShelfPresenter presenter, Priority priority, boolean refresh) {
        super(priority);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        SectionRequestParams requestParams = new SectionRequestParams(this);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 88, requestParams);
        ApiEngine.postFormASyncWithTag(presenter.sectionInfoTag, url, requestParams, new SectionResponseListener(this), false);
    }
}
