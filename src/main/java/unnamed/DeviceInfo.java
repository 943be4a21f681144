/*
 * Collects device identifiers and environment details into static fields shared by every instance;
 * constructing it does the collecting, and the static getters read the results. The telephony
 * lookup of device id and country and network codes runs only while no device id is stored. If no
 * id can be found, the constructor returns before filling the remaining fields. Otherwise the
 * Android id, screen size, locale, network type, unique id and hardware id are refreshed on each
 * construction.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Collects device information: device id, screen size, locale, network type, etc. Reading the
 * device id requires the READ_PHONE_STATE permission.
 */
public final class DeviceInfo
{
    /**
     * -1 means unknown: either no operator string was available or it could not be parsed.
     */
    private static int mobileNetworkCode = -1, mobileCountryCode = -1;
    private static String deviceId, androidId, screenSize = "", countryCode, language = "", networkType = "";
    private static String uniqueId;
    private static String hardwareId;

    public DeviceInfo(Context context) {
        if (deviceId == null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
                String networkOperator = tm.getNetworkOperator();
                // Strings of three characters or fewer are skipped; otherwise the first three
                // digits are the country code and the rest the network code, so "310260" gives 310
                // and 260, and if only the second parse fails, the country code already set stays.
                if (networkOperator != null && networkOperator.length() > 3) {
                    try {
                        mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
                        mobileNetworkCode = Integer.parseInt(networkOperator.substring(3));
                    } catch (NumberFormatException exc) {
                        ;
                    }
                }
            }
            // Empty, "0" and the all-zero 15-digit value are treated as having no id.
            if (deviceId != null
                    && (deviceId.length() == 0
                            || deviceId.equals("0") 
                            || deviceId.equals("000000000000000"))) 
            {
                deviceId = null;
            }
            // Falls back to the build serial on API levels above Froyo.
            if (deviceId == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                deviceId = Build.SERIAL;
            }
            // Returning here leaves the Android id, screen size, locale, network type and the
            // other ids at their previous values.
            if (deviceId == null) {
                return;
            } // can't do better at this point
        }

        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Width by height of the default display in pixels, for example "1080x1920".
            screenSize = dm.widthPixels + "x" + dm.heightPixels;
        }

        Locale locale = Locale.getDefault();
        if (locale != null) {
            countryCode = locale.getCountry();
            language = locale.getLanguage();
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Only Wi-Fi and mobile get a name; any other type, or no active network, leaves
                // networkType as it was.
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    networkType = "cellular";
                }
            }
        }
        // UniqueIdStore is initialized with the context before its id is read.
        UniqueIdStore.init(context);
        uniqueId = UniqueIdStore.getUniqueId();
        hardwareId = HardwareIdProvider.getHardwareId(context);
    }

    public static String getDeviceId() {
        // The stored id, which is null if none has been found, is passed to
        // CredentialEncoder.encode.
        return CredentialEncoder.encode(deviceId);
    }

    public static String getAndroidId() {
        return CredentialEncoder.encode(androidId);
    }
    
    public static String getUniqueId() {
        return CredentialEncoder.encode(uniqueId);
    }
}
