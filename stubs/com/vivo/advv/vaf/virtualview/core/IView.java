// Stand-in for the vivo ad SDK's IView.
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
}
