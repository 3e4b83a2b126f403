package app.ad.sigmob;

/**
 * The Sigmob adapter SDKController registers under "sigmobsdk": SigmobSdkAdapterImpl does the
 * init, loads and view factory.
 */
public class SigmobAdapter extends SigmobSdkAdapterImpl {
}
