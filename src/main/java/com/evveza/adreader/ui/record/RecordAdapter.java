/*
 * Shows a list of account records (VIP, recharge, consumption, chapter or withdrawal rows) in a
 * RecyclerView, plus special rows for a load error and a tip. The list owns a single mutable item
 * list that callers grow or replace through the append, remove and replace methods; each change
 * rebinds every row. getItemViewType picks a view type from each item's key, onCreateViewHolder
 * turns that type into a layout and holder, and onBindViewHolder casts the item to the record
 * class that matches the holder. Bound rows carry their position in a String tag, which the click
 * handlers parse to find the item they pass to OnRecordClickListener.
 */
package com.evveza.adreader.ui.record;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.common.ClickUtil;

import app.module.common.channel.user.record.ChapterRecord;
import app.module.common.channel.user.record.ConsumeRecord;
import app.module.common.channel.user.record.RechargeRecord;
import app.module.common.channel.user.record.RecordItem;
import app.module.common.channel.user.record.VipRecord;
import app.module.common.channel.user.record.WithdrawRecord;
import ma.my.m9.mr.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance shows one kind of record: every item whose key is neither "-2" nor "-1"
 * gets the view type recordType, so those items must all be of the record class that type binds,
 * or the cast in onBindViewHolder fails.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two sentinel view types are negative, so they cannot collide with the record types 0 to
     * 4.
     */
    private final int tipsViewType;
    private final int loadErrorViewType;
    private OnRecordClickListener clickListener;
    /**
     * Rows in display order; sentinel rows live in the same list, marked only by their key.
     */
    private List<RecordItem> items = new ArrayList<>();
    /**
     * Chooses the layout for ordinary rows: 0 VIP, 1 recharge, 2 consumption, 3 chapter, 4
     * withdrawal.
     */
    private int recordType;
    private boolean enabled;

    /**
     * A null click listener is allowed; the holders then attach no click handlers at all.
     */
    public RecordAdapter(int type, OnRecordClickListener clickEvent) {
        loadErrorViewType = -1;
        tipsViewType = -2;
        recordType = type;
        clickListener = clickEvent;
    }

    /**
     * Static accessors let the inner holder classes read the adapter's list and listener.
     */
    public static List getItems(RecordAdapter adapter) {
        return adapter.items;
    }

    public static OnRecordClickListener getClickListener(RecordAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in an adapter built with type 2, an item keyed "-1" yields -1 and shows the
        // error layout, while an item keyed "57" yields 2 and shows a consumption row.
        if ("-2".equals(items.get(position).key)) {
            return tipsViewType;
        } else if ("-1".equals(items.get(position).key)) {
            return loadErrorViewType;
        }
        return recordType;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to one layout and holder; a type outside these seven gets no holder
        // and the method returns null.
        if (viewType == loadErrorViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false);
            return new LoadErrorViewHolder2(v);
        } else if (viewType == tipsViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_tips, parent, false);
            return new TipsViewHolder(v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_vip, parent, false);
            return new VipViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_recharge, parent, false);
            return new RechargeViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_cons, parent, false);
            return new ConsumeViewHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_book_chapter, parent, false);
            return new ChapterViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_withdraw, parent, false);
            return new WithdrawViewHolder(v);
        }
        return null;
    }

    /**
     * Callers can use the last key as a paging cursor; with no items it returns an empty string,
     * and if a sentinel row is last its key is returned.
     */
    public String getLastItemKey() {
        if (items.size() == 0) {
            return "";
        }

        return items.get(items.size() - 1).key;
    }

    /**
     * A null list is ignored, so nothing changes and no refresh is triggered.
     */
    public void appendItems(List<? extends RecordItem> data) {
        if (data == null) {
            return;
        }

        items.addAll(data);
        notifyDataSetChanged();
    }

    public void appendItem(RecordItem data) {
        items.add(data);
        notifyDataSetChanged();
    }

    /**
     * Drops whatever row is last, sentinel or record; does nothing on an empty list.
     */
    public void removeLastItem() {
        if (items.size() > 0) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike appendItems, this expects a non-null list, since addAll on null throws.
     */
    public void replaceItems(List<? extends RecordItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    private void bindChapterItem(ChapterViewHolder conViewHolder, ChapterRecord recordBean) {
        conViewHolder.title.setText(recordBean.title);
        conViewHolder.time.setText(recordBean.time);
        conViewHolder.source.setText(recordBean.source);
    }

    private void bindConsumeItem(ConsumeViewHolder conViewHolder, ConsumeRecord recordBean) {
        conViewHolder.title.setText(recordBean.title);
        // Coins and last time are inserted into string resources as format arguments, not set as
        // raw text.
        conViewHolder.amount.setText(conViewHolder.itemView.getContext().getString(R.string.yue_coin_coin_format, recordBean.coins));
        conViewHolder.time.setText(conViewHolder.itemView.getContext().getString(R.string.last_time_format, recordBean.lastTime));
        // Both branches set visibility because holders are reused; a status of 1 hides the arrow,
        // and any other value shows it.
        if (recordBean.status == 1) {
            conViewHolder.arrow.setVisibility(View.GONE);
        } else {
            conViewHolder.arrow.setVisibility(View.VISIBLE);
        }
        // Loads the cover with rounding radius 4 through the shared image loader.
        GlideImageLoader.loadRoundedCover(conViewHolder.cover, recordBean.coverUrl, 4);
    }

    private void bindRechargeItem(RechargeViewHolder rechargeViewHolder, RechargeRecord recordBean) {
        rechargeViewHolder.title.setText(rechargeViewHolder.itemView.getContext().getString(R.string.yue_coin_coin_format, recordBean.coins));
        rechargeViewHolder.time.setText(rechargeViewHolder.itemView.getContext().getString(R.string.recharge_time_format, recordBean.time));

        // An empty or null source hides its view; otherwise it is shown, so a recycled row never
        // keeps a stale value.
        if (TextUtils.isEmpty(recordBean.source)) {
            rechargeViewHolder.source.setVisibility(View.GONE);
        } else {
            rechargeViewHolder.source.setVisibility(View.VISIBLE);
            rechargeViewHolder.source.setText(recordBean.source);
        }

        // With no amount, the source line takes the theme colour in bold; with an amount, it is
        // set back to the normal colour and style, which recycled views need.
        if (TextUtils.isEmpty(recordBean.amount)) {
            rechargeViewHolder.amount.setVisibility(View.GONE);
            rechargeViewHolder.source.setTextColor(rechargeViewHolder.title.getResources().getColor(R.color.color_theme));
            rechargeViewHolder.source.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            rechargeViewHolder.amount.setVisibility(View.VISIBLE);
            rechargeViewHolder.amount.setText(recordBean.amount);
            rechargeViewHolder.source.setTextColor(rechargeViewHolder.title.getResources().getColor(R.color.black999));
            rechargeViewHolder.source.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @SuppressLint("DefaultLocale")
    private void bindWithdrawItem(WithdrawViewHolder holder, WithdrawRecord recordBean) {
        holder.title.setText(recordBean.title);
        holder.time.setText(recordBean.time);
        // Type 2 picks the first fixed label; every other value picks the second.
        holder.type.setText(recordBean.type == 2 ? "微信提现" : "支付宝提现");
        // Amount is stored in cents and shown with two decimals after a plus sign, e.g. 1234
        // becomes "+12.34" followed by the currency character.
        holder.amount.setText(String.format("+%.2f元", (recordBean.amountCents / 100f)));
    }

    private void bindVipItem(VipViewHolder vipViewHolder, VipRecord recordBean) {
        // Each line joins a label and a value with a colon, e.g. name "Plan" and value "Monthly"
        // give "Plan: Monthly".
        vipViewHolder.title.setText(recordBean.titleName + ": " + recordBean.titleValue);
        vipViewHolder.time.setText(recordBean.timeName + ": " + recordBean.timeValue);

        if (TextUtils.isEmpty(recordBean.source)) {
            vipViewHolder.source.setVisibility(View.GONE);
        } else {
            vipViewHolder.source.setVisibility(View.VISIBLE);
            vipViewHolder.source.setText(recordBean.source);
        }

        // Same colour and style rule as recharge rows: bold theme colour when the amount is empty,
        // normal otherwise.
        if (TextUtils.isEmpty(recordBean.amount)) {
            vipViewHolder.amount.setVisibility(View.GONE);
            vipViewHolder.source.setTextColor(vipViewHolder.source.getResources().getColor(R.color.color_theme));
            vipViewHolder.source.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vipViewHolder.amount.setVisibility(View.VISIBLE);
            vipViewHolder.amount.setText(recordBean.amount);
            vipViewHolder.source.setTextColor(vipViewHolder.source.getResources().getColor(R.color.black999));
            vipViewHolder.source.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sentinel rows have no data to bind and get no position tag; their click handler does not
        // read one.
        if (!(holder instanceof LoadErrorViewHolder2) && !(holder instanceof TipsViewHolder)) {
            if (holder instanceof VipViewHolder) {
                bindVipItem((VipViewHolder) holder, (VipRecord) items.get(position));
            } else if (holder instanceof RechargeViewHolder) {
                bindRechargeItem((RechargeViewHolder) holder, (RechargeRecord) items.get(position));
            } else if (holder instanceof ConsumeViewHolder) {
                bindConsumeItem((ConsumeViewHolder) holder, (ConsumeRecord) items.get(position));
            } else if (holder instanceof ChapterViewHolder) {
                bindChapterItem((ChapterViewHolder) holder, (ChapterRecord) items.get(position));
            } else if(holder instanceof WithdrawViewHolder){
                bindWithdrawItem((WithdrawViewHolder) holder, (WithdrawRecord) items.get(position));
            }

            // The position is read back by the click listeners.
            holder.itemView.setTag(String.valueOf(position));
        }
    }

    /**
     * Cover and row clicks hand over the tapped item; retry comes from the load-error row and
     * carries no item.
     */
    public interface OnRecordClickListener {
        void onCoverClick(RecordItem item);

        void onRowClick(RecordItem item);

        void onRetryClick();
    }

    /**
     * Row clicks come from RecordViewHolder; this holder only finds its three text views.
     */
    public class ChapterViewHolder extends RecordViewHolder {

        public TextView title;
        public TextView time;
        public TextView source;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            source = itemView.findViewById(R.id.tv_source);
        }

    }

    public class ConsumeViewHolder extends RecordViewHolder {

        public TextView title;
        public TextView time;
        public ImageView cover;
        public TextView amount;
        public ImageView arrow;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            cover = itemView.findViewById(R.id.iv_cover);
            amount = itemView.findViewById(R.id.tv_amount);
            arrow = itemView.findViewById(R.id.iv_right_arrow);

            // Without a listener the cover stays unclickable, though the super constructor has
            // already set the views.
            if (getClickListener(RecordAdapter.this) == null) {
                return;
            }

            cover.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> {
                // Reads the tag from the row view, not the clicked cover, because onBindViewHolder
                // tags itemView.
                int tag = Integer.parseInt(itemView.getTag().toString());

                // The list can shrink between bind and click, so a stale position past the end is
                // ignored instead of indexing out of range.
                if (tag >= getItems(RecordAdapter.this).size()) {
                    return;
                }

                getClickListener(RecordAdapter.this).onCoverClick((RecordItem) getItems(RecordAdapter.this).get(tag));
            }));
        }

    }

    public class RechargeViewHolder extends RecordViewHolder {

        public TextView title;
        public TextView time;
        public TextView source;
        public TextView amount;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            source = itemView.findViewById(R.id.tv_source);
            amount = itemView.findViewById(R.id.tv_amount);
        }

    }

    public class VipViewHolder extends RecordViewHolder {

        public TextView title;
        public TextView time;
        public TextView source;
        public TextView amount;

        public VipViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            source = itemView.findViewById(R.id.tv_source);
            amount = itemView.findViewById(R.id.tv_amount);
        }

    }

    /**
     * Base of all record holders; it makes the whole row clickable and reports the bound item
     * through onRowClick.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public RecordViewHolder(View itemView) {
            super(itemView);

            if (getClickListener(RecordAdapter.this) == null) {
                return;
            }

            itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> {
                // Here the clicked view is itemView itself, so its tag is the position set in
                // onBindViewHolder.
                int tag = Integer.parseInt(view.getTag().toString());

                if (tag >= getItems(RecordAdapter.this).size()) {
                    return;
                }

                getClickListener(RecordAdapter.this).onRowClick((RecordItem) getItems(RecordAdapter.this).get(tag));
            }));
        }

    }

    /**
     * The whole error row acts as a retry button; it needs no position because the callback takes
     * no item.
     */
    public class LoadErrorViewHolder2 extends RecyclerView.ViewHolder {

        public LoadErrorViewHolder2(View itemView) {
            super(itemView);

            if (getClickListener(RecordAdapter.this) == null) {
                return;
            }

            itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> getClickListener(RecordAdapter.this).onRetryClick()));
        }

    }

    /**
     * Tip rows have no bound data and no click handling.
     */
    public class TipsViewHolder extends RecyclerView.ViewHolder {

        public TipsViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Reuses the row click from RecordViewHolder; fields declared below are still assigned here,
     * since Java allows a constructor to assign fields declared later.
     */
    public class WithdrawViewHolder extends RecordViewHolder {
        public WithdrawViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            amount = itemView.findViewById(R.id.tv_amount);
            type = itemView.findViewById(R.id.tv_type);
        }

        public TextView title;
        public TextView time;
        public TextView amount;
        public TextView type;
    }

}
