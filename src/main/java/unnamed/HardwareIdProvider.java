package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The device's Wi-Fi MAC address as its hardware id; null without Wi-Fi.
 */
public final class HardwareIdProvider {

    public static String getHardwareId(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
        return (info == null) ? null : info.getMacAddress();
    }
}
