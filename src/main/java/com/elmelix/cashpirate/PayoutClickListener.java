/*
 * Submits a payout request for the goal in details when the dialog button is clicked. Goals whose
 * reward type is "money" need an email read from the dialog view, and the answer goes to
 * PayoutMoneyCallback. Every other reward type sends only the goal id, and the answer goes to
 * PayoutGiftcardCallback.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.PayoutDetailsResponseMessage;

import unnamed.ApiRequest;

final class PayoutClickListener implements DialogInterface.OnClickListener {
    final Overview owner;
    final PayoutDetailsResponseMessage details;
    final View view;

    PayoutClickListener(Overview owner, PayoutDetailsResponseMessage details, View view) {
        this.owner = owner;
        this.details = details;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        if (details.getGoal().getReward_type().equals("money")) {
            final String paypalEmail = ((EditText) view.findViewById(R.id.editTextEmail)).getText().toString();
            // The email check is minimal: "a@b" passes, while "" or "ab" show the invalid-email
            // toast and send nothing.
            if (!TextUtils.isEmpty(paypalEmail) && paypalEmail.contains("@")) {
                // The goal id becomes text by concatenation with "", so an id of 7 is sent as "7".
                new ApiRequest().addParameter("goal_id", "" + details.getGoal().getId())
                        .addParameter("payout_email", paypalEmail)
                        .sendAsync("Modules/payout_request", owner, new PayoutMoneyCallback(this));
            } else {
                Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.errorPayoutMoneyEmailInvalid), Toast.LENGTH_LONG).show();
            }
        } else {
            new ApiRequest().addParameter("goal_id", "" + details.getGoal().getId())
                    .sendAsync("Modules/payout_request", owner, new PayoutGiftcardCallback(this));
        }
    }
}
