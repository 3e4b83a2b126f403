/*
 * Shows the outcome of the new-user raffle: the prize description, plus a button layout chosen
 * from the user's cash amount and from whether the host activity is the reader. createAndShow
 * first checks that the activity is alive, then registers the dialog with DialogManager, and only
 * then shows it. The overridden dismiss unregisters it again. Button clicks dismiss the dialog and
 * either open the cash web page or follow the bookshelf deep link, and each click sends its own
 * tracking event, which varies with the host activity.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;
import com.evveza.fast.R;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.JsonUtils;
import app.config3.DialogManager;

//新用户抽奖结果弹窗
public class NewUserRaffleResultDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "NewUserRaffleResultDlg";
    /**
     * Host activity; it decides the button layout, the tracking codes and where clicks navigate.
     */
    private Activity activity;

    /**
     * @param isComeFromDialog 是否从弹框活动进入的
     */
    public NewUserRaffleResultDialog(Activity activity, boolean isComeFromDialog,
                                     RaffleResult result, RaffleDialogListener listener) {
        super(activity, R.style.dialog_deep_dim);
        //埋点：弹窗显示
        Analytics.getInstance().track("26-1-1", "show", new HashMap<String, String>());
        this.activity = activity;
        // getLayoutId is called from the constructor, so a subclass override runs before the
        // subclass's fields are initialised and must not depend on them.
        setContentView(getLayoutId());
        ImageView iv_close = findViewById(R.id.iv_close);
        final TextView tv_get_money_button = findViewById(R.id.tv_get_money_button);
        final TextView tv_read_button = findViewById(R.id.tv_read_button);
        final TextView tv_big_button = findViewById(R.id.tv_big_button);
        ImageView iv_banner = findViewById(R.id.iv_banner);
        TextView tv_notice = findViewById(R.id.tv_notice);
        TextView tv_desc = findViewById(com.evveza.ad.R.id.tv_desc);
        // The banner and notice are shown only when the dialog was opened from a dialog activity.
        if (!isComeFromDialog) {
            iv_banner.setVisibility(View.GONE);
            tv_notice.setVisibility(View.GONE);
        }
        // If the result, its user state or its prize is missing, nothing below runs: no click
        // listeners are set and the night mask keeps its layout visibility, so the back key is the
        // only way out.
        if (result != null && result.getUserState() != null && result.getPrize() != null) {
            try {
                RaffleResult.UserStateBean userState = result.getUserState();
                String awardDesc = result.getPrize().getDe();
                tv_desc.setText(awardDesc);

                //我的现金金额≥30元
                boolean isCashAmountReach30 = false;
                if (userState.getCashAmount() >= 30) {
                    isCashAmountReach30 = true;
                }

                //现在是否不在阅读器中
                boolean isReadActivity = !(activity instanceof ReadActivity);

                // There are four cases. Cash ≥ 30 inside the reader shows only the big 去提现 button.
                // Cash < 30 outside the reader shows only the big 去阅读 button. Cash < 30 inside the
                // reader hides all buttons. Cash ≥ 30 outside the reader changes nothing, so the
                // layout's own visibilities stay. Example: cash 45 in a ReadActivity gives flags
                // true and false, so the first branch runs.
                if (isCashAmountReach30 && !isReadActivity) {//只展示大按钮，去提现
                    tv_get_money_button.setVisibility(View.GONE);
                    tv_read_button.setVisibility(View.GONE);
                    tv_big_button.setVisibility(View.VISIBLE);
                    tv_big_button.setText("去提现");
                    //埋点：去提现按钮显示
                    Analytics.getInstance().track("1-6-3", "show", new HashMap<String, String>() );
                } else if (!isCashAmountReach30 && isReadActivity) {//只展示大按钮，去阅读
                    tv_get_money_button.setVisibility(View.GONE);
                    tv_read_button.setVisibility(View.GONE);
                    tv_big_button.setVisibility(View.VISIBLE);
                    tv_big_button.setText("去阅读");
                    //埋点：去阅读按钮显示
                    Analytics.getInstance().track("1-6-4", "show", new HashMap<String, String>() );
                } else if (!isCashAmountReach30) {//什么按钮都不展示
                    tv_get_money_button.setVisibility(View.GONE);
                    tv_read_button.setVisibility(View.GONE);
                    tv_big_button.setVisibility(View.GONE);
                }
                // Listeners are attached even to hidden buttons; they only take effect once a
                // button is visible.
                iv_close.setOnClickListener(this);
                tv_get_money_button.setOnClickListener(this);
                tv_read_button.setOnClickListener(this);
                tv_big_button.setOnClickListener(this);
                // Night mode shows a dimming mask over the dialog; otherwise the mask is hidden.
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
                if (info != null && info.isNight()) {
                    findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.dialog_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracking is sent before the null check, so a click records an event even without an
     * activity. The page opens through WebViewActivity with 1-6-2 as its trace source.
     */
    private void openCashPage() {
        //埋点：去提现点击
        if (activity instanceof NewUserRaffleActivity) {
            Analytics.getInstance().track("1-6-3", "click", new HashMap<String, String>());
        } else {
            Analytics.getInstance().track("26-1-2", "click", new HashMap<String, String>());
        }
        if (activity == null) {
            return;
        }
        WebViewActivity.showWithTrace(activity,
                "https://h5.example/cash?YYFullScreen=1", "unknown", "",
                "1-6-2");
    }

    /**
     * True for a null, finishing or destroyed activity; createAndShow refuses to show a dialog on
     * such an activity.
     */
    private static boolean isActivityGone(Activity mActivity) {
        return (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed());
    }

    private void openBookShelf() {
        if (activity == null) {
            return;
        }
        //埋点：去阅读点击
        if (activity instanceof NewUserRaffleActivity) {
            Analytics.getInstance().track("1-6-4", "click", new HashMap<String, String>());
        } else {
            Analytics.getInstance().track("26-1-3", "click", new HashMap<String, String>());
        }

        // Inside the reader nothing opens, and the click only records its event; elsewhere the
        // bookshelf tab opens through the deep link.
        if (activity instanceof ReadActivity) {
            return;
        }
        JsonUtils.openUrl(activity, "evveza://tab/bookShelf", "", "");
    }

    public interface RaffleDialogListener {
    }


    public static NewUserRaffleResultDialog createAndShow(Activity activity,
                                                          boolean isComeFromDialog,
                                                          RaffleResult result,
                                                          RaffleDialogListener listener) {

        if (isActivityGone(activity)) {
            return null;
        }
        NewUserRaffleResultDialog dialog = new NewUserRaffleResultDialog(activity, isComeFromDialog, result, listener);
        // If DialogManager refuses registration, the dialog is never shown and null is returned;
        // by then, construction has already sent the 26-1-1 show event.
        if (!DialogManager.getInstance().register(dialog, activity)) {
            return null;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The 1-6-2 show event is recorded only after the dialog is registered and shown.
        Analytics.getInstance().track("1-6-2", "show", new HashMap<String, String>() );
        return dialog;
    }


    @Override
    public void dismiss() {
        // Every click path and the back-key cancel end here, so registration with DialogManager is
        // undone whenever the dialog closes.
        super.dismiss();
        DialogManager.getInstance().unregister(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Label and action match: inside the reader the button reads 去提现 and opens the cash
            // page, and elsewhere it reads 去阅读 and opens the bookshelf. Dismissal comes first, so
            // the dialog is unregistered before navigation starts.
            case R.id.tv_big_button://有现金去提现|没现金去阅读
                dismiss();
                if (activity instanceof ReadActivity) {
                    openCashPage();
                } else {
                    openBookShelf();
                }
                break;

            case R.id.iv_close:
                //埋点：关闭弹框
                Analytics.getInstance().track("1-6-5", "click", new HashMap<String, String>());
                dismiss();
                break;

            case R.id.tv_read_button:
                openBookShelf();
                dismiss();
                break;
            case R.id.tv_get_money_button:
                dismiss();
                openCashPage();
                break;
        }
    }

    public int getLayoutId() {
        return R.layout.new_user_raffle_result_dlg;
    }
}
