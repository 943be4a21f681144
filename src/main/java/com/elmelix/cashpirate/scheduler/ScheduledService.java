/*
 * Polls the server for one offer when the alarm fires and shows it as a notification. It first
 * reads the notifications preference: if it is off, it cancels the repeating alarm that starts
 * this service and does nothing else. Otherwise it needs stored login email and password, sets
 * them and the app version on ApiRequest's static setters, sends one synchronous request with
 * device identifiers, and parses the reply into CashPirateOffersResponseMessage. Only the first
 * offer of a non-empty list becomes the notification, and tapping it opens Overview with an action
 * extra.
 */
package com.elmelix.cashpirate.scheduler;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elmelix.cashpirate.Overview;
import com.elmelix.cashpirate.R;
import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage;

import java.util.Locale;

import unnamed.ApiRequest;
import unnamed.CredentialEncoder;
import unnamed.DeviceInfo;
import unnamed.JsonResponseParser;

/**
 * Gets a CashPirate Offer via a request to the server when triggered
 * by the AlarmManager (if the user has enabled notifications).
 */
public class ScheduledService extends IntentService {

    public ScheduledService() {
        super("ScheduledService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The default of true means a user who never touched the setting is treated as having
        // notifications enabled.
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(Overview.notificationsPrefKey, true)) {
            Log.d(this.getClass().getSimpleName(), "Notifications disabled, terminating AlarmManager");
            AlarmManager mgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
            // AlarmManager cancels alarms whose PendingIntent is equal, so request code 0 and this
            // plain service Intent must match the ones used when the alarm was scheduled, or the
            // alarm keeps firing.
            mgr.cancel(PendingIntent.getService(this, 0, new Intent(this, ScheduledService.class), 0));
        } else {

            Log.d(this.getClass().getSimpleName(), "Notifications enabled, checking for Notification Offers");

            // Empty-string defaults mean missing credentials fail the length check below, and the
            // service only logs and exits.
            String login_email = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("login_email", "");
            String login_pwd = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("login_password", "");

            // Login Data
            if (login_email.length() != 0 && login_pwd.length() != 0) {

                new DeviceInfo(this);

                // Set main ApiRequest parameters
                ApiRequest.setEmail(login_email);
                // These setters are static, so the values sit on the ApiRequest class, not on one
                // request object, and must be set before the request below is built.
                ApiRequest.setPassword(CredentialEncoder.encode(login_pwd));

                String app_version = "";
                try {
                    // If the package lookup fails, the version stays the empty string rather than
                    // aborting the check.
                    app_version = this.getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                ApiRequest.setAppVersion(app_version);

                // Execute requests
                CashPirateOffersResponseMessage offers = null;
                try {
                    new DeviceInfo(getApplicationContext());
                    String responseString = (new ApiRequest()).addParameter("android_id", DeviceInfo.getAndroidId()).addParameter("device_id", DeviceInfo.getDeviceId()).addParameter("open_udid", DeviceInfo.getUniqueId()).sendSync("Modules/get_cashpirate_notification_offer");
                    JsonResponseParser parser = new JsonResponseParser();
                    offers = parser.parse(responseString, CashPirateOffersResponseMessage.class);
                } catch (Exception e) {
                    // Concatenating an empty string turns a null exception message into the text
                    // "null" for the log call; offers stays null, so no notification follows.
                    Log.e(this.getClass().getSimpleName(), e.getMessage()+"");
                }

                // Create CashPirate Offer Notification + Intent once offer exists
                if (offers != null && offers.getOffers() != null && offers.getOffers().size() > 0) {

                    // Only the first offer is shown, for example 50 coins gives "Earn 50 coins in
                    // 10 seconds!".
                    String title = "Earn "+offers.getOffers().get(0).getCoins()+" coins in 10 seconds!";
                    String message = "Install the free app \""+offers.getOffers().get(0).getAndroid_name()+"\" now.";

                    // A German default locale replaces both English texts; every other language
                    // keeps the English ones.
                    if (Locale.getDefault().getLanguage().equals("de")) {
                        title = "Verdiene "+offers.getOffers().get(0).getCoins()+" M\u00fcnzen in 10 Sekunden!";
                        message = "Installiere jetzt die kostenlose App \""+offers.getOffers().get(0).getAndroid_name()+"\".";
                    }

                    NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.earn)
                            .setContentTitle(title)
                            .setContentText(message);

                    Intent resultIntent = new Intent(this, Overview.class);
                    resultIntent.putExtra("action","cashpirateoffers");

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(Overview.class);
                    stackBuilder.addNextIntent(resultIntent);
                    // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this
                    // intent's extras, and FLAG_IMMUTABLE stops other apps from changing the
                    // intent.
                    notification.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.setAutoCancel(true);
                    notification.setDefaults(Notification.DEFAULT_ALL);
                    // A fixed notification id means each new offer replaces the previous
                    // notification instead of stacking.
                    notificationManager.notify(13, notification.build());
                }
            } else {
                Log.d(this.getClass().getSimpleName(), "No login credentials!");
            }
        }
    }
}
