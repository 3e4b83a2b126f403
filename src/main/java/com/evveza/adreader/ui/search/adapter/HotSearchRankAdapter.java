package com.evveza.adreader.ui.search.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import app.history.model.SearchResponse;

/**
 * The search page's hot rank: position and book name per row.
 */
public class HotSearchRankAdapter extends BaseQuickAdapter<SearchResponse.SearchData.SearchSection.SectionBook, BaseViewHolder> {

    public HotSearchRankAdapter() {
        super(R.layout.item_hot_search_rank);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchResponse.SearchData.SearchSection.SectionBook item) {
        holder.setText(R.id.rank_pos_tv, String.valueOf(getItemPosition(item) + 1));
        holder.setText(R.id.rank_name_tv, item.getBookName());
    }

    /**
     * Reports the row at pos (40-5-2 show) once: a book already in exposed is not reported again.
     * The reported book goes into exposed and temp.
     */
    public void reportExposure(Map<String, String> exposed, Map<String, String> temp, int pos, String cfgId,
                               String trace, SearchResponse.SearchData.SearchSection.SectionBook item) {
        String key = String.valueOf(item.getBookId());
        if (exposed.containsKey(key)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pos", String.valueOf(pos));
        map.put("rankId", String.valueOf(item.getId()));
        map.put("cfgId", cfgId);
        map.put("bookId", key);
        Analytics.getInstance().report("40-5-2", "show", Analytics.getInstance().buildParams(0, trace + "_40-1-1_40-5-1", map));
        exposed.put(key, key);
        temp.put(key, key);
    }
}
