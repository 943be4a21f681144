/*
 * Covers Overview's navigation and what its sections show. Navigation means the drawer, the
 * action-bar titles and the Back history, including launching with extras only. The start section
 * shows the notification, top offer, balance, goal and referral counts; the Earn section shows
 * provider boxes and info text. The offer list sends reservations and launch intents, and the FAQ
 * and About dialogs show server text, with a toast on network errors. Helpers sign in numbered
 * accounts, launch Overview, wait for the balance box and read views by id. Most checks wait for a
 * view's visibility because sections fill in after server answers.
 */
package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.State;

import java.time.Duration;

import unnamed.ApiRequest;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
	/**
	 * Static, so every signIn() across tests gets a new email and a fresh account.
	 */
	private static int accounts;

	private static State.Account signIn() {
		return AppTestSupport.signIn("sections" + (++accounts) + "@example.com", "secret");
	}

	private static Overview launch() {
		Overview overview = AppTestSupport.launchOverview();
		// boxBalance being visible marks the start section as loaded.
		await(() -> shown(overview, R.id.boxBalance));
		return overview;
	}

	private static boolean shown(Overview overview, int id) {
		View view = overview.findViewById(id);
		// A view that is not inflated yet counts as not shown, so the wait conditions never throw.
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	private static String text(Overview overview, int id) {
		return ((TextView) overview.findViewById(id)).getText().toString();
	}

	private static ViewGroup offers(Overview overview) {
		return overview.findViewById(R.id.linearLayoutCashPirateOffers);
	}

	private static void assertTitle(Overview overview, int title) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the menu rebuild waits for a frame
		assertEquals(overview.getString(title), String.valueOf(overview.getActionBar().getTitle()));
	}

	private static void choose(Overview overview, ListView drawer, int position) {
		((DrawerLayout) overview.findViewById(R.id.drawer_layout)).openDrawer(drawer);
		// The drawer is opened first, and the row is clicked with a null view and position used as
		// the id. Only position 1 is chosen here, and that section shows boxCashPirate.
		drawer.performItemClick(null, position, position);
		await(() -> shown(overview, R.id.boxCashPirate));
	}

	@Test
	public void drawerLoadsSectionsSetsTitleAndBackWalksHistory() {
		signIn();
		Overview overview = launch();
		assertTitle(overview, R.string.title_section1);

		ListView drawer = overview.findViewById(R.id.navigation_drawer);
		assertEquals(overview.getString(R.string.title_section2), drawer.getAdapter().getItem(1));
		choose(overview, drawer, 1);
		assertTitle(overview, R.string.title_section2);
		// the same section again adds no step to the history
		choose(overview, drawer, 1);
		// The offerwall button leads to section 6, whose list is awaited before its title is
		// checked.
		overview.findViewById(R.id.buttonShowCashPirateOfferwall).performClick();
		await(() -> offers(overview) != null && offers(overview).getChildCount() > 0);
		assertTitle(overview, R.string.title_section6);

		// Back walks the history 6 → 2 → 1 and then finishes. Three presses suffice because the
		// repeated choice above added no entry.
		overview.onBackPressed();
		await(() -> shown(overview, R.id.boxCashPirate));
		assertTitle(overview, R.string.title_section2);
		overview.onBackPressed();
		await(() -> shown(overview, R.id.boxBalance));
		assertTitle(overview, R.string.title_section1);
		overview.onBackPressed();
		assertTrue(overview.isFinishing());

		// extras without an action open the default section
		Overview other = Robolectric.buildActivity(Overview.class,
				new Intent(overview, Overview.class).putExtra("source", "shortcut")).setup().get();
		await(() -> shown(other, R.id.boxBalance));
	}

	@Test
	public void overviewShowsNotificationTopOfferBalanceGoalAndReferrals() {
		State.Account account = signIn();
		account.notification = "Welcome <b>aboard</b>";
		account.coinsCurrent = 500;
		account.coinsPending = 120;
		account.goalId = 1;
		State.Account friend = AppTestSupport.server().state.addAccount("friend" + accounts + "@example.com", "x", account);
		AppTestSupport.server().state.addAccount("friend2" + accounts + "@example.com", "x", friend);
		Overview overview = launch();

		// The notification's HTML is rendered as text, so the bold tags do not appear in the
		// string.
		assertEquals("Welcome aboard", text(overview, R.id.textViewNotification));
		assertEquals("800", text(overview, R.id.textViewCoinsTopOffer));
		assertTrue(!shown(overview, R.id.boxAllOffers));
		assertEquals("120", text(overview, R.id.textViewBalancePending));
		assertEquals("500", text(overview, R.id.textViewBalanceAwarded));
		// Goal 1 is the 2000-coin goal: 500 of 2000 gives 25%, so change is offered and redeem is
		// not.
		assertEquals("PayPal $2 (25%)", text(overview, R.id.textViewGoalName));
		assertTrue(shown(overview, R.id.buttonGoalChange) && !shown(overview, R.id.buttonGoalRedeem));
		// The first level counts the direct friend, and the second level counts the friend's own
		// referral.
		assertEquals("1", text(overview, R.id.textViewReferrals1));
		assertEquals("1", text(overview, R.id.textViewReferrals2));

		overview.findViewById(R.id.buttonEarnTopOffer).performClick();
		// Earning the top offer reserves offer 102 on the server.
		await(() -> account.reservations.containsKey(102));
	}

	@Test
	public void overviewWithoutMessageOffersOrGoalAndWithGoalReached() {
		State.Account account = signIn();
		// Offers 101 to 103 are marked completed, so no top offer is left to show.
		for (int id = 101; id <= 103; id++) {
			account.completed.add(id);
		}
		Overview overview = launch();
		assertTrue(!shown(overview, R.id.boxNotification) && !shown(overview, R.id.boxTopOffer));
		assertTrue(shown(overview, R.id.boxAllOffers) && shown(overview, R.id.boxGoalNotSet) && !shown(overview, R.id.boxGoal));
		// completed offers: the server asks for the retention check, which reports the apps as gone
		await(() -> Boolean.FALSE.equals(account.retained.get("com.example.wordquest")));

		account.goalId = 1;
		account.coinsCurrent = 2500;
		// Overview is launched again so it reads the new goal and balance. 2500 of 2000 is shown
		// as 100%, and the redeem button replaces the change button.
		overview = launch();
		assertEquals("PayPal $2 (100%)", text(overview, R.id.textViewGoalName));
		assertTrue(shown(overview, R.id.buttonGoalRedeem) && !shown(overview, R.id.buttonGoalChange));
	}

	@Test
	public void earnShowsProviderBoxesByFlagAndInfoBoxes() {
		signIn();
		Overview overview = launch();
		overview.navigateToSection(2);
		await(() -> shown(overview, R.id.boxAbove));
		for (int box : new int[] { R.id.boxCashPirate, R.id.boxRalbetia, R.id.boxSponsorpay, R.id.boxTrialpay,
				R.id.boxSupersonic, R.id.boxRadiumOne, R.id.boxAdcolony }) {
			assertTrue(shown(overview, box));
		}
		// Hidden boxes are checked as well, so the flags must both show and hide.
		assertTrue(!shown(overview, R.id.boxTapjoy) && !shown(overview, R.id.boxFlurry) && !shown(overview, R.id.boxBelow));
		assertEquals("Offers completed this weekend pay twice the coins.", text(overview, R.id.textViewAbove));
	}

	@Test
	public void offerEarnReservesThenOpensMarketOrRedirect() {
		State.Account account = signIn();
		Overview overview = launch();
		overview.navigateToSection(6);
		// The wait needs all three offers before any child is read by index.
		await(() -> offers(overview) != null && offers(overview).getChildCount() == 3);
		View sky = offers(overview).getChildAt(1);
		assertEquals("Race now", ((TextView) sky.findViewById(R.id.buttonEarn)).getText().toString());
		assertEquals(overview.getString(R.string.hintDifficulty3), ((TextView) sky.findViewById(R.id.textViewDifficulty)).getText().toString());

		// The first offer reserves 101, opens the market page for its package, and stores a
		// reservation time above 0 under lastDlReservationPrefKey.
		offers(overview).getChildAt(0).findViewById(R.id.buttonEarn).performClick();
		await(() -> shadowOf(overview).peekNextStartedActivity() != null);
		Intent market = shadowOf(overview).getNextStartedActivity();
		assertEquals("market://details?id=com.example.wordquest", market.getDataString());
		assertTrue(account.reservations.containsKey(101));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(overview).getLong(Overview.lastDlReservationPrefKey, 0) > 0);

		// The second offer opens an ACTION_VIEW redirect whose sub_id is the account id, after
		// reserving 102.
		sky.findViewById(R.id.buttonEarn).performClick();
		await(() -> shadowOf(overview).peekNextStartedActivity() != null);
		// peek leaves the intent queued so that getNextStartedActivity below can still read its
		// data.
		assertEquals(Intent.ACTION_VIEW, shadowOf(overview).peekNextStartedActivity().getAction());
		assertEquals("https://track.example.org/click?campaign=102&sub_id=" + account.id,
				shadowOf(overview).getNextStartedActivity().getDataString());
		assertTrue(account.reservations.containsKey(102));
	}

	@Test
	public void faqAndAboutShowServerTextAndNetworkErrorShowsToast() {
		signIn();
		Overview overview = launch();
		shadowOf(overview).clickMenuItem(R.id.action_faq);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog faq = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("CashPirate FAQ", shadowOf(faq).getTitle().toString());
		assertTrue(shadowOf((WebView) shadowOf(faq).getView()).getLastLoadDataWithBaseURL().data.contains("How do I earn coins?"));
		// Idling the main looper lets the dismissal run before isShowing is checked.
		faq.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!faq.isShowing());

		shadowOf(overview).clickMenuItem(R.id.action_about);
		// The latest dialog is still the FAQ until About's appears, so the wait compares against
		// it.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != faq);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith(overview.getString(R.string.titleAboutCashPirate)));

		String server = ApiRequest.baseUrl;
		// Requests go to port 1 on the local host, where connecting fails. The finally block
		// restores the address for later tests.
		ApiRequest.baseUrl = "http://127.0.0.1:1/";
		try {
			shadowOf(overview).clickMenuItem(R.id.action_faq);
			await(() -> overview.getString(R.string.errorNetworkConnection).equals(ShadowToast.getTextOfLatestToast()));
			// The toast is reset so the second wait needs a new error toast from the Earn section.
			ShadowToast.reset();
			overview.navigateToSection(2);
			await(() -> overview.getString(R.string.errorNetworkConnection).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ApiRequest.baseUrl = server;
		}
	}
}
