/*
 * Bridges the reward loader's callback to EndDialogController. It keeps the controller and the
 * dialog listener from checkAndLoadEndReward. On onActionStart it asks the controller to check the
 * pool and possibly show the dialog.
 */
package app.reader.cache;

import app.ad.core.callback.ActionCallback;
import app.ad.core.callback.AdCallbacks;
import app.ad.core.callback.DialogListener;

/**
 * 到期弹窗广告加载回调
 */
public final class  EndDialogLoadListener implements ActionCallback {
        public final EndDialogController dialogController;
        public final DialogListener listener;
        public EndDialogLoadListener(EndDialogController dialogController, DialogListener listener) {
            this.dialogController = dialogController;
            this.listener = listener;
        }

        //加载最终结束，广告回调
        @Override
        public final void onActionStart() {
            dialogController.onEndLoad(listener);
        }

        @Override
        public void onActionEnd() {
            // Hands this callback to AdCallbacks.invokeAction without touching the controller.
            AdCallbacks.invokeAction(this);
        }
    }
