// Stand-in for the third-party bridge SDK's StatusCallback: the status callback an ad hands out.
package core.app.thirdparty.api.bridge.callback.ui.listener;

public interface StatusCallback {
}
