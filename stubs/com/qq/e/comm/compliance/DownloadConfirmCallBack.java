// Stand-in for the Tencent GDT ad SDK's DownloadConfirmCallBack.
package com.qq.e.comm.compliance;

public class DownloadConfirmCallBack {
    public void onCancel() {}

    public void onConfirm() {}
}
