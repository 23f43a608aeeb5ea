/*
 * Location permission helpers in two nested classes. PermissionChecker reports whether both coarse
 * and fine location are granted. LocationPermissionHelper asks for both together with request code
 * 1000, which the activity receives in onRequestPermissionsResult.
 */
package com.zz.zl.com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Checks of the permissions the app's jobs rest on. */
public class PermissionUtils {

    /** Whether the location permissions are granted. */
    public static class PermissionChecker {

        public boolean isGranted(Activity activity) {
            // Both permissions must be granted, so this is false when only approximate (coarse)
            // location is granted.
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** Asks for the location permissions. */
    public static class LocationPermissionHelper {

        public void requestLocation(Activity activity) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        }
    }
}
