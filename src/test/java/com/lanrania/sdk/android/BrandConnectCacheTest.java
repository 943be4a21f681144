/*
 * Checks the campaign cache that the agent builds from the ad server's answers for several app
 * keys. It covers downloading campaign and global files, reporting and dropping missing assets,
 * and caching a campaign that follows one without assets. Every test goes through connect, which
 * resets both singletons before opening the offerwall. The results are then read back through new
 * CacheManager instances.
 */
package com.lanrania.sdk.android;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import lanraniaserver.LanraniaServer;
import unnamed.BrandConnectListener;
import unnamed.CacheManager;
import unnamed.CredentialEncoder;
import unnamed.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class BrandConnectCacheTest {
	private LanraniaServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = LanraniaServer.start();
		// External storage is marked as mounted before any activity or cache work begins.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A fresh agent and download manager (both are one per process) for the app key. */
	private LanraNiaPublisherAgent connect(String applicationKey) throws Exception {
		LanraNiaPublisherAgent.instance = null;
		// DownloadManager's instance field is cleared through reflection, so a manager from an
		// earlier app key does not carry over.
		field("instance").set(null, null);
		LanraNiaPublisherAgent.showOfferwall(activity, applicationKey, "user42");
		return LanraNiaPublisherAgent.instance;
	}

	/**
	 * Looks up a declared DownloadManager field by name and turns off access checks, so private
	 * fields can be read or set.
	 */
	private static Field field(String name) throws Exception {
		Field field = DownloadManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private String url(String file) {
		// Assets are served under /files/; the cache maps and broken-asset reports hold URLs in
		// this form.
		return "http://" + server.host() + "/files/" + file;
	}

	@Test
	public void connectCachesCampaignsUntilNoMoreOffers() throws Exception {
		LanraNiaPublisherAgent agent = connect("bc-app");
		CacheManager cache = new CacheManager(activity);
		File base = new File(cache.getBasePath());
		// Waits for the ready flag and for both global files to exist under the base path.
		await(() -> agent.downloadManager != null && agent.downloadManager.isCacheReady()
				&& new File(base, "style.css").exists() && new File(base, "player.js").exists());

		// The refresh interval and banner count come from the server's answer for this app key.
		assertEquals(45, LanraNiaPublisherAgent.refreshInterval);
		assertEquals(2, agent.getNumOfBannersToCache());
		// Campaign ids map to the timestamp strings the server sent.
		assertEquals(Map.of("101", "2014-05-02 10:00:00", "102", "2014-05-03 12:30:00"), cache.getCampaignsMap());
		assertEquals(List.of(Map.of("101", "CAMPAING_STATUS_CACHED"), Map.of("102", "CAMPAING_STATUS_CACHED")),
				cache.getCampaignStatuses());
		assertEquals(Map.of("101", List.of(url("campaigns/101/index.html"), url("campaigns/101/banner.txt")),
				"102", List.of(url("campaigns/102/index.html"))), cache.getCampaignAssetsMap());
		// Each campaign's assets are stored in a directory named after its id, under the base
		// path.
		assertEquals("Puzzle Quest banner\n", Files.readString(new File(base, "101/banner.txt").toPath()));
		assertTrue(new File(base, "102/index.html").exists());

		agent.brandConnectListener = new BrandConnectListener() {
		};
		activity.sendBroadcast(new Intent("com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_NO_MORE_OFFERS"));
		// After the no-more-offers broadcast, the cache is no longer marked ready.
		await(() -> !agent.downloadManager.isCacheReady());
	}

	@Test
	public void missingAssetIsReportedAndDropped() throws Exception {
		LanraNiaPublisherAgent agent = connect("broken-global-app");
		// Type "2" marks a missing global asset and type "1" a missing campaign asset, as the two
		// reports below show.
		await(() -> server.brokenAssetReports.stream().anyMatch(r -> r.get("type").equals("2")));
		Map<String, String> report = server.brokenAssetReports.get(server.brokenAssetReports.size() - 1);
		assertEquals(url("global/missing.js"), report.get("brokenAsset"));
		assertEquals("", report.get("bannerid"));
		// The s field encodes the banner id followed by a fixed key; a global asset has an empty
		// banner id, so only the key is encoded.
		assertEquals(CredentialEncoder.encode("ssa_mobile_sdk_secret_key"), report.get("s"));
		// A broken global asset blocks further downloads and leaves no cached files.
		assertTrue((Boolean) field("downloadsBlocked").get(agent.downloadManager));
		assertEquals(List.of(), new CacheManager(activity).getCachedFileNames());

		connect("broken-campaign-app");
		await(() -> server.brokenAssetReports.stream().anyMatch(r -> r.get("type").equals("1")));
		report = server.brokenAssetReports.get(server.brokenAssetReports.size() - 1);
		assertEquals(url("campaigns/103/missing.png"), report.get("brokenAsset"));
		assertEquals("103", report.get("bannerid"));
		assertEquals(CredentialEncoder.encode("103ssa_mobile_sdk_secret_key"), report.get("s"));
		CacheManager cache = new CacheManager(activity);
		// A broken campaign is marked broken, left out of the campaigns map, and its directory is
		// removed.
		assertEquals(List.of(Map.of("103", "CAMPAING_STATUS_BROKEN")), cache.getCampaignStatuses());
		assertEquals(Map.of(), cache.getCampaignsMap());
		assertFalse(new File(cache.getBasePath(), "103").exists());
	}

	@Test
	public void campaignWithoutAssetsLetsTheNextOneCache() throws Exception {
		connect("empty-campaign-app");
		CacheManager cache = new CacheManager(activity);
		// Campaign 105 is still cached, with its index page, after the campaign without assets.
		await(() -> cache.getCampaignsMap().containsKey("105"));
		assertTrue(new File(cache.getBasePath(), "105/index.html").exists());
	}
}
