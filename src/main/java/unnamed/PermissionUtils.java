/*
 * Compares the app's grant state for a permission name with PERMISSION_GRANTED; the two constants
 * hold Android's phone-state and Wi-Fi-state permission names.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether the app holds a permission.
 */
public final class PermissionUtils {
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";

    private PermissionUtils() {
    }

    /**
     * During an incoming binder call this also counts the calling process's grants, not only the
     * app's own.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
