package app.reader.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers to continue the book where the cloud shelf says it was left (on another device).
 */
public class CloudyProgressDialog extends Dialog {

    public CloudyProgressDialog(Context context, String chapterName, Runnable onJump) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText("云端进度：" + (chapterName == null ? "" : chapterName) + "，是否跳转？");
        root.addView(text);
        Button jump = new Button(context);
        jump.setText("跳转");
        jump.setOnClickListener(v -> {
            dismiss();
            if (onJump != null) {
                onJump.run();
            }
        });
        root.addView(jump);
        setContentView(root);
    }
}
