/*
 * Checks the agent's init call against the ad test server from a bare activity. A successful init
 * stores the command and limit and starts the offerwall activity. Its WebView loads the panel URL
 * and turns mailto links into email intents. A failed init instead reports the server's error text
 * to the initialisation listener.
 */
package com.lanrania.sdk.android;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lanraniaserver.LanraniaServer;
import unnamed.AgentListener;

@RunWith(RobolectricTestRunner.class)
public class AgentInitTest {
	private LanraniaServer server;
	private Activity activity;

	@Before
	public void setUp() {
		server = LanraniaServer.start();
		// Clearing the static instance makes showOfferwall build a new agent instead of reusing
		// one from another test.
		LanraNiaPublisherAgent.instance = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void initStoresCommandAndSettingsAndOpensOfferwall() {
		LanraNiaPublisherAgent.showOfferwall(activity, "YOUR_SUPERSONIC_APP_KEY", "user42");
		LanraNiaPublisherAgent agent = LanraNiaPublisherAgent.instance;
		// Init finishes off the test thread; the response command is set only once it has.
		await(() -> agent.responseCommand != null);

		// The init query carries the app key, the user id and the SDK version, in that order.
		assertTrue(server.requests.contains("/api/v1/init.php?applicationKey=YOUR_SUPERSONIC_APP_KEY"
				+ "&applicationUserId=user42&sdkVersion=4.5.2"));
		assertEquals("init", agent.responseCommand);
		assertEquals(5, agent.initSettings.getLimit());
		// The limit is kept both in the init settings and in a static field.
		assertEquals(5, LanraNiaPublisherAgent.limit);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started intent is replayed into a real WebViewActivity so its WebView can be
		// inspected.
		WebViewActivity offerwall = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("http://" + server.host() + "/delivery/mobilePanel.php?applicationUserId=user42"
				+ "&applicationKey=YOUR_SUPERSONIC_APP_KEY", shadowOf(offerwall.webView).getLastLoadedUrl());

		// The mailto URL is split into recipient, cc and subject, and %40 is decoded to @ in the
		// cc.
		shadowOf(offerwall.webView).getWebViewClient().shouldOverrideUrlLoading(offerwall.webView,
				"mailto:help@example.com?cc=a%40example.com&subject=Hi");
		Intent mail = shadowOf(offerwall).getNextStartedActivity();
		assertArrayEquals(new String[] {"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] {"a@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void failedInitIsReportedToInitialisationListener() {
		List<String> reports = new ArrayList<>();
		// The listener goes on the agent from getInstance, and the test relies on showOfferwall
		// using that same instance.
		LanraNiaPublisherAgent agent = LanraNiaPublisherAgent.getInstance(activity);
		agent.initializationListener = new AgentListener() {
			@Override
			public void onInitSuccess() {
				reports.add("success");
			}

			@Override
			public void onInitFail(String description) {
				reports.add(description);
			}
		};
		// The server answers 403 for an unknown app key, and the listener gets the text shown
		// below.
		LanraNiaPublisherAgent.showOfferwall(activity, "unknown-app", "user42");
		await(() -> !reports.isEmpty());

		assertEquals(List.of("Server error 403: Forbidden"), reports);
		// A failed init sets no response command.
		assertNull(agent.responseCommand);
	}
}
