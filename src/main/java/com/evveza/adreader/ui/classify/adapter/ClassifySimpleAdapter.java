/*
 * Shows a plain list of books with no rank badges, reusing the rank item layout with its rank-only
 * views hidden. The list is filled by setBeans, which replaces it, or appendBeans, which adds a
 * page; both hide the footer. showError shows the footer with a message and stores errorPage in
 * loadError. Each bind reports the book through the BookClickListener stored in itemListener.
 * Clicks read the bean back from the item view's tag and pass it to onBookClick.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.view.SectionedRecyclerview.SimpleHeaderFootAdapter;
import com.evveza.common.ClickUtil;

import java.util.List;

import app.reader.module.channel.tag.BookTagListeners;
import ma.my.m9.mr.image.GlideImageLoader;

public class ClassifySimpleAdapter extends SimpleHeaderFootAdapter<ClassifySimpleAdapter.SimpleViewHolder> {

    /**
     * Returned from getTips and set from the footTips argument.
     */
    private String tips;
    private boolean bookFinished;

    /**
     * position indexes this list directly, and null counts as zero items. Assigning it directly
     * skips the refresh that setBeans does.
     */
    public List<BookVaultConditionSearchDataBean> beans;
    private String errorTips;

    public ClassifySimpleAdapter(@LayoutRes int headLayout, @IdRes int headTVId, boolean bookFinished, String footTips,
                                 BookTagListeners.BookClickListener bookClickListener) {
        super(headLayout,headTVId);
        // itemListener comes from the base class. The casts to BookClickListener in the bind and
        // click code rely on the value stored here.
        this.itemListener = bookClickListener;
        this.tips = footTips;
        this.bookFinished = bookFinished;
    }


    @Override
    public String getErrorTips() {
        // While the footer is hidden, this returns null even if errorTips still holds text.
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
     * Shows the footer with the message and stores errorPage in the base class's loadError.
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
     * Null or empty input changes nothing. If no list is held yet, the given list itself is kept,
     * so later appends add into the caller's list.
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
    public void onBindItemViewHolder(SimpleViewHolder holder, int section, int position) {
        // position is used directly as the index into beans.
        final BookVaultConditionSearchDataBean bean = beans.get(position);
        GlideImageLoader.loadRoundedCover(holder.coverView, bean.getBookPic(),2);

        holder.nameView.setText(bean.getBookName());
        if (TextUtils.isEmpty(bean.getRecommend())) {
            holder.descView.setText(bean.getIntro());
        } else {
            holder.descView.setText(bean.getRecommend());
        }
        // The label and its divider hide together when there is no classification or tag.
        holder.authorView.setVisibility(TextUtils.isEmpty(bean.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        holder.divView.setVisibility(TextUtils.isEmpty(bean.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getClassifyOrTag())) { // 作者不显示了，改为show分类
            holder.authorView.setText(bean.getClassifyOrTag());
        }
        // Here the state line shows the word description, where the rank list shows finished or
        // not-finished state.
        holder.stateView.setText(bean.wordsDesc);
        holder.itemView.setTag(bean);
        if (itemListener != null) {
            ((BookTagListeners.BookClickListener) itemListener).onBookShow(bean);
        }
    }

    @Override
    public SimpleViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_rank_book, parent, false);
        return new SimpleViewHolder(view);
    }

    /**
     * Replaces the list and hides the footer with a single refresh; no Handler or posted second
     * refresh is involved.
     */
    public void setBeans(List<BookVaultConditionSearchDataBean> beanList) {
        this.beans = beanList;
        setShowFooter(false);
        notifyDataSetChanged();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView nameView;
        public TextView descView;
        public TextView authorView;
        public TextView stateView;
        public View divView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_des);
            authorView = itemView.findViewById(R.id.tv_author);
            stateView = itemView.findViewById(R.id.tv_state);
            divView = itemView.findViewById(R.id.v_dis);
            // Hiding these once per holder, rather than on every bind, holds because nothing in
            // bind makes them visible again.
            itemView.findViewById(R.id.tv_rank_num).setVisibility(View.GONE);
            itemView.findViewById(R.id.v_dis2).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_end_bottom).setVisibility(View.GONE);
            // The listener is checked once, when the holder is created, so a later itemListener
            // does not reach holders that already exist.
            if (itemListener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> {
                    Object tag = view.getTag();
                    if (tag instanceof BookVaultConditionSearchDataBean) {
                        ((BookTagListeners.BookClickListener) itemListener)
                                .onBookClick((BookVaultConditionSearchDataBean) tag);
                    }
                }));
            }
        }
    }
}
