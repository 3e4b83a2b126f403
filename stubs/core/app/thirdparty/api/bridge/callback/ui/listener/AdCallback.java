// Stand-in for the third-party bridge SDK's AdCallback: the ad event callback an ad hands out.
package core.app.thirdparty.api.bridge.callback.ui.listener;

public interface AdCallback {
}
