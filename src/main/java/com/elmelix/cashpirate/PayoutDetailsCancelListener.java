/*
 * The payout-details dialog's cancel button does no work itself; the AlertDialog closes on its own
 * when the button is pressed.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class PayoutDetailsCancelListener implements DialogInterface.OnClickListener {
    final Overview owner;

    PayoutDetailsCancelListener(Overview owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
