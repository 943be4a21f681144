/*
 * Click listener that opens payout details on the Overview screen for the goal id held by the
 * response message captured when the listener was built.
 */
package com.elmelix.cashpirate;

import android.view.View;

import com.elmelix.cashpirate.messages.OverviewResponseMessage;

final class GoalClickListener implements View.OnClickListener {
	private final Overview overview;
	private final OverviewResponseMessage message;

	GoalClickListener(final Overview overview, final OverviewResponseMessage message) {
		this.overview = overview;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		overview.showPayoutDetails(message.getGoal().getId());
	}
}
