/*
 * Feeds a RecyclerView ad wall from its own list of ViewAd items, choosing a large or small layout
 * for each row by its position and channel string, and binding each row through a holder that
 * receives one shared WallAdListener. Holders report back through that listener. A click is
 * forwarded to the AdClickListener given at construction. A close ends in removeAd, which drops
 * the matching ad and animates its row out. New ads are appended with addAds, and
 * getRecentChannels reports the channels of the last five items.
 */
package com.evveza.ui.activity.wall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.ui.activity.wall.adapter.base.YYAdViewHolder;
import com.evveza.ui.activity.wall.adapter.holder.BigWallViewHolder;
import com.evveza.ui.activity.wall.adapter.holder.SmallWallViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ad.core.AdData;
import ad.core.listener.AdResponseHelper;
import app.ad.model.view.ViewAd;
import sdk.ad.ui.wall.adapter.listener.WallAdListener;

public class NativeWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = "NativeWallAdapter";
    /**
     * View-type codes produced by getItemViewType and switched on in onCreateViewHolder; a code
     * without its own case, including the 0 returned for a null item, falls to the small default
     * layout.
     */
    public final int TYPE_BIG_MIX = 1;
    public final int TYPE_BIG_GDT = 2;
    public final int TYPE_BIG_OTHER = 3;
    public final int TYPE_BIG_VIVO = 6;
    public final int TYPE_SMALL_OTHER = 7;
    public final int TYPE_SMALL_GDT = 8;
    public final int TYPE_SMALL_MIX = 9;
    public final int TYPE_SMALL_VIVO = 12;

    /**
     * The adapter's own copy of the items; addAds and removeAd change it while holding its
     * monitor, and every position given to the adapter indexes into it.
     */
    @NonNull
    public final List<ViewAd> ads;
    public WeakReference<Activity> activityRef;
    public AdClickListener adClickListener;

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list do not reach
     * the adapter.
     */
    public NativeWallAdapter(@NonNull List<ViewAd> ads, WeakReference<Activity> activityRef, AdClickListener adClickListener) {
        this.ads = new ArrayList<>();
        this.ads.addAll(ads);
        this.activityRef = activityRef;
        this.adClickListener = adClickListener;
    }

    /**
     * One instance is shared by every holder built in onCreateViewHolder; click, rendered,
     * dismissed and item-removed events act here, and the other callbacks are empty.
     */
    public WallAdListener listener = new WallAdListener() {
        @Override
        public void onAdClick(AdData response) {
            if (adClickListener != null)
                adClickListener.onAdClick();
        }

        @Override
        public void onAdError(int code, String msg) {

        }

        @Override
        public void onAdExposed(AdData response) {

        }

        @Override
        public void onAdRendered(AdData response) {
            AdResponseHelper.notifyAdLoaded(this, response);
        }

        @Override
        public void onAdClose(AdData response) {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onStartDownload() {

        }

        @Override
        public void onAdDismissed() {
            AdResponseHelper.notifyRequestFailed(this);
        }

        @Override
        public void onAdItemRemoved(RecyclerView.ViewHolder holder, ViewAd response, int position) {
            removeAd(holder, response, position);
        }
    };

    /**
     * Finds the ad with isEqualAd rather than with the position passed in, so the notified index
     * is where the ad sits now. Example: with items A, B, C, after B is removed C's holder may
     * still carry position 2, yet the scan finds C at index 1 and notifies 1. Only the first match
     * is removed, and nothing happens when none matches.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void removeAd(RecyclerView.ViewHolder holder, ViewAd response, int position) {
        synchronized (ads) {
            Iterator<ViewAd> iterator = ads.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                ViewAd next = iterator.next();
                if (next.isEqualAd(response)) {
                    iterator.remove();
                    notifyItemRemoved(index);
                    break;
                }
                index++;
            }
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The big-or-small style comes from the position and the layout from the item's channel
        // string; a null item returns 0 before either is read.
        String cp = "";
        ViewAd ad = ads.get(position);
        if (ad != null) {
            cp = ad.commonParams().getCp();
        } else {
            return 0;
        }

        // 每隔5条展示大图样式
        if (position % 5 == 0) {
            // Positions 0, 5, 10 and so on land here; position 3, for example, takes the small
            // branch below.
            switch (cp) {
                case "guangdiantong":
                    return TYPE_BIG_GDT;
                case "vivo":
                    return TYPE_BIG_VIVO;
                default:
                    return TYPE_BIG_MIX;
            }
        } else {
            switch (cp) {
                case "guangdiantong":
                    return TYPE_SMALL_GDT;
                case "vivo":
                    return TYPE_SMALL_VIVO;
                default:
                    return TYPE_SMALL_OTHER;
            }
        }
    }

    /**
     * 须在主线程中进行add操作
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addAds(List<ViewAd> ads) {
        synchronized (this.ads) {
            this.ads.addAll(ads);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the channel strings of the last five items in list order, or of all items when there
     * are fewer. Example: with 7 items the loop reads indices 2 to 6; with 3 items all three are
     * returned; an empty list gives an empty result.
     */
    @NonNull
    public List<String> getRecentChannels() {
        List<String> cps = new ArrayList<>();
        int size = ads.size();
        if (size < 5) {
            for (ViewAd ad : ads) {
                cps.add(ad.commonParams().getCp());
            }
        } else {
            for (int i = size - 5; i < size; i++) {
                cps.add(ads.get(i).commonParams().getCp());
            }
        }
        return cps;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast assumes onCreateViewHolder only builds YYAdViewHolder subclasses.
        YYAdViewHolder yyAdViewHolder = (YYAdViewHolder) holder;
        ViewAd ad = ads.get(position);
        yyAdViewHolder.bindNativeAd(ad, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YYLog.logD(TAG, "viewType: " + viewType);
        RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each channel-specific type gets its own layout, big types a BigWallViewHolder and small
        // types a SmallWallViewHolder, all sharing activityRef and listener; codes without their
        // own layout share the default small one.
        switch (viewType) {
            case TYPE_BIG_VIVO:
                view = inflater.inflate(R.layout.wall_big_vivo, parent, false);
                holder = new BigWallViewHolder(view, activityRef, listener);
                break;
            case TYPE_BIG_GDT:
                view = inflater.inflate(R.layout.wall_big_gdt, parent, false);
                holder = new BigWallViewHolder(view, activityRef, listener);
                break;
            case TYPE_SMALL_VIVO:
                view = inflater.inflate(R.layout.wall_small_vivo, parent, false);
                holder = new SmallWallViewHolder(view, activityRef, listener);
                break;
            case TYPE_SMALL_GDT:
                view = inflater.inflate(R.layout.wall_small_gdt, parent, false);
                holder = new SmallWallViewHolder(view, activityRef, listener);
                break;
            case TYPE_SMALL_MIX:
            case TYPE_SMALL_OTHER:
            case TYPE_BIG_OTHER:
            default:
                view = inflater.inflate(R.layout.wall_small_other, parent, false);
                holder = new SmallWallViewHolder(view, activityRef, listener);
                break;
            case TYPE_BIG_MIX:
                view = inflater.inflate(R.layout.wall_big_mix, parent, false);
                holder = new BigWallViewHolder(view, activityRef, listener);
                break;
        }
        return holder;
    }

    /**
     * Called with no arguments whenever a holder reports an ad click through the shared listener.
     */
    public interface AdClickListener {
        void onAdClick();
    }
}
