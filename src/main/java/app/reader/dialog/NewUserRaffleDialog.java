/*
 * Shows the new-user raffle: a raffle view filled from the config, a close icon, and an action
 * button handled by RaffleButtonClickListener. That listener starts the game.
 * RaffleGameFinishListener receives the end of the game, and DismissRaffleRunnable then closes
 * this dialog and reports the result, reading the private raffle view through getRaffleView.
 * showDialog returns null for a missing, finishing or destroyed activity, or when DialogManager
 * will not add the dialog. dismiss removes the dialog from DialogManager again.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.fast.R;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.DialogManager;

public class NewUserRaffleDialog extends Dialog {

    private static final String TAG = "NewUserRaffleDlg";

    private NewUserRaffleView raffleView;

    public NewUserRaffleDialog(final Activity context, RaffleConfig raffleConfig, final RaffleDialogListener userRaffleDlgListener) {
        super(context, R.style.dialog_deep_dim);
        // The show event is logged in the constructor, so it is recorded even when showDialog
        // later returns null because DialogManager refuses the dialog.
        Analytics.getInstance().onEvent("25-1-1", "show", new HashMap<>());
        setContentView(getLayout());

        raffleView = (NewUserRaffleView) findViewById(R.id.raffle_view);
        raffleView.setData(raffleConfig, context);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        //关闭
        ivClose.setOnClickListener(v -> {
            Analytics.getInstance().onEvent("25-1-3", "click", new HashMap<>());
            dismiss();
        });

        //开始
        RaffleButtonView actionButton = (RaffleButtonView) findViewById(com.evveza.ad.R.id.btn_action);
        RaffleDialogListener listener = userRaffleDlgListener;
        // The click listener keeps this dialog, the button and the caller's listener; the later
        // game-finish steps read them back through it.
        actionButton.setOnClickListener(new RaffleButtonClickListener(this, actionButton, listener));

        // 夜间模式处理
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
            View dialogMask = findViewById(R.id.dialog_mask);
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                dialogMask.setVisibility(View.VISIBLE);
            } else {
                dialogMask.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor so the helper classes in this package can read the private raffle view.
     */
    public static NewUserRaffleView getRaffleView(NewUserRaffleDialog v) {
        return v.raffleView;
    }

    private static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static NewUserRaffleDialog showDialog(Activity context, RaffleConfig raffleConfig, RaffleDialogListener userRaffleDlgListener){
        if (isActivityUnavailable(context)) {
            return null;
        }
        NewUserRaffleDialog newUserRaffleDialog = new NewUserRaffleDialog(context, raffleConfig, userRaffleDlgListener);
        // Registration happens before show, so a refused dialog is never shown.
        if (!DialogManager.getInstance().addDialog(newUserRaffleDialog, context))
            return null;

        newUserRaffleDialog.setCancelable(true);
        newUserRaffleDialog.setCanceledOnTouchOutside(true);
        newUserRaffleDialog.show();

        return newUserRaffleDialog;
    }


    public interface RaffleDialogListener {

        void onRaffleStart(NewUserRaffleView raffleView, NewUserRaffleDialog dialog);

        void onRaffleEnd(NewUserRaffleView raffleView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    public int getLayout() {
        return R.layout.new_user_raffle_dlg;
    }
}
