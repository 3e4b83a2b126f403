/*
 * Asks whether to jump to the last saved reading progress, showing the given progress string in
 * bold dark text inside a fixed sentence. createDialog returns a non-cancelable dialog without
 * showing it. Either button dismisses first and then calls onCancel or onJump, and the listener is
 * called without a null check. Every dismissal also unregisters the dialog from DialogManager.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.DialogManager;

public class JumpToProgressDialog extends Dialog {

    private View dialogMask;

    public JumpToProgressDialog(Activity context, String progressStr, final JumpToProgressDialog.JumpToProgressListener jumpListenerListen) {
        super(context, R.style.dialog);
        setContentView(getLayout());

        setCanceledOnTouchOutside(false);

        dialogMask = findViewById(R.id.dialog_mask);
        applyNightMode(context);
        // The fixed prefix is 11 characters and the fixed suffix is 9, so the progress text sits
        // between those offsets; a null progressStr becomes the text "null".
        String whole = "检测到您上次阅读进度为"+progressStr+"是否跳转到该进度？";
        SpannableString wholeSpan = new SpannableString(whole);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.black333));
        // End of the styled range. For progressStr "35%", whole has 11 + 3 + 9 = 23 characters and
        // length is 14, so both spans cover indexes 11 to 13, exactly "35%".
        int length = whole.length()-9;
        wholeSpan.setSpan(span1, 11, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wholeSpan.setSpan(new StyleSpan(Typeface.BOLD), 11, length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.tv_notice)).setText(wholeSpan);
        View cancelBt = findViewById(R.id.bt_cancel);
        View jumpBt = findViewById(R.id.bt_jump);

        cancelBt.setOnClickListener(v -> onCancelClick(jumpListenerListen, v));
        jumpBt.setOnClickListener(v -> onJumpClick(jumpListenerListen, v));

    }

    private void applyNightMode(Context context) {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            dialogMask.setVisibility(View.VISIBLE);
        } else {
            dialogMask.setVisibility(View.GONE);
        }
    }

    /**
     * Dismiss runs before the callback, so the callback sees the dialog already closed and
     * unregistered; the jump handler uses the same order.
     */
    private void onCancelClick(JumpToProgressDialog.JumpToProgressListener dialogListener, View v){
        dismiss();
        dialogListener.onCancel();
    }

    private void onJumpClick(JumpToProgressDialog.JumpToProgressListener dialogListener, View v){
        dismiss();
        dialogListener.onJump();
    }

    public static JumpToProgressDialog createDialog(Activity context, String progressStr, JumpToProgressDialog.JumpToProgressListener listenPermissionExpireListener){
        JumpToProgressDialog dialog = new JumpToProgressDialog(context, progressStr, listenPermissionExpireListener);
        dialog.setCancelable(false);
        return dialog;
    }

    public interface JumpToProgressListener {

        void onCancel();
        void onJump();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().unregister(this);
    }

    public int getLayout() {
        return R.layout.jump_to_cloudy_progress_dlg;
    }
}
