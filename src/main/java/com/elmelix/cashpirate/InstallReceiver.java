/*
 * Reacts to a broadcast about an installed package: when a download reservation was stored under
 * Overview.lastDlReservationPrefKey less than 20 minutes earlier, it loads the saved login into
 * the static ApiRequest settings, builds an identifier from a Base64-decoded key with the android
 * ID and referrer shifted in front, and sends it with device ids to the offer-completion endpoint.
 * It then re-arms a repeating alarm for ScheduledService and schedules a RetentionChecker. Outside
 * the window only the RetentionChecker is scheduled. An empty stored email or password returns
 * before any request or scheduling.
 */
package com.elmelix.cashpirate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.elmelix.cashpirate.scheduler.ScheduledService;

import unnamed.ApiRequest;
import unnamed.CredentialEncoder;
import unnamed.DeviceInfo;
import unnamed.RetentionChecker;

public class InstallReceiver extends BroadcastReceiver {

  //Reports the completed offer for the installed package if the download was reserved within
  //the last 20 minutes. The identifier sent along mixes the referrer, the android ID and a fixed key.
  @Override
  public void onReceive(Context context, Intent intent) {
	  // A missing reservation reads as 0, so the elapsed time is the whole epoch offset and the
	  // window check fails.
	  long lastDlReservationTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(Overview.lastDlReservationPrefKey, 0);
	  long elapsedMillis = System.currentTimeMillis() - lastDlReservationTime;
	  // 20 * 60 * 1000 = 1,200,000 ms; a reservation stamped 5 minutes ago gives 300,000 and
	  // passes.
	  if(elapsedMillis < 20 * 60 * 1000) {
		  // For a data URI such as package:com.example.app, the scheme-specific part is
		  // com.example.app.
		  Uri data = intent.getData();
		  String referrer = null;
		  if(data != null)
			  referrer = data.getSchemeSpecificPart();
		  
		  // Set login parameters
		
		  String email = PreferenceManager.getDefaultSharedPreferences(context).getString("login_email", "");
		  String password = PreferenceManager.getDefaultSharedPreferences(context).getString("login_password", "");
		  ApiRequest.setEmail(email);
		  // The credentials are set on ApiRequest before the empty check, so an early return still
		  // leaves these static values replaced.
		  ApiRequest.setPassword(CredentialEncoder.encode(password));
		  
		  
		  if(email.length() == 0 || password.length() == 0)
			  return;
		  
		  // Set app parameters
		  String appVersion = "";
		  try {
			  // Uses this app's own versionName; an unknown package leaves the empty string.
			  appVersion = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
		  } catch (PackageManager.NameNotFoundException e) {
			  // Ignore name not found, just use empty string
		  }
		  ApiRequest.setAppVersion(appVersion);
		  
		  String deviceManufacturer = Build.MANUFACTURER;
		  String deviceModel = Build.MODEL;

		  // Collect device ids
		  new DeviceInfo(context);
		  // Encryption key
		  String keyString = "emYvJlJFNTY4c3g0cno2NzU3ZnY";

			  // Decode Base64 key
			  if (!keyString.endsWith("=="))
				  keyString.endsWith("=");
			  // The key string has 27 characters, so one padding character makes 28, a multiple of
			  // the four-character groups decoded below.
			  keyString = keyString + "=";
			  // Leaves room for the referrer and the android ID, which are shifted in at the front
			  byte[] key = new byte[keyString.length() * 3 / 4 - 1 + DeviceInfo.getAndroidId().length() + referrer.length()];

			  int bytes = 0;
			  // Each group of four characters gives three bytes of 6 + 2, 4 + 4 and 2 + 6 bits;
			  // the padding character is not in the alphabet, so it indexes 0.
			  for (int i = 0; i < keyString.length(); i += 4) {
				  int first = base64Index[keyString.charAt(i)];
				  int second = base64Index[keyString.charAt(i + 1)];
				  key[(bytes++)] = (byte) ((first << 2 | second >> 4) & 0xFF);
				  // The breaks stop writing once the array is full; otherwise all 7 groups write
				  // 21 bytes, and the last one is later pushed off the end by the shifts.
				  if (bytes >= key.length)
					  break;
				  int third = base64Index[keyString.charAt(i + 2)];
				  key[(bytes++)] = (byte) ((second << 4 | third >> 2) & 0xFF);
				  if (bytes >= key.length)
					  break;
				  int fourth = base64Index[keyString.charAt(i + 3)];
				  key[(bytes++)] = (byte) ((third << 6 | fourth) & 0xFF);
			  }

			  // Generate encryption key from input referrer and device id
			  for (int i = 0; i < referrer.length(); i++) {
				  // Each pass moves every byte right by one and puts a referrer character at index
				  // 0; going from the last character back means referrer "ab" ends up as "ab" at
				  // the front.
				  for (int j = key.length - 1; j > 0; j--) {
					  key[j] = key[(j - 1)];
				  }
				  key[0] = ((byte) referrer.charAt(referrer.length() - 1 - i));
			  }
			  
			  // Same shifting for the android ID, so the final layout is android ID, then
			  // referrer, then the first 20 decoded bytes, each character cast down to its low
			  // byte.
			  for (int i = 0; i < DeviceInfo.getAndroidId().length(); i++) {
				  for (int j = key.length - 1; j > 0; j--) {
					  key[j] = key[(j - 1)];
				  }
				  key[0] = ((byte) DeviceInfo.getAndroidId().charAt(DeviceInfo
						  .getAndroidId().length() - 1 - i));
			  }

			  // Report the completed offer
			  new ApiRequest()
			  	.addParameter("identifier", CredentialEncoder.encode(new String(key)))
			  	.addParameter("android_id", DeviceInfo.getAndroidId())
			  	.addParameter("device_id", DeviceInfo.getDeviceId())
			  	.addParameter("open_udid", DeviceInfo.getUniqueId())
			  	.addParameter("device_make", deviceManufacturer)
			  	.addParameter("device_model", deviceModel)
			  	.sendAsync("Modules/complete_cashpirate_offer", new InstallCompleteCallback(this, context));

			  // Setup background service
			  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			  Intent serviceIntent = new Intent(context, ScheduledService.class);
			  // Request code 0 and no flags give the same PendingIntent on every run, which lets
			  // the cancel below remove an alarm set by an earlier run before the new one is set.
			  PendingIntent backgroundIntent = PendingIntent.getService(context, 0, serviceIntent, 0);
			  
			  alarmManager.cancel(backgroundIntent);

			  // Run every 7 hours, starting in 2 minutes
			  alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
					  SystemClock.elapsedRealtime() + 120000L,
					  AlarmManager.INTERVAL_HOUR * 7, backgroundIntent); 
			  
			  // The retention check is scheduled in both branches, after the request and alarm in
			  // this one.
			  new RetentionChecker().schedule(context);
	  } else {
		  new RetentionChecker().schedule(context);
	  }
  }
  
  /**
   * Reverse lookup from an ASCII character to its 6-bit value; characters outside the alphabet
   * stay 0, and any char at or above 128 would be out of range.
   */
  private static final int[] base64Index = new int[128];
  private static final char[] base64Chars = new char[64];
  static {
    // The position of each character in this alphabet is its 6-bit Base64 value.
    String set = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    for (int i = 0; i < set.length(); i++)
    {
      base64Chars[i] = set.charAt(i);
    }
    // Inverts base64Chars so that decoding is one array lookup per character.
    for (int i = 0; i < base64Chars.length; i++) {
      base64Index[base64Chars[i]] = i;
    }
  }
}
