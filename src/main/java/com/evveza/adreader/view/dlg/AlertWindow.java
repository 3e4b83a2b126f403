package com.evveza.adreader.view.dlg;

import com.evveza.adreader.view.dlg.base.BaseDialog;

/**
 * Web page shown as a popup window; ViewCallbackDispatcher passes the page's close, back and
 * cancel-account requests to the topmost one.
 */
public class AlertWindow extends BaseDialog {
}
