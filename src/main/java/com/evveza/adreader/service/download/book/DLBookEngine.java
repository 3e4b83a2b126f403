/*
 * Keeps the list of book download tasks in memory and mirrors each change into the LocalDb table
 * for DLBookTask. The constructor loads all stored rows once. After that, lookups go through
 * indexOfTask by book id, and each mutating method edits the in-memory entry and then writes the
 * change to the database. Mutators are synchronized on the engine, but getTasks hands out the live
 * list itself.
 */
package com.evveza.adreader.service.download.book;

import android.content.Context;

import com.evveza.adreader.model.DLBookTask;

import java.util.ArrayList;
import java.util.List;

import app.core.base.LocalDb;

public class DLBookEngine {
    private static final String TAG = "DLBookEngine";

    /**
     * Public and returned by getTasks, so callers see and can change the same list the engine
     * edits.
     */
    public List<DLBookTask> mTasks;
    private Context mContext;

    public DLBookEngine(Context context) {
        mContext = context;
        loadTasks();
    }

    /**
     * The guard keeps a second call from reloading and duplicating rows; mTasks is null only
     * before the first load.
     */
    private void loadTasks() {
        if (mTasks != null)
            return;
        mTasks = new ArrayList<>();
        LocalDb.getInstance(mContext).loadAll(mTasks, DLBookTask.class);
    }

    /**
     * Drops the table by the class's simple name, then empties the list so memory and storage
     * agree.
     */
    public synchronized void clearTasks() {
        LocalDb.getInstance(mContext).deleteTable(DLBookTask.class.getSimpleName());
        mTasks.clear();
    }

    public synchronized boolean removeTask(int bookId) {
        int index = indexOfTask(bookId);
        if (index < 0)
            return false;
        // Status 6 is set on the entry before it is deleted, so code still holding that object
        // sees the new status.
        mTasks.get(index).setStatus(6);
        LocalDb.getInstance(mContext).delete(mTasks.get(index));
        mTasks.remove(index);
        return true;
    }

    public List<DLBookTask> getTasks() {
        return mTasks;
    }

    public synchronized boolean saveTask(DLBookTask task) {
        try {
            DLBookTask found = findTaskById(task.getBookId());
            // An unknown book id is appended and inserted. For a known one, four fields are copied
            // onto the stored entry, but the database row is written from the argument, so the
            // list keeps its own object while storage gets the passed one.
            if (found == null) {
                mTasks.add(task);
                LocalDb.getInstance(mContext).insert(task);
            } else {
                found.setChapterCount(task.getChapterCount());
                found.setLatestChapterId(task.getLatestChapterId());
                found.setCurrentChapterId(task.getCurrentChapterId());
                found.setStatus(task.getStatus());
                LocalDb.getInstance(mContext).update(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from LocalDb, is reported as false.
            return false;
        }
        return true;
    }

    public int getTaskCount() {
        int count = mTasks.size();
        return count;
    }

    public synchronized boolean updateChapterInfo(int bookId, int chapterCount, int latestChapter) {
        DLBookTask task = findTaskById(bookId);
        if (task == null)
            return false;
        task.setChapterCount(chapterCount);
        task.setLatestChapterId(latestChapter);
        LocalDb.getInstance(mContext).update(task);
        return true;
    }

    public synchronized boolean updateCurrentChapter(int bookId, int currentChapter) {
        DLBookTask task = findTaskById(bookId);
        if (task == null)
            return false;
        task.setCurrentChapterId(currentChapter);
        LocalDb.getInstance(mContext).update(task);
        return true;
    }

    /**
     * A linear scan that returns the first match, or -1; with duplicate book ids only the earliest
     * entry is ever found, updated or removed.
     */
    private synchronized int indexOfTask(int bookId) {
        for (int i = 0; i < mTasks.size(); i++) {
            if (mTasks.get(i).getBookId() == bookId)
                return i;
        }
        return -1;
    }

    private synchronized DLBookTask findTaskById(int bookId) {
        int index = indexOfTask(bookId);
        return index >= 0 ? mTasks.get(index) : null;
    }
}
