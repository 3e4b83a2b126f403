package com.evveza.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for runtime permissions. The answer arrives in the activity's
 * onRequestPermissionsResult with {@link #REQUEST_CODE}.
 */
public final class PermissionManager {

    public static final int REQUEST_CODE = 0x7101;

    private PermissionManager() {
    }

    public static void requestPermissions(String[] permissions, Activity activity) {
        if (activity == null || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything granted still reports back, so the caller continues in one place.
        ActivityCompat.requestPermissions(activity, missing.isEmpty() ? permissions : missing.toArray(new String[0]), REQUEST_CODE);
    }
}
