package com.evveza.adreader.view.ReadPage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list of a book (catalog): loaded from the book's chapter list, the current chapter
 * marked; a tap on a chapter asks the listener to go there.
 */
public class ChapterCatalogView extends FrameLayout {

    /**
     * The page holding the catalog: the chapter shown (name and position) and the chapter tapped.
     */
    public interface ChapterListListener {
        int getDLCurrentChapterId();

        void chapterName(String title);

        void getChapterPosition(int chapterId);

        void gotoChapter(int chapterId);
    }

    private final int bookId;
    private int currentChapterId;
    private final List<ChapterInfo> chapters = new ArrayList<>();
    private final RecyclerView list;
    private ChapterListListener listener;

    public ChapterCatalogView(Context context, int bookId, int chapterId) {
        super(context);
        this.bookId = bookId;
        this.currentChapterId = chapterId;
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new CatalogAdapter());
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
    }

    public void setCatalogListener(ChapterListListener listener) {
        this.listener = listener;
        notifyCurrent();
    }

    public int getCurrentChapterId() {
        return currentChapterId;
    }

    public List<ChapterInfo> getChapters() {
        return chapters;
    }

    /**
     * Marks chapterId as the chapter shown; scroll moves the list to it.
     */
    public void setCurrentChapter(int chapterId, boolean scroll) {
        currentChapterId = chapterId;
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        int index = indexOf(chapterId);
        if (scroll && index >= 0) {
            list.scrollToPosition(index);
        }
        notifyCurrent();
    }

    private void load() {
        Context context = getContext().getApplicationContext();
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                List<ChapterInfo> loaded = ChapterApi.instance().downloadChapterList(context, bookId, false, false);
                YYHandler.getInstance().runOnUi(() -> {
                    chapters.clear();
                    if (loaded != null) {
                        chapters.addAll(loaded);
                    }
                    if (currentChapterId == 0 && !chapters.isEmpty()) {
                        currentChapterId = chapters.get(0).getChapterID();
                    }
                    setCurrentChapter(currentChapterId, true);
                });
            }
        });
    }

    private int indexOf(int chapterId) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterID() == chapterId) {
                return i;
            }
        }
        return -1;
    }

    private void notifyCurrent() {
        int index = indexOf(currentChapterId);
        if (listener == null || index < 0) {
            return;
        }
        listener.chapterName(chapters.get(index).getChapterName());
        listener.getChapterPosition(index);
    }

    private class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChapterInfo chapter = chapters.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(chapter.getChapterName());
            view.setTextColor(chapter.getChapterID() == currentChapterId ? Color.parseColor("#EB5050") : Color.parseColor("#222222"));
            view.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.gotoChapter(chapter.getChapterID());
                }
            });
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
