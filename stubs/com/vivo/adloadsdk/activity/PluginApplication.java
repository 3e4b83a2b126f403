// Stand-in for the vivo ad SDK's PluginApplication.
package com.vivo.adloadsdk.activity;

public class PluginApplication {
}
