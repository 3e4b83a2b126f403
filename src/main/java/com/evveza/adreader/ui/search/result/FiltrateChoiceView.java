/*
 * One filter section: a title and a grid of checkable labels that bind builds from a FilterBean,
 * three per row at computed pixel offsets. maxSelect from the bean chooses between single choice,
 * where the others are cleared before toggling, and multi choice up to that limit. After each
 * click refreshTextColors recolours the labels: white when checked, dark grey when unchecked and
 * more can be picked, light grey once the limit is reached. getChoiceMap matches children to
 * bean.choices by index and needs filterBean, so bind must run first.
 */
package com.evveza.adreader.ui.search.result;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYCheckedTextView;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

import app.core.common.ui.search.model.HistoryModel;
import app.config3.JsonUtils;

/**
 * 筛选类型内容的单项
 */
public class FiltrateChoiceView extends LinearLayout {
    private TextView titleView;

    private ViewGroup choiceGroup;

    private HistoryModel.FilterBean filterBean;

    /**
     * Stays 1, meaning single choice, until bind copies the bean's limit.
     */
    private int maxSelect = 1;

    public FiltrateChoiceView(Context context) {
        this(context, null);
    }

    public FiltrateChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_filtrate_choice_view_group, this);
        setOnClickListener((v) ->{
            //屏蔽点击穿透
        });
        titleView = findViewById(R.id.filtrate_choice_title);
        choiceGroup = findViewById(R.id.filtrate_choice_group);
    }

    //点击某一项的回调
    private void onChoiceClicked(YYCheckedTextView checkedTextView , View view) {
        boolean checked = checkedTextView.isChecked();
        if (maxSelect > 1) {
            //多选的时候
            if (!checked) {
                if (canSelectMore()) {
                    checkedTextView.resetState();
                    checkedTextView.setChecked(true);
                }
            } else {
                checkedTextView.setChecked(false);
            }
        } else {
            //单选的时候
            clearChoices();
            checkedTextView.resetState();
            checkedTextView.setChecked(!checked);
        }
        refreshTextColors();
    }

    /**
     * 最多可以达到的选择数目，还可以继续选择更多
     * @return true or false
     */
    private boolean canSelectMore() {
        // Always true in single mode, so refreshTextColors never greys labels there.
        if (maxSelect <= 1) {
            return true;//单选的时候
        }
        //找一下已经选择的数目
        int selectedCount = 0;
        int count = choiceGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedView = (CheckedTextView) choiceGroup.getChildAt(i);
            if (checkedView.isChecked()) {
                selectedCount++;
            }
        }
        // For example, maxSelect 3 with 2 checked gives true, and with 3 checked gives false.
        return selectedCount < maxSelect;
    }

    //清空所有选择
    private void clearChoices() {
        int count = choiceGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedView = (CheckedTextView) choiceGroup.getChildAt(i);
            checkedView.setChecked(false);
        }
    }

    //根据当前选择的情况，刷新文字的颜色变化
    private void refreshTextColors() {
        boolean canSelectMore = canSelectMore();

        int count = choiceGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedView = (CheckedTextView) choiceGroup.getChildAt(i);
            if (!checkedView.isChecked()) {
                if (canSelectMore) {
                    checkedView.setTextColor(getResources().getColor(R.color.black666));
                } else {
                    checkedView.setTextColor(getResources().getColor(R.color.color_C5C5C5));
                }
            } else {
                checkedView.setTextColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    /**
     * Joins the values of the checked labels with commas under filterBean.key. Checked children 0
     * and 2 with values "x" and "y" give {key: "x,y"}. With nothing checked the map is empty, so
     * the key is left out.
     */
    public HashMap<String, String> getChoiceMap() {
        StringBuilder sb = new StringBuilder();
        int count = choiceGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedView = (CheckedTextView) choiceGroup.getChildAt(i);
            if (checkedView.isChecked()) {
                sb.append(filterBean.choices.get(i).value);
                sb.append(",");
            }
        }
        HashMap<String, String> map = new HashMap<>();
        if (sb.length() >= 1) {
            String params = sb.toString();
            // Drops the trailing comma added after the last value.
            params = params.substring(0, params.length() - 1);
            map.put(filterBean.key, params);
        }
        return map;
    }

    public void bind(HistoryModel.FilterBean bean, String trace) {
        maxSelect = bean.maxSelect;
        filterBean = bean;
        //标题显示多选的上限
        if (maxSelect > 1) {
            titleView.setText(bean.title + "(最多选" + maxSelect + "个)");
        } else {
            // The cast expects the title to sit in a LinearLayout; single-choice titles get an
            // extra 12dp top margin.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = JsonUtils.dp2px(12.0F);
            titleView.setLayoutParams(layoutParams);
            titleView.setText(bean.title);
        }

        Context context = getContext();
        //计算每一行的左边距
        int blankWidth = ScreenUtils.getScreenWidth(context) - JsonUtils.dp2px(20.0F) * 2;
        int itemWidth = JsonUtils.dp2px(96.0F);
        int itemHeight = JsonUtils.dp2px(30.0F);
        int topMargin = itemHeight + JsonUtils.dp2px(15.0F);
        int blankMargin = (blankWidth - itemWidth * 3) / 2;
        int secondLeftMargin = itemWidth + blankMargin;
        int thirdLeftMargin = itemWidth * 2 + blankMargin * 2;

        int index = 0;
        // The first row starts 20dp down, and each further row is a 30dp item plus a 15dp gap
        // below the one above.
        int currentTop = JsonUtils.dp2px(20.0F);
        for (HistoryModel.FilterBean.FilterItem item : bean.choices) {
            // Casting the context to Activity means this view has to be created with an Activity
            // context, or the cast throws ClassCastException.
            YYCheckedTextView checkedTextView = (YYCheckedTextView) ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.search_filtrate_choice_textview, null);
            checkedTextView.setText(item.label);
            HashMap<String, String> map = new HashMap<>();
            map.put("filterkey", filterBean.key);
            checkedTextView.track("40-4-8", item.id, trace, map);
            checkedTextView.setOnClickListener((v) -> {
                onChoiceClicked(checkedTextView, v);
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    itemWidth, itemHeight);
            switch (index % 3) {
                case 0:
                    layoutParams.setMargins(0, currentTop, 0, 0);
                    break;
                case 1:
                    layoutParams.setMargins(secondLeftMargin, currentTop, 0, 0);
                    break;
                case 2:
                    layoutParams.setMargins(thirdLeftMargin, currentTop, 0, 0);
                    // Only the third column moves currentTop down, so the next label starts a new
                    // row.
                    currentTop += topMargin;
                    break;
            }
            index++;
            // Children are added in the order of bean.choices, which keeps child index i matched
            // to choices.get(i) in getChoiceMap.
            choiceGroup.addView(checkedTextView, layoutParams);
        }
    }

    /**
     * Unchecks every label and sets each to dark grey directly, giving the same colours
     * refreshTextColors would give with nothing checked.
     */
    public void resetChoices() {
        clearChoices();
        int count = choiceGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedView = (CheckedTextView) choiceGroup.getChildAt(i);
            checkedView.setTextColor(getResources().getColor(R.color.black666));
        }
    }
}
