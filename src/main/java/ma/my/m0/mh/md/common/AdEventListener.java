/*
 * Callbacks for when an ad is shown and when it is dismissed.
 */
package ma.my.m0.mh.md.common;

public interface AdEventListener {

    void onShown();

    void onDismissed();
}
