// Stand-in for the vivo ad SDK's CommonWebView.
package com.vivo.ic.webview;

public class CommonWebView {
}
