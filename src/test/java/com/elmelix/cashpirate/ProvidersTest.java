/*
 * Starts each Earn-section provider (section 2) from its button and checks what Overview starts or
 * loads and which user id each one carries. The providers are TrialPay embedded in Overview and as
 * TrialPayActivity, the Supersonic agent and SupersonicActivity, RadiumOne with device data and
 * offline retry, RalbetiaActivity, the SponsorPay offer wall, and AdColony. Every test first calls
 * earn(), which signs a new account in, clears the static offerwall web view, builds Overview and
 * waits until the section is ready. Static fields such as Overview.trialPayActive outlive a test,
 * so tearDown resets that flag.
 */
package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jirbo.adcolony.AdColony;
import com.ralbetia.RalbetiaActivity;
import com.sponsorpay.publisher.ofw.SPOfferWallActivity;
import com.lanrania.sdk.android.LanraNiaPublisherAgent;
import com.lanrania.sdk.android.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.security.MessageDigest;

import apiserver.State;
import lanraniaserver.LanraniaServer;
import unnamed.SponsorPayHelper;

/** Each Earn-section provider from its button, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
	/**
	 * Static so it keeps counting across tests; each earn() call signs in a new account with its
	 * own email.
	 */
	private static int accounts;
	private State.Account account;
	private Overview overview;

	/** Signs a new account in, opens Overview and its Earn section, and waits for the section's answer. */
	private void earn() {
		account = AppTestSupport.signIn("providers" + (++accounts) + "@example.com", "secret1");
		// Cleared so that the wait's first condition only becomes true once this Overview creates
		// its embedded web view again.
		Overview.offerwallWebView = null;
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", System.getProperty("os.arch")); // the host's, for Overview's emulator check
		overview = Robolectric.buildActivity(Overview.class).setup().get();
		overview.navigateToSection(2);
		// The section is ready when either the embedded web view exists, which happens when
		// trialPayActive is set, or the AdColony button has a click listener, which marks the
		// other providers' buttons as wired.
		await(() -> Overview.offerwallWebView != null || (overview.findViewById(R.id.buttonShowAdcolonyOfferwall) != null
				&& overview.findViewById(R.id.buttonShowAdcolonyOfferwall).hasOnClickListeners()));
	}

	/** The page now in the web view has finished loading. */
	private static void loaded(WebView web) {
		// The page-finished callback is invoked by hand on the web view's own client, so the
		// activity reacts as if the current URL had finished loading.
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
	}

	private void click(int button) {
		overview.findViewById(button).performClick();
	}

	@After
	public void tearDown() {
		Overview.trialPayActive = false;
	}

	@Test
	public void embeddedTrialPayBackReturnsFromOfferToList() {
		Overview.trialPayActive = true;
		earn();
		WebView web = overview.findViewById(R.id.offerwallWebView);
		String list = TrialPayActivity.buildTrialPayUrl(RuntimeEnvironment.getApplication());
		// The list URL carries the account as sid=user plus its id.
		assertTrue(list.contains("sid=user" + account.id));
		assertEquals(list, shadowOf(web).getLastLoadedUrl());

		loaded(web);
		web.loadUrl("https://www.trialpay.com/offers#offer_id=17");
		loaded(web);
		// Back on an offer page reloads the list URL and clears the history, instead of leaving
		// the section.
		overview.onBackPressed();
		assertEquals(list, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).wasClearHistoryCalled());
	}

	@Test
	public void trialPayButtonOpensActivityWhoseDoneReturnsToListThenCloses() {
		earn();
		click(R.id.buttonShowTrialPayOfferwall);
		Intent intent = shadowOf(overview).getNextStartedActivity();
		assertEquals(TrialPayActivity.class.getName(), intent.getComponent().getClassName());

		TrialPayActivity trialPay = Robolectric.buildActivity(TrialPayActivity.class, intent).setup().get();
		WebView web = TrialPayActivity.webView;
		String list = TrialPayActivity.buildTrialPayUrl(trialPay);
		assertEquals(list, shadowOf(web).getLastLoadedUrl());
		loaded(web);
		web.loadUrl("https://www.trialpay.com/offers#offer_id=17");

		// The first Done goes back from an offer to the list and keeps the activity open.
		shadowOf(trialPay).clickMenuItem(R.id.action_done);
		assertEquals(list, shadowOf(web).getLastLoadedUrl());
		assertFalse(trialPay.isFinishing());
		// The second Done, on the list itself, finishes the activity with RESULT_OK.
		shadowOf(trialPay).clickMenuItem(R.id.action_done);
		assertTrue(trialPay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(trialPay).getResultCode());
	}

	@Test
	public void supersonicButtonInitialisesAgentAndOpensItsOfferwallAndPanelShowsPanelUrl() {
		LanraniaServer server = LanraniaServer.start();
		// The agent's singleton is cleared so this click initialises it again and sends its init
		// request to the server started above.
		ReflectionHelpers.setStaticField(LanraNiaPublisherAgent.class, "instance", null);
		earn();
		click(R.id.buttonShowSupersonicOfferwall);
		String query = "applicationKey=YOUR_SUPERSONIC_APP_KEY&applicationUserId=" + account.id;
		// startsWith lets further parameters follow the key and user id in the logged request.
		await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/v1/init.php?" + query)));
		Intent intent = shadowOf(overview).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://" + server.host() + "/delivery/mobilePanel.php?applicationUserId=" + account.id
				+ "&applicationKey=YOUR_SUPERSONIC_APP_KEY", intent.getStringExtra("url"));

		// SupersonicActivity is built without an intent and loads buildPanelUrl() into its static
		// webView.
		Robolectric.buildActivity(SupersonicActivity.class).setup();
		assertEquals(SupersonicActivity.buildPanelUrl(), shadowOf(SupersonicActivity.webView).getLastLoadedUrl());
		// The trailing "&" keeps one id from matching a longer one; for example, id 1 must not
		// pass on a URL that holds 12.
		assertTrue(SupersonicActivity.buildPanelUrl().contains("applicationUserId=" + account.id + "&"));
	}

	@Test
	public void radiumOneLoadsImpressionWithDeviceDataRetriesOfflineAndBackLeavesOfferDetails() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		earn();
		// The Android ID is read through Settings.Secure, the same value the impression URL is
		// expected to carry.
		String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		click(R.id.buttonShowRadiumOneOfferwall);
		Intent intent = shadowOf(overview).getNextStartedActivity();
		assertEquals("user" + account.id, intent.getStringExtra("userId"));
		// Null here shows the click started only one activity.
		assertNull(shadowOf(overview).getNextStartedActivity());

		RadiumOne radium = Robolectric.buildActivity(RadiumOne.class, intent).setup().get();
		String url = shadowOf(radium.webView).getLastLoadedUrl();
		// odin is the SHA-1 of the Android ID's ISO-8859-1 bytes. BigInteger(1, …) treats the
		// digest as positive, and %040x prints it as 40 hex digits with leading zeros kept.
		String odin = String.format("%040x", new BigInteger(1,
				MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("ISO-8859-1"))));
		assertEquals(RadiumOne.buildImpressionUrl(), url);
		assertTrue(url, url.startsWith("http://panel.gwallet.com/network-node/impression?appId=YOUR_RADIUMONE_APPLICATION_ID&"));
		assertTrue(url, url.contains("&userId=user" + account.id + "&") && url.contains("&androidid=" + androidId + "&")
				&& url.contains("&odin=" + odin + "&openudid=" + app.getSharedPreferences("openudid_prefs", 0).getString("openudid", "?")));

		// an offer-details page opens in the web view; Back leaves it first, then the activity
		WebViewClient client = shadowOf(radium.webView).getWebViewClient();
		String details = "http://panel.gwallet.com/network-node/offer-details?offerId=3";
		// History entries are pushed by hand: the impression page now, and the details page after
		// it loads, so goBack has a page to return to.
		shadowOf(radium.webView).pushEntryToHistory(url);
		// true means the client took over the navigation and loaded the details URL into the same
		// web view itself.
		assertTrue(client.shouldOverrideUrlLoading(radium.webView, details));
		assertEquals(details, radium.webView.getUrl());
		shadowOf(radium.webView).pushEntryToHistory(details);
		// Returning true shows the key was consumed by going back in the web view, not by closing
		// the activity.
		assertTrue(radium.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(url, radium.webView.getUrl());

		// offline: the retry dialog; "yes" once the network is back loads the panel
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the new RadiumOne loads nothing and shows the retry dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		RadiumOne offline = Robolectric.buildActivity(RadiumOne.class, intent).setup().get();
		assertNull(shadowOf(offline.webView).getLastLoadedUrl());
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Service unavailable. Try again?", shadowOf(retry).getMessage().toString());
		// The network is restored before "yes" is clicked, and the main looper is idled so the
		// posted reload runs before the URL is checked.
		shadowOf(cm).setActiveNetworkInfo(network);
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RadiumOne.buildImpressionUrl(), shadowOf(offline.webView).getLastLoadedUrl());
	}

	@Test
	public void ralbetiaInitialisedInEarnShowsPlacementAndReportsStatusToListener() {
		earn();
		// Logs are cleared so the "Ad showed" line can only come from this click.
		ShadowLog.clear();
		click(R.id.buttonShowRalbetiaOfferwall);
		Intent intent = shadowOf(overview).getNextStartedActivity();
		assertEquals(RalbetiaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("YOUR_RALBETIA_PLACEMENT_ID", intent.getStringExtra("placement"));
		RalbetiaActivity ad = Robolectric.buildActivity(RalbetiaActivity.class, intent).setup().get();
		// The shown text is read from the first child of the activity's content view.
		TextView shown = (TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown.getText().toString().endsWith("for user " + account.id));
		// The listener set up in Overview logs the reported status under the tag "Overview".
		assertTrue(ShadowLog.getLogsForTag("Overview").stream().anyMatch(l -> l.msg.equals("Ad showed")));
	}

	@Test
	public void sponsorPayStartedWithUserIdAndButtonOpensOfferwallWithCredentialsToken() {
		earn();
		click(R.id.buttonShowSponsorPayOfferwall);
		// The offer wall is started for a result, so it is read from the for-result queue.
		Intent intent = shadowOf(overview).getNextStartedActivityForResult().intent;
		assertEquals(SPOfferWallActivity.class.getName(), intent.getComponent().getClassName());
		String token = intent.getStringExtra("EXTRA_CREDENTIALS_TOKEN_KEY");
		assertEquals(SponsorPayHelper.getInstance().getRequestToken(), token);
		// The token maps back to credentials whose user id is the signed-in account's id.
		assertEquals(account.id, SponsorPayHelper.createCredentials(token).getUserId());
	}

	@Test
	public void adColonyConfiguredResumedAndVideoWithoutFillShowsNoFillToast() {
		earn();
		// Both static fields are set during earn(), before any AdColony button is clicked.
		assertEquals("user" + account.id, ReflectionHelpers.getStaticField(AdColony.class, "customId"));
		assertSame(overview, ReflectionHelpers.getStaticField(AdColony.class, "activity"));
		click(R.id.buttonShowAdcolonyOfferwall);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(overview.getString(R.string.errorAdcolonyNoFill), ShadowToast.getTextOfLatestToast());
	}
}
