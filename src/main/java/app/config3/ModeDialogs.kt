/*
 * Shows a one-time confirm dialog telling the user a feature is unavailable in basic mode and
 * offering a switch to the full version. A shared companion flag gates it: show2 returns early
 * while the flag is set, and sets the flag after showing.
 */
package app.config3

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment
import java.util.HashMap
import app.core.module.stat.trace.Analytics

/**
 * 切换模式的相关弹窗
 */
class ModeDialogs {
    companion object {
        private var modeDialogShown = false
        fun isModeDialogShown(): Boolean {
            return modeDialogShown
        }

        /**
         * 当前所弹的模式弹框是否已显示
         * @param modeDialogShown true = 已显示
         */
        fun setModeDialogShown(modeDialogShown: Boolean) {
            this.modeDialogShown = modeDialogShown
        }

        @JvmStatic
        fun show2(fragmentManager: FragmentManager) {
            if (isModeDialogShown()) {
                return
            }
            val msgbundle = Bundle()
            msgbundle.putString("title", "温馨提示")
            msgbundle.putString(
                "content",
                "您当前处于基础模式，暂不支持该功能，建议您切换到完整版体验"
            )
            msgbundle.putString("okbtn", "切换到完整版模式")
            msgbundle.putString("cancle", "继续使用基础模式")
            msgbundle.putBoolean("isCancleOutside", false)
            msgbundle.putBoolean("isNeedClose", true)
            msgbundle.putString("tag", "tag_change_mode_normal")
            ConfirmDialogFragment.newInstance(msgbundle)
                .show(fragmentManager, "changeModeDialog")
            // The flag stays true until setModeDialogShown(false) is called, so repeated calls to
            // show2 open no second dialog.
            setModeDialogShown(true)
            // The analytics event is sent only on the path that actually showed the dialog.
            Analytics.getInstance().onEvent("59-4-1", "show", HashMap())
        }
    }
}
