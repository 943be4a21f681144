/*
 * Checks Overview's referrals section (section 4) against a small referral tree. The signed-in
 * account refers an active friend with 120 total coins, who refers a sub-friend with 40, and also
 * refers an idle friend with none. With the "all" filter the list has two boxes, and the first box
 * shows the active friend's coins, the sub-friend's coins and a level-2 count. Picking the second
 * filter entry must store "active" under the referrals preference without touching the country
 * preference, and must rebuild the list with one box.
 */
package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.State;

@RunWith(RobolectricTestRunner.class)
public class ReferralsTest {
	@Test
	public void filterAndReferralBoxes() {
		State.Account account = AppTestSupport.signIn("referrer@example.com", "secret");
		ApiServer server = AppTestSupport.server();
		// These referred accounts are never signed in here, so a raw "x" serves as their password.
		State.Account active = server.state.addAccount("active-friend@example.com", "x", account);
		active.coinsTotal = 120;
		server.state.addAccount("sub-friend@example.com", "x", active).coinsTotal = 40;
		server.state.addAccount("idle-friend@example.com", "x", account);

		Overview overview = AppTestSupport.launchOverview();
		// Both preferences are committed before navigating, so the section reads the country and
		// the "all" filter when it loads.
		PreferenceManager.getDefaultSharedPreferences(overview).edit().putString(Overview.countrySelectionPrefKey, "DE")
				.putString(Overview.referralsFilterPrefKey, "all").commit();
		overview.navigateToSection(4);
		// The layout can exist before its boxes are added, so the wait also needs exactly two
		// children.
		await(() -> overview.findViewById(R.id.linearLayoutReferrals) != null
				&& ((LinearLayout) overview.findViewById(R.id.linearLayoutReferrals)).getChildCount() == 2);

		LinearLayout list = overview.findViewById(R.id.linearLayoutReferrals);
		TextView name = list.getChildAt(0).findViewById(R.id.boxTitleView);
		assertEquals("active-friend", name.getText().toString());
		assertEquals("120", ((TextView) list.getChildAt(0).findViewById(R.id.textViewCoins1)).getText().toString());
		assertEquals("40", ((TextView) list.getChildAt(0).findViewById(R.id.textViewCoins2)).getText().toString());
		// The active friend has one referral of its own, the sub-friend, so its level-2 total is
		// 1.
		assertEquals("Total: 1", ((TextView) list.getChildAt(0).findViewById(R.id.textViewLevel2Count)).getText().toString());

		// Choosing a filter stores it (beside, not over, the country choice) and reloads the list
		((Spinner) overview.findViewById(R.id.spinnerReferralsSelection)).setSelection(1);
		await(() -> "active".equals(PreferenceManager.getDefaultSharedPreferences(overview).getString(Overview.referralsFilterPrefKey, ""))
				&& overview.findViewById(R.id.linearLayoutReferrals) != list
				&& ((LinearLayout) overview.findViewById(R.id.linearLayoutReferrals)).getChildCount() == 1);
		assertEquals("DE", PreferenceManager.getDefaultSharedPreferences(overview).getString(Overview.countrySelectionPrefKey, ""));
	}
}
