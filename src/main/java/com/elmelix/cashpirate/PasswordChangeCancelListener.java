/*
 * The password-change dialog's cancel button does no work itself; the AlertDialog closes on its
 * own when the button is pressed.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class PasswordChangeCancelListener implements DialogInterface.OnClickListener {
    final Overview owner;

    PasswordChangeCancelListener(Overview owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
