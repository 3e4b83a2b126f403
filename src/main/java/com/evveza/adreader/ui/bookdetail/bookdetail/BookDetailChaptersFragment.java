/*
 * Shows a book's chapter list and lets the user open a chapter from it. onActivityCreated reads
 * the book id from the arguments, and loadChapters fetches the list on a background executor, then
 * posts back to the UI thread to fill a ChapterAdapter and install the item click handler. Clicks
 * reach the host through ChapterCallback, which onAttach requires the host to implement, and the
 * host pushes download progress back through a listener this fragment registers on
 * BookDetailActivity. The order toggle reverses the adapter's list in place, and headingToReadPage
 * blocks further chapter clicks once a read has been started.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ma.my.m9.chapterlist.ToastHelper;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import app.core.module.stat.trace.Analytics;

public class BookDetailChaptersFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null first.
     */
    public ChapterCallback callback;
    private TextView currentChapter, chapterOrder;
    private ImageView catalogDown;
    private ListView chapterList;
    /**
     * False means the list is in the order the API returned it; each toggle flips this flag and
     * reverses the list.
     */
    private boolean ascending = false;
    /**
     * Becomes true after a chapter click starts reading and stays true until
     * setHeadingToReadPage(false) is called, so repeated taps before that start only one read.
     */
    private boolean headingToReadPage = false;
    private BookDetailActivity activity;
    /**
     * Stays null until updateBookInfo runs; a chapter click before that passes null to
     * startReading.
     */
    private BookInfo bookInfo;

    public static BookDetailChaptersFragment newInstance(String bookId) {
        Bundle arguments = new Bundle();
        arguments.putString(BookDetailActivity.KEY_BOOK_ID, bookId);

        BookDetailChaptersFragment fragment = new BookDetailChaptersFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public void setHeadingToReadPage(boolean headingToReadPage) {
        this.headingToReadPage = headingToReadPage;
    }

    /**
     * Needs onCreateView to have run, since it writes to currentChapter. A fullFlag of 1 picks the
     * finished-book string and any other value the ongoing one; chapterCount fills the format
     * argument of either.
     */
    public void updateBookInfo(BookInfo bookInfo, int fullFlag, int chapterCount) {
        currentChapter.setText(getString(fullFlag == 1 ? R.string.book_detail_chapter_count_finish : R.string.book_detail_chapter_count,
                chapterCount));
        this.bookInfo = bookInfo;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bookId stays null when there are no arguments, and a null or empty id skips loading,
        // which leaves the list without an adapter so toggleOrder does nothing.
        String bookId = null;
        if (getArguments() != null) {
            bookId = getArguments().getString(BookDetailActivity.KEY_BOOK_ID, null);
        }

        if (!TextUtils.isEmpty(bookId)) {
            loadChapters(bookId);
        }
        activity = (BookDetailActivity) getActivity();


        // Copied into an effectively final local so the lambda can capture it.
        String finalBookId = bookId;
        chapterOrder.setOnClickListener(view -> toggleOrder(finalBookId, view));
        catalogDown.setOnClickListener(this::onCatalogDownClick);

        if (activity != null) {
            // The host calls this as chapters finish downloading, and the id goes to the adapter
            // so rows up to it show as downloaded. If loading has not finished yet there is no
            // adapter and the update is dropped.
            activity.setChapterDownloadListener(new BookDetailActivity.ChapterDownloadListener() {
                @Override
                public void onChapterDownloaded(int finishedChapterId) {
                    ChapterAdapter adapter = (ChapterAdapter) chapterList.getAdapter();
                    if (adapter != null) {
                        adapter.setFinishedChapterId(finishedChapterId);
                    }
                }

                @Override
                public void onStatusChanged(String status) {

                }
            });
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement ChapterCallback; any other host fails at attach time.
        if (context != null && context instanceof ChapterCallback) {
            callback = (ChapterCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChapterCallBack");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_chapter, container, false);
        chapterList = view.findViewById(R.id.lv_chapter_list);
        currentChapter = view.findViewById(R.id.tv_current_chapter);
        chapterOrder = view.findViewById(R.id.tv_chapter_order);
        catalogDown = view.findViewById(R.id.img_catalog_down);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (callback != null) {
            callback = null;
        }
    }

    private void loadChapters(String bookId) {

        // Runs on the background executor at IMMEDIATE priority. A bookId that is not an integer
        // makes parseInt throw, which the catch below logs, leaving the list empty.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                try {
                    int theBookId = Integer.parseInt(bookId);
                    List<ChapterInfo> chapters = ChapterApi.instance().downloadChapterList(EvveZaApplication.getContext(),
                            theBookId, false, false);


                    // A null list, or a fragment no longer attached to an activity, skips the UI
                    // update.
                    if (chapters != null && getActivity() != null) {
                        YYHandler.getInstance().runOnUi(() -> showChapters(chapters, theBookId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void showChapters(List<ChapterInfo> chapters, int theBookId) {
                try {

                    // Pass the second chapter's id to the host activity
                    if (getHostActivity(BookDetailChaptersFragment.this) != null && chapters.size() >= 2) {
                        // Index 1 is the second entry in the order the API returned, since this
                        // runs before any toggle is possible.
                        ChapterInfo chapterInfo = chapters.get(1);
                        if (chapterInfo != null)
                            getHostActivity(BookDetailChaptersFragment.this).setSecondChapterId(chapterInfo.getChapterID());
                    }
                    ChapterAdapter chapterAdapter = new ChapterAdapter(chapters);
                    // The same list object backs both the adapter and the click lambda, so when
                    // toggleOrder reverses it in place, a clicked position still maps to the row
                    // the user sees.
                    getChapterList(BookDetailChaptersFragment.this).setAdapter(chapterAdapter);
                    getChapterList(BookDetailChaptersFragment.this).setOnItemClickListener((adapterView, view, position, id)
                            -> onItemClick(chapters, theBookId, adapterView, view, position, id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void onItemClick(List<ChapterInfo> chapters, int theBookId, AdapterView<?> adapterView,
                                     View view, int position, long id) {
                // Guards in order: a detached fragment, no network (with a toast), no host
                // activity, or a read already under way each end the click with no other effect.
                if (getActivity() == null) {
                    return;
                }
                if (!Util.Network.isConnected()) {
                    ToastHelper.showToast(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT);
                    return;
                }

                if (getHostActivity(BookDetailChaptersFragment.this) == null) {
                    return;
                }

                if (isHeadingToReadPage(BookDetailChaptersFragment.this)) {
                    return;
                }

                ChapterInfo chapterInfo = chapters.get(position);

                // The chapter's id, not its list position, goes to the shelf item and to
                // startReading, so the choice holds in either sort order.
                int chapterIndex = chapterInfo.getChapterID();

                BookShelfItem bookShelfItem = BookShelfManager.getInstance().getShelfItem(theBookId);
                // A shelf item already on this chapter keeps its offsets; otherwise it moves to
                // the tapped chapter with its data and display offsets reset to 0.
                if (bookShelfItem != null && chapterIndex != bookShelfItem.getChapterIndex()) {
                    bookShelfItem.setChapterIndex(chapterIndex);
                    bookShelfItem.setDataOffset(0);
                    bookShelfItem.setDisplayOffset(0);
                }

                // Callbacks fire in this order: chapter-list request, then start reading with the
                // payment check off and the book-status check on, then the selection event.
                if (callback != null) {
                    callback.onChapterListRequested();
                    callback.startReading(getBookInfo(BookDetailChaptersFragment.this), chapterIndex, false, true, "11-1-12", true);
                    callback.onChapterSelected(BookDetailActivity.MODE_CHAPTER, BookDetailActivity.EVENT_CLICK);
                }
                // Set even when callback is null, so further clicks are ignored until the host
                // resets it.
                changeHeadingToReadPage(BookDetailChaptersFragment.this, true);
            }
        });
    }

    private void toggleOrder(String bookId, View view) {
        // With no adapter yet, because chapters have not loaded, the toggle does nothing and the
        // label keeps its state.
        ChapterAdapter adapter = (ChapterAdapter) chapterList.getAdapter();
        if (adapter == null) {
            return;
        }

        ascending = !ascending;
        List<ChapterInfo> infos = adapter.getChapters();
        // Reverses the adapter's own list in place; setChapters then only triggers a redraw, and
        // the row count is unchanged, so the adapter's stored count still matches.
        Collections.reverse(infos);
        adapter.setChapters(infos);
        // Scrolls back to the top so the new first chapter is visible.
        chapterList.setSelection(0);

        chapterOrder.setText(ascending ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao);
        chapterOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(ascending ? R.drawable.ic_zheng : R.drawable.ic_dao, 0, 0, 0);

        HashMap<String, String> params = new HashMap<>();
        params.put("status", ascending ? "1" : "0");
        // Logs the new order as status "1" for ascending and "0" otherwise; an empty bookId is
        // sent as 0.
        Analytics.getInstance().logEvent("11-1-15", "click", Analytics.getInstance().buildParams(!TextUtils.isEmpty(bookId) ? Integer.valueOf(bookId) : 0, "", params));
    }

    /**
     * Reaches the host through the activity field rather than through callback, and does nothing
     * before onActivityCreated has set it.
     */
    private void onCatalogDownClick(View view) {
        if (activity != null) {
            activity.onChapterListRequested();
        }
    }

    /**
     * The row count is captured at construction and getCount keeps returning it after setChapters,
     * so a replacement list must have the same length, which toggleOrder keeps by passing back the
     * same list reversed.
     */
    public static class ChapterAdapter extends BaseAdapter {
        private List<ChapterInfo> chapters;
        private int count;
        /**
         * -1 means no download progress is known, so every free row shows as free.
         */
        private int finishedChapterId = -1;

        public ChapterAdapter(@NonNull List<ChapterInfo> chapters) {
            this.chapters = chapters;
            this.count = chapters.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so a given chapter's id changes when the order is reversed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored under tag_view_holder instead of looking the
            // views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false);

                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv_chapter_title);
                holder.desc = convertView.findViewById(R.id.tv_chapter_desc);

                convertView.setTag(R.id.tag_position, position);
                convertView.setTag(R.id.tag_view_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
            }

            ChapterInfo chapterInfo = chapters.get(position);
            holder.title.setText(chapterInfo.getChapterName());

            // Free chapters with an id at or below finishedChapterId show as downloaded, other
            // free chapters as free, and VIP chapters get an empty description. With
            // finishedChapterId 5, a free chapter with id 3 reads as downloaded and one with id 7
            // as free.
            if (!chapterInfo.isVipChapter()) {
                if (finishedChapterId != -1 && chapterInfo.getChapterID() <= finishedChapterId) {
                    holder.desc.setText(R.string.book_detail_chapter_downloaded);
                } else {
                    holder.desc.setText(R.string.book_detail_chapter_free);
                }
            } else {
                holder.desc.setText("");
            }

            return convertView;
        }

        public List<ChapterInfo> getChapters() {
            return chapters;
        }

        /**
         * Notifies the list so visible rows redraw with the new value.
         */
        public void setFinishedChapterId(int finishChapterId) {
            this.finishedChapterId = finishChapterId;
            notifyDataSetChanged();
        }

        public void setChapters(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }

        public static class ViewHolder {
            public TextView title, desc;
        }
    }

    public interface ChapterCallback {
        void startReading(BookInfo bookInfo, int chapterIndex, boolean checkPayment, boolean checkBookStatus, String source, boolean playFirstY);

        void onChapterSelected(int type, String source);

        void onChapterListRequested();
    }

    /**
     * These static accessors read the private fields directly for the anonymous runnable in
     * loadChapters, so the values they return are whatever the lifecycle methods have set by then.
     */
    public static ListView getChapterList(BookDetailChaptersFragment fragment) {
        return fragment.chapterList;
    }

    public static BookDetailActivity getHostActivity(BookDetailChaptersFragment fragment) {
        return fragment.activity;
    }

    public static boolean isHeadingToReadPage(BookDetailChaptersFragment fragment) {
        return fragment.headingToReadPage;
    }

    public static boolean changeHeadingToReadPage(BookDetailChaptersFragment fragment, boolean headingToReadPage) {
        fragment.headingToReadPage = headingToReadPage;
        return headingToReadPage;
    }

    public static BookInfo getBookInfo(BookDetailChaptersFragment fragment) {
        return fragment.bookInfo;
    }
}
