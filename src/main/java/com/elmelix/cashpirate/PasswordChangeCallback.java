/*
 * Completes a password change started by PasswordChangeClickListener, reaching the Overview
 * through owner.owner for context and strings. On success it shows a confirmation, stores the new
 * plain password under "login_password" in default shared preferences and passes the encoded form
 * to ApiRequest.setPassword. On failure it shows the server message, or the network-error text
 * when that message is null.
 */
package com.elmelix.cashpirate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import unnamed.CredentialEncoder;
import unnamed.ApiRequest;
import unnamed.ApiCallback;

final class PasswordChangeCallback implements ApiCallback {
    final PasswordChangeClickListener owner;
    final String password;

    PasswordChangeCallback(PasswordChangeClickListener owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public final void onResult(boolean success, String message) {
        if (success) {
            Toast.makeText(owner.owner.getApplicationContext(), owner.owner.getString(R.string.changePasswordSuccess),
                    Toast.LENGTH_LONG).show();

            // update password
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    owner.owner.getApplicationContext()).edit();
            editor.putString("login_password", password);
            editor.commit();

            // Uses the same CredentialEncoder encoding that the listener applied to the
            // newpassword parameter.
            ApiRequest.setPassword(CredentialEncoder.encode(password));
        } else {
            Toast.makeText(
                    owner.owner.getApplicationContext(),
                    message == null ? owner.owner.getString(R.string.errorNetworkConnection) : message, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
