package com.evveza.adreader.view.dlg;

import com.evveza.adreader.view.dlg.base.BaseDialog;

/**
 * Reader dialog offering to unlock automatic page turning; the queue only looks it up by its tag
 * "UnlockAutoPageDlg" to tell whether it is showing.
 */
public class UnlockAutoPageDlg extends BaseDialog {
}
