/*
 * Reads the saved login and sets ApiRequest's static credentials, with the password MD5-encoded. A
 * new thread then fetches the packages to check and sorts each into installed or missing by a
 * PackageManager lookup. It posts both comma-joined lists and records the time; schedule does
 * nothing when either saved value is empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.elmelix.cashpirate.Overview;
import com.elmelix.cashpirate.messages.RetentionChecksResponseMessage;

/**
 * The retention check: asks the server which offered apps to check, looks each up on the device
 * and reports which are still installed and which are gone.
 */
public final class RetentionChecker {

	/** Runs the retention check in the background for the saved account. */
	public void schedule(final Context context) {
		// The application context is kept instead of the passed one, so the thread holds no
		// activity.
		final Context appContext = context.getApplicationContext();
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		final String email = preferences.getString("login_email", "");
		final String password = preferences.getString("login_password", "");
		if (email.length() == 0 || password.length() == 0) {
			return;
		}
		ApiRequest.setEmail(email);
		ApiRequest.setPassword(CredentialEncoder.encode(password));
		new Thread(new Runnable() {
			@Override
			public void run() {
				check(appContext, preferences);
			}
		}).start();
	}

	private static void check(final Context context, final SharedPreferences preferences) {
		try {
			final String contents = new ApiRequest().sendSync("Modules/get_retention_checks");
			final RetentionChecksResponseMessage message = new JsonResponseParser().parse(contents, RetentionChecksResponseMessage.class);
			if (message == null || message.getApps() == null) {
				return;
			}
			final StringBuilder installed = new StringBuilder();
			final StringBuilder missing = new StringBuilder();
			for (RetentionChecksResponseMessage.AppData app : message.getApps()) {
				// A package counts as missing by default; only a successful getPackageInfo moves
				// it to installed.
				StringBuilder list = missing;
				try {
					context.getPackageManager().getPackageInfo(app.getAndroid_package(), 0);
					list = installed;
				}
				catch (PackageManager.NameNotFoundException e) {
				}
				// A comma goes before all but the first entry: installed a and b gives "a,b", and
				// none gives "".
				list.append(list.length() > 0 ? "," : "").append(app.getAndroid_package());
			}
			new ApiRequest().addParameter("installed", installed.toString()).addParameter("missing", missing.toString())
					.sendSync("Modules/report_retention_checks");
			// The time is stored only after both calls returned without a RuntimeException; commit
			// writes synchronously on this thread.
			preferences.edit().putLong(Overview.lastRetentionCheckPrefKey, System.currentTimeMillis()).commit();
		}
		catch (RuntimeException e) {
			// The empty-string concatenation keeps a null message from reaching Log.e.
			Log.e("RetentionChecker", "" + e.getMessage());
		}
	}
}
