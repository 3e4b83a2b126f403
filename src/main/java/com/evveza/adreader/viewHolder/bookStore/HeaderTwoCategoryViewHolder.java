/*
 * Binds a book-store header section that offers exactly two ranks as tappable tabs under a shared
 * title row. renderView fills the tab labels from both ranks, takes the title or title image,
 * subtitle and right-side text from the first rank only, and installs three click listeners.
 * currSelectRank is the state shared by those listeners and by later binds: a tab click sets it
 * and restyles both tabs, and the "more" click reads it to choose where to navigate.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.ui.listlevelpage.ListLevelPageActivity;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import app.config3.JsonUtils;
import ma.my.m9.mr.image.GlideImageLoader;
import app.reader.core.util.info.BasicInfoHolder;

/**
 * 2个榜单检索
 */
public class HeaderTwoCategoryViewHolder extends BaseViewHolder {

    private TextView mRankView0;
    private TextView mRankView1;
    private ViewGroup titleGroup;
    private ImageView titleImg;
    private TextView rankTitle;
    private TextView rankSubTitle;
    private TextView titleMore;
    /**
     * Rank whose tab is highlighted. It is read by the "more" listener, and it is set by every
     * bind that gets past the size check.
     */
    private BookStoreHeaderSmallRank currSelectRank;

    public HeaderTwoCategoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        mRankView0 = convertView.findViewById(R.id.rank_one);
        mRankView1 = convertView.findViewById(R.id.rank_two);
        titleGroup = convertView.findViewById(R.id.header_with_sub_title_group);
        titleImg = convertView.findViewById(R.id.header_with_sub_img);
        rankTitle = convertView.findViewById(R.id.header_with_title);
        rankSubTitle = convertView.findViewById(R.id.header_with_sub_title);
        titleMore = convertView.findViewById(R.id.header_with_sub_more);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        BookStoreRenderObject rddObject = (BookStoreRenderObject) viewRenderObject;
        List<Object> dataList = rddObject.map.get(rddObject.mapKey);
        // Any list other than exactly two entries returns early and leaves the previous bind's
        // content in place, because indexes 0 and 1 are both read below.
        if (dataList == null || dataList.size() != 2) {
            return;
        }
        // idList is rebuilt on each bind, with each rank id mapped to whether its source equals 3.
        // A duplicate id keeps the second entry's flag.
        idList.clear();
        for (int i = 0; i < 2; i++) {
            BookStoreHeaderSmallRank data = (BookStoreHeaderSmallRank) dataList.get(i);
            idList.put(data.getId(), 3 == data.getSource());
        }
        BookStoreHeaderSmallRank rank = (BookStoreHeaderSmallRank) dataList.get(0);
        mRankView0.setText(JsonUtils.truncate(rank.getDisplayName(), 4));
        // currSelectRank outlives rebinds. It is taken from the first rank, which is highlighted, on
        // the first bind or when it is not one of this section's ranks, so a choice of the second
        // rank stays selected when the same holder is bound again.
        if (currSelectRank == null || !dataList.contains(currSelectRank)) {
            currSelectRank = rank;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(2, mRankView1, false);
        }
        // resetSelectItem is a one-shot request on the render object. It forces the first tab back
        // to selected even when the stored choice is still valid, then is cleared so the next bind
        // keeps the user's choice.
        if (rddObject.resetSelectItem) {
            currSelectRank = rank;
            rddObject.resetSelectItem = false;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(2, mRankView1, false);
        }

        // With title images off, the header shows the rank display name as text. With them on, it
        // loads the image URL and leaves rankTitle untouched. In either mode, an empty source
        // hides the whole title group.
        if (!BasicInfoHolder.getInstance().isTitleImageEnabled()) {
            if (TextUtils.isEmpty(rank.getRankDisplayName())) {
                titleGroup.setVisibility(View.GONE);
            } else {
                titleGroup.setVisibility(View.VISIBLE);
                rankTitle.setText(rank.getRankDisplayName());
            }
        } else {
            if (TextUtils.isEmpty(rank.getRankDisplayNameImgUrl())) {
                titleGroup.setVisibility(View.GONE);
            } else {
                titleGroup.setVisibility(View.VISIBLE);
                // 标题图片加载
                if (TextUtils.isEmpty(rank.getRankDisplayNameImgUrl())) {
                    titleImg.setVisibility(View.GONE);
                } else {
                    titleImg.setVisibility(View.VISIBLE);
                    GlideImageLoader.load2(titleImg, rank.getRankDisplayNameImgUrl());
                }
            }
        }

        // 右侧的更多
        if (TextUtils.isEmpty(rank.getRightSideText())) {
            titleMore.setVisibility(View.GONE);
        } else {
            titleMore.setText(rank.getRightSideText());
            titleMore.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(rank.getSubTitle())) {
            rankSubTitle.setVisibility(View.GONE);
        } else {
            rankSubTitle.setVisibility(View.VISIBLE);
            rankSubTitle.setText(rank.getSubTitle());
        }

        // 第一个模块点击事件
        Map<String, String> pageTrackMap0 = new HashMap<>();
        // One page-level map is built per bind and shared by all three listeners below.
        pageTrackMap0.put("plv", String.valueOf(pageLevel));
        mRankView0.setOnClickListener(v -> {
            currSelectRank = rank;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(2, mRankView1, false);
            // The trace key is 33-7-1 when rddObject.realRank() is true and 33-6-1 otherwise. The
            // second tab follows the same rule.
            String key = "33-6-1";
            if (rddObject.realRank()) {
                key = "33-7-1";
            }
            // The tapped id is stored on the render object so that the ranking branch of the
            // "more" click reports the most recently tapped tab.
            rddObject.mRankId = rank.getId();
            String trackMap = Analytics.getInstance().buildTrace(rddObject.getSectionTrace(), key, rank.getId() + "", pageTrackMap0);
            listener.onClickListener(rank, trackMap);
        });
        // 第二个模块点击事件
        BookStoreHeaderSmallRank rank1 = (BookStoreHeaderSmallRank) dataList.get(1);
        mRankView1.setText(JsonUtils.truncate(rank1.getDisplayName(), 4));
        mRankView1.setOnClickListener(v -> {
            currSelectRank = rank1;
            CategoryUtils.changeCategory(0, mRankView0, false);
            CategoryUtils.changeCategory(2, mRankView1, true);
            String key = "33-6-1";
            if (rddObject.realRank()) {
                key = "33-7-1";
            }
            rddObject.mRankId = rank1.getId();
            String trackMap = Analytics.getInstance().buildTrace(rddObject.getSectionTrace(), key, rank1.getId() + "", pageTrackMap0);
            listener.onClickListener(rank1, trackMap);
        });
        // "更多"点击事件
        titleMore.setOnClickListener(v -> {
            // "More" uses the render object's isRanking flag to pick one of two routes. Both
            // routes navigate with currSelectRank rather than the first rank.
            String key = "33-6-2";
            BookStoreRenderObject renderObject = (BookStoreRenderObject) viewRenderObject;
            String trace = renderObject.getSectionTrace();
            if (renderObject.isRanking) {
                Analytics.getInstance().reportEvent("33-13-1", "click", Analytics.getInstance().buildParams(renderObject.mRankId, trace, pageTrackMap0));
                if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                    String url = "evveza://tabV4/rank/index/v4/" + currSelectRank.getClassifyId() + "/" + currSelectRank.getRankId() + "/0/0";
                    JsonUtils.openUrl(activity, url, "", trace, pageLevel);
                } else {
                    JsonUtils.openUrl(activity, currSelectRank.getRightSideJumpUrl(), currSelectRank.getDisplayName(), trace, pageLevel);
                }
            } else {
                // Non-ranking sections report 33-6-2 with the selected rank's id. They then open
                // the list page by id and subId, or the rank's own jump URL when one is set,
                // passing the built trace either way.
                int id = currSelectRank.getId();
                String trackMap = Analytics.getInstance().buildTrace(trace, key, id + "", pageTrackMap0);
                Analytics.getInstance().reportEvent(key, "click", Analytics.getInstance().buildParams(id, trace, pageTrackMap0));
                // 跳转
                if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                    ListLevelPageActivity.launch(activity, currSelectRank.getId(), currSelectRank.getDisplayName(), trackMap, currSelectRank.getSubId());
                } else {
                    JsonUtils.openUrl(activity, currSelectRank.getRightSideJumpUrl(), currSelectRank.getDisplayName(), trackMap, pageLevel);
                }
            }
        });
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Clears the title image from the recycled holder. An exception is only logged, so
        // recycling continues.
        try {
            titleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
