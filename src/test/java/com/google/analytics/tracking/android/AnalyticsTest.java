/*
 * Drives Overview under Robolectric and reads the hits recorded by GAThread. It checks that
 * starting the screen, switching sections and stopping produce hits with the expected analytics
 * fields. Hits are taken from an index noted before the activity is built, so hits left by earlier
 * tests are ignored. The awaits poll with find until the expected events have reached the thread.
 */
package com.google.analytics.tracking.android;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import com.elmelix.cashpirate.AppTestSupport;
import com.elmelix.cashpirate.Overview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Overview's screen start and stop and its ui_action events pass through GoogleAnalytics to the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	/**
	 * Returns a view of the list from index skip onward; each call reads getHits again, so every
	 * await poll sees new hits.
	 */
	private static List<Map<String, String>> hitsAfter(int skip) {
		List<Map<String, String>> hits = GAThread.getInstance(null).getHits();
		return hits.subList(skip, hits.size());
	}

	/**
	 * Returns the first hit whose value under key equals value, or null if none matches; calling
	 * equals on value also covers hits that lack the key.
	 */
	private static Map<String, String> find(List<Map<String, String>> hits, String key, String value) {
		for (Map<String, String> hit : hits) {
			if (value.equals(hit.get(key))) {
				return hit;
			}
		}
		return null;
	}

	@Test
	public void screenStartStopAndSectionEventsReachDispatcherWithGoogleAnalyticsFields() {
		AppTestSupport.signIn("analytics@example.com", "secret1");
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", System.getProperty("os.arch")); // the host's, for Overview's emulator check
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication());
		ReflectionHelpers.setStaticField(EasyTracker.class, "instance", null); // Overviews of other tests stay started
		// Counts the hits already recorded so the checks below start after them.
		int before = GAThread.getInstance(null).getHits().size();

		ActivityController<Overview> controller = Robolectric.buildActivity(Overview.class).setup();
		// The overview fragment's view event shows that the activity's startup hits have been
		// dispatched.
		await(() -> find(hitsAfter(before), "&el", "fragment_overview") != null);
		controller.get().navigateToSection(2);
		await(() -> find(hitsAfter(before), "&el", "fragment_earn") != null);
		controller.pause().stop();

		List<Map<String, String>> hits = hitsAfter(before);
		// The screen start is the first hit after the skip index; the end is the last, since pause
		// and stop come after every event.
		Map<String, String> start = hits.get(0);
		assertEquals("appview", start.get("&t"));
		assertEquals("com.elmelix.cashpirate.Overview", start.get("&cd"));
		assertEquals("start", start.get("&sc"));

		Map<String, String> event = find(hits, "&el", "fragment_earn");
		assertEquals("event", event.get("&t"));
		assertEquals("ui_action", event.get("&ec"));
		assertEquals("view", event.get("&ea"));
		assertEquals("en-us", event.get("&ul"));
		assertNotNull(event.get("&sr"));
		assertNotNull(event.get("&cid"));
		// the usage sequence since the last hit: the event built by MapBuilder, then its four map sets
		assertEquals("DEEEEE", event.get("&_u"));

		Map<String, String> end = hits.get(hits.size() - 1);
		assertEquals("end", end.get("&sc"));
		assertEquals("com.elmelix.cashpirate.Overview", end.get("&cd"));
	}
}
