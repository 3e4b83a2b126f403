/*
 * Runs the listen-to-book screen, opened through start() with the book id, chapter id, book name,
 * origin page and TTS config as intent extras. onCreate reads those extras, records the book as
 * being spoken, and restarts SpeechService when the origin page is ReadActivity. It then builds
 * the player and chapter catalog, starts the voice package download and registers on EventBus.
 * Buttons do not drive speech directly: they post SpeechControlEvent commands and keep the shared
 * EvveZaApplication.playState string, the play icon and the wave animation in step. Chapter,
 * notice and permission events flowing back update the screen, and the VIP or reward-video unlock
 * flows set flags that the next onResume consumes.
 */
package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.baidu.tts.client.SpeechSynthesizer;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.handle.AdActRewardVideo;
import com.evveza.ad.handle.AdVideoListener;
import com.evveza.ad.reader.event.SpeechControlEvent;
import com.evveza.ad.service.AdLoader;
import com.evveza.adreader.R;
import com.evveza.adreader.logic.report.BookEventReporter;
import com.evveza.adreader.logic.event.BookBuyEvent;
import com.evveza.adreader.logic.event.PermissionEvent;
import com.evveza.adreader.logic.event.SpeechNoticeEvent;
import com.evveza.adreader.logic.event.TxtChapterEvent;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppDataDb;
import app.core.module.stat.trace.Analytics;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.manager.AppBasicInfoManager;
import com.evveza.adreader.util.manager.PlaybackManager;
import com.evveza.adreader.util.download.DownloadCallback;
import com.evveza.adreader.util.PlaybackUtil;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ReadPage.ChapterCatalogView;
import com.evveza.adreader.view.ReadPage.paging.SpeechPayingView;
import app.reader.loader.TxtChapter;
import com.evveza.adreader.view.SpeechSetView;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.adreader.view.dlg.VipUnlockDialog;
import com.evveza.adreader.view.dlg.DownloadDialog;
import com.evveza.adreader.view.speech.SpeechEventListener;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 听书
 */
public class SpeechActivity extends FragmentActivity implements SpeechEventListener.SpeechActionListener, View.OnClickListener, SpeechSetView.SetChangeListener {

    /**
     * Intent extra keys. The book and chapter ids use the literal keys "keyBookId" and
     * "keyChapterId", which start() and onCreate must keep identical.
     */
    public static final String KEY_BOOK_NAME = "keyBookName";
    public static final String KEY_FROM = "keyFrom";
    /**
     * Wave animation shown while speaking; every change to playState is paired with startAnim or
     * stopAnim here.
     */
    private WaveLineView waveLine;
    private AppCompatImageView preView;
    private AppCompatImageView playStateView;
    private BookShelfItem bookItem;
    private SpeechSetView setView;
    private SpeechPayingView payingView;
    /**
     * Set when the VIP web page is opened from an unlock dialog; the next onResume clears it and
     * calls requestVipInfo once.
     */
    private boolean pendingVipRefresh = false;
    /**
     * Set by buyVideoCompleted; the next onResume marks playback as playing, posts
     * "buyBookSucceed" and hides the paying view.
     */
    private boolean buyVideoDone = false;
    /**
     * Set after a reward video finishes and unlock time is stored; the next onResume posts
     * "rewardSuccess" and clears it.
     */
    private boolean rewardPending = false;

    /**
     * Origin page from the intent; the value "ReadActivity" makes onCreate restart SpeechService
     * and schedule the chapter open.
     */
    String fromPage;
    private ChapterCatalogView catalogView;
    private String bookName;
    /**
     * Both ids default to 0 when the extra is missing.
     */
    private int bookId;
    private int chapterId;
    /**
     * Reused unlock dialog. A new one is only created when none exists yet, or when the old one is
     * hidden and the paying view is not on screen.
     */
    private VipUnlockDialog vipDialog;
    public boolean isRunning;//当前Activity 是否在运行
    /**
     * Each message posts a single "openChapter" control event for the chapter the page was opened
     * on. onCreate sends one delayed message when the page is opened from ReadActivity.
     */
    Handler chapterHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads chapterId when the message is handled, not when it is sent. onCreate sends the
            // message 300 ms after calling SpeechService.start, so this event follows that start
            // request.
            EventBus.getDefault().post(new SpeechControlEvent("openChapter",chapterId));
        }
    };

    /**
     * Skips the refresh until initView has assigned setView. Callers can run on an EventBus
     * background thread, so the work is moved to the UI thread.
     */
    private void refreshSetView() {
        if (setView == null) {
            return;
        }
        runOnUiThread(this::refreshSetViewDelayed);
    }

    /**
     * 下载TTS词库文件
     */
    private void downloadVoicePackage() {
        // Nothing to do once the voice package is present on the device.
        if (PlaybackManager.getInstance().isVoicePackageReady(this)) {
            return;
        }
        // Returns when ClickUtil reports a fast repeat, so quick repeated calls do not start
        // parallel downloads.
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }
        // downloadBdTtsGzip is called synchronously and its result code is checked, so the whole
        // download runs on a background executor at IMMEDIATE priority.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        AppBasicInfo info = AppBasicInfoManager.getInstance().getAppBasicInfo();
                        // Uses voicePkgDlUrl from the app basic info when that info exists and the
                        // URL is non-empty; otherwise it falls back to the PlaybackManager default
                        // URL.
                        String updateUrl = info != null && !TextUtils.isEmpty(info.voicePkgDlUrl)
                                ? AppBasicInfoManager.getInstance().getAppBasicInfo().voicePkgDlUrl
                                : PlaybackManager.getInstance().getDefaultVoicePackageUrl();
                        // A returned code of 0 is handled as a failure: the event is reported with
                        // result "2" and a toast is shown on the UI thread. Success is reported
                        // separately from onFileUnzipped with result "1".
                        if (ChapterApi.instance().downloadBdTtsGzip(
                                SpeechActivity.this,
                                updateUrl,
                                new DownloadCallback() {
                                    @Override
                                    public void onFileUnzipped(String filePath, String extractPath) {
                                        // PlaybackManager is told the package is unpacked before
                                        // any reporting, so the throttle check below cannot skip
                                        // this step.
                                        PlaybackManager.getInstance().onVoicePackageUnzipped();
                                        HashMap<String, String> tParams = new HashMap<String, String>() {{
                                            put("result", "1");
                                        }};
                                        // Only the success report is suppressed when ClickUtil
                                        // flags a fast repeat; the unzip notification above has
                                        // already run.
                                        if (ClickUtil.isFastDoubleClick(2)) {
                                            return;
                                        }
                                        Analytics.getInstance().reportEvent("12-32-1", "show", Analytics.getInstance().buildParams(0, "", tParams));
                                    }
                                }).code == 0) {
                            HashMap<String, String> tParams = new HashMap<String, String>() {{
                                put("result", "2");
                            }};
                            Analytics.getInstance().reportEvent("12-32-1", "show", Analytics.getInstance().buildParams(0, "", tParams));
                            // 下载失败弹窗
                            runOnUiThread(this::showDownloadFailed);
                        }
                    }

                    // Runs on the UI thread because it touches a dialog and shows a toast.
                    private void showDownloadFailed() {
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        ToastUtil.show(SpeechActivity.this,"插件下载失败，点击离线语音可重新下载", Toast.LENGTH_SHORT);
                    }

                });
    }

    /**
     * Three cases. With no connection and no offline voice, a short "no network" toast is shown.
     * On mobile data, a long data-usage warning is shown. On other connections, nothing is shown.
     */
    private void checkNetworkTip() {
        if (!NetworkUtils.isConnected() && !PlaybackManager.getInstance().isOfflineAvailable()) {
            ToastUtil.show(this,"无网络，请稍后重试！", Toast.LENGTH_SHORT);
        } else if (NetworkUtils.isMobileData()) {
            ToastUtil.show(this,"在线朗读消耗流量，请注意流量使用情况！", Toast.LENGTH_LONG);
        }
    }

    private TtsConfigBean ttsConfig;
    public static final String KEY_TTS_CONFIG = "keyTtsConfig";

    /**
     * Only entry point shown for this screen. The TtsConfigBean is stored as an extra and read
     * back with getSerializableExtra, and bookChapterId becomes chapterId in onCreate.
     */
    public static void start(Context context, int bookId, int bookChapterId, String bookName, String fromPage
            , TtsConfigBean ttsConfig) {
        Intent intent = new Intent(context, SpeechActivity.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyChapterId", bookChapterId);
        intent.putExtra(KEY_BOOK_NAME, bookName);
        intent.putExtra(KEY_TTS_CONFIG,ttsConfig);
        intent.putExtra(KEY_FROM, fromPage);
        context.startActivity(intent);
    }

    /**
     * Only assigned in onCreate when fromPage is "ReadActivity"; otherwise it stays null and each
     * use here is null-guarded. The play toggle in onClick calls SpeechSynthesizer.getInstance()
     * instead of this field.
     */
    private SpeechSynthesizer synthesizer;

    /**
     * Must run after onCreate has set bookId, chapterId, bookName and bookItem. It wires every
     * control button to onClick, adds a ChapterCatalogView to the chapter container and syncs the
     * play icon with playState.
     */
    private void initView() {
        TextView chapterTitle = (TextView) findViewById(R.id.tv_chapter_title);
        TextView tvJumpToRead = (TextView) findViewById(R.id.tv_jump_to_read);
        TextView tvBookName = (TextView) findViewById(R.id.tv_book_name);
        tvBookName.setText(bookName);

        payingView = findViewById(R.id.speech_paying_view);
        setView = findViewById(R.id.speech_set_view);
        preView = findViewById(R.id.iv_pre);
        playStateView = findViewById(R.id.play_state_iv);
        AppCompatImageView nextView = findViewById(R.id.iv_next);
        waveLine = findViewById(R.id.iv_playing);
        AppCompatTextView setting = findViewById(R.id.setting_tv);
        AppCompatTextView closeRead = findViewById(R.id.close_read_tv);
        preView.setOnClickListener(this);
        playStateView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        setting.setOnClickListener(this);
        closeRead.setOnClickListener(this);
        tvJumpToRead.setOnClickListener(this);
        // Looked up before the try block so the catch can hide it and onResume can toggle it.
        chapterListMask = findViewById(R.id.chapter_list_mask);
        try {
            FrameLayout chapterLayout = (FrameLayout)findViewById(R.id.speech_chapter_view);
            // The catalog starts positioned on the chapter id taken from the intent.
            catalogView = new ChapterCatalogView(this,bookId,chapterId);
            ChapterCatalogView.ChapterListListener chapterListListener = new ChapterCatalogView.ChapterListListener() {
                @Override
                public int getDLCurrentChapterId() {
                    // Always 0 here.
                    return 0;
                }

                @Override
                public void chapterName(String title) {
                    chapterTitle.setText(title);
                }

                @Override
                public void getChapterPosition(int chapterId) {
                    // Position 0 is the first chapter, so the previous-chapter icon is greyed; any
                    // other position shows it in black.
                    if (chapterId == 0){
                        preView.setImageResource(R.drawable.vector_top_chapter_grey);
                    }else {
                        preView.setImageResource(R.drawable.vector_top_chapter_black);
                    }
                }
                @Override
                public void gotoChapter(int chapterId) {
                    // Same offline rule as checkNetworkTip. Otherwise the catalog highlights the
                    // chapter and the service is asked via "gotoChapter" to jump there.
                    if (!NetworkUtils.isConnected() && !PlaybackManager.getInstance().isOfflineAvailable()) {
                        ToastUtil.show(SpeechActivity.this,"无网络，请稍后重试！", Toast.LENGTH_SHORT);
                    }else {
                        catalogView.setCurrentChapter(chapterId,false);
                        EventBus.getDefault().post(new SpeechControlEvent("gotoChapter",chapterId));
                    }

                }

                public boolean isFinished() {
                    return false;
                }
            };
            catalogView.setCatalogListener(chapterListListener);
            chapterLayout.addView(catalogView);

            findViewById(R.id.chapter_back).setOnClickListener(this::onChapterBackClicked);

            // These branches sync the play button and wave animation with the global
            // EvveZaApplication.playState when the page is shown.
            if ("ReadActivity".equals(fromPage)){
                if (synthesizer != null){
                    synthesizer.release();
                }
            }else if ("iflyPlaying".equals(EvveZaApplication.playState)){
                try {
                    if (synthesizer != null){
                        synthesizer.resume();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                playStateView.setImageResource(R.drawable.vector_pause);
                waveLine.startAnim();
            }else {
                if (synthesizer != null){
                    synthesizer.pause();
                }
                playStateView.setImageResource(R.drawable.vector_play);
                waveLine.stopAnim();
            }
            // Passes this activity as the SetChangeListener, so panel changes come back through
            // set().
            setView.bind(bookItem, this);
        }catch (Exception e){
            // Any failure while building the catalog or syncing state hides the night mask instead
            // of crashing.
            chapterListMask.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void onChapterBackClicked(View view) {
        finish();
    }

    /**
     * Ignores non-zero codes. The data is converted to VipInfo only as a null check. The VIP
     * decision itself is read from AppDataDb.isVip(), and a positive result closes a showing
     * unlock dialog. Conversion errors are swallowed.
     */
    private void handleVipInfo(int code, Object data) {
        if (code != 0) {
            return;
        }
        try {
            VipInfo vipInfo = (VipInfo) AppUtils.convertObject(data,
                    new TypeToken<VipInfo>() {}.getType());
            if (vipInfo == null)
                return;

            if (AppDataDb.isVip()) {
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    DownloadDialog downloadDialog;
    /**
     * Asks for VIP info for the current book; the result goes to handleVipInfo. Called from
     * onResume after a visit to the VIP page.
     */
    private void requestVipInfo() {
        UserApi.instance().getUserVipInfo(this,bookItem.getBookId(),
                (code, data) -> this.handleVipInfo(code, data));
    }

    /**
     * 底部导航栏颜色
     * @param resColor
     */
    private void setNavigationBarColor(int resColor){
        // 底部导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(resColor));
        }
    }

    /**
     * colorValue is hex without '#', for example "3B3B3B", which becomes "#3B3B3B". Parse errors
     * are swallowed and the bar keeps its color.
     */
    private void setStatusBarColor(String colorValue){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#"+colorValue));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.activity_speech);
        // When the sleep timer is no longer active, both the stored end time and
        // SpeechService.timingType are reset to 0. onClick repeats the same reset before each
        // playback control.
        if (!PlaybackUtil.isTimingActive(this)) {
            AppDataDb.setSpeechTimingEndTime(0);
            SpeechService.timingType = 0;
        }
        bookId = getIntent().getIntExtra("keyBookId", 0);
        chapterId = getIntent().getIntExtra("keyChapterId", 0);
        bookName = getIntent().getStringExtra(KEY_BOOK_NAME);
        ttsConfig = (TtsConfigBean) getIntent().getSerializableExtra(KEY_TTS_CONFIG);
        fromPage = getIntent().getStringExtra(KEY_FROM);


        // The book id and running flag are stored before the shelf lookup, so they are set even
        // when the activity finishes below.
        AppDataDb.setSpeechBookId(bookId);
        AppDataDb.setSpeechRunning(true);
        checkNetworkTip();
        try {
            bookItem = BookShelfManager.getInstance().getBook(bookId);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A book missing from the shelf finishes the screen before initView and before EventBus
        // registration.
        if (bookItem == null) {
            finish();
            return;
        }
        // From the reading page: any current synthesizer is released, SpeechService is started for
        // this book and config, the state is marked playing, and "openChapter" is queued for 300
        // ms later.
        if ("ReadActivity".equals(fromPage)){
            try{
                synthesizer = SpeechSynthesizer.getInstance();
                if (synthesizer != null){
                    synthesizer.release();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            SpeechService.start(this,bookId,ttsConfig);
            EvveZaApplication.playState = "iflyPlaying";
            chapterHandler.sendEmptyMessageDelayed(0,300);
        }

        try{
            // Errors in initView are swallowed so the voice download and EventBus registration
            // still happen.
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
        downloadVoicePackage();
        // Registration comes last, so events posted earlier in onCreate are not delivered to this
        // screen.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Cleared here so reward-ad close callbacks can tell the screen is paused and skip their
        // manual onResume call.
        isRunning = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // The ad loader is pointed at this activity each time it comes to the front.
        AdLoader.getInstance().setContext(this);
        ReadSettingInfo readSettingInfo = AppDataDb.getReadSettingInfo();
        // Night mode shows the chapter mask with dark system bars; otherwise the mask is hidden
        // with a white navigation bar and grey status bar.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            chapterListMask.setVisibility(View.VISIBLE);
            setNavigationBarColor(R.color.readMenu);
            setStatusBarColor("1a1a1a");
        } else {
            chapterListMask.setVisibility(View.GONE);
            setNavigationBarColor(R.color.color_white);
            setStatusBarColor("3B3B3B");
        }

        // 更新 VIP 状态
        if (pendingVipRefresh) {
            // Cleared before the request so each VIP page visit causes a single refresh.
            pendingVipRefresh = false;
            requestVipInfo();
        }

        // 激励视频购买完成后恢复播放
        if (buyVideoDone) {
            // playState is set before the checks below, so the later playState test shows the
            // pause icon and starts the wave.
            EvveZaApplication.playState = "iflyPlaying";
            buyVideoDone = false;
            EventBus.getDefault().post(new SpeechControlEvent("buyBookSucceed", 0));
            payingView.setVisibility(View.GONE);
        }
        // Consumed here, whether onResume comes from the lifecycle or from the ad close callback.
        if (rewardPending) {
            rewardPending = false;
            EventBus.getDefault().post(new SpeechControlEvent("rewardSuccess", 0));
        }

        // Runs on every resume and ignores the result. Without permission it pauses the UI and
        // sets playState to "iflyPause", so the icon update below is skipped.
        showVipDialogIfNeeded();

        if (EvveZaApplication.playState.equals("iflyPlaying")) {
            playStateView.setImageResource(R.drawable.vector_pause);
            waveLine.startAnim();
        }

        // Reports a "show" event of type 6 for this book each time the screen resumes.
        BookEventReporter.report(this, bookItem.getBookId(), bookItem.getBookType(), 6, "show","",bookItem.getSource());
    }

    /**
     *  检查听书权限，无权限时暂停并显示 VIP 解锁对话框。返回 true 表示可以继续播放。
     */
    private boolean showVipDialogIfNeeded() {
        if (!PlaybackUtil.hasListenPermission(this)){
            // Builds the VIP page URL. It starts from URL_AD_VIP. A non-empty config URL is used
            // as is when it contains "http", or is appended to a fixed site base otherwise. Then
            // trace=tts and book_id are added with '&' or '?'. Example: "/vip" with book 42
            // becomes base + "/vip?trace=tts&book_id=42".
            String vipJumpUrl = ActionUrl.URL_AD_VIP;
            if (ttsConfig != null && ttsConfig.getVipJumpUrl() != null && ttsConfig.getVipJumpUrl().length() > 0){
                if (ttsConfig.getVipJumpUrl().contains("http")){
                    vipJumpUrl = ttsConfig.getVipJumpUrl();
                }else {
                    vipJumpUrl = "https://books.example" +ttsConfig.getVipJumpUrl();
                }
                if (vipJumpUrl.contains("?")){
                    vipJumpUrl += "&trace=tts" +"&book_id=" +bookItem.getBookId();
                }else {
                    vipJumpUrl += "?trace=tts" +"&book_id=" +bookItem.getBookId();
                }
            }
            // Without a TTS config it returns false without pausing the UI or showing a dialog.
            if (ttsConfig == null){
                return false;
            }
            final int unlockMinute = ttsConfig.getUnlockMinute();
            final String finalVipJumpUrl = vipJumpUrl;
            // The UI is put into the paused state before any dialog appears.
            playStateView.setImageResource(R.drawable.vector_play);
            EvveZaApplication.playState = "iflyPause";
            waveLine.stopAnim();
            if (vipDialog == null || (!vipDialog.isShowing() && !payingView.isShown() && ttsConfig != null)) {
                vipDialog = VipUnlockDialog.show(
                        this, bookItem, unlockMinute,
                        new VipUnlockDialog.VipUnlockListener() {
                            @Override
                            public void clickOpenVipButton() {
                                    // Opens the VIP page and flags onResume to reload VIP info
                                    // when the user returns.
                                    WebViewActivity.showAndSetStatusBarColor(SpeechActivity.this, finalVipJumpUrl,"privilegeAd","", "3B3B3B");
                                    pendingVipRefresh = true;
                            }

                            @Override
                            public void clickRewardVideo(VipUnlockDialog dialog) {
                                AdActRewardVideo adActRewardVideo = new AdActRewardVideo(22, SpeechActivity.this);
                                adActRewardVideo.setAdVideoListener(new AdVideoListener() {

                                    @Override
                                    public void adClosed(AdContent ad) {
                                        // While paused, the close is ignored and the real
                                        // onResume later handles the pending flags.
                                        if (!isRunning) {
                                            return;
                                        }
                                        // Re-runs the whole resume path right away, consuming
                                        // rewardPending and re-checking permission. That check
                                        // passes once onVideoCompleted has stored the unlock time.
                                        onResume();
                                    }

                                    @Override
                                    public void onVideoError(AdContent ad) {

                                    }

                                    @Override
                                    public void onVideoShow(Context context, AdContent ad) {

                                    }

                                    @Override
                                    public void onVideoCompleted(Context context, AdContent ad) {
                                        //计算解锁时间
                                        if (ttsConfig != null && bookItem != null) {
                                            try {
                                                // 解锁时间+当前系统时间=新的可以使用时间
                                                AppDataDb.setListenUnlockEndTime(unlockMinute * 60 * 1000L
                                                        + System.currentTimeMillis());
                                                vipDialog.dismiss();
                                                AppDataDb.onListenUnlocked();
                                                // Playback is not resumed here; onResume posts
                                                // "rewardSuccess" when it sees this flag.
                                                rewardPending = true;
                                                BookEventReporter.report(SpeechActivity.this, bookItem.getBookId(), bookItem.getBookType(), 15, "show", unlockMinute+"",bookItem.getSource());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onVideoSkipped(Context context, AdContent ad) {

                                    }

                                    @Override
                                    public void adConfLoaded(AdContentList adContentList) {

                                    }
                                });
                                // The reward extra and the prompt text are built from the book id
                                // and the book's chapter index.
                                String rewardExt = PlaybackUtil.getRewardExtra(SpeechActivity.this, bookItem.getBookId(), bookItem.getChapterIndex());
                                adActRewardVideo.show("", "看视频解锁听书时长", bookItem.getBookId(), bookItem.getChapterIndex(), rewardExt);
                            }

                            @Override
                            public void onClose() {

                            }
                        });
            }
            // False means the caller must not continue playback.
            return false;
        }else {
            // With permission, any leftover unlock dialog is closed and the caller may continue.
            if (vipDialog != null){
                vipDialog.dismiss();
            }
        }
        return true;
    }

    private void refreshSetViewDelayed() {
        // The Handler is created on the UI thread because refreshSetView posts this method through
        // runOnUiThread; the panel refreshes 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setView.refresh();
            }
        }, 100);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                if (configuration.fontScale != 1.0f) {
                    configuration.fontScale = 1.0f;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    @Override
    public void set() {
        EventBus.getDefault().post(new SpeechControlEvent("set",0));
        playStateView.setImageResource(R.drawable.vector_pause);
        EvveZaApplication.playState = "iflyPlaying";
        waveLine.startAnim();
    }

    /**
     *  支付成功，重新开始朗读
     */
    @Override
    public void buySucceed(int buyChapterNum) {
        EventBus.getDefault().post(new SpeechControlEvent("buyBookSucceed",0));
        EventBus.getDefault().post(new BookBuyEvent(bookItem.getBookId()));
        payingView.setVisibility(View.GONE);
    }

    /**
     *  激励视频购买完成，记录标志并发送购买事件；恢复播放在 onResume 中进行。
     */
    public void buyVideoCompleted() {
        buyVideoDone = true;
        EventBus.getDefault().post(new BookBuyEvent(bookItem.getBookId()));
    }

    /**
     * Posts the unlocked chapter range as "superUnlock", with start and end around a fixed 0.
     */
    public void saveSuperUnlockRange(int start, int end) {
        EventBus.getDefault().post(new SpeechControlEvent("superUnlock", start, 0, end));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Previous chapter: resets an expired timer, asks the service to go back one chapter,
            // and shows the playing state at once.
            case R.id.iv_pre:
                if (!PlaybackUtil.isTimingActive(SpeechActivity.this)) {
                    AppDataDb.setSpeechTimingEndTime(0);
                    SpeechService.timingType = 0;
                }
                EventBus.getDefault().post(new SpeechControlEvent("gotoPreChapter",0));
                playStateView.setImageResource(R.drawable.vector_pause);
                EvveZaApplication.playState = "iflyPlaying";
                waveLine.startAnim();
                break;
            case R.id.play_state_iv:
                // VIP 检查
                if (!showVipDialogIfNeeded())
                    break;

                // The toast is only a warning; the toggle below still runs offline.
                if (!NetworkUtils.isConnected()){
                    ToastUtil.show(SpeechActivity.this,"加载失败，请检查网络！", Toast.LENGTH_SHORT);
                }
                if (!PlaybackUtil.isTimingActive(SpeechActivity.this)) {
                    AppDataDb.setSpeechTimingEndTime(0);
                    SpeechService.timingType = 0;
                }

                // If playback has started, the control toggles between pause and resume on the
                // synthesizer and posts "pause" or "play". Synthesizer errors are swallowed so the
                // icon and event still change. If playback has not started, the state is set to
                // "iflyStop" and "openChapter" is posted with 0 instead of chapterId.
                if (PlaybackManager.getInstance().isStarted()){
                    if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                        try {
                            SpeechSynthesizer.getInstance().pause();
                        }catch (Exception e){
                            e.printStackTrace();

                        }

                        playStateView.setImageResource(R.drawable.vector_play);
                        EvveZaApplication.playState = "iflyPause";
                        waveLine.stopAnim();
                        EventBus.getDefault().post(new SpeechControlEvent("pause",0));
                    } else {
                        try {
                            SpeechSynthesizer.getInstance().resume();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        playStateView.setImageResource(R.drawable.vector_pause);
                        EvveZaApplication.playState = "iflyPlaying";
                        waveLine.startAnim();
                        EventBus.getDefault().post(new SpeechControlEvent("play",0));
                    }
                }else {
                    playStateView.setImageResource(R.drawable.vector_play);
                    waveLine.stopAnim();
                    EvveZaApplication.playState = "iflyStop";
                    EventBus.getDefault().post(new SpeechControlEvent("openChapter",0));
                }


                break;
            case R.id.iv_next:
                if (!PlaybackUtil.isTimingActive(SpeechActivity.this)) {
                    AppDataDb.setSpeechTimingEndTime(0);
                    SpeechService.timingType = 0;
                }
                EventBus.getDefault().post(new SpeechControlEvent("gotoNextChapter",0));
                playStateView.setImageResource(R.drawable.vector_pause);
                EvveZaApplication.playState = "iflyPlaying";
                waveLine.startAnim();
                break;
            case R.id.setting_tv:
                // Opens the settings panel and reports a "click" event of type 8.
                setView.setVisibility(View.VISIBLE);
                BookEventReporter.report(SpeechActivity.this, bookItem.getBookId(), bookItem.getBookType(), 8, "click","",bookItem.getSource());
                break;
            case R.id.close_read_tv:
                if (!PlaybackUtil.isTimingActive(SpeechActivity.this)) {
                    AppDataDb.setSpeechTimingEndTime(0);
                    SpeechService.timingType = 0;
                }

                // Full stop: releases the synthesizer if held, marks speech as not running, stops
                // SpeechService and closes the screen.
                if (synthesizer != null){
                    synthesizer.release();
                }
                playStateView.setImageResource(R.drawable.vector_play);
                EvveZaApplication.playState = "iflyStop";
                AppDataDb.setSpeechRunning(false);
                stopService(new Intent(this,SpeechService.class));
                finish();
                break;
            case R.id.tv_jump_to_read:
                BookEventReporter.report(SpeechActivity.this, bookItem.getBookId(), bookItem.getBookType(), 7, "click","",bookItem.getSource());
                if (!PlaybackUtil.isTimingActive(SpeechActivity.this)) {
                    AppDataDb.setSpeechTimingEndTime(0);
                    SpeechService.timingType = 0;
                }
                // Listening progress is saved before switching to reading. The book id goes to
                // ReadActivity as a String, and REORDER_TO_FRONT brings an existing reading page
                // forward instead of stacking a new one.
                EventBus.getDefault().post(new SpeechControlEvent("saveListenProgress",0));
                Intent readIntent = new Intent(this, ReadActivity.class);
                readIntent.putExtra("keyBookId", bookId + "");
                readIntent.putExtra("keyFrom", "speech");
                readIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(readIntent);
                finish();
                break;
        }
    }

    /**
     * 网络状态变化时刷新设置面板
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSpeechControlEvent(SpeechControlEvent event) {
        try {
            // Delivered on a background thread, including the control events this screen posts
            // itself. Only the two network types act; all others fall through.
            switch (event.getControlType()) {
                case "netDisconnect":
                case "netConnect":
                    refreshSetView();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 朗读章节更改回调
     * @param text
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechTxtChapter(TxtChapterEvent text) {
        try {
            // VIP 检查
            if (!showVipDialogIfNeeded())
                return;
            TxtChapter txtChapter = text.getChapter();
            // The paying view and the saved chapter id are updated only while no unlock dialog is
            // visible. The title and catalog highlight are always updated.
            if (vipDialog == null || !vipDialog.isShowing()) {
                payingView.showChapter(bookId, txtChapter);
                EventBus.getDefault().post(new SpeechControlEvent("saveChapterId",txtChapter.getChapterId()));
            }
            TextView textView = (TextView) findViewById(R.id.tv_chapter_title);
            textView.setText(txtChapter.getTitle());
            if (catalogView != null){
                catalogView.setCurrentChapter(txtChapter.getChapterId(),false);
            }

            // Only switches to the playing look; a paused state is left as it is.
            if (EvveZaApplication.playState.equals("iflyPlaying")) {
                playStateView.setImageResource(R.drawable.vector_pause);
                waveLine.startAnim();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 朗读通知事件回调
     * @param speechNoticeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechNoticeEvent speechNoticeEvent) {
        try {
            String event_type = speechNoticeEvent.getType();
            // The first two types only show toasts. "close_speech" closes the screen, and a
            // notification tap re-syncs the icon and wave with playState as set elsewhere. Other
            // types are ignored.
            if (event_type.equals("no_pre_chapter")) {//没上一章啦
                ToastUtil.show(SpeechActivity.this,"已到第一章", Toast.LENGTH_SHORT);

            } else if (event_type.equals("no_next_chapter")) {//到最后一章啦
                ToastUtil.show(this,"已到最新章节", Toast.LENGTH_SHORT);
            } else if (event_type.equals("close_speech")) {//关闭听书页面
                finish();
            }else if (event_type.equals("notification_click_play")) {//点击通知栏
                if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                    playStateView.setImageResource(R.drawable.vector_pause);
                    waveLine.startAnim();
                } else {
                    playStateView.setImageResource(R.drawable.vector_play);
                    waveLine.stopAnim();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overlay shown in night mode; toggled in onResume and hidden when initView fails.
     */
    View chapterListMask;

    /**
     * 朗读获取权限
     * @param permissionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(PermissionEvent permissionEvent) {
        // Same flow as showVipDialogIfNeeded, but it also runs without a TTS config. The unlock
        // time defaults to 30 minutes unless the config gives a positive value, and the URL rules
        // match. Other event types are ignored.
        if (permissionEvent.getType().equals("requestPermission")) {
                String vipJumpUrl = ActionUrl.URL_AD_VIP;
                int unlockMinute = 30;
                if (ttsConfig != null){
                    if (ttsConfig.getUnlockMinute() > 0 ){
                        unlockMinute = ttsConfig.getUnlockMinute();
                    }
                    if (ttsConfig.getVipJumpUrl() != null && ttsConfig.getVipJumpUrl().length() > 0){
                        if (ttsConfig.getVipJumpUrl().contains("http")){
                            vipJumpUrl = ttsConfig.getVipJumpUrl();
                        }else {
                            vipJumpUrl = "https://books.example" +ttsConfig.getVipJumpUrl();
                        }
                        if (vipJumpUrl.contains("?")){
                            vipJumpUrl += "&trace=tts" +"&book_id=" +bookItem.getBookId();
                        }else {
                            vipJumpUrl += "?trace=tts" +"&book_id=" +bookItem.getBookId();
                        }
                    }
                }
                playStateView.setImageResource(R.drawable.vector_play);
                EvveZaApplication.playState = "iflyPause";
                waveLine.stopAnim();
                final String finalVipJumpUrl = vipJumpUrl;
                final int minute = unlockMinute;
                // Same reuse rule as showVipDialogIfNeeded, without the config check.
                if (vipDialog == null || (!vipDialog.isShowing() && !payingView.isShown()))
                    vipDialog = VipUnlockDialog.show(this, bookItem, unlockMinute, new VipUnlockDialog.VipUnlockListener() {
                    @Override
                    public void clickOpenVipButton() {
                        WebViewActivity.showAndSetStatusBarColor(SpeechActivity.this, finalVipJumpUrl,"privilegeAd","", "3B3B3B");
                        pendingVipRefresh = true;
                    }

                    @Override
                    public void clickRewardVideo(VipUnlockDialog dialog) {
                        AdActRewardVideo adActRewardVideo = new AdActRewardVideo(22, SpeechActivity.this);
                        adActRewardVideo.setAdVideoListener(new AdVideoListener() {

                            @Override
                            public void adClosed(AdContent ad) {
                                if (!isRunning) {
                                    return;
                                }
                                // Only runs while the screen is resumed; otherwise the real
                                // onResume later consumes rewardPending.
                                onResume();
                            }

                            @Override
                            public void onVideoError(AdContent ad) {

                            }

                            @Override
                            public void onVideoShow(Context context, AdContent ad) {

                            }

                            @Override
                            public void onVideoCompleted(Context context, AdContent ad) {
                                //计算解锁时间
                                if (ttsConfig != null && bookItem != null) {
                                    try {
                                        // 解锁时间+当前系统时间=新的可以使用时间
                                        AppDataDb.setListenUnlockEndTime(minute * 60L * 1000L
                                                + System.currentTimeMillis());
                                        vipDialog.dismiss();
                                        AppDataDb.onListenUnlocked();
                                        // Resumption is left to onResume, which posts
                                        // "rewardSuccess" for this flag.
                                        rewardPending = true;
                                        BookEventReporter.report(SpeechActivity.this, bookItem.getBookId(), bookItem.getBookType(), 15, "show", minute+"",bookItem.getSource());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }

                            @Override
                            public void onVideoSkipped(Context context, AdContent ad) {

                            }

                            @Override
                            public void adConfLoaded(AdContentList adContentList) {

                            }
                        });
                        String rewardExt = PlaybackUtil.getRewardExtra(SpeechActivity.this, bookItem.getBookId(), bookItem.getChapterIndex());
                        adActRewardVideo.show("", "看视频解锁听书时长", bookItem.getBookId(), bookItem.getChapterIndex(), rewardExt);
                    }

                    @Override
                    public void onClose() {

                    }
                });
        }
    }

}
