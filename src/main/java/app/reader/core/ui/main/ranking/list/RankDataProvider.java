package app.reader.core.ui.main.ranking.list;

import java.util.List;
import java.util.Map;

import ma.my.m9.mq.mi.v.mk.model.TagNav;

/**
 * What a rank page reads from the rank lists it belongs to. Tabs are the classify groups (for
 * example by reader), sub tabs the ranks inside a group, labels the filters of a rank.
 */
public interface RankDataProvider {

    interface Provider {

        /**
         * The selected group when it has the rank rankName, else the first group that has it; 0
         * when none has it.
         */
        int getTabPosition(String rankName);

        String getTabName(int tabPosition);

        int getChannelId(int tabPosition);

        int getSubTabPosition(int tabPosition, String rankName);

        int getRankId(int tabPosition, int subTabPosition);

        List<TagNav> getLabels(int tabPosition, int subTabPosition);

        /**
         * The labels of the rank rankName in the group tabName (empty when there is none).
         */
        List<TagNav> getLabelsOfTab(String tabName, String rankName);

        /**
         * Index of the selected label among the rank's labels.
         */
        int getLabelPosition(int tabPosition, int subTabPosition);

        TagNav getLabel(int tabPosition, int subTabPosition, int labelPosition);

        String getCurrentLabelName();

        /**
         * For each rank name, the names of the groups that have it, joined by ",".
         */
        Map<String, StringBuilder> getTabNamesMap();

        /**
         * Selects group tabName and label labelName and refreshes the pages; isClassifySwitch
         * tells them the group changed.
         */
        void selectLabel(String tabName, String labelName, boolean isClassifySwitch);

        void showToast(String msg);
    }
}
