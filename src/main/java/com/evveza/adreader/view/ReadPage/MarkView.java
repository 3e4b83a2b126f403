/*
 * Shows the current book's bookmarks as a themed list, and shows an empty-state group when there
 * are none. The mark data comes from a BookMarkEngine that setCatalogListener pulls from the
 * CatalogView.CatalogListener, and that call also builds the list, so nothing is bound before it.
 * A tap passes the item position to the listener. A long press opens a two-entry menu that deletes
 * one mark or clears them all, then refreshes. changeTheme sets the dimming level and recolours
 * the header, the empty state and the item colour fields, which the adapter reads on every bind.
 */
package com.evveza.adreader.view.ReadPage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.adreader.service.bookmark.BookMarkEngine;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.view.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Caches its child views once in the constructor, and every theme and refresh method works on
 * those cached references.
 */
public class MarkView extends ConstraintLayout {

    private View headBgView;
    private View headLineView;
    private AppCompatTextView bookNameView;
    private RecyclerView markListView;
    private Group emptyGroup;
    private AppCompatImageView emptyImage;
    private TextView emptyPrompt1;
    private TextView emptyPrompt2;
    /**
     * Null until setCatalogListener runs; it supplies the engine and receives tap navigation
     * through gotoMark.
     */
    private CatalogView.CatalogListener catalogListener;
    /**
     * Assigned only in setCatalogListener from the listener's getMarkEngine, so every list path
     * checks it for null first.
     */
    private BookMarkEngine markEngine;
    /**
     * Created at most once by setupList and reused afterwards; refreshData uses null here to
     * choose between a full setup and a plain data swap.
     */
    private MarkAdapter adapter;
    /**
     * These four hold colour resource ids, not resolved colours; convert resolves them on each
     * bind. The defaults are the same ids that setListItemTheme assigns for mode 2.
     */
    private int titleColor = R.color.color_462E0C;
    private int describeColor = R.color.color_716145;
    private int timeColor = R.color.color_B9A685;
    private int dividerColor = R.color.color_F4E9CE;
    // list items are dimmed when not in day mode
    private float itemAlpha = 1;

    /**
     * Inflates mark_list directly into this layout and then looks up its children; the
     * RecyclerView gets no layout manager or adapter until setupList runs.
     */
    public MarkView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.mark_list, this);
        headBgView = findViewById(R.id.head_bg_v);
        headLineView = findViewById(R.id.head_line_v);
        bookNameView =  findViewById(R.id.book_name_tv);
        markListView = findViewById(R.id.mark_list_rv);
        emptyGroup = findViewById(R.id.mark_empty_group);
        emptyImage = findViewById(R.id.mark_empty_iv);
        emptyPrompt1 = findViewById(R.id.tv_no_mark_prompt1);
        emptyPrompt2 = findViewById(R.id.tv_no_mark_prompt2);
    }

    /**
     * Builds the list only when the engine holds at least one mark; otherwise it only shows the
     * empty group and leaves the adapter null, so a later refreshData tries setup again.
     */
    private void setupList() {
        if (markEngine != null && markEngine.getMarkList().size() > 0) {
            if (adapter == null) {
                adapter = new MarkAdapter();
            }
            // A fresh LinearLayoutManager and the adapter are attached on every call, so calling
            // setCatalogListener again re-attaches them.
            markListView.setLayoutManager(new LinearLayoutManager(markListView.getContext()));
            markListView.setAdapter(adapter);
            adapter.setNewData(markEngine.getMarkList());
            // The lambda parameters shadow the adapter field; they only forward to this class's
            // handlers.
            adapter.setOnItemClickListener(
                    (adapter, view, position) -> onItemClick(adapter, view, position));
            adapter.setOnItemLongClickListener(
                    (adapter, view, position) -> onItemLongClick(adapter, view, position));
        } else {
            emptyGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter position is passed unchanged as the mark index, which assumes the list order
     * matches the engine's list.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        catalogListener.gotoMark(position);
    }

    /**
     * text is the label of the chosen menu entry, compared with the exact literals built in
     * onItemLongClick. The first entry deletes the mark at position, the second clears every mark,
     * and null or any other label does nothing. Both changes then call refresh.
     */
    private void onMarkMenuSelected(int position, String text) {
        if (text != null) {
            if (text.equals("删除书签")) {
                markEngine.deleteMark(getContext(), position);
                refresh();
            } else if (text.equals("清空书签")) {
                markEngine.clearMarks(getContext());
                refresh();
            }
        }
    }

    /**
     * getContext() must be an Activity or the cast throws. Returning true consumes the long press,
     * so a normal click is not also dispatched.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // menu entries are separated by '&'
        DialogHelper.showMenu((Activity) getContext(), null, "删除书签&清空书签", "", text -> {
            onMarkMenuSelected(position, text);
        });
        return true;
    }

    /**
     * Shows the empty group only for an empty list: 0 marks gives VISIBLE, 3 marks gives GONE. It
     * then builds the list if there is no adapter yet, or else swaps in the engine's current list.
     */
    private void refreshData() {
        if (markEngine != null && markEngine.getMarkList() != null) {
            emptyGroup.setVisibility(markEngine.getMarkList().size() > 0 ? View.GONE : View.VISIBLE);
            if (adapter == null) {
                setupList();
            } else {
                adapter.setNewData(markEngine.getMarkList());
            }
        }
    }

    /**
     * Posting to the list's message queue runs refreshData on the UI thread, after events already
     * queued there. Deletes, clears and theme changes all go through this.
     */
    public void refresh() {
        markListView.post(() -> {
            refreshData();
        });
    }

    /**
     * Indirection used by changeTheme's UI-thread runnable.
     */
    private void applyTheme(int mode) {
        setMarkTheme(mode);
    }

    /**
     * itemAlpha is set before the runnable is queued, so the rebind that setListItemTheme triggers
     * already uses it: day gives 1, otherwise 0.8. If the context is not an Activity, the cast
     * exception is printed and no theme is applied.
     */
    public void changeTheme(int mode, boolean isDay) {
        try {
            if (isDay) {
                itemAlpha = 1;
            } else {
                itemAlpha = 0.8f;
            }
            ((Activity) getContext()).runOnUiThread(() -> applyTheme(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolours the empty-state image and both prompts for modes 1 to 6; any other value leaves
     * them as they were.
     */
    private void setEmptyTheme(int mode) {
        switch (mode) {
            case 1:
                emptyImage.setImageResource(R.drawable.ic_green_mark_empty);
                emptyPrompt1.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_282A27));
                // Both prompts resolve their colours through emptyPrompt1's context, the same
                // context the view tree was inflated with.
                emptyPrompt2.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_80867A));
                break;
            case 2:
                emptyImage.setImageResource(R.drawable.ic_parchment_mark_empty);
                emptyPrompt1.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_715E40));
                emptyPrompt2.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_B9A685));
                break;
            case 3:
                emptyImage.setImageResource(R.drawable.ic_gray_mark_empty);
                emptyPrompt1.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_666666));
                emptyPrompt2.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_999999));
                break;
            case 4:
                emptyImage.setImageResource(R.drawable.ic_pink_mark_empty);
                emptyPrompt1.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_9F5F57));
                emptyPrompt2.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_BF948E));
                break;
            case 5:
                emptyImage.setImageResource(R.drawable.ic_brown_mark_empty);
                emptyPrompt1.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_988D88));
                emptyPrompt2.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_68605B));
                break;
            case 6:
                emptyImage.setImageResource(R.drawable.ic_night_mark_empty);
                emptyPrompt1.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_565656));
                emptyPrompt2.setTextColor(ContextCompat.getColor(emptyPrompt1.getContext(), R.color.color_3A3A3A));
                break;
        }
    }

    /**
     * Only stores resource ids; nothing on screen changes until items are rebound. For example,
     * mode 3 sets titleColor to color_222222, and the next convert paints every title with it.
     * Modes outside 1 to 6 keep the previous ids.
     */
    private void setListItemTheme(int mode) {
        switch (mode) {
            case 1:
                titleColor = R.color.color_282A27;
                describeColor = R.color.color_67715C;
                timeColor = R.color.color_80867A;
                dividerColor = R.color.color_D8E6CA;
                break;
            case 2:
                titleColor = R.color.color_462E0C;
                describeColor = R.color.color_716145;
                timeColor = R.color.color_B9A685;
                dividerColor = R.color.color_F4E9CE;
                break;
            case 3:
                titleColor = R.color.color_222222;
                describeColor = R.color.color_666666;
                timeColor = R.color.color_999999;
                dividerColor = R.color.color_EEEEEE;
                break;
            case 4:
                titleColor = R.color.color_4D1A23;
                describeColor = R.color.color_9F5F57;
                timeColor = R.color.color_BF948E;
                dividerColor = R.color.color_F8E0DD;
                break;
            case 5:
                titleColor = R.color.color_B4A79F;
                describeColor = R.color.color_988D88;
                timeColor = R.color.color_68605B;
                dividerColor = R.color.color_413A37;
                break;
            case 6:
                titleColor = R.color.color_707070;
                describeColor = R.color.color_565656;
                timeColor = R.color.color_3A3A3A;
                dividerColor = R.color.color_282828;
                break;
        }
        // Needed because the colour fields are read only inside convert; without it, visible rows
        // would keep the old theme until they scroll and rebind.
        refresh();
    }

    /**
     * The refresh inside setListItemTheme is only posted, so the rebind runs after all three theme
     * steps here have finished.
     */
    private void setMarkTheme(int mode) {
        setPublicTheme(mode);
        setListItemTheme(mode);
        setEmptyTheme(mode);
    }

    /**
     * Covers the header background, header line, list background and book title for modes 1 to 6;
     * other values leave them unchanged.
     */
    private void setPublicTheme(int mode) {
        switch (mode) {
            case 1:
                headBgView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_D6E4C8));
                headLineView.setBackgroundColor(
                        ContextCompat.getColor(headLineView.getContext(), R.color.color_C7DAB5));
                markListView.setBackgroundColor(
                        ContextCompat.getColor(markListView.getContext(), R.color.color_E0EDD3));
                bookNameView.setTextColor(
                        ContextCompat.getColor(bookNameView.getContext(), R.color.color_262C1F));
                break;
            case 2:
                headBgView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_F8EBCD));
                headLineView.setBackgroundColor(
                        ContextCompat.getColor(headLineView.getContext(), R.color.color_EDDDB9));
                markListView.setBackgroundColor(
                        ContextCompat.getColor(markListView.getContext(), R.color.color_FCF1D8));
                bookNameView.setTextColor(
                        ContextCompat.getColor(bookNameView.getContext(), R.color.color_462E0C));
                break;
            case 3:
                headBgView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_E9E9E9));
                headLineView.setBackgroundColor(
                        ContextCompat.getColor(headLineView.getContext(), R.color.color_D9D9D9));
                markListView.setBackgroundColor(
                        ContextCompat.getColor(markListView.getContext(), R.color.color_F6F6F6));
                bookNameView.setTextColor(
                        ContextCompat.getColor(bookNameView.getContext(), R.color.color_462E0C));
                break;
            case 4:
                headBgView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_FDE4E1));
                headLineView.setBackgroundColor(
                        ContextCompat.getColor(headLineView.getContext(), R.color.color_EDCBC7));
                markListView.setBackgroundColor(
                        ContextCompat.getColor(markListView.getContext(), R.color.color_FFEFED));
                bookNameView.setTextColor(
                        ContextCompat.getColor(bookNameView.getContext(), R.color.color_4D1A23));
                break;
            case 5:
                headBgView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_2E2926));
                headLineView.setBackgroundColor(
                        ContextCompat.getColor(headLineView.getContext(), R.color.color_49423F));
                markListView.setBackgroundColor(
                        ContextCompat.getColor(markListView.getContext(), R.color.color_352F2C));
                bookNameView.setTextColor(
                        ContextCompat.getColor(bookNameView.getContext(), R.color.color_B4A79F));
                break;
            case 6:
                headBgView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_2C2C2C));
                headLineView.setBackgroundColor(
                        ContextCompat.getColor(headBgView.getContext(), R.color.color_363636));
                markListView.setBackgroundColor(
                        ContextCompat.getColor(markListView.getContext(), R.color.color_222222));
                bookNameView.setTextColor(
                        ContextCompat.getColor(bookNameView.getContext(), R.color.color_707070));
                break;
        }
    }

    /**
     * A null name keeps whatever text is already shown.
     */
    public void setBookName(String bookName) {
        if (bookName != null) {
            bookNameView.setText(bookName);
        }
    }

    /**
     * Takes the engine from the listener and builds the list at once. A null listener clears the
     * field but keeps the previous engine and list.
     */
    public void setCatalogListener(CatalogView.CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
        if (catalogListener != null) {
            markEngine = catalogListener.getMarkEngine();
            setupList();
        }
    }

    /**
     * An inner class, so every bind reads the outer view's current colour fields, itemAlpha and
     * markEngine.
     */
    private class MarkAdapter extends BaseQuickAdapter<BookMarkItem, MarkAdapter.MarkViewHolder> {

        public MarkAdapter() {
            // Each row is inflated from mark_list_item.
            super(R.layout.mark_list_item);
        }

        @Override
        protected void convert(@NonNull MarkViewHolder helper, BookMarkItem item) {
            helper.setText(R.id.title, item.getChapterName())
                    .setTextColor(R.id.title, ContextCompat.getColor(mContext, titleColor))
                    .setAlpha(R.id.title, itemAlpha)
                    .setText(R.id.describe, item.getMarkName())
                    .setTextColor(R.id.describe, ContextCompat.getColor(mContext, describeColor))
                    .setAlpha(R.id.describe, itemAlpha)
                    .setBackgroundColor(R.id.line_v, ContextCompat.getColor(mContext, dividerColor));
            // The time view's visibility is set in both branches because rows are recycled;
            // otherwise a row without a date could keep a previous row's time.
            Date date = item.getCreateTime();
            if (date != null) {
                helper.setVisible(R.id.create_time, true);
                // A new formatter is built on each bind, with a fixed pattern of four-digit year
                // and 24-hour time in Locale.CHINA.
                helper.setText(R.id.create_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date))
                        .setTextColor(R.id.create_time, ContextCompat.getColor(mContext, timeColor))
                        .setAlpha(R.id.create_time, itemAlpha);
            } else {
                helper.setVisible(R.id.create_time, false);
            }
        }

        @Override
        public int getItemCount() {
            if (markEngine == null) {
                return 0;
            } else {
                return markEngine.getMarkCount();
            }
        }

        /**
         * Adds nothing to BaseViewHolder; it serves as the adapter's holder type parameter.
         */
        class MarkViewHolder extends BaseViewHolder {
            public MarkViewHolder(View view) {
                super(view);
            }
        }
    }

}
