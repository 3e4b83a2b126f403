/*
 * Keeps the full-screen ad ordering rules from the latest placement config and answers ranking
 * questions about individual ads. applyConfig clears the old state and then fills the whitelist,
 * blacklist, eCPM and budget-order maps, storing the mode in type. It then rebuilds the percentage
 * list and the click-sorted list. In percentage mode (7), a weighted random pick sets nextCp once
 * both percentConfigLoaded and readyToSort are true, and the pick is redone on each shown ad. In
 * sort mode (8), each shown ad adds a click to its slot, the list is re-sorted, and the list is
 * persisted through the RecordStore overrides.
 */
package ad.fullscreen.cache;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import ad.placement.Percentage;
import ad.placement.PlaceIndex;
import ad.placement.PlacementConfig;
import ma.my.m0.mi.clickrecord.RecordStore;
import ma.my.m0.mi.clickrecord.ViewRecordStore;
import ad.core.AdData;
import ad.core.listener.AdExtraInfo;
import app.ad.model.view.ViewAd;
import app.ad.manager.AdManager;

/**
 * 广告排序。
 */
public class AdSortCache implements RecordStore {
    /**
     * Single shared instance, so config, nextCp and the sort list are shared by every caller.
     */
    private static final AdSortCache instance = new AdSortCache();

    public static AdSortCache getInstance() {
        return instance;
    }

    /**
     * 根据点击率排序的的list
     */
    public final List<PlaceIndex> sortList = new ArrayList<>();

    /// 白名单代码位及其顺序
    public Map<String, Integer> positionByKey = new HashMap<>();

    /// 黑名单
    public Set<String> blacklistKeys = new HashSet<>();

    /// bidding代码位ecpm平均值
    public Map<String, Integer> priceByKey = new HashMap<>();

    /// 预算排序
    public Map<String, Integer> indexByKey = new HashMap<>();

    public final String otherCp = "other";

    /// 按百分比投放的cp
    public Set<String> percentCps = new HashSet<>();

    /// 百分比配置
    public List<Percentage> percentConfigs = new ArrayList<>();

    /// 上一次应用的配置值
    public String lastConfigCp = "";

    /// 按点击率排序的cp
    public Set<String> sortedCps = new HashSet<>();

    /// 配置类型：4白名单 6预算排序 7百分比 8点击排序
    private int type;

    /// 优先触发配置
    private int priorityTrigger;

    /// 竞价命中逻辑 1最高价 2时间早
    private int level;

    /// 下一次要命中的cp。
    private String nextCp;

    /// 本轮cpc是否已经加载过。
    private boolean cpcLoaded;

    /// 是否就绪，可以随机下一个命中的cp。
    public boolean readyToSort = false;

    /// 百分比模式已经初始化
    public boolean percentConfigLoaded = false;


    /**
     * Draws a number in [0, enabledTotal) and picks the entry whose [low, high) range holds it.
     * For example, spans 30 and 70 give a total of 100, and a draw of 45 selects the entry whose
     * range covers 45. nextCp is cleared first, so it stays empty when no entry is enabled.
     */
    private void chooseNextCp() {
        //百分比模式的把当前的cp放入
        List<Percentage> percentEnabled = new ArrayList<>();
        int enabledTotal = collectEnabled(percentEnabled);

        nextCp = "";
        // Guards nextInt, which rejects a bound of zero.
        if (enabledTotal == 0) return;

        // 随机值
        int randomMax = enabledTotal;
        int random = new Random().nextInt(randomMax);

        if (AdManager.getInstance().getSettings().isDebug()) {
            for (Percentage item : percentEnabled) {
                String msg = "检测厂商：" + item.cpName + " 百分比范围：" + (item.low) + " ~ " + item.high + " 随机值：" + random + " 总值：" + enabledTotal;
            }
        }

        // Ranges do not overlap, so the first match is the only match.
        for (Percentage item : percentEnabled) {
            // 命中
            if (item.low <= random && random < item.high) {
                nextCp = item.cpName;
                String msg = "下一个需要命中的cp：" + nextCp;
                break;
            }
        }
    }

    /// 记录点击
    private void recordClick(int index) {
        // The index comes from maxPriority, which getSortIndex sets and which may be -1 when no
        // slot matched.
        if (index < 0 || index >= sortList.size()) {
            return;
        }

        synchronized (sortList){
            // An expired record period zeroes every click count before this click is counted.
            if (isExpired()) {
                AdManager.getInstance().getSettings().isDebug();
                clearRecords();
                // 点击数重置
                for (PlaceIndex item : sortList) item.rank = 0;

            }

            PlaceIndex target = sortList.get(index);
            target.rank += 1;


            // Ascending by click count, ties by configured index. For example, ranks 0,0,0 at
            // indices 0,1,2 become 1,0,0 after a click on slot 0, giving the order 1,2,0, so
            // clicked slots drift toward the end.
            Collections.sort(sortList, (o1, o2) -> {
                int res = o1.rank - o2.rank;
                if (res == 0) {
                    return o1.index - o2.index;
                }

                return res;
            });

            String msg = "更新占位排序列表，发生点击的厂商: " + target.cpName + " 数据: " + Util.Gson.toJson(sortList);
            // Persists the new order so a later empty list can be restored from records in
            // updateSortList.
            setRecords(sortList);
        }
    }

    private void reset() {
        AdManager.getInstance().getSettings().isDebug();
        positionByKey.clear();
        blacklistKeys.clear();
        priceByKey.clear();
        indexByKey.clear();
        // applyConfig overwrites type with 0 right after this call, so -1 only lasts for the
        // duration of that call.
        type = -1;
        level = -1;
        priorityTrigger = -1;
    }

    /**
     * Fills the given list with entries named otherCp or for which isCpCapped returns true, and
     * returns the sum of their spans. When any entry is dropped, percentConfigs is replaced by the
     * kept entries with low values restacked from 0. For example, spans 30,20,50 with the middle
     * one dropped become lows 0 and 30, total 80.
     */
    private int collectEnabled(@NonNull List<Percentage> enabledPercentages) {
        int enabledTotal = 0;
        int start = 0;
        for (Percentage p : percentConfigs) {
            if (otherCp.equals(p.cpName) || FullScreenManager.getInstance().isCpCapped(p.cpName)) {
                //如果当前的cp不可用，则从中剔除
                enabledPercentages.add(p);
                enabledTotal += p.span;
            }
        }
        if (enabledPercentages.size() != percentConfigs.size()) {
            percentConfigs.clear();
            for (Percentage item : enabledPercentages) {
                item.setLow(start);
                percentConfigs.add(item);
                start += item.span;
            }
        }
        return enabledTotal;
    }

    /**
     * A pick needs both a loaded percentage config and the ready flag, so markReady and
     * updatePercentList can arrive in either order.
     */
    private void maybeChoose() {
        if (percentConfigLoaded && readyToSort) {
            chooseNextCp();
        }
    }

    private void updateSortList(@NonNull PlacementConfig config) {
        // Leaving sort mode drops the list, the cp set and the stored hash.
        if (type != 8) {
            AdManager.getInstance().getSettings().isDebug();
            sortList.clear();
            sortedCps.clear();
            clearHash();
        }else {
            synchronized (sortList) {
                List<PlaceIndex> parsed = config.parseSlots();
                // updateHash reports whether the config value differs from the stored one, and the
                // parsed slots are passed along for storage.
                boolean changed = updateHash(config.value, parsed);

                // A changed config or an expired period restarts from the parsed order. An empty
                // list prefers saved records so click order survives a restart. Otherwise the
                // current list is kept and sortedCps is not rebuilt.
                if (changed || isExpired()) {
                    if (AdManager.getInstance().getSettings().isDebug()){
                        String msg = "排序模式，是否更新了配置: " + changed;
                    }
                    sortList.clear();
                    sortList.addAll(parsed);
                } else if (sortList.size() <= 0) {
                    List<PlaceIndex> records = getRecords();
                    if (records.size() > 0) {
                        AdManager.getInstance().getSettings().isDebug();
                        sortList.addAll(records);
                    } else {
                        sortList.addAll(parsed);
                    }
                } else {
                    return;
                }

                // sortedCps holds every named cp in the list except otherCp, and findSortIndex
                // uses it to route unknown cps to the shared slot.
                sortedCps.clear();
                for (PlaceIndex item : sortList) {
                    if (!otherCp.equals(item.cpName)) {
                        sortedCps.add(item.cpName);
                    }
                }
            }

        }
    }

    private void updatePercentList(@NonNull PlacementConfig config) {
        if (type != 7) {
            percentConfigs.clear();
            percentCps.clear();
            lastConfigCp = "";
        }else {
            // Reparses only when the value text differs from the last applied one, so a repeated
            // config does not redo the random pick. A null value leaves the previous list in
            // place.
            if (config.value != null && !config.value.equals(lastConfigCp)) {
                percentConfigLoaded = true;
                percentConfigs.clear();
                percentConfigs.addAll(config.parsePercentages());
                percentCps.clear();
                for (Percentage item : percentConfigs) {
                    if (!otherCp.equals(item.cpName)) percentCps.add(item.cpName);
                }
                maybeChoose();

                lastConfigCp = config.value;
            }
        }
    }

    /**
     * A cp listed in sortedCps gets the position of its own entry. Any other cp gets the position
     * of the first entry not in sortedCps, normally the otherCp slot. The result is -1 when
     * nothing matches.
     */
    private int findSortIndex(String cp) {
        //排序列表中的下标
        synchronized (sortList){

            // On expiry, ranks are zeroed and the list goes back to configured index order before
            // the lookup.
            if (isExpired()) {
                AdManager.getInstance().getSettings().isDebug();
                clearRecords();
                for (PlaceIndex item : sortList) item.rank = 0;
                Collections.sort(sortList, (o1, o2) -> o1.index - o2.index);
            }


            int idx = 0;
            for (final PlaceIndex item : sortList) {
                if (sortedCps.contains(cp)) {
                    // 判断是否在后台设置的列表中。
                    String msg = "待检测的是具体的厂商: " + cp + " 排序中的目标厂商: " + item.cpName + " 索引: " + idx;
                    if (item.cpName.equals(cp)) return idx;
                } else {
                    String msg = "待检测的是其他厂商: " + cp + " 排序中的目标厂商: " + item.cpName + " 排序中的目标厂商，是否是其他: " + !sortedCps.contains(item.cpName) + " 索引: " + idx;
                    // 不在的统一处理。
                    if (!sortedCps.contains(item.cpName)) return idx;
                }
                idx++;
            }
            return -1;
        }

    }

    /**
     * Clearing lastConfigCp forces the next applyConfig to reparse percentages, and the ready flag
     * must be set again before a pick.
     */
    public void resetState() {
        lastConfigCp = "";
        readyToSort = false;
    }


    /// 百分比模式随机下一个命中的厂商，排序模式记录点击并重新排序。
    public void onAdShown(ViewAd view) {
        // Type 7 redraws the target cp. Type 8 credits the slot stored in maxPriority by
        // getSortIndex.
        if (type == 7) {
            // 下一个命中的cp。
            chooseNextCp();
        } else if (type == 8) {
            // 排序的逻辑
            recordClick(view.commonParams().getExtra().maxPriority);
        }
    }

    public int getType() {
        return type;
    }


    /// 标记就绪，满足条件时随机下一个命中的cp。
    public void markReady() {
        readyToSort = true;
        maybeChoose();
    }

    /**
     * Must run before the mode queries. A null config leaves type 0 with empty maps, so every mode
     * check returns false.
     */
    public void applyConfig(PlacementConfig cfg) {
        reset();
        type = 0;
        if (cfg == null) {
            AdManager.getInstance().getSettings().isDebug();
            return;
        }

        if (AdManager.getInstance().getSettings().isDebug()){
            String msg = "获取到配置: " + new Gson().toJson(cfg);
            msg = "白名单配置: " + new Gson().toJson(cfg.placeList);
            msg = "黑名单配置: " + new Gson().toJson(cfg.blackPlaceList);
            msg = "bidding代码位ecpm平均值: " + new Gson().toJson(cfg.bdEcpmList);
            msg = "预算排序: " + new Gson().toJson(cfg.cpTitleRankList);
            msg = "竞价命中逻辑 1最高价 2时间早: "+ cfg.biddingHitLogic;
            msg = "type: "+ cfg.type;
            msg = "priorityTrigger: "+ cfg.priorityTrigger;
        }

        type = cfg.type;
        priorityTrigger = cfg.priorityTrigger;
        level = cfg.biddingHitLogic;

        if (cfg.placeList != null) {
            for (int i = 0, size = cfg.placeList.size(); i < size; i++) {
                PlacementConfig.Placement item = cfg.placeList.get(i);
                // Keys concatenate the cp and placement id. For duplicate keys the later list
                // position overwrites the earlier one.
                String key = item.cpName + item.placeId;
                positionByKey.put(key, i);
            }
        }

        if (cfg.blackPlaceList != null) {
            for (PlacementConfig.Placement item : cfg.blackPlaceList) {
                String key = item.cpName + item.placeId;
                blacklistKeys.add(key);
            }
        }

        if (cfg.bdEcpmList != null) {
            for (PlacementConfig.Placement item : cfg.bdEcpmList) {
                if (item == null)
                    continue;

                String key = item.cpName + item.placeId;
                priceByKey.put(key, item.ecpm);
            }
        }

        if (cfg.cpTitleRankList != null) {
            for (int i = 0, size = cfg.cpTitleRankList.size(); i < size; i++) {
                // The value is the list position, where a smaller number ranks earlier. A repeated
                // title keeps its last position.
                indexByKey.put(cfg.cpTitleRankList.get(i), i);
            }
        }
        // Percentages are handled before the sort list, and each of these helpers clears its own
        // state when type is not its mode.
        updatePercentList(cfg);
        updateSortList(cfg);
    }

    public void setCpcLoaded(boolean cpcLoaded) {
        this.cpcLoaded = cpcLoaded;
    }

    /**
     * Flags any whitelisted ad by setting extra.index to 1, whatever the current type.
     */
    public boolean markCachedAd(ViewAd ad) {
        String key = ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId();
        if (positionByKey.containsKey(key)) {
            ad.commonParams().getExtra().index = 1;
            AdManager.getInstance().getSettings().isDebug();
            return true;
        }
        AdManager.getInstance().getSettings().isDebug();
        return false;
    }

    public boolean isPriorityTrigger() {
        // Priority triggering is ignored while percentage or sort mode is active.
        return priorityTrigger == 1 && !isPercentMode() && !isSortMode();
    }

    /**
     * Runs the prefetch at most once until setCpcLoaded(false) is called. It also requires a
     * positive cache time and a reached click threshold.
     */
    public void loadCpcConfig() {
        if (AdSortCache.getInstance().isCpcLoaded()) {
            YYLog.logD("loadCpcConfig", "本轮已经加载过:");
            return;
        }
        if (FullScreenManager.getInstance().getCacheSeconds() <= 0) {
            YYLog.logD("loadCpcConfig", "没有配置缓存时间:");
            return;
        }
        if (!FullScreenManager.getInstance().isClickThresholdReached()) {
            YYLog.logD("loadCpcConfig", "未达到缓存时间:");
            return;
        }
        YYLog.logD("loadCpcConfig", "达到缓存时间，开始加载:");

        AdManager.getInstance().getReadAd().prefetch(0);

        AdSortCache.getInstance().setCpcLoaded(true);
    }

    /**
     * Outside whitelist mode every ad gets 0, so all tie. A listed ad gets its list position,
     * which is also stored in maxPriority. An unlisted ad gets Integer.MAX_VALUE, which sorts it
     * last.
     */
    public int getCacheIndex(ViewAd ad) {
        if (!isPositionMode()) {
            return 0;
        }
        String key = ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId();
        if (positionByKey.containsKey(key)) {
            Integer index = positionByKey.get(key);
            if (index != null) {
                ad.commonParams().getExtra().maxPriority = index;
                return index;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns -1 outside sort mode. Otherwise the slot found is written to maxPriority for later
     * click recording in onAdShown.
     */
    public int getSortIndex(ViewAd appNativeAd) {
        if (!isSortMode()) {
            return -1;
        }
        int sortIdx = findSortIndex(appNativeAd.commonParams().getCp());
        appNativeAd.commonParams().getExtra().maxPriority = sortIdx;
        return appNativeAd.commonParams().getExtra().maxPriority;
    }

    /**
     * Returns the configured eCPM for the cp-and-placement key, or 0 when the key is unknown. This
     * lookup is not gated by type.
     */
    public int getPriceIndex(AdData ad) {
        String key = ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId();
        Integer index = priceByKey.get(key);
        if (index != null) {
            return index;
        }
        return 0;
    }

    /**
     * Same contract as getCacheIndex, but keyed by adChannel against the budget order.
     */
    public int getChannelIndex(ViewAd ad) {
        if (!isIndexMode()) {
            return 0;
        }
        Integer index = indexByKey.get(ad.commonParams().getExtra().adChannel);
        if (index != null) {
            ad.commonParams().getExtra().maxPriority = index;
            return index;
        }
        return Integer.MAX_VALUE;
    }

    public int getAdType() {
        return type;
    }

    public boolean isIndexMode() {
        // A mode counts as active only when its type matches and its data is non-empty, as with
        // the next three checks.
        return type == 6 && indexByKey.size() > 0;
    }

    public boolean isPositionMode() {
        return type == 4 && positionByKey.size() > 0;
    }

    public boolean isPercentMode() {
        if (AdManager.getInstance().getSettings().isDebug()){
            if (type != 7){
                String msg = "当前type不是百分比类型，type：" + type;
            }
            int size = percentConfigs.size();
        }
        return type == 7 && percentConfigs.size() > 0;
    }

    public boolean isSortMode() {
        return type == 8 && sortList.size() > 0;
    }

    public boolean hasCachedIndex(ViewAd ad) {
        AdExtraInfo info = ad.commonParams().getExtra();
        if (isIndexMode() && indexByKey.containsKey(info.adChannel)) {
            return true;
        }
        String key = ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId();
        return isPositionMode() && positionByKey.containsKey(key);
    }

    public boolean isInChannelIndex(ViewAd ad) {
        AdExtraInfo info = ad.commonParams().getExtra();
        return isIndexMode() && indexByKey.containsKey(info.adChannel);
    }

    public boolean isInPositionIndex(ViewAd ad) {
        String key = ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId();
        return isPositionMode() && positionByKey.containsKey(key);
    }

    public boolean isCpcLoaded() {
        return cpcLoaded;
    }

    public boolean isSpecialMode() {
        // Level 1 is the highest-price bidding rule.
        return level == 1 || isPercentMode() || isSortMode();
    }

    //百分比模式下判断cp是否命中
    public boolean isHitByPercent(String cp) {
        if (!isPercentMode()) return false;
        String msg = "判断是否命中概率百分比模式，需要检测的cp：" + cp + " 是否是具体的厂商: " + percentCps.contains(cp) + " 前一轮全屏模式下随机后需要命中的cp: " + nextCp;
        // With otherCp drawn, any cp not explicitly given a percentage hits. Otherwise only the
        // drawn cp hits. Before any draw nextCp is null, and the result is false.
        if (otherCp.equals(nextCp)) {
            // 其他广告，不在percentCps列表中的广告。都过滤掉。
            return !percentCps.contains(cp);
        } else {
            return cp.equals(nextCp);
        }
    }

    public boolean isInBlacklist(AdData ad) {

        if (AdManager.getInstance().getSettings().isDebug()){
            String msg = "广告是否在黑名单: " + blacklistKeys.contains(ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId()) + " 广告商: " + ad.commonParams().getCp() + " 代码位: " + ad.commonParams().getRequestPlaceId();
        }
        // The key is cp plus placement id, matching how blacklistKeys is built.
        return blacklistKeys.contains(ad.commonParams().getCp() + ad.commonParams().getRequestPlaceId());
    }

    @Override
    public boolean updateHash(String hash, List fresh) {
        // The record-store methods delegate to ViewRecordStore with this instance. isExpired
        // returning true is what triggers the rank reset in the sort code.
        return ViewRecordStore.syncRecords(this, hash, fresh);
    }

    @Override
    public void clearRecords() {
        ViewRecordStore.resetToday(this);
    }

    @Override
    public boolean isExpired() {
        return ViewRecordStore.checkAndReset(this);
    }

    @Override
    public void clearHash() {
        ViewRecordStore.resetAll(this);
    }

    @Override
    public List getRecords() {
        return ViewRecordStore.loadRecords(this);
    }

    @Override
    public void setRecords(List records) {
        ViewRecordStore.saveRecords(this, records);
    }
}
