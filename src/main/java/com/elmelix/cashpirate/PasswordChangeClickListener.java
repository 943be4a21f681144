/*
 * Checks the password typed into the dialog field and, if it is long enough, sends its encoded
 * form to the set_password endpoint. The raw text goes to PasswordChangeCallback so it can be
 * saved once the server accepts it.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.CredentialEncoder;
import unnamed.ApiRequest;

final class PasswordChangeClickListener implements DialogInterface.OnClickListener {
    final Overview owner;
    final EditText passwordField;

    PasswordChangeClickListener(Overview owner, EditText passwordField) {
        this.owner = owner;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        final String newPassword = passwordField.getText().toString();
        // Fewer than four characters is rejected locally and no request is made: "abc" is refused
        // and "abcd" is sent.
        if (newPassword.length() < 4) {
            Toast.makeText(owner.getApplicationContext(), R.string.error_invalid_password, Toast.LENGTH_LONG).show();
        } else {
            new ApiRequest()
                    .addParameter("newpassword", CredentialEncoder.encode(newPassword))
                    .sendAsync("Modules/set_password", owner, new PasswordChangeCallback(this, newPassword));
        }
    }
}
