/*
 * Decides when app dialogs appear on a given FragmentManager, using two paths. Queued dialogs get
 * a priority and tag through setQueueInfo and go to enqueueDialog. The first request posts
 * showNextDialog 160 ms later. Requests that arrive in that window join the list, and only the
 * highest-priority one is shown. Direct dialogs skip the queue and show at once unless a
 * BaseDialog already sits under their tag. The is…Showing methods look a dialog up by its tag and
 * report whether its window is visible. All callers share one instance from getInstance, and the
 * queue stays closed until clearCurrentDialog resets currentDialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.adreader.ui.dialogFragment.NewUserSevenSignDialog;
import com.evveza.adreader.ui.dialogFragment.PushCloseTipsDialog;
import com.evveza.adreader.ui.read.GuideRechargeVipDialog;
import com.evveza.ad.ui.permission.PermissionSheetFragment;
import com.evveza.adreader.ui.read.PrivacySheetFragment;
import com.evveza.adreader.ui.read.VipDialogFragment;
import com.evveza.adreader.ui.read.quit.ReadNewUserQuitSheetFragment;
import com.evveza.adreader.view.dlg.AppAlertDialog;
import com.evveza.adreader.view.dlg.AppTipDialog;
import com.evveza.adreader.view.dlg.AppWebDialog;
import com.evveza.adreader.view.dlg.AppWelfareDialog;
import com.evveza.adreader.view.dlg.AppWelfareSignDialog;
import com.evveza.adreader.view.dlg.BenefitLoginTipDialog;
import com.evveza.adreader.view.dlg.ExchangeVipDialog;
import com.evveza.adreader.view.dlg.GetVoicePagingDlg;
import com.evveza.adreader.view.dlg.LotteryResultDialog;
import com.evveza.adreader.view.dlg.ReadAddBookDialog;
import com.evveza.adreader.view.dlg.RewardDownloadBookDlg;
import com.evveza.adreader.view.dlg.UnlockAutoPageDlg;
import com.evveza.adreader.view.dlg.base.BaseDialog;
import com.evveza.common.http.base.ApiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.reader.core.util.info.BasicInfoHolder;
import app.core.module.stat.trace.Analytics;

/**
 *   简单的对话框显示加锁管理
 */
public class DialogQueueManager {
    /**
     * Single shared instance, created lazily in getInstance.
     */
    private static DialogQueueManager instance;

    /**
     * Candidates collected during the 160 ms window; emptied as soon as showNextDialog picks one.
     */
    private List<BaseDialog> pendingDialogs = new ArrayList<>();
    /**
     * The dialog picked from the queue. It stays set until clearCurrentDialog is called, and while
     * it is set every queued request is dropped.
     */
    private BaseDialog currentDialog = null;
    /**
     * Created on first scheduling. Handler() binds to the Looper of the calling thread, so queued
     * requests must come from a thread that has one.
     */
    private Handler handler;

    /**
     * Larger number wins in showNextDialog: guide VIP uses 22, voice paging and login tip use 21,
     * welfare sign uses 20 and push close tips uses 19.
     */
    private final int highestPriority = 22;

    private final int secondPriority = 21;

    private final int thirdPriority = 20;

    private final int lowestPriority = 19;

    // 加锁添加队列
    private void enqueueDialog(BaseDialog dialog) {
        // A queued dialog already owns the screen, so the new request is discarded rather than
        // held until it closes.
        if(currentDialog != null){
            return;
        }
        pendingDialogs.add(dialog);
        scheduleShow(() -> showNextDialog());
    }

    // 仅在首个弹窗入队时延迟调度显示
    private void scheduleShow(Runnable action) {
        if(currentDialog != null){
            return;
        }
        // Only the entry that makes the list size 1 starts the timer. Later entries in the window
        // just join the list, so each new request does not push the show time back.
        if(pendingDialogs.size() != 1){
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // Drops any earlier post on this handler before scheduling the show 160 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(action, 160);
    }

    public static DialogQueueManager getInstance() {
        if (instance == null) {
            // Second null check under the lock keeps two threads that both saw null from creating
            // two instances.
            synchronized (DialogQueueManager.class) {
                if (instance == null) {
                    instance = new DialogQueueManager();
                }
            }
        }
        return instance;
    }

    private void showNextDialog() {
        if(currentDialog != null){
            return;
        }
        if (pendingDialogs.size() <= 0) return;
        // Starts with the first entry and replaces it only on a strictly higher priority, so among
        // equals the earliest request wins. Example: push tips (19) then guide VIP (22) in one
        // window means guide VIP is shown and push tips is dropped.
        currentDialog = pendingDialogs.get(0);
        for (BaseDialog dialog : pendingDialogs) {
            if (currentDialog.priority < dialog.priority) {
                currentDialog = dialog;
            }
        }
        // Entries that lost are discarded, not kept for later.
        pendingDialogs.clear();
        Fragment dialogFragment = currentDialog.fragmentManager.findFragmentByTag(currentDialog.tag);
        // A BaseDialog under this tag is already attached, so nothing new is shown. currentDialog
        // stays set, which keeps the queue closed until clearCurrentDialog.
        if (dialogFragment instanceof BaseDialog) {
            return;
        }
        currentDialog.show(currentDialog.fragmentManager, currentDialog.tag);
    }

    public boolean isExchangeVipDialogShowing(FragmentManager fm) {
        // Visible only if a fragment exists under the tag, has created its Dialog, and that Dialog
        // is showing. A null lookup passes through the cast, but another fragment type under this
        // tag would throw ClassCastException.
        ExchangeVipDialog dialog = (ExchangeVipDialog) fm.findFragmentByTag("dialog_exchange_vip");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public GetVoicePagingDlg showGetVoicePagingDialog(FragmentManager fm, GetVoicePagingDlg.OnDialogClickListener listener) {
        GetVoicePagingDlg dialog = GetVoicePagingDlg.newInstance();
        // Queued at second priority. The instance is returned even when enqueueDialog discarded it
        // because another queued dialog was current.
        dialog.setQueueInfo(fm, secondPriority, "tag_voice_paging");
        dialog.setOnDialogClickListener(listener);
        enqueueDialog(dialog);
        return dialog;
    }

    public boolean isQuitSheetShowing(FragmentManager fm) {
        ReadNewUserQuitSheetFragment quitSheet = (ReadNewUserQuitSheetFragment) fm.findFragmentByTag("read_new_quit_tag");
        return quitSheet != null && quitSheet.getDialog() != null && quitSheet.getDialog().isShowing();
    }

    public boolean isAddBookDialogShowing(FragmentManager fm) {
        ReadAddBookDialog addBookDialog = (ReadAddBookDialog) fm.findFragmentByTag("dialog_exit_read_new");
        return addBookDialog != null && addBookDialog.getDialog() != null && addBookDialog.getDialog().isShowing();
    }



    public boolean isPermissionSheetShowing(FragmentManager fm) {
        PermissionSheetFragment dialog = (PermissionSheetFragment) fm.findFragmentByTag("POP_READ_PERMISSION");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    //返回true表示正在显示
    public boolean isPrivacySheetShowing(FragmentManager fm) {
        PrivacySheetFragment dialog = (PrivacySheetFragment) fm.findFragmentByTag("POP_READ_PRIVACY");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public boolean isVipDialogShowing(FragmentManager fm) {
        VipDialogFragment dialog = (VipDialogFragment) fm.findFragmentByTag("vipDialog");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public boolean isRewardDownloadDialogShowing(FragmentManager fm) {
        RewardDownloadBookDlg dialog = (RewardDownloadBookDlg) fm.findFragmentByTag(RewardDownloadBookDlg.dialogTag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public boolean isUnlockAutoPageDialogShowing(FragmentManager fm) {
        UnlockAutoPageDlg dialog = (UnlockAutoPageDlg) fm.findFragmentByTag("UnlockAutoPageDlg");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public void dismissDialogByTag(FragmentManager fm, String tag) {
        // Only BaseDialog fragments are dismissed; a missing tag or another fragment type is
        // ignored.
        Fragment dialog = fm.findFragmentByTag(tag);
        if (dialog instanceof BaseDialog) {
            ((BaseDialog) dialog).dismiss();
        }
    }

    //显示AppAlertDialog弹窗
    public void showAlertDialog(FragmentManager fm, String title, String content) {
        BaseDialog dialog = AppAlertDialog.newInstance(title, content);
        // Direct path with no priority or delay. The new instance is built before the duplicate
        // check and is simply dropped when a BaseDialog already uses the tag.
        Fragment df = fm.findFragmentByTag("dialog_alert_dialog");
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, "dialog_alert_dialog");
    }
    //显示appTipDialog弹窗
    public void showTipDialog(FragmentManager fm, String tip, String cancelValue, String confirmValue, int rotate, AppTipDialog.TipDialogListener listener) {
        AppTipDialog dialog = AppTipDialog.newInstance(tip, cancelValue, confirmValue, rotate);
        dialog.setListener(listener);

        Fragment df = fm.findFragmentByTag("dialog_exit_read");
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, "dialog_exit_read");
    }

    //显示appWebDialog弹窗
    public void showWebDialog(FragmentManager fm,String tag, String url) {
        BaseDialog dialog = AppWebDialog.newInstance(url);
        // The caller supplies the tag, so web dialogs under different tags can be open together,
        // while a repeat of one tag is ignored.
        Fragment df = fm.findFragmentByTag(tag);
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, tag);
    }


    public void showWelfareDialog(FragmentManager fm, boolean h5, int day, int amount, String signType, String callback, AppWelfareDialog.WelfareDialogListener listener) {
        AppWelfareDialog dialog = AppWelfareDialog.newInstance(h5, day, amount, signType, callback);
        dialog.setListener(listener);

        Fragment df = fm.findFragmentByTag("dialog_app_welfare");
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, "dialog_app_welfare");
    }


    public void showWelfareSignDialog(FragmentManager fm, String amount, String rewardAmount, String signType, String callback, AppWelfareSignDialog.WelfareSignDialogListener listener) {
        AppWelfareSignDialog dialog = AppWelfareSignDialog.newInstance(amount, rewardAmount, signType, callback);
        // Third priority, so it loses to guide VIP, voice paging or login tip requested in the
        // same window.
        dialog.setQueueInfo(fm, thirdPriority, "tag_welfare_sign");
        dialog.setListener(listener);
        enqueueDialog(dialog);
    }

    public void showBenefitLoginTipDialog(FragmentManager fm, BenefitLoginTipDialog.OnLoginListener listener) {
        BenefitLoginTipDialog dialog = BenefitLoginTipDialog.newInstance();
        // Second priority, equal to voice paging; whichever of the two was enqueued first wins a
        // tie.
        dialog.setQueueInfo(fm, secondPriority, "tag_welfare_login_tip");
        dialog.setLoginListener(listener);
        enqueueDialog(dialog);
    }

    public void showNewUserSevenSignDialog(FragmentManager fm, String tag) {
        BaseDialogFragment dialog = NewUserSevenSignDialog.newInstance();
        Fragment df = fm.findFragmentByTag(tag);
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, tag);
        // Reached only after the dialog actually showed. The analytics event carries the sign-in
        // bean's buttonType as "type".
        AppBasicInfo.Cash7SignInBean bean = BasicInfoHolder.getInstance().getCash7SignInBean();
        HashMap<String, String> dMap = new HashMap<>();
        dMap.put("type", bean.buttonType + "");
        Analytics.getInstance().reportEvent("30-6-1", "show", Analytics.getInstance().buildParams(0,"", dMap));
    }

    public void showExchangeVipDialog(Context context, FragmentManager fm, boolean read, int gold, int time, int configId, int isFirst, String source, ApiListener listener) {
        ExchangeVipDialog dialog = ExchangeVipDialog.newInstance(read, gold, time);
        // The exchange request is sent only when the user confirms, and its outcome goes to the
        // caller's listener.
        dialog.setConfirmListener(() -> UserApi.instance().exchangeVip(context, configId, isFirst, source, listener));
        Fragment df = fm.findFragmentByTag("dialog_exchange_vip");
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, "dialog_exchange_vip");
    }

    //引导充值VIP弹窗
    public void showGuideRechargeVipDialog(FragmentManager fm) {
        BaseDialog dialog = GuideRechargeVipDialog.newInstance();
        // Highest priority, so it wins over every other queued dialog requested in the same
        // window.
        dialog.setQueueInfo(fm, highestPriority, "guide_vip_dlg");
        enqueueDialog(dialog);
    }


    public void showLotteryResultDialog(FragmentManager fm, String amount) {
        BaseDialog dialog = LotteryResultDialog.newInstance(amount);
        Fragment df = fm.findFragmentByTag("dialog_lottery_result");
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, "dialog_lottery_result");
    }

    //显示关闭消息推送提示弹窗
    public void showPushCloseTipsDialog(FragmentManager fm) {
        BaseDialog dialog = new PushCloseTipsDialog();
        // Lowest priority, so it is shown only when no other queued dialog arrives in its window.
        dialog.setQueueInfo(fm, lowestPriority, "tag_push_close_tips");
        enqueueDialog(dialog);
    }

    public void showReadAddBookDialog(FragmentManager fm, String tip, String cancelValue, String confirmValue, int rotate, ReadAddBookDialog.ReadAddBookListener listener) {
        ReadAddBookDialog dialog = ReadAddBookDialog.newInstance(tip, cancelValue, confirmValue, rotate);
        dialog.setListener(listener);
        Fragment df = fm.findFragmentByTag("dialog_exit_read_new");
        if (df instanceof BaseDialog) {
            return;
        }
        dialog.show(fm, "dialog_exit_read_new");
    }

    public void clearCurrentDialog() {
        // Must run once the queued dialog closes; until then enqueueDialog drops every request.
        currentDialog = null;
    }

    public boolean isCurrentDialogAdded(){
        // True only when a queued dialog was picked and its fragment is still attached.
        return currentDialog != null && currentDialog.isAdded();
    }
}
