/*
 * Needs a goal id from setGoalId before execute(), because doInBackground reads that id on the
 * worker thread. The answer is checked on the main thread, and then the inflated payout form
 * becomes the dialog view and goes to PayoutClickListener with Redeem.
 */
package com.elmelix.cashpirate;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.PayoutDetailsResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the payout details of a goal and shows the payout dialog (PayPal address for money goals). */
final class PayoutDetailsTask extends AsyncTask<Void, Void, PayoutDetailsResponseMessage> {
	private final Overview overview;
	/**
	 * Stays 0 until setGoalId is called, and 0 would then be sent as goal_id.
	 */
	private int goalId;

	PayoutDetailsTask(final Overview overview) {
		this.overview = overview;
	}

	/**
	 * Returns this so the call can be chained into execute().
	 */
	final PayoutDetailsTask setGoalId(final int goalId) {
		this.goalId = goalId;
		return this;
	}

	@Override
	protected final PayoutDetailsResponseMessage doInBackground(final Void... voids) {
		try {
			return new JsonResponseParser().parse(new ApiRequest().addParameter("goal_id", "" + goalId).sendSync("Modules/payout_details"), PayoutDetailsResponseMessage.class);
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final PayoutDetailsResponseMessage details) {
		if (details == null || !"success".equals(details.getStatus())) {
			// A non-success answer shows the server's message when it has one, and the network
			// error text otherwise.
			Toast.makeText(overview.getApplicationContext(), details == null || details.getMessage() == null ? overview.getString(R.string.errorNetworkConnection) : details.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		final View view = overview.getLayoutInflater().inflate(R.layout.dialog_payout_details, null);
		// Assumes the goal and its reward type are present. Any type other than "money" hides the
		// email field.
		if (!details.getGoal().getReward_type().equals("money")) {
			view.findViewById(R.id.editTextEmail).setVisibility(View.GONE);
		}
		new AlertDialog.Builder(overview).setTitle(details.getGoal().getName()).setMessage(details.getMessage()).setView(view)
				.setPositiveButton(R.string.buttonRedeem, new PayoutClickListener(overview, details, view))
				.setNegativeButton(R.string.button_cancel, new PayoutDetailsCancelListener(overview)).show();
	}
}
