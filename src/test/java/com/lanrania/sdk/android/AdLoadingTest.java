/*
 * Counts the ad requests that reach the ad test server when CompletionListener is used with
 * adLoader. setUp starts the server, clears the agent singleton and opens the offerwall, so each
 * test gets a fresh agent. Expected counts are relative to a baseline taken at the start of the
 * test.
 */
package com.lanrania.sdk.android;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanraniaserver.LanraniaServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
	private LanraniaServer server;
	private LanraNiaPublisherAgent agent;

	@Before
	public void setUp() {
		server = LanraniaServer.start();
		LanraNiaPublisherAgent.instance = null;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LanraNiaPublisherAgent.showOfferwall(activity, "YOUR_SUPERSONIC_APP_KEY", "user42");
		agent = LanraNiaPublisherAgent.instance;
	}

	/**
	 * Only requests for this app key with placement main are counted, so other requests such as
	 * init are left out.
	 */
	private long adRequests() {
		return server.requests.stream().filter(r -> r.startsWith("/api/v1/ad.php?applicationKey=YOUR_SUPERSONIC_APP_KEY")
				&& r.endsWith("&placementId=main")).count();
	}

	/** Waits for the request count, then a while longer to see that no further request follows. */
	private void awaitAdRequests(long count) throws InterruptedException {
		await(() -> adRequests() >= count);
		Thread.sleep(300);
		await(() -> true);
		assertEquals(count, adRequests());
	}

	@Test
	public void completionListenerRequestsOnceMoreThroughCallbackWrapper() throws Exception {
		long before = adRequests();
		// With the flag true, the listener loads once more after the response, so two requests are
		// expected.
		LanraNiaPublisherAgent.adLoader.load("main", new CompletionListener(agent, null, true, "main"));
		awaitAdRequests(before + 2);

		// With the flag false, only the load's own request is made: one more, three in all.
		LanraNiaPublisherAgent.adLoader.load("main", new CompletionListener(agent, null, false, "main"));
		awaitAdRequests(before + 3);

		// Calling onAdResponse directly with a null response makes no request even with the flag
		// true, so the count stays at three.
		new CompletionListener(agent, null, true, "main").onAdResponse(null, true);
		awaitAdRequests(before + 3);
	}
}
