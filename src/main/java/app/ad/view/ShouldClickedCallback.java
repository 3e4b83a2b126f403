/*
 * Callback through which touch handling hands back the ad view that should count as clicked.
 */
package app.ad.view;

public interface ShouldClickedCallback {
	void onShouldClicked(AdViewDelegate nativeView);
}
