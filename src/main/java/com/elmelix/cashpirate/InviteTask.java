/*
 * Fetches the invite details on a worker thread. On the main thread it then shows either a
 * network-error toast or an AlertDialog with the invite code, whose custom view is a share button.
 */
package com.elmelix.cashpirate;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.InviteDetailsResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the user's invite details and shows the invite dialog with its share button. */
final class InviteTask extends AsyncTask<Void, Void, InviteDetailsResponseMessage> {
	private final Overview overview;

	InviteTask(final Overview overview) {
		this.overview = overview;
	}

	@Override
	protected final InviteDetailsResponseMessage doInBackground(final Void... voids) {
		try {
			// Any runtime failure in the request or in parsing becomes null, which onPostExecute
			// treats like a non-success status.
			return new JsonResponseParser().parse(new ApiRequest().sendSync("Modules/invite_details"), InviteDetailsResponseMessage.class);
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final InviteDetailsResponseMessage message) {
		// A failed load and any status other than "success" show the same network error; the
		// server's own message is not read here.
		if (message == null || !"success".equals(message.getStatus())) {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
			return;
		}
		final Button share = new Button(overview);
		share.setText(R.string.buttonInviteFriends);
		share.setOnClickListener(new ShareInviteClickListener(overview, message));
		// The code is formatted into the textInviteCode string resource as the dialog's message.
		new AlertDialog.Builder(overview).setTitle(R.string.action_invite).setMessage(overview.getString(R.string.textInviteCode, message.getCode()))
				.setView(share).setNegativeButton(R.string.buttonClose, new OverviewDismissListener(overview)).show();
	}
}
