/*
 * Shows the FAQ body from the server as an HTML dialog on the owning Overview; a failed request or
 * a success with a null body both produce a long network-error toast instead, and any server
 * message is not shown.
 */
package com.elmelix.cashpirate;

import android.widget.Toast;

import unnamed.ApiCallback;

final class FaqCallback implements ApiCallback {
    final Overview owner;

    FaqCallback(Overview owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success, String message) {
        if (success && message != null) {
            Overview.showHtmlDialog(owner, "CashPirate FAQ", message);
        } else {
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.errorNetworkConnection),
                    Toast.LENGTH_LONG).show();
        }
    }
}
