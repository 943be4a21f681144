/*
 * Runs a login or registration request on a background thread and routes the result to the login
 * screen on the UI thread. performLogin sets the static ApiRequest email, encoded password and app
 * version, then posts to the login or register endpoint. It parses the JSON into a
 * LoginResponseMessage and keeps its fields for onPostExecute. That method opens the main screen,
 * shows a field error, or offers registration through a dialog whose listeners may start a new
 * task. enableRegistration and setReferralCode must be called before execute.
 */
package com.elmelix.cashpirate;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;

import com.elmelix.cashpirate.messages.LoginResponseMessage;

import unnamed.ApiRequest;
import unnamed.CredentialEncoder;
import unnamed.DeviceInfo;
import unnamed.JsonResponseParser;

public final class LoginTask extends AsyncTask<Void, Void, Boolean> {
	final LoginActivity activity;
	/**
	 * Stays empty when the request throws before a reply is parsed; onPostExecute maps an empty
	 * status to the network error.
	 */
	private String status = "";
	private String referralCode = "";
	private Boolean isRegistered = false;
	private Boolean registerMode = false;
	private String referrerCode = "";
	private String userId = "";

	public LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when the reply's status is exactly "success". Any exception, including a
	 * failed parse or a null message, is logged and yields false.
	 */
	private Boolean performLogin() {
		try {
			status = "";
			ApiRequest.setEmail(activity.email);
			final String encryptedPassword = CredentialEncoder.encode(activity.password);
			ApiRequest.setPassword(encryptedPassword);
			String appVersion = "";
			try {
				final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
				appVersion = packageInfo.versionName;
			}
			catch (PackageManager.NameNotFoundException e) {
			}
			ApiRequest.setAppVersion(appVersion);
			ApiRequest apiRequest;
			String contents;
			// Login sends only the static credentials. Registration adds the three device
			// identifiers and the referral code from setReferralCode, which defaults to an empty
			// string.
			if (!registerMode) {
				apiRequest = new ApiRequest();
				contents = apiRequest.sendSync("Users/login");
			}
			else {
				final DeviceInfo deviceInfo = new DeviceInfo(activity.getApplicationContext());
				apiRequest = (new ApiRequest()).addParameter("android_id", DeviceInfo.getAndroidId()).addParameter("device_id", DeviceInfo.getDeviceId()).addParameter("open_udid", DeviceInfo.getUniqueId());
				apiRequest = apiRequest.addParameter("referral_code", referralCode);
				contents = apiRequest.sendSync("Users/register");
			}
			final JsonResponseParser jsonResponseParser = new JsonResponseParser();
			final LoginResponseMessage message = jsonResponseParser.parse(contents, LoginResponseMessage.class);
			// Any value other than 1, for example 0 or 2, counts as unregistered.
			isRegistered = (message.getIsRegistered() == 1);
			status = message.getStatus();
			referrerCode = message.getReferrerCode();
			userId = message.getUserId();
			return "success".equals(message.getStatus());
		}
		catch (Exception e) {
			Log.e("LoginActivity", "" + e.getMessage());
		}
		return false;
	}

	/**
	 * Enable registration mode for the service request.
	 */
	public final void enableRegistration() {
		registerMode = true;
	}

	public final void setReferralCode(final String referralCode) {
		this.referralCode = referralCode;
	}

	@Override
	protected final Boolean doInBackground(Void... voids) {
		return performLogin();
	}

	@Override
	protected final void onCancelled() {
		// Clearing the activity's reference lets a fresh task be started, and hiding the progress
		// indicator makes the form usable again.
		activity.loginTask = null;
		activity.showProgress(false);
	}

	@Override
	protected final void onPostExecute(final Boolean success) {
		activity.loginTask = null;
		// On success the main screen is started and the email and password as typed are saved to
		// default shared preferences. The static user id is set for later requests, and the login
		// activity finishes.
		if (success) {
			final Intent intent = new Intent(activity, com.elmelix.cashpirate.Overview.class);
			activity.startActivity(intent);

			// store the user credentials
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
			editor.putString("login_email", activity.email);
			editor.putString("login_password", activity.password);
			editor.commit();

			ApiRequest.setUserId(userId);
			activity.finish();
		}
		else if (status.equals("referral_failure")) {
			activity.passwordField.setError(activity.getString(R.string.error_incorrect_referral_code));
			activity.passwordField.requestFocus();
			activity.showProgress(false);
		}
		else if (status.equals("failure") && !isRegistered) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle(R.string.register_account_title);
			// A referrer code in the reply changes the message text and prefills the input. The
			// progress indicator stays on until a dialog button is handled.
			if (referrerCode!=null && referrerCode.length()>0) {
				alert.setMessage(R.string.register_account_text_provided_referrer);
			}
			else {
				alert.setMessage(R.string.register_account_text);
			}
			final EditText input = new EditText(activity);
			if (referrerCode!=null && referrerCode.length()>0) {
				input.setText(referrerCode);
			}
			alert.setView(input);
			alert.setPositiveButton(R.string.register_account_button_confirm, new RegisterConfirmListener(this, input));
			alert.setNegativeButton(R.string.register_account_button_cancel, new RegisterCancelListener(this));
			alert.show();
		}
		else if (status.equals("banned")) {
			activity.passwordField.setError(activity.getString(R.string.error_account_banned));
			activity.passwordField.requestFocus();
			activity.showProgress(false);
		}
		else if (status.length()>0) {
			activity.passwordField.setError(activity.getString(R.string.error_incorrect_password));
			activity.passwordField.requestFocus();
			activity.showProgress(false);
		}
		else {
			activity.passwordField.setError(activity.getString(R.string.error_network));
			activity.passwordField.requestFocus();
			activity.showProgress(false);
		}
	}
}
