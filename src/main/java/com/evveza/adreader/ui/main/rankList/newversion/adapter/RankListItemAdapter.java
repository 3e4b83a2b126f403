/*
 * Feeds a ranked book list into a sectioned RecyclerView. The first three ranks each get their own
 * badge and number color and share one cover backdrop; every later rank gets a common style. Data
 * arrives through setItems or appendItems. setFootMore and setNoContent append an empty
 * BookItemInfo placeholder to the same list, so a footer or empty-state row takes a real position
 * that getItemViewType maps to its own view type. onCreateItemViewHolder inflates one of three
 * layouts by type and onBindItemViewHolder fills it, storing the row's item as the view tag so
 * click handlers can read it back and pass it to the OnRankItemListener given to the constructor.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.view.SectionedRecyclerview.SimpleHeaderFootAdapter;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import app.config3.JsonUtils;
import app.reader.base.chapterlist.listener.ItemListener;
import ma.my.m9.mq.mi.v.mk.model.BookListResponse;
import ma.my.m9.mr.image.GlideImageLoader;

public class RankListItemAdapter extends SimpleHeaderFootAdapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * Backing list, held by reference: setItems stores the caller's list and getData/getDataList
     * return it. Placeholder rows added by setFootMore and setNoContent live here too, so its size
     * counts them.
     */
    private List<BookListResponse.BookItemInfo> items;
    private String tips;
    private int selectPosition;

    /**
     * View-type codes that getItemViewType returns for the empty-state row and the trailing "more"
     * row; all other rows use the superclass's type.
     */
    private final int noContentViewType = 3;
    private final int footViewType = 4;
    /**
     * Set only through setFootMore and setNoContent, which also append the matching placeholder
     * item.
     */
    private boolean isFootMore = false;
    private boolean isNoContent = false;

    /**
     * The listener goes into the superclass field itemListener, which each view holder checks when
     * it is created, so clicks are wired only if it is non-null by then.
     */
    public RankListItemAdapter(Context context, OnRankItemListener listener) {
        super(0, 0);
        this.context = context;
        itemListener = listener;
        initHeaderFoot(false);
    }

    // 修改标题的文字样式
    private void applyTitleSpans(String title, TextView titleView) {
        // The spans cover indices 0 to 3, so title needs at least four characters or setSpan
        // throws IndexOutOfBoundsException; for "ABCDEFG" only "ABCD" is colored, bold italic and
        // 5% larger.
        SpannableString recommendTitle = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222));
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.05f);
        // 从0开始，到4结束（小于4）  [0,4)
        recommendTitle.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        recommendTitle.setSpan(italicSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        recommendTitle.setSpan(boldSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        recommendTitle.setSpan(sizeSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(recommendTitle);
    }

    @Override
    public int getItemViewType(int position) {
        // The no-content check runs first, so with both flags set position 0 is the empty-state
        // row. The foot row is the last index: 20 books plus the foot placeholder give size 21, so
        // position 20 gets footViewType. items must be non-null while isFootMore is true.
        if (isNoContent && position == 0) {
            return noContentViewType;
        } else if (isFootMore && position == items.size() - 1) {
            return footViewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Get section header's text.
     */
    @Override
    public String getHeaderText() {
        // The header shows only while showTips is on; showError turns it on and
        // setItems/appendItems turn it off.
        return showTips ? tips : null;
    }

    /**
     * Get section footer's text.
     */
    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public int getSectionItemCount(int section) {
        // A single section holding the whole list, placeholders included; a null list gives zero
        // rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Whether this section has a header.
     */
    @Override
    public boolean hasSectionHeader(int section) {
        return false;
    }

    /**
     * Whether this item has a header.
     */
    @Override
    public boolean hasItemHeader(int position) {
        return false;
    }

    /**
     * Whether this item has a footer.
     */
    @Override
    public boolean hasItemFooter(int position) {
        return false;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int section, final int position) {

        // Returns early when the position has no backing item, leaving the holder unchanged.
        if (items == null || items.size() == 0 || position >= items.size()) {
            return;
        }
        BookListResponse.BookItemInfo item = items.get(position);
        if (item == null) {
            return;
        }
        // The tag is set before the type branch, so the foot row's holder also carries its
        // placeholder, which onMoreClicked checks with instanceof.
        holder.itemView.setTag(item);
        if (getItemViewType(position) == noContentViewType) {
            ((RankNoContentViewHolder) holder).noContentLayout.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == footViewType) {

        } else {
            SimpleBookViewHolder bookViewHolder = (SimpleBookViewHolder) holder;
            // Holders are reused, so idList is cleared first and then holds only this row's
            // bookId.
            bookViewHolder.idList.clear();
            bookViewHolder.idList.add(item.bookId);
            // Reset on every bind because a holder last used for rank one may have it hidden.
            bookViewHolder.tempView.setVisibility(View.VISIBLE);
            // Positions are zero-based. Each branch sets all four style properties, so a recycled
            // holder never keeps the previous rank's badge, backdrop, color or size.
            if (position == 0) {
                // 榜单第一名
                bookViewHolder.positionImg.setImageResource(R.drawable.vector_rank_item_position_one);
                bookViewHolder.coverBgImg.setImageResource(R.drawable.vector_rank_book_bg_one);
                bookViewHolder.positionTv.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_774500));
                bookViewHolder.positionTv.setTextSize(12);
                bookViewHolder.tempView.setVisibility(View.GONE);
            } else if (position == 1) {
                // 榜单第二名
                bookViewHolder.positionImg.setImageResource(R.drawable.vector_rank_item_position_two);
                bookViewHolder.coverBgImg.setImageResource(R.drawable.vector_rank_book_bg_one);
                bookViewHolder.positionTv.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_004F71));
                bookViewHolder.positionTv.setTextSize(12);
            } else if (position == 2) {
                // 榜单第三名
                bookViewHolder.positionImg.setImageResource(R.drawable.vector_rank_item_position_three);
                bookViewHolder.coverBgImg.setImageResource(R.drawable.vector_rank_book_bg_one);
                bookViewHolder.positionTv.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_521700));
                bookViewHolder.positionTv.setTextSize(12);
            } else {
                // 其他名次
                bookViewHolder.positionImg.setImageResource(R.drawable.vector_rank_item_position_other);
                bookViewHolder.coverBgImg.setImageResource(R.drawable.vector_rank_book_bg_three);
                bookViewHolder.positionTv.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_222222));
                bookViewHolder.positionTv.setTextSize(10);
            }
            // Only when the running package name equals this value does the rank number get a 1dp
            // bottom margin, changed in place on the view's existing LayoutParams.
            if (JsonUtils.getPackageName().equals("com.evveza.fast")) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bookViewHolder.positionTv.getLayoutParams();
                params.bottomMargin = Util.Size.dp2px(1);
            }
            // The shown rank is one-based: position 0 shows "1".
            bookViewHolder.positionTv.setText(String.valueOf(position + 1));
            if (!TextUtils.isEmpty(item.bookPic)) {
                GlideImageLoader.loadRoundedCover(bookViewHolder.coverImg, item.bookPic, 6);
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous book's
                // cover when this book has no picture URL.
                bookViewHolder.coverImg.setImageDrawable(null);
            }
            bookViewHolder.bookNameTv.setText(item.bookName);
            // Only a fullFlag of exactly 0 gives the ongoing label; null or any other value gives
            // the finished label.
            bookViewHolder.bookStateTv.setText(item.fullFlag != null && item.fullFlag == 0 ? "连载" : "完结");
            bookViewHolder.bookClassifyTv.setText(item.classifyOrTag);
            bookViewHolder.bookWordsTv.setText(item.wordsDesc);
            bookViewHolder.recommendTv.setText(item.introOrRec);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == noContentViewType) {
            return new RankNoContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_no_content, parent, false));
        } else if (viewType == footViewType) {
            return new RankFootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_foot_more, parent, false));
        } else {
            return new SimpleBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list_new, parent, false));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // When a GridLayoutManager is already set at attach time, every position takes one span,
        // including header and placeholder rows. With span count 3, for example, rows sit three
        // per line.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    public void showError(String tips, boolean isError) {
        // The message is stored for getHeaderText, and the whole list is redrawn so the header
        // appears.
        setShowTips(true);
        this.tips = tips;
        this.isError = isError;
        notifyDataSetChanged();
    }

    /**
     * Both getters return the live list, not a copy.
     */
    public List<BookListResponse.BookItemInfo> getData() {
        return items;
    }

    public List<BookListResponse.BookItemInfo> getDataList() {
        return items;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void appendItems(List<BookListResponse.BookItemInfo> items) {
        // Null or empty input is ignored. With no list yet, the caller's list becomes the backing
        // list itself, so later appends change that caller's list.
        if (null == items || items.size() == 0) {
            return;
        }
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        setShowTips(false);
    }

    public void setItems(List<BookListResponse.BookItemInfo> items) {
        // A null list is accepted and shows zero rows through getSectionItemCount.
        this.items = items;
        setShowTips(false);
    }

    public void setFootMore(boolean footMore) {
        isFootMore = footMore;
        // true appends a placeholder as the new last item, and calling it twice with true appends
        // two. false only clears the flag and leaves any earlier placeholder in the list. items
        // must be non-null when passing true.
        if (footMore) {
            BookListResponse.BookItemInfo bookItemInfo = new BookListResponse.BookItemInfo();
            items.add(bookItemInfo);
        }
    }

    public void setNoContent(boolean noContent) {
        isNoContent = noContent;
        // The placeholder is appended at the end, while getItemViewType treats position 0 as the
        // empty-state row; the two coincide when the list is empty before the call.
        if (noContent) {
            BookListResponse.BookItemInfo bookItemInfo = new BookListResponse.BookItemInfo();
            items.add(bookItemInfo);
        }
    }


    /**
     * View holder
     */
    public class SimpleBookViewHolder extends RecyclerView.ViewHolder {
        public ImageView positionImg;
        public TextView positionTv;
        public ImageView coverImg;
        public ImageView coverBgImg;
        public TextView bookNameTv;
        public TextView bookStateTv;
        public TextView bookClassifyTv;
        public TextView bookWordsTv;
        public TextView recommendTv;
        /**
         * Refilled on each bind with just the bound book's id.
         */
        public List<Integer> idList = new ArrayList<>();
        public FrameLayout tempView;

        public SimpleBookViewHolder(View view) {
            super(view);
            positionImg = view.findViewById(R.id.item_position_img);
            positionTv = view.findViewById(R.id.item_position_tv);
            coverImg = view.findViewById(R.id.item_cover_img);
            bookNameTv = view.findViewById(R.id.item_book_name_tv);
            bookStateTv = view.findViewById(R.id.item_book_state_tv);
            bookClassifyTv = view.findViewById(R.id.item_book_classify_tv);
            bookWordsTv = view.findViewById(R.id.item_book_words_tv);
            recommendTv = view.findViewById(R.id.item_book_bottom_recommend_tv);
            coverBgImg = view.findViewById(R.id.item_cover_img_bg);
            tempView = view.findViewById(R.id.temp_view);
            // The click is wrapped in ClickUtil.CheckDoubleClickListener and is attached only if a
            // listener existed when this holder was created.
            if (RankListItemAdapter.this.itemListener != null) {
                view.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> onBookClicked(view, v)));
            }
        }

        private void onBookClicked(View view, View v) {
            // Reads the tag set in onBindItemViewHolder, so a click on a view without a
            // BookItemInfo tag does nothing. The cast holds because the constructor stores an
            // OnRankItemListener in itemListener.
            Object object = view.getTag();
            if (object instanceof BookListResponse.BookItemInfo) {
                ((OnRankItemListener) RankListItemAdapter.this.itemListener).onItemClick((BookListResponse.BookItemInfo) object);
            }
        }
    }

    public class RankFootViewHolder extends RecyclerView.ViewHolder {
        public TextView moreTv;

        public RankFootViewHolder(View view) {
            super(view);
            moreTv = view.findViewById(R.id.item_rank_more_tv);
            if (RankListItemAdapter.this.itemListener != null) {
                view.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> onMoreClicked(view, v)));
            }
        }

        private void onMoreClicked(View view, View v) {
            // The placeholder tag only gates the call; none of its fields are passed on.
            Object object = view.getTag();
            if (object instanceof BookListResponse.BookItemInfo) {
                ((OnRankItemListener) RankListItemAdapter.this.itemListener).onMoreClick();
            }
        }
    }

    public class RankNoContentViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout noContentLayout;

        public RankNoContentViewHolder(View view) {
            super(view);
            noContentLayout = view.findViewById(R.id.view_no_content_layout);
        }
    }


    public interface OnRankItemListener extends ItemListener {
        void onItemClick(BookListResponse.BookItemInfo info);

        void onMoreClick();

    }

}
