/*
 * Holds a payout detail answer: a status, a message and one GoalData, the same nested type the
 * payouts list uses; fields stay null until filled.
 */
package com.elmelix.cashpirate.messages;

import com.elmelix.cashpirate.messages.PayoutsResponseMessage.GoalData;

public class PayoutDetailsResponseMessage {
	private String status;
	private String message;
	private GoalData goal;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public GoalData getGoal() {
		return goal;
	}
}
