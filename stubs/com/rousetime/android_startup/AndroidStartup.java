// Stand-in for the android-startup library's AndroidStartup.
package com.rousetime.android_startup;

public class AndroidStartup {
}
