/*
 * Keeps two shared static maps: bidding reports recorded per scene id, and reporting configs keyed
 * by ad identifier. setBiddingConfigs fills the config map. getReportBean then uses the helper
 * methods on that map to decide, per call, whether to sample, how to scale the winning price and
 * which winner details to include. With no matching config, a report carries only the caller's
 * bidding price and flag.
 */
package adsdk.bidding;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import adsdk.core.config.model.bean.BiddingReportConfig;

import lib.annotation.marker.BiddingMarker;

public class BiddingManager {
    /**
     * Maps scene id to the last report added for it; a second addRecord with the same id replaces
     * the first.
     */
    public static HashMap<Integer, BiddingReport> mReportMap = new HashMap();
    /**
     * Reporting configs keyed by their identify field, replaced wholesale by setBiddingConfigs.
     */
    public static HashMap<String, BiddingReportConfig> mReportConfigs = new HashMap<>();

    // 添加某一场景使用广告，当前场景广告位
    public static void addRecord(int productId, int price, String winAd) {
        BiddingReport bean = new BiddingReport();
        bean.setPrice(price);
        bean.setWinAd(winAd);
        String msg = "添加某一场景使用广告，当前场景广告位: " + productId + " 广告价格: " + price + " 广告商: " + winAd;
        mReportMap.put(productId, bean);
    }

    /**
     * Starts from the caller's own bidding price. Only when sampling passes and winAd is non-empty
     * does it swap in the scaled winning price and add the factor, winner, package and, if
     * configured, title and user name. Example: sampled, winPrice 500, factor 90 and isReturnInfo
     * 0 give price 450 and an empty winAd.
     */
    @BiddingMarker
    public static BiddingReport getReportBean(int biddingPrice, String biddingAd, int winPrice, String winAd, boolean isBidding, String title, String userName, String adPkg) {
        BiddingReport bean = new BiddingReport();
        bean.setPrice(biddingPrice);
        bean.setBidding(isBidding);
        boolean bidding = isControlBiddingAd(biddingAd);
        YYLog.logD("GDTBidding", "biddingAd:" + biddingAd + " getReportBean 竞胜方：" + winAd + " 竞胜价格：" + winPrice + " 是否上报其他信息: " + bidding);
        if (bidding && !TextUtils.isEmpty(winAd)) {
            int acPrice = getResultPrice(biddingAd, winPrice);
            int priceFactor = getRowPriceFactor(biddingAd);
            String winAdResult = getRowWinAd(biddingAd, winAd);

            bean.setPrice(acPrice);
            bean.setPriceFactor(priceFactor);
            bean.setWinAd(winAdResult);
            // 返回广告名称信息
            if (isRowReport(biddingAd)) {
                bean.setAdTitle(title);
                bean.setAdUserName(userName);
            }
            bean.setAdPkg(adPkg);
        }
        YYLog.logD("GDTBidding", "biddingAd:" + biddingAd + " price:" + bean.price + " getReportBean 竞胜方：" + bean.winAd + " 竞胜广告标题：" + bean.adTitle + " 竞胜广告主名称：" + bean.adUserName);
        return bean;
    }

    // 根据当前广告场景的Id 获取对应的广告信息
    public static BiddingReport getReportById(int bookId) {
        // Returns null when no report was added for this id.
        return mReportMap.get(bookId);
    }

    //获取最终结果的价格
    public static int getResultPrice(String biddingAd, int winPrice) {
        int acPrice = winPrice;
        BiddingReportConfig config = mReportConfigs.get(biddingAd);
        if (config == null) return acPrice; //如果没有获取到配置，则直接返回胜者的价格

        int priceFactor = config.priceFactor; //价格因子
        // Integer math truncates: winPrice 333 with factor 50 gives 16650 / 100 = 166, and a
        // factor of 100 keeps the price unchanged.
        acPrice = acPrice * priceFactor / 100;
        return acPrice;
    }

    //获取价格因子
    public static int getRowPriceFactor(String biddingAd) {
        BiddingReportConfig config = mReportConfigs.get(biddingAd);
        // A missing config yields 0 here, whereas getResultPrice in that case keeps the full
        // price.
        if (config == null) return 0;

        int priceFactor = config.priceFactor; //价格因子
        return priceFactor;
    }

    // 根据返回的竞胜广告，返回给服务器的时候处理返回给服务器的结果
    public static String getRowWinAd(String biddingAd, String winAd) {
        BiddingReportConfig config = mReportConfigs.get(biddingAd);
        if (config == null) return "";
        // Only a flag of exactly 1 passes the winner through; any other value, like a missing
        // config, sends an empty string.
        if (config.isReturnInfo == 1) {
            return winAd;
        } else {
            return "";
        }
    }

    /**
     * 根据配置的抽样率判断是否上报其他信息
     */
    public static boolean isControlBiddingAd(String type) {
        // 配置中不包含，则默认直接上报
        if (!mReportConfigs.containsKey(type)) return false;

        // 使用随机数+配置的抽样率来作为依据
        BiddingReportConfig config = mReportConfigs.get(type);
        // 2个条件，配置中有，抽样率存在
        if (config == null || config.samplingRatio <= 0) return false;

        // 配置中包含，也有抽样率
        boolean ret = false;
        Random random = new Random();
        // nextInt(100) gives 0–99, so the value is 1–100. With samplingRatio 30 the check passes
        // for 1 through 30, about 30% of calls, and a ratio of 100 or more always passes.
        int randomValue = random.nextInt(100) + 1; // 生成1到100的随机数
        String msg = "isControlBiddingAd 333 随机值: " + randomValue + " 配置抽样: " + config.samplingRatio;
        if (randomValue <= config.samplingRatio) {
            ret = true;
        }

        return ret;
    }

    // 是否需要返回广告名称信息
    public static boolean isRowReport(String type) {
        if (!mReportConfigs.containsKey(type)) return false;
        BiddingReportConfig config = mReportConfigs.get(type);
        // A missing key and a null mapped value both give false; only returnAdName 1 enables
        // names.
        return config != null && config.returnAdName == 1;
    }

    // 设置配置文件
    public static void setBiddingConfigs(List<BiddingReportConfig> list) {
        // Clearing before the null check means a null list leaves no configs, so every ad falls
        // back to unsampled reports.
        mReportConfigs.clear();
        if (list == null) return;

        for (BiddingReportConfig config : list) {
            // Entries sharing an identify value overwrite earlier ones, so the last one wins.
            mReportConfigs.put(config.identify, config);
        }

        String msg = "setBiddingReportConfig: " + new Gson().toJson(mReportConfigs);
    }
}
