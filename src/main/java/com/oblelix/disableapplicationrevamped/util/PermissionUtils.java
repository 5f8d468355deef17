package com.oblelix.disableapplicationrevamped.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions. The callback, which may be null, runs only when everything is
 * already granted; otherwise the system dialog is shown.
 */
public class PermissionUtils {
    /**
     * The runtime permission Android 13 asks for.
     */
    public static final String[] API33_PERMISSIONS = {Manifest.permission.POST_NOTIFICATIONS};
    public static final String[] REQUEST_PERMISSION = API33_PERMISSIONS;

    private static final int REQUEST_CODE = 1;

    private final Activity activity;
    private final Callback callback;

    public PermissionUtils(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }

        if (callback != null) callback.onPermissionGranted();
    }

    public interface Callback {
        void onPermissionGranted();
    }
}
