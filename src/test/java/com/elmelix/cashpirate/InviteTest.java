/*
 * Checks the two ways Overview offers to invite friends: the action-bar menu item, and the invite
 * button in section 1. Each must open a dialog that shows the signed-in account's referral code.
 * Clicking the dialog's view must then start a chooser that wraps a send intent, and the send text
 * must contain the code in double quotes. A single helper runs the whole dialog-to-chooser check,
 * so both ways are held to the same assertions.
 */
package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.State;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	/**
	 * Set by the test before each helper call, because the helper reads the next started activity
	 * from this Overview.
	 */
	private Overview overview;

	private void assertSharesCode(Runnable open, String code) {
		// Keeping the previous latest dialog lets the wait spot a new one even on the second call,
		// when a dialog from the menu step is still the latest; waiting for non-null would pass at
		// once.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		open.run();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(code));
		shadowOf(dialog).getView().performClick();
		// getNextStartedActivity takes the intent off the queue, so each helper call sees only the
		// chooser started by its own click.
		Intent chooser = shadowOf(overview).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The code is matched with its surrounding quotes, so the assertion needs the code as a
		// quoted token in the text, not just anywhere.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"" + code + "\""));
	}

	@Test
	public void menuAndButtonShareTheCode() {
		State.Account account = AppTestSupport.signIn("inviter@example.com", "secret");
		overview = AppTestSupport.launchOverview();
		assertSharesCode(() -> shadowOf(overview).clickMenuItem(R.id.action_invite), account.referralCode);

		// Section 1 fills in after navigation, so the test waits until the invite button exists
		// and the referrals box is shown before clicking.
		overview.navigateToSection(1);
		await(() -> overview.findViewById(R.id.buttonInviteFriends) != null && overview.findViewById(R.id.boxReferrals).isShown());
		assertSharesCode(() -> overview.findViewById(R.id.buttonInviteFriends).performClick(), account.referralCode);
	}
}
