package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class PasswordChangeCancelListener implements DialogInterface.OnClickListener {
    final Overview owner;

    PasswordChangeCancelListener(Overview owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
