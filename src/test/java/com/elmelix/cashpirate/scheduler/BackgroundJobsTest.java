/*
 * Exercises background work under Robolectric against the test API server: the scheduled service
 * that posts an offer notification, the install receiver that reports reserved installs and checks
 * retention, and the install-referrer broadcast. Each test signs in an account with its own email,
 * then checks either the server's State.Account fields or Robolectric's shadow notification and
 * alarm managers.
 */
package com.elmelix.cashpirate.scheduler;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.elmelix.cashpirate.AppTestSupport;
import com.elmelix.cashpirate.InstallReceiver;
import com.elmelix.cashpirate.Overview;

import apiserver.ApiServer;
import apiserver.State;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	/**
	 * Its in-memory state holds the install referrers, which the referrer test reads and then
	 * cleans up.
	 */
	private ApiServer server;
	private Application app;
	/**
	 * The shadows of this manager and the alarm manager record posted notifications and set
	 * alarms.
	 */
	private NotificationManager notifications;
	private AlarmManager alarms;

	@Before
	public void setUp() {
		server = AppTestSupport.server();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	@After
	public void tearDown() {
		// One test switches the default locale to German; resetting it here keeps that change from
		// reaching other tests in the same JVM.
		Locale.setDefault(Locale.US);
	}

	private void runScheduledService() {
		// The handler runs directly on the test thread, so the assertions that follow can read its
		// results without waiting.
		Robolectric.setupService(ScheduledService.class).onHandleIntent(new Intent(app, ScheduledService.class));
	}

	@Test
	public void scheduledServicePostsTheBestOfferAndOpensTheOffersSection() {
		AppTestSupport.signIn("notified@example.com", "secret");
		runScheduledService();
		// The service posts under id 13; the German run below reads the same id, so a second post
		// replaces the first instead of adding one.
		Notification notification = shadowOf(notifications).getNotification(13);
		assertEquals("Earn 800 coins in 10 seconds!", shadowOf(notification).getContentTitle().toString());
		assertTrue(shadowOf(notification).getContentText().toString().contains("Sky Racer"));
		// The content intent holds a stack of intents; the last one is the activity actually
		// opened.
		Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
		Intent opened = stack[stack.length - 1];
		assertEquals(Overview.class.getName(), opened.getComponent().getClassName());
		assertEquals("cashpirateoffers", opened.getStringExtra("action"));

		// Running again after the locale switch shows the title is built from the locale at run
		// time, not kept from the first run.
		Locale.setDefault(Locale.GERMANY);
		runScheduledService();
		assertEquals("Verdiene 800 M\u00fcnzen in 10 Sekunden!", shadowOf(shadowOf(notifications).getNotification(13)).getContentTitle().toString());
	}

	@Test
	public void scheduledServiceWithoutCredentialsOrWithNotificationsOffPostsNothing() {
		// Nobody has signed in yet, so the service has no credentials.
		runScheduledService();
		assertEquals(0, shadowOf(notifications).size());
		// a banned account's answer carries no offers list
		AppTestSupport.signIn("banned@example.com", "secret").banned = true;
		runScheduledService();
		assertEquals(0, shadowOf(notifications).size());

		// The repeating alarm fires first after 10 s and then every 25,200,000 ms (7 hours); the
		// test sets it so it can see the service remove it.
		PendingIntent alarm = PendingIntent.getService(app, 0, new Intent(app, ScheduledService.class), 0);
		alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, 10000, 25200000, alarm);
		AppTestSupport.signIn("quiet@example.com", "secret");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Overview.notificationsPrefKey, false).commit();
		runScheduledService();
		// Null means the service cancelled the alarm for this same PendingIntent, and did not just
		// skip posting.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void installedReservedOfferIsCreditedAndRetentionChecked() {
		State.Account account = AppTestSupport.signIn("installer@example.com", "secret");
		// Offer 101 is reserved just now and 103 is already completed; the reservation timestamp
		// preference is also set to now.
		account.reservations.put(101, System.currentTimeMillis());
		account.completed.add(103);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(Overview.lastDlReservationPrefKey, System.currentTimeMillis()).commit();

		// The receiver reads the package name from the package: URI. Its server calls do not
		// finish before onReceive returns, hence the await.
		new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wordquest")));
		// Polls until both effects show: 300 coins credited and a retention entry for tinyfarm.
		await(() -> account.coinsCurrent == 300 && account.retained.containsKey("com.example.tinyfarm"));
		assertTrue(account.completed.contains(101));
		assertEquals(1, account.completionIdentifiers.size());
		// tinyfarm is not installed in this test's package manager, so its retention is recorded
		// as false; the next test installs it and gets true.
		assertFalse(account.retained.get("com.example.tinyfarm"));
		// After the install is handled, the next alarm repeats every 7 hours.
		assertEquals(7 * AlarmManager.INTERVAL_HOUR, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void installLongAfterTheReservationIsNotReportedButStillRetentionChecked() {
		State.Account account = AppTestSupport.signIn("late@example.com", "secret");
		// The reservation is 30 minutes (1,800,000 ms) old, and no credit or completion identifier
		// results.
		account.reservations.put(101, System.currentTimeMillis() - 30 * 60 * 1000);
		account.completed.add(103);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.tinyfarm";
		// Because the package is in the shadow package manager, the retention check finds it and
		// records true.
		shadowOf(app.getPackageManager()).installPackage(installed);
		new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tinyfarm")));
		await(() -> account.retained.containsKey("com.example.tinyfarm"));
		assertTrue(account.retained.get("com.example.tinyfarm"));
		assertEquals(0, account.coinsCurrent);
		assertTrue(account.completionIdentifiers.isEmpty());
	}

	@Test
	public void installReferrerIsSentToTheServer() {
		// The size is taken before the broadcast, so the test finds its own entry by index even if
		// entries are already present.
		int before = server.state.installReferrers.size();
		// setPackage limits delivery to this app's own receivers.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=friend&referral_code=CP1ABC"));
		await(() -> server.state.installReferrers.size() > before);
		Map<String, String> referrer = server.state.installReferrers.get(before);
		assertEquals("CP1ABC", referrer.get("referral_code"));
		assertEquals("friend", referrer.get("utm_source"));
		// The android_id is not in the referrer string, so the app must add it.
		assertNotNull(referrer.get("android_id"));
		// Removes the entry this test added, so the server's list does not grow across tests.
		server.state.installReferrers.remove(before);
	}
}
