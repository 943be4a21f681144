/*
 * Builds one holder per process on the first getInstance call, and its constructor does every read
 * at that point. Later calls return the same values whatever context they pass. A missing
 * permission, a missing telephony service or a missing Play services class leaves the matching
 * field null; none of these makes construction fail.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's identifiers, read once: the telephony device id (IMEI/MEID), the ANDROID_ID and the
 * Google advertising id (when Google Play services is present).
 */
public final class DeviceIdentifiers {

    private static DeviceIdentifiers instance;

    private final String deviceId;
    private final String androidId;
    private final String advertisingId;

    private DeviceIdentifiers(Context context) {
        String id = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException without READ_PHONE_STATE, so the catch lets
        // construction go on with a null device id.
        try {
            if (tm != null) id = tm.getDeviceId();
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted: no device id
        }
        deviceId = id;
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        advertisingId = readAdvertisingId(context);
    }

    public static synchronized DeviceIdentifiers getInstance(Context context) {
        // Only the first caller's context is used, and later contexts are ignored; synchronized
        // keeps two threads from both constructing.
        if (instance == null) instance = new DeviceIdentifiers(context);
        return instance;
    }

    private static String readAdvertisingId(Context context) {
        try {
            // The class is found by name through reflection, so the code runs when Play services
            // is absent; any exception on the way, including a missing class or method, gives
            // null.
            Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Exception e) {
            return null;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }
}
