package com.elmelix.cashpirate;

import android.view.View;

import com.elmelix.cashpirate.messages.PayoutsResponseMessage.GoalData;

/** Opens the payout details of the goal, as the overview's redeem button does. */
final class GoalRedeemClickListener implements View.OnClickListener {
	private final Overview overview;
	private final GoalData goal;

	GoalRedeemClickListener(final Overview overview, final GoalData goal) {
		this.overview = overview;
		this.goal = goal;
	}

	@Override
	public final void onClick(final View v) {
		overview.showPayoutDetails(goal.getId());
	}
}
