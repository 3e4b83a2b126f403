/*
 * Runs a single initialisation of the ad SDK, using either a plugin loaded through LightApp or the
 * built-in native SDK. init stores the Application and start time, registers LightApp's event
 * reporter and wraps the caller's callback. It then either queries the store for a plugin (store
 * mode on and API level above 23) or goes straight to initWithPlugin. Store results go through
 * handlePluginLoadResult to the blacklist or strategy handlers, which may save a plugin file in
 * PluginSaveTask before calling back into initWithPlugin. That method binds the plugin, then
 * initialises either the plugin's manager by reflection or the native helper, depending on
 * PluginSwitch; a plugin failure turns the switch off and falls back to native init.
 */
package com.galbetec.plugin;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.b;
import com.vivo.adloadsdk.manager.entity.f;
import com.vivo.mobilead.appstorePlugin.PluginLoader;
import com.vivo.mobilead.appstorePlugin.PluginProviderClient;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.AdLibUtils;
import com.vivo.mobilead.utils.AdLibWorkerThread;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;

import ads.sdk.AdSdk;
import com.galbetec.AdStatsReporter;
import com.galbetec.PluginSwitch;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告 SDK 初始化辅助类
 *
 * <p>核心功能：</p>
 * <ol>
 *   <li>适配控制：通过 isPluginFromStore 和 SDK_INT > 23 判断是否走应用商店插件模式</li>
 *   <li>两种模式：商店插件模式和本地插件/原生模式</li>
 *   <li>插件初始化：支持插件模式和纯原生模式，包括降级处理</li>
 * </ol>
 *
 * <p>设计模式：单例模式（使用 InstanceHolder 持有唯一实例）</p>
 */
public class AdInitHelper {

    // 初始化状态标识
    private volatile boolean initialized;
    // 全局 Application 引用
    private Application application;
    // SDK 代理客户端
    private volatile AdSdk sdk;
    // 初始化开始时间（用于性能统计）
    private long startTime;
    // 初始化失败次数统计
    private int retryCount;

    /**
     * 私有构造函数
     * 单例模式的唯一实例化入口
     */
    private AdInitHelper() {
    }
    // 初始化插件
    private void initPlugin(Application application) {
        LightApp.getInstance().setOpenSafetyCheck(true);
        // Registers an anonymous reporter with LightApp. Its int-returning a() gives back the
        // fixed 6311 that handlePluginFromStore also passes to PluginLoader, and its two-argument
        // a(...) receives LightApp events.
        LightApp.getInstance().init(application,new b() {
            @Override
            public int a() {
                return 6311;
            }

            @Override
            public void a(String event, HashMap<String, String> reportParams) {
                VADLog.d("App", event + "  " + reportParams);
                // Only event "243" is forwarded to AdStatsReporter; every other event is only
                // logged.
                if (TextUtils.equals(event, "243")) {
                    // 补充就绪插件的版本信息
                    f readyPlugin = LightApp.getInstance().getReadyPlugin();
                    // When a ready plugin exists, its a, c and i() values are added under
                    // pluginSv, pluginSvN and pluginApiVersion; reportParams is changed in place
                    // before it is forwarded.
                    if (readyPlugin != null) {
                        reportParams.put("pluginSv", readyPlugin.a + "");
                        reportParams.put("pluginSvN", readyPlugin.c);
                        reportParams.put("pluginApiVersion", readyPlugin.i() + "");
                    }
                    // initialized is read when the event arrives, so events before the success
                    // callback go through reportEvent and later ones through reportPluginEvent.
                    if (initialized) {
                        AdStatsReporter.getInstance().reportPluginEvent(application,
                                event,
                                reportParams);
                    } else {
                        // 尚未初始化成功
                        AdStatsReporter.getInstance().reportEvent(event, reportParams);
                    }

                }
            }
        });

    }

    /**
     * init plugin
     * @param context
     * @param pluginInfo null or ready plugin
     */
    private void loadPluginAndPrepare(Application context, f pluginInfo) {

        //初始化插件
        LightApp.getInstance().initPlugin(pluginInfo);
        // A null pluginInfo means the store path picked no plugin, so whatever LightApp reports as
        // ready is bound instead.
        f runningPlugin = pluginInfo == null ? LightApp.getInstance().getReadyPlugin(): pluginInfo;
        bindPluginApplication(context, runningPlugin);
    }

    /**
     * Package-private so PluginInitTask can finish initialisation after a plugin file is saved.
     * The plugin is always prepared and bound first, even in native mode, and PluginSwitch is read
     * only after that.
     */
    void initWithPlugin(Application context, VAdConfig config, String testServerUrl, boolean agreePrivacyStrategy, SafeVInitCallback safeCallback, f pluginInfo) {
        loadPluginAndPrepare(context, pluginInfo);

        if (PluginSwitch.isEnabled()) {
            // init plugin
            initViaPlugin(context, config, testServerUrl, agreePrivacyStrategy, safeCallback);
        } else {
            VADLog.d("PluginProviderClient", "原生模式，走 VivoAdHelper 初始化");
            // Native mode clears the stored pre-running psv, so the next store query sends an
            // empty prePsv; plugin mode instead stores the ready plugin's a value in
            // initViaPlugin.
            AdLibUtils.getInstance().setPreRunningPsv(context, "");
            VivoAdHelper.from().applicationInit(context, config, safeCallback);
        }
    }

    /**
     * The switch is turned off before native init, so later isEnabled checks take the native
     * route. For example, plugin init fails and failed sees the switch on and calls here; if
     * native init also fails, failed now sees it off and passes the error to the caller instead of
     * falling back again.
     */
    private void fallbackNativeInit(Application context, VAdConfig config, VInitCallback safeCallback, int source, String message) {
        PluginSwitch.setEnabled(false);
        VivoAdHelper.from().applicationInit(context, config, safeCallback);
        // Every caller in this class passes source -1; the duration is measured from startTime.
        AdStatsReporter.getInstance().reportFallback(context, message, startTime, source, true);
    }

    /**
     * 绑定插件 Application
     * @param context
     * @param plugin
     */
    private void bindPluginApplication(Application context, f plugin) {
        // A null plugin skips both the report and the binding.
        if (plugin != null) {

            // Reports through reportFallback with source 1, an empty message and the current
            // initialized flag, each time a plugin is bound.
            AdStatsReporter.getInstance().reportFallback(context, "", startTime,
                    1, initialized);

            // The PluginApplication is looked up by the plugin's a value; if LightApp returns
            // none, PluginSwitch receives no application.
            PluginApplication application = LightApp.getInstance().getApplication(plugin.a);
            if (application != null) {
                PluginSwitch.bindApplication(context, application);
            }
        }
    }

    /**
     * 通过插件初始化 SDK
     */
    private void initViaPlugin(Application context, VAdConfig config, String testServerUrl, boolean agreePrivacyStrategy, SafeVInitCallback safeCallback) {
        //插件化版本
        try {
            // A null class means the plugin cannot serve init, so native init takes over.
            Class<?> adManagerClass = LightApp.getInstance().loadPluginClass(context, "com.vivo.mobilead.manager.GalbeTecManagerPlugin");
            if (adManagerClass != null) {
                // The manager is reached through a static no-argument getInstance, hence
                // invoke(null).
                Method getInstanceMethod = adManagerClass.getMethod("getInstance");
                Object instance = getInstanceMethod.invoke(null);
                if (instance != null) {
                    // Calls go in this order: test server (only for a non-empty URL), privacy
                    // consent, then init, so both settings are in place before init runs.
                    if (!TextUtils.isEmpty(testServerUrl))  {
                        ReflectUtils.invokeMethod(instance, "useTestServer", new Class[]{String.class}, new Object[]{testServerUrl});
                    }
                    ReflectUtils.invokeMethod(instance, "setAgreePrivacyStrategy", new Class[]{boolean.class}, new Object[]{agreePrivacyStrategy});
                    // safeCallback is passed through, so a failure reported by the plugin reaches
                    // its failed override and starts the native fallback.
                    ReflectUtils.invokeMethod(instance, "init", new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{context, config, safeCallback});

                    // Stores the ready plugin's a value as the pre-running psv.
                    // handlePluginFromStore reads it on the next start, and handleBlacklist
                    // compares against it.
                    f readyPlugin = LightApp.getInstance().getReadyPlugin();
                    if (readyPlugin != null) {
                        AdLibUtils.getInstance().setPreRunningPsv(context, String.valueOf(readyPlugin.a));
                    }
                } else {
                    VADLog.e("AdInitHelper", "Failed to get plugin instance");
                    fallbackNativeInit(context, config, safeCallback, -1, "Plugin instance is null");
                }
            }else{
                // 插件类加载失败
                PluginSwitch.setEnabled(false);
                fallbackNativeInit(context, config, safeCallback, -1, "loadPluginClass com.vivo.mobilead.manager.GalbeTecManagerPlugin error");
            }
        } catch (Exception e) {
            // Any exception from reflection or from the plugin's init leads to native init, with
            // the exception message as the reason.
            VADLog.print(e);
            fallbackNativeInit(context, config, safeCallback, -1, e.getMessage());
        }
    }

    /**
     * InstanceHolder builds the single instance when that class is first initialised, which the
     * JVM does lazily and once, so no locking is needed.
     */
    public static AdInitHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取 Application 引用
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 初始化 SDK（插件化/原生模式）
     */
    public void init(
            Application context,
            VAdConfig config,
            String testServerUrl,  // galbeTec 测试服务器地址
            boolean agreePrivacyStrategy, // 已经同意隐私协议
            VInitCallback callback
    ) {
        // After a successful init, a later call only reports success; exceptions from the callback
        // are swallowed and no state changes. initialized becomes true only in the success
        // callback, so a call made before then runs the full init again.
        if (this.initialized) {
            // 已初始化，直接回调成功
            try {
                if (null != callback) {
                    callback.suceess();
                }
            } catch (Throwable throwable) {
                // 忽略回调异常
            }
            return;
        }

        // Must be set before initPlugin and the store path, because handlePluginLoadResult and the
        // hit handlers read this field rather than a context argument.
        this.application = context;

        // Reset on every full init; all durations this class reports (fallback, init, load) are
        // measured from it.
        this.startTime = SystemClock.elapsedRealtime();
        initPlugin(application);

        // Every init path receives this wrapper, not the caller's raw callback.
        SafeVInitCallback safeCallback = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError adError) {
                // The attempt is reported with the current retryCount, and the count is raised
                // afterwards, so the first failure reports 0 and the next 1.
                initialized = false;
                AdStatsReporter.getInstance().reportInit(context, false, SystemClock.elapsedRealtime() - startTime, retryCount, adError != null ? adError.toString() : "unknown");
                retryCount++;

                // While plugin mode is on, the error is kept from the caller and native init is
                // retried with this same wrapper.
                if (PluginSwitch.isEnabled()) {
                    fallbackNativeInit(context, config, this, -1, "init plugin error");
                } else {
                    super.failed(adError);
                }
            }

            @Override
            public void suceess() {
                // The caller is told of success before initialized is set and before the ready and
                // init reports are sent.
                super.suceess();
                initialized = true;

                AdStatsReporter.getInstance().reportSdkReady(context);
                AdStatsReporter.getInstance().reportInit(context, true, SystemClock.elapsedRealtime() - startTime, retryCount, null);
            }
        };

        // 商店插件模式仅在 Android 6.0 以上启用
        boolean isPluginFromStore = AdLibUtils.getInstance().IsPluginFromStore(application);
        // Build.VERSION_CODES.M is 23, so the store path needs store mode and API level 24 or
        // higher; otherwise init goes on with no store query and no chosen plugin.
        if (isPluginFromStore && Build.VERSION.SDK_INT>Build.VERSION_CODES.M) {
            VADLog.d("AdInitHelper", "isPluginFromStore=1，走商店插件加载流程");
            handlePluginFromStore(context, config, testServerUrl, agreePrivacyStrategy, safeCallback);
        } else {
            initWithPlugin(context, config, testServerUrl, agreePrivacyStrategy, safeCallback, null);
        }
    }

    /**
     * isPluginFromStore=1：应用商店分发的插件
     *
     * <p>流程：</p>
     * <ol>
     *   <li>查询 pre_running_psv（上次运行的插件版本）</li>
     *   <li>异步向商店请求插件</li>
     *   <li>解析查询结果，处理命中策略/黑名单/失败</li>
     * </ol>
     */
    private void handlePluginFromStore(Application context, VAdConfig config, String testServerUrl, boolean agreePrivacyStrategy, SafeVInitCallback safeCallback) {

        // prePsv is the value initViaPlugin saved on an earlier run, or empty after native mode;
        // it is sent with the query and later passed to handleBlacklist.
        final String prePsv = AdLibUtils.getInstance().getPreRunningPsv(context);
        // A null config sends an empty mediaId.
        final String mediaId = config != null ? config.getMediaId() : "";
        final String appPackage = context.getPackageName();

        VADLog.d("PluginProviderClient", "handlePluginFromStore: 开始异步加载商店插件 mediaId=" + mediaId + " appPackage=" + appPackage);

        AdStatsReporter.getInstance().reportPreRunning(prePsv);

        // The result comes back through this callback, so init continues only when
        // handlePluginLoadResult runs.
        PluginLoader.loadPluginAsync(context, mediaId, appPackage, prePsv, 6311, 1, new PluginLoader.PluginLoadCallback() {
            @Override
            public void onResult(PluginProviderClient.QueryResult result) {
                handlePluginLoadResult(result, testServerUrl, config, agreePrivacyStrategy, prePsv, safeCallback);
            }
        });
    }

    // ================================================================
    // 插件加载结果处理
    // ================================================================

    /**
     * 处理插件加载结果的总入口
     *
     * <p>根据结果类型分发到：</p>
     * <ul>
     *   <li>FAIL → 直接初始化</li>
     *   <li>strategyHit → {@link #handleStrategyHit}</li>
     *   <li>blacklistHit → {@link #handleBlacklist}</li>
     *   <li>正常 → 直接初始化</li>
     * </ul>
     */
    private void handlePluginLoadResult(PluginProviderClient.QueryResult result,
                                   String testServerUrl,
                                   VAdConfig config,
                                   boolean agreePrivacyStrategy,
                                   String prePsv,
                                   SafeVInitCallback safeCallback) {
        // Durations count from startTime, so the load time includes everything since init began.
        Application context = application;
        long loadDuration = SystemClock.elapsedRealtime() - startTime;

        // 请求失败：直接初始化
        if (result.isTimeout() || result.isError()) {
            // On timeout or error, the failure is reported with the result type and init runs with
            // no chosen plugin; reportPluginLoad is not reached on this path.
            VADLog.w("AdInitHelper", "handlePluginLoadResult: 请求失败 " + result.type);
            AdStatsReporter.getInstance().reportLoadFailure(0, loadDuration, result.type);
            initWithPlugin(context, config, testServerUrl, agreePrivacyStrategy, safeCallback, null);
            return;
        }

        // 策略命中：保存插件 + 初始化
        boolean isStrategyHitDataResult = result.isStrategyHit();
        // 1 when a strategy or blacklist hit was handled, 0 for a plain result.
        int resultState;
        if (isStrategyHitDataResult) {
            long strategyHitStart = SystemClock.elapsedRealtime();
            handleStrategyHit(result, testServerUrl, config, agreePrivacyStrategy, safeCallback);
            // The time logged covers only the synchronous part of handleStrategyHit; when the file
            // has to be saved, that work runs later in PluginSaveTask.
            VADLog.d("PluginProviderClient", "插件复制花费时间 : " + (int) (SystemClock.elapsedRealtime() - strategyHitStart) + "ms");
            resultState = 1;
        } else if (result.isBlacklistHit()) {
            // 黑名单命中
            handleBlacklist(context, config, testServerUrl, agreePrivacyStrategy, safeCallback, result, prePsv);
            resultState = 1;
        } else {
            // 正常结果：直接初始化
            initWithPlugin(context, config, testServerUrl, agreePrivacyStrategy, safeCallback, null);
            resultState = 0;
        }

        AdStatsReporter.getInstance().reportPluginLoad(resultState, 1, loadDuration, result);
    }

    /**
     * 黑名单命中处理
     *
     * <p>本地插件不旧于商店时本地优先；否则按黑名单类型处理：</p>
     * <ul>
     *   <li>type=1 → 不更新，版本与上次运行不一致时删除本地最新插件</li>
     *   <li>type=2 → 回退，保留本地插件</li>
     *   <li>其它类型 → 不处理</li>
     * </ul>
     */
    private void handleBlacklist(Application context,
                                 VAdConfig config,
                                 String testServerUrl,
                                 boolean agreePrivacyStrategy,
                                 SafeVInitCallback safeCallback,
                                 PluginProviderClient.QueryResult result,
                                 String prePsv) {
        if (result == null) {
            return;
        }
        // streayType chooses the action when the store side wins: 1, 2 or any other value.
        int blacklistType = result.streayType;
        VADLog.d("PluginProviderClient", "handleBlacklist: blacklistType=" + blacklistType + " timestamp=" + result.timestamp);

        f pluginInfo = LightApp.getInstance().getReadyNoRunPlugin();
        // The local plugin wins when its s is at least the result's timestamp. For example, s =
        // 200 against a timestamp of 150 or 200 wins, while 100 loses. On a local win pluginInfo
        // is set to null, so initWithPlugin binds whatever LightApp reports as ready.
        if (pluginInfo != null && pluginInfo.s >= result.timestamp) {
            VADLog.d("PluginProviderClient", "本地优先");
            pluginInfo = null;
        } else {
            VADLog.d("PluginProviderClient", "商店优先");
            if (blacklistType == 1) {
                VADLog.d("PluginProviderClient", "黑名单 type=1（不更新），走原有逻辑");
                // Only a local plugin whose a value differs from prePsv is passed to the manager's
                // d, and prePsv is then passed to setReadyRelatedByIdAndClear if it is non-empty;
                // in every case no plugin is chosen.
                if (pluginInfo != null && !TextUtils.equals(prePsv, String.valueOf(pluginInfo.a))) {
                    VADLog.d("PluginProviderClient", "上次运行的插件和本地最新插件不一致，删除最新插件");
                    LightApp.getInstance().getManager().d(pluginInfo);
                    if (!TextUtils.isEmpty(prePsv)) {
                        LightApp.getInstance().setReadyRelatedByIdAndClear(prePsv);
                    }
                }
                pluginInfo = null;
            } else if (blacklistType == 2) {
                VADLog.d("PluginProviderClient", "黑名单 type=2（回退），保留扩展");
                // t is set to 1 and the type is written into g before the manager's k receives the
                // plugin, matching the g == 2 path in PluginSaveTask; the same object is then
                // chosen for init.
                if (pluginInfo != null) {
                    pluginInfo.t = 1;
                    pluginInfo.g = blacklistType;
                    LightApp.getInstance().getManager().k(pluginInfo);
                }
            } else {
                pluginInfo = null;
            }
        }
        // Every path past the null check ends here, with either the kept local plugin or null.
        initWithPlugin(application, config, testServerUrl, agreePrivacyStrategy, safeCallback, pluginInfo);
    }

    /**
     * 策略命中处理
     *
     * <p>检查本地是否已有插件：</p>
     * <ul>
     *   <li>本地更新 → 直接使用本地插件</li>
     *   <li>已有相同版本 → 直接使用本地插件</li>
     *   <li>否则 → 异步保存商店插件文件</li>
     * </ul>
     */
    private void handleStrategyHit(PluginProviderClient.QueryResult result,
                                      String testServerUrl,
                                      VAdConfig config,
                                      boolean agreePrivacyStrategy,
                                      SafeVInitCallback safeCallback) {
        if (result == null) {
            return;
        }
        PluginProviderClient.PluginInfoBundle pluginInfoBundle = result.pluginInfo;
        // A hit without a plugin bundle still initialises, with no chosen plugin.
        if (pluginInfoBundle == null) {
            VADLog.w("AdInitHelper", "handleStrategyHitResult: pluginInfo 为空，跳过处理");
            initWithPlugin(application, config, testServerUrl, agreePrivacyStrategy, safeCallback, null);
            return;
        }

        f pluginInfo = LightApp.getInstance().getReadyNoRunPlugin();
        // Strict comparison, unlike handleBlacklist: a local plugin whose s equals the timestamp
        // is not chosen here and goes on to the version lookup.
        if (pluginInfo != null && pluginInfo.s > result.timestamp) {
            // 本地插件更新、策略不更新
            VADLog.d("AdInitHelper", "handleStrategyHitResult: 本地插件更新，跳过商店插件");
            // The manager's i receives the plugin, the same call PluginSaveTask makes after a
            // successful save.
            LightApp.getInstance().getManager().i(pluginInfo);
            initWithPlugin(application, config, testServerUrl, agreePrivacyStrategy, safeCallback, pluginInfo);
            return;
        }

        ConcurrentHashMap<Integer, f> plugins = LightApp.getInstance().getAllLoadedPluginInfo();
        // Reuse needs a positive pluginSv that is already a key among the loaded plugins. For
        // example, pluginSv 7 with key 7 in the map reuses that entry, while 0 or a missing key
        // leads to the file save.
        if (plugins != null && pluginInfoBundle.pluginSv > 0 && plugins.containsKey(pluginInfoBundle.pluginSv)) {
            VADLog.d("PluginProviderClient", "handleStrategyHitResult: 本地已存在插件版本=" + pluginInfoBundle.pluginSv + "，直接设置为 ready");
            pluginInfo = plugins.get(pluginInfoBundle.pluginSv);
            LightApp.getInstance().getManager().i(pluginInfo);
            initWithPlugin(application, config, testServerUrl, agreePrivacyStrategy, safeCallback, pluginInfo);
            return;
        }

        // 需要保存商店插件文件
        AdLibWorkerThread.runSingleThread(new PluginSaveTask(this, result, config, testServerUrl, agreePrivacyStrategy, safeCallback));
    }

    /**
     * 设置是否同意隐私协议（插件/原生双模式分发）
     */
    public void setAgreePrivacyStrategy(boolean agreePrivacyStrategy) {
        // Until init has stored an Application, the call is dropped.
        if (application == null) {
            return;
        }
        try {
            // Routed to whichever mode is active now; plugin mode reaches GalbeTecManagerPlugin's
            // singleton by reflection. Any Throwable is logged and ignored.
            if (PluginSwitch.isEnabled()) {
                Class<?> adManagerClass = LightApp.getInstance().loadPluginClass(application, "com.vivo.mobilead.manager.GalbeTecManagerPlugin");
                if (adManagerClass != null) {
                    Object instance = adManagerClass.getMethod("getInstance").invoke(null);
                    if (instance != null) {
                        ReflectUtils.invokeMethod(instance, "setAgreePrivacyStrategy", new Class[]{boolean.class}, new Object[]{agreePrivacyStrategy});
                    }
                }
            } else {
                VivoAdHelper.from().setAgreePrivacyStrategy(agreePrivacyStrategy);
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    /**
     * SDK 代理客户端的时间值，未创建时为 0
     */
    public long getSdkTime() {
        // sdk is created only by initSdk; until then 0 is returned.
        if (sdk != null) {
            return sdk.getTime();
        }
        return 0L;
    }

    /**
     * 获取 SDK 版本号，插件获取失败时使用原生 SDK 版本
     */
    public String getSDKVersion() {
        try {
            // Native mode returns at once; in plugin mode, a missing class, a null instance or any
            // exception ends at the native version below.
            if (!PluginSwitch.isEnabled()) {
                return VivoAdHelper.from().getSDKVersion();
            }
            Class<?> adManagerClass = LightApp.getInstance().loadPluginClass(application, "com.vivo.mobilead.manager.GalbeTecManagerPlugin");
            if (adManagerClass != null) {
                Object instance = adManagerClass.getMethod("getInstance").invoke(null);
                if (instance != null) {
                    // getDeclaredMethod finds getSDKVersion only when the manager class itself
                    // declares it; otherwise it throws and the native version is used.
                    return (String) adManagerClass.getDeclaredMethod("getSDKVersion").invoke(instance);
                }
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
        return VivoAdHelper.from().getSDKVersion();
    }

    /**
     * 创建（仅一次）SDK 代理客户端并交给 PluginSwitch
     */
    public void initSdk() {
        // Double-checked creation on the volatile field keeps a single AdSdk when callers race; it
        // uses the application stored by init, which is null before init.
        if (sdk == null) {
            synchronized (this) {
                if (sdk == null) {
                    sdk = new AdSdk(application);
                }
            }
        }
        // Runs on every call, including calls that find the client already created.
        PluginSwitch.setSdk(sdk);
    }

    public static class InstanceHolder {
        private static final AdInitHelper INSTANCE = new AdInitHelper();

        public static AdInitHelper getInstance() {
            return INSTANCE;
        }
    }

}
