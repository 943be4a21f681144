/*
 * Activity that collects device, locale and network details into static fields, builds an
 * impression address from them and loads it in a full-screen RadiumWebView with a centered
 * progress bar. Because the fields are static they outlive the activity within the process: the
 * telephony block runs only while imei is null, and userId and trackId keep earlier values unless
 * they are replaced. When no network is connected, dialog 1 offers a retry instead of the load.
 * Static helpers toggle the progress bar and set the flag that onKeyDown reads.
 */
package com.elmelix.cashpirate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

public class RadiumOne extends Activity {

	private static String appId;

	private static String imei;

	private static String androidId;

	private static String screenSize = "";

	private static String countryCode;

	private static String networkType = "";

	private static int mobileNetworkCode = -1;

	private static int carrierCountryCode = -1;

	private static String language = "";

	private static String userId;

	private static String trackId;

	private static String openUdid;

	private static String odin;

	/**
	 * Starts from the fixed query parameters and appends each optional one only when it is set: a
	 * string must be non-empty and a carrier code must differ from -1. For example, networkType
	 * "wifi" and mobileNetworkCode 260 add "&networkType=wifi&mobileNetworkCode=260". Values are
	 * appended as they are.
	 */
	static String buildImpressionUrl() {
		StringBuilder result = new StringBuilder(String.format(
				"http://panel.gwallet.com/network-node/impression?appId=%s&&panelId=10&countryCode=%s&sdk=%s&deviceName=%s&deviceMake=%s&osName=%s&osVersion=%s&screenSize=%s",
				appId, countryCode, "2.0", Build.DEVICE, Build.MANUFACTURER, "Android",
				Build.VERSION.SDK_INT, screenSize));

		if (!TextUtils.isEmpty(networkType)) {
			result.append("&networkType=").append(networkType);
		}

		if (!TextUtils.isEmpty(userId)) {
			result.append("&userId=").append(userId);
		}

		if (!TextUtils.isEmpty(imei)) {
			result.append("&imei=").append(imei);
		}

		if (!TextUtils.isEmpty(androidId)) {
			result.append("&androidid=").append(androidId);
		}

		if (mobileNetworkCode != -1) {
			result.append("&mobileNetworkCode=").append(mobileNetworkCode);
		}

		if (carrierCountryCode != -1) {
			result.append("&carrierCountryCode=").append(carrierCountryCode);
		}

		if (!TextUtils.isEmpty(language)) {
			result.append("&language=").append(language);
		}
		
		if (!TextUtils.isEmpty(trackId)) {
			result.append("&trackId=").append(trackId);
		}
		
		if (!TextUtils.isEmpty(odin)) {
			result.append("&odin=").append(odin);
		}
		
		if (!TextUtils.isEmpty(openUdid)) {
			result.append("&openudid=").append(openUdid);
		}

		return result.toString();
	}

	Handler handler = new Handler();

	WebView webView;

	ProgressBar progressBar;

	/**
	 * Treats the network as usable only when an active network exists and is both available and
	 * connected.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Context appContext = getApplicationContext();

		PackageManager manager = appContext.getPackageManager();
		// a failed step skips the rest of the device data, the panel is still shown
		initData: {
			try {
				ApplicationInfo ai = manager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);

				// A blank APPLICATION_ID stops collection, but a missing metadata bundle lets
				// collection go on with appId unchanged.
				if (ai != null && ai.metaData != null) {
					String sAppID = ai.metaData.getString("APPLICATION_ID");
					if (sAppID == null || sAppID.equals("")) {
						break initData;
					}
					appId = sAppID.trim();
				}
			} catch (Exception e) {
				Log.e("[CPI] Publisher", "Init data error: " + e.getMessage());
				break initData;
			}

			// Skipped when imei already holds a value from an earlier launch, so operator codes
			// are read again only while imei is still null.
			if (imei == null) {
				TelephonyManager telephonyManager = (TelephonyManager) appContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					imei = telephonyManager.getDeviceId();

					String networkOperator = telephonyManager.getNetworkOperator();
					// The operator string is the MCC followed by the MNC: "310260" yields
					// carrierCountryCode 310 and mobileNetworkCode 260. Strings of three
					// characters or fewer are skipped because the MNC part would be empty. If only
					// the second parse fails, the country code stays set.
					if (networkOperator != null && networkOperator.length() > 3) {
						try {
							carrierCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
							mobileNetworkCode = Integer.parseInt(networkOperator.substring(3));
						} catch (NumberFormatException ex) {
							Log.e("[CPI] Publisher", "Wrong mcc/mnc");
						}
					}
				}

				// Empty or all-zero ids count as missing, so the serial fallback below can replace
				// them.
				if (imei != null && (imei.length() == 0 || imei.equals("0") || imei.equals("000000000000000"))) {
					imei = null;
				}

				// imei not accessible
				if (imei == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					// Above API level 8 the build serial stands in; at or below that level a
					// missing id ends collection at the check below.
					imei = Build.SERIAL;
				}

				if (imei == null) {
					Log.e("[CPI] Publisher", "Init data error: deviceId is NULL");
					break initData;
				}

			}

			androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				DisplayMetrics metrics = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(metrics);
				screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
			}

			Locale locale = Locale.getDefault();
			if (locale != null) {
				countryCode = locale.getCountry();
				language = locale.getLanguage();
			}

			ConnectivityManager connManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
				if (activeNetwork != null) {
					int networkTypeInt = activeNetwork.getType();
					if (networkTypeInt == ConnectivityManager.TYPE_WIFI) {
						networkType = "wifi";
					} else if (networkTypeInt == ConnectivityManager.TYPE_MOBILE) {
						networkType = "cellular";
					}
				}
			}

			// Fills userId only when nothing earlier set it; the userId extra read after this
			// block overrides either value.
			if (userId == null) {
				userId = androidId;
			}
			
			OpenUdidManager.sync(appContext);
			openUdid = OpenUdidManager.getOpenUdid();
			odin = OdinHelper.getOdin(appContext);
		}

		final Bundle extras = getIntent().getExtras();
		if (extras  != null) {
			if (extras .getString("trackId") != null) {
				// The extra is trimmed and lower-cased, so " AbC " becomes "abc". A blank extra
				// clears trackId, and extras without a trackId leave the previous static value.
				String trackIdTmp = extras.getString("trackId").trim().toLowerCase();
				// validate custom trackId
				if (!trackIdTmp.equals("")) {
					trackId = trackIdTmp;
				} else {
					trackId = null;
				}
			}
			if (extras .getString("userId") != null) {
				// Override userId
				userId = extras.getString("userId");
			}
		} else {
			// Having no extras at all clears trackId, while userId keeps whatever it held.
			trackId = null;
		}

		// Requested before setContentView, because Android requires window features to be set
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		RelativeLayout layout = new RelativeLayout(this);

		RelativeLayout.LayoutParams lpFillParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		final RadiumWebView webView = new RadiumWebView(this, this);
		webView.setWebViewClient(new RadiumWebViewClient(this));
		this.webView = webView;
		layout.addView(webView.getContainerView(), lpFillParent);
		
        RelativeLayout.LayoutParams lpWrapContent = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpWrapContent.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(this);		
		// Added after the web view's full-size container, so the progress bar is centered on top
		// of it.
		layout.addView(progressBar, lpWrapContent);
		setContentView(layout);

		// Without a connected network, the retry dialog with id 1 is shown and the impression
		// address is not loaded.
		if (isNetworkAvailable()) {
			webView.loadUrl(buildImpressionUrl());
		} else {
			showDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1 is built: a non-cancelable yes/no dialog whose buttons go to
		// RetryDialogListener and CloseDialogListener. Any other id returns null.
		switch (id) {
		case 1:
			// Create our AlertDialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Service unavailable. Try again?").setCancelable(false)
					.setPositiveButton(android.R.string.yes, new RetryDialogListener(this))
					.setNegativeButton(android.R.string.no, new CloseDialogListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing these makes the static progress helpers, which check for null, do nothing once
		// the activity is destroyed.
		webView = null;
		progressBar = null;
	}

	boolean offerDetailsOpened;

	/**
	 * Sets the flag that lets onKeyDown step back from an offer details page, and returns true on
	 * every call.
	 */
	static boolean markOfferDetailsOpened(RadiumOne activity) {
		activity.offerDetailsOpened = true;
		return true;
	}

	static void hideProgress(RadiumOne activity) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	static void showProgress(RadiumOne activity) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is taken over only when the web view has history, the flag is set and the current
		// address contains network-node/offer-details. The flag is then cleared, so one marking
		// covers one back step. Every other case goes to the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			String currentURL = webView.getUrl();

			if (offerDetailsOpened && currentURL != null && currentURL.contains("network-node/offer-details")) {
				offerDetailsOpened = false;
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
