/*
 * Shows a title and a message with cancel and OK buttons. After dismissing, it reports false or
 * true through a single result callback. showDialog shows the dialog at once and returns nothing.
 * Outside taps do nothing, but the dialog stays cancelable, so the back key closes it without
 * calling the listener.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.fast.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, String title, String toast, final MessageDialog.MessageResultListener messageDlgListener) {
        super(context, R.style.dialog);
        setContentView(getLayout());

        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.toast)).setText(toast);
        ((TextView) findViewById(com.kwad.sdk.R.id.title)).setText(title);

        View cancel = findViewById(R.id.cancel);
        View ok = findViewById(R.id.ok);
        cancel.setOnClickListener(v -> onCancelClick(messageDlgListener, v));
        ok.setOnClickListener(v -> onOkClick(messageDlgListener, v));

    }
    /**
     * A null listener is allowed, and the dialog closes before the result is reported; the OK
     * handler works the same way.
     */
    private void onCancelClick(MessageDialog.MessageResultListener messageDlgListener, View v){
        dismiss();
        if (messageDlgListener != null) {
            messageDlgListener.onResult(false);
        }
    }

    private void onOkClick(MessageDialog.MessageResultListener messageDlgListener, View v){
        dismiss();
        if (messageDlgListener != null) {
            messageDlgListener.onResult(true);
        }
    }

    public interface MessageResultListener {

        void onResult(boolean result);
    }

    public static void showDialog(Context context, String title, String toast, MessageDialog.MessageResultListener messageDlgListener){
        MessageDialog mRemainingDlg = new MessageDialog(context, title, toast, messageDlgListener);
        mRemainingDlg.show();
    }

    public int getLayout() {
        return R.layout.message_cancel_user_dlg;
    }
}
