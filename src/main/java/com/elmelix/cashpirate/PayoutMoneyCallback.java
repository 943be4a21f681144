/*
 * Shows a long toast on the Overview, reached via owner.owner, for a money payout request: the
 * processing message on success, otherwise the server's text when it is non-empty, else the
 * network-error string.
 */
package com.elmelix.cashpirate;

import android.widget.Toast;

import unnamed.ApiCallback;

final class PayoutMoneyCallback implements ApiCallback {
    final PayoutClickListener owner;

    PayoutMoneyCallback(PayoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success, String message) {
        if (success) {
            Toast.makeText(owner.owner.getApplicationContext(), owner.owner.getString(R.string.messagePayoutMoneyProcessing), Toast.LENGTH_LONG).show();
        } else if (message != null && message.length() > 0) {
            Toast.makeText(owner.owner.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.owner.getApplicationContext(), owner.owner.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
        }
    }
}
