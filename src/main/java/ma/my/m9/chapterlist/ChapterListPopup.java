/*
 * Shows a book's chapter catalogue in a bottom popup over a BookDetailActivity and opens the
 * reader at a tapped chapter. initView builds the popup, starts a background fetch of the chapter
 * list, wires the order toggle and registers for download updates. show and dismiss then open and
 * close the popup while dimming and restoring the activity window. The fetched list goes, on the
 * UI thread, to a ChapterAdapter and to the item click handler, and both hold the same list
 * object. updateChapterCount must run before taps do anything, since it supplies the BookInfo the
 * click handler needs.
 */
package ma.my.m9.chapterlist;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
import com.evveza.fast.R;

import java.util.Collections;
import java.util.List;

import app.reader.main.data.shelf.BookShelfStore;

public class ChapterListPopup {

    private Context context;
    private ListView chapterListView;
    private TextView currentChapterView;
    private TextView chapterOrderView;
    private PopupWindow popupWindow;
    /**
     * Starts false; each toggleOrder flips it and uses it to pick the label and icon shown on the
     * order view.
     */
    private boolean ascending = false;
    private String bookId;
    private ChapterClickListener chapterClickListener;
    /**
     * Set by updateChapterCount; chapter taps are ignored while it is null.
     */
    private BookInfo bookInfo;
    /**
     * Set true once a tap opens the reader, so later taps are ignored; only setJumping clears it.
     */
    private boolean jumping = false;

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setChapterClickListener(ChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    /**
     * Lists chapters by name, with a status line taken from the VIP flag and the last downloaded
     * chapter id.
     */
    public static class ChapterAdapter extends BaseAdapter {

        @NonNull
        private List<ChapterInfo> chapters;
        /**
         * Fixed at construction from the first list's size; getCount reports this value.
         */
        private int chapterCount;
        /**
         * -1 means no download has been reported yet, so no chapter shows the downloaded label.
         */
        private int lastReadChapterId = -1;

        public ChapterAdapter(@NonNull List<ChapterInfo> chapters) {
            this.chapters = chapters;
            chapterCount = chapters.size();
        }

        @Override
        public int getCount() {
            return chapterCount;
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored in a recycled row's tag, so findViewById runs only when a row
         * is inflated.
         */
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ChapterViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item,
                        parent, false);
                viewHolder = new ChapterViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.tv_chapter_title);
                viewHolder.descView = convertView.findViewById(R.id.tv_chapter_desc);
                convertView.setTag(R.id.tag_position, position);
                convertView.setTag(R.id.tag_view_holder, viewHolder);
            } else {
                viewHolder = (ChapterViewHolder) convertView.getTag(R.id.tag_view_holder);
            }
            ChapterInfo chapterInfo = chapters.get(position);
            viewHolder.titleView.setText(chapterInfo.getChapterName());
            // Free chapters whose id is at or below lastReadChapterId show as downloaded and
            // others as free; with 5 stored, chapter 3 shows downloaded and chapter 7 free. VIP
            // chapters get empty text.
            if (!chapterInfo.isVipChapter()) {
                if (lastReadChapterId != -1 && chapterInfo.getChapterID() <= lastReadChapterId) {
                    viewHolder.descView.setText(R.string.book_detail_chapter_downloaded);
                } else {
                    viewHolder.descView.setText(R.string.book_detail_chapter_free);
                }
            } else {
                viewHolder.descView.setText("");
            }
            return convertView;
        }

        public List<ChapterInfo> getChapters() {
            return chapters;
        }

        /**
         * Called from the activity's download listener; redraws the rows so the downloaded labels
         * follow the new id.
         */
        public void setLastReadChapterId(int finishChapterId) {
            lastReadChapterId = finishChapterId;
            notifyDataSetChanged();
        }

        /**
         * toggleOrder passes back the same list after reversing it in place, so this mainly
         * triggers the redraw.
         */
        public void setChapters(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }

        public static class ChapterViewHolder {
            public TextView titleView;
            public TextView descView;
        }
    }

    /**
     * Only stores the arguments; initView must be called afterwards to build the views and load
     * chapters.
     */
    public ChapterListPopup(Context context, String bookId) {
        this.context = context;
        this.bookId = bookId;
    }

    /**
     * Fetches the chapter list off the main thread at immediate priority and posts the result to
     * the UI thread.
     */
    private void loadChapterList(String bookIdStr) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        try {
                            // A non-numeric id throws here and is caught below, so no adapter is
                            // ever set.
                            int bookId = Integer.parseInt(bookIdStr);
                            // 初始化章节列表获取
                            List<ChapterInfo> chapters = ChapterApi.instance().downloadChapterList(context, bookId,
                                    false, false);
                            // Nothing is shown when the download returns null.
                            if (chapters != null && context != null) {
                                YYHandler.getInstance().runOnUi(() -> populateChapterList(chapters, bookId));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs on the UI thread. The cast requires context to be a BookDetailActivity;
                    // a failed cast is caught and printed, and the list stays without an adapter.
                    private void populateChapterList(List<ChapterInfo> chapters,
                                                     int bookIdParsed) {
                        try {
                            BookDetailActivity activity = (BookDetailActivity) context;
                            if (activity != null) {
                                // The id stored as the first chapter is the entry at index 0.
                                // An empty list leaves it unset.
                                if (chapters.size() >= 1) {
                                    ChapterInfo firstChapter = chapters.get(0);
                                    if (firstChapter != null) {
                                        activity.setFirstChapterId(firstChapter.getChapterID());
                                    }
                                }
                            }
                            ChapterAdapter adapter = new ChapterAdapter(chapters);
                            chapterListView.setAdapter(adapter);
                            // The click handler indexes the same list object the adapter shows, so
                            // after an in-place reversal a position still maps to the row on
                            // screen.
                            chapterListView.setOnItemClickListener((parent, view, position, id) ->
                                    onChapterItemClick(activity, chapters, bookIdParsed, parent, view, position, id));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Checks run in order: context and bookInfo, then the network (with a toast),
                    // then the activity and the jumping flag. Only after all pass does it open the
                    // reader.
                    private void onChapterItemClick(BookDetailActivity activity, List<ChapterInfo> chapters,
                                                    int bookId,AdapterView<?> parent, View view,
                                                    int position, long id) {
                        if (context == null || bookInfo == null) {
                            return;
                        }
                        if (!Util.Network.isConnected()) {
                            ToastHelper.showToast(context,
                                    R.string.app_no_network, Toast.LENGTH_SHORT);
                            return;
                        }
                        if (activity == null || jumping) {
                            return;
                        }
                        // The reader opens at the tapped chapter's id, not at its list position.
                        int chapterIndex = chapters.get(position).getChapterID();
                        BookShelfItem bookShelfItem= BookShelfStore.getInstance().getShelfItem(bookId);
                        // Moving to a different chapter resets both offsets to 0 so reading starts
                        // at its beginning; tapping the already saved chapter keeps the saved
                        // offsets.
                        if (bookShelfItem != null) {
                            if (chapterIndex != bookShelfItem.getChapterIndex()) {
                                bookShelfItem.setChapterIndex(chapterIndex);
                                bookShelfItem.setDataOffset(0);
                                bookShelfItem.setDisplayOffset(0);
                            }
                        }
                        activity.startRead(bookInfo, chapterIndex,
                                false, true, "11-1-12", true);
                        activity.trackEvent(BookDetailActivity.EVENT_CATALOG, BookDetailActivity.EVENT_READ);
                        // Blocks repeat taps until setJumping(false) is called.
                        jumping = true;
                    }
                });
    }

    /**
     * Reverses the adapter's list in place and scrolls to the top. Does nothing until the chapters
     * have loaded and an adapter exists.
     */
    private void toggleOrder(View view) {
        ChapterAdapter chapterAdapter = (ChapterAdapter) chapterListView.getAdapter();
        if (chapterAdapter == null) {
            return;
        }
        ascending = !ascending;
        List<ChapterInfo> chapters = chapterAdapter.getChapters();
        Collections.reverse(chapters);
        chapterAdapter.setChapters(chapters);
        chapterListView.setSelection(0);
        chapterOrderView.setText(ascending ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao);
        chapterOrderView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ascending ? R.drawable.ic_zheng : R.drawable.ic_dao,
                0, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Animates the host window's alpha over 400 ms, from 1.0 to 0.5 when opening and from 0.5 back
     * to 1.0 when closing. Requires context to be an Activity.
     */
    public void setBackgroundDimmed(final boolean isopen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator animator = isopen ? ValueAnimator.ofFloat(1.0f, 0.5f): ValueAnimator.ofFloat(0.5f, 1.0f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Anchors at the bottom-left with a y offset of 100. The dimming runs on every call, whether
     * or not this call showed the popup; before initView nothing is shown.
     */
    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 100);
        }
        setBackgroundDimmed(true);
    }

    /**
     * Must run once before show, toggleOrder or updateChapterCount, since those use the views
     * created here.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_book_detail_chapter, null);
        chapterListView = view.findViewById(R.id.lv_chapter_list);
        currentChapterView = view.findViewById(R.id.tv_current_chapter);
        chapterOrderView = view.findViewById(R.id.tv_chapter_order);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        // Together with focusable and outside-touchable, a background drawable lets outside taps
        // and the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Every dismissal, including one from an outside tap, restores the window's brightness.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundDimmed(false);
            }
        });
        // With a null or empty id no chapters are loaded and the list stays empty.
        if (!TextUtils.isEmpty(bookId)) {
            loadChapterList(bookId);
        }
        chapterOrderView.setOnClickListener(this::toggleOrder);

        ((BookDetailActivity) context).setChapterDownloadListener(new BookDetailActivity.ChapterDownloadListener() {
            @Override
            public void onChapterDownloaded(int finishChapterId) {
                ChapterAdapter chapterAdapter = (ChapterAdapter) chapterListView.getAdapter();
                if (chapterAdapter != null) {
                    chapterAdapter.setLastReadChapterId(finishChapterId);
                }
            }

            @Override
            public void onStatusChanged(String resp) {
            }
        });
    }

    public interface ChapterClickListener {
        void onChapterClick(int chapterID);
    }

    /**
     * isEnd equal to 1 selects the finished-book format and any other value the ongoing one, with
     * count filled in. Also stores the BookInfo that chapter taps require.
     */
    public void updateChapterCount(int isEnd, int count, BookInfo bookInfo) {
        currentChapterView.setText(Util.Str.getString(
                isEnd == 1 ? R.string.book_detail_chapter_count_finish : R.string.book_detail_chapter_count,
                count));
        this.bookInfo = bookInfo;
    }

}
