/*
 * Handles the result of a username change request started by UsernameConfirmListener, whose
 * overview field supplies context and strings. Success shows a confirmation and calls
 * navigateToSection(5) on that Overview. Failure shows the server message, or the network-error
 * text when that message is null.
 */
package com.elmelix.cashpirate;

import android.widget.Toast;

import unnamed.ApiCallback;

final class UsernameChangeCallback implements ApiCallback {
    final UsernameConfirmListener owner;

    UsernameChangeCallback(UsernameConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success, String message) {
        if (success) {
            Toast.makeText(owner.overview.getApplicationContext(),
                    owner.overview.getString(R.string.changeUsernameSuccess), Toast.LENGTH_LONG).show();

            owner.overview.navigateToSection(5);
        } else {
            Toast.makeText(
                    owner.overview.getApplicationContext(),
                    message == null ? owner.overview.getString(R.string.errorNetworkConnection) : message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
