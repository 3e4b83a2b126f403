/*
 * Builds a settings panel for text-to-speech playback with three groups of choices: reading speed,
 * voice and a stop timer. The constructors inflate the layout, wire every button to the single
 * onClick, and refresh() paints the stored speed, voice index and SpeechService.timingType back
 * into the highlights; bind() then supplies a book and listener and refreshes again. On a user
 * click, selectSpeed and selectVoice store or apply the choice, post a SpeechControlEvent and call
 * SetChangeListener.set(), while selectTimer writes the shared SpeechService.timingType and a
 * stored end time. Voice selection first needs the voice package, which is downloaded on a
 * background thread when missing.
 */
package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.reader.event.SpeechControlEvent;
import com.evveza.adreader.R;
import com.evveza.adreader.logic.report.BookEventReporter;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.AppDataDb;
import app.core.module.stat.trace.Analytics;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.manager.AppBasicInfoManager;
import com.evveza.adreader.util.download.DownloadCallback;
import com.evveza.adreader.util.manager.PlaybackManager;
import com.evveza.adreader.util.PlaybackUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the one click listener for every option, so a new button needs both a setOnClickListener
 * call in initViews and a case in onClick.
 */
public class SpeechSetView extends RelativeLayout implements View.OnClickListener {
    /**
     * Speed labels tinted by selectSpeed; the chosen one gets color_EB5050 and the rest
     * color_222222.
     */
    private TextView tvSpeedOne;
    private TextView tvSpeedTwo;
    private TextView tvSpeedThree;
    private TextView tvSpeedFour;
    private TextView tvSpeedFive;
    /**
     * Selection marks in the same order as tvSpeedOne to tvSpeedFive; after a recognised speed
     * exactly one of them is VISIBLE.
     */
    private TextView tvFirstSelected;
    private TextView tvSecondSelected;
    private TextView tvThirdSelected;
    private TextView tvForthSelected;
    private TextView tvFifthSelected;

    /**
     * Last speed string applied, either one of "25", "37", "50", "70", "90" from onClick or
     * whatever AppDataDb returned in refresh.
     */
    private String selectedSpeed;

    /**
     * Voice buttons; their position in voiceButtons is the index that selectVoice receives and
     * that AppDataDb stores.
     */
    private TextView bdVoiceYyjw;
    private TextView bdVoiceCp;
    private TextView bdVoiceM15;
    private TextView bdVoiceAs;
    private TextView bdVoiceF17;
    private TextView bdVoiceF7;
    private TextView bdVoiceF8;
    private TextView bdVoiceF12;

    /**
     * Voice buttons indexed 0 to 7 in the order onClick passes; selectVoice refuses to paint
     * unless all eight are present.
     */
    private List<TextView> voiceButtons;

    /**
     * Timer buttons for 0, 15, 30, 60 and 90 minutes; selectTimer highlights one of them by that
     * minute value.
     */
    private TextView tvTimeNoLimit;
    private TextView tvTime15Min;
    private TextView tvTime30Min;
    private TextView tvTime60Min;
    private TextView tvTime90Min;

    /**
     * Book the panel is bound to; null until bind, and while null the book event reports in
     * selectTimer and selectSpeed are skipped.
     */
    private BookShelfItem bookShelfItem;
    /**
     * Receives set() after a user changes speed or voice; bind must run before the first such
     * click, since set() is called on it directly.
     */
    private SetChangeListener setChangeListener;

    /**
     * Construction context, used for colour lookups when painting; reports and toasts use
     * getContext() instead.
     */
    private Context context;

    /**
     * Goes through the two-argument constructor so the layout is inflated and wired.
     */
    public SpeechSetView(Context context) {
        this(context, null);
    }

    /**
     * The three-argument constructor runs first and sets context, then speech_set is inflated into
     * this view.
     */
    public SpeechSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.speech_set, this);
        // rl_top hides the panel in onClick; rl_info also routes to onClick but matches no case,
        // so taps on it are taken and do nothing.
        this.findViewById(R.id.rl_top).setOnClickListener(this);
        this.findViewById(R.id.rl_info).setOnClickListener(this);

        // initViews ends with refresh(), so stored settings are painted before bind supplies a
        // book or listener; the init flags keep that pass from notifying anyone.
        initViews();
        this.context = context;
    }

    /**
     * Sets only the context; used alone it neither inflates the layout nor wires any buttons.
     */
    public SpeechSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Stores the book and listener, then refresh() repaints all three groups from stored state.
     */
    public void bind(BookShelfItem bookShelfItem, SetChangeListener setChangeListener) {
        this.bookShelfItem = bookShelfItem;
        this.setChangeListener = setChangeListener;
        refresh();
    }

    public void refresh() {
        // Reload the stored speed before repainting so selectSpeed below shows it.
        selectedSpeed = AppDataDb.getSpeechSpeed();
        // map the stored voice name to a voice index
        if (!PlaybackManager.getInstance().isOfflineEngine()) {
            // The voice index is rebuilt from the stored name only for the non-offline engine; the
            // offline engine keeps whatever index is stored.
            String voice = AppDataDb.getSpeechVoiceName();
            // Example: x2_xiaohou gives index 2, x2_qianxue2 gives 1, x2_xiaofang keeps the
            // starting 3, and x2_mingge or any other name gives 0.
            int index = 3;
            switch (voice) {
                case "x2_xiaohou":
                    index = 2;
                    break;
                case "x2_xiaofang":
                    break;
                case "x2_qianxue2":
                    index = 1;
                    break;
                case "x2_mingge":
                default:
                    index = 0;
                    break;
            }
            // Persisting the mapped index first means selectVoice below reads this value rather
            // than an older one.
            AppDataDb.setSpeechVoiceIndex(index);
            PlaybackManager.getInstance().setEngineChanged(true);
        }
        // selectVoice and selectSpeed run with init true, so they skip events, click reports and
        // the listener; selectTimer may instead clear the stored end time when the speech service
        // is not running.
        selectVoice(AppDataDb.getSpeechVoiceIndex(), true);
        selectSpeed(selectedSpeed, true);
        selectTimer(SpeechService.timingType, true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each id maps to a fixed value: speeds as strings "25" to "90", timers in minutes, voices
        // as indexes 0 to 7 matching voiceButtons; all pass init false, so the choice is stored
        // and announced.
        switch (view.getId()) {
            case R.id.rl_speed_one:
                selectSpeed("25", false);
                break;
            case R.id.rl_speed_two:
                selectSpeed("37", false);
                break;
            case R.id.rl_speed_three:
                selectSpeed("50", false);
                break;
            case R.id.rl_speed_four:
                selectSpeed("70", false);
                break;
            case R.id.rl_speed_five:
                selectSpeed("90", false);
                break;
            case R.id.tv_time_no_limit:
                selectTimer(0, false);
                break;
            case R.id.tv_time_15_min:
                selectTimer(15, false);
                break;
            case R.id.tv_time_30_min:
                selectTimer(30, false);
                break;
            case R.id.tv_time_60_min:
                selectTimer(60, false);
                break;
            case R.id.tv_time_90_min:
                selectTimer(90, false);
                break;
            case R.id.bd_voice_yyjw:
                selectVoice(0, false);
                break;
            case R.id.bd_voice_cp:
                selectVoice(1, false);
                break;
            case R.id.bd_voice_m15:
                selectVoice(2, false);
                break;
            case R.id.bd_voice_as:
                selectVoice(3, false);
                break;
            case R.id.bd_voice_f17:
                selectVoice(4, false);
                break;
            case R.id.bd_voice_f7:
                selectVoice(5, false);
                break;
            case R.id.bd_voice_f8:
                selectVoice(6, false);
                break;
            case R.id.bd_voice_f12:
                selectVoice(7, false);
                break;
            // Closing goes through the overridden setVisibility, so it also sends that method's
            // show reports.
            case R.id.rl_top:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Every call, whether showing or hiding, reports a show event once for each voice index 0 to 7
     * before the visibility changes, so closing via rl_top also sends eight reports.
     */
    @Override
    public void setVisibility(int visibility) {
        for (int i = 0; i < 8; i++) {
            int finalI = i;
            // finalI copies the loop variable because the anonymous HashMap initializer can only
            // capture effectively final locals.
            HashMap<String, String> map = new HashMap<String, String>() {
                {
                    put("voice", "" + finalI);
                }
            };
            Analytics.getInstance().reportEvent("12-32-2", "show", Analytics.getInstance().buildParams(0, "", map));
        }
        super.setVisibility(visibility);
    }

    /**
     * Looks up views from the inflated layout, so it must run after inflate; the rl_speed rows
     * take the clicks while tv_speed and tv_*_selected views only show state.
     */
    private void initViews() {
        RelativeLayout rlSpeedOne = findViewById(R.id.rl_speed_one);
        RelativeLayout rlSpeedTwo = findViewById(R.id.rl_speed_two);
        RelativeLayout rlSpeedThree = findViewById(R.id.rl_speed_three);
        RelativeLayout rlSpeedFour = findViewById(R.id.rl_speed_four);
        RelativeLayout rlSpeedFive = findViewById(R.id.rl_speed_five);
        tvSpeedOne = findViewById(R.id.tv_speed_one);
        tvSpeedTwo = findViewById(R.id.tv_speed_two);
        tvSpeedThree = findViewById(R.id.tv_speed_three);
        tvSpeedFour = findViewById(R.id.tv_speed_four);
        tvSpeedFive = findViewById(R.id.tv_speed_five);
        tvFirstSelected = findViewById(R.id.tv_first_selected);
        tvSecondSelected = findViewById(R.id.tv_second_selected);
        tvThirdSelected = findViewById(R.id.tv_third_selected);
        tvForthSelected = findViewById(R.id.tv_forth_selected);
        tvFifthSelected = findViewById(R.id.tv_fifth_selected);

        bdVoiceYyjw = findViewById(R.id.bd_voice_yyjw);
        bdVoiceCp = (TextView) findViewById(R.id.bd_voice_cp);
        bdVoiceM15 = findViewById(R.id.bd_voice_m15);
        bdVoiceAs = findViewById(R.id.bd_voice_as);
        bdVoiceF17 = findViewById(R.id.bd_voice_f17);
        bdVoiceF7 = findViewById(R.id.bd_voice_f7);
        bdVoiceF8 = findViewById(R.id.bd_voice_f8);
        bdVoiceF12 = findViewById(R.id.bd_voice_f12);
        // Insertion order fixes the voice index: yyjw 0, cp 1, m15 2, as 3, f17 4, f7 5, f8 6, f12
        // 7, the same numbers onClick passes.
        voiceButtons = new ArrayList<>();
        voiceButtons.add(bdVoiceYyjw);
        voiceButtons.add(bdVoiceCp);
        voiceButtons.add(bdVoiceM15);
        voiceButtons.add(bdVoiceAs);
        voiceButtons.add(bdVoiceF17);
        voiceButtons.add(bdVoiceF7);
        voiceButtons.add(bdVoiceF8);
        voiceButtons.add(bdVoiceF12);

        tvTimeNoLimit = findViewById(R.id.tv_time_no_limit);
        tvTime15Min = findViewById(R.id.tv_time_15_min);
        tvTime30Min = findViewById(R.id.tv_time_30_min);
        tvTime60Min = findViewById(R.id.tv_time_60_min);
        tvTime90Min = findViewById(R.id.tv_time_90_min);

        rlSpeedOne.setOnClickListener(this);
        rlSpeedTwo.setOnClickListener(this);
        rlSpeedThree.setOnClickListener(this);
        rlSpeedFour.setOnClickListener(this);
        rlSpeedFive.setOnClickListener(this);
        tvTimeNoLimit.setOnClickListener(this);
        tvTime15Min.setOnClickListener(this);
        tvTime30Min.setOnClickListener(this);
        tvTime60Min.setOnClickListener(this);
        tvTime90Min.setOnClickListener(this);
        bdVoiceYyjw.setOnClickListener(this);
        bdVoiceCp.setOnClickListener(this);
        bdVoiceM15.setOnClickListener(this);
        bdVoiceAs.setOnClickListener(this);
        bdVoiceF17.setOnClickListener(this);
        bdVoiceF7.setOnClickListener(this);
        bdVoiceF8.setOnClickListener(this);
        bdVoiceF12.setOnClickListener(this);
        refresh();

    }

    /**
     * Applies a voice position and paints the voice buttons; init true is a repaint from stored
     * state, false is a user click.
     */
    private void selectVoice(int position, Boolean init) {
        //如果不是初始化那么肯定需要重新初始化引擎，需要取消掉引擎
        if (!init) {
            // On a user click any index above 0 flags the engine as changed before the package
            // check, so a click that only starts a download still sets the flag.
            if (position > 0)
                PlaybackManager.getInstance().setEngineChanged(true);
        }
        Context context = getContext();
        // Everything below needs an Activity context; with any other context the call ends here
        // without a repaint.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Without a ready voice package the download starts and this selection is not applied;
            // the user has to pick the voice again afterwards.
            if (!PlaybackManager.getInstance().isVoicePackageReady(activity)) {
                downloadVoicePackage(activity);
                return;
            }

            //防止数组越界
            if (voiceButtons == null || voiceButtons.size() < 8)
                return;
            // A negative position clears every highlight and leaves the engine voice index
            // untouched.
            if (position < 0) {
                for (int i = 0; i < voiceButtons.size(); i++) {
                    voiceButtons.get(i).setTextColor(this.context.getResources().getColor(R.color.black999));
                    voiceButtons.get(i).setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                }
                return;
            }
            // Copied into a final local for the anonymous map initializer.
            int finalPosition = position;
            HashMap<String, String> map = new HashMap<String, String>() {
                {
                    put("voice", "" + finalPosition);
                }
            };
            // Only user clicks are reported; the refresh pass with init true is not.
            if (!init)
                Analytics.getInstance().reportEvent("12-32-2", "click", Analytics.getInstance().buildParams(0, "", map));
            //音色新引擎对应
            PlaybackManager.getInstance().setVoiceIndex(position);
            // The engine is flagged as changed on every applied selection, including the init pass
            // from refresh.
            PlaybackManager.getInstance().setEngineChanged(true);
            // Exactly one button is highlighted for positions 0 to 7; a position of 8 or more
            // leaves all eight grey.
            for (int i = 0; i < voiceButtons.size(); i++) {
                if (i == position) {
                    voiceButtons.get(i).setTextColor(this.context.getResources().getColor(R.color.topTextColor));
                    voiceButtons.get(i).setBackgroundResource(R.drawable.bg_red_rectangle_line_button_14);
                } else {
                    voiceButtons.get(i).setTextColor(this.context.getResources().getColor(R.color.black999));
                    voiceButtons.get(i).setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                }
            }

            // User clicks post changeSet with code 1 and then notify the listener set by bind.
            if (!init) {
                EventBus.getDefault().post(new SpeechControlEvent("changeSet", 1));
                setChangeListener.set();
            }
        }
    }

    /**
     * Starts the voice package download off the UI thread; a call that ClickUtil flags as a fast
     * repeat returns at once.
     */
    private void downloadVoicePackage(Activity activity) {
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                AppBasicInfo appBasicInfo = AppBasicInfoManager.getInstance().getAppBasicInfo();
                // Uses voicePkgDlUrl when AppBasicInfo exists and that URL is non-empty, otherwise
                // the PlaybackManager default URL.
                String targetUrl = appBasicInfo == null || TextUtils.isEmpty(appBasicInfo.voicePkgDlUrl) ? PlaybackManager.getInstance().getDefaultVoicePackageUrl() : AppBasicInfoManager.getInstance().getAppBasicInfo().voicePkgDlUrl;
                if (ChapterApi.instance().downloadBdTtsGzip(activity, targetUrl, new DownloadCallback() {
                    @Override
                    public void onFileUnzipped(String zipFilePath, String targetDir) {
                        // Notifies PlaybackManager once the archive is unpacked, then reports
                        // result 1 unless ClickUtil flags a fast repeat.
                        PlaybackManager.getInstance().onVoicePackageUnzipped();
                        HashMap<String, String> map = new HashMap<String, String>() {
                            {
                                put("result", "1");
                            }
                        };
                        if (ClickUtil.isFastDoubleClick(2)){
                            return;
                        }
                        Analytics.getInstance().reportEvent("12-32-1", "show", Analytics.getInstance().buildParams(0, "", map));
                    }
                }).code == 0) {
                    // A returned code of 0 is handled as failure; the toast and the result 2
                    // report run through runOnUiThread because this code is on a background
                    // thread.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.show(activity, "插件下载失败，点击离线语音可重新下载", Toast.LENGTH_SHORT);
                            HashMap<String, String> map = new HashMap<String, String>() {
                                {
                                    put("result", "2");
                                }
                            };
                            if (ClickUtil.isFastDoubleClick(2)){
                                return;
                            }
                            Analytics.getInstance().reportEvent("12-32-1", "show", Analytics.getInstance().buildParams(0, "", map));
                        }
                    });
                }
            }
        });
    }

    /**
     * timingType is written before any check, so it changes even when the network check below
     * returns early and the highlights stay as they were.
     */
    private void selectTimer(int timer, Boolean init) {
        SpeechService.timingType = timer;
        // Book reports go out only for user clicks and only once bind has supplied a book.
        if (bookShelfItem != null && !init) {
            BookEventReporter.reportBookEvent(getContext(), bookShelfItem.getBookId(), bookShelfItem.getBookType(), 11, "click", timer + "", bookShelfItem.getSource());
        }
        // With no network and a non-offline engine, a toast is shown and neither the stored end
        // time nor the highlights change.
        if (!NetworkUtils.isConnected() && !PlaybackManager.getInstance().isOfflineEngine()) {
            ToastUtil.show(getContext(), "无网络，请稍后重试！", Toast.LENGTH_SHORT);
            return;
        }
        // The init pass leaves a running service's timer alone; with the service stopped it clears
        // the end time and resets timingType to 0.
        if (init) {
            if (!PlaybackUtil.isSpeechServiceRunning(getContext())) {
                AppDataDb.setSpeechTimingEndTime(0);
                SpeechService.timingType = 0;
            }
        } else {
            // Example: timer 15 stores now plus 15 * 60 * 1000 = 900000 ms; 90 gives 5400000, well
            // inside int range before the addition to the long time.
            if (timer > 0)
                AppDataDb.setSpeechTimingEndTime((timer * 60 * 1000) + System.currentTimeMillis());
            else {
                // Choosing no limit clears the end time only while the speech service is not
                // running; otherwise the stored end time stays.
                if (!PlaybackUtil.isSpeechServiceRunning(getContext())) {
                    AppDataDb.setSpeechTimingEndTime(0);
                    SpeechService.timingType = 0;
                }
            }
        }

        // Highlights follow the timer argument; a value other than 0, 15, 30, 60 or 90 leaves
        // every button as it was.
        switch (timer) {
            case 0:
                tvTimeNoLimit.setTextColor(context.getResources().getColor(R.color.topTextColor));
                tvTime15Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime30Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime60Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime90Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTimeNoLimit.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_14);
                tvTime15Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime30Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime60Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime90Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                break;
            case 15:
                tvTimeNoLimit.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime15Min.setTextColor(context.getResources().getColor(R.color.topTextColor));
                tvTime30Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime60Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime90Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTimeNoLimit.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime15Min.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_14);
                tvTime30Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime60Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime90Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                break;
            case 30:
                tvTimeNoLimit.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime15Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime30Min.setTextColor(context.getResources().getColor(R.color.topTextColor));
                tvTime60Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime90Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTimeNoLimit.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime15Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime30Min.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_14);
                tvTime60Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime90Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                break;
            case 60:
                tvTimeNoLimit.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime15Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime30Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime60Min.setTextColor(context.getResources().getColor(R.color.topTextColor));
                tvTime90Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTimeNoLimit.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime15Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime30Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime60Min.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_14);
                tvTime90Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                break;
            case 90:
                tvTimeNoLimit.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime15Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime30Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime60Min.setTextColor(context.getResources().getColor(R.color.black999));
                tvTime90Min.setTextColor(context.getResources().getColor(R.color.topTextColor));
                tvTimeNoLimit.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime15Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime30Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime60Min.setBackgroundResource(R.drawable.bg_gray_rectangle_line_button_14);
                tvTime90Min.setBackgroundResource(R.drawable.bg_red_rectangle_line_button_14);
                break;
        }
    }

    /**
     * Applies a speed string; isStartSpeech true, from refresh, only repaints, while false, from
     * onClick, also stores and announces it.
     */
    private void selectSpeed(String speed, boolean isStartSpeech) {
        // Offline with a non-offline engine, the call returns before touching selectedSpeed or any
        // view.
        if (!NetworkUtils.isConnected() && !PlaybackManager.getInstance().isOfflineEngine()) {
            ToastUtil.show(getContext(), "无网络，请稍后重试！", Toast.LENGTH_SHORT);
            return;
        }
        selectedSpeed = speed;
        // localSpeed is a second scale stored with the display speed: "25" maps to 2, "37" to 3,
        // "50" to 5, "70" to 8 and "90" to 10.
        int localSpeed = 3;
        switch (speed) {
            case "25":
                tvSpeedOne.setTextColor(context.getResources().getColor(R.color.color_EB5050));
                tvSpeedTwo.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedThree.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFour.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFive.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvFirstSelected.setVisibility(VISIBLE);
                tvSecondSelected.setVisibility(GONE);
                tvThirdSelected.setVisibility(GONE);
                tvForthSelected.setVisibility(GONE);
                tvFifthSelected.setVisibility(GONE);
                localSpeed = 2;
                break;
            case "37":
                tvSpeedOne.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedTwo.setTextColor(context.getResources().getColor(R.color.color_EB5050));
                tvSpeedThree.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFour.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFive.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvFirstSelected.setVisibility(GONE);
                tvSecondSelected.setVisibility(VISIBLE);
                tvThirdSelected.setVisibility(GONE);
                tvForthSelected.setVisibility(GONE);
                tvFifthSelected.setVisibility(GONE);
                localSpeed = 3;
                break;
            case "50":
                tvSpeedOne.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedTwo.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedThree.setTextColor(context.getResources().getColor(R.color.color_EB5050));
                tvSpeedFour.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFive.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvFirstSelected.setVisibility(GONE);
                tvSecondSelected.setVisibility(GONE);
                tvThirdSelected.setVisibility(VISIBLE);
                tvForthSelected.setVisibility(GONE);
                tvFifthSelected.setVisibility(GONE);
                localSpeed = 5;
                break;
            case "70":
                tvSpeedOne.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedTwo.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedThree.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFour.setTextColor(context.getResources().getColor(R.color.color_EB5050));
                tvSpeedFive.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvFirstSelected.setVisibility(GONE);
                tvSecondSelected.setVisibility(GONE);
                tvThirdSelected.setVisibility(GONE);
                tvForthSelected.setVisibility(VISIBLE);
                tvFifthSelected.setVisibility(GONE);
                localSpeed = 8;
                break;
            case "90":
                localSpeed = 10;
                tvSpeedOne.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedTwo.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedThree.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFour.setTextColor(context.getResources().getColor(R.color.color_222222));
                tvSpeedFive.setTextColor(context.getResources().getColor(R.color.color_EB5050));
                tvFirstSelected.setVisibility(GONE);
                tvSecondSelected.setVisibility(GONE);
                tvThirdSelected.setVisibility(GONE);
                tvForthSelected.setVisibility(GONE);
                tvFifthSelected.setVisibility(VISIBLE);
                break;
            // An unrecognised speed string repaints nothing but still maps to 5.
            default:
                localSpeed = 5;
                break;
        }

        // For a user choice both forms of the speed are stored, changeSet with code 4 is posted, a
        // book event is reported if bound, and the listener is called.
        if (!isStartSpeech) {
            AppDataDb.setSpeechLocalSpeed(localSpeed + "");
            AppDataDb.setSpeechSpeed(speed);
            EventBus.getDefault().post(new SpeechControlEvent("changeSet", 4));
            if (bookShelfItem != null) {
                BookEventReporter.reportBookEvent(getContext(), bookShelfItem.getBookId(), bookShelfItem.getBookType(), 9, "click", speed, bookShelfItem.getSource());
            }
            setChangeListener.set();
        }
    }

    /**
     * Callback run after a user changes speed or voice, once the new setting has been stored or
     * applied and the event posted.
     */
    public interface SetChangeListener {
        void set();
    }
}
