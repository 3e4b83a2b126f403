/*
 * Keeps the three popup ad configs that AdApi.getPopConfig returns for the user's activity tags:
 * one for entering the app, one for leaving the reader and one for leaving the app. Both
 * setActiveTags and setActiveTagRange go through refreshPopConfigs, which fetches only once both
 * lists are known and overlap. reloadPopConfigs fetches with no such check. A successful non-null
 * response replaces all three configs together and then runs, once, the callback parked by
 * whenEnterAppPopLoaded. The tag list can also be saved to and loaded from YYKv as JSON,
 * separately from the tags held in memory.
 */
package app.ad.config.popup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.ad.api.AdApi;
import com.evveza.common.database.YYKv;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.lambda.Function;
import com.evveza.common.util.Util;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.config.bean.OverlayPopConfig;
import app.ad.manager.AdManager;

public class AppPopConfigManager {

    public final String LOG_TAG = "AppUserLevel";
    private AppPopAdBean enterAppPop;
    private AppPopAdBean readerExitPop;
    private AppPopAdBean appExitPop;

    /**
     * These are the last lists passed to the setters. Either may be null until its setter runs,
     * and refreshPopConfigs needs both.
     */
    private List<Integer> activeTags;
    /**
     * Comma-joined form of activeTags that is sent with each fetch; it is null until setActiveTags
     * first runs.
     */
    private String activeTagsText;
    private List<Integer> activeTagRange;

    /**
     * Holds at most one pending callback; it is cleared after it runs on a successful fetch.
     */
    private Function loadCallback;

    public String getActiveTagsText() {
        return activeTagsText;
    }

    public void setActiveTags(List<Integer> activeTags) {
        if (AdManager.getInstance().getSettings().isDebug() && activeTags != null) {
            String message = "bi 获取到用户标签 : " + new Gson().toJson(activeTags);
        }
        this.activeTags = activeTags;
        // The text is rebuilt before the refresh, so a fetch started here sends the new tags.
        this.activeTagsText = joinTags(activeTags);
        refreshPopConfigs(this.activeTags, activeTagRange);
    }

    public void setActiveTagRange(List<Integer> activeTagRange) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "bi 获取到用户标签范围: " +
                    ((activeTagRange == null ? "" : new Gson().toJson(activeTagRange)));
        }
        this.activeTagRange = activeTagRange;
        refreshPopConfigs(activeTags, activeTagRange);
    }

    private String joinTags(List<Integer> activeTags) {
        StringBuilder activeTagsText = new StringBuilder("");
        if (activeTags != null && !activeTags.isEmpty()) {
            // Joins with commas and no trailing separator: for example, [3, 7, 9] gives "3,7,9".
            // Null or empty input adds no characters.
            for (int i = 0; i < activeTags.size(); i++) {
                activeTagsText.append(activeTags.get(i));
                if (i != activeTags.size() - 1) {
                    activeTagsText.append(",");
                }
            }
        }
        return activeTagsText.toString();
    }

    // 用户标签与标签范围有交集时才拉取弹窗配置
    private void refreshPopConfigs(List<Integer> activeTags, List<Integer> activeTagRange) {
        // Example: tags [2, 5] and range [5, 6] share 5, so a fetch runs. Tags [2] and range [5,
        // 6] share nothing, so nothing is fetched, and the same is true while either list is null.
        if (activeTags != null && activeTagRange != null && !Collections.disjoint(activeTagRange, activeTags)) {
            boolean isDebug = AdManager.getInstance().getSettings().isDebug();
            fetchPopConfigs();
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "获取应用弹窗广告配置，用户活跃度标签: " + activeTags +
                    " 用户活跃度标签范围: " + activeTagRange;
        }
    }

    public void whenEnterAppPopLoaded(Function loadEnterAppPopConfigCallback) {
        // If configs have already arrived, the callback runs at once. Otherwise it replaces any
        // callback parked earlier, so only the latest caller is notified.
        if (enterAppPop != null) {
            loadEnterAppPopConfigCallback.call();
        } else {
            loadCallback = loadEnterAppPopConfigCallback;
        }
    }

    public void reloadPopConfigs() {
        fetchPopConfigs();
    }

    private void fetchPopConfigs() {
        AdApi.getPopConfig(getActiveTagsText(), new NewApiListener<OverlayPopConfig>() {
            @Override
            public void onSuccess(OverlayPopConfig response) {
                String message = "getAdPopConfigs onSuccess response: " + response;
                // A null response leaves the previous configs and the parked callback as they
                // were.
                if (response != null) {
                    String detail = "getAdPopConfigs onSuccess 进入APP弹窗: " + response.popOne +
                            " 退出阅读页弹窗: " + response.popTwo + " 退出APP弹窗: " + response.popThree;
                    // All three fields are overwritten together, even with null values from the
                    // response.
                    enterAppPop = response.popOne;
                    readerExitPop = response.popTwo;
                    appExitPop = response.popThree;
                    // The callback runs after the fields are set, so it can read them. It also
                    // runs when popOne came back null.
                    if (loadCallback != null) {
                        loadCallback.call();
                        loadCallback = null;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure keeps the old configs and leaves the callback parked for a later
                // successful fetch.
                String message = "getAdPopConfigs onFailure code: " + code + " message: " + msg;
            }
        });
    }

    public List<Integer> loadActiveTags() {
        String json = YYKv.getStringValueWithID("yyad_kv_id", "user_active_tags", "");
        List<Integer> existTags = (List<Integer>) Util.Gson.fromJson(json,
                new TypeToken<List<Integer>>() {
                }.getType());
        // Never returns null: a missing parse result becomes a new empty list.
        return existTags == null ? new ArrayList<>() : existTags;
    }

    public void saveActiveTags(List<Integer> activeTags) {
        // Only persists the list. It neither changes activeTags nor starts a fetch; setActiveTags
        // does that.
        YYKv.putStringValueWithID("yyad_kv_id", "user_active_tags",
                Util.Gson.toJson(activeTags));
    }

    /**
     * Null until the first successful fetch; the same holds for the two getters below.
     */
    public AppPopAdBean getEnterAppPop() {
        return enterAppPop;
    }

    public AppPopAdBean getReaderExitPop() {
        return readerExitPop;
    }

    public AppPopAdBean getAppExitPop() {
        return appExitPop;
    }
}
