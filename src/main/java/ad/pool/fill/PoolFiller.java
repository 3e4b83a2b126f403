/*
 * Selects up to five ads from a pool for one fetch, spreading them across ad code positions.
 * fillPool drops expired ads, copies the remaining list, then turns the caller's ordered codes
 * into a position map (codePos) and its inverse (slots). Both maps are updated together as ads are
 * taken, so each chosen code is re-registered at the next tail position. Chosen ads are stamped
 * with the pool's sequence and handed back through fillAd. removeIndexEntry edits such a slot map,
 * and reachedLowerLimit reports whether the pool, after expiry, still meets its configured floor.
 */
package ad.pool.fill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ad.core.AdInfo;
import ad.core.listener.BaseAd;
import app.ad.model.view.ViewAd;
import ad.config.AdConfig;
import ad.view.util.AdTypeNames;
import app.ad.manager.AdManager;

public final class PoolFiller {

    /**
     * 获取填充数据并清理
     */
    public static List fillPool(AdPool pool, List orderedCps) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "获取信息流墙广告 移除超时之前广告池广告数量: " + pool.getPoolSize() + " 配置下限: " + pool.getLowerLimit();
        }

        // Expired ads are removed first so the copy taken below holds only live ads.
        pool.removeExpired();

        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "获取信息流墙广告 移除超时之后广告池广告数量: " + pool.getPoolSize() + " 配置下限: " + pool.getLowerLimit();
        }

        // Selection edits this local copy through ads.remove, not the list that getAds returned.
        List<ViewAd> ads = new ArrayList<>(pool.getAds());
        pool.clearAds(ads);

        if (AdManager.getInstance().getSettings().isDebug()) {
            for (ViewAd ad : ads) {
                AdInfo adInfo = ad.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                String message = "可以使用的缓存池广告: " + adInfo.getCp()
                        + " 类型: " + adInfo.getAdStyle()
                        + " 配置代码位: " + adInfo.getConfigPlaceId()
                        + " 实际请求代码位: " + adInfo.getRequestPlaceId()
                        + " 阶数: " + adConfig.priority
                        + " 广告竞价价格: " + adInfo.getEcpm()
                        + " 广告价格权重: " + adInfo.getAdPriceWeight()
                        + " 广告排序价格: " + adInfo.getSortEcpm()
                        + " 广告保价: " + adInfo.getInsuredEcpm()
                        + " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版")
                        + " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType)
                        + " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style)
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
            }
        }

        // A code repeated in orderedCps keeps only its last index: [A, B, A] gives A→2, B→1.
        Map<String, Integer> codePos = new HashMap<>();
        int idx = 0;
        for (String oc : (List<String>) orderedCps) {
            codePos.put(oc, idx++);
        }

        // Sorting by index and renumbering from zero turns codePos into dense slots; for [A, B,
        // A], slots becomes 0→B, 1→A, and pos ends at 2, the next free tail position.
        List<Map.Entry<String, Integer>> sortedEntries = new ArrayList<>(codePos.entrySet());
        Collections.sort(sortedEntries, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));

        Map<Integer, String> slots = new HashMap<>();
        int pos = 0;
        for (Map.Entry<String, Integer> entry : sortedEntries) {
            slots.put(pos++, entry.getKey());
        }

        List<ViewAd> fetchedAds = new ArrayList<>();

        // With fewer than five distinct ordered codes, first take one ad for each code not yet in
        // the order, up to the missing count. Registering each new code in codePos makes the next
        // pass pick a different code. Example: order [A, B] and ads [A1, C1, B1, D1] take C1 then
        // D1 at positions 2 and 3, and the third pass finds nothing.
        if (codePos.size() < 5) {
            Set<ViewAd> usedAds = new HashSet<>();

            int emptySlotsCount = 5 - codePos.size();

            for (int i = 0; i < emptySlotsCount; i++) {
                for (ViewAd ad : ads) {
                    String cp = ad.commonParams().getCp();
                    if (!codePos.containsKey(cp) && !usedAds.contains(ad)) {

                        fetchedAds.add(ad);
                        usedAds.add(ad);

                        codePos.put(cp, pos);
                        slots.put(pos, cp);
                        pos++;
                        break;
                    }
                }
            }
            // Taken ads leave the working list so the second phase cannot pick them again; that
            // phase's own usedAds set only guards within itself.
            for (ViewAd fetchedAd : fetchedAds) {
                ads.remove(fetchedAd);
            }
        }
        // Top up to five in total. For each round i, slot i is tried first, so the ordering is
        // walked from its head; a missing slot yields null, which no ad's code equals.
        if (fetchedAds.size() < 5) {
            Set<ViewAd> usedAds = new HashSet<>();

            int emptySlotsCount = 5 - fetchedAds.size();
            for (int i = 0; i < emptySlotsCount; i++) {

                String orderedCp = slots.get(i);
                boolean adChanged = false;
                for (ViewAd ad : ads) {
                    String cp = ad.commonParams().getCp();

                    if (!cp.equals(orderedCp)) {
                        continue;
                    }
                    if (usedAds.contains(ad)) {
                        continue;
                    }
                    adChanged = true;
                    fetchedAds.add(ad);
                    usedAds.add(ad);

                    codePos.put(cp, pos);
                    // shiftIndex receives the code, the slot map, the tail position and the limit
                    // 10 before the code is written at pos, so a code just served is queued again
                    // at the back.
                    pool.shiftIndex(cp, slots, pos, 10);
                    slots.put(pos, cp);
                    pos++;
                    break;
                }
                // No ad matched slot i: fall back to the first unused ad whose code has no
                // position in codePos, appended at the tail without shiftIndex because it has no
                // earlier slot there.
                if (!adChanged) {
                    for (ViewAd ad : ads) {
                        String cp = ad.commonParams().getCp();

                        if (codePos.containsKey(cp)) {
                            continue;
                        }
                        if (usedAds.contains(ad)) {
                            continue;
                        }
                        adChanged = true;
                        fetchedAds.add(ad);
                        usedAds.add(ad);

                        codePos.put(cp, pos);
                        slots.put(pos, cp);
                        pos++;
                        break;
                    }
                }

                // Last resort: scan slots 0 to 9 in order and take the first unused ad matching
                // any of those codes; positions 10 and above are not searched. If this also fails,
                // round i adds nothing and the loop moves on.
                if (!adChanged) {
                    for (int j = 0; j < 10; j++) {
                        String oc = slots.get(j);
                        for (ViewAd ad : ads) {
                            String cp = ad.commonParams().getCp();

                            if (!cp.equals(oc)) {
                                continue;
                            }
                            if (usedAds.contains(ad)) {
                                continue;
                            }
                            adChanged = true;
                            fetchedAds.add(ad);
                            usedAds.add(ad);

                            codePos.put(cp, pos);
                            pool.shiftIndex(cp, slots, pos, 10);
                            slots.put(pos, cp);
                            pos++;
                            break;
                        }
                        if (adChanged) {
                            break;
                        }
                    }
                }
            }
        }

        // getSequence is read once per ad, and the stamp is written before fillAd hands the ad
        // back to the pool.
        for (ViewAd fetchedAd : fetchedAds) {
            fetchedAd.commonParams().getExtra().sequence = pool.getSequence();
            pool.fillAd(fetchedAd);
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String summary = "获取广告池广告数量: " + fetchedAds.size() + " 剩余广告池广告数量: " + pool.getPoolSize();
            for (ViewAd ad : fetchedAds) {
                AdInfo adInfo = ad.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                String message = "取出可以使用的缓存池广告: " + adInfo.getCp()
                        + " 类型: " + adInfo.getAdStyle()
                        + " 配置代码位: " + adInfo.getConfigPlaceId()
                        + " 实际请求代码位: " + adInfo.getRequestPlaceId()
                        + " 阶数: " + adConfig.priority
                        + " 广告竞价价格: " + adInfo.getEcpm()
                        + " 广告价格权重: " + adInfo.getAdPriceWeight()
                        + " 广告排序价格: " + adInfo.getSortEcpm()
                        + " 广告保价: " + adInfo.getInsuredEcpm()
                        + " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版")
                        + " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType)
                        + " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style)
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
            }
        }

        // At most five ads are returned: phase one adds at most 5 minus the code count, and phase
        // two at most 5 minus what phase one took.
        return fetchedAds;
    }

    /**
     * 移除代码位索引记录
     */
    public static void removeIndexEntry(AdPool pool, String configPlaceId, Map<Integer, String> codePlaceIdMap,
                                        int removeIndex, int totalSize) {
        // Only an index below totalSize triggers removal; removeIndex 12 with totalSize 10 leaves
        // the map unchanged. Otherwise the first entry holding configPlaceId in HashMap iteration
        // order is removed through the iterator, and at most one entry goes.
        if (removeIndex < totalSize) {
            for (Iterator<Map.Entry<Integer, String>> iterator = codePlaceIdMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, String> next = iterator.next();
                String cp = next.getValue();
                if (cp.equals(configPlaceId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /*
     * 判断是否到达广告池下限
     */
    public static boolean reachedLowerLimit(AdPool pool) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "判断是否达到下限 移除超时之前广告池广告数量: " + pool.getPoolSize() + " 配置下限: " + pool.getLowerLimit();
        }

        pool.removeExpired();

        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "判断是否达到下限 移除超时之后广告池广告数量: " + pool.getPoolSize() + " 配置下限: " + pool.getLowerLimit();
        }

        // Expiry runs first, so only live ads count; a size of 3 against a lower limit of 3
        // returns true.
        return pool.getPoolSize() >= pool.getLowerLimit();
    }

}
