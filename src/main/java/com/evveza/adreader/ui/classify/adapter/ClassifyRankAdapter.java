/*
 * Shows a ranked book list under a row of tags, as one section whose header is the tag selector
 * and whose items are the books. setBeans replaces the list and appendBeans adds a further page;
 * both hide the footer. showError shows the footer with a message, and loadError decides whether
 * tapping it asks tagListener to load more. Each bound book is reported to tagListener.onBookShow
 * and drawn with a rank badge based on its position. Clicks find the book through the item view's
 * tag, which binding sets.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.ClickUtil;

import java.util.HashMap;
import java.util.List;

import app.reader.module.channel.tag.BookTagListeners;
import ma.my.m9.mr.image.GlideImageLoader;

public class ClassifyRankAdapter extends TagFootSectionedAdapter<ClassifyRankAdapter.RankViewHolder> {


    /**
     * Handed unchanged to every getTags call, so the single section header binds the same tags
     * whatever section number is asked for.
     */
    private List<BookClassifyBean.SecondTabConfig.TagBean> tags;
    /**
     * Text for the top header; it is also passed into the tag row binding.
     */
    private String tips;
    /**
     * Books in display order, where index i is drawn with rank i + 1. Null means zero items, not
     * an error. Because the field is public, assigning it directly skips the refresh that setBeans
     * does.
     */
    public List<BookVaultConditionSearchDataBean> beans;
    /**
     * Set by showError and returned only while the footer is shown.
     */
    private String errorTips;


    public ClassifyRankAdapter(int headLayout, String tips,
                               BookTagListeners.TagAdapterListener tagListener,
                               List<BookClassifyBean.SecondTabConfig.TagBean> tagList,
                               HashMap<String, String> tagIds) {
        super(headLayout,tagListener);
        this.tags = tagList;
        this.tips = tips;
        // tagMap belongs to the base class and is set after super, because the base constructor
        // takes only the layout and the listener.
        this.tagMap = tagIds;
    }

    @Override
    public List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int section) {
        return tags;
    }

    @Override
    public String getErrorTips() {
        // Once setBeans or appendBeans hides the footer, this returns null even though errorTips
        // still holds the old text.
        if (showFooter) {
            return errorTips;
        }
        return null;
    }

    @Override
    public int getItemCountForSection(int section) {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public String getTips() {
        return tips;
    }

    /**
     * With errorPage true, a footer tap triggers the listener's load-more retry. With false, the
     * footer only shows text and ignores taps.
     */
    public void showError(String tips, boolean errorPage) {
        setShowFooter(true);
        this.errorTips = tips;
        loadError = errorPage;
        notifyDataSetChanged();
    }

    public List<BookVaultConditionSearchDataBean> getBeans() {
        return beans;
    }

    /**
     * Null or empty input changes nothing and leaves any footer as it is. If no list is held yet,
     * the given list itself becomes beans, so later appends add into the caller's list.
     */
    public void appendBeans(List<BookVaultConditionSearchDataBean> info) {
        if (info == null || info.size() == 0) {
            return;
        }
        if (beans == null) {
            beans = info;
        } else {
            beans.addAll(info);
        }
        setShowFooter(false);
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(RankViewHolder holder, int section, int position) {
        // getSectionCount is fixed at 1, so position indexes beans directly.
        final BookVaultConditionSearchDataBean bean = beans.get(position);
        GlideImageLoader.loadRoundedCover(holder.coverView, bean.getBookPic(),6);
        holder.nameView.setText(bean.getBookName());
        // The recommendation is shown when present; the intro is only a fallback when it is null
        // or empty.
        if (TextUtils.isEmpty(bean.getRecommend())) {
            holder.descView.setText(bean.getIntro());
        } else {
            holder.descView.setText(bean.getRecommend());
        }
        // The label and its divider hide together. Text is set only when there is something to
        // show, so a hidden recycled view may keep the old text.
        holder.authorView.setVisibility(TextUtils.isEmpty(bean.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        holder.divView.setVisibility(TextUtils.isEmpty(bean.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getClassifyOrTag())) { // 作者不显示了，改为show分类
            holder.authorView.setText(bean.getClassifyOrTag());
        }
        // A fullFlag of 0 shows the not-finished string; any other value shows the finished one.
        holder.stateView.setText(bean.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
        holder.endBottomView.setText(bean.wordsDesc);
        // Ranks 1 to 3 (positions 0 to 2) get their own icon and hide the number. Every later rank
        // uses a common icon and shows the number as text.
        if (position <= 2) {
            holder.rankNumView.setVisibility(View.GONE);
            if (position == 0) {
                holder.rankIconView.setImageResource(R.drawable.vector_rank_first);
            } else if (position == 1) {
                holder.rankIconView.setImageResource(R.drawable.vector_rank_second);
            } else if (position == 2) {
                holder.rankIconView.setImageResource(R.drawable.vector_rank_third);
            }
        } else {
            holder.rankIconView.setImageResource(R.drawable.vector_rank_item_position_other);
            // The font shrinks as the digit count grows: position 8 shows 9 at 12sp, position 9
            // shows 10 at 10sp, and position 99 shows 100 at 8sp.
            if (position >= 99) {
                holder.rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else if (position >= 9) {
                holder.rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            holder.rankNumView.setVisibility(View.VISIBLE);
            holder.rankNumView.setText(String.valueOf(position + 1));
        }
        // The click handler in RankViewHolder reads this tag, so a recycled holder reports the
        // book it currently shows.
        holder.itemView.setTag(bean);
        // This runs on every bind, so a book scrolled back into view is reported again.
        if (tagListener != null) {
            tagListener.onBookShow(bean);
        }
    }

    @Override
    public RankViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_rank_book, parent, false);
        return new RankViewHolder(view);
    }

    public void setBeans(List<BookVaultConditionSearchDataBean> beanList) {
        this.beans = beanList;
        setShowFooter(false);
        notifyDataSetChanged();
        // beans is swapped and refreshed at once, and a second refresh follows on the next message
        // on the calling thread's Looper. The calling thread must have a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
    /**
     * One section means the tag row appears once, above all the books.
     */
    @Override
    public int getSectionCount() {
        return 1;
    }
    /**
     * An inner class, so its click handler can reach the adapter's tagListener.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView rankIconView;

        public TextView nameView;
        public TextView descView;
        public TextView authorView;
        public TextView stateView;
        public TextView endBottomView;
        public TextView rankNumView;
        public View divView;

        public RankViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            rankIconView = itemView.findViewById(R.id.iv_rank_num);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_des);
            authorView = itemView.findViewById(R.id.tv_author);
            stateView = itemView.findViewById(R.id.tv_state);
            endBottomView = itemView.findViewById(R.id.tv_end_bottom);
            rankNumView = itemView.findViewById(R.id.tv_rank_num);
            divView = itemView.findViewById(R.id.v_dis);
            // The listener is checked once, when the holder is created. Holders that already exist
            // get no click handler if tagListener is set later.
            if (tagListener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> {
                    Object tag = view.getTag();
                    if (tag instanceof BookVaultConditionSearchDataBean) {
                        tagListener.onBookClick((BookVaultConditionSearchDataBean) tag);
                    }
                }));
            }
        }
    }
}
