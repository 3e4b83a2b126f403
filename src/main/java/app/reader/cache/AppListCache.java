/*
 * Keeps one shared list of configured package names and works out which of them are present,
 * either from a stored daily list or by checking each package on the device. setAppListCfg fills
 * targetPackages, requestAppList turns them into matchedPackages and saves any freshly checked
 * result, and getAppListTag joins the matches into one cached comma-separated string. All three
 * methods synchronize on the single instance, and getAppListTag calls requestAppList while already
 * holding that lock.
 */
package app.reader.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.config.bean.AppListConfig;
import app.ad.core.AppContext;
import app.reader.model.DailyAppList;
import ad.reader.config.AdConfigDefaults;
import app.reader.core.util.PackageUtils;
import app.ad.manager.AdManager;

public class AppListCache {
    public static AppListCache INSTANCE = new AppListCache();
    private static final String TAG = "AppListTag";
    /**
     * Set only once a non-empty tag has been built; it stays null while nothing matched, so later
     * calls repeat the lookup.
     */
    public String cachedAppListTag;
    private AppListCache() {

    }
    public static AppListCache getInstance() {
        return INSTANCE;
    }
    /**
     * Once this holds entries, requestAppList returns it unchanged, so later config changes do not
     * alter the result.
     */
    public List<String> matchedPackages = new ArrayList<>();
    // 存储目标包名集合
    public final List<String> targetPackages = new ArrayList<>();

    public synchronized String getAppListTag() {
        if (!TextUtils.isEmpty(cachedAppListTag)) {
            YYLog.logD(TAG, "匹配的安装列表（缓存）: " + cachedAppListTag);
            return cachedAppListTag;
        } else if (matchedPackages.isEmpty()) {
            // requestAppList usually hands back this same list object; only when no targets are
            // configured does it return a fresh empty list.
            matchedPackages = requestAppList("yydsp");
        }
        StringBuilder builder = new StringBuilder();
        for (String matchedPackage : matchedPackages) {
            builder.append(matchedPackage).append(",");
        }
        String result = builder.toString();
        if (result.length() > 0) {
            // Drops the trailing comma, e.g. [a, b] is joined as "a,b," and stored as "a,b".
            cachedAppListTag = result.substring(0, result.length() - 1);
            YYLog.logD(TAG, "匹配的安装列表: " + cachedAppListTag);
            return cachedAppListTag;
        } else {
            YYLog.logD(TAG, "未匹配到匹配的应用列表，配置和安装列表都不为空，但是没有匹配上: ");
        }
        return "";
    }

    public synchronized List<String> requestAppList(String from) {
        YYLog.logD(TAG, "===================" + from + "请求应用列表====================");
        // 返回结果
        if (!matchedPackages.isEmpty()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String debugText = "获取到匹配的包名（缓存）: " + new Gson().toJson(matchedPackages);
            }
            return matchedPackages;
        }

        // 无配置时直接返回空
        if (targetPackages.isEmpty()) {
            YYLog.logD(TAG, "未匹配到匹配的应用列表，配置为空@1: ");
            // 配置为空的时候，不要保存状态
            return new ArrayList<>();
        }

        // 获取安装列表
        boolean isSaved = false;
        DailyAppList dailyAppList = AdConfigDefaults.getDailyAppList();
        // A stored list counts only when it has at least one entry, and its date field is not
        // compared here. An empty or missing stored list falls through to the install check.
        if (dailyAppList != null) {
            if (dailyAppList.appList != null && !dailyAppList.appList.isEmpty()) {
                isSaved = true;
            } else {
                isSaved = false;
            }
        }

        if (isSaved) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String debugText = "获取到本地保存安装列表: " + new Gson().toJson(dailyAppList);
            }
            matchedPackages.addAll(dailyAppList.appList);
        } else {
            // 查询安装列表
            for (String targetPkg: targetPackages) {
                if (PackageUtils.isPackageInstalled(AppContext.getContext(), targetPkg)) {
                    matchedPackages.add(targetPkg);
                }
            }
            DailyAppList saveTmp =  new DailyAppList();
            saveTmp.date = YYUtils.getSimpleDate();
            // Saves a copy, so later additions to matchedPackages do not change the saved object.
            saveTmp.appList = new ArrayList<>(matchedPackages);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String debugText = "保存匹配的应用列表: " + new Gson().toJson(saveTmp);
            }
            AdConfigDefaults.saveDailyAppList(saveTmp);
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "获取到匹配的包名: " + new Gson().toJson(matchedPackages);
        }
        return matchedPackages;
    }

    public synchronized void setAppListCfg(AppListConfig cfg) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "setAppListCfg: " + new Gson().toJson(cfg);
        }
        // Clearing first means a null or empty config leaves no targets. matchedPackages and
        // cachedAppListTag are not reset here.
        targetPackages.clear();
        if (cfg == null || TextUtils.isEmpty(cfg.pkgs)) {
            return;
        }
        // Splits on commas without trimming or removing duplicates, so "a, b" yields "a" and " b".
        String[] split = cfg.pkgs.split(",");
        targetPackages.addAll(Arrays.asList(split));
    }
}
