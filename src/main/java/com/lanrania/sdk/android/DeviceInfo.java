package com.lanrania.sdk.android;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.TreeMap;

import unnamed.PermissionUtils;

/**
 * Device details gathered once on first use and kept as a process-wide singleton.
 */
final class DeviceInfo {

    private static DeviceInfo instance = null;

    private String manufacturer;

    private String model;

    private String osName;

    private int osApiLevel;

    private Map<String, String> deviceIds;

    private String networkOperatorName;

    /**
     * Must match the value returned by getSdkVersionName.
     */
    private final String sdkVersion = "4.5.2";
    
    private DeviceInfo(final Context context) {
        // Get Device Manufacturer
        this.manufacturer = Build.MANUFACTURER;

        // Get Device Model
        this.model = Build.MODEL;

        // Get OS Family Name
        this.osName = "Android";

        // Get OS SDK Number
        this.osApiLevel = Build.VERSION.SDK_INT;

        // Get Device IDs
        this.deviceIds = new TreeMap<String, String>();

        // Get ANDROID_ID
        this.deviceIds.put("AndroidID", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Get IMEI (or MEID in case of CDMA)
        if (PermissionUtils.hasPermission(context, PermissionUtils.READ_PHONE_STATE)) {
            switch (telephonyManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    /**
                     * Returns the unique device ID, for example, the IMEI for GSM phones. Return null
                     * if device ID is not available.<p> Requires Permission:
                     * {@link android.Manifest.permission#READ_PHONE_STATE READ_PHONE_STATE}
                     */
                    this.deviceIds.put("IMEI", telephonyManager.getDeviceId());
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    /**
                     * Returns the unique CDMA device ID.<p> Return null if device ID is not available. Requires Permission:
                     * {@link android.Manifest.permission#READ_PHONE_STATE READ_PHONE_STATE}
                     */
                    this.deviceIds.put("MEID", telephonyManager.getDeviceId());
                    break;
                default:
                    break;
            }
        }

        // Get Mac Address
        if (PermissionUtils.hasPermission(context, PermissionUtils.ACCESS_WIFI_STATE)) {
            final WifiManager wifiManager =
                    (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getConnectionInfo() != null) {
                this.deviceIds.put("MAC", wifiManager.getConnectionInfo().getMacAddress());
            }
        }

        this.networkOperatorName = telephonyManager.getNetworkOperatorName();

        // Add Device Serial Name (for API level >= 9)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.deviceIds.put("SERIAL", Build.SERIAL);
        }
    }

    /**
     * Returns the singleton instance of this class
     *
     * @param context the application context
     * @return the singleton instance of this class
     */
    public static DeviceInfo getInstance(final Context context) {
        // Not synchronized: two threads calling at once can each build an instance. The context
        // passed on the first call is the one used.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * Returns the SDK version
     *
     * @return the SDK version
     */
    public static String getSdkVersionName() {
        return "4.5.2";
    }

    /**
     * @return the manufacturer
     */
    public final String getManufacturer() {
        return manufacturer;
    }

    /**
     * @return the model
     */
    public final String getModel() {
        return model;
    }

    /**
     * @return the osName
     */
    public final String getOsName() {
        return osName;
    }

    /**
     * @return the osApiLevel
     */
    public final int getOsApiLevel() {
        return osApiLevel;
    }

    /**
     * @return the deviceIds
     */
    public final Map<String, String> getDeviceIds() {
        return deviceIds;
    }

    /**
     * @return the networkOperatorName
     */
    public final String getNetworkOperatorName() {
        return networkOperatorName;
    }

}
