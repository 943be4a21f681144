/*
 * One object serves as click listener and request callback, so a tap starts the request and
 * onResult handles its answer.
 */
package com.elmelix.cashpirate;

import android.view.View;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.PayoutsResponseMessage.GoalData;

import unnamed.ApiCallback;
import unnamed.ApiRequest;

/** Makes the goal the account's payout goal; the overview section then shows it. */
final class GoalSetListener implements View.OnClickListener, ApiCallback {
	private final Overview overview;
	private final GoalData goal;

	GoalSetListener(final Overview overview, final GoalData goal) {
		this.overview = overview;
		this.goal = goal;
	}

	@Override
	public final void onClick(final View v) {
		// Sent asynchronously with the Overview as context, and the goal id is passed as a string.
		new ApiRequest().addParameter("goal_id", "" + goal.getId()).sendAsync("Modules/set_goal", overview, this);
	}

	@Override
	public final void onResult(final boolean success, final String message) {
		if (success) {
			// Section 1 is the overview section, which loads again so that the new goal appears
			// there.
			overview.navigateToSection(1);
		}
		else {
			// A null message falls back to the generic network-error text.
			Toast.makeText(overview.getApplicationContext(), message == null ? overview.getString(R.string.errorNetworkConnection) : message, Toast.LENGTH_LONG).show();
		}
	}
}
