/*
 * Activity that hosts TrialPayFragment and builds the offer page address from the app version, the
 * Android ID, a MAC address and the static userId. A static returnUrl and webView let the back key
 * and the done menu item reload the return page, instead of leaving, while the current page
 * address contains "#offer_id".
 */
package com.elmelix.cashpirate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class TrialPayActivity extends ActionBarActivity {

	public static String userId = "";

	static String returnUrl;

	public static String buildTrialPayUrl(Context context) {
		PackageInfo pInfo = null;
		// Stays "1.0" when the package lookup fails, because any exception there is ignored.
		String versionName = "1.0";
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {

		}

		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getDeviceId();

		String macAddress = getMacAddress();

		// The user id is prefixed with "user", so userId "42" gives sid=user42. The imei parameter
		// is sent empty, and the string ends with a newline.
		String trialPayUrl = "https://www.trialpay.com/dispatch/YOUR_TRIALPAY_DISPATCH_ID?sid=user" + userId
				+ "&appver=" + versionName + "&androidid=" + androidId + "&imei=&mac=" + macAddress + "\n";

		return trialPayUrl;
	}

	protected static WebView webView;

	/**
	 * Returns the address of the first interface with a non-null hardware address, as uppercase
	 * hex with no separators: bytes 0A 1B 2C 3D 4E 5F become "0A:1B:2C:3D:4E:5F" and then
	 * "0A1B2C3D4E5F". An exception, or no interface with an address, gives "".
	 */
	private static String getMacAddress() {
		String finalMacAddress = "";
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				byte[] macBytes = intf.getHardwareAddress();

				if (macBytes != null) {
					StringBuilder buf = new StringBuilder();
					for (int idx = 0; idx < macBytes.length; idx++)
						buf.append(String.format("%02X:", macBytes[idx]));
					// Drops the trailing colon left by the format; an empty address leaves nothing
					// to drop.
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);
					finalMacAddress = buf.toString();
					break;
				}

			}
		} catch (Exception ex) {
		}
		finalMacAddress = finalMacAddress.replace(":", "");
		return finalMacAddress;
	}

	@Override
	public void onBackPressed() {
		if (returnUrl != null && webView != null && webView.getUrl().contains("#offer_id")) {
			webView.loadUrl(returnUrl);
			webView.clearHistory();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial_pay);

		// The static returnUrl is cleared on each creation, so a value from an earlier instance
		// does not redirect back presses in this one.
		returnUrl = null;

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new TrialPayFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.trial_pay, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_done:
			if (returnUrl != null && webView != null && webView.getUrl().contains("#offer_id")) {
				webView.loadUrl(returnUrl);
				webView.clearHistory();
			} else {
				setResult(Activity.RESULT_OK);
				finish();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
