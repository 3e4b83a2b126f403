/*
 * Builds two lookup tables from the percent ranges in an ad adapter's config; each index holds the
 * percent of the range that covers it, or 100 where no range does. update clears both tables, then
 * fills the primary table from the chapter interval list and the secondary table from the banner
 * refresh list. Both fill methods follow the same steps. A null adapter or a null list leaves the
 * matching table null, so readers must check for null.
 */
package app.interval;

import java.util.Arrays;
import java.util.List;

import ad.adapter.AdAdapterBase;
import ad.config.PercentRange;

/**
 * 按区间配置的数值表
 */
public class IntervalControl {

    public final String TAG = "IntervalControl";

    /**
     * index 次数，value 对应区间配置的值，未配置处为 100
     */
    public int[] secondaryTable;

    /**
     * index 次数，value 对应区间配置的值，未配置处为 100
     */
    public int[] primaryTable;

    /**
     * 按区间填充主表
     *
     * @param refreshList 区间配置列表
     */
    private void fillPrimaryTable(List<PercentRange> refreshList) {
        // Called from update, a null list leaves the table null because update has already cleared
        // it.
        if (refreshList == null) return;

        // 计算最大范围，并初始化表
        int max = 0;
        for (PercentRange loop : refreshList) {
            // The table length is the largest end, e.g. ranges [0,3) and [5,8) give length 8, and
            // indices 3 and 4 keep 100; an empty list gives a length-0 table.
            max = Math.max(max, loop.end);
        }

        primaryTable = new int[max];

        // 默认值 100
        Arrays.fill(primaryTable, 100);

        // 按区间填充
        for (PercentRange loop : refreshList) {
            // End is exclusive. Where ranges overlap, later ranges overwrite earlier ones, and a
            // range whose start is not below its end writes nothing.
            for (int i = loop.start; i < loop.end; i++) {
                primaryTable[i] = loop.percent;
            }
        }
    }

    /**
     * 按区间填充副表
     *
     * @param refreshList 区间配置列表
     */
    private void fillSecondaryTable(List<PercentRange> refreshList) {
        if (refreshList == null) return;

        // 计算最大范围，并初始化表
        int max = 0;
        for (PercentRange loop : refreshList) {
            max = Math.max(max, loop.end);
        }

        secondaryTable = new int[max];

        // 默认值 100
        Arrays.fill(secondaryTable, 100);

        // 按区间填充
        for (PercentRange loop : refreshList) {
            for (int i = loop.start; i < loop.end; i++) {
                secondaryTable[i] = loop.percent;
            }
        }
    }

    public void update(AdAdapterBase contentListBean) {
        // Clearing first means an adapter with no list does not keep a table from an earlier
        // update.
        primaryTable = null;
        secondaryTable = null;
        if (contentListBean == null) {
            return;
        }
        fillPrimaryTable(contentListBean.config.getChapterIntervalList());
        fillSecondaryTable(contentListBean.config.getBannerRefreshList());
    }

}
