/*
 * Handles the reply of an asynchronous API request by showing the returned HTML in a dialog, or a
 * long network-error toast when the request failed or returned null text. The dialog title is the
 * about-string resource followed by a space and the installed app's versionName.
 */
package com.elmelix.cashpirate;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import unnamed.ApiCallback;

final class AboutDialogCallback implements ApiCallback {
	final Overview overview;

	AboutDialogCallback(final Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onResult(final boolean success, final String htmlText) {
		if (success && htmlText!=null) {
			String appVersion = "";
			try {
				// If the package lookup throws NameNotFoundException, appVersion stays empty and
				// the title ends with just the trailing space.
				final PackageInfo packageInfo = overview.getPackageManager().getPackageInfo(overview.getApplicationContext().getPackageName(), 0);
				appVersion = packageInfo.versionName;
			}
			catch (PackageManager.NameNotFoundException e) {
			}
			Overview.showHtmlDialog(overview, overview.getString(R.string.titleAboutCashPirate) + " " + appVersion, htmlText);
		}
		else {
			final Toast toast = Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
