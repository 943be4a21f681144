/*
 * Checks that reportInstall starts a background sync thread that sends one install event. A second
 * report made while that thread is alive must send nothing more. Sent events are counted in
 * RalbetiaSyncThread.sent.
 */
package com.ralbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RalbetiaTest {
	private static long count(String event) {
		// Reads the list under its own lock, since the sync thread may be adding to it at the same
		// time.
		synchronized (RalbetiaSyncThread.sent) {
			return RalbetiaSyncThread.sent.stream().filter(event::equals).count();
		}
	}

	@Test
	public void reportInstallStartsSyncThreadAndReportsInstallOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the static thread makes reportInstall start a new one; with no user id set, the
		// event ends in null.
		ReflectionHelpers.setStaticField(Ralbetia.class, "syncThread", null);
		RalbetiaSettings.userId = null;
		String event = "__install__:adv-7:null";
		long before = count(event);

		Ralbetia.reportInstall(context, "adv-7");
		RalbetiaSyncThread thread = ReflectionHelpers.getStaticField(Ralbetia.class, "syncThread");
		// Polls up to 200 times, 10 ms apart (about 2 seconds), for the event to appear.
		for (int i = 0; i < 200 && count(event) == before; i++) {
			Thread.sleep(10);
		}
		assertEquals(before + 1, count(event));

		// while the sync thread runs, a second report sends nothing
		Ralbetia.reportInstall(context, "adv-7");
		// The 100 ms pause gives a duplicate send time to appear before the count is checked.
		Thread.sleep(100);
		assertEquals(before + 1, count(event));
		assertTrue(thread.isAlive());
	}
}
