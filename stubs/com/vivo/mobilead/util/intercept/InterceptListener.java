// Stand-in for the vivo ad SDK's InterceptListener.
package com.vivo.mobilead.util.intercept;

public interface InterceptListener {
    void onIntercept(InterceptEvent interceptEvent);
}
