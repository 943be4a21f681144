/*
 * Exercises Overview's payouts section (section 3): the goal list filtered by the country stored
 * under Overview.countrySelectionPrefKey, the fit of each goal box's button, setting a goal, and
 * redeeming money and gift-card goals through the details dialog. Each test gives the signed-in
 * account coins and a country before open() launches the section. Helpers find goal boxes by the
 * text of their title views, and redeem() waits for the toast that answers each request.
 */
package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayoutsTest {
	private Overview overview;

	/**
	 * Titles are collected in child order, so an index in this list is the matching child index in
	 * the layout.
	 */
	private List<String> goalTitles() {
		LinearLayout list = overview.findViewById(R.id.linearLayoutPayouts);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.boxTitleView)).getText().toString());
		}
		return titles;
	}

	private View goal(String title) {
		LinearLayout list = overview.findViewById(R.id.linearLayoutPayouts);
		// A title that is not listed gives indexOf -1, and getChildAt(-1) returns null, so the
		// caller then fails on findViewById.
		return list.getChildAt(goalTitles().indexOf(title));
	}

	private void open() {
		overview = AppTestSupport.launchOverview();
		overview.navigateToSection(3);
		// The layout can exist before its goals arrive, so the wait also needs at least one title.
		await(() -> overview.findViewById(R.id.linearLayoutPayouts) != null && goalTitles().size() > 0);
	}

	/** Redeems through the payout details dialog; returns once the request's answer is shown. */
	private void redeem(String title, String email) {
		// The previous latest dialog is kept so the wait detects the new details dialog even after
		// earlier redemptions.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		goal(title).findViewById(R.id.buttonRedeem).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pass null for goals whose dialog needs no address, as with the gift card below.
		if (email != null) {
			((EditText) dialog.findViewById(R.id.editTextEmail)).setText(email);
		}
		// The toast is reset so the wait below sees this request's answer, not the previous
		// redemption's.
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void countryFilterAndGoal() {
		State.Account account = AppTestSupport.signIn("payouts-filter@example.com", "secret");
		// The coins are set on the server account before launch, so the list decides each box's
		// buttons from 3000.
		account.coinsCurrent = 3000;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Overview.countrySelectionPrefKey, "US").commit();
		open();
		assertEquals(List.of("PayPal $2", "PayPal $5", "Amazon.com $5"), goalTitles());

		Spinner countries = overview.findViewById(R.id.spinnerCountrySelection);
		// Position 1 selects the second country; the preference check below shows it is stored as
		// "DE" and replaces "US".
		countries.setSelection(1);
		await(() -> goalTitles().contains("Amazon.de 5 EUR"));
		assertEquals(List.of("PayPal $2", "PayPal $5", "Amazon.de 5 EUR", "Google Play 10 EUR"), goalTitles());
		assertEquals("DE", PreferenceManager.getDefaultSharedPreferences(overview).getString(Overview.countrySelectionPrefKey, ""));

		// Each 120dp goal box holds its one visible button whole, at its full height
		View screen = overview.getWindow().getDecorView();
		// The decor view is measured and laid out on a fixed 480×800 screen, so the heights and
		// window positions compared below are real numbers.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		for (String title : goalTitles()) {
			View box = goal(title);
			// Only one of the two buttons is visible in a box, and that one is checked.
			View button = box.findViewById(R.id.buttonRedeem).getVisibility() == View.VISIBLE ? box.findViewById(R.id.buttonRedeem) : box.findViewById(R.id.buttonGoalSet);
			int[] boxAt = new int[2];
			int[] buttonAt = new int[2];
			box.getLocationInWindow(boxAt);
			button.getLocationInWindow(buttonAt);
			assertTrue(title, button.getHeight() >= button.getMinimumHeight());
			// The button's bottom edge must sit inside the box's padding edge. For example, a box
			// at y=200 with height 120 and bottom padding 8 allows the button to end at 312 at
			// most.
			assertTrue(title, buttonAt[1] + button.getHeight() <= boxAt[1] + box.getHeight() - box.getPaddingBottom());
		}

		// 3000 coins: the 2000-coin goal can be redeemed, the 5000-coin one set as the goal
		assertEquals(View.GONE, goal("PayPal $2").findViewById(R.id.buttonGoalSet).getVisibility());
		assertEquals(View.GONE, goal("PayPal $5").findViewById(R.id.buttonRedeem).getVisibility());
		goal("PayPal $5").findViewById(R.id.buttonGoalSet).performClick();
		// 3000 of 5000 coins gives 60%. textViewGoalName is in another section's view, so the wait
		// first checks that it exists.
		await(() -> overview.findViewById(R.id.textViewGoalName) != null
				&& ((TextView) overview.findViewById(R.id.textViewGoalName)).getText().toString().equals("PayPal $5 (60%)"));
		// The server records the chosen goal by id, and 2 is the id stored for this 5000-coin
		// goal.
		assertEquals(2, account.goalId);
	}

	@Test
	public void redeemMoneyAndGiftCard() {
		State.Account account = AppTestSupport.signIn("payouts-redeem@example.com", "secret");
		account.coinsCurrent = 7000;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Overview.countrySelectionPrefKey, "US").commit();
		open();

		// An address without "@" is refused and no coins are taken, so the balance stays at 7000.
		redeem("PayPal $2", "paypal.example.com");
		assertEquals(overview.getString(R.string.errorPayoutMoneyEmailInvalid), ShadowToast.getTextOfLatestToast());
		assertEquals(7000, account.coinsCurrent);

		redeem("PayPal $2", "me@paypal.example.com");
		assertEquals(overview.getString(R.string.messagePayoutMoneyProcessing), ShadowToast.getTextOfLatestToast());
		redeem("Amazon.com $5", null);
		assertEquals(overview.getString(R.string.messagePayoutGiftcardProcessing), ShadowToast.getTextOfLatestToast());
		// 7000 − 2000 for the money payout − 5000 for the gift card leaves 0.
		assertEquals(0, account.coinsCurrent);

		// The list still offers the redeem button, but the server refuses without the coins
		redeem("PayPal $2", "me@paypal.example.com");
		// With 0 coins the 2000-coin goal is short by exactly 2000, and that number appears in the
		// server's answer.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("2000 more coins"));
		// The refused request adds no payout, so only the two successful ones are recorded, in the
		// order they were made.
		assertEquals(2, account.payouts.size());
		assertEquals("me@paypal.example.com", account.payouts.get(0)[1]);
		assertEquals("4", account.payouts.get(1)[0]);
	}
}
