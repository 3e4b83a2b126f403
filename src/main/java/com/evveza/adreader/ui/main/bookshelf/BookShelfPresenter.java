/*
 * Starts the bookshelf's two network loads on the shared background executor and cancels them by
 * tag. setEditMode submits a SectionLoadTask and saveBookShelf submits a BookListLoadTask, both at
 * HIGH priority. The tasks and their listeners read view and the tag fields from this presenter.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.http.HttpEngine;

import ma.my.m9.mq.common.bookshelf.BookShelfContract;

public class BookShelfPresenter implements BookShelfContract.BookShelfPresenter {

    /**
     * Listeners check this field for null before each call, so setting it to null stops results
     * from reaching the view.
     */
    public BookShelfContract.BookShelfView view;
    public String sectionInfoTag = "section_info";
    public String sectionBookListTag = "section_book_list_info";

    public BookShelfPresenter(BookShelfContract.BookShelfView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (sectionInfoTag != null)
            HttpEngine.getInstance().cancel(sectionInfoTag);
        if (sectionBookListTag != null)
            HttpEngine.getInstance().cancel(sectionBookListTag);
    }

    @Override
    public void setEditMode(boolean ifShowSectionInfo) {
        SectionLoadTask task = new SectionLoadTask(this, Priority.HIGH, ifShowSectionInfo);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(task);
    }

    @Override
    public void saveBookShelf(int sectionId, String bookIds, int lastIndex, boolean lastLoad, int rankId) {
        BookListLoadTask task = new BookListLoadTask(this, Priority.HIGH, sectionId, bookIds, lastIndex, rankId, lastLoad);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(task);
    }
}
