package app.module.reader.ui.main.rank.list;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.ui.main.rankList.newversion.item.BookRankListItemPageFragment;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config3.JsonUtils;
import app.reader.core.ui.main.ranking.list.RankDataProvider;
import ma.my.m9.mq.mi.v.mk.model.BookListResponse;
import ma.my.m9.mq.mi.v.mk.model.RankGroup;
import ma.my.m9.mq.mi.v.mk.model.RankNavInfo;
import ma.my.m9.mq.mi.v.mk.model.TagNav;

/**
 * Loads the rank lists and keeps the selection: the selected group (tab), the rank to open first
 * and the selected label. The page fragments read groups, ranks and labels through
 * RankDataProvider.Provider.
 */
public class RankPresenter implements RankContract.Presenter, RankDataProvider.Provider {

    private final RankContract.RankView view;

    private BookListResponse response;
    private int selectedTab;
    private int selectedIndex;
    private int requestedRankId;
    private String currentLabelName = "";

    public RankPresenter(RankContract.RankView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestRankList(int classifyId, int rankId, int navType, int navId) {
        requestedRankId = rankId;
        BookSelectedApi.instance().getRankList(EvveZaApplication.getContext(), classifyId, rankId, navType, navId, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                view.onLoadFailed(code, msg);
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() != 0) {
                    view.onLoadFailed(apiResponse.getCode(), apiResponse.getMsg());
                    return;
                }
                view.onLoadSuccess(JsonUtils.fromJson(apiResponse.getData(), BookListResponse.class));
            }
        });
    }

    @Override
    public List<RankNavInfo> buildNavList(BookListResponse response) {
        if (response == null || response.topList == null || response.topList.isEmpty()) {
            return null;
        }
        // The group marked choice 1 is selected, else the first one.
        selectedTab = 0;
        for (int i = 0; i < response.topList.size(); i++) {
            Integer choice = response.topList.get(i).choice;
            if (choice != null && choice == 1) {
                selectedTab = i;
                break;
            }
        }
        List<RankNavInfo> navList = response.topList.get(selectedTab).rankNavList;
        if (navList == null || navList.isEmpty()) {
            return null;
        }
        // The rank asked for opens first, else the one marked choice 1, else the first.
        selectedIndex = 0;
        for (int i = 0; i < navList.size(); i++) {
            RankNavInfo nav = navList.get(i);
            if (requestedRankId != 0 && nav.categoryId != null && nav.categoryId == requestedRankId) {
                selectedIndex = i;
                break;
            }
            if (nav.choice != null && nav.choice == 1) {
                selectedIndex = i;
            }
        }
        return navList;
    }

    @Override
    public void saveResponse(BookListResponse response) {
        this.response = response;
        currentLabelName = "";
    }

    @Override
    public void buildPageFragments(List<BookRankListItemPageFragment> fragments, List<RankNavInfo> navList, String parentTrace) {
        fragments.clear();
        for (int i = 0; i < navList.size(); i++) {
            RankNavInfo nav = navList.get(i);
            // A rank with labels lists its books by label (type 2), one without is a plain list
            // (type 1).
            int type = nav.tagNavList == null || nav.tagNavList.isEmpty() ? 1 : 2;
            BookRankListItemPageFragment fragment = BookRankListItemPageFragment.newInstance(parentTrace, i, nav.displayName, type, nav.name);
            fragment.setDataProvider(this);
            fragments.add(fragment);
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getChannelId() {
        return getChannelId(selectedTab);
    }

    @Override
    public void switchRank(int classifyId, int rankListId) {
        List<RankGroup> groups = groups();
        for (int tab = 0; tab < groups.size(); tab++) {
            RankGroup group = groups.get(tab);
            if (group.classify == null || group.classify.id == null || group.classify.id != classifyId) {
                continue;
            }
            boolean classifySwitch = tab != selectedTab;
            selectedTab = tab;
            currentLabelName = "";
            int index = -1;
            List<RankNavInfo> ranks = ranks(tab);
            for (int i = 0; i < ranks.size(); i++) {
                if (ranks.get(i).categoryId != null && ranks.get(i).categoryId == rankListId) {
                    index = i;
                    break;
                }
            }
            view.onRankRefresh(classifySwitch, index);
            return;
        }
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(BookSelectedApi.TAG_RANK_NAV);
    }

    // ------------------------------------------------------------------ RankDataProvider

    private List<RankGroup> groups() {
        return response == null || response.topList == null ? Collections.emptyList() : response.topList;
    }

    private List<RankNavInfo> ranks(int tabPosition) {
        List<RankGroup> groups = groups();
        if (tabPosition < 0 || tabPosition >= groups.size() || groups.get(tabPosition).rankNavList == null) {
            return Collections.emptyList();
        }
        return groups.get(tabPosition).rankNavList;
    }

    private static String nameOf(RankNavInfo nav) {
        return TextUtils.isEmpty(nav.name) ? nav.displayName : nav.name;
    }

    @Override
    public int getTabPosition(String rankName) {
        if (getSubTabPosition(selectedTab, rankName) >= 0) {
            return selectedTab;
        }
        for (int tab = 0; tab < groups().size(); tab++) {
            if (getSubTabPosition(tab, rankName) >= 0) {
                return tab;
            }
        }
        return 0;
    }

    @Override
    public String getTabName(int tabPosition) {
        List<RankGroup> groups = groups();
        if (tabPosition < 0 || tabPosition >= groups.size() || groups.get(tabPosition).classify == null) {
            return "";
        }
        String name = groups.get(tabPosition).classify.name;
        return name == null ? "" : name;
    }

    @Override
    public int getChannelId(int tabPosition) {
        List<RankGroup> groups = groups();
        if (tabPosition < 0 || tabPosition >= groups.size() || groups.get(tabPosition).classify == null
                || groups.get(tabPosition).classify.id == null) {
            return 0;
        }
        return groups.get(tabPosition).classify.id;
    }

    /**
     * -1 when the group has no rank of that name.
     */
    @Override
    public int getSubTabPosition(int tabPosition, String rankName) {
        List<RankNavInfo> ranks = ranks(tabPosition);
        for (int i = 0; i < ranks.size(); i++) {
            if (TextUtils.equals(nameOf(ranks.get(i)), rankName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getRankId(int tabPosition, int subTabPosition) {
        List<RankNavInfo> ranks = ranks(tabPosition);
        if (subTabPosition < 0 || subTabPosition >= ranks.size() || ranks.get(subTabPosition).categoryId == null) {
            return 0;
        }
        return ranks.get(subTabPosition).categoryId;
    }

    @Override
    public List<TagNav> getLabels(int tabPosition, int subTabPosition) {
        List<RankNavInfo> ranks = ranks(tabPosition);
        if (subTabPosition < 0 || subTabPosition >= ranks.size() || ranks.get(subTabPosition).tagNavList == null) {
            return new ArrayList<>();
        }
        return ranks.get(subTabPosition).tagNavList;
    }

    @Override
    public List<TagNav> getLabelsOfTab(String tabName, String rankName) {
        List<RankGroup> groups = groups();
        for (int tab = 0; tab < groups.size(); tab++) {
            if (TextUtils.equals(getTabName(tab), tabName)) {
                return getLabels(tab, getSubTabPosition(tab, rankName));
            }
        }
        return new ArrayList<>();
    }

    /**
     * The label named as the current one, else the one marked choice 1, else the first.
     */
    @Override
    public int getLabelPosition(int tabPosition, int subTabPosition) {
        List<TagNav> labels = getLabels(tabPosition, subTabPosition);
        int chosen = 0;
        for (int i = 0; i < labels.size(); i++) {
            TagNav label = labels.get(i);
            if (!TextUtils.isEmpty(currentLabelName) && currentLabelName.equals(label.tagName)) {
                return i;
            }
            if (label.tagChoice != null && label.tagChoice == 1) {
                chosen = i;
            }
        }
        return chosen;
    }

    @Override
    public TagNav getLabel(int tabPosition, int subTabPosition, int labelPosition) {
        List<TagNav> labels = getLabels(tabPosition, subTabPosition);
        if (labelPosition < 0 || labelPosition >= labels.size()) {
            return null;
        }
        return labels.get(labelPosition);
    }

    @Override
    public String getCurrentLabelName() {
        return currentLabelName;
    }

    @Override
    public Map<String, StringBuilder> getTabNamesMap() {
        Map<String, StringBuilder> map = new LinkedHashMap<>();
        List<RankGroup> groups = groups();
        for (int tab = 0; tab < groups.size(); tab++) {
            for (RankNavInfo nav : ranks(tab)) {
                StringBuilder names = map.get(nameOf(nav));
                if (names == null) {
                    names = new StringBuilder();
                    map.put(nameOf(nav), names);
                } else {
                    names.append(',');
                }
                names.append(getTabName(tab));
            }
        }
        return map;
    }

    @Override
    public void selectLabel(String tabName, String labelName, boolean isClassifySwitch) {
        List<RankGroup> groups = groups();
        for (int tab = 0; tab < groups.size(); tab++) {
            if (TextUtils.equals(getTabName(tab), tabName)) {
                selectedTab = tab;
                break;
            }
        }
        currentLabelName = labelName == null ? "" : labelName;
        view.onRankRefresh(isClassifySwitch, -1);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }
}
