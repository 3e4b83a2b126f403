/*
 * Builds the JSON bodies for reading, task, ad, exposure and order reports. Each JSON builder
 * fills a model with the package name, app version, channel and a millisecond ts; fillEcpmJson
 * instead takes a model from createAdRecord. It copies chosen fields plus deviceId, userId and a
 * fixed sv into a TreeMap so keys come out sorted, joins them as key=value with '&', and passes
 * that text to J.signParams, or J.signVerifyParams in the coins builders. That result goes into a
 * JSON map with deviceId and userId, which goes through J.encodeSign; the output becomes the
 * model's sign before Util.Gson serializes the model.
 */
package ad.view.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ad.core.AppContext;
import app.track.model.AdTask;
import app.track.model.ExTimeTask;
import app.track.model.OpenAppTask;
import app.track.model.PlainTask;
import app.track.model.TaskReward;
import app.track.model.VerifyTask;
import app.reader.data.model.user.track.base.BaseReport;
import com.evveza.adreader.util.J;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ReportPayloads {
    /**
     * levelId is serialized with the report but is not part of the signed string.
     */
    public static String buildTaskEventJson(int bookId, int chapterId, int taskId, int type, int levelId) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        TaskReward taskReward = new TaskReward();
        taskReward.setType(type);
        taskReward.setAppId(context.getPackageName());
        taskReward.setAppVersion(AppContext.getAppVersion());
        taskReward.setChannelId(AppContext.getChannelId());
        taskReward.setBookId(bookId);
        taskReward.setChapterId(chapterId);
        taskReward.setTaskId(taskId);
        // ts is taken once and read back through the getter, so the signed text and the serialized
        // field carry the same value.
        taskReward.setTs(String.valueOf(System.currentTimeMillis()));
        taskReward.setLevelId(levelId);

        // TreeMap orders keys by String natural order, so the signed text reads appId, appVersion,
        // bookId, channelId, chapterId, deviceId, sv, taskId, ts, type, userId whatever the put
        // order.
        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", taskReward.getType() + "");
        signMap.put("appId", taskReward.getAppId());
        signMap.put("appVersion", taskReward.getAppVersion());
        signMap.put("channelId", taskReward.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", taskReward.getBookId() + "");
        signMap.put("chapterId", taskReward.getChapterId() + "");
        signMap.put("taskId", taskReward.getTaskId() + "");
        signMap.put("ts", taskReward.getTs());
        // sv appears only in the signed string as "0"; this method does not set it on TaskReward.
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            // A null value is appended as the text "null", since this loop, unlike the coins
            // builders, skips no entry.
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        // substring(1) drops the leading '&'. The map holds eleven entries here, so there is
        // always one to drop.
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        // deviceId and userId are never set on TaskReward; besides the signed string, this map is
        // the only place they are passed.
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        // HashMap has no defined iteration order, so the JSON given to J.encodeSign may list
        // deviceId, userId and sign in any order.
        String commons = Util.Gson.toJson(commonMap);
        // sign must be set before serializing, because toJson captures the model as it stands at
        // that moment.
        taskReward.setSign(J.encodeSign(context, commons));

        return Util.Gson.toJson(taskReward);
    }

    /**
     * Type 3 report that carries the caller's open values unchanged; openTs is passed through,
     * while ts is this call's own time.
     */
    public static String buildOpenOrderJson(String openAppId, String openTs,
                                            String openSign, String outOrderId) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        OpenAppTask openAppTask = new OpenAppTask();
        openAppTask.setType(3);
        openAppTask.setAppId(context.getPackageName());
        openAppTask.setAppVersion(AppContext.getAppVersion());
        openAppTask.setChannelId(AppContext.getChannelId());
        openAppTask.setTs(String.valueOf(System.currentTimeMillis()));
        openAppTask.setOpenAppId(openAppId);
        openAppTask.setOpenTs(openTs);
        openAppTask.setOpenSign(openSign);
        openAppTask.setOutOrderId(outOrderId);

        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", openAppTask.getType() + "");
        signMap.put("appId", openAppTask.getAppId());
        signMap.put("appVersion", openAppTask.getAppVersion());
        signMap.put("channelId", openAppTask.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("ts", openAppTask.getTs());
        signMap.put("openAppId", openAppTask.getOpenAppId());
        signMap.put("openTs", openAppTask.getOpenTs());
        signMap.put("openSign", openAppTask.getOpenSign());
        signMap.put("outOrderId", openAppTask.getOutOrderId());
        // ip enters only the signed string; OpenAppTask is not given it, and a null ip would be
        // signed as "null".
        signMap.put("ip", YYNet.getIp());
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        String commons = Util.Gson.toJson(commonMap);
        openAppTask.setSign(J.encodeSign(context, commons));

        return Util.Gson.toJson(openAppTask);
    }

    /**
     * Builds an unsigned AdTask; fillEcpmJson later adds ecpm, ts and sign to the same object and
     * serializes it.
     */
    public static BaseReport createAdRecord(int type, int bookId, int chapterId, int count, boolean auto) {
        Context context = AppContext.getContext();
        AdTask adTask = new AdTask();
        // Every record built here carries reportCode 100.
        adTask.reportCode = 100;
        adTask.type = type;
        adTask.bookId = bookId;
        adTask.chapterId = chapterId;
        adTask.count = count;
        adTask.appId = context.getPackageName();
        adTask.appVersion = AppContext.getAppVersion();
        adTask.channelId = AppContext.getChannelId();
        // actionType is set to 1 only when auto is false; otherwise it keeps AdTask's default.
        if (!auto) {
            adTask.actionType = 1;
        }

        // The static type is BaseReport, so passing the result to fillEcpmJson needs a cast back
        // to AdTask.
        return adTask;
    }

    /**
     * Chapter report with fixed type 10. Same fields and signing steps as buildBookJson, which
     * uses type 2.
     */
    public static String buildChapterJson(int bookId, int chapterId) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        PlainTask reward = new PlainTask();
        reward.setAppId(context.getPackageName());
        reward.setAppVersion(AppContext.getAppVersion());
        reward.setChannelId(AppContext.getChannelId());
        reward.setBookId(bookId);
        reward.setChapterId(chapterId);
        reward.setTs(String.valueOf(System.currentTimeMillis()));
        reward.setType(10);

        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", reward.getType() + "");
        signMap.put("appId", reward.getAppId());
        signMap.put("appVersion", reward.getAppVersion());
        signMap.put("channelId", reward.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", reward.getBookId() + "");
        signMap.put("chapterId", reward.getChapterId() + "");
        signMap.put("ts", reward.getTs());
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        String commons = Util.Gson.toJson(commonMap);
        reward.setSign(J.encodeSign(context, commons));

        return Util.Gson.toJson(reward);
    }

    /**
     * Exposure report: exTime is the exposure moment from formatTime, and taskId and levelId are
     * fixed at 0.
     */
    public static String buildExposureJson(int bookId, int chapterId, int type, int subType, long exposureTimeMills) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        ExTimeTask taskReward = new ExTimeTask();
        taskReward.setType(type);
        taskReward.setSubType(subType);
        // Locale.US keeps the digits ASCII on any device locale, but the wall time follows the
        // default time zone. For example, 0 millis in UTC+8 gives "1970-01-01 08:00:00".
        taskReward.setExTime(formatTime(exposureTimeMills));
        taskReward.setAppId(context.getPackageName());
        taskReward.setAppVersion(AppContext.getAppVersion());
        taskReward.setChannelId(AppContext.getChannelId());
        taskReward.setBookId(bookId);
        taskReward.setChapterId(chapterId);
        taskReward.setTaskId(0);
        taskReward.setTs(String.valueOf(System.currentTimeMillis()));
        taskReward.setLevelId(0);

        // Sorted keys here are appId, appVersion, bookId, channelId, chapterId, deviceId, exTime,
        // subType, sv, taskId, ts, type, userId. The space and colons of exTime enter the signed
        // text as they are.
        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", taskReward.getType() + "");
        signMap.put("subType", taskReward.getSubType() + "");
        signMap.put("exTime", taskReward.getExTime() + "");
        signMap.put("appId", taskReward.getAppId());
        signMap.put("appVersion", taskReward.getAppVersion());
        signMap.put("channelId", taskReward.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", taskReward.getBookId() + "");
        signMap.put("chapterId", taskReward.getChapterId() + "");
        signMap.put("taskId", taskReward.getTaskId() + "");
        signMap.put("ts", taskReward.getTs());
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        String commons = Util.Gson.toJson(commonMap);
        taskReward.setSign(J.encodeSign(context, commons));

        return Util.Gson.toJson(taskReward);
    }

    /**
     * Book report with fixed type 2. Its signed keys match buildChapterJson's set.
     */
    public static String buildBookJson(int bookId, int chapterId) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        PlainTask reward = new PlainTask();
        reward.setAppId(context.getPackageName());
        reward.setAppVersion(AppContext.getAppVersion());
        reward.setChannelId(AppContext.getChannelId());
        reward.setBookId(bookId);
        reward.setChapterId(chapterId);
        reward.setTs(String.valueOf(System.currentTimeMillis()));
        reward.setType(2);

        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", reward.getType() + "");
        signMap.put("appId", reward.getAppId());
        signMap.put("appVersion", reward.getAppVersion());
        signMap.put("channelId", reward.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", reward.getBookId() + "");
        signMap.put("chapterId", reward.getChapterId() + "");
        signMap.put("ts", reward.getTs());
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        String commons = Util.Gson.toJson(commonMap);
        reward.setSign(J.encodeSign(context, commons));

        return Util.Gson.toJson(reward);
    }

    /**
     * Same pattern as DateUtils.formatDateTime, but pinned to Locale.US instead of the default
     * locale.
     */
    public static String formatTime(long mills) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date(mills));
    }

    /**
     * Same fields and signing as buildTaskEventJson; for equal arguments, the two outputs differ
     * only in ts.
     */
    public static String buildTaskCompleteJson(int bookId, int chapterId, int taskId, int type, int levelId) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        TaskReward taskReward = new TaskReward();
        taskReward.setType(type);
        taskReward.setAppId(context.getPackageName());
        taskReward.setAppVersion(AppContext.getAppVersion());
        taskReward.setChannelId(AppContext.getChannelId());
        taskReward.setBookId(bookId);
        taskReward.setChapterId(chapterId);
        taskReward.setTaskId(taskId);
        taskReward.setTs(String.valueOf(System.currentTimeMillis()));
        taskReward.setLevelId(levelId);

        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", taskReward.getType() + "");
        signMap.put("appId", taskReward.getAppId());
        signMap.put("appVersion", taskReward.getAppVersion());
        signMap.put("channelId", taskReward.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", taskReward.getBookId() + "");
        signMap.put("chapterId", taskReward.getChapterId() + "");
        signMap.put("taskId", taskReward.getTaskId() + "");
        signMap.put("ts", taskReward.getTs());
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        String commons = Util.Gson.toJson(commonMap);
        taskReward.setSign(J.encodeSign(context, commons));

        return Util.Gson.toJson(taskReward);
    }

    /**
     * Coins task report: type 14 and sv 2, with coinsField added to the signed keys and
     * J.signVerifyParams in place of J.signParams.
     */
    public static String buildCoinsTaskJson(int bookId, int chapterId, int taskId, String coinsField) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();

        VerifyTask task = new VerifyTask();
        task.setType(14);
        task.setAppId(context.getPackageName());
        task.setAppVersion(AppContext.getAppVersion());
        task.setChannelId(AppContext.getChannelId());
        task.setBookId(bookId);
        task.setChapterId(chapterId);
        task.setTaskId(taskId);
        task.setCoinsField(coinsField);
        task.setTs(String.valueOf(System.currentTimeMillis()));
        // sv is 2 on the model and "2" in the signed map, so the two must change together.
        task.setSv(2);

        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", task.getType() + "");
        signMap.put("appId", task.getAppId());
        signMap.put("appVersion", task.getAppVersion());
        signMap.put("channelId", task.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", task.getBookId() + "");
        signMap.put("chapterId", task.getChapterId() + "");
        signMap.put("taskId", task.getTaskId() + "");
        signMap.put("ts", task.getTs());
        signMap.put("sv", "2");
        signMap.put("coinsField", task.getCoinsField());
        // verifyValue and levelId are not set in this method, so verifyValue is signed with
        // whatever VerifyTask holds by default.
        signMap.put("verifyValue", task.getVerifyValue() + "");

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            // Null or empty values are left out of the signed text, so a null coinsField drops
            // that key rather than signing "null".
            if (TextUtils.isEmpty(entry.getValue())) continue;
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // type always yields a non-empty string, so at least one pair survives the filter and
        // substring(1) has a '&' to drop.
        String signBody = sb.substring(1);
        String md5 = J.signVerifyParams(context, signBody);

        HashMap<String, String> signMapCombine = new HashMap<>();
        signMapCombine.put("deviceId", deviceId);
        signMapCombine.put("userId", userId);
        signMapCombine.put("sign", md5);
        String signMapCombineStr = Util.Gson.toJson(signMapCombine);

        task.setSign(J.encodeSign(context, signMapCombineStr));

        return Util.Gson.toJson(task);
    }

    /**
     * type comes from notifyType, and levelId and VerifyValue are set. bookId and chapterId are
     * never set, so the signed map takes VerifyTask's defaults for them.
     */
    public static String buildCoinsVerifyJson(int notifyType, int taskId, int levelId, String coinsField, int VerifyValue) {
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();

        VerifyTask task = new VerifyTask();
        task.setType(notifyType);
        task.setAppId(context.getPackageName());
        task.setAppVersion(AppContext.getAppVersion());
        task.setChannelId(AppContext.getChannelId());
        task.setTaskId(taskId);
        task.setLevelId(levelId);
        task.setCoinsField(coinsField);
        task.setVerifyValue(VerifyValue);
        task.setTs(String.valueOf(System.currentTimeMillis()));
        task.setSv(2);

        // Sorted keys here are appId, appVersion, bookId, channelId, chapterId, coinsField,
        // deviceId, sv, taskId, ts, type, userId, verifyValue; levelId is serialized but not
        // signed.
        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", task.getType() + "");
        signMap.put("appId", task.getAppId());
        signMap.put("appVersion", task.getAppVersion());
        signMap.put("channelId", task.getChannelId());
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", task.getBookId() + "");
        signMap.put("chapterId", task.getChapterId() + "");
        signMap.put("taskId", task.getTaskId() + "");
        signMap.put("ts", task.getTs());
        signMap.put("sv", "2");
        signMap.put("coinsField", task.getCoinsField());
        signMap.put("verifyValue", task.getVerifyValue() + "");

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            // Empty values are skipped the same way as in buildCoinsTaskJson.
            if (TextUtils.isEmpty(entry.getValue())) continue;
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String signBody = sb.substring(1);
        String md5 = J.signVerifyParams(context, signBody);

        HashMap<String, String> signMapCombine = new HashMap<>();
        signMapCombine.put("deviceId", deviceId);
        signMapCombine.put("userId", userId);
        signMapCombine.put("sign", md5);
        String signMapCombineStr = Util.Gson.toJson(signMapCombine);

        task.setSign(J.encodeSign(context, signMapCombineStr));

        return Util.Gson.toJson(task);
    }

    /**
     * 填充extra的ecpm、ts、sign信息，并返回其JSON
     *
     * @param extra 广告上报数据
     */
    public static String fillEcpmJson(@NonNull AdTask extra, int ecpm) {
        // The caller's AdTask is changed in place: a second call overwrites ecpm, ts and sign, so
        // the object reflects the latest call.
        Context context = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        // ecpm is stored but is not among the signed keys, which are the same set buildChapterJson
        // signs.
        extra.ecpm = ecpm;
        extra.ts = String.valueOf(System.currentTimeMillis());
        Map<String, String> signMap = new TreeMap<>();
        signMap.put("type", String.valueOf(extra.type));
        // appId, appVersion and channelId are taken from extra as createAdRecord filled them; a
        // null here is signed as the text "null".
        signMap.put("appId", extra.appId);
        signMap.put("appVersion", extra.appVersion);
        signMap.put("channelId", extra.channelId);
        signMap.put("deviceId", deviceId);
        signMap.put("userId", userId);
        signMap.put("bookId", String.valueOf(extra.bookId));
        signMap.put("chapterId", String.valueOf(extra.chapterId));
        signMap.put("ts", extra.ts);
        signMap.put("sv", "0");
        StringBuilder signStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signStringBuilder.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        String signStringBody = signStringBuilder.substring(1);
        String sign = J.signParams(context, signStringBody);
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("deviceId", deviceId);
        commonMap.put("userId", userId);
        commonMap.put("sign", sign);
        String commons = Util.Gson.toJson(commonMap);

        extra.sign = J.encodeSign(context, commons);
        // The JSON reflects extra after the ecpm, ts and sign changes above.
        String taskGson = Util.Gson.toJson(extra);
        return taskGson;
    }
}
