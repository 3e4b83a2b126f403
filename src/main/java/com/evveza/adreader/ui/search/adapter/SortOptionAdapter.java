package com.evveza.adreader.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.module.search.model.SearchFiltrateResponse;

/**
 * The sort options of the search result page; the selected one is drawn in the theme colour.
 * The list passed to setData is kept as it is, so options added to it later show up too.
 */
public class SortOptionAdapter extends BaseAdapter {
    private final Context context;
    private List<SearchFiltrateResponse.SortGroup.SortOption> options = new ArrayList<>();
    private int selectedPosition = 0;

    public SortOptionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchFiltrateResponse.SortGroup.SortOption> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_sort_option_item, parent, false);
        }
        TextView label = convertView.findViewById(R.id.sort_option_tv);
        label.setText(options.get(position).label);
        label.setTextColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.color_theme : R.color.black666));
        return convertView;
    }
}
